/*
 * Fills the thirty-four view fields of EnterpriseLayoutBinding from an enterprise_layout tree. A
 * static table assigns each id a slot, mapBindings fills a 35-entry array by those slots, and the
 * private constructor casts each slot to its field type and passes the views to the parent in the
 * parent's parameter order. A single dirty flag, guarded by the instance lock, records whether a
 * rebind is pending. Because there are no variables or observed fields, a rebind only clears that
 * flag.
 */
package com.brinenor.aenterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

public class EnterpriseLayoutBindingImpl extends EnterpriseLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers run from 1 to 34 with no gaps or repeats, and slot 0 is kept for the root.
        // A new id needs the next free slot plus a matching rise in the count given to
        // mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rel_regist_enotary, 1);
        sViewsWithIds.put(R.id.tvenregistnotary, 2);
        sViewsWithIds.put(R.id.tvennotary, 3);
        sViewsWithIds.put(R.id.rel_regist_account, 4);
        sViewsWithIds.put(R.id.img_tvenzhanghao_jhyw, 5);
        sViewsWithIds.put(R.id.tvenzhanghao, 6);
        sViewsWithIds.put(R.id.eninputsuccess, 7);
        sViewsWithIds.put(R.id.edenzhanghao, 8);
        sViewsWithIds.put(R.id.enaccountexit, 9);
        sViewsWithIds.put(R.id.img_tvusername_jhyw, 10);
        sViewsWithIds.put(R.id.tvusername, 11);
        sViewsWithIds.put(R.id.enphone, 12);
        sViewsWithIds.put(R.id.img_tv_verifyCode_jhyw, 13);
        sViewsWithIds.put(R.id.tv_verifyCode, 14);
        sViewsWithIds.put(R.id.ensendmsg, 15);
        sViewsWithIds.put(R.id.enedtv_verifyCode, 16);
        sViewsWithIds.put(R.id.img_tvuserpassword_jhyw, 17);
        sViewsWithIds.put(R.id.tvuserpassword, 18);
        sViewsWithIds.put(R.id.eneyes, 19);
        sViewsWithIds.put(R.id.enedituserpassword, 20);
        sViewsWithIds.put(R.id.img_reviewpasswords_jhyw, 21);
        sViewsWithIds.put(R.id.reviewpasswords, 22);
        sViewsWithIds.put(R.id.eneyesreview, 23);
        sViewsWithIds.put(R.id.eneditreviewpassword, 24);
        sViewsWithIds.put(R.id.enshowpasswordmsg, 25);
        sViewsWithIds.put(R.id.rel_inviteCode, 26);
        sViewsWithIds.put(R.id.tv_inviteCode, 27);
        sViewsWithIds.put(R.id.ed_inviteCode, 28);
        sViewsWithIds.put(R.id.ensure, 29);
        sViewsWithIds.put(R.id.check_btn, 30);
        sViewsWithIds.put(R.id.entvmessage, 31);
        sViewsWithIds.put(R.id.notaryagreement, 32);
        sViewsWithIds.put(R.id.electronicsignature, 33);
        sViewsWithIds.put(R.id.tv_code_jhyw, 34);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public EnterpriseLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 35 is the root's slot plus the 34 ids above; the array must be long enough to reach the
        // highest slot number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private EnterpriseLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed on is the count of observed local fields, which fits onFieldChange never
        // reacting to anything. The casts follow the parent constructor's parameter order, not
        // slot order. For example, the first parameter, checkBtn, takes slot 30, the slot
        // R.id.check_btn was given in the static table.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[30]
            , (com.brinenor.aenterprise.view.ClearEditText) bindings[28]
            , (com.brinenor.aenterprise.view.ClearEditText) bindings[8]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[9]
            , (com.brinenor.aenterprise.view.ClearEditText) bindings[24]
            , (com.brinenor.aenterprise.view.ClearEditText) bindings[20]
            , (com.brinenor.aenterprise.view.ClearEditText) bindings[16]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[7]
            , (com.brinenor.aenterprise.view.ClearEditText) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[25]
            , (android.widget.Button) bindings[29]
            , (android.widget.TextView) bindings[31]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[32]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[18]
            );
        // Slot 0 holds the root RelativeLayout, which gets no public field; its tag is cleared so
        // that setRootTag can link root to this binding.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 1 and requests the first
        // rebind.
        invalidateAll();
    }

    /**
     * Sets the single dirty bit 0x1 while holding the instance lock, then asks ViewDataBinding to
     * schedule a rebind after the lock is released.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Any nonzero flag counts as pending, so this returns true from construction until
     * executeBindings has run.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * This layout has no variables; the method stores nothing and returns true for any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the dirty flag under the lock, since no values are bound to the views.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
