/*
 * Compound row that shows an icon, a label and a value. The constructor finds the three views,
 * then reads icon, label and value from XML attributes and calls refresh after each one. setValue
 * later replaces the value and redraws. The views must be found before loadAttributes runs,
 * because refresh writes to them.
 */
package com.calvoria.ess.custom.myselfcell;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvoria.ess.R;
import com.calvoria.ess.custom.marker.Marker;

public class MyselfCell extends LinearLayout {
    Context context;
    View rootView;

    TextView labelView;
    TextView valueView;
    ImageView iconView;

    String label = "";
    String value = "";
    Drawable icon;

    public MyselfCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.custom_myself_cell, this, true);

        labelView=(TextView) rootView.findViewById(R.id.tvLabel);
        valueView=(TextView) rootView.findViewById(R.id.tvValue);
        iconView=(ImageView) rootView.findViewById(R.id.img);

        loadAttributes(context, attrs);
    }

    public void setClickListener(final Marker marker) {

    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        // Attributes not set in XML are skipped by the loop, so the label and value stay empty and
        // the icon stays null.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyselfCell);

        // Case numbers are positions in R.styleable.MyselfCell; reordering that array remaps
        // icon, label and value.
        for (int i = 0; i < a.getIndexCount(); i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 0:
                    icon = a.getDrawable(attr);
                    refresh();
                    break;
                case 1:
                    label = a.getString(attr);
                    refresh();
                    break;
                case 2:
                    value = a.getString(attr);
                    refresh();
                    break;
            }
        }
        // Returns the TypedArray to the system pool; it must not be read afterwards.
        a.recycle();
    }

    public void refresh() {
        valueView.setText(value);
        labelView.setText(label);
        // With a null icon the image view keeps whatever the layout gave it, so refresh never
        // clears an icon.
        if(icon != null)
            iconView.setImageDrawable(icon);
    }

    public void setValue(String value) {
        // Null becomes an empty string, so the value field never holds null.
        if(value == null) {
            value = "";
        }
        this.value = value;
        refresh();
    }
}
