/*
 * Shows one attendance row per day in a RecyclerView, with a date cell and up to five value
 * columns whose content depends on the header's flags. The constructor turns each enabled header
 * flag into a label in one of five static label lists. onBindViewHolder reads the label at the
 * matching static column index to choose which AttendanceSheet field and colour fill that column.
 * Because the lists and indices are static, every instance shares them and the most recently
 * constructed adapter decides the labels. Each index must stay below its list's size whenever a
 * row is bound. A long press on a row passes its position to the fragment's onDayClicked.
 */
package com.calvoria.ess.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calvoria.ess.R;
import com.calvoria.ess.fragments.AttendanceFragment;
import com.calvoria.ess.model.AttendanceSheet;
import com.calvoria.ess.model.AttendanceSheetHeader;

import java.util.ArrayList;
import java.util.List;

public class AttendanceSheetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<AttendanceSheet> sheets;
    /**
     * Column 1 labels, in the order the constructor tests their flags. Each construction replaces
     * this list, so its contents come from the last header given to any instance; the lists for
     * columns 2 to 5 follow the same rule.
     */
    public static ArrayList<String> group1Labels = new ArrayList<>();
    public static ArrayList<String> group2Labels = new ArrayList<>();
    public static ArrayList<String> group3Labels = new ArrayList<>();
    public static ArrayList<String> group4Labels = new ArrayList<>();
    public static ArrayList<String> group5Labels = new ArrayList<>();

    // Index of the label currently shown in each column group
    public static int colIndex1 = 0;
    public static int colIndex2 = 0;
    public static int colIndex3 = 0;
    public static int colIndex4 = 0;
    public static int colIndex5 = 0;

    /**
     * Receives long presses through onDayClicked and must be non-null by the time a row is
     * long-pressed.
     */
    AttendanceFragment listener;
    View rowView;
    /**
     * Supplies the flags that build the label lists and, at bind time, whether the date cell is
     * shown.
     */
    AttendanceSheetHeader header;

    public AttendanceSheetAdapter(Context context, List<AttendanceSheet> sheets, AttendanceSheetHeader header, AttendanceFragment listener) {
        this.context = context;
        this.sheets = sheets;
        this.listener = listener;

        this.header = header;

        // Replacing the lists drops labels from any earlier header before the flags below add new
        // ones.
        group1Labels = new ArrayList<>();
        group2Labels = new ArrayList<>();
        group3Labels = new ArrayList<>();
        group4Labels = new ArrayList<>();
        group5Labels = new ArrayList<>();
        

        // Labels are appended in the order the flags are tested, which fixes each label's index.
        // For example, with Status off and Hours and Shift on, group1Labels is [Hours, Shift], so
        // colIndex1 = 1 shows Shift.
        if (header.getIsStatus()) {
            group1Labels.add("Status");
        }
        if (header.getIsWorkHour()) {
            group1Labels.add("Hours");
        }
        if (header.getIsShift()) {
            group1Labels.add("Shift");
        }

        if (header.getIsFirstIn()) {
            group2Labels.add("In");
        }
        if (header.getIsLate()) {
            group2Labels.add("Late");
        }

        if (header.getIsLastOut()) {
            group3Labels.add("Out");
        }
        if (header.getIsEarly()) {
            group3Labels.add("Early");
        }

        // Leave is added before OT, so with both flags on, colIndex4 = 0 shows Leave and 1 shows
        // OT.
        if (header.getIsLeave()) {
            group4Labels.add("Leave");
        }
        if (header.getIsOverTime()) {
            group4Labels.add("OT");
        }

        // Column 5 can hold up to three labels, so colIndex5 may range from 0 to 2 when all three
        // flags are on.
        if (header.getIsTour()) {
            group5Labels.add("Tour");
        }
        if (header.getIsOutDoorDuty()) {
            group5Labels.add("OD");
        }
        if (header.getIsWorkPlace()) {
            group5Labels.add("Place");
        }
    }

    /**
     * Points every column back at its first label. With a new header that has fewer labels, this
     * keeps each index inside its list's bounds, since index 0 exists in any non-empty list.
     */
    public static void resetIndices() {
        colIndex1 = 0;
        colIndex2 = 0;
        colIndex3 = 0;
        colIndex4 = 0;
        colIndex5 = 0;
    }

    @Override
    public int getItemCount() {
        // One row per AttendanceSheet; an empty list shows no rows.
        return sheets.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        final AttendanceSheet sheet = getItem(position);
        // Opting out of recycling keeps this holder bound to one day, so colours set conditionally
        // below do not carry over to another day's row.
        holder.setIsRecyclable(false);
        final AttendanceSheetViewHolder sheetViewHolder = (AttendanceSheetViewHolder) holder;
        sheetViewHolder.dateText.setText(String.valueOf(sheet.getDay()));
        // When getDateColor() is empty, the date keeps its layout colour. A non-empty value must
        // be in a form Color.parseColor accepts, such as #RRGGBB, or the call throws
        // IllegalArgumentException.
        if (!sheet.getDateColor().isEmpty()) {
            sheetViewHolder.dateText.setTextColor(Color.parseColor(sheet.getDateColor()));
        }
        
        // The boxes are cleared first, so a column's box gets a colour only from the branch below
        // that finds an empty or "-" value.
        sheetViewHolder.boxCol4.setBackgroundColor(ContextCompat.getColor(context, R.color.transperant));
        sheetViewHolder.boxCol5.setBackgroundColor(ContextCompat.getColor(context, R.color.transperant));


        // A column with no labels is skipped here and hidden further down. Otherwise colIndex1
        // must be below group1Labels.size(), or get throws IndexOutOfBoundsException.
        if (group1Labels.size() > 0) {
            String label = group1Labels.get(colIndex1);
            // Status and Shift colour the text only when a colour is given; Hours never changes
            // the text colour.
            switch (label) {
                case "Status":
                    sheetViewHolder.col1Text.setText(sheet.getStatus());
                    if (sheet.getStatusColor() != null && !sheet.getStatusColor().isEmpty()) {
                        sheetViewHolder.col1Text.setTextColor(Color.parseColor(sheet.getStatusColor()));
                    }
                    break;
                case "Hours":
                    sheetViewHolder.col1Text.setText(sheet.getWorkHour());
                    break;
                case "Shift":
                    sheetViewHolder.col1Text.setText(sheet.getShift());
                    if (sheet.getShiftColor() != null && !sheet.getShiftColor().isEmpty()) {
                        sheetViewHolder.col1Text.setTextColor(Color.parseColor(sheet.getShiftColor()));
                    }
                    break;
            }
        }

        // Column 2 shows the first punch-in or the late value; both colour their text only when a
        // colour is given.
        if (group2Labels.size() > 0) {
            String label = group2Labels.get(colIndex2);
            switch (label) {
                case "In":
                    sheetViewHolder.col2Text.setText(sheet.getFirstIn());
                    if (sheet.getFirstInColor() != null && !sheet.getFirstInColor().isEmpty()) {
                        sheetViewHolder.col2Text.setTextColor(Color.parseColor(sheet.getFirstInColor()));
                    }
                    break;
                case "Late":
                    sheetViewHolder.col2Text.setText(sheet.getLate());
                    if (sheet.getLateColor() != null && !sheet.getLateColor().isEmpty()) {
                        sheetViewHolder.col2Text.setTextColor(Color.parseColor(sheet.getLateColor()));
                    }
                    break;
            }
        }
        
        // Column 3 mirrors column 2 for the last punch-out and the early value.
        if (group3Labels.size() > 0) {
            String label = group3Labels.get(colIndex3);
            switch (label) {
                case "Out":
                    sheetViewHolder.col3Text.setText(sheet.getLastOut());
                    if (sheet.getLastOutColor() != null && !sheet.getLastOutColor().isEmpty()) {
                        sheetViewHolder.col3Text.setTextColor(Color.parseColor(sheet.getLastOutColor()));
                    }
                    break;
                case "Early":
                    sheetViewHolder.col3Text.setText(sheet.getEarly());
                    if (sheet.getEarlyColor() != null && !sheet.getEarlyColor().isEmpty()) {
                        sheetViewHolder.col3Text.setTextColor(Color.parseColor(sheet.getEarlyColor()));
                    }
                    break;
            }
        }

        
        // An empty or "-" value is shown as a coloured box instead of coloured text
        if (group4Labels.size() > 0) {
            String label = group4Labels.get(colIndex4);
            switch (label) {
                case "OT":
                    sheetViewHolder.col4Text.setText(sheet.getOverTime());
                    if (sheet.getOverTimeColor() != null && !sheet.getOverTimeColor().isEmpty()) {
                        // The value is trimmed before the dash test. For example, an OT value of "
                        // - " with colour #FF0000 shows an empty cell on a red box, while "2:30"
                        // with the same colour shows red text. Without a colour, the value is
                        // shown as plain text either way.
                        if (sheet.getOverTime().trim().equals("-") || sheet.getOverTime().isEmpty()) {
                            sheetViewHolder.col4Text.setText("");
                            sheetViewHolder.boxCol4.setBackgroundColor(Color.parseColor(sheet.getOverTimeColor()));
                        } else {
                            sheetViewHolder.col4Text.setTextColor(Color.parseColor(sheet.getOverTimeColor()));
                        }
                    }
                    break;
                case "Leave":
                    sheetViewHolder.col4Text.setText(sheet.getLeave());
                    if (sheet.getLeaveColor() != null && !sheet.getLeaveColor().isEmpty()) {
                        if (sheet.getLeave().trim().equals("-") || sheet.getLeave().isEmpty()) {
                            sheetViewHolder.col4Text.setText("");
                            sheetViewHolder.boxCol4.setBackgroundColor(Color.parseColor(sheet.getLeaveColor()));
                        } else {
                            sheetViewHolder.col4Text.setTextColor(Color.parseColor(sheet.getLeaveColor()));
                        }
                    }
                    break;
            }
        }
        
        
        // Column 5 applies the same empty-or-dash rule as column 4 to Tour, OD and Place, using
        // boxCol5.
        if (group5Labels.size() > 0) {
            String label = group5Labels.get(colIndex5);
            switch (label) {
                case "Tour":
                    sheetViewHolder.col5Text.setText(sheet.getTour());
                    if (sheet.getTourColor() != null && !sheet.getTourColor().isEmpty()) {
                        if (sheet.getTour().trim().equals("-") || sheet.getTour().isEmpty()) {
                            sheetViewHolder.col5Text.setText("");
                            sheetViewHolder.boxCol5.setBackgroundColor(Color.parseColor(sheet.getTourColor()));
                        } else {
                            sheetViewHolder.col5Text.setTextColor(Color.parseColor(sheet.getTourColor()));
                        }
                    }
                    break;
                case "OD":
                    sheetViewHolder.col5Text.setText(sheet.getOutDoorDuty());
                    if (sheet.getOutDoorDutyColor() != null && !sheet.getOutDoorDutyColor().isEmpty()) {
                        if (sheet.getOutDoorDuty().trim().equals("-") || sheet.getOutDoorDuty().isEmpty()) {
                            sheetViewHolder.col5Text.setText("");
                            sheetViewHolder.boxCol5.setBackgroundColor(Color.parseColor(sheet.getOutDoorDutyColor()));
                        } else {
                            sheetViewHolder.col5Text.setTextColor(Color.parseColor(sheet.getOutDoorDutyColor()));
                        }
                    }
                    break;
                case "Place":
                    sheetViewHolder.col5Text.setText(sheet.getWorkPlace());
                    if (sheet.getWorkPlaceColor() != null && !sheet.getWorkPlaceColor().isEmpty()) {
                        if (sheet.getWorkPlace().trim().equals("-") || sheet.getWorkPlace().isEmpty()) {
                            sheetViewHolder.col5Text.setText("");
                            sheetViewHolder.boxCol5.setBackgroundColor(Color.parseColor(sheet.getWorkPlaceColor()));
                        } else {
                            sheetViewHolder.col5Text.setTextColor(Color.parseColor(sheet.getWorkPlaceColor()));
                        }
                    }
                    break;
            }
        }

        // Visibility is set on every bind. A column whose label list is empty is made GONE, while
        // the date cell follows the header flag rather than a label list.
        sheetViewHolder.dateCell.setVisibility(header.getIsDate() ? View.VISIBLE : View.GONE);
        sheetViewHolder.cell1.setVisibility(group1Labels.size() == 0 ? View.GONE : View.VISIBLE);
        sheetViewHolder.cell2.setVisibility(group2Labels.size() == 0 ? View.GONE : View.VISIBLE);
        sheetViewHolder.cell3.setVisibility(group3Labels.size() == 0 ? View.GONE : View.VISIBLE);
        sheetViewHolder.cell4.setVisibility(group4Labels.size() == 0 ? View.GONE : View.VISIBLE);
        sheetViewHolder.cell5.setVisibility(group5Labels.size() == 0 ? View.GONE : View.VISIBLE);
        
        
        // The click uses the position from this bind. Returning true consumes the long press.
        sheetViewHolder.rowLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                {
                    listener.onDayClicked(position);
                }
                return true;
            }
        });

    }

    /**
     * Caches the row's views, looked up by id in row_attendence_sheet, so binding needs no
     * lookups. Each cast must match the view type the layout uses for that id.
     */
    class AttendanceSheetViewHolder extends RecyclerView.ViewHolder {

        protected TextView dateText;
        protected TextView col1Text;
        protected TextView col2Text;
        protected TextView col3Text;
        protected TextView col4Text;
        protected TextView col5Text;

        /**
         * Background views behind columns 4 and 5. They are coloured when the column shows an
         * empty or "-" value.
         */
        protected View boxCol4;
        protected View boxCol5;

        /**
         * Whole cells whose visibility follows whether their column has any labels; dateCell
         * follows the header's date flag.
         */
        protected View dateCell;
        protected View cell1;
        protected View cell2;
        protected View cell3;
        protected View cell4;
        protected View cell5;
        
        protected LinearLayout rowLayout;

        public AttendanceSheetViewHolder(View itemView) {
            super(itemView);

            this.dateText = (TextView) itemView.findViewById(R.id.tvDate);
            this.col1Text = (TextView) itemView.findViewById(R.id.tvCol1);
            this.col2Text = (TextView) itemView.findViewById(R.id.tvCol2);
            this.col3Text = (TextView) itemView.findViewById(R.id.tvCol3);
            this.col4Text = (TextView) itemView.findViewById(R.id.tvCol4);
            this.col5Text = (TextView) itemView.findViewById(R.id.tvCol5);

            this.boxCol4 = itemView.findViewById(R.id.boxCol4);
            this.boxCol5 = itemView.findViewById(R.id.boxCol5);

            this.dateCell = itemView.findViewById(R.id.cellColDate);
            this.cell1 = itemView.findViewById(R.id.cellCol1);
            this.cell2 = itemView.findViewById(R.id.cellCol2);
            this.cell3 = itemView.findViewById(R.id.cellCol3);
            this.cell4 = itemView.findViewById(R.id.cellCol4);
            this.cell5 = itemView.findViewById(R.id.cellCol5);

            this.rowLayout = (LinearLayout) itemView.findViewById(R.id.loRow);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so every holder is an AttendanceSheetViewHolder, which the
        // cast in onBindViewHolder relies on. attachToRoot is false because RecyclerView adds the
        // row itself.
        rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_attendence_sheet, parent, false);
        return new AttendanceSheetViewHolder(rowView);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getItemCount() - 1.
     */
    public AttendanceSheet getItem(int position) {
        return sheets.get(position);
    }


}
