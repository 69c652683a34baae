/*
 * Shows one row per punch in a mispunch form, with time and date pickers, an in/out spinner and a
 * delete button. Each bind decides which controls are active: manual punches get enabled pickers
 * and a visible delete button. When rows are not editable, a row-wide disable is applied last and
 * overrides that. Picker and spinner listeners write changes straight into the bound Punch, so the
 * caller reads the results from the list it passed in. Deletion is only reported, with the row
 * position, to a CountListener set through setListener.
 */
package com.calvoria.ess.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.calvoria.ess.R;
import com.calvoria.ess.custom.MyDatePicker;
import com.calvoria.ess.custom.MySpinner;
import com.calvoria.ess.custom.MyTimePicker;
import com.calvoria.ess.listeners.ChoiceListener;
import com.calvoria.ess.listeners.CountListener;
import com.calvoria.ess.listeners.DateListener;
import com.calvoria.ess.listeners.SelectionHelper;
import com.calvoria.ess.listeners.ViewListener;
import com.calvoria.ess.model.Punch;
import com.calvoria.ess.model.SpinnerData;
import com.calvoria.ess.util.AppUtils;
import com.calvoria.ess.util.DateFormats;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

// This adapter shows punch rows; manual punches can be edited or deleted
public class MispunchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Punch models that are edited in place by the row listeners. A null list shows no rows.
     */
    private List<Punch> punches;
    private Context context;
    View rowView;
    CountListener listener;
    ArrayList<SpinnerData> spinnerData;
    /**
     * When false, every view in each row is disabled after binding, whatever the punch type.
     */
    boolean rowEditable;

    /**
     * Controls whether the in/out spinner is shown and bound. spinnerData is only read when this
     * is true.
     */
    boolean inOutEnabled;

    public MispunchAdapter(Context context, List<Punch> punches, ArrayList<SpinnerData> spinnerData, boolean rowEditable, boolean inOutEnabled) {
        this.context = context;
        this.punches = punches;
        this.spinnerData = spinnerData;
        this.rowEditable = rowEditable;
        this.inOutEnabled = inOutEnabled;
    }

    @Override
    public int getItemCount() {
        return punches == null ? 0 : punches.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder branchViewHolder, final int position) {
        final Punch punch = getPunch(position);

        // Marking the holder not recyclable keeps RecyclerView from reusing these views, whose
        // listeners are tied to this punch, for another position while the flag is set.
        branchViewHolder.setIsRecyclable(false);

        final MispunchViewHolder holder = (MispunchViewHolder) branchViewHolder;
        holder.rowLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                return true;
            }
        });

        // The delete ripple reports the position captured at bind time to the count listener.
        // Nothing happens if setListener has not been called.
        holder.deleteButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if (listener != null) {
                    listener.onCountChanged(position);
                }
            }
        });

        // Only manual punches, flagged "Y", get a visible delete button and enabled controls.
        // getIsManual must return non-null.
        if (punch.getIsManual().equals("Y")) {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.timePicker.setEnabled(true);
            holder.datePicker.setEnabled(true);
            holder.inOutSpinner.setEnabled(true);
        } else {
            holder.deleteButton.setVisibility(View.INVISIBLE);
            holder.timePicker.setEnabled(false);
            holder.datePicker.setEnabled(false);
            holder.inOutSpinner.setEnabled(false);
        }

        if (inOutEnabled) {
            holder.inOutSpinner.setVisibility(View.VISIBLE);
            holder.inOutSpinner.setData(AppUtils.getSpinnerTexts(spinnerData));

            // Index 0 is the fallback when no entry's value matches the punch flag. The loop picks
            // the first match, so if the second entry's value equals the flag, index 1 is
            // selected.
            holder.inOutSpinner.setSelection(0);

            for (int i = 0; i < spinnerData.size(); i++) {
                if (spinnerData.get(i).getValue().equals(punch.getInOutFlag())) {
                    holder.inOutSpinner.setSelection(i);
                    break;
                }
            }

            holder.inOutSpinner.setOnItemSelectionListener(new ViewListener() {
                @Override
                public void onViewClicked(View view, int position) {

                }

                @Override
                public void onViewUpdated(View view, int i, String item, int id) {
                    // Ignores the callback arguments and reads the spinner's current position,
                    // then stores that entry's value as the punch's flag.
                    punch.setInOutFlag(spinnerData.get(holder.inOutSpinner.getSelectedItemPosition()).getValue());
                }
            });
        } else {
            holder.inOutSpinner.setVisibility(View.INVISIBLE);
        }

        // The date picker is shown only when AppUtils.getApiVersion() is at least 3.8. Below that,
        // the picker is removed from the layout with GONE.
        if (AppUtils.getApiVersion() >= 3.8) {
            Calendar calendar = Calendar.getInstance();
            try {
                // If the stored date fails to parse, the exception is printed and the calendar
                // keeps the current date and time from getInstance.
                calendar.setTime(DateFormats.dateFormat.parse(punch.getPunchDate()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.datePicker.setOnDateSelectionListener(new DateListener() {
                @Override
                public void onDateChanged(int id, Calendar calendar) {
                    // Each date change is written back to the punch in the same dateFormat used to
                    // parse it, so the stored text keeps one form.
                    punch.setPunchDate(DateFormats.dateFormat.format(calendar.getTime()));
                }

                @Override
                public void onDaySelected(int id) {
                    SelectionHelper.selectItem(this, id);
                }
            });
            holder.datePicker.setDateAndNotify(calendar, true);

            holder.datePicker.setVisibility(View.VISIBLE);
        } else {
            holder.datePicker.setVisibility(View.GONE);
        }

        // The stored time string is converted to minutes for the picker. Changes are converted
        // back with formatTime, so the punch keeps a text time.
        int minutes = AppUtils.parseTimeToMinutes(punch.getPunchTime());

        holder.timePicker.setTime(minutes);

        holder.timePicker.setOnTimeSelectionListener(new ChoiceListener() {
            @Override
            public void onChoiceSelected(int id) {

            }

            @Override
            public void onChoiceChanged(int id, int value) {
                punch.setPunchTime(AppUtils.formatTime(value));
            }
        });

        // Runs last, so it overrides the enabling done above for manual punches.
        if (!rowEditable) {
            AppUtils.setViewEnabledRecursive(holder.rowLayout, false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_mispunch, parent, false);
        return new MispunchViewHolder(rowView);
    }

    public Punch getPunch(int position) {
        return punches.get(position);
    }

    class MispunchViewHolder extends RecyclerView.ViewHolder {
        protected MyTimePicker timePicker;
        protected MyDatePicker datePicker;
        protected RippleView deleteButton;
        protected MySpinner inOutSpinner;
        protected LinearLayout rowLayout;

        public MispunchViewHolder(View view) {
            super(view);

            timePicker = (MyTimePicker) view.findViewById(R.id.time);
            datePicker = (MyDatePicker) view.findViewById(R.id.datePicker);
            deleteButton = (RippleView) view.findViewById(R.id.rplDelete);
            inOutSpinner = (MySpinner) view.findViewById(R.id.spinnerInOut);
            rowLayout = (LinearLayout) view.findViewById(R.id.loRow);
        }
    }

    /**
     * Must be called before delete presses can reach a listener.
     */
    public void setListener(CountListener listener) {
        this.listener = listener;
    }
}
