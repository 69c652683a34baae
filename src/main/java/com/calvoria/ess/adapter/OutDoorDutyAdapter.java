/*
 * Shows a list of OutDoorPunch records as editable rows. Each row has from/to date pickers,
 * from/to time pickers, a reason field and a selection checkbox, and every edit is written
 * straight back into the matching OutDoorPunch of the list passed in. The constructor keeps a
 * Gson-serialized deep copy of that list as a snapshot of the starting values. Binding checks the
 * snapshot, so fields that already had a value stay locked and rows that were already checked
 * cannot be changed. callerType chooses the mode: "caller_attendance" and "caller_new_application"
 * allow selecting and editing, while "caller_applications" is read-only apart from a conditionally
 * editable reason.
 */
package com.calvoria.ess.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvoria.ess.R;
import com.calvoria.ess.custom.MyDatePicker;
import com.calvoria.ess.custom.MyTimePicker;
import com.calvoria.ess.listeners.ApplicationTypeListener;
import com.calvoria.ess.listeners.ChoiceListener;
import com.calvoria.ess.listeners.DateListener;
import com.calvoria.ess.listeners.SelectionHelper;
import com.calvoria.ess.model.OutDoorPunch;
import com.calvoria.ess.util.AppUtils;
import com.calvoria.ess.util.DateFormats;

import java.util.Calendar;
import java.util.List;

