/*
 * Binds a ConstraintLayout holding a RetryScreen view, a SwipeRefreshLayout, two TextViews and a
 * RecyclerView to RetryListBinding's constructor, keeping the root in a private field. The public
 * constructor lets mapBindings fill six slots by id through viewsWithIds. The private constructor
 * casts slots 1 to 5 in the order RetryListBinding expects, then clears the root's tag, attaches
 * the binding and calls invalidateAll. With no data bound, executeBindings only resets dirtyFlags.
 */
package com.calvoria.ess.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.calvoria.ess.R;

public class RetryScreenBinding extends RetryListBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    private final ConstraintLayout rootLayout;

    /**
     * Starts nonzero, so hasPendingBindings() reports pending work from construction on; executeBindings() clears it to 0.
     */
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

    public RetryScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {

        // Six slots: the root in slot 0 and the five ids in slots 1 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));

    }

    private RetryScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {

        // The first two arguments are lblMessage (slot 3) and lblTitle (slot 4), followed by
        // loScreen (slot 2), retryScreen (slot 1) and rv (slot 5), each cast to its view class.
        super(bindingComponent, root, 0

                , (android.widget.TextView) bindings[3]

                , (android.widget.TextView) bindings[4]

                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]

                , (com.calvoria.ess.custom.RetryScreen) bindings[1]

                , (androidx.recyclerview.widget.RecyclerView) bindings[5]

        );

        // Kept here because the root is not among the arguments passed to RetryListBinding.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];

        this.rootLayout.setTag(null);

        setRootTag(root);

        invalidateAll();

    }

    static {

        viewsWithIds.put(R.id.retryScreen, 1);

        viewsWithIds.put(R.id.loScreen, 2);

        viewsWithIds.put(R.id.lblMessage, 3);

        viewsWithIds.put(R.id.lblTitle, 4);

        viewsWithIds.put(R.id.rv, 5);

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
