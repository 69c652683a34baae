/*
 * Binds the profile layout. mapBindings walks the inflated tree into a 38-slot array, with slot 0
 * for the root ConstraintLayout and slots 1 to 37 for the views whose ids are listed in the static
 * table. The private constructor casts each slot to its type and passes it to MyProfileBinding in
 * that class's field order, then tags the root and forces an initial rebind. The layout has no
 * variables, so binding work reduces to setting and clearing one dirty bit.
 */
package com.calvoria.ess.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvoria.ess.R;

public class MyProfileBindingImpl extends MyProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots run in table order, from the retry screen at slot 1 to the submit ripple at slot
        // 37. Those 37 ids plus the root give the 38 passed to mapBindings, so the two numbers
        // must change together.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.retryScreen, 1);
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.imgProfile, 4);
        sViewsWithIds.put(R.id.loPhoto, 5);
        sViewsWithIds.put(R.id.imgPhoto, 6);
        sViewsWithIds.put(R.id.waveWater, 7);
        sViewsWithIds.put(R.id.tvName, 8);
        sViewsWithIds.put(R.id.tvEmpData, 9);
        sViewsWithIds.put(R.id.tvEmpCode, 10);
        sViewsWithIds.put(R.id.dividerDesignation, 11);
        sViewsWithIds.put(R.id.tvDesignation, 12);
        sViewsWithIds.put(R.id.dividerCity, 13);
        sViewsWithIds.put(R.id.tvCity, 14);
        sViewsWithIds.put(R.id.myselfCellDob, 15);
        sViewsWithIds.put(R.id.myselfCellDoj, 16);
        sViewsWithIds.put(R.id.myselfCellDepartment, 17);
        sViewsWithIds.put(R.id.myselfReportPrimary, 18);
        sViewsWithIds.put(R.id.myselfReportSecond, 19);
        sViewsWithIds.put(R.id.rplAttendance, 20);
        sViewsWithIds.put(R.id.rplMakeRequest, 21);
        sViewsWithIds.put(R.id.rplViewRequest, 22);
        sViewsWithIds.put(R.id.rplGenerateReport, 23);
        sViewsWithIds.put(R.id.tvEmail, 24);
        sViewsWithIds.put(R.id.tvMobileNumber, 25);
        sViewsWithIds.put(R.id.tvDob, 26);
        sViewsWithIds.put(R.id.tvDoj, 27);
        sViewsWithIds.put(R.id.tvReportingPerson, 28);
        sViewsWithIds.put(R.id.chkChangePassword, 29);
        sViewsWithIds.put(R.id.loChangePassword, 30);
        // The snake_case ids for the input layouts reach the camelCase fields
        // inputCurrentPassword, inputNewPassword and inputConfirmPassword through slots 31, 33 and
        // 35.
        sViewsWithIds.put(R.id.input_current_password, 31);
        sViewsWithIds.put(R.id.etCurrentPassword, 32);
        sViewsWithIds.put(R.id.input_new_password, 33);
        sViewsWithIds.put(R.id.etNewPassword, 34);
        sViewsWithIds.put(R.id.input_confirm_password, 35);
        sViewsWithIds.put(R.id.etConfirmPassword, 36);
        sViewsWithIds.put(R.id.rplSubmit, 37);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;

    public MyProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private MyProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow field names, not slot numbers: chkChangePassword from slot 29 comes
        // first and waveWater from slot 7 comes last. Several neighbours share a type, such as the
        // EditTexts from slots 36, 32 and 34. A swapped index would still cast and would bind the
        // wrong view.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[29]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.EditText) bindings[36]
            , (android.widget.EditText) bindings[32]
            , (android.widget.EditText) bindings[34]
            , (android.widget.ImageView) bindings[6]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[35]
            , (com.google.android.material.textfield.TextInputLayout) bindings[31]
            , (com.google.android.material.textfield.TextInputLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.calvoria.ess.custom.myselfcell.MyselfCell) bindings[17]
            , (com.calvoria.ess.custom.myselfcell.MyselfCell) bindings[15]
            , (com.calvoria.ess.custom.myselfcell.MyselfCell) bindings[16]
            , (com.calvoria.ess.custom.myselfcell.MyselfCell) bindings[18]
            , (com.calvoria.ess.custom.myselfcell.MyselfCell) bindings[19]
            , (com.calvoria.ess.custom.RetryScreen) bindings[1]
            , (com.andexert.library.RippleView) bindings[20]
            , (com.andexert.library.RippleView) bindings[23]
            , (com.andexert.library.RippleView) bindings[21]
            , (com.andexert.library.RippleView) bindings[37]
            , (com.andexert.library.RippleView) bindings[22]
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            );
        // Throws ClassCastException if the root of the inflated layout is not a ConstraintLayout.
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings read on the root. setRootTag then records this binding
        // on the root view.
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The field starts with all bits set. This call from the constructor narrows it to 0x1
        // before requestRebind schedules the first pass.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still due. The lock matches the one held by the
            // writers.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view expressions exist, so clearing the flag is the whole rebind.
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
