/*
 * Maps the id-bearing views of one inflated layout into numbered slots and hands them to the
 * superclass as typed fields, then tags the root and schedules a first rebind. The dirty flags are
 * the only state: invalidateAll sets them, executeBindings clears them, and hasPendingBindings
 * reports whether they are still set. Nothing is ever bound to a view, so setVariable and
 * onFieldChange accept input without storing it or reacting to it.
 */
package com.brinenor.aenterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinenor.aenterprise.R;

public class ActivityDhlyRecordBindingImpl extends ActivityDhlyRecordBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because no included layouts are bound, so mapBindings only looks up the ids below.
        sIncludes = null;
        // Each id is stored with the slot it takes in the array from mapBindings; slot 0 is kept
        // for the root, so the fifteen ids use 1 to 15.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.lin_creatmatter, 2);
        sViewsWithIds.put(R.id.opt_name, 3);
        sViewsWithIds.put(R.id.number, 4);
        sViewsWithIds.put(R.id.person, 5);
        sViewsWithIds.put(R.id.call, 6);
        sViewsWithIds.put(R.id.description, 7);
        sViewsWithIds.put(R.id.edlocation, 8);
        sViewsWithIds.put(R.id.btn_fix, 9);
        sViewsWithIds.put(R.id.lin_fixsucess, 10);
        sViewsWithIds.put(R.id.evd_name, 11);
        sViewsWithIds.put(R.id.evd_fixtime, 12);
        sViewsWithIds.put(R.id.evd_filesize, 13);
        sViewsWithIds.put(R.id.dhlyfixtimet, 14);
        sViewsWithIds.put(R.id.upload, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityDhlyRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the slot count, the root plus fifteen ids, which is one more than the highest slot
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityDhlyRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: btnFix is slot 9, call
        // is slot 6 and upload is slot 15. The 0 says that no fields are observed.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[9]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.EditText) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[5]
            , (android.widget.Button) bindings[15]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so a later bind of the same view returns it instead of
        // mapping the tree again.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used. The field initializer has already set all ones by this
                // point, and this line overwrites that value.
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
