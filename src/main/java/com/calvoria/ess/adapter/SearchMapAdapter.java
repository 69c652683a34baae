/*
 * Shows employees as name-only rows in the outdoor status screen's search. When a row's ripple
 * finishes, it asks the fragment to open that employee's detail by row index. Binding reads
 * straight from the list given to the constructor, so the fragment must notify the adapter after
 * changing it.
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
import com.calvoria.ess.fragments.outdoor.OutdoorStatusFragment;
import com.calvoria.ess.model.Employee;

import java.util.List;

public class SearchMapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Context context;
    OutdoorStatusFragment listener;
    private List<Employee> employees;
    View rowView;

    public SearchMapAdapter(Context c, List<Employee> employees, OutdoorStatusFragment listener) {
        this.context = c;
        this.employees = employees;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return employees.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Employee employee = getEmployee(position);

        // Only SearchMapHolder is ever created, so this cast holds for every row.
        final SearchMapHolder holder = (SearchMapHolder) viewHolder;

        holder.nameView.setText(employee.getEmpName());
        holder.rippleView.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // No listener means the tap is ignored; the index is fixed when the row was bound,
                // and a later rebind replaces the listener with the new position.
                if (listener != null)
                    listener.openEmployeeDetail(position);
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row its layout params;
        // RecyclerView adds the row to the list itself.
        rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search_map, parent, false);
        return new SearchMapHolder(rowView);
    }

    public Employee getEmployee(int position)
    {
        return employees.get(position);
    }

    class SearchMapHolder extends RecyclerView.ViewHolder
    {
        protected LinearLayout rowLayout;
        protected TextView nameView;
        RippleView rippleView;

        public SearchMapHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.tvName);
            this.rippleView = (RippleView) view.findViewById(R.id.rpl);
            this.rowLayout = (LinearLayout) view.findViewById(R.id.loRow);
        }
    }
}
