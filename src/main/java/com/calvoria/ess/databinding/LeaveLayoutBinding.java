/*
 * Binds a layout of two row containers holding four leave cells: each view is found once by id and
 * passed to the base binding's fields. The layout has no variables, so the update cycle only
 * tracks whether a rebind is pending. invalidateAll marks it pending and requests a rebind,
 * executeBindings clears the mark, and hasPendingBindings reports it.
 */
package com.calvoria.ess.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvoria.ess.R;

public class LeaveLayoutBinding extends LeaveGridBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each view id maps to its slot in the bindings array that mapBindings fills. Slot 0 is
        // kept for the root, so the six ids take slots 1 to 6, which is why the array size passed
        // below is 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loRow1, 1);
        sViewsWithIds.put(R.id.cell1, 2);
        sViewsWithIds.put(R.id.cell2, 3);
        sViewsWithIds.put(R.id.loRow2, 4);
        sViewsWithIds.put(R.id.cell3, 5);
        sViewsWithIds.put(R.id.cell4, 6);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * -1 sets every bit, so the binding counts as dirty until the constructor's invalidateAll
     * narrows it to 1.
     */
    private long dirtyFlags = -1;
    public LeaveLayoutBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LeaveLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot numbers must match the table above: cells at 2, 3, 5 and 6, rows at 1 and 4. A
        // mismatch hands the base class the wrong views.
        super(bindingComponent, root, 0
            , (com.calvoria.ess.custom.leave.LeaveCell) bindings[2]
            , (com.calvoria.ess.custom.leave.LeaveCell) bindings[3]
            , (com.calvoria.ess.custom.leave.LeaveCell) bindings[5]
            , (com.calvoria.ess.custom.leave.LeaveCell) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts with a rebind pending, so hasPendingBindings is true until the first
        // executeBindings.
        invalidateAll();

    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to write to the views, so executing only clears the pending mark.
            dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
