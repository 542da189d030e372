/*
 * Concrete binding for activity_evidence_detail. A static table assigns each of the 41 view ids a
 * slot from 1 to 41, and mapBindings walks the root once to fill a 42-slot array. The private
 * constructor casts those slots into the parent constructor's parameter order. With no variables
 * or observable fields, the only runtime state is a dirty flag guarded by the instance lock.
 * invalidateAll sets the flag and asks for a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is set.
 */
package com.brinenor.aenterprise.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

public class ActivityEvidenceDetailBindingImpl extends ActivityEvidenceDetailBinding {

    /**
     * Null because this layout includes no sub-layouts with bindings of their own.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots follow the order in which views are put here, from 1 at R.id.reltitle to 41 at
     * R.id.btn_check_czh. Slot 0 is kept for the root LinearLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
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
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * 42 is the 41 id slots plus slot 0 for the root. The count must grow whenever an id is added
     * to the table, or mapBindings would have no slot for it.
     */
    public ActivityEvidenceDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the mapped array and must read it in the parent's alphabetical parameter order, not
     * in table order.
     */
    private ActivityEvidenceDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast selects the slot for the next parent parameter. For example, the fourth
        // parameter, btnCheckCzh, reads slot 41 because R.id.btn_check_czh was the last id put in
        // the table, and addevidences, the first, reads slot 12. The 0 means the base class tracks
        // no observable fields.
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
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the tag the root view carried from inflation, then setRootTag stores this binding
        // on the root so later lookups from that view return it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first binding pass so the binding starts in a consistent state once
        // construction completes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because nothing is bound. Any nonzero value means a pass is
                // pending, and requestRebind then triggers executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flag under the same lock its writers hold, so the answer matches the
            // latest invalidateAll or executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Returns true for any variable id and stores nothing, because the layout declares no
            // variables.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change notification can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions exist to apply, so a pass only resets the flag, and hasPendingBindings
        // reports false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
