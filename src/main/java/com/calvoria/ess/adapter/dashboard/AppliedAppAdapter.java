/*
 * Lists the applications the user has submitted; each row shows the apply date in reformatted
 * form, the application type, its status and who it is pending at. A finished ripple on a row
 * calls back into the applied-applications fragment with that row's index. The adapter holds the
 * fragment's list by reference and renders it as it is, with no filtering or sorting.
 */
package com.calvoria.ess.adapter.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.calvoria.ess.R;
import com.calvoria.ess.fragments2.AppliedApplicationsFragment;
import com.calvoria.ess.util.AppUtils;
import com.calvoria.ess.model.AppliedApp;

import java.util.List;

public class AppliedAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Context context;
    AppliedApplicationsFragment listener;
    private List<AppliedApp> apps;
    View rowView;

    public AppliedAppAdapter(Context c, List<AppliedApp> apps, AppliedApplicationsFragment listener) {
        this.context = c;
        this.apps = apps;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AppliedApp app = getApp(position);

        // Every holder comes from onCreateViewHolder, which builds only AppliedAppHolder, so the
        // cast holds.
        AppliedAppHolder holder = (AppliedAppHolder) viewHolder;

        // The raw apply date goes through AppUtils.reformatDate before display; the other fields
        // are shown exactly as the model returns them.
        holder.dateView.setText(AppUtils.reformatDate(app.getApplyDate()));
        holder.appTypeView.setText(app.getApplicationType());
        holder.statusView.setText(app.getStatus());
        holder.pendingAtView.setText(app.getPendingAt());
        // A new listener replaces the old one on each bind, so a recycled row reports its current
        // position, not the one it was first bound to.
        holder.rippleView.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Taps do nothing when no fragment was given.
                if (listener != null)
                    listener.onApplicationClick(position);
            }
        });


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView adds the row to the list itself.
        rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_applied_app_new, parent, false);
        return new AppliedAppHolder(rowView);
    }

    public AppliedApp getApp(int position)
    {
        return apps.get(position);
    }

    class AppliedAppHolder extends RecyclerView.ViewHolder
    {
        protected LinearLayout rowLayout;
        protected TextView dateView;
        protected TextView appTypeView;
        protected TextView statusView;
        protected TextView pendingAtView;
        RippleView rippleView;

        public AppliedAppHolder(View view) {
            super(view);
            this.dateView = (TextView) view.findViewById(R.id.tvDate);
            this.appTypeView = (TextView) view.findViewById(R.id.tvApplicationName);
            this.statusView = (TextView) view.findViewById(R.id.tvStatus);
            this.pendingAtView = (TextView) view.findViewById(R.id.tvPendingAt);
            this.rippleView = (RippleView) view.findViewById(R.id.rpl);
            this.rowLayout = (LinearLayout) view.findViewById(R.id.loRow);
        }
    }
}
