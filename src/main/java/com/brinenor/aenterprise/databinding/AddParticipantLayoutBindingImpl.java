/*
 * Wires add_participant_layout into its binding. The static table gives each of the twenty-three
 * ids a slot from 1 to 23, and mapBindings walks the inflated tree to fill a 24-slot array. The
 * private constructor casts those slots into the parent's fields, clears the root's tag, records
 * this binding on the root and marks itself dirty. After that, the dirty flag is the only state:
 * invalidateAll sets it and requests a rebind, executeBindings clears it, and hasPendingBindings
 * reports it.
 */
package com.brinenor.aenterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinenor.aenterprise.R;

public class AddParticipantLayoutBindingImpl extends AddParticipantLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // In this table the slots are also alphabetical, so slot n feeds the nth view parameter of
        // the parent constructor. For example, sure is slot 16 and also the sixteenth view
        // argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.btn_delete, 2);
        sViewsWithIds.put(R.id.btn_modify, 3);
        sViewsWithIds.put(R.id.ed_address, 4);
        sViewsWithIds.put(R.id.ed_idcardaddress, 5);
        sViewsWithIds.put(R.id.ed_reson, 6);
        sViewsWithIds.put(R.id.ed_tvbrithday, 7);
        sViewsWithIds.put(R.id.ed_tvdie, 8);
        sViewsWithIds.put(R.id.ed_tvidcardnumber, 9);
        sViewsWithIds.put(R.id.ed_tvphone, 10);
        sViewsWithIds.put(R.id.ed_tvsex, 11);
        sViewsWithIds.put(R.id.ed_workunits, 12);
        sViewsWithIds.put(R.id.imageback, 13);
        sViewsWithIds.put(R.id.imagefont, 14);
        sViewsWithIds.put(R.id.rel_die, 15);
        sViewsWithIds.put(R.id.sure, 16);
        sViewsWithIds.put(R.id.tv_alive_select, 17);
        sViewsWithIds.put(R.id.tv_death_select, 18);
        sViewsWithIds.put(R.id.tv_is_need_participant_table, 19);
        sViewsWithIds.put(R.id.tv_isbeneficiary, 20);
        sViewsWithIds.put(R.id.tv_no_need_participant_table, 21);
        sViewsWithIds.put(R.id.tv_nobeneficiary, 22);
        sViewsWithIds.put(R.id.tv_username, 23);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AddParticipantLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the 23 ids plus the root at slot 0. The count must be at least the highest slot
        // plus one for every view to land in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private AddParticipantLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast checks only the view's type. The slot order must follow the parent
        // constructor's parameter order, or same-typed views end up in the wrong fields.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.Button) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag left from inflation is cleared first, so the only tag the root keeps is the
        // binding that setRootTag stores.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every field is set, so the scheduled rebind never sees an unassigned field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used. The value 0x1 marks one pending rebind, whatever changed.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it immediately.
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
            // Any variable id is accepted and ignored, since the layout declares none.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the base class that a field change needs no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag completes the rebind, because no view values need writing.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
