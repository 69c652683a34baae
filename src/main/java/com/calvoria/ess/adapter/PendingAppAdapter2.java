/*
 * Binds a list of pending application summaries into rows that show a count and an application
 * type. A tap on a row's top area is forwarded to the sanction fragment with that row's index.
 * RecyclerView calls onCreateViewHolder to inflate a row and build its holder, then
 * onBindViewHolder to fill it from getPendingApp. The list is kept by reference, so edits to it
 * reach the screen only after the caller notifies the adapter.
 */
package com.calvoria.ess.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.calvoria.ess.R;
import com.calvoria.ess.fragments.SanctionFragment;
import com.calvoria.ess.model.PendingAppInfo;

import java.util.List;

public class PendingAppAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> 
{
    private Context context;
    SanctionFragment listener;
    private List<PendingAppInfo> pendingApps;
    View rowView;
    int accentColor, greyColor;

    public PendingAppAdapter2(Context c, List<PendingAppInfo> pendingApps, SanctionFragment listener) {
        this.context = c;
        this.pendingApps = pendingApps;
        this.listener = listener;
        // Both colors are resolved once here from the given context rather than on each bind.
        accentColor = ContextCompat.getColor(context, R.color.colorAccent);
        greyColor = ContextCompat.getColor(context, R.color.colorTextGrey);
    }

    @Override
    public int getItemCount() {
        return this.pendingApps.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PendingAppInfo app = getPendingApp(position);

        // The cast holds because onCreateViewHolder builds only PendingAppHolder, and the view
        // type is ignored.
        PendingAppHolder holder = (PendingAppHolder) viewHolder;

        holder.countView.setText(String.valueOf(app.getCount()));
        holder.appNameView.setText(app.getAppType());

        holder.topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is the one captured when this row was bound, so the fragment has to
                // look it up in the same list this adapter shows.
                listener.openAppDetail(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params from the parent
        // while RecyclerView attaches it itself; rowView only keeps the last row inflated.
        rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_application_list, parent, false);
        return new PendingAppHolder(rowView);
    }


    public PendingAppInfo getPendingApp(int position)
    {
        return pendingApps.get(position);
    }


    class PendingAppHolder extends RecyclerView.ViewHolder
    {
        protected LinearLayout rowLayout;
        protected RelativeLayout topLayout;
        protected TextView countView;
        protected TextView appNameView;
        protected ImageView arrowView;
        protected ImageView redImage;
        protected LinearLayout contentLayout;
        protected RippleView approveButton;
        protected RippleView rejectButton;
        protected RecyclerView pendingList;

        /**
         * Looks up every child view once per row so that binding doesn't search the view tree
         * again.
         */
        public PendingAppHolder(View view) {
            super(view);
            this.countView = (TextView) view.findViewById(R.id.tvCount);
            this.appNameView = (TextView) view.findViewById(R.id.tvAppName);
            this.arrowView = (ImageView) view.findViewById(R.id.imgArrow);
            this.rowLayout = (LinearLayout) view.findViewById(R.id.loRow);
            this.topLayout = (RelativeLayout) view.findViewById(R.id.loTop);
            this.contentLayout = (LinearLayout) view.findViewById(R.id.loContent);
            this.redImage = (ImageView) view.findViewById(R.id.imgRed);
            this.approveButton = (RippleView) view.findViewById(R.id.rplApprove);
            this.rejectButton = (RippleView) view.findViewById(R.id.rplReject);
            this.pendingList = (RecyclerView) view.findViewById(R.id.rvPendingAppList);
        }
    }
}
