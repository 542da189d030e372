/*
 * Builds the concrete home_fragment_fy binding. mapBindings fills a 15-slot array from an include
 * table and an id table, and the private constructor casts the slots into the base fields. Slot 0,
 * the root, becomes relMainHzfy. The included audit binding is the one child, and invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each forward to it. A change it
 * reports through onFieldChange sets bit 0x1 in mDirtyFlags, while bit 0x2 marks a full rebind of
 * this layout. Nothing else is bound, so a pass only clears the flags and runs the child.
 */
package com.brinenor.aenterprise.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.brinenor.aenterprise.R;

public class HomeFragmentFyBindingImpl extends HomeFragmentFyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized 15 to match the bindings array. Slot 1, linCompanyIsaudithomeFy, holds the
        // audit_layout include, which is bound into slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(1, 
            new String[] {"audit_layout"},
            new int[] {2},
            new int[] {com.brinenor.aenterprise.R.layout.audit_layout});
        // Plain views take slots 3 to 14, after the root, the include container and the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.home_enotaryname, 3);
        sViewsWithIds.put(R.id.lin_yzgz_fy, 4);
        sViewsWithIds.put(R.id.rel_online_fy, 5);
        sViewsWithIds.put(R.id.rel_offline_fy, 6);
        sViewsWithIds.put(R.id.rel_wgshbq_fy, 7);
        sViewsWithIds.put(R.id.tv_wgshbq_fy, 8);
        sViewsWithIds.put(R.id.recycler_view_fy, 9);
        sViewsWithIds.put(R.id.rv_business_cd_fy, 10);
        sViewsWithIds.put(R.id.lin_product_fy, 11);
        sViewsWithIds.put(R.id.rv_product_main_fy, 12);
        sViewsWithIds.put(R.id.view_line, 13);
        sViewsWithIds.put(R.id.rv_product_two_fy, 14);
    }

    public HomeFragmentFyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private HomeFragmentFyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 covers the audit child, which onFieldChange sees as
        // localFieldId 0. The root at slot 0 goes into the relMainHzfy base field, so no separate
        // root field is kept.
        super(bindingComponent, root, 1
            , (com.brinenor.aenterprise.databinding.AuditLayoutBinding) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[4]
            , (com.brinenor.aenterprise.view.PowerfulRecyclerView) bindings[9]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.brinenor.aenterprise.view.WrapContentListView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[13]
            );
        // Slot 1 and the root have no id-table entry, so mapping located them by tag; their tags
        // are reset to null once the references are held.
        this.linCompanyIsaudithomeFy.setTag(null);
        this.relMainHzfy.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is this layout's own full-rebind bit. The child's 0x1 bit stays clear
                // because the child is invalidated directly on the next line.
                mDirtyFlags = 0x2L;
        }
        companyIsaudithome.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending work here.
        if (companyIsaudithome.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any variable id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child follows the same lifecycle owner as this binding.
        companyIsaudithome.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the audit child, is handled; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeCompanyIsaudithome((com.brinenor.aenterprise.databinding.AuditLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCompanyIsaudithome(com.brinenor.aenterprise.databinding.AuditLayoutBinding CompanyIsaudithome, int fieldId) {
        // Only field id 0 from the child marks it dirty. It ORs in 0x1, so flags of 0 become 1,
        // and returns true; any other fieldId returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared before the child runs, so a change the child reports in the
        // meantime sets a bit that survives this pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(companyIsaudithome);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): companyIsaudithome
        flag 1 (0x2L): null
    flag mapping end*/
}
