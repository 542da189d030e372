/*
 * Holds typed references to the three id-bearing views of bind_fragment and offers static
 * factories that either inflate that layout or attach to a root that is already inflated. Every
 * factory ends in a ViewDataBinding call keyed by R.layout.bind_fragment, which returns the
 * concrete subclass for that id. Callers then reach the search field, tab strip and pager through
 * the final fields instead of looking them up in the view tree.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.brinenor.aenterprise.view.ClearEditText;
import com.google.android.material.tabs.TabLayout;
import com.brinenor.aenterprise.R;

/**
 * Binding for the bind_fragment layout: address search, status tabs and the bid list pager.
 */
public abstract class BindFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ClearEditText bidSearchByAddress;

  @NonNull
  public final ViewPager mianContentVp;

  @NonNull
  public final TabLayout tabLy;

  /**
   * The subclass passes in views it has already found in the inflated tree. The fields are final,
   * so each view is fixed for the life of the binding.
   */
  protected BindFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ClearEditText bidSearchByAddress, ViewPager mianContentVp, TabLayout tabLy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bidSearchByAddress = bidSearchByAddress;
    this.mianContentVp = mianContentVp;
    this.tabLy = tabLy;
  }

  @NonNull
  public static BindFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BindFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root. With false, root only supplies
    // layout params for the inflated view.
    return ViewDataBinding.<BindFragmentBinding>inflateInternal(inflater, R.layout.bind_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static BindFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BindFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent, so the caller must add the returned root to a container itself.
    return ViewDataBinding.<BindFragmentBinding>inflateInternal(inflater, R.layout.bind_fragment, null, false, component);
  }

  public static BindFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BindFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view inflated from bind_fragment. The cast holds because the
    // layout id selects this class.
    return (BindFragmentBinding)bind(component, view, R.layout.bind_fragment);
  }
}
