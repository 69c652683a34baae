/*
 * Binds a list of application types to AppInfoCell rows in a RecyclerView and turns a tap on a
 * cell into a call that carries the row position. onCreateViewHolder inflates whatever rowLayout
 * returns, and the holder looks up the cell once. onBindViewHolder gives the cell its model and a
 * new click listener that calls onTypeClick. Subclasses swap the layout and the tap target by
 * overriding those two methods.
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
import com.calvoria.ess.fragments2.RequestListFragment;
import com.calvoria.ess.model.response.GetRequestsResponse;

import java.util.List;

/**
 * One cell per application type the user has requests for. A tap opens the applied requests of
 * that type through the fragment.
 */
public class AppTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Context context;
    RequestListFragment listener;
    private List<GetRequestsResponse.Category.AppType> types;
    /**
     * Holds only the most recently inflated row; each holder keeps its own view.
     */
    View rowView;

    public AppTypeAdapter(Context c, List<GetRequestsResponse.Category.AppType> types, RequestListFragment listener) {
        this.context = c;
        this.types = types;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so the count follows the caller's list.
        return types.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GetRequestsResponse.Category.AppType type = getType(position);

        final AppTypeHolder holder = (AppTypeHolder) viewHolder;

        holder.cellView.setModel(type);

        // The fragment is told the row index captured at bind time, not the type string.
        holder.cellView.setClickListener(new AppTypeClickListener() {
            @Override
            public void onAppTypeClick(String appType) {
                // The appType the cell passes is not used; only the position reaches onTypeClick.
                onTypeClick(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rowView = LayoutInflater.from(parent.getContext()).inflate(rowLayout(), parent, false);
        return new AppTypeHolder(rowView);
    }

    /**
     * The cell's layout and what a tap does; RequestListAdapter gives Make Request's.
     */
    protected int rowLayout() {
        return R.layout.row_view_request;
    }

    protected void onTypeClick(int position) {
        // RequestListAdapter passes a null listener, so this base version does nothing there.
        if (listener != null)
            listener.onItemClick(position);
    }

    public GetRequestsResponse.Category.AppType getType(int position)
    {
        // A position outside the list throws IndexOutOfBoundsException.
        return types.get(position);
    }

    class AppTypeHolder extends RecyclerView.ViewHolder
    {
        protected LinearLayout rowLayout;
        protected AppInfoCell cellView;

        public AppTypeHolder(View view) {
            super(view);
            // Any layout that rowLayout returns must hold an AppInfoCell with id cell; otherwise
            // the cast fails or cellView is null and binding throws.
            this.cellView = (AppInfoCell) view.findViewById(R.id.cell);
            this.rowLayout = (LinearLayout) view.findViewById(R.id.loRow);
        }
    }
}
