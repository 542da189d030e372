/*
 * Ties the 20 views that carry IDs in a FrameLayout-rooted layout to the typed fields of
 * ActivitySettingLayoutBinding. A static table assigns each ID a slot, mapBindings fills a 21-slot
 * array from the inflated tree, and the constructor casts each slot into the superclass's field
 * order. With no variables, includes or observed fields, a rebind is only a flag cycle:
 * invalidateAll sets 0x1 and queues a rebind, and executeBindings clears it.
 */
package com.brinenor.aenterprise.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

public class ActivitySettingLayoutBindingImpl extends ActivitySettingLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 20 follow the order of this table, and slot 0 is the root. Each number must
        // match the index the constructor casts: for example, R.id.cache is slot 9, and
        // bindings[9] becomes the first view argument, cache.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageback, 1);
        sViewsWithIds.put(R.id.rl_scode, 2);
        sViewsWithIds.put(R.id.tv_scope, 3);
        sViewsWithIds.put(R.id.tv_scope_name, 4);
        sViewsWithIds.put(R.id.rel_product, 5);
        sViewsWithIds.put(R.id.switch_product_fy, 6);
        sViewsWithIds.put(R.id.tv_evidence, 7);
        sViewsWithIds.put(R.id.clear_cache_ly, 8);
        sViewsWithIds.put(R.id.cache, 9);
        sViewsWithIds.put(R.id.switch_btn_audio, 10);
        sViewsWithIds.put(R.id.rel_uploaddel, 11);
        sViewsWithIds.put(R.id.switch_btn, 12);
        sViewsWithIds.put(R.id.rl_version_number, 13);
        sViewsWithIds.put(R.id.version_number, 14);
        sViewsWithIds.put(R.id.tv_clean_cache, 15);
        sViewsWithIds.put(R.id.tv_sys_manager, 16);
        sViewsWithIds.put(R.id.rel_conceal, 17);
        sViewsWithIds.put(R.id.tv_logout, 18);
        sViewsWithIds.put(R.id.tv_logoutall, 19);
        sViewsWithIds.put(R.id.tv_cv, 20);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivitySettingLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots: the root plus the 20 mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivitySettingLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass's alphabetical parameter order, so the slot numbers
        // jump around. Swapping two casts of the same widget type would still compile but would
        // put the wrong views in those fields.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.Switch) bindings[12]
            , (android.widget.Switch) bindings[10]
            , (android.widget.Switch) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root is not exposed as a field. Its tag is cleared, and setRootTag then stores this
        // binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x1 and queues the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The rebind is queued rather than run now; executeBindings does the work later.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock as the writers, so the answer matches the latest invalidate
            // or rebind.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored; every variable id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to evaluate; clearing the flag ends the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
