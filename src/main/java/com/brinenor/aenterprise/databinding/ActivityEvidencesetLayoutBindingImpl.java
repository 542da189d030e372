/*
 * Binds the activity_evidenceset_layout view tree once, at construction, and then has nothing left
 * to compute. The static table gives each identified view a slot in the array that mapBindings
 * fills, and the private constructor casts those slots into the parent's fields. The dirty-flag
 * methods keep the library's rebind cycle running. Here a rebind only clears the flags, because
 * the layout has no binding expressions or variables. mDirtyFlags is the only mutable state, and
 * apart from its initializer it is read and written under the instance lock.
 */
package com.brinenor.aenterprise.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

public class ActivityEvidencesetLayoutBindingImpl extends ActivityEvidencesetLayoutBinding {

    /**
     * No included layouts, so mapBindings gets null here and maps only this layout's own views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root
        // LinearLayout, so ids run from 1 to 38, which is why the constructor asks mapBindings for
        // 39 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageback, 1);
        sViewsWithIds.put(R.id.tv_save, 2);
        sViewsWithIds.put(R.id.tv_evidence, 3);
        sViewsWithIds.put(R.id.tv_nomale_storage, 4);
        sViewsWithIds.put(R.id.select_nomal_save_time, 5);
        sViewsWithIds.put(R.id.rl_special, 6);
        sViewsWithIds.put(R.id.space_storage, 7);
        sViewsWithIds.put(R.id.select_space_save_time, 8);
        sViewsWithIds.put(R.id.tv_renewal, 9);
        sViewsWithIds.put(R.id.select_renewal_save_time, 10);
        sViewsWithIds.put(R.id.switch_renewal_btn, 11);
        sViewsWithIds.put(R.id.rl_auto_end, 12);
        sViewsWithIds.put(R.id.ed_auto_renve, 13);
        sViewsWithIds.put(R.id.rl_soon_end, 14);
        sViewsWithIds.put(R.id.ed_about_to_expire, 15);
        sViewsWithIds.put(R.id.rel_sys_noice, 16);
        sViewsWithIds.put(R.id.switch_noice_btn, 17);
        sViewsWithIds.put(R.id.lin_noice, 18);
        sViewsWithIds.put(R.id.check_expire, 19);
        sViewsWithIds.put(R.id.check_store, 20);
        // Example: check_auto_fail goes to slot 21, bindings[21] is the first CheckBox argument to
        // the parent constructor, and so it becomes checkAutoFail.
        sViewsWithIds.put(R.id.check_auto_fail, 21);
        sViewsWithIds.put(R.id.rel_message_noice, 22);
        sViewsWithIds.put(R.id.switch_message_btn, 23);
        sViewsWithIds.put(R.id.rel_message, 24);
        sViewsWithIds.put(R.id.tvnoice_mobile, 25);
        sViewsWithIds.put(R.id.ed_noice_mobile, 26);
        sViewsWithIds.put(R.id.lin_message_noice, 27);
        sViewsWithIds.put(R.id.check_message_expire, 28);
        sViewsWithIds.put(R.id.check_message_store, 29);
        sViewsWithIds.put(R.id.check_message_auto_fail, 30);
        sViewsWithIds.put(R.id.switch_email_btn, 31);
        sViewsWithIds.put(R.id.rel_email_noice, 32);
        sViewsWithIds.put(R.id.tvnoice_email, 33);
        sViewsWithIds.put(R.id.ed_email, 34);
        sViewsWithIds.put(R.id.lin_email_noice, 35);
        sViewsWithIds.put(R.id.check_email_expire, 36);
        sViewsWithIds.put(R.id.check_email_store, 37);
        sViewsWithIds.put(R.id.check_email_auto_fail, 38);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityEvidencesetLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree, puts each view whose id is in sViewsWithIds at
        // its index, and passes the filled array straight to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private ActivityEvidencesetLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because nothing is observed, then the views in the parent's
        // alphabetical parameter order. The indices look shuffled because slots are numbered by
        // sViewsWithIds, not by name. A wrong index of the same type puts one view in another's
        // field, and a wrong type throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[21]
            , (android.widget.CheckBox) bindings[38]
            , (android.widget.CheckBox) bindings[36]
            , (android.widget.CheckBox) bindings[37]
            , (android.widget.CheckBox) bindings[19]
            , (android.widget.CheckBox) bindings[30]
            , (android.widget.CheckBox) bindings[28]
            , (android.widget.CheckBox) bindings[29]
            , (android.widget.CheckBox) bindings[20]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[34]
            , (android.widget.EditText) bindings[26]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.Switch) bindings[31]
            , (android.widget.Switch) bindings[23]
            , (android.widget.Switch) bindings[17]
            , (android.widget.Switch) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[25]
            );
        // Slot 0 is the root view, cast to LinearLayout; setTag(null) clears the tag that
        // identified it during mapping.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view, so a later bind on the same view returns this
        // instance instead of building another.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means a rebind is pending, and bit 0 is the only bit this
                // layout uses; this replaces the all-ones initial value.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock; it schedules executeBindings for later instead of running it
        // here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings pass, and again after each
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so the id and value are ignored and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so returning false tells the library that no rebind is needed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, a pass only clears the flags; hasPendingBindings
            // then reports false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
