/*
 * Lists editable from-to time ranges, one row per CardForgottenTime. Each row's two time pickers
 * write the chosen minutes straight back into its item, so the list passed in holds the edited
 * values. The add and delete buttons report the row's index to the ValueListener set through
 * setActionListener, and that listener decides how the list changes. When the adapter is built as
 * not editable, every view in each row is disabled.
 */
package com.calvoria.ess.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.calvoria.ess.R;
import com.calvoria.ess.custom.MyTimePicker;
import com.calvoria.ess.listeners.ChoiceListener;
import com.calvoria.ess.listeners.ValueListener;
import com.calvoria.ess.model.CardForgottenTime;
import com.calvoria.ess.util.AppUtils;

import java.util.List;

public class CardForgottenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<CardForgottenTime> items;

    /**
     * Set after construction through setActionListener. Each button press reads it afresh, so it
     * may be set or replaced at any time, and a null listener makes both buttons do nothing.
     */
    ValueListener actionListener;
    View rowView;

    /**
     * Applies to all rows alike and is read on every bind.
     */
    boolean editable = false;

    public CardForgottenAdapter(Context context, List<CardForgottenTime> items, boolean editable) {
        this.context = context;
        this.items = items;

        this.editable = editable;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The index is fixed when the row is bound. After items are added or removed, the adapter
        // must be notified so rows rebind and the buttons report current positions.
        final int index = position;
        final CardForgottenTime time = getItem(position);

        // The holder is not recycled, so it stays with this row's item and the listeners attached
        // below.
        holder.setIsRecyclable(false);
        final CardForgottenViewHolder cardForgottenHolder = (CardForgottenViewHolder) holder;

        // Consume long clicks on the row
        cardForgottenHolder.rowLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }

        });

        // The add button only passes this row's index to onValueIncreased; the adapter itself
        // never changes the list.
        cardForgottenHolder.addButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if (actionListener != null) {
                    actionListener.onValueIncreased(index);
                }
            }
        });

        cardForgottenHolder.deleteButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if (actionListener != null) {
                    actionListener.onValueDecreased(index);
                }
            }
        });

        // The first row cannot be deleted
        if (position != 0) {
            cardForgottenHolder.deleteButton.setVisibility(View.VISIBLE);
        }

        // A value of -1 marks a time not yet chosen, and the picker then keeps its own initial
        // time. Any other value is given to the picker as minutes.
        if (time.getFromMinutes() != -1) {
            cardForgottenHolder.timeFrom.setTime(time.getFromMinutes());

        }
        if (time.getToMinutes() != -1) {
            cardForgottenHolder.timeTo.setTime(time.getToMinutes());
        }


        // The day argument is ignored. Only onChoiceChanged stores anything, writing the minutes
        // into this row's item.
        cardForgottenHolder.timeFrom.setOnTimeSelectionListener(new ChoiceListener() {
            @Override
            public void onChoiceSelected(int day) {
            }

            @Override
            public void onChoiceChanged(int day, int minutes) {
                time.setFromMinutes(minutes);
            }
        });

        cardForgottenHolder.timeTo.setOnTimeSelectionListener(new ChoiceListener() {
            @Override
            public void onChoiceSelected(int day) {
            }

            @Override
            public void onChoiceChanged(int day, int minutes) {
                time.setToMinutes(minutes);
            }
        });

        // Runs after every listener is attached and disables the whole row subtree, so its pickers
        // and buttons stop responding. An editable adapter leaves the enabled state as the layout
        // sets it.
        if (!editable) {
            AppUtils.setViewEnabledRecursive(cardForgottenHolder.rowLayout, false);
        }

    }

    class CardForgottenViewHolder extends RecyclerView.ViewHolder {

        protected MyTimePicker timeFrom;
        protected MyTimePicker timeTo;
        protected RippleView addButton;
        protected RippleView deleteButton;


        protected LinearLayout rowLayout;

        public CardForgottenViewHolder(View itemView) {
            super(itemView);

            this.timeFrom = (MyTimePicker) itemView.findViewById(R.id.timeFrom);
            this.timeTo = (MyTimePicker) itemView.findViewById(R.id.timeTo);
            this.addButton = (RippleView) itemView.findViewById(R.id.rplAdd);
            this.deleteButton = (RippleView) itemView.findViewById(R.id.rplDelete);


            this.rowLayout = (LinearLayout) itemView.findViewById(R.id.loRow);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so every holder is a CardForgottenViewHolder, as the cast
        // in onBindViewHolder requires.
        rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_card_forgotten, parent, false);
        return new CardForgottenViewHolder(rowView);
    }

    public CardForgottenTime getItem(int position) {
        return items.get(position);
    }

    public void setActionListener(ValueListener listener) {
        actionListener = listener;
    }

}
