/*
 * Supplies typed inflate and bind entry points for the avtivity_realestate_layout resource. It
 * declares no view fields, so callers reach child views only through the root. Every overload ends
 * in ViewDataBinding with this layout id, and those without a component argument use
 * DataBindingUtil's default component.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

/**
 * Binding for R.layout.avtivity_realestate_layout: one public final field per view that has an id.
 */
public abstract class AvtivityRealestateLayoutBinding extends ViewDataBinding {
  /**
   * Only forwards to the superclass; the implementation passes 0 local fields because nothing is
   * observed.
   */
  protected AvtivityRealestateLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static AvtivityRealestateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AvtivityRealestateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root supplies layout parameters, but the tree stays detached.
    return ViewDataBinding.<AvtivityRealestateLayoutBinding>inflateInternal(inflater, R.layout.avtivity_realestate_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AvtivityRealestateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AvtivityRealestateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching; the caller must add the returned root to a hierarchy.
    return ViewDataBinding.<AvtivityRealestateLayoutBinding>inflateInternal(inflater, R.layout.avtivity_realestate_layout, null, false, component);
  }

  public static AvtivityRealestateLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AvtivityRealestateLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes a view inflated from avtivity_realestate_layout; the layout id decides
    // which binding is built.
    return (AvtivityRealestateLayoutBinding)bind(component, view, R.layout.avtivity_realestate_layout);
  }
}
