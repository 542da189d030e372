/*
 * Creates the real estate detail binding from a thirty-two-slot array that mapBindings fills by
 * walking the inflated tree and looking up each view id in the shared static table. The private
 * constructor casts slots 1 to 31, in order, into the superclass's view fields and keeps slot 0 as
 * the root LinearLayout. After that, mDirtyFlags is the only changing state: it is set by
 * invalidateAll, cleared by executeBindings and read by hasPendingBindings, each under the
 * instance lock.
 */
package com.brinenor.aenterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinenor.aenterprise.R;

public class RealestateDetailLayoutBindingImpl extends RealestateDetailLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot here must equal the index cast for the matching constructor argument. For
        // example, wtf_list maps to 31 and bindings[31] becomes wtfList, while next_back maps to 9
        // and is cast only to View. Renumbering one entry without the matching cast would hand the
        // wrong view to a field.
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.downloadev, 2);
        sViewsWithIds.put(R.id.ed_hose_area, 3);
        sViewsWithIds.put(R.id.ed_hose_money, 4);
        sViewsWithIds.put(R.id.edit_first_money, 5);
        sViewsWithIds.put(R.id.edit_loan_money, 6);
        sViewsWithIds.put(R.id.editaddress, 7);
        sViewsWithIds.put(R.id.linoutbid, 8);
        sViewsWithIds.put(R.id.next_back, 9);
        sViewsWithIds.put(R.id.next_btn, 10);
        sViewsWithIds.put(R.id.re_first_pay, 11);
        sViewsWithIds.put(R.id.re_loan_money, 12);
        sViewsWithIds.put(R.id.re_pay_type, 13);
        sViewsWithIds.put(R.id.recyleviewlx, 14);
        sViewsWithIds.put(R.id.recyleviewpz, 15);
        sViewsWithIds.put(R.id.rel_forincestatus, 16);
        sViewsWithIds.put(R.id.rvbuyer, 17);
        sViewsWithIds.put(R.id.rvseller, 18);
        sViewsWithIds.put(R.id.text_forince_msg, 19);
        sViewsWithIds.put(R.id.text_forince_status, 20);
        sViewsWithIds.put(R.id.trustee_list, 21);
        sViewsWithIds.put(R.id.tv_pay_type, 22);
        sViewsWithIds.put(R.id.tv_scope_pay, 23);
        sViewsWithIds.put(R.id.tv_show_msg, 24);
        sViewsWithIds.put(R.id.tvaddbuyer, 25);
        sViewsWithIds.put(R.id.tvaddlx, 26);
        sViewsWithIds.put(R.id.tvaddpz, 27);
        sViewsWithIds.put(R.id.tvaddseller, 28);
        sViewsWithIds.put(R.id.tvaddstf, 29);
        sViewsWithIds.put(R.id.tvaddwtf, 30);
        sViewsWithIds.put(R.id.wtf_list, 31);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RealestateDetailLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 32 is one more than the highest slot, 31, so every index cast below exists.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private RealestateDetailLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 and 9 are cast to plain View, matching the fields downloadev and nextBack. The 0
        // says no observable fields are tracked, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[13]
            , (com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView) bindings[14]
            , (com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView) bindings[15]
            , (android.widget.RelativeLayout) bindings[16]
            , (com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView) bindings[17]
            , (com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView) bindings[31]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag after mapping. setRootTag then records this binding on root, so a
        // lookup from that view returns this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The flags start with every bit set from their initializer. This call lowers them to 0x1
        // and requests a rebind, so hasPendingBindings is true until executeBindings runs.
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
            // Nothing is stored for any variable id, and true is returned for every call.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no bound expressions, so a rebind only resets the flags to 0, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
