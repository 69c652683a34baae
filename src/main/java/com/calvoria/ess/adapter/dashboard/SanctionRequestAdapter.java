/*
 * Lists application types awaiting sanction, with each row being a single AppInfoCell that renders
 * the type from its model. The cell's own click callback is bridged to the sanction request
 * fragment. The fragment receives the row index rather than the type string the cell reports.
 */
package com.calvoria.ess.adapter.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.calvoria.ess.R;
import com.calvoria.ess.custom.appinfo.AppInfoCell;
import com.calvoria.ess.custom.appinfo.AppTypeClickListener;
import com.calvoria.ess.fragments2.SanctionRequestFragment;
import com.calvoria.ess.model.response.GetRequestsResponse;

import java.util.List;

public class SanctionRequestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Context context;
    SanctionRequestFragment listener;
    private List<GetRequestsResponse.Category.AppType> types;
    View rowView;

    /**
     * The list is kept by reference, so its size and contents at bind time decide what shows.
     */
    public SanctionRequestAdapter(Context c, List<GetRequestsResponse.Category.AppType> types, SanctionRequestFragment listener) {
        this.context = c;
        this.types = types;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GetRequestsResponse.Category.AppType type = getType(position);

        final SanctionRequestHolder holder = (SanctionRequestHolder) viewHolder;

        // The cell draws itself from the model; this adapter sets no text of its own.
        holder.cellView.setModel(type);

        holder.cellView.setClickListener(new AppTypeClickListener() {
            @Override
            public void onAppTypeClick(String appType) {
                if (listener != null)
                    listener.openRequest(position);
            }
        });


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // row_sanction_request must contain a view with id cell of type AppInfoCell, since the
        // holder casts it.
        rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sanction_request, parent, false);
        return new SanctionRequestHolder(rowView);
    }

    public GetRequestsResponse.Category.AppType getType(int position)
    {
        return types.get(position);
    }

    class SanctionRequestHolder extends RecyclerView.ViewHolder
    {
        protected LinearLayout rowLayout;
        protected AppInfoCell cellView;

        public SanctionRequestHolder(View view) {
            super(view);
            this.cellView = (AppInfoCell) view.findViewById(R.id.cell);
            this.rowLayout = (LinearLayout) view.findViewById(R.id.loRow);
        }
    }
}
