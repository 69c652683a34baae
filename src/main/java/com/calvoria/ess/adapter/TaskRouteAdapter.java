/*
 * Displays the GeoTracking points of a task route as row_route_punch rows, styled by each point's
 * flag. "ED" and "SD" rows echo the point's type, time and location in red and green, with no
 * remark icon. "EM" and "SM" rows are labelled "Task" and show the start time with an end time or
 * ongoing marker, the point's location and a remark icon. Unknown flags produce a hidden zero-size
 * row. Tapping the icon pops up a tooltip with the remark text.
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
 * Adapter for task route list items
 */
public class TaskRouteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private Context context;
  private List<GeoTracking> routePoints;
  /**
   * When true, a task row without an end time shows "(Ongoing)" under its start time.
   */
  boolean showOngoing;

  View rowView;

  public TaskRouteAdapter(Context context, List<GeoTracking> routePoints, boolean showOngoing) {
    this.context = context;
    this.routePoints = routePoints;
    this.showOngoing = showOngoing;
  }

  @Override
  public int getItemCount() {
    // A null list yields zero rows.
    return (null == routePoints ? 0 : routePoints.size());
  }

  @Override
  public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
    // Stops RecyclerView from reusing this holder at another position, so colors and zero-size
    // layout params set here stay with this item.
    holder.setIsRecyclable(false);
    final GeoTracking route = getItem(position);

    // Switching on a String throws NullPointerException when getFlag() returns null.
    switch (route.getFlag()) {
      case "ED":

        holder.itemView.setVisibility(View.VISIBLE);

        TaskRouteViewHolder meetingStartHolder = (TaskRouteViewHolder)holder;
        meetingStartHolder.typeText.setText(route.getType());
        meetingStartHolder.timeText.setText(route.getTime());
        meetingStartHolder.locationText.setText(route.getLocation());

        meetingStartHolder.typeText.setTextColor(ContextCompat.getColor(context, R.color.meetingRed));
        meetingStartHolder.timeText.setTextColor(ContextCompat.getColor(context, R.color.meetingRed));
        meetingStartHolder.locationText.setTextColor(ContextCompat.getColor(context, R.color.meetingRed));
        meetingStartHolder.reasonIcon.setVisibility(View.INVISIBLE);
        break;
      case "EM":
      case "SM":

        holder.itemView.setVisibility(View.VISIBLE);

        TaskRouteViewHolder meetingViewIn = (TaskRouteViewHolder)holder;
        meetingViewIn.typeText.setText("Task");
        // A non-blank end time produces a range: "08:00" and "12:00" give "08:00 - 12:00". With no
        // end time, showOngoing adds "\n(Ongoing)"; otherwise only the start time is shown.
        if(route.getEndTime() != null && !route.getEndTime().trim().isEmpty())
          meetingViewIn.timeText.setText(route.getTime() + " - " + route.getEndTime());
        else {
          if(showOngoing)
            meetingViewIn.timeText.setText(route.getTime() + "\n(Ongoing)");
          else meetingViewIn.timeText.setText(route.getTime());
        }
        // Location comes straight from getLocation() here, not from a company name and address.
        meetingViewIn.locationText.setText(route.getLocation());
        // Only task rows show the icon; the other flags leave it INVISIBLE, so it still holds its
        // space.
        meetingViewIn.reasonIcon.setVisibility(View.VISIBLE);
        break;
      case "SD":

        holder.itemView.setVisibility(View.VISIBLE);

        TaskRouteViewHolder meetingFinishHolder = (TaskRouteViewHolder)holder;
        meetingFinishHolder.typeText.setText(route.getType());
        meetingFinishHolder.timeText.setText(route.getTime());
        meetingFinishHolder.locationText.setText(route.getLocation());

        meetingFinishHolder.typeText.setTextColor(ContextCompat.getColor(context, R.color.meetingGreen));
        meetingFinishHolder.timeText.setTextColor(ContextCompat.getColor(context, R.color.meetingGreen));
        meetingFinishHolder.locationText.setTextColor(ContextCompat.getColor(context, R.color.meetingGreen));
        meetingFinishHolder.reasonIcon.setVisibility(View.INVISIBLE);
        break;

      default:
        // Zero-size layout params collapse the row; GONE alone would keep its slot in the list.
        holder.itemView.setVisibility(View.GONE);
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        break;
    }

    ((TaskRouteViewHolder) holder).reasonIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        String cannedRemark = route.getRemark();

        // An empty remark falls back to a fixed message, so the tooltip is never blank.
        if(cannedRemark.isEmpty())
          cannedRemark = "No description found";

        // The tooltip is anchored to this row's icon at the start side, without animation, and its
        // body and arrow share one background color.
        new SimpleTooltip.Builder(context)
                        .anchorView(((TaskRouteViewHolder) holder).reasonIcon)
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
    // rowView is overwritten by each new holder; the returned holder keeps its own view
    // references.
    rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_route_punch, parent, false);
    return new TaskRouteViewHolder(rowView);
  }

  public GeoTracking getItem(int position) {
    return routePoints.get(position);
  }

  /**
   * Resolves the row's child views once per holder, so binding avoids repeated lookups.
   */
  class TaskRouteViewHolder extends RecyclerView.ViewHolder {
    protected LinearLayout rowLayout;
    protected TextView typeText, timeText, locationText;
    protected ImageView reasonIcon;

    public TaskRouteViewHolder(View v) {
      super(v);

      typeText = (TextView) v.findViewById(R.id.tvType);
      timeText = (TextView) v.findViewById(R.id.tvTime);
      locationText = (TextView) v.findViewById(R.id.tvLocation);
      reasonIcon = (ImageView) v.findViewById(R.id.imgReason);

      rowLayout = (LinearLayout) v.findViewById(R.id.loRow);
    }
  }
}
