/*
 * Exposes the five id views of change_address_layout as final fields and provides static factories
 * that inflate the layout or bind an existing root. Every factory passes
 * R.layout.change_address_layout to ViewDataBinding, which returns the concrete binding for that
 * id, and the casts rely on this. Callers then reach the back image, the current-address text, the
 * input field, the confirm button and the list directly.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

/**
 * Server switch: the current address, a typed address with its confirm button and the cached office list.
 */
public abstract class ChangeAddressLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final Button btnSure;

  @NonNull
  public final EditText edAddress;

  @NonNull
  public final ListView lvAddress;

  @NonNull
  public final TextView tvCurrentAddress;

  /**
   * The views arrive already found by the subclass. Parameter order is field order, and the
   * subclass must match it when it casts its slots.
   */
  protected ChangeAddressLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView back, Button btnSure, EditText edAddress, ListView lvAddress, TextView tvCurrentAddress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.btnSure = btnSure;
    this.edAddress = edAddress;
    this.lvAddress = lvAddress;
    this.tvCurrentAddress = tvCurrentAddress;
  }

  @NonNull
  public static ChangeAddressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChangeAddressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit cast stands in for a type witness. If the layout id resolved to a different
    // binding class, it would fail here with a ClassCastException.
    return (ChangeAddressLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.change_address_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ChangeAddressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, but with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChangeAddressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the root's XML layout params are not applied.
    // The caller must add the view to a container.
    return (ChangeAddressLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.change_address_layout, null, false, component);
  }

  public static ChangeAddressLayoutBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate variants.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChangeAddressLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of change_address_layout.
    return (ChangeAddressLayoutBinding)bind(component, view, R.layout.change_address_layout);
  }
}
