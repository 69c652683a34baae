/*
 * Adds item click and long-click callbacks to a RecyclerView by putting shared listeners on its
 * child views. One instance per RecyclerView is stored in the view's tag under item_click_support,
 * so repeated attach calls return the same object. Children get the listeners as they attach to
 * the window. Children already on screen get them when a click listener is set. On a click, the
 * shared listener looks up the child's view holder and passes its adapter position to the
 * registered callback.
 */
package com.calvoria.ess.custom;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calvoria.ess.R;

public class ItemClickSupport {

    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    /**
     * One listener is shared by every child, and it reports nothing while no item click listener
     * is set.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                onItemClickListener.onItemClick(recyclerView, holder.getAdapterPosition(), v);
            }
        }
    };
    /**
     * Returns false when no long-click listener is set, so the long press is not consumed.
     */
    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            if (onItemLongClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                return onItemLongClickListener.onItemLongClick(recyclerView, holder.getAdapterPosition(), v);
            }
            return false;
        }
    };
    private RecyclerView.OnChildAttachStateChangeListener recyclerViewListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Children that attach after a listener is set are wired here; children already
            // attached are wired by setOnItemClickListener.
            if (onItemClickListener != null) {
                view.setOnClickListener(clickListener);
            }
            if (onItemLongClickListener != null) {
                view.setOnLongClickListener(longClickListener);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
        }
    };

    /**
     * The constructor is private, so attach is the only way to create an instance; the tag lets
     * attach find this instance again.
     */
    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setTag(R.id.item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(recyclerViewListener);
    }

    /**
     * A new instance is made only when the tag is empty, so repeated calls do not add more child
     * attach listeners.
     */
    public static ItemClickSupport attach(RecyclerView view) {
        ItemClickSupport support = (ItemClickSupport) view.getTag(R.id.item_click_support);
        if (support == null) {
            support = new ItemClickSupport(view);
        }
        return support;
    }

    /**
     * Returns this so that calls can be chained.
     */
    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        // Children already on screen never fire onChildViewAttachedToWindow again, so they are
        // wired here. Passing null leaves their listeners in place, but clickListener then does
        // nothing.
        if (listener != null) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                recyclerView.getChildAt(i).setOnClickListener(clickListener);
            }
        }
        return this;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, int position, View v);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView recyclerView, int position, View v);
    }
}
