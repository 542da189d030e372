/*
 * Connects the activity_evidenceset_new_layout view tree to the parent's fields once, at
 * construction, and has no expressions to keep current afterwards. sViewsWithIds gives each
 * identified view an array slot, and mapBindings fills 36 slots from the tree. The private
 * constructor then hands those slots to the superclass in its parameter order. The invalidate and
 * execute methods keep the library's pending-rebind protocol by setting and clearing mDirtyFlags
 * under the instance lock.
 */
package com.brinenor.aenterprise.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

public class ActivityEvidencesetNewLayoutBindingImpl extends ActivityEvidencesetNewLayoutBinding {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The root takes slot 0, so the 35 ids get slots 1 to 35 and mapBindings needs 36. A new
        // view needs a new entry here, a larger count and a new constructor argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageback, 1);
        sViewsWithIds.put(R.id.tv_save, 2);
        sViewsWithIds.put(R.id.tv_evidence, 3);
        // Example: fram_nomal_time maps to 4, and bindings[4] is cast to FrameLayout and becomes
        // framNomalTime.
        sViewsWithIds.put(R.id.fram_nomal_time, 4);
        sViewsWithIds.put(R.id.tv_nomal, 5);
        sViewsWithIds.put(R.id.tv_space, 6);
        sViewsWithIds.put(R.id.tv_renewal, 7);
        sViewsWithIds.put(R.id.switch_renewal_btn, 8);
        sViewsWithIds.put(R.id.rl_auto_end, 9);
        sViewsWithIds.put(R.id.ed_auto_renve, 10);
        sViewsWithIds.put(R.id.rl_soon_end, 11);
        sViewsWithIds.put(R.id.ed_about_to_expire, 12);
        sViewsWithIds.put(R.id.rel_sys_noice, 13);
        sViewsWithIds.put(R.id.switch_noice_btn, 14);
        sViewsWithIds.put(R.id.lin_noice, 15);
        sViewsWithIds.put(R.id.check_expire, 16);
        sViewsWithIds.put(R.id.check_store, 17);
        sViewsWithIds.put(R.id.check_auto_fail, 18);
        sViewsWithIds.put(R.id.rel_message_noice, 19);
        sViewsWithIds.put(R.id.switch_message_btn, 20);
        sViewsWithIds.put(R.id.rel_message, 21);
        sViewsWithIds.put(R.id.tvnoice_mobile, 22);
        sViewsWithIds.put(R.id.ed_noice_mobile, 23);
        sViewsWithIds.put(R.id.lin_message_noice, 24);
        sViewsWithIds.put(R.id.check_message_expire, 25);
        sViewsWithIds.put(R.id.check_message_store, 26);
        sViewsWithIds.put(R.id.check_message_auto_fail, 27);
        sViewsWithIds.put(R.id.switch_email_btn, 28);
        sViewsWithIds.put(R.id.rel_email_noice, 29);
        sViewsWithIds.put(R.id.tvnoice_email, 30);
        sViewsWithIds.put(R.id.ed_email, 31);
        sViewsWithIds.put(R.id.lin_email_noice, 32);
        sViewsWithIds.put(R.id.check_email_expire, 33);
        sViewsWithIds.put(R.id.check_email_store, 34);
        sViewsWithIds.put(R.id.check_email_auto_fail, 35);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityEvidencesetNewLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the slot array from root before the private constructor runs; bindingComponent
        // may be null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private ActivityEvidencesetNewLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, then the slots in the parent's alphabetical order. A wrong index of
        // the same type still compiles and puts one view in another's field, and a type mismatch
        // throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[18]
            , (android.widget.CheckBox) bindings[35]
            , (android.widget.CheckBox) bindings[33]
            , (android.widget.CheckBox) bindings[34]
            , (android.widget.CheckBox) bindings[16]
            , (android.widget.CheckBox) bindings[27]
            , (android.widget.CheckBox) bindings[25]
            , (android.widget.CheckBox) bindings[26]
            , (android.widget.CheckBox) bindings[17]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[31]
            , (android.widget.EditText) bindings[23]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.Switch) bindings[28]
            , (android.widget.Switch) bindings[20]
            , (android.widget.Switch) bindings[14]
            , (android.widget.Switch) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[22]
            );
        // Slot 0 is the root LinearLayout; clearing its tag removes the marker used while mapping.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Ties this binding to root so that lookups on that view find this instance.
        setRootTag(root);
        // Sets the first dirty bit and schedules the initial pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones initial value; bit 0 is the only bit this layout uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock that executeBindings clears them under, so it
            // sees the latest value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and returns true without storing anything; the layout declares
        // no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so there is nothing to react to and no rebind is
        // requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flags, because there are no view properties to set.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
