/*
 * Binds a team tracking layout to the fields of FragmentAttendanceBinding. mapBindings walks the
 * inflated tree into 17 slots, with slot 0 for the root ConstraintLayout and slots 1 to 16 from
 * the id table, and the constructor casts them. The views include a retry screen, a refresh
 * container, a MyDatePicker, five LinearLayouts, a RelativeLayout, several TextViews, a
 * RecyclerView and a RippleView. With no layout variables, the binding lifecycle only toggles one
 * dirty bit.
 */
package com.calvoria.ess.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvoria.ess.R;

public class TeamTrackingBindingImpl extends FragmentAttendanceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The order of ids here sets the slot numbers. Those 16 ids plus the root give the 17
        // handed to mapBindings, so adding an id means raising both.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.retryScreen, 1);
        sViewsWithIds.put(R.id.loScreen, 2);
        sViewsWithIds.put(R.id.loTop, 3);
        sViewsWithIds.put(R.id.loTitle, 4);
        sViewsWithIds.put(R.id.datePicker, 5);
        sViewsWithIds.put(R.id.loContent, 6);
        sViewsWithIds.put(R.id.loRow, 7);
        sViewsWithIds.put(R.id.loExpand, 8);
        sViewsWithIds.put(R.id.tvName, 9);
        sViewsWithIds.put(R.id.loReason, 10);
        sViewsWithIds.put(R.id.tvReason, 11);
        sViewsWithIds.put(R.id.tvCol1, 12);
        sViewsWithIds.put(R.id.tvCol2, 13);
        sViewsWithIds.put(R.id.tvCol3, 14);
        sViewsWithIds.put(R.id.rv, 15);
        sViewsWithIds.put(R.id.rplTeamTracking, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;

    public TeamTrackingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private TeamTrackingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are ordered by id name, not by slot: datePicker from slot 5 comes first, and
        // tvName from slot 9 and tvReason from slot 11 close the list. The LinearLayouts from
        // slots 6, 8, 10, 7 and 3 share a type, so a wrong index would still cast.
        super(bindingComponent, root, 0
            , (com.calvoria.ess.custom.MyDatePicker) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (com.calvoria.ess.custom.RetryScreen) bindings[1]
            , (com.andexert.library.RippleView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            );
        // Throws ClassCastException if the root of the inflated layout is not a ConstraintLayout.
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings read on the root before setRootTag records this binding
        // there.
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag, replacing the all-ones starting value during construction,
                // then requests the first rebind.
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
     * Clearing the mask is all this method does, so hasPendingBindings returns false after one
     * pass until invalidateAll runs again.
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
