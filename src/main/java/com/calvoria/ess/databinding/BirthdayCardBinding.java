/*
 * Binds a ten-view card layout to the view fields of ProfileCardBinding, with no variables or
 * expressions to evaluate. The public constructor has ViewDataBinding.mapBindings fill a ten-slot
 * array from the inflated tree using the static viewsWithIds table, and the private constructor
 * casts each slot into a superclass field. After that, dirtyFlags is the only per-instance state:
 * invalidateAll sets it and schedules a rebind, and executeBindings clears it without touching any
 * view.
 */
package com.calvoria.ess.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.calvoria.ess.R;

public class BirthdayCardBinding extends ProfileCardBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    /**
     * Starts at -1 so the binding reads as pending even before the constructor's invalidateAll
     * call narrows it to 1.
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

    public BirthdayCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {

        // The array size 10 is one past the highest slot in viewsWithIds, which is 9 for loCancel;
        // slot 0 holds the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewsWithIds));

    }

    private BirthdayCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {

        // Each cast reads the slot viewsWithIds assigned: R.id.tvName maps to 4, so bindings[4]
        // becomes tvName. A view of another class in a slot throws ClassCastException here.
        super(bindingComponent, root, 0

                , (android.widget.ImageView) bindings[8]

                , (android.widget.ImageView) bindings[7]

                , (android.widget.ImageView) bindings[2]

                , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]

                , (android.widget.LinearLayout) bindings[9]

                , (android.widget.LinearLayout) bindings[1]

                , (android.widget.RelativeLayout) bindings[0]

                , (android.widget.TextView) bindings[6]

                , (android.widget.TextView) bindings[4]

                , (android.widget.TextView) bindings[5]

        );

        this.rootLayout.setTag(null);

        setRootTag(root);

        invalidateAll();

    }

    static {

        viewsWithIds.put(R.id.loMain, 1);

        viewsWithIds.put(R.id.imgHeader, 2);

        viewsWithIds.put(R.id.imgProfile, 3);

        viewsWithIds.put(R.id.tvName, 4);

        viewsWithIds.put(R.id.tvTitle, 5);

        viewsWithIds.put(R.id.tvMessage, 6);

        viewsWithIds.put(R.id.imgFooterBirthday, 7);

        viewsWithIds.put(R.id.imgFooterAnniversary, 8);

        viewsWithIds.put(R.id.loCancel, 9);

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
