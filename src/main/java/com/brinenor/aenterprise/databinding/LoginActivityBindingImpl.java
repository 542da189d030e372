/*
 * Builds the login_activity binding by walking the inflated view tree once with mapBindings, which
 * places each view into a 32-slot array, and then casting those slots into the parent's fields.
 * The static table sends layout view ids to slots 2 to 31, while slots 0 and 1 hold a root
 * FrameLayout and an inner LinearLayout kept privately. No variables or observable fields are
 * bound, so the dirty flag only records that a rebind is pending, and executeBindings just clears
 * it. Views are mapped before the parent constructor stores them, and invalidateAll runs last, so
 * the first pass is scheduled only after every field is set.
 */
package com.brinenor.aenterprise.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

public class LoginActivityBindingImpl extends LoginActivityBinding {

    /**
     * No included layouts, so null goes to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are array slots. Each slot must match the index the
        // constructor reads for the same field; for example, R.id.login_ic goes to slot 3, which
        // becomes loginIc.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_nomal, 2);
        sViewsWithIds.put(R.id.login_ic, 3);
        sViewsWithIds.put(R.id.shsj_image, 4);
        sViewsWithIds.put(R.id.tvusername, 5);
        sViewsWithIds.put(R.id.phone, 6);
        sViewsWithIds.put(R.id.tvuserpassword, 7);
        sViewsWithIds.put(R.id.eneyesreview, 8);
        sViewsWithIds.put(R.id.password, 9);
        sViewsWithIds.put(R.id.rel_sendmsg, 10);
        sViewsWithIds.put(R.id.tv_verifyCode, 11);
        sViewsWithIds.put(R.id.ensendmsg, 12);
        sViewsWithIds.put(R.id.enedtv_verifyCode, 13);
        sViewsWithIds.put(R.id.lin_line_sms, 14);
        sViewsWithIds.put(R.id.errormsg, 15);
        sViewsWithIds.put(R.id.btn_login, 16);
        sViewsWithIds.put(R.id.btn_regist, 17);
        sViewsWithIds.put(R.id.tv_scan, 18);
        sViewsWithIds.put(R.id.btn_forgetpsd, 19);
        sViewsWithIds.put(R.id.tv_hzfy_cy, 20);
        sViewsWithIds.put(R.id.scroll_jhyw, 21);
        sViewsWithIds.put(R.id.btn_forgetpsd_jhyw, 22);
        sViewsWithIds.put(R.id.tvusername_jhyw, 23);
        sViewsWithIds.put(R.id.phone_jhyw, 24);
        sViewsWithIds.put(R.id.tvuserpassword_jhyw, 25);
        sViewsWithIds.put(R.id.eneyesreview_jhyw, 26);
        sViewsWithIds.put(R.id.password_jhyw, 27);
        sViewsWithIds.put(R.id.errormsg_jhyw, 28);
        sViewsWithIds.put(R.id.btn_login_jhyw, 29);
        sViewsWithIds.put(R.id.btn_regist_jhyw, 30);
        sViewsWithIds.put(R.id.tv_jhyw_cy, 31);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    /**
     * 32 is the array length, one more than the highest slot, 31. A slot added to the table at 32
     * or above would not fit.
     */
    public LoginActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    /**
     * Separate from the public constructor so the mapped array can be computed once in the
     * this(...) call and then read for super. The 0 tells the parent that no observable fields are
     * tracked.
     */
    private LoginActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[22]
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[29]
            , (android.widget.TextView) bindings[17]
            , (android.widget.Button) bindings[30]
            , (com.brinenor.aenterprise.view.ClearEditText) bindings[13]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[28]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ImageView) bindings[3]
            , (com.brinenor.aenterprise.view.ClearEditText) bindings[9]
            , (com.brinenor.aenterprise.view.ClearEditText) bindings[27]
            , (com.brinenor.aenterprise.view.ClearEditText) bindings[6]
            , (com.brinenor.aenterprise.view.ClearEditText) bindings[24]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.ScrollView) bindings[21]
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[25]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find this view, leaving the view's tag
        // unset.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Tags the root with this binding so it can be found from the root view later.
        setRootTag(root);
        // Schedules the first pass; since nothing is bound, that pass only clears the flag.
        invalidateAll();
    }

    /**
     * The flag starts with all bits set, so the binding already counts as pending before this
     * replaces it with 0x1L. Bit 0 is the only flag used, so overwriting is enough; requestRebind
     * then schedules executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the writers use, so a flag written on another thread is seen.
        // It stays true from construction until executeBindings runs.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
