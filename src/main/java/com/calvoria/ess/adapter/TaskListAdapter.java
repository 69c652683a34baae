/*
 * Lists the tasks of a sanction request with their start and end times, hours and description, and
 * lets the user toggle each task between kept and rejected. The switch mirrors the task's rejected
 * flag: bind sets it from the model, and a tap on the ripple flips the switch and then writes the
 * result back into the same task object the activity passed in. Tasks marked deleted show a
 * rejected label instead of the toggle.
 */
package com.calvoria.ess.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.calvoria.ess.R;
import com.calvoria.ess.activities.sanction.TaskDetailsActivity;
import com.calvoria.ess.model.response.GetTaskDetailsResponse;

import java.util.List;

public class TaskListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Context context;
    TaskDetailsActivity activity;
    private List<GetTaskDetailsResponse.TaskDetails> tasks;
    View rowView;

    public TaskListAdapter(Context c, List<GetTaskDetailsResponse.TaskDetails> cells, TaskDetailsActivity activity) {
        this.context = c;
        this.tasks = cells;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        GetTaskDetailsResponse.TaskDetails task = getTask(pos);

        final TaskHolder holder = (TaskHolder) viewHolder;

        holder.startTimeView.setText(task.getStartTime());
        holder.endTimeView.setText(task.getEndTime());
        holder.hoursView.setText(task.getHours());
        holder.descriptionView.setText(task.getDescription());
        // Every bind shows the task's rejected flag, which is written only from the tap handler
        // below.
        holder.actionSwitch.setChecked(!task.isRejected());

        // The listener is replaced on each bind, so it always writes to the task currently shown
        // in this row.
        holder.actionRipple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // The switch must flip before its state is read: a kept task shows checked, the
                // tap unchecks it, and the next line stores rejected = true; tapping again
                // restores rejected = false.
                holder.actionSwitch.performClick();
                task.setRejected(!holder.actionSwitch.isChecked());
            }
        });

        // A deleted flag of "y" or "Y" shows the rejected label and hides the toggle below, so
        // deleted tasks can't be changed; the flag must be non-null since it is compared directly.
        holder.rejectedView.setVisibility(task.getDeletedFlag().equalsIgnoreCase("y") ? View.VISIBLE : View.GONE);
        holder.actionRipple.setVisibility(!task.getDeletedFlag().equalsIgnoreCase("y") ? View.VISIBLE : View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_task_list, parent, false);
        return new TaskHolder(rowView);
    }

    public GetTaskDetailsResponse.TaskDetails getTask(int position)
    {
        return tasks.get(position);
    }

    /**
     * Holds the row's views, found once, so each bind only sets text, visibility and listeners.
     */
    class TaskHolder extends RecyclerView.ViewHolder
    {
        View rowLayout;
        protected TextView startTimeView;
        protected TextView endTimeView;
        protected TextView rejectedView;
        protected TextView hoursView;
        protected TextView descriptionView;
        protected RippleView actionRipple;
        protected Switch actionSwitch;

        public TaskHolder(View view) {
            super(view);
            this.startTimeView = (TextView) view.findViewById(R.id.tvTimeStart);
            this.endTimeView = (TextView) view.findViewById(R.id.tvTimeEnd);
            this.rejectedView = (TextView) view.findViewById(R.id.tvRejected);
            this.hoursView = (TextView) view.findViewById(R.id.tvHours);
            this.descriptionView = (TextView) view.findViewById(R.id.tvDescription);
            this.actionRipple = (RippleView) view.findViewById(R.id.rplAction);
            this.actionSwitch = (Switch) view.findViewById(R.id.switchAction);
            this.rowLayout = (LinearLayout) view.findViewById(R.id.loRow);
        }
    }
}
