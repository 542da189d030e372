/*
 * Builds the concrete binding for the permission-management layout. The static table gives every
 * id-bearing view a slot, mapBindings fills a 16-element array from the inflated tree, and the
 * private constructor casts the slots into the parent's fields. A single dirty bit records that a
 * rebind is pending. The layout binds no variables or observables, so running a rebind does
 * nothing beyond clearing that bit.
 */
package com.brinenor.aenterprise.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

public class ActivitySysManagerLayoutBindingImpl extends ActivitySysManagerLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots follow the views' order in the layout and start at 1 because slot 0 holds the
        // root. The parent constructor takes the views in alphabetical order instead: tvAppList
        // comes from slot 15 but is the second view argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageback, 1);
        sViewsWithIds.put(R.id.tv_to_location, 2);
        sViewsWithIds.put(R.id.tv_location_status, 3);
        sViewsWithIds.put(R.id.tv_to_file, 4);
        sViewsWithIds.put(R.id.tv_file_status, 5);
        sViewsWithIds.put(R.id.tv_to_audio, 6);
        sViewsWithIds.put(R.id.tv_audio_status, 7);
        sViewsWithIds.put(R.id.tv_to_camer, 8);
        sViewsWithIds.put(R.id.tv_camer_status, 9);
        sViewsWithIds.put(R.id.tv_to_flot, 10);
        sViewsWithIds.put(R.id.tv_flot_status, 11);
        sViewsWithIds.put(R.id.tv_to_phone, 12);
        sViewsWithIds.put(R.id.tv_phone_status, 13);
        sViewsWithIds.put(R.id.tv_to_sys, 14);
        sViewsWithIds.put(R.id.tv_app_list, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySysManagerLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the fifteen mapped ids plus the root slot. Adding an id means raising this count
        // and extending the table together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivitySysManagerLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view class declared in the layout; a mismatch throws
        // ClassCastException during construction.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last so that every field is assigned before a rebind is scheduled.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so nothing is stored, and the result is true for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so a field change
        // never asks for a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flag is the entire rebind, because no expressions exist to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
