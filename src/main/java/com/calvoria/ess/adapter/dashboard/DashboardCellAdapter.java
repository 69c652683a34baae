/*
 * Renders dashboard graph fields as cells; each shows a label and a value cut to four characters,
 * both tinted with the field's own color. Text size and left margin scale with how many cells are
 * on screen. When allVisible is false, sizes are chosen as if at most three cells show. A
 * four-character value shrinks the value text further and reveals a spacer view, and a finished
 * ripple reports the cell's index to the dashboard fragment.
 */
package com.calvoria.ess.adapter.dashboard;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.calvoria.ess.R;
import com.calvoria.ess.fragments2.DashboardFragment;
import com.calvoria.ess.model.response.DashboardDataResponse;

import java.util.List;

public class DashboardCellAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Context context;
    DashboardFragment listener;
    private List<DashboardDataResponse.GraphFields> fields;
    View rowView;
    boolean allVisible;

    public DashboardCellAdapter(Context c, List<DashboardDataResponse.GraphFields> fields, boolean allVisible, DashboardFragment listener) {
        this.context = c;
        this.fields = fields;
        this.listener = listener;
        this.allVisible = allVisible;
    }

    /**
     * Changes the margins only when the view's layout params support them, then requests a layout
     * so the new margins take effect; other params are left untouched.
     */
    private void applyMargins(View view, int l, int t, int r, int b)
    {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(l, t, r, b);
            view.requestLayout();
        }
    }

    @Override
    public int getItemCount() {
        return fields.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DashboardDataResponse.GraphFields field = getField(position);

        final DashboardCellHolder holder = (DashboardCellHolder) viewHolder;

        holder.labelView.setText(field.getFieldName());
        // Keeps at most the first four characters: "12345" shows as "1234" and "7" stays "7"; a
        // null value would throw here.
        holder.detailsView.setText(field.getFieldValue().substring(0, Math.min(field.getFieldValue().length(), 4)));

        // Color.parseColor throws on a color string it can't read, in which case both texts keep
        // the colors they already had.
        try {
            holder.labelView.setTextColor(Color.parseColor(field.getColor()));
            holder.detailsView.setTextColor(Color.parseColor(field.getColor()));
        } catch (Exception ignored) {}

        // Reset on each bind, since the check below may turn it on for a four-character value.
        holder.dummyView.setVisibility(View.GONE);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // These defaults stay in effect when the count matches no case, that is, seven or more
        // cells.
        int d = context.getResources().getDimensionPixelSize(R.dimen._24ssp);
        int l = context.getResources().getDimensionPixelSize(R.dimen._8ssp);
        int y = context.getResources().getDimensionPixelSize(R.dimen._4sdp);

        int count = fields.size();

        // With eight fields and allVisible false, count becomes 3 and the largest sizes are used.
        if (!allVisible)
            count = Math.min(3, count);

        // Fewer cells get larger text and margins
        switch (count) {
            case 1:
            case 2:
            case 3:
                d = context.getResources().getDimensionPixelSize(R.dimen._45ssp);
                l = context.getResources().getDimensionPixelSize(R.dimen._16ssp);
                y = context.getResources().getDimensionPixelSize(R.dimen._8sdp);
                break;

            case 4: d = context.getResources().getDimensionPixelSize(R.dimen._37ssp);
                l = context.getResources().getDimensionPixelSize(R.dimen._14ssp);
                y = context.getResources().getDimensionPixelSize(R.dimen._7sdp);
                break;

            case 5: d = context.getResources().getDimensionPixelSize(R.dimen._30ssp);
                l = context.getResources().getDimensionPixelSize(R.dimen._11ssp);
                y = context.getResources().getDimensionPixelSize(R.dimen._5sdp);
                break;

            case 6: d = context.getResources().getDimensionPixelSize(R.dimen._24ssp);
                l = context.getResources().getDimensionPixelSize(R.dimen._8ssp);
                y = context.getResources().getDimensionPixelSize(R.dimen._4sdp);
                break;
        }

        // Only a four-character value passes, since the text was cut to four above; the integer
        // math shrinks it to 80%, so 45 px becomes 36 px and 37 px becomes 29 px.
        if (holder.detailsView.getText().length() > 3) {
            d = d * 4 / 5;
            holder.dummyView.setVisibility(View.VISIBLE);
        }

        // The sizes are in pixels from getDimensionPixelSize, so they are applied as raw pixels
        // rather than scaled again as sp.
        holder.detailsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) d);
        holder.labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) l);
        // y goes into the left margin of the text block, and the top, right and bottom margins are
        // set to zero.
        applyMargins(holder.textLayout, y, 0, 0, 0);

        holder.rippleView.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                listener.openAttendanceDetail(position);
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dashboard_cell, parent, false);
        return new DashboardCellHolder(rowView);
    }

    public DashboardDataResponse.GraphFields getField(int position)
    {
        return fields.get(position);
    }

    class DashboardCellHolder extends RecyclerView.ViewHolder
    {
        protected LinearLayout textLayout;
        protected TextView detailsView;
        protected TextView labelView;
        protected RippleView rippleView;
        protected View dummyView;

        public DashboardCellHolder(View view) {
            super(view);
            this.detailsView = (TextView) view.findViewById(R.id.tvDetails);
            this.labelView = (TextView) view.findViewById(R.id.tvLabel);
            this.textLayout = (LinearLayout) view.findViewById(R.id.loText);
            this.rippleView = (RippleView) view.findViewById(R.id.rpl);
            this.dummyView = view.findViewById(R.id.viewDummy);
        }
    }
}
