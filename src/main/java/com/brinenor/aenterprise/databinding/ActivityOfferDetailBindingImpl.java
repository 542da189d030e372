/*
 * Ties the 41 views that carry IDs in a FrameLayout-rooted layout to the typed fields of
 * ActivityOfferDetailBinding. A static table gives each view ID a slot. The constructor has
 * mapBindings walk the inflated tree into a 42-slot array, then hands each entry to the
 * superclass, cast to its widget type. The binding has no variables, includes or observed fields,
 * so its rebind cycle only moves one dirty flag: invalidateAll sets it and queues a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is set.
 */
package com.brinenor.aenterprise.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

public class ActivityOfferDetailBindingImpl extends ActivityOfferDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No layouts are included here, so mapBindings creates no nested bindings.
        sIncludes = null;
        // Maps each view ID to its slot in the bindings array; slots run from 1 to 41, and slot 0
        // is left for the root, which needs no entry. Each slot number must match the index the
        // private constructor reads: for example, R.id.back goes to slot 3, and bindings[3] is
        // cast to ImageView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.reltitle, 1);
        sViewsWithIds.put(R.id.title_id, 2);
        sViewsWithIds.put(R.id.back, 3);
        sViewsWithIds.put(R.id.imagemore, 4);
        sViewsWithIds.put(R.id.tv_orderno, 5);
        sViewsWithIds.put(R.id.editorderno, 6);
        sViewsWithIds.put(R.id.imagecopy, 7);
        sViewsWithIds.put(R.id.img_infomation, 8);
        sViewsWithIds.put(R.id.btn_check_batch, 9);
        sViewsWithIds.put(R.id.recyleview, 10);
        sViewsWithIds.put(R.id.rel_add_evidence, 11);
        sViewsWithIds.put(R.id.addevidences, 12);
        sViewsWithIds.put(R.id.tvusername, 13);
        sViewsWithIds.put(R.id.editName, 14);
        sViewsWithIds.put(R.id.relno, 15);
        sViewsWithIds.put(R.id.tvno, 16);
        sViewsWithIds.put(R.id.edno, 17);
        sViewsWithIds.put(R.id.relreason, 18);
        sViewsWithIds.put(R.id.tvreason, 19);
        sViewsWithIds.put(R.id.edreason, 20);
        sViewsWithIds.put(R.id.rename, 21);
        sViewsWithIds.put(R.id.tvname, 22);
        sViewsWithIds.put(R.id.edname, 23);
        sViewsWithIds.put(R.id.rel_amount, 24);
        sViewsWithIds.put(R.id.tv_amount, 25);
        sViewsWithIds.put(R.id.ed_amount, 26);
        sViewsWithIds.put(R.id.rel_optFullName, 27);
        sViewsWithIds.put(R.id.tv_optFullName, 28);
        sViewsWithIds.put(R.id.ed_optFullName, 29);
        sViewsWithIds.put(R.id.rel_xxbqtype, 30);
        sViewsWithIds.put(R.id.tv_xxbqtype, 31);
        sViewsWithIds.put(R.id.ed_xxbqtype, 32);
        sViewsWithIds.put(R.id.rel_expressCompany, 33);
        sViewsWithIds.put(R.id.tv_expressCompany, 34);
        sViewsWithIds.put(R.id.ed_expressCompany, 35);
        sViewsWithIds.put(R.id.rel_expressNumber, 36);
        sViewsWithIds.put(R.id.tv_expressNumber, 37);
        sViewsWithIds.put(R.id.ed_expressNumber, 38);
        sViewsWithIds.put(R.id.btn_submit, 39);
        sViewsWithIds.put(R.id.btn_checkFile, 40);
        sViewsWithIds.put(R.id.btn_check_czh, 41);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityOfferDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 42 is the array size: the root at slot 0 plus the 41 mapped views. The array is built
        // inline because a this(...) call has to come first in a constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    private ActivityOfferDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields. The views follow the superclass parameter
        // order, not slot order, so each cast must name the slot of the view that parameter
        // expects; two casts of the same widget type could be swapped and still compile.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[41]
            , (android.widget.Button) bindings[40]
            , (android.widget.Button) bindings[39]
            , (com.brinenor.aenterprise.view.ClearEditText) bindings[26]
            , (com.brinenor.aenterprise.view.ClearEditText) bindings[35]
            , (com.brinenor.aenterprise.view.ClearEditText) bindings[38]
            , (com.brinenor.aenterprise.view.ClearEditText) bindings[29]
            , (com.brinenor.aenterprise.view.ClearEditText) bindings[32]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (com.brinenor.aenterprise.view.ClearEditText) bindings[23]
            , (com.brinenor.aenterprise.view.ClearEditText) bindings[17]
            , (com.brinenor.aenterprise.view.ClearEditText) bindings[20]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView) bindings[10]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[36]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[13]
            );
        // Slot 0 holds the root FrameLayout, which stays private instead of going to the
        // superclass.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag once mapping is done. setRootTag then stores this binding on the
        // root view so it can be looked up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializers, so it replaces the all-ones starting value of
        // mDirtyFlags with 0x1 and queues the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is this binding's only flag and stands for a full rebind.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings to run later instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock the writers hold, so a flag set on another thread is seen
            // here.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored; every variable id is reported as set, and no state changes.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a rebind only clears the flags, which makes
            // hasPendingBindings return false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
