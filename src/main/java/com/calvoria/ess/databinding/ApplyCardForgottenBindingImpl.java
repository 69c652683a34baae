/*
 * Builds the concrete binding behind ApplyCardForgottenBinding. mapBindings collects twenty views
 * into an array indexed by slot. The constructor hands them to the base class in its parameter
 * order, clears the lookup tags and schedules a first pass. With no variables or observable
 * fields, a pass only resets the dirty bit, so this binding never writes to the views.
 */
package com.calvoria.ess.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.google.android.material.textfield.TextInputLayout;
import com.calvoria.ess.custom.MyDatePicker;
import com.calvoria.ess.custom.MySpinner;

public class ApplyCardForgottenBindingImpl extends ApplyCardForgottenBinding {

    @Nullable
    private static final IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set. The constructor's invalidateAll replaces it with 1 before any
     * pass runs.
     */
    private long dirtyFlags = -1;

    static {
        // Only slots 2 to 19 come from ids. Slots 0 and 1, the root RelativeLayout and
        // contentLayout, are found through binding tags, which is why both get setTag(null) below.
        viewsWithIds.put(com.calvoria.ess.R.id.dp, 2);
        viewsWithIds.put(com.calvoria.ess.R.id.loShift, 3);
        viewsWithIds.put(com.calvoria.ess.R.id.spinnerShifts, 4);
        viewsWithIds.put(com.calvoria.ess.R.id.scrollView, 5);
        viewsWithIds.put(com.calvoria.ess.R.id.rvTimeList, 6);
        viewsWithIds.put(com.calvoria.ess.R.id.loBottom, 7);
        viewsWithIds.put(com.calvoria.ess.R.id.rplAddRow, 8);
        viewsWithIds.put(com.calvoria.ess.R.id.imgAdd, 9);
        viewsWithIds.put(com.calvoria.ess.R.id.lblReason, 10);
        viewsWithIds.put(com.calvoria.ess.R.id.input_reason, 11);
        viewsWithIds.put(com.calvoria.ess.R.id.etReason, 12);
        viewsWithIds.put(com.calvoria.ess.R.id.loMessage, 13);
        viewsWithIds.put(com.calvoria.ess.R.id.lblMessage, 14);
        viewsWithIds.put(com.calvoria.ess.R.id.loButtons, 15);
        viewsWithIds.put(com.calvoria.ess.R.id.rplCancel, 16);
        viewsWithIds.put(com.calvoria.ess.R.id.tvCancel, 17);
        viewsWithIds.put(com.calvoria.ess.R.id.rplSubmit, 18);
        viewsWithIds.put(com.calvoria.ess.R.id.tvSubmit, 19);
    }

    public ApplyCardForgottenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 20 covers slots 0 to 19. The array must stay larger than the highest slot, so
        // adding a view with slot 20 means raising this number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, includes, viewsWithIds));
    }

    private ApplyCardForgottenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are cast in the base constructor's parameter order, not in slot order. For
        // example, datePicker takes slot 2 (R.id.dp) and reasonField takes slot 12
        // (R.id.etReason). A cast that does not match the actual view fails with
        // ClassCastException during construction.
        super(bindingComponent, root, 0
                , (MyDatePicker) bindings[2]
                , (EditText) bindings[12]
                , (ImageView) bindings[9]
                , (TextInputLayout) bindings[11]
                , (TextView) bindings[14]
                , (TextView) bindings[10]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[15]
                , (LinearLayout) bindings[13]
                , (RelativeLayout) bindings[0]
                , (RelativeLayout) bindings[3]
                , (LinearLayout) bindings[1]
                , (RippleView) bindings[8]
                , (RippleView) bindings[16]
                , (RippleView) bindings[18]
                , (RecyclerView) bindings[6]
                , (ScrollView) bindings[5]
                , (MySpinner) bindings[4]
                , (TextView) bindings[17]
                , (TextView) bindings[19]
        );
        this.rootLayout.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so hasPendingBindings returns true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The bit is cleared under the same lock that invalidateAll uses to set it, so the
            // read and the write never interleave.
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
