/*
 * Compound view that inflates a layout with an image, a label and a value, and fills them once
 * from XML attributes in the constructor. Each setter and the attribute reader update both a field
 * and the matching view, so the getters report what is shown. A click on the inflated root is
 * forwarded to clickListener when one is set.
 */
package com.calvoria.ess.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calvoria.ess.R;

/**
 * Legend entry made of a tinted image, a label and a value. Initial values come from the
 * R.styleable.MyLegend attributes.
 */
public class MyLegend extends LinearLayout {

    OnClickListener clickListener;
    Context context;
    View view;
    private TextView labelView,valueView;
    ImageView imageView;
    String value,label;
    /**
     * Holds the last tint applied, or 0 if none was applied.
     */
    int imageColor;
    RelativeLayout layout;

    public MyLegend(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns this view itself, so the click listener below
        // covers the whole legend.
        view = inflater.inflate(R.layout.custom_legend, this, true);

        labelView = (TextView) view.findViewById(R.id.tvLabel);
        valueView = (TextView) view.findViewById(R.id.tvValue);
        imageView = (ImageView) view.findViewById(R.id.img);
        layout = (RelativeLayout) view.findViewById(R.id.loView);

        applyAttributes(context, attrs);

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickListener!=null)clickListener.onClick(view);
            }
        });
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes =
                context.obtainStyledAttributes(attrs, R.styleable.MyLegend);
        // getIndexCount covers only the attributes actually present, so an absent attribute leaves
        // its field null or 0 and its view as inflated.
        for (int i = 0; i < attributes.getIndexCount(); i++) {
            int attr = attributes.getIndex(i);
            // The case numbers are positions within R.styleable.MyLegend. Reordering that
            // array changes which branch reads which attribute.
            switch (attr) {
                case 0:
                    int color = attributes.getColor(attr, ContextCompat.getColor(context,R.color.colorWhite));
                    imageColor = color;
                    // MULTIPLY scales each image pixel by the colour, so the white fallback leaves
                    // the image unchanged.
                    imageView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                    break;
                case 1:
                    String lb = attributes.getString(attr);
                    label = lb;
                    labelView.setText(lb);
                    break;
                case 2:
                    value = attributes.getString(attr);
                    valueView.setText(value);
                    break;
            }
        }
        // Releases the TypedArray. It must not be read after this call.
        attributes.recycle();
    }

    public int getImageColor() {
        return imageColor;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public void setImageColor(int color) {
        imageColor = color;
        // Replaces any earlier filter; the tint is not combined with a previous colour.
        imageView.setColorFilter(color,PorterDuff.Mode.MULTIPLY);
    }

    public void setLabel(String label) {
        this.label = label;
        labelView.setText(label);
    }

    public void setValue(String value) {
        this.value = value;
        // String.valueOf turns a null value into the text "null", while the field itself stays
        // null.
        valueView.setText(String.valueOf(value));
    }
}
