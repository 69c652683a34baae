package com.calvoria.ess.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.calvoria.ess.R;

/**
 * Binds a ConstraintLayout root and the five views of RetryListBinding, found by id.
 */
public class RetryScreenBinding extends RetryListBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    private final ConstraintLayout rootLayout;

    /**
     * Starts nonzero, so o() reports pending work from construction on; g() clears it to 0.
     */
    private long dirtyFlags = -1;

    @Override

    public void q() {

        synchronized (this) {

            dirtyFlags = 1;

        }

        w();

    }



    @Override

    public boolean o() {

        synchronized (this) {

            return dirtyFlags != 0;

        }

    }



    @Override

    protected void g() {

        synchronized (this) {

            this.dirtyFlags = 0L;

        }

    }

    public RetryScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {

        // Six slots: slot 0 holds the root, slots 1 to 5 the ids put in viewsWithIds below. Adding
        // an id means raising this count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));

    }

    private RetryScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {

        // Each cast index must match the slot given to that id in the static block, or the cast
        // fails.
        super(bindingComponent, root, 0

                , (android.widget.TextView) bindings[3]

                , (android.widget.TextView) bindings[4]

                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]

                , (com.calvoria.ess.custom.RetryScreen) bindings[1]

                , (androidx.recyclerview.widget.RecyclerView) bindings[5]

        );

        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];

        this.rootLayout.setTag(null);

        y(root);

        q();

    }

    static {

        viewsWithIds.put(R.id.retryScreen, 1);

        viewsWithIds.put(R.id.loScreen, 2);

        viewsWithIds.put(R.id.lblMessage, 3);

        viewsWithIds.put(R.id.lblTitle, 4);

        viewsWithIds.put(R.id.rv, 5);

    }
}
