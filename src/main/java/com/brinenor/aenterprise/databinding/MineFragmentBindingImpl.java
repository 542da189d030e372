/*
 * Builds the mine_fragment binding by mapping the inflated tree into a 20-slot array and casting
 * each slot into the parent's fields. Slot 0 is the root LinearLayout, found by its binding tag,
 * and slots 1 to 19 come from the id table. No variables or observable fields exist, so the dirty
 * flag only tracks whether a rebind is pending, and executeBindings clears it. invalidateAll runs
 * at the end of construction, after every field is assigned.
 */
package com.brinenor.aenterprise.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

public class MineFragmentBindingImpl extends MineFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id's slot must equal the index the constructor casts for that field; for example,
        // R.id.lin_nomal goes to slot 1, which becomes linNomal.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lin_nomal, 1);
        sViewsWithIds.put(R.id.head_pic, 2);
        sViewsWithIds.put(R.id.user_name, 3);
        sViewsWithIds.put(R.id.user_company, 4);
        sViewsWithIds.put(R.id.tvaccount, 5);
        sViewsWithIds.put(R.id.safe_account, 6);
        sViewsWithIds.put(R.id.relinstrument, 7);
        sViewsWithIds.put(R.id.personer_manager, 8);
        sViewsWithIds.put(R.id.add_lender, 9);
        sViewsWithIds.put(R.id.fra_kf_tel, 10);
        sViewsWithIds.put(R.id.tv_kf_tel, 11);
        sViewsWithIds.put(R.id.tv_inviteCode, 12);
        sViewsWithIds.put(R.id.relsetting, 13);
        sViewsWithIds.put(R.id.lin_jhyw, 14);
        sViewsWithIds.put(R.id.user_company_jhyw, 15);
        sViewsWithIds.put(R.id.user_name_jhyw, 16);
        sViewsWithIds.put(R.id.head_pic_jhyw, 17);
        sViewsWithIds.put(R.id.tvaccount_jhyw, 18);
        sViewsWithIds.put(R.id.set_list_jhyw, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MineFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the array length, covering slots 0 through 19; a slot of 20 or more would not fit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * Lets the mapped array be built once and shared between super and the root assignment below.
     */
    private MineFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[16]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag used to find the root during mapping.
        this.mboundView0.setTag(null);
        // Links the root view to this binding so it can be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag starts as all ones, so the binding is pending from construction; this sets only
        // bit 0, the sole flag, then asks for a rebind.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Locked like the writers, so it reflects the latest flag; true until executeBindings
        // clears it.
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
