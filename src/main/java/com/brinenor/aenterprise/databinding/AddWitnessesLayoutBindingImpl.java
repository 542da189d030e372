/*
 * Connects the add_witnesses_layout view tree to the typed fields of its binding. A static table
 * gives each id a slot, mapBindings fills a 15-entry array in one pass over the tree, and the
 * private constructor casts and forwards those entries. The root is then retagged and the dirty
 * flag set. The remaining methods only set, test or clear that flag under a lock on this object,
 * since no data is bound.
 */
package com.brinenor.aenterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinenor.aenterprise.R;

public class AddWitnessesLayoutBindingImpl extends AddWitnessesLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here must agree with the bindings indices in the constructor; for example,
        // rl_scode is put at 11, and bindings[11] is the entry cast to RelativeLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.ed_address, 2);
        sViewsWithIds.put(R.id.ed_idcardaddress, 3);
        sViewsWithIds.put(R.id.ed_tvbrithday, 4);
        sViewsWithIds.put(R.id.ed_tvidcardnumber, 5);
        sViewsWithIds.put(R.id.ed_tvphone, 6);
        sViewsWithIds.put(R.id.ed_tvsex, 7);
        sViewsWithIds.put(R.id.ed_workunits, 8);
        sViewsWithIds.put(R.id.imageback, 9);
        sViewsWithIds.put(R.id.imagefont, 10);
        sViewsWithIds.put(R.id.rl_scode, 11);
        sViewsWithIds.put(R.id.sure, 12);
        sViewsWithIds.put(R.id.tv_username, 13);
        sViewsWithIds.put(R.id.tv_witnesses_type, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AddWitnessesLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 equals the root at index 0 plus the 14 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private AddWitnessesLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Entries are forwarded in the superclass's parameter order, which here matches slot order
        // 1 to 14. A mismatch between a view's type and its cast throws ClassCastException during
        // construction.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.Button) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout marker tag before setRootTag stores this binding on the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the flag at 1, so hasPendingBindings reports true until executeBindings runs.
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
        // No variables are declared, so every id is accepted and ignored.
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
            // Clearing to 0 is the whole rebind; no view content changes.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
