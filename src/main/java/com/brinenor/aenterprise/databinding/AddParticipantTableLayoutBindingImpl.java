/*
 * Wraps an inflated view tree whose root is a LinearLayout and passes 26 of its child views, found
 * by id, to the superclass constructor as typed references; no data values are bound. Construction
 * first fills an array with the views, then forwards them, then tags the root and marks the
 * binding dirty. The dirty flag field is shared by invalidateAll, hasPendingBindings and
 * executeBindings, and each of them reads or writes it under a lock on this object.
 * executeBindings only clears the flag, so a rebind updates no view.
 */
package com.brinenor.aenterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinenor.aenterprise.R;

public class AddParticipantTableLayoutBindingImpl extends AddParticipantTableLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so ids
        // use slots 1 to 26, and the array size given to mapBindings must be one more than the
        // largest slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.btn_submit, 2);
        sViewsWithIds.put(R.id.image_eexp1_size, 3);
        sViewsWithIds.put(R.id.image_eexp2_size, 4);
        sViewsWithIds.put(R.id.image_eexp3_size, 5);
        sViewsWithIds.put(R.id.image_eexp4_size, 6);
        sViewsWithIds.put(R.id.image_eexp5_size, 7);
        sViewsWithIds.put(R.id.image_eexp6_size, 8);
        sViewsWithIds.put(R.id.imageexp1, 9);
        sViewsWithIds.put(R.id.imageexp2, 10);
        sViewsWithIds.put(R.id.imageexp3, 11);
        sViewsWithIds.put(R.id.imageexp4, 12);
        sViewsWithIds.put(R.id.imageexp5, 13);
        sViewsWithIds.put(R.id.imageexp6, 14);
        sViewsWithIds.put(R.id.imageframe_exp1, 15);
        sViewsWithIds.put(R.id.imageframe_exp2, 16);
        sViewsWithIds.put(R.id.imageframe_exp3, 17);
        sViewsWithIds.put(R.id.imageframe_exp4, 18);
        sViewsWithIds.put(R.id.imageframe_exp5, 19);
        sViewsWithIds.put(R.id.imageframe_exp6, 20);
        sViewsWithIds.put(R.id.rel_beneficiary, 21);
        sViewsWithIds.put(R.id.rel_other, 22);
        sViewsWithIds.put(R.id.rel_property_ownership, 23);
        sViewsWithIds.put(R.id.rel_will_document, 24);
        sViewsWithIds.put(R.id.rel_yzperform, 25);
        sViewsWithIds.put(R.id.relyueding, 26);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AddParticipantTableLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the array length: the root at index 0 plus the 26 slots set up in the static
        // block. Because sIncludes is null, no included layouts are expanded.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private AddParticipantTableLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, since nothing here is observed. Each
        // bindings entry is cast to the view class the superclass expects; for example, the view
        // with id back lands in bindings[1] and is passed as an ImageView. A view whose actual
        // type differs throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[26]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag removes the layout marker it carried. setRootTag then stores
        // this binding on the root, so a later lookup by view finds it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set every dirty bit, replaces them with the single
        // bit 1 and asks for a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier bits are dropped; one bit is enough
                // because there is nothing finer to track.
                mDirtyFlags = 0x1L;
        }
        // Scheduling happens after the lock is released. The rebind ends in executeBindings, which
        // zeroes the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts as pending, including the all-ones start value, which the
            // constructor body resets to 1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so the id and value are ignored and true is returned
        // for every call.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a change notification never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag; no view is updated, so the pending state ends without touching the
        // UI.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
