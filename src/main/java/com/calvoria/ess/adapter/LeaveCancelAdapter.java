/*
 * Lists leave entries that can be picked for cancellation; each row shows reformatted from and to
 * dates, the quantity, the leave type and a checkbox. Ticking the checkbox writes the state into
 * the LeaveCancel object and then calls the activity's resetSelectAll. The selection is therefore
 * held in the shared list, not in the views. onCreateViewHolder builds the holders and
 * onBindViewHolder fills them by position from the list given to the constructor.
 */
package com.calvoria.ess.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvoria.ess.R;
import com.calvoria.ess.activities.applications.ApplyLeaveCancelActivity;
import com.calvoria.ess.model.response.BaseLeaveCancelResponse;
import com.calvoria.ess.util.AppUtils;

import java.util.List;

public class LeaveCancelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<BaseLeaveCancelResponse.LeaveCancel> leaveCancels;
    ApplyLeaveCancelActivity activity;
    View rowView;

    public LeaveCancelAdapter(Context context, List<BaseLeaveCancelResponse.LeaveCancel> applications, ApplyLeaveCancelActivity activity) {
        this.context = context;
        this.leaveCancels = applications;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return leaveCancels.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Keeps this holder out of the recycled pool, so a checkbox listener tied to one
        // LeaveCancel is not handed to another row through reuse; each position shown gets its own
        // inflated row.
        holder.setIsRecyclable(false);
        final BaseLeaveCancelResponse.LeaveCancel leaveCancel = getItem(position);

        final LeaveCancelViewHolder viewHolder = (LeaveCancelViewHolder) holder;
        viewHolder.fromDateText.setText(AppUtils.reformatDate(leaveCancel.getFromDate()));
        viewHolder.toDateText.setText(AppUtils.reformatDate(leaveCancel.getToDate()));
        viewHolder.qtyText.setText(leaveCancel.getQty());
        viewHolder.leaveTypeText.setText(leaveCancel.getLeaveType());

        // Runs before this bind's listener is attached, so if the holder is bound again, a state
        // change here reaches the listener left by the earlier bind.
        viewHolder.checkBox.setChecked(leaveCancel.isSelected());

        // Returning true marks long presses as handled, so the row swallows them without doing
        // anything.
        viewHolder.rowLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // do nothing
                return true;
            }
        });

        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is stored before resetSelectAll is called, so the model already holds
                // the new state when the activity is told.
                leaveCancel.setSelected(isChecked);
                activity.resetSelectAll();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_leave_cancel, parent, false);
        // Replaced on every inflation, so it points only at the newest row.
        return new LeaveCancelViewHolder(rowView);
    }

    class LeaveCancelViewHolder extends RecyclerView.ViewHolder {
        protected TextView fromDateText;
        protected TextView toDateText;
        protected TextView leaveTypeText;
        protected TextView qtyText;
        protected CheckBox checkBox;
        protected LinearLayout rowLayout;

        public LeaveCancelViewHolder(View view) {
            super(view);
            fromDateText = (TextView) view.findViewById(R.id.tvFromDate);
            toDateText = (TextView) view.findViewById(R.id.tvToDate);
            leaveTypeText = (TextView) view.findViewById(R.id.tvLeaveType);
            qtyText = (TextView) view.findViewById(R.id.tvQty);
            checkBox = (CheckBox) view.findViewById(R.id.chkSelect);
            rowLayout = (LinearLayout) view.findViewById(R.id.loRow);
        }
    }

    public BaseLeaveCancelResponse.LeaveCancel getItem(int position) {
        // Positions outside the list throw IndexOutOfBoundsException, as List.get does.
        return leaveCancels.get(position);
    }
}
