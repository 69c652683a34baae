/*
 * Binds a card layout whose root is a CardView to the ripple view and two text fields of
 * RippleTextBinding. The public constructor maps a four-slot array. The private constructor passes
 * slots 1 to 3 up to the superclass, keeps slot 0 as cardView, then tags the root and marks
 * everything dirty. Afterwards executeBindings only clears dirtyFlags.
 */
package com.calvoria.ess.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.calvoria.ess.R;

public class CardDetailBinding extends RippleTextBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    private final CardView cardView;

    private long dirtyFlags = -1;

    @Override

    public void invalidateAll() {

        synchronized (this) {

            dirtyFlags = 1;

        }

        requestRebind();

    }



    @Override

    public boolean hasPendingBindings() {

        synchronized (this) {

            return dirtyFlags != 0;

        }

    }



    @Override

    protected void executeBindings() {

        synchronized (this) {

            this.dirtyFlags = 0L;

        }

    }

    public CardDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {

        // Four slots: the root in slot 0, and rpl, tvDetails and tvLabel in slots 1, 2 and 3, as
        // viewsWithIds assigns them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));

    }

    private CardDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {

        super(bindingComponent, root, 0

                , (com.andexert.library.RippleView) bindings[1]

                , (android.widget.TextView) bindings[2]

                , (android.widget.TextView) bindings[3]

        );

        this.cardView = (androidx.cardview.widget.CardView) bindings[0];

        // Clears the tag mapBindings used to find the root, before setRootTag attaches this
        // binding to root.
        this.cardView.setTag(null);

        setRootTag(root);

        // Sets dirtyFlags to 1 and requests a rebind, so the first executeBindings goes through
        // the normal pending path.
        invalidateAll();

    }

    static {

        viewsWithIds.put(R.id.rpl, 1);

        viewsWithIds.put(R.id.tvDetails, 2);

        viewsWithIds.put(R.id.tvLabel, 3);

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so no BR id is bound here.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered.
        return false;
    }
}
