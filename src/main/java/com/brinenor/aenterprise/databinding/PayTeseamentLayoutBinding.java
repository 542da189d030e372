/*
 * Offers static factories that inflate pay_teseament_layout or wrap an existing root, and keeps
 * its back image, pay button and cost text as typed final fields. Every factory passes
 * R.layout.pay_teseament_layout to ViewDataBinding, which returns the concrete subclass for that
 * id. Callers then read and set these views through the fields rather than by searching the tree.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

/**
 * Binding for R.layout.pay_teseament_layout: one public final field per view that has an id.
 */
public abstract class PayTeseamentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final TextView tvCost;

  /**
   * The subclass passes the views it has found. Being final, they stay the same for the binding's
   * life.
   */
  protected PayTeseamentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back,
      Button btnPay,
      TextView tvCost) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.btnPay = btnPay;
    this.tvCost = tvCost;
  }

  @NonNull
  public static PayTeseamentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PayTeseamentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type witness lets inflateInternal return this type without a cast. attachToRoot controls
    // whether root receives the view.
    return ViewDataBinding.<PayTeseamentLayoutBinding>inflateInternal(inflater, R.layout.pay_teseament_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PayTeseamentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PayTeseamentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: the XML layout params of the root are not applied until the caller adds
    // it to a parent.
    return ViewDataBinding.<PayTeseamentLayoutBinding>inflateInternal(inflater, R.layout.pay_teseament_layout, null, false, component);
  }

  public static PayTeseamentLayoutBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate variants.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PayTeseamentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a root inflated from pay_teseament_layout, whose id selects this
    // class.
    return (PayTeseamentLayoutBinding)bind(component, view, R.layout.pay_teseament_layout);
  }
}
