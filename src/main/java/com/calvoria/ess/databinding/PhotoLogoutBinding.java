/*
 * Binds a nine-view layout under a LinearLayout root to PhotoItemBinding's eight view fields and
 * keeps the root privately. The public constructor maps the tree into nine slots through
 * viewsWithIds. The private constructor reorders them into the superclass's alphabetical parameter
 * list, then untags the root, attaches the binding and invalidates it. Nothing is bound from data,
 * so executeBindings only resets dirtyFlags to 0.
 */
package com.calvoria.ess.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.calvoria.ess.R;

public class PhotoLogoutBinding extends PhotoItemBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    private final LinearLayout rootLayout;

    /**
     * -1 is nonzero, so the binding is pending from construction on.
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

    public PhotoLogoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {

        // Nine slots: the root in slot 0 and the eight registered ids in slots 1 to 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewsWithIds));

    }

    private PhotoLogoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {

        // Slot order differs from argument order: rplLogout is registered as 8, so it comes from
        // bindings[8] even though it is the fourth argument.
        super(bindingComponent, root, 0

                , (android.widget.ImageView) bindings[2]

                , (android.widget.RelativeLayout) bindings[1]

                , (android.widget.RelativeLayout) bindings[4]

                , (com.andexert.library.RippleView) bindings[8]

                , (android.widget.TextView) bindings[7]

                , (android.widget.TextView) bindings[5]

                , (android.widget.TextView) bindings[6]

                , (android.widget.ImageView) bindings[3]

        );

        // The root is cast to LinearLayout and kept here because PhotoItemBinding has no field for
        // it.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];

        this.rootLayout.setTag(null);

        setRootTag(root);

        invalidateAll();

    }

    static {

        viewsWithIds.put(R.id.loPhoto, 1);

        viewsWithIds.put(R.id.imgPhoto, 2);

        viewsWithIds.put(R.id.waveWater, 3);

        viewsWithIds.put(R.id.loPhotoName, 4);

        viewsWithIds.put(R.id.tvImageName, 5);

        viewsWithIds.put(R.id.tvName, 6);

        viewsWithIds.put(R.id.tvAcId, 7);

        viewsWithIds.put(R.id.rplLogout, 8);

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
