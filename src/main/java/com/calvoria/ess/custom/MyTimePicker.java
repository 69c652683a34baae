/*
 * Compound view that shows a time of day as text and lets the user change it through a 24-hour
 * TimePicker in a dialog. The time is kept as minutes after midnight in the time field, with -1
 * meaning not set. setTime and the dialog's OK button both call refreshTimeText, which keeps the
 * text in step with the field. When a ChoiceListener is set, it hears the chosen minutes or a
 * cancel, each tagged with the caller-assigned viewId.
 */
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
import android.widget.TextView;
import android.widget.TimePicker;

import com.calvoria.ess.R;
import com.calvoria.ess.listeners.ChoiceListener;
import com.calvoria.ess.util.AppUtils;

import java.text.SimpleDateFormat;

public class MyTimePicker extends LinearLayout {
    Context context;
    ChoiceListener listener;
    View rootView;
    LinearLayout rowLayout;
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    int viewId = -1;
    /**
     * Minutes after midnight, or -1 while no time is set; for example 9:30 is stored as 570.
     */
    int time = -1;
    /**
     * The overridden setEnabled writes this flag and does not call the superclass, so only this
     * flag decides whether a tap opens the dialog.
     */
    boolean enabled = true;
    private TextView timeText;

    public MyTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns this view itself, so the lookups search the
        // inflated children.
        rootView = inflater.inflate(R.layout.custom_time_picker, this, true);
        rowLayout = rootView.findViewById(R.id.loRow);
        timeText = rootView.findViewById(R.id.tvValue);
        // This runs before any setTime call, so a new picker shows the HH:MM placeholder.
        refreshTimeText();

        rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!enabled) return;
                showTimeDialog();
            }
        });
    }

    private void showTimeDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is not cancelable, so Back and outside touches do not close it; only OK or
        // Cancel do.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_time_picker);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        final TimePicker timePicker = dialog.findViewById(R.id.tp_mes);
        timePicker.setIs24HourView(true);
        // With no time set, the picker keeps its own default, and nothing is stored unless OK is
        // pressed.
        if (time != -1) {
            timePicker.setCurrentHour(AppUtils.getHours(time));
            timePicker.setCurrentMinute(AppUtils.getMinutePart(time));
        }
        // Exceptions from showing the dialog or wiring its buttons are caught and ignored.
        try {
            dialog.show();
            LinearLayout btnOk = dialog.findViewById(R.id.loOK);
            LinearLayout btnCancel = dialog.findViewById(R.id.loCancel);
            btnOk.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hours and minutes are combined into minutes after midnight; for example
                    // 14:05 becomes 14 * 60 + 5 = 845.
                    time = timePicker.getCurrentHour() * 60 + timePicker.getCurrentMinute();
                    refreshTimeText();
                    dialog.dismiss();
                    // The listener is called after the text is refreshed, so getTime already
                    // returns the new value inside the callback.
                    if (listener != null)
                        listener.onChoiceChanged(viewId, time);
                }
            });

            btnCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel leaves time unchanged and reports only the viewId, through
                    // onChoiceSelected.
                    if (listener != null)
                        listener.onChoiceSelected(viewId);
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {

        }
    }

    private void refreshTimeText() {
        // An unset time shows the literal HH:MM placeholder instead of formatting -1.
        if (time == -1) {
            timeText.setText("HH:MM");
            return;
        }
        timeText.setText(AppUtils.formatMinutesWithFormat(time, timeFormat));
    }

    public int getTime() {
        // An unset time reads as 0, the same value as midnight.
        if (time == -1) return 0;
        return time;
    }

    /**
     * Formats getTime, so an unset picker yields the formatted string for 0 minutes rather than
     * the placeholder.
     */
    public String getTimeString() {
        return AppUtils.formatMinutesWithFormat(getTime(), timeFormat);
    }

    public int getViewId() {
        return viewId;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // INVISIBLE hides the underline but keeps its space, so the layout does not shift when the
        // view is disabled.
        rootView.findViewById(R.id.viewUnderline).setVisibility(enabled ? VISIBLE : INVISIBLE);
    }

    public void setOnTimeSelectionListener(ChoiceListener choiceListener) {
        this.listener = choiceListener;
    }

    /**
     * Takes minutes after midnight, or -1 to clear; the text updates at once but the listener is
     * not called.
     */
    public void setTime(int time) {
        this.time = time;
        refreshTimeText();
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }
}
