/*
 * Month-and-year picker built on a stock DatePicker whose day column is hidden, with OK and Cancel
 * ripple buttons wired to onComplete. It holds two Calendars: current, which seeds the picker and
 * is rewritten on OK, and maximum, which becomes the picker's upper bound when limitToMaximum is
 * set. The picker is only configured inside updatePicker, and that runs only from setCurrent and
 * setMaximum. So setSetLimit must be called before either of them for the limit to apply. OK
 * passes the updated current to the DateSelectionListener, and Cancel calls onCleared.
 */
package com.calvoria.ess.custom;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.andexert.library.RippleView;
import com.calvoria.ess.R;
import com.calvoria.ess.listeners.DateSelectionListener;
import com.calvoria.ess.util.AppUtils;

import java.lang.reflect.Field;
import java.util.Calendar;

public class MonthYearPicker extends LinearLayout implements RippleView.OnRippleCompleteListener {

    /**
     * Seeds the picker's year and month. On OK its year and month are overwritten, but its
     * time-of-day is kept.
     */
    Calendar current = Calendar.getInstance();
    /**
     * Read only while updatePicker runs, so changing it later has no effect until the next
     * setCurrent or setMaximum.
     */
    boolean limitToMaximum;
    Calendar maximum;
    Context context;
    android.widget.DatePicker datePicker;
    View view;
    DateSelectionListener selectionListener;
    RippleView okButton,cancelButton;

    public MonthYearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.custom_month_year, this, true);

        datePicker = (android.widget.DatePicker) view.findViewById(R.id.dp_mes);
        cancelButton = (RippleView) view.findViewById(R.id.rvCancel);
        okButton = (RippleView) view.findViewById(R.id.rvOK);

        cancelButton.setOnRippleCompleteListener(this);
        okButton.setOnRippleCompleteListener(this);

        initMaximum();
    }

    private void initMaximum() {
        maximum = Calendar.getInstance();
    }

    private void updatePicker() {

        if (limitToMaximum) {
            // Moving the bound to day 1 keeps the maximum month itself selectable, because the
            // picker is always initialised on day 1. For example, a maximum of 20 March becomes 1
            // March, and 1 March still passes the bound.
            maximum.set(Calendar.DATE, 1);
            datePicker.setMaxDate(maximum.getTimeInMillis());
        }
        // The day is fixed at 1 because the day column is hidden. The change listener only logs
        // the month, shifted to 1-based, and the year.
        datePicker.init(current.get(Calendar.YEAR), current.get(Calendar.MONTH), 1,new DatePicker
                .OnDateChangedListener(){
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String month = Integer.toString(monthOfYear+1);
                String years = Integer.toString(year);
                AppUtils.logIfSideloaded("MonthYearPicker:","Month:"+month+" Year:"+years);
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // for new api versions.
            int daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android");
            if (daySpinnerId != 0) {
                View daySpinner = datePicker.findViewById(daySpinnerId);
                if (daySpinner != null) {
                    daySpinner.setVisibility(View.GONE);
                }
            }

            int monthSpinnerId = Resources.getSystem().getIdentifier("month", "id", "android");
            if (monthSpinnerId != 0) {
                View monthSpinner = datePicker.findViewById(monthSpinnerId);
                if (monthSpinner != null) {
                    monthSpinner.setVisibility(View.VISIBLE);
                }
            }

            int yearSpinnerId = Resources.getSystem().getIdentifier("year", "id", "android");
            if (yearSpinnerId != 0) {
                View yearSpinner = datePicker.findViewById(yearSpinnerId);
                if (yearSpinner != null) {
                    yearSpinner.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // for older api versions.
            Field f[] = datePicker.getClass().getDeclaredFields();
            for (Field field : f) {
                if (field.getName().equals("mDayPicker") || field.getName().equals("mDaySpinner")) {
                    field.setAccessible(true);
                    Object dayPicker = null;
                    try {
                        dayPicker = field.get(datePicker);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((View) dayPicker).setVisibility(View.GONE);
                }

                if (field.getName().equals("mMonthPicker") || field.getName().equals("mMonthSpinner")) {
                    field.setAccessible(true);
                    Object monthPicker = null;
                    try {
                        monthPicker = field.get(datePicker);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((View) monthPicker).setVisibility(View.VISIBLE);
                }

                if (field.getName().equals("mYearPicker") || field.getName().equals("mYearSpinner")) {
                    field.setAccessible(true);
                    Object yearPicker = null;
                    try {
                        yearPicker = field.get(datePicker);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((View) yearPicker).setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public void onComplete(RippleView rippleView) {
        int viewId = rippleView.getId();
        if (viewId == okButton.getId()) {
            // Only year and month are copied; current keeps its own time-of-day fields and its day,
            // capped at the length of the selected month.
            int day = current.get(Calendar.DATE);
            // Day 1 is set before the year and month change so that the lenient Calendar can't
            // roll over. For example, 31 January with February 2023 picked: the saved day is 31,
            // the date becomes 1 February 2023, February's actual maximum is 28, and the final
            // date is 28 February.
            current.set(Calendar.DATE, 1);
            current.set(Calendar.YEAR, datePicker.getYear());
            current.set(Calendar.MONTH, datePicker.getMonth());
            current.set(Calendar.DATE, Math.min(day, current.getActualMaximum(Calendar.DATE)));
            // The listener receives the same Calendar instance that the next OK will mutate.
            if(selectionListener!=null)selectionListener.onDateSelected(current);
        }
        if (viewId == cancelButton.getId()) {
            selectionListener.onCleared();

        }
    }

    public void setCurrent(Calendar calendar) {
        // Cloning keeps the caller's Calendar untouched when OK later rewrites current.
        current = (Calendar) calendar.clone();
        updatePicker();
    }

    public void setMaximum(Calendar calendar) {
        // Cloned because updatePicker sets this copy's day to 1.
        maximum = (Calendar) calendar.clone();
        updatePicker();
    }

    public void setOnMonthYearSelectionListener(DateSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setSetLimit(boolean setLimit) {
        this.limitToMaximum = setLimit;
    }
}
