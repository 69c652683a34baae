/*
 * Binds a list of RemoteWorkTime entries to rows of from/to time pickers and a description field.
 * Picker and text changes are written directly into each entry. The add and delete buttons only
 * report the row's position to a ValueListener registered through setListener, so changes to the
 * list itself are left to that listener. The editable flag, fixed at construction, hides delete
 * and disables every row for read-only use.
 */
package com.calvoria.ess.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.google.android.material.textfield.TextInputEditText;
import com.calvoria.ess.R;
import com.calvoria.ess.custom.MyTimePicker;
import com.calvoria.ess.listeners.ChoiceListener;
import com.calvoria.ess.listeners.ValueListener;
import com.calvoria.ess.model.RemoteWorkTime;
import com.calvoria.ess.util.AppUtils;

import java.util.List;

public class RemoteWorkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private Context context;
  private List<RemoteWorkTime> workTimes;
  /**
   * Stays null until setListener is called; the button handlers skip the callback while it is
   * null.
   */
  ValueListener listener;

  boolean editable;

  View rowView;

  public RemoteWorkAdapter(Context context, List<RemoteWorkTime> workTimes, boolean editable) {
    this.context = context;
    this.workTimes = workTimes;
    this.editable = editable;
  }

  @Override
  public int getItemCount() {
    return workTimes.size();
  }

  @Override
  public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
    final RemoteWorkTime workTime = getItem(position);

    // Prevents this holder from being reused at another position, since its listeners capture this
    // entry and its position.
    holder.setIsRecyclable(false);

    final RemoteWorkViewHolder remoteWorkViewHolder = (RemoteWorkViewHolder)holder;

    // Returning true consumes long presses on the row, so they go no further.
    remoteWorkViewHolder.rowLayout.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return true;
      }
    });

    remoteWorkViewHolder.addButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
      @Override
      public void onComplete(RippleView rippleView) {
        // The position is the one captured at this bind. After entries are added or removed, the
        // list must be rebound for callbacks to report current indexes.
        if(listener != null)
          listener.onValueIncreased(position);
      }
    });

    remoteWorkViewHolder.deleteButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
      @Override
      public void onComplete(RippleView rippleView) {
        if(listener != null)
          listener.onValueDecreased(position);
      }
    });

    // Row 0 never has its delete button made visible here, so it keeps the layout's own
    // visibility; later rows show it.
    if(position != 0)
      remoteWorkViewHolder.deleteButton.setVisibility(View.VISIBLE);

    // Read-only lists hide delete on every row, overriding the step above.
    if(!editable)
      remoteWorkViewHolder.deleteButton.setVisibility(View.INVISIBLE);

    // A value of -1 marks an unset time; the picker is then left at its own default.
    if(workTime.getFromMinutes() != -1)
      remoteWorkViewHolder.fromTimePicker.setTime(workTime.getFromMinutes());

    if(workTime.getToMinutes() != -1)
      remoteWorkViewHolder.toTimePicker.setTime(workTime.getToMinutes());

    // A null description shows as empty. The text is set before the watcher is attached, so
    // binding does not write it back.
    remoteWorkViewHolder.descriptionInput.setText(workTime.getDescription() == null ? "" : workTime.getDescription());

    remoteWorkViewHolder.descriptionInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The description is stored untrimmed on every change.
        workTime.setDescription(charSequence.toString());
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });

    remoteWorkViewHolder.fromTimePicker.setOnTimeSelectionListener(new ChoiceListener() {
      @Override
      public void onChoiceSelected(int identifier) {

      }

      @Override
      public void onChoiceChanged(int identifier, int position) {
        // The picker's value is stored directly as the minutes field, the same value passed back
        // to setTime above.
        workTime.setFromMinutes(position);
      }
    });

    remoteWorkViewHolder.toTimePicker.setOnTimeSelectionListener(new ChoiceListener() {
      @Override
      public void onChoiceSelected(int identifier) {

      }

      @Override
      public void onChoiceChanged(int identifier, int position) {
        workTime.setToMinutes(position);
      }
    });

    // Runs after the listeners are attached, so read-only rows still show their values but accept
    // no input.
    if(!editable)
      AppUtils.setViewEnabledRecursive(remoteWorkViewHolder.rowLayout, false);
    
    // Only the last row requests focus, so the final entry's description, such as one just
    // appended, receives the cursor.
    if(position == workTimes.size() - 1)
      remoteWorkViewHolder.descriptionInput.requestFocus();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_remote_work, parent, false);
    return new RemoteWorkViewHolder(rowView);
  }

  public RemoteWorkTime getItem(int position) {
    return workTimes.get(position);
  }

  public void setListener(ValueListener listener) {
    this.listener = listener;
  }

  class RemoteWorkViewHolder extends RecyclerView.ViewHolder {
    protected RippleView addButton, deleteButton;
    TextInputEditText descriptionInput;
    protected MyTimePicker fromTimePicker, toTimePicker;
    protected LinearLayout rowLayout;

    public RemoteWorkViewHolder(View v) {
      super(v);

      fromTimePicker = (MyTimePicker) v.findViewById(R.id.timeFrom);
      toTimePicker = (MyTimePicker) v.findViewById(R.id.timeTo);
      addButton = (RippleView) v.findViewById(R.id.rplAdd);
      deleteButton = (RippleView) v.findViewById(R.id.rplDelete);
      descriptionInput = (TextInputEditText) v.findViewById(R.id.etReason);
      rowLayout = (LinearLayout) v.findViewById(R.id.loRow);
    }
  }
}
