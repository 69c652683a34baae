/*
 * Binds a form layout with a title, a MySpinner, two MyDatePicker views, a RippleView and a second
 * text view, and feeds them to the FragmentFilterBinding constructor. mapBindings fills a
 * seven-slot array: slot 0 holds the root and slots 1 to 6 come from the id table. The layout
 * carries no variables, so invalidateAll, hasPendingBindings and executeBindings only manage a
 * single dirty bit.
 */
package com.calvoria.ess.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvoria.ess.R;

public class LeaveFormBindingImpl extends FragmentFilterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six ids plus the root make the count of 7 given to mapBindings. Adding a view to this
        // table means raising that count as well.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.spinnerLeaveType, 2);
        sViewsWithIds.put(R.id.dpFrom, 3);
        sViewsWithIds.put(R.id.dpTo, 4);
        sViewsWithIds.put(R.id.rplDownload, 5);
        sViewsWithIds.put(R.id.tvMeeting, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mRoot;

    public LeaveFormBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LeaveFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order. The date pickers in slots 3 and 4 go
        // first, and the title in slot 1 goes last. Both pickers share a type, so swapping their
        // indices would still cast but would bind them the wrong way round.
        super(bindingComponent, root, 0
            , (com.calvoria.ess.custom.MyDatePicker) bindings[3]
            , (com.calvoria.ess.custom.MyDatePicker) bindings[4]
            , (com.andexert.library.RippleView) bindings[5]
            , (com.calvoria.ess.custom.MySpinner) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        // Throws ClassCastException if the root of the inflated layout is not a RelativeLayout.
        this.mRoot = (android.widget.RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0. The all-ones starting value is replaced here during
                // construction.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * There is nothing to push into views, so running bindings only marks the state clean.
     * hasPendingBindings then returns false until the next invalidateAll.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so no BR id is bound here.
        return false;
    }

    /**
     * Returning false tells the base class that no field change needs a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered.
        return false;
    }
}
