/*
 * Binds a ConstraintLayout holding a ProgressBar, a RippleView and five TextViews to
 * ProgressItemBinding's fields, with the root kept in a private field. The public constructor has
 * mapBindings fill eight slots from the inflated tree using viewsWithIds. The private constructor
 * casts seven of them into the superclass, then untags the root, attaches the binding and calls
 * invalidateAll. No values come from data, so executeBindings only clears the pending flag.
 */
package com.calvoria.ess.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.calvoria.ess.R;

public class ProgressDetailBinding extends ProgressItemBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    private final ConstraintLayout rootLayout;

    /**
     * Nonzero from the start, so hasPendingBindings() is true until executeBindings() runs.
     */
    private long dirtyFlags = -1;

    @Override

    public void invalidateAll() {

        synchronized (this) {

            // Set to 1 rather than back to -1; hasPendingBindings only tests for nonzero, so both
            // count as pending.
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

    public ProgressDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {

        // Eight slots: the root in slot 0 and the seven ids in slots 1 to 7, as listed in the
        // static block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds));

    }

    private ProgressDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {

        // Arguments follow the superclass's alphabetical order, so progressBar comes first from
        // slot 6 and tvType last from slot 2, matching R.id.progressBar and R.id.tvType in
        // viewsWithIds.
        super(bindingComponent, root, 0

                , (android.widget.ProgressBar) bindings[6]

                , (com.andexert.library.RippleView) bindings[1]

                , (android.widget.TextView) bindings[3]

                , (android.widget.TextView) bindings[4]

                , (android.widget.TextView) bindings[5]

                , (android.widget.TextView) bindings[7]

                , (android.widget.TextView) bindings[2]

        );

        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];

        this.rootLayout.setTag(null);

        setRootTag(root);

        invalidateAll();

    }

    static {

        viewsWithIds.put(R.id.rpl, 1);

        viewsWithIds.put(R.id.tvType, 2);

        viewsWithIds.put(R.id.tvClosing, 3);

        viewsWithIds.put(R.id.tvDivider, 4);

        viewsWithIds.put(R.id.tvOpening, 5);

        viewsWithIds.put(R.id.progressBar, 6);

        viewsWithIds.put(R.id.tvProgress, 7);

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
