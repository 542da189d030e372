/*
 * Wires the views of house_offer_detail_layout_v2 into the fields of
 * HouseOfferDetailLayoutV2Binding. A static table maps each of 48 view ids to a slot. The public
 * constructor has mapBindings fill a 49-element array from the view tree, and the private
 * constructor casts each slot into its field and keeps slot 0, the root LinearLayout, for itself.
 * The layout has no variables, includes or observed fields. The dirty-flag cycle of invalidateAll,
 * hasPendingBindings and executeBindings therefore tracks one bit and updates no views.
 */
package com.brinenor.aenterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinenor.aenterprise.R;

public class HouseOfferDetailLayoutV2BindingImpl extends HouseOfferDetailLayoutV2Binding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No includes in this layout, so mapBindings receives null and uses only the id map.
        sIncludes = null;
        // Ids map to slots 1 through 48 in sequence, with slot 0 kept for the root. A new view
        // with an id needs an entry here, a larger array size in the constructor and its slot
        // passed to super.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.reltitle, 1);
        sViewsWithIds.put(R.id.title_id, 2);
        sViewsWithIds.put(R.id.back, 3);
        sViewsWithIds.put(R.id.rel_forincestatus, 4);
        sViewsWithIds.put(R.id.tv_text_forince_status, 5);
        sViewsWithIds.put(R.id.text_forince_status, 6);
        sViewsWithIds.put(R.id.text_forince_msg, 7);
        sViewsWithIds.put(R.id.tv_orderno, 8);
        sViewsWithIds.put(R.id.editorderno, 9);
        sViewsWithIds.put(R.id.imagecopy, 10);
        sViewsWithIds.put(R.id.img_pay_infomation, 11);
        sViewsWithIds.put(R.id.tvusername, 12);
        sViewsWithIds.put(R.id.editaddress, 13);
        sViewsWithIds.put(R.id.tv_hose_money, 14);
        sViewsWithIds.put(R.id.tv_money, 15);
        sViewsWithIds.put(R.id.ed_hose_money, 16);
        sViewsWithIds.put(R.id.tv_hose_area, 17);
        sViewsWithIds.put(R.id.tv_area, 18);
        sViewsWithIds.put(R.id.ed_hose_area, 19);
        sViewsWithIds.put(R.id.re_pay_type, 20);
        sViewsWithIds.put(R.id.tv_pay_type, 21);
        sViewsWithIds.put(R.id.tv_scope_pay, 22);
        sViewsWithIds.put(R.id.re_first_pay, 23);
        sViewsWithIds.put(R.id.tv_first_money, 24);
        sViewsWithIds.put(R.id.tv_sf_money, 25);
        sViewsWithIds.put(R.id.edit_first_money, 26);
        sViewsWithIds.put(R.id.re_loan_money, 27);
        sViewsWithIds.put(R.id.tv_loan_money, 28);
        sViewsWithIds.put(R.id.tv_dk_money, 29);
        sViewsWithIds.put(R.id.edit_loan_money, 30);
        sViewsWithIds.put(R.id.tv_show_msg, 31);
        sViewsWithIds.put(R.id.rvseller, 32);
        sViewsWithIds.put(R.id.tvaddseller, 33);
        sViewsWithIds.put(R.id.rvbuyer, 34);
        sViewsWithIds.put(R.id.tvaddbuyer, 35);
        sViewsWithIds.put(R.id.wtf_list, 36);
        sViewsWithIds.put(R.id.tvaddwtf, 37);
        sViewsWithIds.put(R.id.trustee_list, 38);
        sViewsWithIds.put(R.id.tvaddstf, 39);
        sViewsWithIds.put(R.id.btn_check_batch, 40);
        sViewsWithIds.put(R.id.recyleviewlx, 41);
        sViewsWithIds.put(R.id.tvaddlx, 42);
        sViewsWithIds.put(R.id.recyleviewpz, 43);
        sViewsWithIds.put(R.id.tvaddpz, 44);
        sViewsWithIds.put(R.id.next_btn, 45);
        sViewsWithIds.put(R.id.next_back, 46);
        sViewsWithIds.put(R.id.linoutbid, 47);
        sViewsWithIds.put(R.id.downloadev, 48);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public HouseOfferDetailLayoutV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 49 is one more than the highest slot, 48; a smaller size would leave mapped slots out of
        // the array's range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }
    private HouseOfferDetailLayoutV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, matching the empty switch in onFieldChange. Arguments follow the
        // field-name order while slots follow the id map, so the casts jump around: back comes
        // first but reads slot 3, btnCheckBatch second reads slot 40.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[40]
            , (android.widget.Button) bindings[48]
            , (android.widget.EditText) bindings[19]
            , (android.widget.EditText) bindings[16]
            , (android.widget.EditText) bindings[26]
            , (android.widget.EditText) bindings[30]
            , (android.widget.EditText) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.Button) bindings[46]
            , (android.widget.Button) bindings[45]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[20]
            , (com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView) bindings[41]
            , (com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView) bindings[43]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView) bindings[34]
            , (com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView) bindings[32]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView) bindings[38]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[12]
            , (com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView) bindings[36]
            );
        // The root in slot 0 is held only by this class; callers reach it through getRoot().
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the marker tag used during mapping; setRootTag then stores this binding on the
        // root so bind or getBinding can return it later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single flag so a first pass gets scheduled; this also replaces the all-ones
        // initial value of mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 (0x1) is the only flag in the mapping and stands for no variable.
                mDirtyFlags = 0x1L;
        }
        // Asks for a later executePendingBindings pass instead of binding immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, because only invalidateAll
            // sets the flag in this class.
            if (mDirtyFlags != 0) {
                return true;
            }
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, so every change notification returns false and no rebind
        // follows.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass; no view is written, so views keep whatever
            // values callers set on them.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
