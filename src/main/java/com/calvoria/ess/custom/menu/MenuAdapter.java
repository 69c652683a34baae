/*
 * Shows a tree of MenuItem2 rows as nested RecyclerViews. Each bound row gets a child MenuAdapter
 * over its children, with this adapter as listener, so a leaf click at any depth is passed up
 * adapter by adapter to the top listener. Clicking a parent row toggles it and closes its
 * siblings. Every bind animates each row's sub-list, title color and arrow open or shut to match
 * its expanded flag. markSelected sets the selected leaf and its expanded parents in the model.
 */
package com.calvoria.ess.custom.menu;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.calvoria.ess.R;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MenuItemListener {

    /**
     * Tints unselected rows blue; nested adapters are always built with false.
     */
    boolean blueTheme;
    public Context context;
    public List<MenuItem2> items;
    MenuItemListener listener;
    View rowView;

    int accentColor;
    int textColor;

    public MenuAdapter(Context context, List<MenuItem2> items, MenuItemListener listener, boolean blueTheme) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.accentColor = ContextCompat.getColor(context, R.color.colorAccent);
        this.textColor = ContextCompat.getColor(this.context, R.color.colorTextGrey);
        this.blueTheme = blueTheme;
    }

    /**
     * Works on the given list, not this adapter's items, and changes only the model; rows show the
     * result when they are next bound.
     */
    public void markSelected(ArrayList<MenuItem2> items, int itemId) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setExpanded(false);
            // Only leaves take a selected flag: a leaf whose id matches is selected and every
            // other leaf is cleared, so duplicate ids select every match.
            if (items.get(i).getChildren().size() == 0) {
                if (itemId == items.get(i).getItemId()) {
                    items.get(i).setSelected(true);
                } else {
                    items.get(i).setSelected(false);
                }
            } else {
                // Recursing before the second loop means children's expanded flags are final
                // before this level reads them.
                markSelected(items.get(i).getChildren(), itemId);
            }
        }
        // Expand every parent that holds the selected item
        for (int i = 0; i < items.size(); i++) {
            // A child that is selected, or expanded because it holds the selected item, expands this row.
            boolean exp = false;
            // For A holding B holding leaf C with id 7, markSelected(root, 7) selects C, expands B
            // because C is selected, then expands A because B is expanded.
            for (int j = 0; j < items.get(i).getChildren().size(); j++) {
                if (items.get(i).getChildren().get(j).isSelected() || items.get(i).getChildren().get(j).isExpanded()) {
                    exp = true;
                    break;
                }
            }
            items.get(i).setExpanded(exp);

        }
    }

    /**
     * Keeps at most one expanded row at this level: the clicked row flips and all others close, so
     * clicking an open row closes it, and a position outside the list closes every row.
     */
    public void toggleItem(int position) {
        for (int i = 0; i < items.size(); i++) {
            if (i == position) {
                items.get(i).setExpanded(!items.get(i).expanded);
            } else {
                items.get(i).setExpanded(false);
            }
        }
        // Rebinding runs expand or collapse on each visible row.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onMenuItemClick(MenuItem2 item) {
        // Relays a click from a nested adapter to this adapter's own listener, which passes it
        // further up.
        listener.onMenuItemClick(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final MenuItem2 item = getItem(position);
        final MenuViewHolder menuHolder = (MenuViewHolder) holder;
        menuHolder.titleView.setText(item.getTitle());
        menuHolder.iconView.setImageDrawable(ContextCompat.getDrawable(context, item.iconRes));

        // A new child adapter is built on every bind, always with the blue theme off.
        RecyclerView.Adapter<RecyclerView.ViewHolder> subMenuAdapter = new MenuAdapter(context, item.getChildren(), this, false);
        menuHolder.subMenuList.setLayoutManager(new LinearLayoutManager(context));
        menuHolder.subMenuList.setAdapter(subMenuAdapter);
        menuHolder.subMenuList.setNestedScrollingEnabled(false);
        subMenuAdapter.notifyDataSetChanged();

        menuHolder.menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves report the click; parents only open or close.
                if (item.getChildren().size() == 0) {
                    if (listener != null) {
                        listener.onMenuItemClick(item);
                    }
                } else {
                    toggleItem(position);
                }
            }
        });


        if (item.getChildren().size() == 0) {
            // INVISIBLE rather than GONE keeps the arrow's space, so leaf and parent titles line
            // up.
            menuHolder.arrowView.setVisibility(View.INVISIBLE);
        } else {
            menuHolder.arrowView.setVisibility(View.VISIBLE);
        }

        if (!item.isSelected() && blueTheme) {
            menuHolder.ripple.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.spectraBlue));
        } else {
            menuHolder.ripple.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.colorAccent));
        }

        // Selected rows get the accent tint; unselected rows get blue when blueTheme is set and
        // dark primary otherwise.
        if (item.isSelected()) {
            menuHolder.ripple.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.colorAccent));
        } else if (!blueTheme) {
            menuHolder.ripple.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.colorPrimaryDark));
        } else {
            menuHolder.ripple.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.spectraBlue));
        }

        // Runs on every bind, so a row whose state did not change also replays its animation.
        if (item.isExpanded()) {
            expand(menuHolder.subMenuList, menuHolder.arrowView, menuHolder.titleView);
        } else {
            collapse(menuHolder.subMenuList, menuHolder.arrowView, menuHolder.titleView);
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // rowView holds only the most recently inflated row.
        rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_menu, parent, false);

        return new MenuViewHolder(rowView);
    }

    public void collapse(View v, ImageView arrowView, TextView titleView) {
        final View menu = v;
        // Height comes from the last measure pass; a sub-list that was never laid out measures 0
        // and collapses with zero duration.
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the view becomes GONE instead of staying at height 0, so it
                // drops out of layout.
                if(interpolatedTime == 1){
                    menu.setVisibility(View.GONE);
                }else{
                    menu.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                    menu.requestLayout();
                }
            }

            // Tells the framework the animation changes layout bounds, so it lays the view out on
            // each frame.
            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

