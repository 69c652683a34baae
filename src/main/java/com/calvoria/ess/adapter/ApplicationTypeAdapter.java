/*
 * Shows each ApplicationType's name in a RecyclerView row and hands the tapped row's
 * ApplicationType to an optional listener once the row's ripple animation has finished.
 * onCreateViewHolder inflates a row and finds its views, onBindViewHolder fills them and installs
 * the tap handler, and getItemCount and getItem both read the list given to the constructor.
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
import com.calvoria.ess.listeners.ApplicationTypeListener;
import com.calvoria.ess.model.ApplicationType;

import java.util.List;

public class ApplicationTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Only the reference is stored, so whoever changes this list must notify the adapter to keep
     * the count and the bound rows in step.
     */
    private List<ApplicationType> applicationTypes;
    ApplicationTypeListener listener;
    /**
     * Overwritten by every onCreateViewHolder call, so it refers to the last row inflated, not to
     * any particular position.
     */
    View rowView;

    public ApplicationTypeAdapter(Context context, List<ApplicationType> applicationTypes, ApplicationTypeListener listener) {
        this.context = context;
        this.applicationTypes = applicationTypes;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return applicationTypes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ApplicationType applicationType = getItem(position);

        // The cast holds because onCreateViewHolder returns this holder type for every view type.
        final ApplicationTypeViewHolder viewHolder = (ApplicationTypeViewHolder) holder;
        viewHolder.nameText.setText(applicationType.getAppType());

        // Fires after the ripple finishes rather than on touch down, and captures the item from
        // this bind; with a null listener the tap is ignored.
        viewHolder.rippleView.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // open app type
                if (listener != null) {
                    listener.onApplicationTypeSelected(applicationType);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_apply_application, parent, false);
        return new ApplicationTypeViewHolder(rowView);
    }

    class ApplicationTypeViewHolder extends RecyclerView.ViewHolder {
        protected TextView nameText;
        RippleView rippleView;
        protected LinearLayout rowLayout;

        public ApplicationTypeViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.tvName);
            rippleView = (RippleView) view.findViewById(R.id.rpl);
            rowLayout = (LinearLayout) view.findViewById(R.id.loRow);
        }
    }

    public ApplicationType getItem(int position) {
        // A position outside 0 to size-1 throws IndexOutOfBoundsException, as List.get does.
        return applicationTypes.get(position);
    }
}