public class OutDoorDutyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private Context context;
  /**
   * punches is the live list that edits change; originalPunches is the snapshot from construction
   * and is only read here. Both lists share indexes, and the bind code relies on that when it
   * looks up a row's snapshot by position.
   */
  private List<OutDoorPunch> punches, originalPunches;
  ApplicationTypeListener listener;
  String callerType;

  View rowView;

  Gson gson = new Gson();

  public OutDoorDutyAdapter(Context context, List<OutDoorPunch> punches, String callerType) {
    this.context = context;
    this.punches = punches;
    // Deep copy of the punches as they were passed in
    originalPunches = gson.fromJson(gson.toJson(punches, new TypeToken<List<OutDoorPunch>>() {
    }.getType()), new TypeToken<List<OutDoorPunch>>() {
    }.getType());
    this.listener = listener;
    this.callerType = callerType;
  }

  @Override
  public int getItemCount() {
    return punches.size();
  }

  @Override
  public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
    // Prevents reuse of this holder at another position. Its listeners capture this punch and
    // position, and some enabled states are set only in certain branches.
    holder.setIsRecyclable(false);
    final OutDoorPunch punch = getPunch(position);

    // Both calendars start at the current time and stay there when a date is null or fails to
    // parse, since the exception is only printed.
    Calendar selectedFromDate = Calendar.getInstance();
    Calendar selectedToDate = Calendar.getInstance();

    try {
      if (punch.getFromDate() != null)
        selectedFromDate.setTime(DateFormats.dateFormat.parse(punch.getFromDate()));
      if (punch.getToDate() != null)
        selectedToDate.setTime(DateFormats.dateFormat.parse(punch.getToDate()));
    } catch (Exception e) {
      e.printStackTrace();
    }

    PunchViewHolder punchViewHolder = (PunchViewHolder)holder;

    punchViewHolder.dateFromPicker.setDate(selectedFromDate);
    punchViewHolder.dateToPicker.setDate(selectedToDate);
    punchViewHolder.timeFromPicker.setTime(AppUtils.parseTimeToMinutes(punch.getFromTime()));
    punchViewHolder.timeToPicker.setTime(AppUtils.parseTimeToMinutes(punch.getToTime()));
    punchViewHolder.reasonInput.setText(punch.getReason());
    // The checked state and reason text are set before their listeners are attached below. Filling
    // the row therefore neither writes back to the punch nor toggles enablement.
    punchViewHolder.checkBox.setChecked(punch.getIsChecked());

    punchViewHolder.dateFromPicker.setOnDateSelectionListener(new DateListener() {
      @Override
      public void onDaySelected(int identifier) {
        SelectionHelper.selectItem(this, identifier);
      }

      @Override
      public void onDateChanged(int identifier, Calendar date) {
        // The date is stored back as text in DateFormats.dateFormat, the same format parsed above,
        // so a rebind restores the chosen date.
        punch.setFromDate(DateFormats.dateFormat.format(date.getTime()));
      }
    });

    punchViewHolder.reasonInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // Moves the cursor to the end of the existing reason whenever the field gains focus.
        if (hasFocus)
          punchViewHolder.reasonInput.setSelection(punchViewHolder.reasonInput.getText().length());
      }
    });

    // A null date shows the picker's placeholder instead of the current-date fallback set above.
    if(punch.getFromDate() == null)
      punchViewHolder.dateFromPicker.showPlaceholder();

    if(punch.getToDate() == null)
      punchViewHolder.dateToPicker.showPlaceholder();


    punchViewHolder.dateToPicker.setOnDateSelectionListener(new DateListener() {
      @Override
      public void onDaySelected(int identifier) {
        SelectionHelper.selectItem(this, identifier);
      }

      @Override
      public void onDateChanged(int identifier, Calendar date) {
        punch.setToDate(DateFormats.dateFormat.format(date.getTime()));
      }
    });

    punchViewHolder.timeFromPicker.setOnTimeSelectionListener(new ChoiceListener() {
      @Override
      public void onChoiceSelected(int identifier) {

      }

      @Override
      public void onChoiceChanged(int identifier, int position) {
        // The picker's value is converted with AppUtils.formatTime, the counterpart of the
        // AppUtils.parseTimeToMinutes call used when binding.
        punch.setFromTime(AppUtils.formatTime(position));
      }
    });

    punchViewHolder.timeToPicker.setOnTimeSelectionListener(new ChoiceListener() {
      @Override
      public void onChoiceSelected(int identifier) {

      }

      @Override
      public void onChoiceChanged(int identifier, int position) {
        punch.setToTime(AppUtils.formatTime(position));
      }
    });


    TextWatcher tw = new TextWatcher() {
      public void afterTextChanged(Editable s) {
      }

      public void beforeTextChanged(CharSequence s, int start,
                                    int count, int after) {
      }

      public void onTextChanged(CharSequence s, int start,
                                int before, int count) {
        // The reason is stored trimmed on every keystroke, while the field itself keeps the
        // untrimmed text.
        punch.setReason(s.toString().trim());
      }
    };

    punchViewHolder.reasonInput.addTextChangedListener(tw);

    // Highlighted punches get the yellow border drawable and all others the plain border.
    if (punch.isHighlight())
      punchViewHolder.rowLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.box_border_yellow_highlight));
    else punchViewHolder.rowLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.box_border));

    punchViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Checking the row enables the whole content tree at full opacity, then disables again
        // each picker whose snapshot value was non-null. Unchecking disables the tree and dims it
        // to 0.7. Example: with fromDate set and the other three values null in the snapshot, the
        // to-date picker, both time pickers and the reason field are editable, but the from-date
        // picker is not.
        punch.setIsChecked(b);

        setViewTreeEnabled(punchViewHolder.contentLayout, b);
        punchViewHolder.contentLayout.setAlpha(b ? 1f : 0.7f);

        if (b) {
         punchViewHolder.dateFromPicker.setEnabled(originalPunches.get(position).getFromDate() == null);
         punchViewHolder.dateToPicker.setEnabled(originalPunches.get(position).getToDate() == null);
         punchViewHolder.timeFromPicker.setEnabled(originalPunches.get(position).getFromTime() == null);
         punchViewHolder.timeToPicker.setEnabled(originalPunches.get(position).getToTime() == null);
      }
      }
    });

    // In these two modes a status message built from the last status appears only for punches
    // whose sanction is done.
    if(callerType.equals("caller_attendance") || callerType.equals("caller_new_application")) {
      if(punch.getIsSanctionDone()) {
        punchViewHolder.messageView.setVisibility(View.VISIBLE);
        punchViewHolder.messageText.setText(AppUtils.getStatusMessage(punch.getLastStatus()));
      } else punchViewHolder.messageView.setVisibility(View.GONE);

        // A row checked in the snapshot is locked: its checkbox is disabled and its content is
        // greyed. Otherwise the checkbox is enabled again and the content follows the current
        // checked state, using the same snapshot rules as the checkbox listener. In that case the
        // reason is also locked once the punch's sanction is done.
        punchViewHolder.checkBox.setEnabled(!originalPunches.get(position).getIsChecked());

      if(originalPunches.get(position).getIsChecked()) {
        setViewTreeEnabled(punchViewHolder.contentLayout, false);
        punchViewHolder.contentLayout.setAlpha(0.7f);
      } else {
        punchViewHolder.contentLayout.setAlpha(1f);
        punchViewHolder.checkBox.setEnabled(true);
        if(punch.getIsChecked()) {
          punchViewHolder.dateFromPicker.setEnabled(originalPunches.get(position).getFromDate() == null);
          punchViewHolder.dateToPicker.setEnabled(originalPunches.get(position).getToDate() == null);
          punchViewHolder.timeFromPicker.setEnabled(originalPunches.get(position).getFromTime() == null);
          punchViewHolder.timeToPicker.setEnabled(originalPunches.get(position).getToTime() == null);
          punchViewHolder.reasonInput.setEnabled(!punch.getIsSanctionDone());
        } else {
          setViewTreeEnabled(punchViewHolder.contentLayout, false);
          punchViewHolder.contentLayout.setAlpha(0.7f);
        }
      }
    } else if(callerType.equals("caller_applications")) {
      // Read-only mode disables selection and all four pickers whatever the data holds.
      punchViewHolder.checkBox.setEnabled(false);
      punchViewHolder.dateFromPicker.setEnabled(false);
      punchViewHolder.dateToPicker.setEnabled(false);
      punchViewHolder.timeFromPicker.setEnabled(false);
      punchViewHolder.timeToPicker.setEnabled(false);

      // The reason stays editable only when the punch's sanction is not done and
      // AppUtils.supportsApiVersion8() returns false. Otherwise it is locked and the status
      // message is shown.
      if(punch.getIsSanctionDone() || AppUtils.supportsApiVersion8()) {
        punchViewHolder.reasonInput.setEnabled(false);
        punchViewHolder.messageView.setVisibility(View.VISIBLE);
        punchViewHolder.messageText.setText(AppUtils.getStatusMessage(punch.getLastStatus()));
      } else {
        punchViewHolder.reasonInput.setEnabled(true);
        punchViewHolder.messageView.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_outdoor_duty, parent, false);
    return new PunchViewHolder(rowView);
  }

  /**
   * Applies the enabled flag to the view and then, depth first, to every descendant it contains.
   */
  private static void setViewTreeEnabled(View view, boolean enabled) {
    view.setEnabled(enabled);
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup)view;
      for (int idx = 0; idx < group.getChildCount(); idx++) {
        setViewTreeEnabled(group.getChildAt(idx), enabled);
      }
    }
  }

  public OutDoorPunch getPunch(int position) {
    return punches.get(position);
  }

  /**
   * Caches the row's views when the holder is created: dates use MyDatePicker and times use
   * MyTimePicker.
   */
  class PunchViewHolder extends RecyclerView.ViewHolder {
    protected LinearLayout rowLayout;
    MyDatePicker dateFromPicker, dateToPicker;
    MyTimePicker timeFromPicker, timeToPicker;
    EditText reasonInput;
    CheckBox checkBox;
    LinearLayout contentLayout;
    View messageView;
    TextView messageText;

    public PunchViewHolder(View v) {
      super(v);

      dateFromPicker = (MyDatePicker) v.findViewById(R.id.dpFrom);
      dateToPicker = (MyDatePicker) v.findViewById(R.id.dpTo);
      timeFromPicker = (MyTimePicker) v.findViewById(R.id.timeFrom);
      timeToPicker = (MyTimePicker) v.findViewById(R.id.timeTo);
      checkBox = (CheckBox) v.findViewById(R.id.chk);
      reasonInput = (EditText) v.findViewById(R.id.etReason);

      rowLayout = (LinearLayout) v.findViewById(R.id.loRow);

      contentLayout = (LinearLayout) v.findViewById(R.id.loContent);
      messageView = v.findViewById(R.id.loMessage);
      messageText = (TextView) v.findViewById(R.id.lblMessage);
    }
  }
}
