package com.calvoria.ess.custom;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.calvoria.ess.R;
import com.calvoria.ess.listeners.DateListener;
import com.calvoria.ess.util.AppUtils;
import com.calvoria.ess.util.DateFormats;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MyDatePicker extends LinearLayout{

    Context context;
    View view;
    LinearLayout row;
    private TextView valueView;
    Calendar date = Calendar.getInstance();
    /**
     * Two single quotes produce a literal apostrophe. For example, 5 March 2024 renders as "5
     * Mar'24", with the month name following the default locale.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM''yy");
    DateListener dateSelectionListener;
    /**
     * Passed back on every listener call so that one listener can tell several pickers apart. It
     * stays -1 unless setViewId is called.
     */
    int viewId=-1;
    boolean enabled=true,maxDateCurrent,checkConnectivity=false;

    public MyDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.custom_date_picker, this, true);

        row = (LinearLayout) view.findViewById(R.id.loRow);
        valueView = (TextView) view.findViewById(R.id.tvValue);

        // The row starts out showing today, because date is initialised to Calendar.getInstance().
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
        dialog.setContentView(R.layout.dialog_date_picker);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        wlp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);


        final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.dp_mes);
        // The bound is taken from the current time each time the dialog opens, so later days can't
        // be picked.
        if(maxDateCurrent)datePicker.setMaxDate(Calendar.getInstance().getTime().getTime());

        // Opens on the stored date. The change listener only logs the day, the month (shifted to
        // 1-based) and the year.
        datePicker.init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE),new DatePicker
                .OnDateChangedListener(){

            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String month = Integer.toString(monthOfYear+1);
                String day = Integer.toString(dayOfMonth);
                String years = Integer.toString(year);
                AppUtils.logIfSideloaded("DatePicker"," Date:"+day+" Month:"+month+" Year:"+years);
            }
        });

        dialog.show();
        RippleView okButton = (RippleView) dialog.findViewById(R.id.rplOK);
        RippleView cancelButton = (RippleView) dialog.findViewById(R.id.rplCancel);
        cancelButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Cancel still notifies the listener through onDaySelected with viewId, but date
                // and the row text stay unchanged.
                if(dateSelectionListener!=null)dateSelectionListener.onDaySelected(viewId);

                dialog.dismiss();
            }
        });

        okButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {

                // With checkConnectivity set, the date is applied only when
                // AppUtils.checkInternetConnection returns true. Otherwise the dialog still closes
                // below and nothing changes.
                if(checkConnectivity){
                    if(AppUtils.checkInternetConnection(context,true))
                    {date.set(datePicker.getYear(), datePicker.getMonth(),datePicker.getDayOfMonth());
                        updateText();
                        if(dateSelectionListener!=null)dateSelectionListener.onDateChanged(viewId,date);
                    }
                }else{
                    // set(year, month, day) leaves the Calendar's time-of-day fields as they were.
                    date.set(datePicker.getYear(), datePicker.getMonth(),datePicker.getDayOfMonth());
                    updateText();
                    if(dateSelectionListener!=null)dateSelectionListener.onDateChanged(viewId,date);
                }

                dialog.dismiss();
            }
        });

    }

    private void updateText() {
        valueView.setText(dateFormat.format(date.getTime()));
    }

    public void setDateAndNotify(Calendar calendar, boolean shouldNotify) {
        // Stores the caller's instance rather than a copy, so a later OK mutates the caller's
        // Calendar too.
        this.date = calendar;
        updateText();
        if (shouldNotify&&dateSelectionListener!=null)dateSelectionListener.onDateChanged(viewId,date);
    }
    public void showPlaceholder() {
        // Only the text changes; getDate still returns the earlier date.
        valueView.setText("Select");
    }

    /**
     * Returns the live instance, and it is changed in place on OK.
     */
    public Calendar getDate() {
        return date;
    }
    public String getDateInApiString(){
       return DateFormats.dateFormat.format(date.getTime());
    }
    public int getViewId() {
        return viewId;
    }

    public void setCheckConnectivity(boolean checkConnectivity) {
        this.checkConnectivity = checkConnectivity;
    }

    public void setDate(Calendar date) {
        setDateAndNotify(date,false);
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        view.findViewById(R.id.viewUnderline).setVisibility(enabled?VISIBLE:INVISIBLE);
    }
    public void setMaxDateCurrent(boolean maxCurrent) {
        this.maxDateCurrent = maxCurrent;
    }

    public void setOnDateSelectionListener(DateListener listener) {
        this.dateSelectionListener = listener;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }
}
