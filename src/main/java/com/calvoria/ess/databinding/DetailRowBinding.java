/*
 * Binds a ConstraintLayout row to the five view fields of OptionItemBinding, with the root kept in
 * a private field. Construction runs in a fixed order: mapBindings fills six slots, the superclass
 * receives the cast views, the root's tag is cleared, the binding is attached to root, and
 * invalidateAll marks it dirty and requests a rebind. No values are bound, so executeBindings just
 * resets dirtyFlags.
 */
package com.calvoria.ess.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.calvoria.ess.R;

public class DetailRowBinding extends OptionItemBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1;

    @Override

    public void invalidateAll() {

        // The lock on this keeps the writes and reads of dirtyFlags in invalidateAll,
        // hasPendingBindings and executeBindings from interleaving across threads.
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

    public DetailRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {

        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));

    }

    private DetailRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {

        // Arguments follow OptionItemBinding's parameter order, not slot order: loText comes from
        // slot 2 and rpl from slot 1, each matching its id in viewsWithIds. viewDummy is cast only
        // to View.
        super(bindingComponent, root, 0

                , (android.widget.LinearLayout) bindings[2]

                , (com.andexert.library.RippleView) bindings[1]

                , (android.widget.TextView) bindings[3]

                , (android.widget.TextView) bindings[5]

                , (android.view.View) bindings[4]

        );

        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];

        this.rootLayout.setTag(null);

        setRootTag(root);

        invalidateAll();

    }

    static {

        viewsWithIds.put(R.id.rpl, 1);

        viewsWithIds.put(R.id.loText, 2);

        viewsWithIds.put(R.id.tvDetails, 3);

        viewsWithIds.put(R.id.viewDummy, 4);

        viewsWithIds.put(R.id.tvLabel, 5);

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
