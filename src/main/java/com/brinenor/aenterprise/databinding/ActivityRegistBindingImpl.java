/*
 * Concrete binding for activity_regist: it finds the views that carry IDs, builds the nested
 * binding for the one included layout, and keeps that nested binding in step with its own rebind
 * cycle. Two dirty bits are used: 0x2 for a full invalidate and 0x1 for a change reported by the
 * nested binding. Invalidate, pending-check, lifecycle and execute calls are all passed on to the
 * nested binding as well.
 */
package com.brinenor.aenterprise.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

public class ActivityRegistBindingImpl extends ActivityRegistBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // 17 is the total slot count, the same figure later passed to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(17);
    // enterprise_layout is included inside view 1 and bound at index 2
    sIncludes.setIncludes(1, 
        new String[] {"enterprise_layout"},
        new int[] {2},
        new int[] {R.layout.enterprise_layout});
    // Views with IDs take slots 3 to 16. Slots 0 and 1 are the two LinearLayouts that have no
    // entry here, and slot 2 holds the included binding.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rel, 3);
    sViewsWithIds.put(R.id.banner_img, 4);
    sViewsWithIds.put(R.id.rel_title_jhyw, 5);
    sViewsWithIds.put(R.id.rel_sj, 6);
    sViewsWithIds.put(R.id.back, 7);
    sViewsWithIds.put(R.id.back_jhyw, 8);
    sViewsWithIds.put(R.id.linearLayout, 9);
    sViewsWithIds.put(R.id.equuityLayout, 10);
    sViewsWithIds.put(R.id.personLayout, 11);
    sViewsWithIds.put(R.id.linearLayout_jhyw, 12);
    sViewsWithIds.put(R.id.personLayout_jhyw, 13);
    sViewsWithIds.put(R.id.view_2, 14);
    sViewsWithIds.put(R.id.equuityLayout_jhyw, 15);
    sViewsWithIds.put(R.id.view_1, 16);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.LinearLayout mboundView1;

  public ActivityRegistBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills slot 2 with an EnterpriseLayoutBinding object instead of a view, as the
    // include table requests.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private ActivityRegistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 means one observed local field, the nested binding; its changes arrive in
    // onFieldChange as local field 0.
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[15]
        , (com.brinenor.aenterprise.databinding.EnterpriseLayoutBinding) bindings[2]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[13]
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.RelativeLayout) bindings[5]
        , (android.view.View) bindings[16]
        , (android.view.View) bindings[14]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Slot 1 is the LinearLayout that holds the include; its tag is cleared the same way as the
    // root's.
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only the full-rebind bit and drops any pending 0x1 bit, since a full rebind covers
        // a nested change.
        mDirtyFlags = 0x2L;
    }
    // The nested binding is invalidated as well; otherwise its views would keep their old values.
    inclueRegistInfo.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the nested binding counts as pending here, so callers waiting on this
    // binding also wait for the included views.
    if (inclueRegistInfo.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the owner down so the included layout observes with the same lifecycle.
    inclueRegistInfo.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the included binding; any other id is not tracked and returns false.
        return onChangeInclueRegistInfo((com.brinenor.aenterprise.databinding.EnterpriseLayoutBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeInclueRegistInfo(EnterpriseLayoutBinding InclueRegistInfo, int fieldId) {
    switch (fieldId) {
      // fieldId 0 is the library's id for all fields. It sets bit 0x1 and returns true so the
      // library schedules a rebind; for example, 0x2 left by invalidateAll becomes 0x3.
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Flags are cleared under the lock before the nested binding runs, so a change reported
      // during that run sets a fresh bit for the next pass.
      mDirtyFlags = 0;
    }
    // This binding has no expressions of its own; its only work is to run the nested binding's
    // pending bindings.
    executeBindingsOn(inclueRegistInfo);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): inclueRegistInfo
      flag 1 (0x2L): null
  flag mapping end*/
}
