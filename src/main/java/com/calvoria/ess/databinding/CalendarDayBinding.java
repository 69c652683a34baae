/*
 * Binds a six-view calendar-day layout to the view fields of ProfileItemBinding and keeps the root
 * RelativeLayout in a private field of its own. mapBindings fills a six-slot array from the
 * inflated tree, and the private constructor casts the slots into place. After that, dirtyFlags
 * only records whether a rebind is pending, since executeBindings writes no values to the views.
 */
package com.calvoria.ess.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.calvoria.ess.R;

public class CalendarDayBinding extends ProfileItemBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    /**
     * Holds slot 0 of the mapped array, because the superclass has no field for the root.
     */
    private final RelativeLayout rootLayout;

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

    public CalendarDayBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {

        // Six slots: slot 0 for the root plus the five ids in viewsWithIds, numbered 1 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));

    }

    private CalendarDayBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {

        super(bindingComponent, root, 0

                , (de.hdodenhof.circleimageview.CircleImageView) bindings[5]

                , (com.andexert.library.RippleView) bindings[1]

                , (android.widget.TextView) bindings[3]

                , (android.widget.TextView) bindings[4]

                , (android.widget.TextView) bindings[2]

        );

        // The cast requires the layout's root to be a RelativeLayout; a null slot here would make
        // the next line throw NullPointerException.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];

        this.rootLayout.setTag(null);

        setRootTag(root);

        invalidateAll();

    }

    static {

        viewsWithIds.put(R.id.rpl, 1);

        viewsWithIds.put(R.id.tvMonth, 2);

        viewsWithIds.put(R.id.tvDate, 3);

        viewsWithIds.put(R.id.tvDay, 4);

        viewsWithIds.put(R.id.imgHoliday, 5);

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
