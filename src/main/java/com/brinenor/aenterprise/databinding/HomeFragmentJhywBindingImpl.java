/*
 * Implements the home_fragment_jhyw binding by locating its views and the included audit layout,
 * then handing refresh work to that included binding. The static tables tell mapBindings which
 * slot each view fills, and the private constructor casts the slots into the parent's fields.
 * Dirty flags track pending work: invalidateAll sets them, onFieldChange adds one when the include
 * reports a change to all its fields, and executeBindings clears them and runs the include's
 * pending bindings.
 */
package com.brinenor.aenterprise.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.BR;
import com.brinenor.aenterprise.R;

public class HomeFragmentJhywBindingImpl extends HomeFragmentJhywBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots: 0 is the root RelativeLayout, 1 the LinearLayout holding the include, 2 the
        // included binding, and 3 to 8 the ids listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The view in slot 1 contains one include of audit_layout, whose binding goes into slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"audit_layout"},
            new int[] {2},
            new int[] {R.layout.audit_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.home_enotaryname, 3);
        sViewsWithIds.put(R.id.lin_yzgz, 4);
        sViewsWithIds.put(R.id.rel_wgshbq, 5);
        sViewsWithIds.put(R.id.tv_wgshbq, 6);
        sViewsWithIds.put(R.id.recycler_view_jhyw, 7);
        sViewsWithIds.put(R.id.rv_business_cd, 8);
    }

    public HomeFragmentJhywBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private HomeFragmentJhywBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the included binding at local id 0, which is the only case
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (com.brinenor.aenterprise.databinding.AuditLayoutBinding) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.brinenor.aenterprise.view.WrapContentListView) bindings[8]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the marker tags that mapping used; setRootTag then stores this binding on the
        // root so it can be found again from the view.
        this.linCompanyIsaudithome.setTag(null);
        this.relMainJhyw.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1 (0x2), which maps to no variable, and drops any flag 0 bit
                // already set; run from the constructor, it replaces the all-ones initial value.
                mDirtyFlags = 0x2L;
        }
        // The include keeps its own dirty flags, so it must be invalidated separately.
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
        // Pending work in the include counts here too, because executeBindings runs it.
        if (companyIsaudithome.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports true for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        companyIsaudithome.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCompanyIsaudithome((com.brinenor.aenterprise.databinding.AuditLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCompanyIsaudithome(com.brinenor.aenterprise.databinding.AuditLayoutBinding CompanyIsaudithome, int fieldId) {
        // Only BR._all sets flag 0 (0x1); any other field id returns false and marks nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // This layout binds no expressions of its own, so the only work is the include's bindings,
        // run in the same pass.
        executeBindingsOn(companyIsaudithome);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): companyIsaudithome
        flag 1 (0x2L): null
    flag mapping end*/
}
