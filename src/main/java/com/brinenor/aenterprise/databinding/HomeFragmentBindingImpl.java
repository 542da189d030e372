/*
 * Builds the concrete home_fragment binding. mapBindings fills a 17-slot array from two tables,
 * one for plain views by id and one for included layouts. The private constructor casts each slot
 * into the base class fields. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each forward to the three included child bindings. A change a child reports
 * through onFieldChange sets that child's bit in mDirtyFlags, and bit 0x8 stands for a full rebind
 * of this layout itself. No variables are bound, so a pass only clears the flags and runs the
 * children.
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

public class HomeFragmentBindingImpl extends HomeFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized 17 to match the bindings array handed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        // Slot 0, the root, holds two includes, which are bound into slots 2 and 3.
        sIncludes.setIncludes(0, 
            new String[] {"home_fragment_jhyw", "home_fragment_fy"},
            new int[] {2, 3},
            new int[] {com.brinenor.aenterprise.R.layout.home_fragment_jhyw,
                com.brinenor.aenterprise.R.layout.home_fragment_fy});
        // Slot 1, linCompanyIsaudithome, holds the audit_layout include, which is bound into slot
        // 4.
        sIncludes.setIncludes(1, 
            new String[] {"audit_layout"},
            new int[] {4},
            new int[] {com.brinenor.aenterprise.R.layout.audit_layout});
        // Plain views take slots 5 to 16. They come after the root, the include container and the
        // three include slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_nomal_main, 5);
        sViewsWithIds.put(R.id.relhometitle, 6);
        sViewsWithIds.put(R.id.notaryname, 7);
        sViewsWithIds.put(R.id.appset, 8);
        sViewsWithIds.put(R.id.banner_img, 9);
        sViewsWithIds.put(R.id.lin_yzgz, 10);
        sViewsWithIds.put(R.id.rel_online, 11);
        sViewsWithIds.put(R.id.rel_offline, 12);
        sViewsWithIds.put(R.id.rel_wgshbq, 13);
        sViewsWithIds.put(R.id.tv_wgshbq, 14);
        sViewsWithIds.put(R.id.recycler_view, 15);
        sViewsWithIds.put(R.id.rv_business_cd, 16);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public HomeFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The returned array holds bindings, not views, at slots 2 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private HomeFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 3, one per included binding, matching the three cases in
        // onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (com.brinenor.aenterprise.databinding.AuditLayoutBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (com.brinenor.aenterprise.view.PowerfulRecyclerView) bindings[15]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.brinenor.aenterprise.view.WrapContentListView) bindings[16]
            , (com.brinenor.aenterprise.databinding.HomeFragmentFyBinding) bindings[3]
            , (com.brinenor.aenterprise.databinding.HomeFragmentJhywBinding) bindings[2]
            , (com.brinenor.aenterprise.view.ScrollInterceptScrollView) bindings[5]
            , (android.widget.TextView) bindings[14]
            );
        // Slot 1 and the root have no entry in the id table, so mapping located them by tag; those
        // tags are reset to null once the references are held.
        this.linCompanyIsaudithome.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is this layout's own full-rebind bit. The three child bits stay clear
                // because each child is invalidated directly on the following lines.
                mDirtyFlags = 0x8L;
        }
        scrollNomalJhyw.invalidateAll();
        scrollNomalFy.invalidateAll();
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
        // Pending work in any child counts as pending work here. The children are checked in field
        // order, and the first true ends the search.
        if (scrollNomalJhyw.hasPendingBindings()) {
            return true;
        }
        if (scrollNomalFy.hasPendingBindings()) {
            return true;
        }
        if (companyIsaudithome.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable id as handled without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The children get the same lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        scrollNomalJhyw.setLifecycleOwner(lifecycleOwner);
        scrollNomalFy.setLifecycleOwner(lifecycleOwner);
        companyIsaudithome.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot the child was registered under: 0 for scrollNomalFy, 1 for
        // scrollNomalJhyw, 2 for companyIsaudithome. Any other id returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeScrollNomalFy((com.brinenor.aenterprise.databinding.HomeFragmentFyBinding) object, fieldId);
            case 1 :
                return onChangeScrollNomalJhyw((com.brinenor.aenterprise.databinding.HomeFragmentJhywBinding) object, fieldId);
            case 2 :
                return onChangeCompanyIsaudithome((com.brinenor.aenterprise.databinding.AuditLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeScrollNomalFy(com.brinenor.aenterprise.databinding.HomeFragmentFyBinding ScrollNomalFy, int fieldId) {
        // Only field id 0 from the child marks it dirty. For example, localFieldId 0 with fieldId
        // 0 ORs in 0x1, and hasPendingBindings then returns true until the next executeBindings.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeScrollNomalJhyw(com.brinenor.aenterprise.databinding.HomeFragmentJhywBinding ScrollNomalJhyw, int fieldId) {
        // Same pattern for scrollNomalJhyw, with bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCompanyIsaudithome(com.brinenor.aenterprise.databinding.AuditLayoutBinding CompanyIsaudithome, int fieldId) {
        // Same pattern for companyIsaudithome, with bit 0x4. Any other fieldId returns false and
        // leaves the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared before the children run, so a change reported during their pass
        // sets a fresh bit that survives this pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs each included binding's pending work within this same pass, in the order jhyw, fy,
        // audit.
        executeBindingsOn(scrollNomalJhyw);
        executeBindingsOn(scrollNomalFy);
        executeBindingsOn(companyIsaudithome);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ScrollNomalFy
        flag 1 (0x2L): ScrollNomalJhyw
        flag 2 (0x4L): CompanyIsaudithome
        flag 3 (0x8L): null
    flag mapping end*/
}
