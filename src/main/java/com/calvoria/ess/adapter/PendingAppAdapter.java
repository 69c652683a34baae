/*
 * Fills rows of pending applications for a grant or reject screen, choosing what three columns
 * show from each application's type. onBindViewHolder switches on the app type to build header and
 * text pairs, writes the texts into the row with dashes for blanks, and passes the headers to
 * SanctionGrantRejectActivity. Check box changes are stored on the PendingApp and reported back so
 * the activity can refresh its select-all state. Tapping the third column or the reason icon opens
 * a tooltip. For RemoteWork from API version 4.5, a third-column tap instead hands the position to
 * the activity to show task details.
 */
package com.calvoria.ess.adapter;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import com.calvoria.ess.R;
import com.calvoria.ess.activities.sanction.SanctionGrantRejectActivity;
import com.calvoria.ess.model.ApplicationType;
import com.calvoria.ess.model.PendingApp;
import com.calvoria.ess.util.AppUtils;

import java.util.List;

public class PendingAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Pending applications, one per row. Each one's checked flag is stored on the model itself,
     * and the RemoteWork branch scans the whole list.
     */
    private List<PendingApp> pendingApps;
    private Context context;
    View rowView;
    SanctionGrantRejectActivity activity;
    /**
     * Only its app code is read, when a Punches cell is tapped.
     */
    ApplicationType applicationType;

    public PendingAppAdapter(Context context, List<PendingApp> pendingApps, ApplicationType applicationType, SanctionGrantRejectActivity activity) {
        this.context = context;
        this.pendingApps = pendingApps;
        this.applicationType = applicationType;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return pendingApps.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder pendingAppViewHolder, int position) {
        final PendingApp pendingApp = getPendingApp(position);

        // Three header and text pairs filled by the switch. An app type not listed leaves all six
        // empty, so the row shows "-" in every column and the headers are blank.
        String col1Header = "", col2Header = "", col3Header = "";
        String col1Text = "", col2Text = "", col3Text = "";

        boolean hasPunches = true;

        // getAppType must return non-null, because a switch on a null String throws
        // NullPointerException.
        switch (pendingApp.getAppType()) {
            case "ShiftChange":
            case "ShiftChangeCancel":
                col1Header = "Shift";
                col2Header = "From";
                col3Header = "To";

                // Old and new shift names joined by an arrow, for example General->Night.
                col1Text = (pendingApp.getShiftName() + "->" + pendingApp.getNewShiftName());
                col2Text = AppUtils.reformatDate(pendingApp.getFromDate());
                col3Text = AppUtils.reformatDate(pendingApp.getToDate());
                break;
            case "Leave":
            case "LeaveCancel":
                col1Header = "Type";
                col2Header = "From";
                col3Header = "To";

                // For example, leave code CL with quantity 2 gives "CL(2)".
                col1Text = (pendingApp.getLeaveCode() + "(" + pendingApp.getQty() + ")");
                col2Text = AppUtils.reformatDate(pendingApp.getFromDate());
                col3Text = AppUtils.reformatDate(pendingApp.getToDate());
                break;
            case "Tour":
            case "TourCancel":
                col1Header = "Qty";
                col2Header = "From";
                col3Header = "To";

                col1Text = pendingApp.getQty();
                col2Text = AppUtils.reformatDate(pendingApp.getFromDate());
                col3Text = AppUtils.reformatDate(pendingApp.getToDate());
                break;
            case "OD":
            case "ODCancel":
            case "Mispunch":
            case "MispunchCancel":
            case "CardForgotton":
            case "CardForgottonCancel":
                col1Header = "Shift";
                col2Header = "Date";
                col3Header = "Punches";

                col1Text = pendingApp.getShiftName();
                col2Text = AppUtils.reformatDate(pendingApp.getAttendanceDate());
                // For these types, column 3 is always the Punches link, because hasPunches stays
                // at its initial true.
                col3Text = "Punches";
                break;
            case "Late":
            case "LateCancel":
                col1Header = "Hours";
                col2Header = "Date";
                col3Header = "Shift";

                col1Text = pendingApp.getLateHours();
                col2Text = AppUtils.reformatDate(pendingApp.getAttendanceDate());
                col3Text = pendingApp.getShiftName();
                break;
            case "Early":
            case "EarlyCancel":
                col1Header = "Hours";
                col2Header = "Date";
                col3Header = "Shift";

                col1Text = pendingApp.getEarlyHours();
                col2Text = AppUtils.reformatDate(pendingApp.getAttendanceDate());
                col3Text = pendingApp.getShiftName();
                break;
            case "WO":
            case "WOCancel":
                col1Header = "Shift";
                col2Header = "From";
                col3Header = "To";

                col1Text = pendingApp.getShiftName();
                col2Text = AppUtils.reformatDate(pendingApp.getFromDate());
                col3Text = AppUtils.reformatDate(pendingApp.getToDate());
                break;
            case "OverTime":
            case "OverTimeCancel":
                col1Header = "Hours";
                col2Header = "Date";
                col3Header = "Shift";

                col1Text = pendingApp.getExtraHours();
                col2Text = AppUtils.reformatDate(pendingApp.getAttendanceDate());
                col3Text = pendingApp.getShiftName();
                break;

            case "RemoteWork":
            case "RemoteWorkCancel":
                col1Header = "From";
                col2Header = "To";
                col3Header = "Punches";

                col1Text = AppUtils.reformatDate(pendingApp.getFromDate());
                col2Text = AppUtils.reformatDate(pendingApp.getToDate());

                // From API version 4.5, RemoteWork rows depend on task details instead of the
                // punch list.
                if (AppUtils.getApiVersion() >= 4.5) {
                    // The reason column is shown when any application has no task details
                    boolean showReason = false;
                    for (PendingApp app : pendingApps) {
                        if (!app.isTaskDetails()) {
                            showReason = true;
                            break;
                        }
                    }

                    if (showReason)
                        ((PendingAppViewHolder) pendingAppViewHolder).reasonLayout.setVisibility(View.VISIBLE);
                    else
                        ((PendingAppViewHolder) pendingAppViewHolder).reasonLayout.setVisibility(View.GONE);

                    // Rows with task details show the link. The rest get an empty col3Text, which
                    // becomes "-".
                    hasPunches = pendingApp.isTaskDetails();
                } else {
                    // Before 4.5, the link appears only when the punch list is non-null and
                    // non-empty.
                    hasPunches = pendingApp.getPunchList() != null && pendingApp.getPunchList().size() != 0;
                }

                col3Text = hasPunches ? "Punches" : "";
                break;
        }

        PendingAppViewHolder holder = (PendingAppViewHolder) pendingAppViewHolder;
        holder.nameText.setText(pendingApp.getEmpName());
        // The old listener is removed before setChecked so that restoring this row's state on a
        // reused holder does not write into the previous row's application or call
        // updateSelectAllState.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(pendingApp.isChecked());
        holder.col1Text.setText(col1Text);
        holder.col2Text.setText(col2Text);

        // The link text comes from the punches string resource and is read as HTML.
        // LinkMovementMethod lets its spans receive taps.
        if (col3Header.equals("Punches") && hasPunches) {
            holder.col3Text.setMovementMethod(LinkMovementMethod.getInstance());
            holder.col3Text.setText(Html.fromHtml(context.getResources().getString(R.string.punches)));
        } else {
            holder.col3Text.setText(col3Text);
        }

        // Empty cells get a dash after both paths above have set their text.
        if (holder.col1Text.getText().toString().isEmpty()) holder.col1Text.setText("-");
        if (holder.col2Text.getText().toString().isEmpty()) holder.col2Text.setText("-");
        if (holder.col3Text.getText().toString().isEmpty()) holder.col3Text.setText("-");

        holder.rowLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                return true;
            }
        });

        // Set after the checked state is restored, so only the user's changes update the model and
        // the activity's select-all state.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                pendingApp.setChecked(isChecked);
                activity.updateSelectAllState();
            }
        });

        // Copied into a final local so the anonymous listener can read it.
        final String col3Header2 = col3Header;
        holder.col3Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is attached to every row but acts only for types whose third header
                // is Punches.
                if (col3Header2.equals("Punches")) {
                    // This checks the adapter's applicationType, not this row's app type. For
                    // RemoteWork from API 4.5, the tap opens task details for this position in the
                    // activity and no tooltip is shown.
                    if (AppUtils.getApiVersion() >= 4.5 && applicationType.getAppCode().equals("RemoteWork")) {
                        activity.openTaskDetails(position);
                    } else {
                        // getPunchDetails must return a non-null list.
                        List<String> punches = pendingApp.getPunchDetails();
                        String tooltipText = "";
                        // Joins the entries with newlines and no trailing newline. For example,
                        // entries A and B give "A\nB", which is shown as "Punch Details\n\nA\nB".
                        for (int i = 0; i < punches.size(); i++) {
                            tooltipText = tooltipText + punches.get(i);

                            if (i < punches.size() - 1) {
                                tooltipText = tooltipText + "\n";
                            }
                        }

                        // An empty list, or a list holding one empty string, gives the not-found
                        // message.
                        tooltipText = tooltipText.isEmpty() ? "Punch details not found." : "Punch Details\n\n" + tooltipText;

                        // The tooltip opens below the Punches cell, with the tooltip color for
                        // both its body and its arrow.
                        SimpleTooltip.Builder tooltipHelper = new SimpleTooltip.Builder(context);
                        tooltipHelper.anchorView(holder.col3Text)
                                .text(tooltipText)
                                .gravity(Gravity.BOTTOM)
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
                }
            }
        });

        // Called on every bind, so the headers shown in the activity follow whichever row was
        // bound last.
        activity.setColumnHeaders(col1Header, col2Header, col3Header);

        holder.reasonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getReason must return non-null. An empty reason shows "No reason found".
                String reason = pendingApp.getReason();
                if (reason.isEmpty()) reason = "No reason found";

                SimpleTooltip.Builder tooltipHelper = new SimpleTooltip.Builder(context);
                // Gravity.START places the tooltip on the start side of the reason icon.
                tooltipHelper.anchorView(holder.reasonIcon)
                        .text(reason)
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
        rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_pending_app, parent, false);
        return new PendingAppViewHolder(rowView);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public PendingApp getPendingApp(int position) {
        return pendingApps.get(position);
    }

    class PendingAppViewHolder extends RecyclerView.ViewHolder {
        protected TextView nameText;
        protected TextView col1Text;
        protected TextView col2Text;
        protected TextView col3Text;
        protected LinearLayout reasonLayout;
        protected ImageView reasonIcon;
        protected CheckBox checkBox;
        protected LinearLayout rowLayout;

        public PendingAppViewHolder(View view) {
            super(view);

            nameText = (TextView) view.findViewById(R.id.tvName);
            col1Text = (TextView) view.findViewById(R.id.tvCol1);
            col2Text = (TextView) view.findViewById(R.id.tvCol2);
            col3Text = (TextView) view.findViewById(R.id.tvCol3);
            reasonLayout = (LinearLayout) view.findViewById(R.id.loReason);
            reasonIcon = (ImageView) view.findViewById(R.id.imgReason);
            checkBox = (CheckBox) view.findViewById(R.id.chkBox);
            rowLayout = (LinearLayout) view.findViewById(R.id.loRow);
        }
    }
}
