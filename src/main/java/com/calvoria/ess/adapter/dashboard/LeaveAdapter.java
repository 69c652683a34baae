/*
 * Shows leave balances as pages in a RecyclerView. The caller groups the leaves into lists, and
 * each list fills one row_leave_dashboard item. The holder looks up four LeaveCell slots and two
 * row containers once. onBindViewHolder sets the bottom row's visibility and then fills or hides
 * each slot from that page's list; errors are caught and logged so that one bad page does not stop
 * the list.
 */
package com.calvoria.ess.adapter.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calvoria.ess.R;
import com.calvoria.ess.custom.leave.LeaveCell;
import com.calvoria.ess.model.response.DashboardDataResponse;

import java.util.ArrayList;

/**
 * Each item is one page of up to four leave balances, laid out as two rows of two cells.
 */
public class LeaveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public Context context;
    public ArrayList<ArrayList<DashboardDataResponse.DashboardLeave>> leaves;
    View rowView;

    public LeaveAdapter(Context c, ArrayList<ArrayList<DashboardDataResponse.DashboardLeave>> leaves) {
        this.context = c;
        this.leaves = leaves;
    }

    @Override
    public int getItemCount() {
        // Counts pages, not leaves: 7 leaves grouped in fours give 2 items.
        return leaves.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        ArrayList<DashboardDataResponse.DashboardLeave> list = getLeaves(pos);

        LeaveHolder leaveHolder = (LeaveHolder) holder;
        LeaveCell[] cells = leaveHolder.cells;

        // The bottom row's visibility is decided from page 0's size, not this page's: a first page
        // of 3 keeps the bottom row on every page, and a first page of 2 removes it everywhere.
        try {
            // Pages of pairs (fewer than four leaves in all) need only the top row.
            leaveHolder.bottomRow.setVisibility(leaves.get(0).size() > 2 ? View.VISIBLE : View.GONE);
            // Cells past the end of the page's list become INVISIBLE, not GONE, so they still take
            // their space and the columns line up.
            for (int i = 0; i < cells.length; i++) {
                // Example: a page of 3 fills cells 0 to 2 and hides cell 3, and a page of 1 fills
                // only cell 0. Visibility is set on each pass, so a recycled cell that was hidden
                // before is shown again.
                if (i >= list.size()) {
                    cells[i].setVisibility(View.INVISIBLE);
                } else {
                    cells[i].setVisibility(View.VISIBLE);
                    cells[i].setData(list.get(i));
                }
            }
        } catch (Exception e) {
            // A failure partway leaves the earlier cells updated and the later ones as the
            // recycled view last showed them.
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_leave_dashboard, parent, false);
        return new LeaveHolder(rowView);
    }

    public ArrayList<DashboardDataResponse.DashboardLeave> getLeaves(int position)
    {
        // Returns the page list itself, not a copy.
        return leaves.get(position);
    }

    class LeaveHolder extends RecyclerView.ViewHolder
    {
        /**
         * Four slots, one for each cell id cell1 to cell4 in the row layout.
         */
        public LeaveCell cells[] = new LeaveCell[4];
        View topRow, bottomRow;

        public LeaveHolder(View view) {
            super(view);
            topRow = view.findViewById(R.id.loRow1);
            bottomRow = view.findViewById(R.id.loRow2);

            // The index order sets the fill order: the page's first leave goes to cell1 and its
            // fourth to cell4.
            cells[0] = (LeaveCell) view.findViewById(R.id.cell1);
            cells[1] = (LeaveCell) view.findViewById(R.id.cell2);
            cells[2] = (LeaveCell) view.findViewById(R.id.cell3);
            cells[3] = (LeaveCell) view.findViewById(R.id.cell4);
        }
    }
}
