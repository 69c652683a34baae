/*
 * Shows employees from a search as rows that carry only their names. Once the ripple animation
 * finishes, it reports the tapped row's index back to the search activity. The list is held by
 * reference and read afresh on every count and bind.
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
import com.calvoria.ess.activities.SearchEmployeeActivity;
import com.calvoria.ess.model.Employee;

import java.util.List;

public class SearchEmployeeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Context context;
    SearchEmployeeActivity activity;
    private List<Employee> employees;
    View rowView;

    public SearchEmployeeAdapter(Context c, List<Employee> employees, SearchEmployeeActivity activity) {
        this.context = c;
        this.employees = employees;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return employees.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Employee employee = getEmployee(position);

        // The cast holds because onCreateViewHolder only ever returns EmployeeHolder.
        final EmployeeHolder holder = (EmployeeHolder) viewHolder;

        holder.nameView.setText(employee.getEmpName());
        // Listening for ripple completion rather than a plain click lets the animation play out
        // before the activity acts.
        holder.rippleView.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // A null activity turns taps into no-ops; the index passed is the one captured at
                // bind time, so the activity must resolve it against the list it gave this
                // adapter.
                if (activity != null)
                    activity.returnSelectedEmployee(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows reuse the row_apply_application layout, which supplies the tvName, rpl and loRow
        // views the holder looks up.
        rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_apply_application, parent, false);
        return new EmployeeHolder(rowView);
    }

    public Employee getEmployee(int position)
    {
        return employees.get(position);
    }

    class EmployeeHolder extends RecyclerView.ViewHolder
    {
        protected LinearLayout rowLayout;
        protected TextView nameView;
        RippleView rippleView;

        public EmployeeHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.tvName);
            this.rippleView = (RippleView) view.findViewById(R.id.rpl);
            this.rowLayout = (LinearLayout) view.findViewById(R.id.loRow);
        }
    }
}
