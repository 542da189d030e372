/*
 * Exposes the five views of activity_instrument_connect as final fields and provides static
 * inflate and bind entry points for them. The inflate forms create a new tree through
 * ViewDataBinding.inflateInternal, and the bind forms wrap an existing root. The overloads without
 * a component use DataBindingUtil's default. Fields are assigned once in the constructor by a
 * subclass that has already located the views.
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
 * Binding for R.layout.activity_instrument_connect.
 */
public abstract class ActivityInstrumentConnectBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  /**
   * Stores the views in the order given; they stay the same for the life of the binding.
   */
  protected ActivityInstrumentConnectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, Button btnStart, TextView tvDeviceName, TextView tvStatus, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.btnStart = btnStart;
    this.tvDeviceName = tvDeviceName;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
  }

  @NonNull
  public static ActivityInstrumentConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityInstrumentConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument lets inflateInternal return this type without a cast; root and
    // attachToRoot are passed straight through.
    return ViewDataBinding.<ActivityInstrumentConnectBinding>inflateInternal(inflater, R.layout.activity_instrument_connect, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInstrumentConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityInstrumentConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned tree is detached and has no parent-supplied layout
    // params.
    return ViewDataBinding.<ActivityInstrumentConnectBinding>inflateInternal(inflater, R.layout.activity_instrument_connect, null, false, component);
  }

  public static ActivityInstrumentConnectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInstrumentConnectBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for view using this layout id. The view should be the root
    // of activity_instrument_connect.
    return (ActivityInstrumentConnectBinding)bind(component, view, R.layout.activity_instrument_connect);
  }
}
