/*
 * Concrete binding for activity_account. A static table maps each view id to a slot index, and
 * mapBindings walks the root once to fill a 21-slot array. The private constructor then passes
 * those slots to the parent constructor by position. The layout declares no variables or
 * observable fields, so the only state is a dirty flag that records whether a rebind is pending.
 * invalidateAll sets that flag and executeBindings clears it, both while holding the instance
 * lock, and hasPendingBindings reads it under the same lock.
 */
package com.brinenor.aenterprise.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

public class ActivityAccountBindingImpl extends ActivityAccountBinding {

    /**
     * Null because the layout includes no other layouts that need their own bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slots run from 1 to 20, and slot 0 is
     * left for the root LinearLayout, which has no entry here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.reltitle, 1);
        sViewsWithIds.put(R.id.imageback, 2);
        sViewsWithIds.put(R.id.tvdetail, 3);
        sViewsWithIds.put(R.id.linnoopen, 4);
        sViewsWithIds.put(R.id.tvassetmsg, 5);
        sViewsWithIds.put(R.id.btn_open, 6);
        sViewsWithIds.put(R.id.linopen, 7);
        sViewsWithIds.put(R.id.renmoney, 8);
        sViewsWithIds.put(R.id.tvyue, 9);
        sViewsWithIds.put(R.id.tvmoney, 10);
        sViewsWithIds.put(R.id.pay_msg_txt_1, 11);
        sViewsWithIds.put(R.id.btnxufei, 12);
        sViewsWithIds.put(R.id.relmsg, 13);
        sViewsWithIds.put(R.id.tvyouxiaoqi, 14);
        sViewsWithIds.put(R.id.tvmsgxufei, 15);
        sViewsWithIds.put(R.id.imagedhly, 16);
        sViewsWithIds.put(R.id.tvdhly, 17);
        sViewsWithIds.put(R.id.tvdhlymsg, 18);
        sViewsWithIds.put(R.id.btndhly, 19);
        sViewsWithIds.put(R.id.rv_news, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Passes 21 as the array size, which is the 20 id slots plus slot 0 for the root. Adding a
     * view to the table without raising this count would index past the end of the array.
     */
    public ActivityAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled array. It must hand the views to the parent in the parent's parameter
     * order, not in slot order.
     */
    private ActivityAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast picks the slot for the next parent parameter. For example, btnOpen comes first
        // and reads slot 6 because R.id.btn_open was put at 6, and tvyue comes last from slot 9.
        // The 0 tells the base class that no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.brinenor.aenterprise.view.PowerfulRecyclerView) bindings[20]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that the root view carried from inflation, then setRootTag records this
        // binding on the root so later lookups from that view find the existing binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass as soon as construction ends.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because nothing is bound. Any nonzero value means a pass
                // is pending, and requestRebind then runs executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flag under the same lock the writers use, so a concurrent invalidateAll or
            // executeBindings is never half observed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Returns true for any id without storing anything, since the layout declares no
            // variables.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change notification never marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a pass only resets the flag. Afterwards
            // hasPendingBindings reports false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
