/*
 * Lays out dashboard holidays in rows of five cells, with each adapter item being one inner list
 * of holidays. Binding fills one cell per holiday in order and makes the unused cells invisible. A
 * short last row therefore keeps its cells in the same columns as the full rows above.
 */
package com.calvoria.ess.adapter.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calvoria.ess.R;
import com.calvoria.ess.custom.holiday.HolidayCell;
import com.calvoria.ess.model.response.DashboardDataResponse;

import java.util.ArrayList;

public class HolidayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public Context context;
    public ArrayList<ArrayList<DashboardDataResponse.Holiday>> holidays;
    View rowView;

    public HolidayAdapter(Context c, ArrayList<ArrayList<DashboardDataResponse.Holiday>> holidays) {
        this.context = c;
        this.holidays = holidays;
    }

    @Override
    public int getItemCount() {
        return holidays.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        ArrayList<DashboardDataResponse.Holiday> list = getHolidays(pos);

        HolidayCell[] cells = ((HolidayHolder) holder).cells;

        // Any exception while filling cells is logged and swallowed, leaving the cells not yet
        // reached as they were.
        try {
            // The loop runs over the five cells, not over the list: an empty list hides all five,
            // and holidays past the fifth are never shown.
            for (int i = 0; i < cells.length; i++) {
                if (i >= list.size()) {
                    // INVISIBLE rather than GONE keeps the cell's space in the row.
                    cells[i].setVisibility(View.INVISIBLE);
                } else {
                    cells[i].setVisibility(View.VISIBLE);
                    cells[i].setModel(list.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_holiday_dashboard, parent, false);
        return new HolidayHolder(rowView);
    }

    public ArrayList<DashboardDataResponse.Holiday> getHolidays(int position)
    {
        return holidays.get(position);
    }

    class HolidayHolder extends RecyclerView.ViewHolder
    {
        /**
         * Fixed at five slots, filled in order from cell1 to cell5 in the constructor.
         */
        public HolidayCell cells[] = new HolidayCell[5];
        View rowView;

        public HolidayHolder(View view) {
            super(view);
            rowView = view.findViewById(R.id.loRow);

            cells[0] = (HolidayCell) view.findViewById(R.id.cell1);
            cells[1] = (HolidayCell) view.findViewById(R.id.cell2);
            cells[2] = (HolidayCell) view.findViewById(R.id.cell3);
            cells[3] = (HolidayCell) view.findViewById(R.id.cell4);
            cells[4] = (HolidayCell) view.findViewById(R.id.cell5);
        }
    }
}
