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
import com.calvoria.ess.fragments2.MakeRequestFragment;
import com.calvoria.ess.model.response.GetRequestsResponse;

import java.util.List;

/**
 * One cell per application type that can be requested. A tap opens the type's application list
 * through the fragment.
 */
public class RequestListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Context context;
    MakeRequestFragment listener;
    private List<GetRequestsResponse.Category.AppType> types;
    View rowView;

    public RequestListAdapter(Context c, List<GetRequestsResponse.Category.AppType> types, MakeRequestFragment listener) {
        this.context = c;
        this.types = types;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int pos) {
        GetRequestsResponse.Category.AppType type = getType(pos);
        final int position = pos;

        final RequestHolder holder = (RequestHolder) holder1;

        holder.cellView.setModel(type);

        // The fragment is told the row index captured at bind time, not the type string.
        holder.cellView.setClickListener(new AppTypeClickListener() {
            @Override
            public void onAppTypeClick(String appType) {
                if (listener != null)
                    listener.openApplicationType(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_make_request, parent, false);
        return new RequestHolder(rowView);
    }

    public GetRequestsResponse.Category.AppType getType(int position)
    {
        return types.get(position);
    }

    class RequestHolder extends RecyclerView.ViewHolder
    {
        protected LinearLayout rowLayout;
        protected AppInfoCell cellView;

        public RequestHolder(View view) {
            super(view);
            this.cellView = (AppInfoCell) view.findViewById(R.id.cell);
            this.rowLayout = (LinearLayout) view.findViewById(R.id.loRow);
        }
    }
}
