/*
 * Builds the concrete MenuBinding. mapBindings fills eight slots from the view tree. The
 * constructor passes slots 1 to 7 to the base class and keeps the root LinearLayout privately. It
 * then clears the root's tag and schedules a first pass, which only resets the dirty bit because
 * the layout declares no variables or observable fields.
 */
package com.calvoria.ess.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.calvoria.ess.R;

public class MenuBindingImpl extends MenuBinding {

    @Nullable
    private static final IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private long dirtyFlags = -1;
    /**
     * This is slot 0. The base class has no root field, so the view is held here.
     */
    @NonNull
    private final LinearLayout rootLayout;

    static {
        // The ids map to slots 1 to 7. Slot 0 is the root, found through its binding tag.
        viewsWithIds.put(R.id.rplMenu, 1);
        viewsWithIds.put(R.id.loMenu, 2);
        viewsWithIds.put(R.id.imgMenu, 3);
        viewsWithIds.put(R.id.tvMenuName, 4);
        viewsWithIds.put(R.id.imgArrow, 5);
        viewsWithIds.put(R.id.imgNotify1, 6);
        viewsWithIds.put(R.id.rvSubMenu, 7);
    }

    public MenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 8 covers slots 0 to 7 and must grow if a view with a higher slot is added.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }

    private MenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // arrowImage is slot 5 (R.id.imgArrow), menuImage is slot 3 (R.id.imgMenu) and notifyImage
        // is slot 6 (R.id.imgNotify1). subMenuList, a RecyclerView, is slot 7.
        super(bindingComponent, root, 0
                , (ImageView) bindings[5]
                , (ImageView) bindings[3]
                , (ImageView) bindings[6]
                , (RelativeLayout) bindings[2]
                , (RippleView) bindings[1]
                , (RecyclerView) bindings[7]
                , (TextView) bindings[4]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Invalidating last sets the dirty bit to 1 and requests the first pass after every field
        // is assigned.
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