// Collapse speed of 1dp/ms
        long duration = (int)(initialHeight / menu.getContext().getResources().getDisplayMetrics().density);
        // A 300px list at density 3 is 100dp and so collapses in 100 ms.
        a.setDuration(duration);
        menu.startAnimation(a);

        Integer colorFrom = ContextCompat.getColor(context, R.color.colorAccent);
        Integer colorTo = ContextCompat.getColor(context, R.color.colorWhite);
        // ObjectAnimator calls setTextColor with each ArgbEvaluator blend, fading the title from
        // accent to white over the same duration.
        ObjectAnimator.ofObject(titleView, "textColor",new ArgbEvaluator(),colorFrom, colorTo).setDuration(duration).start();


        DrawableCompat.setTint(arrowView.getDrawable(), ContextCompat.getColor(context, R.color.colorWhite));
        // Tints the arrow white and turns it to -90 degrees for a closed row; expand turns it back
        // to 0.
        arrowView.animate().rotation(-90).start();
    }

    public void expand(View v, ImageView arrowView, TextView titleView) {
        final View menu = v;
        // Measures the sub-list's full height before showing it, so the animation knows where to
        // stop.
        menu.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int initialHeight = menu.getMeasuredHeight();

        // Starting at height 0 and then making it VISIBLE lets the list grow from nothing instead
        // of flashing at full size.
        menu.getLayoutParams().height = 0;
        menu.setVisibility(View.VISIBLE);
        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The final frame switches to WRAP_CONTENT so the list can still resize after the
                // animation.
                menu.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int)(initialHeight * interpolatedTime);
                menu.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

// 1dp/ms
        long duration = (int) (initialHeight / menu.getContext().getResources().getDisplayMetrics().density);
        // Same rate as collapse: 600px at density 3 opens in 200 ms.
        a.setDuration(duration);
        menu.startAnimation(a);

        Integer colorFrom = ContextCompat.getColor(context, R.color.colorWhite);
        Integer colorTo = ContextCompat.getColor(context, R.color.colorAccent);
        ObjectAnimator.ofObject(titleView, "textColor",new ArgbEvaluator(),colorFrom, colorTo).setDuration(duration).start();


        // Accent tint and 0 rotation mark an open row, the reverse of collapse.
        DrawableCompat.setTint(arrowView.getDrawable(), ContextCompat.getColor(context, R.color.colorAccent));
        arrowView.animate().rotation(0).start();
    }


    public MenuItem2 getItem(int position) {
        return items.get(position);
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {
        public ImageView arrowView;
        public ImageView iconView;
        public RelativeLayout menuLayout;
        public TextView titleView;
        public RecyclerView subMenuList;
        public RippleView ripple;

        public MenuViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.tvMenuName);
            this.arrowView = (ImageView) itemView.findViewById(R.id.imgArrow);
            this.iconView = (ImageView) itemView.findViewById(R.id.imgMenu);
            this.menuLayout = (RelativeLayout) itemView.findViewById(R.id.loMenu);
            this.subMenuList = (RecyclerView) itemView.findViewById(R.id.rvSubMenu);
            this.ripple = (RippleView) itemView.findViewById(R.id.rplMenu);
            // Starts hidden so a new row shows collapsed until bind sets its state.
            subMenuList.setVisibility(View.GONE);
        }
    }
}
