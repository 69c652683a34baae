/*
 * Binds the graph legend entries from the monthly attendance response to rows of the row_graph
 * layout, one row per entry. Each row shows a tinted icon, a name and a value. RecyclerView calls
 * onCreateViewHolder to inflate a row and wrap its views in a GraphViewHolder, then
 * onBindViewHolder fills that row from the entry that getGraphField returns for the position. The
 * list is held by reference, so changes to it appear only after the owner notifies the adapter.
 */
package com.calvoria.ess.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvoria.ess.R;
import com.calvoria.ess.fragments.DashboardFragment;
import com.calvoria.ess.model.response.MonthlyAttendanceResponse;

import java.util.List;

// This adapter shows the graph items
public class GraphAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Entries in display order. The list must be non-null, because getItemCount reads its size
     * directly.
     */
    private List<MonthlyAttendanceResponse.GraphFields> graphFields;
    private Context context;
    View rowView;
    DashboardFragment listener;

    public GraphAdapter(Context context, List<MonthlyAttendanceResponse.GraphFields> graphFields, DashboardFragment listener) {
        this.context = context;
        this.graphFields = graphFields;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return graphFields.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder branchViewHolder, int position) {
        final MonthlyAttendanceResponse.GraphFields fields = getGraphField(position);

        GraphViewHolder holder = (GraphViewHolder) branchViewHolder;
        // Color.parseColor turns the entry's color string into a color and throws
        // IllegalArgumentException for text it cannot read, such as an empty string. MULTIPLY
        // blends the color over the icon's own pixels.
        holder.icon.setColorFilter(Color.parseColor(fields.getColor()), PorterDuff.Mode.MULTIPLY);
        holder.label.setText(fields.getFieldName());
        holder.value.setText(fields.getFieldValue());

        // Returning true marks every long press as consumed, so the event goes no further than
        // this row.
        holder.rowLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                return true;
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_graph, parent, false);
        return new GraphViewHolder(rowView);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public MonthlyAttendanceResponse.GraphFields getGraphField(int position) {
        return graphFields.get(position);
    }

    class GraphViewHolder extends RecyclerView.ViewHolder {
        protected TextView label;
        protected TextView value;
        protected ImageView icon;
        protected View rowLayout;

        public GraphViewHolder(View view) {
            super(view);

            label = (TextView) view.findViewById(R.id.tvLabel);
            value = (TextView) view.findViewById(R.id.tvValue);
            icon = (ImageView) view.findViewById(R.id.img);
            rowLayout = view.findViewById(R.id.loRow);
        }
    }
}
