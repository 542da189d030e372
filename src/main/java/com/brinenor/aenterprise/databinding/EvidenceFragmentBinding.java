/*
 * Holds typed, final references to the six id'd views of evidence_fragment, among them a
 * ViewPager, a material TabLayout and a ClearEditText, and offers inflate and bind entry points
 * for that layout. Overloads without a component use DataBindingUtil's default one and forward to
 * their deprecated twins. Those twins call ViewDataBinding with R.layout.evidence_fragment and
 * cast the result to this type.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.view.ClearEditText;

public abstract class EvidenceFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout ly;

  @NonNull
  public final ViewPager mianContentVp;

  @NonNull
  public final ClearEditText searchByAddress;

  @NonNull
  public final TabLayout tabLy;

  @NonNull
  public final TextView tvCallStation;

  @NonNull
  public final TextView tvDelete;

  /**
   * This parameter order must match the casts in the super call of EvidenceFragmentBindingImpl,
   * where ly comes from slot 1 and mianContentVp from slot 6; a mismatch puts views into the wrong
   * fields or fails a cast.
   */
  protected EvidenceFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout ly, ViewPager mianContentVp, ClearEditText searchByAddress, TabLayout tabLy,
      TextView tvCallStation, TextView tvDelete) {
    // Runs first so ViewDataBinding holds the component, root and field count before the six view
    // fields are set.
    super(_bindingComponent, _root, _localFieldCount);
    this.ly = ly;
    this.mianContentVp = mianContentVp;
    this.searchByAddress = searchByAddress;
    this.tabLy = tabLy;
    this.tvCallStation = tvCallStation;
    this.tvDelete = tvDelete;
  }

  /**
   * Keeps the caller's parent and attach choice, adding only the default component.
   */
  @NonNull
  public static EvidenceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EvidenceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the binding created for R.layout.evidence_fragment being an
    // EvidenceFragmentBinding.
    return (EvidenceFragmentBinding)ViewDataBinding.<EvidenceFragmentBinding>inflateInternal(inflater, R.layout.evidence_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the returned root is not placed anywhere.
   */
  @NonNull
  public static EvidenceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EvidenceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (EvidenceFragmentBinding)ViewDataBinding.<EvidenceFragmentBinding>inflateInternal(inflater, R.layout.evidence_fragment, null, false, component);
  }

  /**
   * For a tree already inflated from evidence_fragment; the layout id is passed so ViewDataBinding
   * can match the view to this layout.
   */
  @NonNull
  public static EvidenceFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EvidenceFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (EvidenceFragmentBinding)bind(component, view, R.layout.evidence_fragment);
  }
}
