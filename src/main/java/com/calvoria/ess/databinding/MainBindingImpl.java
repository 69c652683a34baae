/*
 * Binds the main screen layout, which includes the navigation content layout as a nested binding.
 * mapBindings uses sIncludes to bind the included layout into slot 1, and the id table to place
 * the app bar and toolbar in slots 2 and 3. The child is then registered as contained.
 * invalidateAll, hasPendingBindings and executeBindings each forward to the child, so the pair
 * rebinds and reports pending work together.
 */
package com.calvoria.ess.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvoria.ess.R;

public class MainBindingImpl extends MainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the four binding slots. setIncludes on slot 0 declares that the root holds one
        // include tagged content_navigation, which is bound into slot 1 from the
        // content_navigation layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"content_navigation"},
            new int[] {1},
            new int[] {com.calvoria.ess.R.layout.content_navigation});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mRoot;

    public MainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves flag bit 0 for the contained contentNavigation
        // binding.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (com.calvoria.ess.databinding.ContentNavigationBinding) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        // Links the child to this binding, so the child's rebind requests go through this parent
        // instead of being scheduled on their own.
        setContainedBinding(this.contentNavigation);
        this.mRoot = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (0x2) is this binding's own flag because bit 0 belongs to
                // contentNavigation. The child is also invalidated directly on the next line.
                mDirtyFlags = 0x2L;
        }
        contentNavigation.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, so a caller that checks only the
        // parent sees both.
        if (contentNavigation.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the child's bindings after clearing this binding's own flags, so the included views
        // are brought up to date in the same pass.
        executeBindingsOn(contentNavigation);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contentNavigation
        flag 1 (0x2L): null
    flag mapping end*/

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
