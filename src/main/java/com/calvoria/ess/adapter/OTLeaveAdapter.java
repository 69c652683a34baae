/*
 * Lists accrued leave entries, showing the accrual date, the validity, the quantity and a checkbox
 * whose state is written back into each OTLeave. The checkbox is disabled for expired entries.
 * When the adapter is built with editable false, every view in every row is disabled and the list
 * becomes read-only. onCreateViewHolder creates the rows and onBindViewHolder fills them by
 * position from the list given to the constructor.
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
import com.calvoria.ess.activities.applications.ApplyLeaveActivity;
import com.calvoria.ess.model.OTLeave;
import com.calvoria.ess.util.AppUtils;

import java.util.List;

public class OTLeaveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<OTLeave> leaves;
    ApplyLeaveActivity activity;
    View rowView;
    /**
     * Set once at construction; when false, onBindViewHolder disables all child views of each row.
     */
    boolean editable;

    public OTLeaveAdapter(Context context, List<OTLeave> leaves, ApplyLeaveActivity activity, boolean editable) {
        this.context = context;
        this.leaves = leaves;
        this.activity = activity;
        this.editable = editable;
    }

    @Override
    public int getItemCount() {
        return leaves.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Keeps holders out of the recycled pool, so the enabled and disabled state set below
        // stays with the row it was set for and does not pass to another position.
        holder.setIsRecyclable(false);
        final OTLeave accrueLeave = getItem(position);

        final OTLeaveViewHolder viewHolder = (OTLeaveViewHolder) holder;
        viewHolder.accrueDateText.setText(AppUtils.reformatDate(accrueLeave.getAccrueDate()));
        viewHolder.checkBox.setChecked(accrueLeave.isChecked());
        // The raw validity text is set first, so the row still shows a value if reformatting
        // throws or returns an empty string.
        viewHolder.validityText.setText(accrueLeave.getValidity());

        try {
            // reformatDate runs twice, once for the test and once for display; an exception from
            // either is only printed, and the raw text stays in place.
            if (!AppUtils.reformatDate(accrueLeave.getValidity()).isEmpty()) {
                viewHolder.validityText.setText(AppUtils.reformatDate(accrueLeave.getValidity()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewHolder.qtyText.setText(accrueLeave.getQty());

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
                // Only the OTLeave flag changes here; no callback to the activity is made.
                accrueLeave.setChecked(isChecked);
            }
        });
        // Expired entries can't be toggled, but their stored checked state still shows. This runs
        // before the recursive disable below, so with editable false the checkbox ends up disabled
        // even for entries that have not expired.
        viewHolder.checkBox.setEnabled(!accrueLeave.getIsExpired());


        // check for editable
        if (!editable) {
            // disable all child views
            AppUtils.setViewEnabledRecursive(viewHolder.rowLayout, false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_leave_list, parent, false);
        return new OTLeaveViewHolder(rowView);
    }

    class OTLeaveViewHolder extends RecyclerView.ViewHolder {
        protected TextView accrueDateText;
        protected TextView validityText;
        protected TextView qtyText;
        protected CheckBox checkBox;
        protected LinearLayout rowLayout;

        public OTLeaveViewHolder(View view) {
            super(view);
            accrueDateText = (TextView) view.findViewById(R.id.tvAccureDate);
            validityText = (TextView) view.findViewById(R.id.tvValidity);
            qtyText = (TextView) view.findViewById(R.id.tvQty);
            checkBox = (CheckBox) view.findViewById(R.id.chkSelect);
            rowLayout = (LinearLayout) view.findViewById(R.id.loRow);
        }
    }

    public OTLeave getItem(int position) {
        // Throws IndexOutOfBoundsException for positions outside the list, as List.get does.
        return leaves.get(position);
    }
}
