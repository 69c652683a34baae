/*
 * Shows in-app notifications as rows with a subject, a message and a relative time, and passes a
 * tapped row's notification to NotificationActivity.handleNotification. Rows are inflated from
 * row_notification. Each bind sets the text, the click handler and a background that depends on
 * the notification's flag.
 */
package com.calvoria.ess.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calvoria.ess.R;
import com.calvoria.ess.activities.NotificationActivity;
import com.calvoria.ess.model.AppNotification;
import com.calvoria.ess.util.AppUtils;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference and must be non-null. Its size is the row count.
     */
    private List<AppNotification> notifications;
    private Context context;
    View rowView;
    NotificationActivity activity;

    public NotificationAdapter(Context context, List<AppNotification> notifications, NotificationActivity activity) {
        this.context = context;
        this.notifications = notifications;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder branchViewHolder, final int position) {
        final AppNotification notification = getNotification(position);

        NotificationViewHolder holder = (NotificationViewHolder) branchViewHolder;
        holder.titleText.setText(notification.getSubject());
        holder.detailsText.setText(notification.getNotifyMessage());
        // The notify date is shown through AppUtils.formatRelativeDate rather than as stored.
        holder.timeText.setText(AppUtils.formatRelativeDate(notification.getNotifyDate()));

        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks up the item by the position captured at bind time. If the list changes
                // without the adapter being notified, a tap can resolve to a different
                // notification.
                activity.handleNotification(notifications.get(position));
            }
        });

        // Unread notifications get a highlighted background
        if (notification.getFlag().equals("U")) {
            // getFlag must return non-null, because equals is called on it.
            holder.rowLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorUnreadNotif));
        } else {
            // Both branches set a color because rows are reused for other notifications, and a
            // read item must clear a highlight left over from an unread one.
            holder.rowLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_notification, parent, false);
        return new NotificationViewHolder(rowView);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public AppNotification getNotification(int position) {
        return notifications.get(position);
    }

    class NotificationViewHolder extends RecyclerView.ViewHolder {
        protected TextView titleText;
        protected TextView detailsText;
        protected TextView timeText;
        protected LinearLayout rowLayout;

        public NotificationViewHolder(View view) {
            super(view);

            titleText = (TextView) view.findViewById(R.id.tvTitle);
            detailsText = (TextView) view.findViewById(R.id.tvDetails);
            timeText = (TextView) view.findViewById(R.id.tvTime);
            rowLayout = (LinearLayout) view.findViewById(R.id.loRow);
        }
    }
}
