/*
 * Lists visited companies found by a search, showing each company's name and, when present, its
 * address. A finished tap is handed back to the meeting-start activity as the row index. Rows
 * whose company name is blank are collapsed to zero size. Every bound holder is marked not
 * recyclable, so that collapse never carries over into a row reused for another company.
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
import com.calvoria.ess.activities.maps.StartMeetingActivity;
import com.calvoria.ess.model.VisitedCompany;

import java.util.List;

public class PlaceSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Context context;
    StartMeetingActivity activity;
    private List<VisitedCompany> places;
    View rowView;

    public PlaceSearchAdapter(Context c, List<VisitedCompany> places, StartMeetingActivity activity) {
        this.context = c;
        this.places = places;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return places.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Collapsed rows get a visibility and layout params that nothing below resets, so reusing
        // a holder could hide a named company; turning recycling off keeps each bound row to its
        // own item.
        viewHolder.setIsRecyclable(false);

        VisitedCompany place = getPlace(position);

        final PlaceSearchHolder holder = (PlaceSearchHolder) viewHolder;

        holder.nameView.setText(place.getCompanyName());
        // A null or whitespace-only address, for example "   ", hides the address line instead of
        // leaving an empty gap.
        if (place.getCompanyAddress() != null && !place.getCompanyAddress().trim().equals("")) {
            holder.addressView.setText(place.getCompanyAddress());
            holder.addressView.setVisibility(View.VISIBLE);
        }
        else
            holder.addressView.setVisibility(View.GONE);
        holder.rippleView.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // With no activity the tap does nothing; otherwise the activity gets the row index
                // into the same list.
                if (activity != null)
                    activity.fillFromCompany(position);
            }
        });

        // Collapse rows of companies without a name
        if (place.getCompanyName().trim().isEmpty()) {
            // The name must be non-null here, since it is trimmed; hiding alone would keep the
            // row's space, so the size is also set to 0 by 0.
            holder.itemView.setVisibility(View.GONE);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search_place, parent, false);
        return new PlaceSearchHolder(rowView);
    }

    public VisitedCompany getPlace(int position)
    {
        return places.get(position);
    }

    class PlaceSearchHolder extends RecyclerView.ViewHolder
    {
        protected LinearLayout rowLayout;
        protected TextView nameView;
        protected TextView addressView;
        RippleView rippleView;

        public PlaceSearchHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.tvName);
            this.addressView = (TextView) view.findViewById(R.id.tvAddress);
            this.rippleView = (RippleView) view.findViewById(R.id.rpl);
            this.rowLayout = (LinearLayout) view.findViewById(R.id.loRow);
        }
    }
}
