/*
 * Implements the voice-detail binding. A static table maps each of the ten ids to a slot, and the
 * public constructor collects the views with mapBindings into an 11-slot array. The private
 * constructor casts the slots into the parent's fields and then marks the binding dirty. Rebinding
 * only clears the dirty bit, because the layout declares no variables or observables. Every read
 * and write of the flag locks on the instance.
 */
package com.brinenor.aenterprise.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

public class ActivityVoiceDetailBindingImpl extends ActivityVoiceDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run from 1 to 10, with slot 0 kept for the root, which needs no id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.btn, 2);
        sViewsWithIds.put(R.id.btn_submit, 3);
        sViewsWithIds.put(R.id.editName, 4);
        sViewsWithIds.put(R.id.editorderno, 5);
        sViewsWithIds.put(R.id.edno, 6);
        sViewsWithIds.put(R.id.edreason, 7);
        sViewsWithIds.put(R.id.imagemore, 8);
        sViewsWithIds.put(R.id.tvlocaltion, 9);
        sViewsWithIds.put(R.id.tvtime, 10);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityVoiceDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: ten ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityVoiceDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts of slots 6 and 7 require those views to be declared as ClearEditText in the
        // layout; any other class there throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.brinenor.aenterprise.view.ClearEditText) bindings[6]
            , (com.brinenor.aenterprise.view.ClearEditText) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag stores this binding on the root, so a later lookup on the same view returns
        // this instance instead of building another.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until executeBindings runs, because the constructor's
            // invalidateAll sets the flag to 1.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts and ignores any variable id, since none are declared.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // After this reset, hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
