/*
 * Fills the preoperative detail binding's seven view fields from an array that mapBindings builds
 * by walking the inflated tree. The id-to-slot table is built once in the static block and is
 * shared by all instances. Each instance then keeps only mDirtyFlags, which invalidateAll sets,
 * executeBindings clears and hasPendingBindings tests, all under the instance lock.
 */
package com.brinenor.aenterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinenor.aenterprise.R;

public class PreoperativeDetailActivityBindingImpl extends PreoperativeDetailActivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_submit, 1);
        sViewsWithIds.put(R.id.ed_patient_card_no, 2);
        sViewsWithIds.put(R.id.ed_patient_name, 3);
        sViewsWithIds.put(R.id.ed_surgery_type, 4);
        sViewsWithIds.put(R.id.image_check, 5);
        sViewsWithIds.put(R.id.recyleview_lx, 6);
        // These slots must line up with the casts in the private constructor. For example,
        // image_check goes to slot 5 and is cast to ImageView, while recyleview_lx goes to 6 and
        // recyleview_pz to 7, which keeps the two lists apart.
        sViewsWithIds.put(R.id.recyleview_pz, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PreoperativeDetailActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 8 is one past the highest slot, 7, which leaves slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PreoperativeDetailActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, so onFieldChange never has a change to act
        // on.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView) bindings[6]
            , (com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The constructor ends dirty, at 0x1, so the first rebind pass can run and clear the
        // flags.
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
        boolean variableSet = true;
            // No variable is stored, so the id and value are ignored and true is returned for
            // every call.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // A rebind has no views to update here, so it only resets the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
