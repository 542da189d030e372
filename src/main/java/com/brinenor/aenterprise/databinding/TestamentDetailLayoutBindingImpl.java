/*
 * Concrete binding for testament_detail_layout: finds all 47 id-bearing views plus the root
 * LinearLayout in one pass over the view tree and hands them to the abstract parent. A static
 * table maps each view id to a slot in an array; the public constructor fills that array with
 * mapBindings and the private constructor casts each slot to its declared type. The layout
 * declares no variables or observable fields, so the rebinding machinery only keeps a dirty flag:
 * invalidateAll sets it and schedules a rebind, executeBindings clears it, and hasPendingBindings
 * reports whether it is set. All access to that flag happens inside synchronized(this).
 */
package com.brinenor.aenterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinenor.aenterprise.R;

public class TestamentDetailLayoutBindingImpl extends TestamentDetailLayoutBinding {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view's resource id to its index in the bindings array; mapBindings reads it while
     * walking the tree.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is not listed because it belongs to the root view, so numbering starts at 1.
        sViewsWithIds.put(R.id.reltitle, 1);
        sViewsWithIds.put(R.id.title_id, 2);
        sViewsWithIds.put(R.id.back, 3);
        sViewsWithIds.put(R.id.imagemore, 4);
        sViewsWithIds.put(R.id.tv_orderno, 5);
        sViewsWithIds.put(R.id.editorderno, 6);
        sViewsWithIds.put(R.id.imagecopy, 7);
        sViewsWithIds.put(R.id.tv_help, 8);
        sViewsWithIds.put(R.id.amount, 9);
        sViewsWithIds.put(R.id.tv_username, 10);
        sViewsWithIds.put(R.id.image_will_status, 11);
        sViewsWithIds.put(R.id.tv_testator, 12);
        // For example, the view with id address lands in bindings[13], which the private
        // constructor passes as the address argument.
        sViewsWithIds.put(R.id.address, 13);
        sViewsWithIds.put(R.id.ed_tvperson, 14);
        sViewsWithIds.put(R.id.rel_add_will_video, 15);
        sViewsWithIds.put(R.id.tv_addWill_video, 16);
        sViewsWithIds.put(R.id.recyleview_yz, 17);
        sViewsWithIds.put(R.id.rel_add_witnesses_video, 18);
        sViewsWithIds.put(R.id.tv_addwitness_video, 19);
        sViewsWithIds.put(R.id.recyleview_witnesses, 20);
        sViewsWithIds.put(R.id.rel_add_participant, 21);
        sViewsWithIds.put(R.id.tv_add_participant, 22);
        sViewsWithIds.put(R.id.recyleview_participant, 23);
        sViewsWithIds.put(R.id.rel_material, 24);
        sViewsWithIds.put(R.id.tv_upload_table, 25);
        sViewsWithIds.put(R.id.recyleview_material, 26);
        sViewsWithIds.put(R.id.rel_save_certificate, 27);
        sViewsWithIds.put(R.id.tv_save_certificate, 28);
        sViewsWithIds.put(R.id.select_save_certificate, 29);
        sViewsWithIds.put(R.id.rel_automatic_renewal, 30);
        sViewsWithIds.put(R.id.tv_beneficiary, 31);
        sViewsWithIds.put(R.id.tv_unautomatic_renewal, 32);
        sViewsWithIds.put(R.id.tv_automatic_renewal, 33);
        sViewsWithIds.put(R.id.rel_finish, 34);
        sViewsWithIds.put(R.id.tv_finish_audio, 35);
        sViewsWithIds.put(R.id.tv_finish_expireTime, 36);
        sViewsWithIds.put(R.id.tv_to_renewal, 37);
        sViewsWithIds.put(R.id.tv_extract_mobile, 38);
        sViewsWithIds.put(R.id.ed_extract_mobile, 39);
        sViewsWithIds.put(R.id.rel_extract_code, 40);
        sViewsWithIds.put(R.id.tv_extract_code, 41);
        sViewsWithIds.put(R.id.ed_extract_code, 42);
        sViewsWithIds.put(R.id.rel_will_noice, 43);
        sViewsWithIds.put(R.id.entvmessage, 44);
        sViewsWithIds.put(R.id.notaryagreement, 45);
        sViewsWithIds.put(R.id.btn_submit, 46);
        // The highest slot is 47, which is why the array size passed to mapBindings is 48: slots 0
        // to 47.
        sViewsWithIds.put(R.id.btn_check_batch, 47);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * mapBindings walks root, storing each view whose id is in sViewsWithIds at its mapped index;
     * the filled array goes to the private constructor, since a Java constructor cannot compute it
     * before calling this.
     */
    public TestamentDetailLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }
    /**
     * Private so the array can only come from mapBindings with the matching table; a slot mismatch
     * would raise ClassCastException in the casts below.
     */
    private TestamentDetailLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing in this layout is observed; the casts follow the
        // parent's parameter order, not slot order, so address comes from slot 13 and amount from
        // slot 9.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.Button) bindings[47]
            , (android.widget.Button) bindings[46]
            , (android.widget.TextView) bindings[42]
            , (android.widget.EditText) bindings[39]
            , (android.widget.EditText) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[44]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[45]
            , (com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView) bindings[26]
            , (com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView) bindings[23]
            , (com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView) bindings[20]
            , (com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView) bindings[17]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[40]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[43]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[10]
            );
        // Slot 0 holds the root view; a cast failure here means the layout root is not a
        // LinearLayout.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that was set on the root in the layout, so the view tag is free for other
        // uses.
        this.rootLayout.setTag(null);
        // Attaches this binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        // Runs after every field is set, because it schedules a rebind that may read this object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables, bit 0 is the only flag in use; it replaces the all-ones value
                // the field holds until the constructor gets here.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it at once; the flag set above is what it
        // will clear.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending, so this is true from construction until
            // executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored and the method reports true for
        // any id and value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so the rebind only clears the flags, which makes
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
