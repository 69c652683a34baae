package com.calvoria.ess.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.calvoria.ess.R;
import com.calvoria.ess.listeners.PairListener;
import com.calvoria.ess.util.AppUtils;

public class MyDurationPicker extends LinearLayout {

    Context context;
    View view;
    LinearLayout row;
    private TextView valueView;
    PairListener durationListener;
    /**
     * -1 in duration marks "unset", so the label shows the "HH:MM" placeholder and the wheels open
     * at 00:00. viewId is echoed to the listener.
     */
    int viewId=-1,duration=-1;
    boolean enabled=true;


    public MyDurationPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.custom_duration_picker, this, true);
        row = (LinearLayout) view.findViewById(R.id.loRow);
        valueView = (TextView) view.findViewById(R.id.tvValue);

        updateText();

        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!enabled)return;
              showDialog();
            }
        });

    }



    private void showDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_duration_picker);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        wlp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);

        final NumberPicker hourPicker = (NumberPicker) dialog.findViewById(R.id.np_hh);
        final NumberPicker minutePicker = (NumberPicker) dialog.findViewById(R.id.np_mm);

        hourPicker.setMinValue(0);
        // With these ranges the largest duration the dialog can produce is 23*60+59 = 1439
        // minutes.
        hourPicker.setMaxValue(23);

        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);

        hourPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int i) {
                // Pads to two digits, so 5 is shown as "05".
                return String.format("%02d", i);
            }
        });

        minutePicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int i) {
                return String.format("%02d", i);
            }
        });
        if(duration==-1){
            hourPicker.setValue(0);
            minutePicker.setValue(0);
        }else{
            // Each wheel is seeded with the hour and minute parts that AppUtils derives from the
            // stored minutes.
            hourPicker.setValue(AppUtils.getHours(duration));
            minutePicker.setValue(AppUtils.getMinutePart(duration));
        }

        dialog.show();
        LinearLayout okButton = (LinearLayout) dialog.findViewById(R.id.loOK);
        LinearLayout cancelButton = (LinearLayout) dialog.findViewById(R.id.loCancel);
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // For example, 1 on the hour wheel and 30 on the minute wheel give 90 minutes.
                int selectedMinutes = hourPicker.getValue()*60+minutePicker.getValue();
                if(selectedMinutes==0){
                    // 00:00 is refused with a toast, and the dialog stays open so another value
                    // can be picked.
                    AppUtils.showToast(context,"Please select a minute atleast",Toast.LENGTH_SHORT);
                }else{
                    duration = selectedMinutes;
                    updateText();
                    // The dialog is dismissed before the listener runs. By then the label already
                    // shows the new value.
                    dialog.dismiss();
                    if(durationListener!=null)durationListener.onRangeSet(viewId,duration);
                }



            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel notifies the listener but keeps the previous duration and label.
                if(durationListener!=null)durationListener.onRangeCleared(viewId);
                dialog.dismiss();
            }
        });

    }

    private void updateText() {
        if(duration==-1){
            valueView.setText("HH:MM");
        }else{
            valueView.setText(AppUtils.formatMinutesAsTime(duration));

            String time="";
            // The final text has three forms. When the hour part is 0 it is the whole duration as
            // "N Min". When the minute part is 0 it is "H Hr". Otherwise it is "H Hr, M Min".
            if(AppUtils.getHours(duration)==0){
                time=duration+" Min";
            }else if(AppUtils.getMinutePart(duration)==0){
                time=AppUtils.getHours(duration)+" Hr";
            }else{
                time=AppUtils.getHours(duration)+" Hr, "+AppUtils.getMinutePart(duration)+" Min";
            }
            valueView.setText(time);
        }
    }

    public String getTimeString() {
        // Returns whatever the label shows, so "HH:MM" when unset.
        return valueView.getText().toString();
    }
    public int getTimeValue() {
        return duration;
    }

    public int getViewId() {
        return viewId;
    }

    public void setDuration(int duration) {
        // Does not notify the listener. Passing -1 restores the placeholder.
        this.duration = duration;
        updateText();
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        view.findViewById(R.id.viewUnderline).setVisibility(enabled?VISIBLE:INVISIBLE);
    }

    public void setOnDurationChangeListener(PairListener durationListener) {
        this.durationListener = durationListener;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }
}
