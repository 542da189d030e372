/*
 * Declares the binding type for activity_addrealestate_layout, which exposes no view fields, so
 * callers reach its views only through getRoot or findViewById. Inflating and binding both pass
 * through ViewDataBinding with this layout id.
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
 * Binding for R.layout.activity_addrealestate_layout: one public final field per view that has an id.
 */
public abstract class ActivityAddrealestateLayoutBinding extends ViewDataBinding {
  /**
   * Only forwards to ViewDataBinding; there are no view fields to assign.
   */
  protected ActivityAddrealestateLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityAddrealestateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default-component form of the four-argument inflate below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddrealestateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; with false, root is used only for layout
    // parameters.
    return ViewDataBinding.<ActivityAddrealestateLayoutBinding>inflateInternal(inflater, R.layout.activity_addrealestate_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddrealestateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddrealestateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached tree, which the caller must attach itself.
    return ViewDataBinding.<ActivityAddrealestateLayoutBinding>inflateInternal(inflater, R.layout.activity_addrealestate_layout, null, false, component);
  }

  public static ActivityAddrealestateLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddrealestateLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view inflated from activity_addrealestate_layout.
    return (ActivityAddrealestateLayoutBinding)bind(component, view, R.layout.activity_addrealestate_layout);
  }
}
