/*
 * Renders a list of GeoTracking route points as rows of row_route_punch, choosing text and color
 * from each point's flag string. Flags "ED" and "SD" show the point's own type, time and location
 * in red and green, with the remark icon hidden. "EM" and "SM" show a meeting entry with its time
 * range and the company name and address, with a visible remark icon. Any other flag collapses the
 * row to zero size. Tapping the remark icon opens a tooltip anchored to it that shows the point's
 * remark.
 */
package com.calvoria.ess.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calvoria.ess.R;
import com.calvoria.ess.model.GeoTracking;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.util.List;

/**
 * Adapter for meeting route list items
 */
public class MeetingRouteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private Context context;
  private List<GeoTracking> items;
  /**
   * When true, a meeting row with no end time gets an "(Ongoing)" line under its start time.
   */
  boolean showOngoing;

  View rowView;

  public MeetingRouteAdapter(Context context, List<GeoTracking> items, boolean showOngoing) {
    this.context = context;
    this.items = items;
    this.showOngoing = showOngoing;
  }

  @Override
  public int getItemCount() {
    // A null list is treated as empty, giving zero rows.
    return (null == items ? 0 : items.size());
  }

  @Override
  public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
    // Keeps RecyclerView from returning this holder to its pool for reuse at another position.
    // State set only in some branches, such as the red or green text colors and the zero-size
    // layout params, is then not carried over to a different item.
    holder.setIsRecyclable(false);
    final GeoTracking route = getItem(position);

    // A switch on a String throws NullPointerException if getFlag() returns null.
    switch (route.getFlag()) {
      case "ED":

        // Each visible branch sets visibility itself, because the default branch hides the row.
        holder.itemView.setVisibility(View.VISIBLE);

        MeetingRouteViewHolder meetingViewIn = (MeetingRouteViewHolder)holder;
        meetingViewIn.typeText.setText(route.getType());
        meetingViewIn.timeText.setText(route.getTime());
        meetingViewIn.locationText.setText(route.getLocation());

        meetingViewIn.typeText.setTextColor(ContextCompat.getColor(context, R.color.meetingRed));
        meetingViewIn.timeText.setTextColor(ContextCompat.getColor(context, R.color.meetingRed));
        meetingViewIn.locationText.setTextColor(ContextCompat.getColor(context, R.color.meetingRed));
        meetingViewIn.reasonIcon.setVisibility(View.INVISIBLE);
        break;
      case "EM":
      case "SM":

        holder.itemView.setVisibility(View.VISIBLE);

        MeetingRouteViewHolder meetingViewMeeting = (MeetingRouteViewHolder)holder;
        meetingViewMeeting.typeText.setText("Meeting");
        // An end time counts only if it is non-blank after trimming. For example, time "09:30"
        // with end "10:15" gives "09:30 - 10:15". A blank end gives "09:30\n(Ongoing)" when
        // showOngoing is set, or just "09:30" when it is not.
        if(route.getEndTime() != null && !route.getEndTime().trim().isEmpty())
          meetingViewMeeting.timeText.setText(route.getTime() + " - " + route.getEndTime());
        else {
          if(showOngoing)
            meetingViewMeeting.timeText.setText(route.getTime() + "\n(Ongoing)");
          else meetingViewMeeting.timeText.setText(route.getTime());
        }

        // The location text is the company name, with the address added on a second line in
        // parentheses when it is non-null and non-empty, e.g. "Client A\n(Block B)".
        String location = route.getCompanyName();
        String address = route.getCompanyAddress();

        if(address != null && !address.equals(""))
          location += "\n" + "(" + address + ")";

        meetingViewMeeting.locationText.setText(location);
        // Only meeting rows expose the remark icon. The other flags set it INVISIBLE, so it still
        // keeps its space in the layout.
        meetingViewMeeting.reasonIcon.setVisibility(View.VISIBLE);
        break;
      case "SD":

        holder.itemView.setVisibility(View.VISIBLE);

        MeetingRouteViewHolder meetingViewOut = (MeetingRouteViewHolder)holder;
        meetingViewOut.typeText.setText(route.getType());
        meetingViewOut.timeText.setText(route.getTime());
        meetingViewOut.locationText.setText(route.getLocation());

        meetingViewOut.typeText.setTextColor(ContextCompat.getColor(context, R.color.meetingGreen));
        meetingViewOut.timeText.setTextColor(ContextCompat.getColor(context, R.color.meetingGreen));
        meetingViewOut.locationText.setTextColor(ContextCompat.getColor(context, R.color.meetingGreen));
        meetingViewOut.reasonIcon.setVisibility(View.INVISIBLE);
        break;

      default:
        // GONE alone would leave the row's slot in the list; replacing the layout params with zero
        // width and height collapses it fully.
        holder.itemView.setVisibility(View.GONE);
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        break;
    }

    ((MeetingRouteViewHolder) holder).reasonIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        String cannedRemark = route.getRemark();

        // An empty remark is replaced by a fixed placeholder, so the tooltip never appears blank.
        if(cannedRemark.isEmpty())
          cannedRemark = "No remark found";

        // The tooltip is anchored to this row's icon and opens toward the start side without
        // animation. Its body and arrow share the same background color.
        new SimpleTooltip.Builder(context)
                        .anchorView(((MeetingRouteViewHolder) holder).reasonIcon)
                        .text(cannedRemark)
                        .gravity(Gravity.START)
                        .animated(false)
                        .backgroundColor(ContextCompat.getColor(context, R.color.colorTooltipBG))
                        .arrowColor(ContextCompat.getColor(context, R.color.colorTooltipBG))
                        .padding(15f)
                        .margin(15f)
                        .arrowHeight(25)
                        .arrowWidth(25)
                        .transparentOverlay(false)
                        .build()
                        .show();
      }
    });
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The inflated view is also stored in rowView, which each new holder overwrites; the returned
    // holder keeps its own references.
    rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_route_punch, parent, false);
    return new MeetingRouteViewHolder(rowView);
  }

  public GeoTracking getItem(int position) {
    return items.get(position);
  }

  /**
   * Looks up the row's child views once at creation, so binding does not repeat findViewById.
   */
  class MeetingRouteViewHolder extends RecyclerView.ViewHolder {
    protected LinearLayout rowLayout;
    protected TextView typeText, timeText, locationText;
    protected ImageView reasonIcon;

    public MeetingRouteViewHolder(View v) {
      super(v);

      typeText = (TextView) v.findViewById(R.id.tvType);
      timeText = (TextView) v.findViewById(R.id.tvTime);
      locationText = (TextView) v.findViewById(R.id.tvLocation);
      reasonIcon = (ImageView) v.findViewById(R.id.imgReason);

      rowLayout = (LinearLayout) v.findViewById(R.id.loRow);
    }
  }
}
