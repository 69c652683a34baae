/*
 * Lists the footer entries of the monthly attendance graph as text rows from row_graph_footer,
 * each showing an entry name, a colon and its value. It uses the same create, bind and lookup
 * cycle as the graph row adapter, without an icon.
 */
package com.calvoria.ess.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvoria.ess.R;
import com.calvoria.ess.fragments.DashboardFragment;
import com.calvoria.ess.model.response.MonthlyAttendanceResponse;

import java.util.List;

// This adapter shows the graph footer items as "name: value"
public class GraphFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, taken by reference from the constructor's graphFields argument. It must be
     * non-null, because getItemCount reads its size.
     */
    private List<MonthlyAttendanceResponse.GraphFields> footerFields;
    private Context context;
    View rowView;
    DashboardFragment listener;

    public GraphFooterAdapter(Context context, List<MonthlyAttendanceResponse.GraphFields> graphFields, DashboardFragment listener) {
        this.context = context;
        this.footerFields = graphFields;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return footerFields.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder branchViewHolder, int position) {
        final MonthlyAttendanceResponse.GraphFields fields = getGraphField(position);

        FooterViewHolder holder = (FooterViewHolder) branchViewHolder;
        // The separator is added here, so an entry named Present with value 20 shows as "Present:
        // " beside "20".
        holder.label.setText(fields.getFieldName() + ": ");
        holder.value.setText(fields.getFieldValue());

        // A long press on the row is consumed and does nothing else.
        holder.rowLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                return true;
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_graph_footer, parent, false);
        return new FooterViewHolder(rowView);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public MonthlyAttendanceResponse.GraphFields getGraphField(int position) {
        return footerFields.get(position);
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        protected TextView label;
        protected TextView value;
        protected View rowLayout;

        public FooterViewHolder(View view) {
            super(view);

            label = (TextView) view.findViewById(R.id.tvLabel);
            value = (TextView) view.findViewById(R.id.tvValue);
            rowLayout = view.findViewById(R.id.loRow);
        }
    }
}
