/*
 * Binds a ConstraintLayout holding an ImageView and two TextViews to IconLabelBinding's fields,
 * keeping the root in a private field of its own. mapBindings fills four slots using viewsWithIds,
 * and the private constructor casts slots 1 to 3 into img, tvLabel and tvValue. The root is then
 * untagged, tagged with this binding and marked dirty. executeBindings has no values to write and
 * only clears the pending flag.
 */
package com.calvoria.ess.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.calvoria.ess.R;

public class LabelValueBinding extends IconLabelBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    private final ConstraintLayout rootLayout;

    /**
     * Nonzero from construction, so hasPendingBindings() stays true until executeBindings() clears it.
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

    public LabelValueBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {

        // Size 4 covers slot 0 for the root and slots 1 to 3, which the static block registers.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));

    }

    private LabelValueBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {

        super(bindingComponent, root, 0

                , (android.widget.ImageView) bindings[1]

                , (android.widget.TextView) bindings[2]

                , (android.widget.TextView) bindings[3]

        );

        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];

        this.rootLayout.setTag(null);

        setRootTag(root);

        // Runs last, once every view field is assigned. It sets dirtyFlags to 1 and asks the base
        // class to schedule executeBindings.
        invalidateAll();

    }

    static {

        viewsWithIds.put(R.id.img, 1);

        viewsWithIds.put(R.id.tvLabel, 2);

        viewsWithIds.put(R.id.tvValue, 3);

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
