/*
 * Lists applied applications in RecyclerView rows, each showing the reformatted apply date, the
 * application type, the status and the pending-at text. When a row's ripple animation finishes,
 * the row's position is passed to the ApplicationsFragment's openApplication. onCreateViewHolder
 * builds the holders, onBindViewHolder fills them by position from the list given to the
 * constructor, and getItem is the lookup that both binding and callers use.
 */
package com.calvoria.ess.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.calvoria.ess.R;
import com.calvoria.ess.fragments.ApplicationsFragment;
import com.calvoria.ess.model.AppliedApp;
import com.calvoria.ess.util.AppUtils;

import java.util.List;

public class AppliedAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<AppliedApp> appliedApps;
    /**
     * Typed as the concrete fragment because the tap calls its openApplication method; a null
     * value turns taps off.
     */
    ApplicationsFragment listener;
    View rowView;

    public AppliedAppAdapter(Context context, List<AppliedApp> appliedApps, ApplicationsFragment listener) {
        this.context = context;
        this.appliedApps = appliedApps;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return appliedApps.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final AppliedApp appliedApp = getItem(position);

        // The cast holds because onCreateViewHolder only ever creates AppliedAppViewHolder.
        final AppliedAppViewHolder viewHolder = (AppliedAppViewHolder) holder;
        // Only the apply date goes through AppUtils.reformatDate; the type, status and pending-at
        // values are shown exactly as received.
        viewHolder.dateText.setText(AppUtils.reformatDate(appliedApp.getApplyDate()));
        viewHolder.applicationTypeText.setText(appliedApp.getApplicationType());
        viewHolder.statusText.setText(appliedApp.getStatus());
        viewHolder.pendingAtText.setText(appliedApp.getPendingAt());

        // The fragment receives the position captured at bind time, not the item, so any change to
        // the list must be followed by a notify call; otherwise a tap would name whatever item now
        // sits at that index.
        viewHolder.rippleView.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // open applied application
                if (listener != null) {
                    listener.openApplication(position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaced on every inflation, so it refers only to the newest row.
        rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_applied_app, parent, false);
        return new AppliedAppViewHolder(rowView);
    }

    class AppliedAppViewHolder extends RecyclerView.ViewHolder {
        protected TextView dateText;
        protected TextView applicationTypeText;
        protected TextView statusText;
        RippleView rippleView;
        protected TextView pendingAtText;
        protected LinearLayout rowLayout;

        public AppliedAppViewHolder(View view) {
            super(view);
            dateText = (TextView) view.findViewById(R.id.tvDate);
            applicationTypeText = (TextView) view.findViewById(R.id.tvApplicationName);
            statusText = (TextView) view.findViewById(R.id.tvStatus);
            pendingAtText = (TextView) view.findViewById(R.id.tvPendingAt);
            rippleView = (RippleView) view.findViewById(R.id.rpl);
            rowLayout = (LinearLayout) view.findViewById(R.id.loRow);
        }
    }

    public AppliedApp getItem(int position) {
        // Throws IndexOutOfBoundsException for positions outside the list, as List.get does.
        return appliedApps.get(position);
    }
}
