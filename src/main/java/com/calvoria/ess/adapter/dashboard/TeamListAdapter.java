/*
 * Binds team members to row_my_team rows in a RecyclerView. Each bind writes the name and three
 * time columns, sets the visibility of the location and team buttons, and attaches three ripple
 * listeners that pass the row position to MyTeamFragment. isManager is fixed at construction and
 * decides, for the whole list, whether the team column exists. Each member's own flags then decide
 * what each row shows.
 */
package com.calvoria.ess.adapter.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.calvoria.ess.R;
import com.calvoria.ess.fragments2.MyTeamFragment;
import com.calvoria.ess.model.response.GetTeamResponse;

import java.util.List;

/**
 * One row per team member with first in, last out and work hours. Tapping the row opens the
 * member's attendance; the location and team buttons open the remote work map and the member's own
 * team.
 */
public class TeamListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Context context;
    MyTeamFragment listener;
    private List<GetTeamResponse.TeamMember> members;
    /**
     * True when at least one member has a team of their own; only then is the team column shown.
     */
    boolean isManager;
    View rowView;

    public TeamListAdapter(Context c, List<GetTeamResponse.TeamMember> members, boolean isManager, MyTeamFragment listener) {
        this.context = c;
        this.members = members;
        this.isManager = isManager;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Follows the list passed in by reference; an empty list shows no rows.
        return members.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GetTeamResponse.TeamMember member = getMember(position);

        final TeamHolder holder = (TeamHolder) viewHolder;

        holder.nameView.setText(member.getEmpName());
        holder.firstInView.setText(member.getFirstIn());
        holder.lastOutView.setText(member.getLastOut());
        holder.workHoursView.setText(member.getWorkHours());

        // The location button shows only for members who punch by location. The team column is
        // kept (invisible) on rows without a team so the columns line up.
        holder.geoRipple.setVisibility(member.isGeo() ? View.VISIBLE : View.INVISIBLE);
        // Column rule: with isManager false the button is GONE on every row; with it true, members
        // who have a team get VISIBLE and the rest get INVISIBLE. Example: isManager true and
        // member.isManager() false give INVISIBLE.
        if (isManager)
            holder.teamRipple.setVisibility(member.isManager() ? View.VISIBLE : View.INVISIBLE);
        else
            holder.teamRipple.setVisibility(View.GONE);

        // The fragment is told only the row index captured at bind time.
        holder.rowRipple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // A null fragment makes all three taps do nothing.
                if (listener != null)
                    listener.openAttendance(position);
            }
        });
        // Attached whether or not the location button is shown.
        holder.geoRipple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if (listener != null)
                    listener.openRemoteWorkGeo(position);
            }
        });
        // Attached even when the team column is GONE.
        holder.teamRipple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if (listener != null)
                    listener.openMyTeam(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_my_team, parent, false);
        return new TeamHolder(rowView);
    }

    public GetTeamResponse.TeamMember getMember(int position)
    {
        // A position outside the list throws IndexOutOfBoundsException.
        return members.get(position);
    }

    class TeamHolder extends RecyclerView.ViewHolder
    {
        protected TextView nameView, firstInView, lastOutView, workHoursView;
        protected RippleView rowRipple, geoRipple, teamRipple;

        public TeamHolder(View view) {
            super(view);
            // tvCol1 to tvCol3 take first in, last out and work hours, in the order
            // onBindViewHolder writes them.
            this.nameView = (TextView) view.findViewById(R.id.tvName);
            this.firstInView = (TextView) view.findViewById(R.id.tvCol1);
            this.lastOutView = (TextView) view.findViewById(R.id.tvCol2);
            this.workHoursView = (TextView) view.findViewById(R.id.tvCol3);
            // rplRow wraps the whole row for the attendance tap; rplGeo and rplTeam are the two
            // buttons.
            this.rowRipple = (RippleView) view.findViewById(R.id.rplRow);
            this.geoRipple = (RippleView) view.findViewById(R.id.rplGeo);
            this.teamRipple = (RippleView) view.findViewById(R.id.rplTeam);
        }
    }
}
