/*
 * Binds a layout to typed view references, with no bound variables or expressions. A static table
 * tells mapBindings which slot of a 22-slot array each found view goes into. The private
 * constructor casts those slots into the ExpireAboutLayoutBinding fields and keeps the root
 * FrameLayout in its own field. The dirty-flag long is the only mutable state, and each access
 * takes the object's lock. invalidateAll sets it, hasPendingBindings reads it and executeBindings
 * clears it, so a rebind pass does no view work.
 */
package com.brinenor.aenterprise.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

public class ExpireAboutLayoutBindingImpl extends ExpireAboutLayoutBinding  {

    /**
     * A null include table means mapBindings resolves no nested bindings for this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is taken by the root, so the
        // ids use slots 1 to 21 and the array needs 22 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageback, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.tv_start_date, 3);
        sViewsWithIds.put(R.id.tv_end_date, 4);
        sViewsWithIds.put(R.id.search_dec, 5);
        sViewsWithIds.put(R.id.search_uname, 6);
        sViewsWithIds.put(R.id.searchedit, 7);
        sViewsWithIds.put(R.id.btn_search, 8);
        sViewsWithIds.put(R.id.search_no, 9);
        sViewsWithIds.put(R.id.rel_no_data, 10);
        sViewsWithIds.put(R.id.imag, 11);
        sViewsWithIds.put(R.id.refresh_layout, 12);
        sViewsWithIds.put(R.id.tv_pull_down_refresh, 13);
        sViewsWithIds.put(R.id.recyclerView, 14);
        sViewsWithIds.put(R.id.rel_cz, 15);
        sViewsWithIds.put(R.id.check_select, 16);
        sViewsWithIds.put(R.id.btn, 17);
        sViewsWithIds.put(R.id.btn_delete, 18);
        sViewsWithIds.put(R.id.btn_xufei, 19);
        sViewsWithIds.put(R.id.btn_cd_delete, 20);
        sViewsWithIds.put(R.id.btn_evidence_back, 21);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * Public entry point: mapBindings walks the root's view tree once and returns the filled array
     * that the private constructor consumes.
     */
    public ExpireAboutLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ExpireAboutLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, so nothing is observed. Each argument's slot comes from
        // the table above: R.id.btn_search was put at 8, so bindings[8] becomes the fifth Button
        // argument.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[17]
            , (android.widget.Button) bindings[20]
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[21]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[19]
            , (android.widget.CheckBox) bindings[16]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[1]
            , (com.brinenor.aenterprise.view.NewPayPowerfulRecyclerView) bindings[14]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[10]
            , (com.brinenor.aenterprise.view.ClearEditText) bindings[5]
            , (com.brinenor.aenterprise.view.ClearEditText) bindings[9]
            , (com.brinenor.aenterprise.view.ClearEditText) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root is not in the id table, so mapping located it by its tag; that tag is reset to
        // null once the reference is held.
        this.mboundView0.setTag(null);
        // Stores this binding as the root's tag so the root view can later be resolved back to
        // this binding.
        setRootTag(root);
        // Schedules the first pass. It also replaces the all-ones starting value of mDirtyFlags
        // with the single 0x1 bit before any binding runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bit 0x1 is the only flag this layout has and stands for a full rebind. The write is
        // locked because executeBindings clears the same field.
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
        // Stores nothing and reports every variable id as handled, so any setVariable call returns
        // true.
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * With a local field count of 0 nothing is observed, so a change callback never marks anything
     * dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flags; there are no expressions, so no view update is performed.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
