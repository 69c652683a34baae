/*
 * Builds the password-change binding. mapBindings fills nine slots from the view tree. The
 * constructor passes slots 1 to 8 to the base class, keeps the root ConstraintLayout privately and
 * schedules a first pass. The layout has no variables or observable fields, so a pass only clears
 * the dirty bit.
 */
package com.calvoria.ess.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.andexert.library.RippleView;
import com.google.android.material.textfield.TextInputLayout;
import com.calvoria.ess.R;

public class ChangePasswordBindingImpl extends ChangePasswordBinding {

    @Nullable
    private static final IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private long dirtyFlags = -1;
    /**
     * This is slot 0. The base class declares no field for the root, so it is held privately here.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        // The ids map to slots 1 to 8. Slot 0 comes from the root's binding tag.
        viewsWithIds.put(R.id.loChangePassword, 1);
        viewsWithIds.put(R.id.input_current_password, 2);
        viewsWithIds.put(R.id.etCurrentPassword, 3);
        viewsWithIds.put(R.id.input_new_password, 4);
        viewsWithIds.put(R.id.etNewPassword, 5);
        viewsWithIds.put(R.id.input_confirm_password, 6);
        viewsWithIds.put(R.id.etConfirmPassword, 7);
        viewsWithIds.put(R.id.rplSubmit, 8);
    }

    public ChangePasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, numbered 0 to 8, so the array size must stay above the highest index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }

    private ChangePasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow parameter order: confirmPasswordField is slot 7
        // (R.id.etConfirmPassword), currentPasswordField is slot 3 and newPasswordField is slot 5.
        super(bindingComponent, root, 0
                , (EditText) bindings[7]
                , (EditText) bindings[3]
                , (EditText) bindings[5]
                , (TextInputLayout) bindings[6]
                , (TextInputLayout) bindings[2]
                , (TextInputLayout) bindings[4]
                , (LinearLayout) bindings[1]
                , (RippleView) bindings[8]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the lookup tag that located the root, which leaves the tag free for app use.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last, so every field is assigned before a rebind is requested.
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
