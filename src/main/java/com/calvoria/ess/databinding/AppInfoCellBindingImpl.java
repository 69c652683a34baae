/*
 * Binds the cell layout by finding its two views once, during construction, and tracking one dirty
 * bit. The layout has no variables or observable fields, so a binding pass only clears that bit.
 * The constructor maps the views, clears their lookup tags and then calls invalidateAll, which
 * schedules the first executeBindings.
 */
package com.calvoria.ess.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.calvoria.ess.R;
import com.calvoria.ess.custom.appinfo.AppInfoCell;

public class AppInfoCellBindingImpl extends AppInfoCellBinding {

    @Nullable
    private static final IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private long dirtyFlags = -1;

    static {
        // R.id.cell maps to slot 1. Slot 0 is the root, which is found through its binding tag
        // rather than an id.
        viewsWithIds.put(R.id.cell, 1);
    }

    public AppInfoCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size, 2, must be larger than the highest slot index used, which is 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    private AppInfoCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppInfoCell) bindings[1]
                , (LinearLayout) bindings[0]
        );
        // Clears the tag that mapBindings used to find the root, so the view's tag is free for
        // other code.
        this.cellLayout.setTag(null);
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
            // A nonzero value makes hasPendingBindings return true until the next executeBindings
            // clears it.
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
