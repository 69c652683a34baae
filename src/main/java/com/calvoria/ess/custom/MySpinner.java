/*
 * Wrapper that shows a Spinner's current item in its own TextView and opens the Spinner when its
 * container is tapped. setData copies the given strings into a fresh ArrayAdapter. When an item is
 * selected, its text goes to the label and is reported to the ViewListener together with position
 * and spinnerId. The enabled flag affects only the container tap. getSelectedItem needs an adapter
 * with a selection, because otherwise getSelectedItem on the Spinner returns null and toString
 * throws.
 */
package com.calvoria.ess.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calvoria.ess.R;
import com.calvoria.ess.listeners.ViewListener;

import java.util.ArrayList;
import java.util.List;

public class MySpinner extends LinearLayout {

    Context context;
    View view;

    private TextView valueView;

    Spinner spinner;
    ImageView arrow;
    ConstraintLayout container;

    /**
     * Echoed to the listener so that one ViewListener can tell several spinners apart. It stays -1
     * unless setSpinnerId is called.
     */
    int spinnerId=-1;

    String hint;
    List<String> items;
    ViewListener itemSelectionListener;
    boolean enabled=true;


    public MySpinner(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.custom_spinner_c, this, true);
        valueView = (TextView) view.findViewById(R.id.tvSpinnerValue);

        spinner = (Spinner) view.findViewById(R.id.spinner);
        arrow = (ImageView) view.findViewById(R.id.imgArrow);

        container = (ConstraintLayout) findViewById(R.id.loCustom);
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // performClick opens the Spinner's drop-down, but only while enabled.
                if(enabled)spinner.performClick();
            }
        });
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                try{
                    // Also runs for the selection the Spinner makes once an adapter is set, so the
                    // label and the listener see the first item without a user tap.
                    valueView.setText(spinner.getSelectedItem().toString());

                    if(itemSelectionListener!=null){
                        // Reports only when the callback's position is still the Spinner's current
                        // selection.
                        if(position==spinner.getSelectedItemPosition()){
                            itemSelectionListener.onViewUpdated(parent,position,spinner.getSelectedItem().toString(),spinnerId);
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if(itemSelectionListener!=null)itemSelectionListener.onViewClicked(parent,spinnerId);
            }
        });

        readAttributes(context, attrs);

    }

    private void setupAdapter() {
        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(context, R.layout.custom_text_spinner, items);
        stringArrayAdapter.setDropDownViewResource(R.layout.custom_text_spinner_item);
        spinner.setAdapter(stringArrayAdapter);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes =
                context.obtainStyledAttributes(attrs, R.styleable.MySpinner);
        for (int i = 0; i < attributes.getIndexCount(); i++) {
            int attr = attributes.getIndex(i);
            switch (attr) {
                case 0:
                    attributes.getIndex(attr);
                    break;
            }
        }
        attributes.recycle();
    }

    public String getSelectedItem() {
        return spinner.getSelectedItem().toString();
    }

    public int getSelectedItemPosition() {
        return spinner.getSelectedItemPosition();
    }

    public View getSpinnerView(){
        return spinner;
    }


    public void setData(List<String> items) {
        // Copying means later changes to the caller's list don't reach the adapter. A null list
        // throws inside addAll.
        this.items = new ArrayList<>();
        this.items.addAll(items);
        setupAdapter();
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setOnItemSelectionListener(ViewListener itemSelectionListener) {
        this.itemSelectionListener = itemSelectionListener;
    }

    public void setSelection(int selection) {
        // Changing the position makes the Spinner fire onItemSelected, so the label and the
        // listener update too.
        spinner.setSelection(selection);
    }

    public void setSpinnerId(int spinnerId) {
        this.spinnerId = spinnerId;
    }
}
