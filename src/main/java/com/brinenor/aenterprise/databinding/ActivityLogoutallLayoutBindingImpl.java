/*
 * Links the three id-bearing views of activity_logoutall_layout into
 * ActivityLogoutallLayoutBinding by slot, marks the root and queues the first rebind in the
 * constructor. The one dirty bit is set by invalidateAll, cleared by executeBindings and read by
 * hasPendingBindings, each under this object's lock.
 */
package com.brinenor.aenterprise.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

/**
 * Implementation for activity_logoutall_layout. No expressions and no observed fields, so a rebind only resets the
 * flags.
 */
public class ActivityLogoutallLayoutBindingImpl extends ActivityLogoutallLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 3 hold the mapped ids and slot 0 is the root LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.tv_logout_msg, 2);
        sViewsWithIds.put(R.id.btn_logoutall, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityLogoutallLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: slot 0 and the three ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityLogoutallLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // btnLogoutall is slot 3 and tvLogoutMsg is slot 2; the arguments follow the superclass's
        // parameter order, not the slot numbers.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Lets later bind calls on root find this binding instead of mapping the tree again.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The initializer's all-ones value is already in place here, and this line
                // replaces it with bit 0.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock, so scheduling the rebind never holds this object.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // True for any id; nothing is stored.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Zeroing here is what makes hasPendingBindings turn false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
