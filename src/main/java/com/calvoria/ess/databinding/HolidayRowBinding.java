/*
 * Binds a row of five HolidayCell views under a LinearLayout root to HolidayGridBinding's fields.
 * mapBindings fills six slots: slot 0 with the root, and slots 1 to 5 with cell1 to cell5 as
 * viewsWithIds assigns them. The private constructor passes them up in that same order. The
 * binding carries no variables, so its lifecycle is only dirtyFlags being set by invalidateAll and
 * cleared by executeBindings.
 */
package com.calvoria.ess.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.calvoria.ess.R;

public class HolidayRowBinding extends HolidayGridBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    /**
     * Starts at -1, which already counts as pending; invalidateAll in the constructor replaces it
     * with 1.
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

            // Any nonzero value, -1 or 1, counts as pending.
            return dirtyFlags != 0;

        }

    }



    @Override

    protected void executeBindings() {

        synchronized (this) {

            this.dirtyFlags = 0L;

        }

    }

    public HolidayRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {

        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));

    }

    private HolidayRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {

        super(bindingComponent, root, 0

                , (com.calvoria.ess.custom.holiday.HolidayCell) bindings[1]

                , (com.calvoria.ess.custom.holiday.HolidayCell) bindings[2]

                , (com.calvoria.ess.custom.holiday.HolidayCell) bindings[3]

                , (com.calvoria.ess.custom.holiday.HolidayCell) bindings[4]

                , (com.calvoria.ess.custom.holiday.HolidayCell) bindings[5]

                , (android.widget.LinearLayout) bindings[0]

        );

        // rootLayout is the superclass field filled from slot 0, so this clears the root view's
        // own tag before setRootTag attaches this binding to root.
        this.rootLayout.setTag(null);

        setRootTag(root);

        invalidateAll();

    }

    static {

        viewsWithIds.put(R.id.cell1, 1);

        viewsWithIds.put(R.id.cell2, 2);

        viewsWithIds.put(R.id.cell3, 3);

        viewsWithIds.put(R.id.cell4, 4);

        viewsWithIds.put(R.id.cell5, 5);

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
