/*
 * Builds the concrete DetailsBinding. mapBindings fills six slots, the constructor passes slots 1
 * to 5 to the base class in its parameter order and keeps the root ConstraintLayout privately,
 * then tags are cleared and a first pass is scheduled. Passes only reset the dirty bit, because
 * the layout has no variables.
 */
package com.calvoria.ess.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.andexert.library.RippleView;
import com.calvoria.ess.R;

public class DetailsBindingImpl extends DetailsBinding {

    @Nullable
    private static final IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private long dirtyFlags = -1;
    /**
     * This is slot 0. It is held privately because the base class declares no root field.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        // The ids fill slots 1 to 5, and the root takes slot 0 from its binding tag.
        viewsWithIds.put(R.id.rpl, 1);
        viewsWithIds.put(R.id.loText, 2);
        viewsWithIds.put(R.id.tvDetails, 3);
        viewsWithIds.put(R.id.viewDummy, 4);
        viewsWithIds.put(R.id.tvLabel, 5);
    }

    public DetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size, 6, must stay larger than the highest slot, which is 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    private DetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the base constructor: textLayout is slot 2 (R.id.loText), ripple is
        // slot 1 and dummyView is slot 4. dummyView is cast only to View, so any view type fits
        // there.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[2]
                , (RippleView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (View) bindings[4]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The tag is cleared after the fields are set, and invalidateAll comes last, so the first
        // pass sees a fully built binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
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
