/*
 * Holds typed references to a button, an image view and a text view from the apply_formboile
 * resource, and offers static factories to inflate or bind it. The implementation subclass
 * supplies the three views through the protected constructor. The overloads without a component
 * argument add DataBindingUtil's default component and forward to the deprecated overloads, which
 * call into ViewDataBinding with this layout id.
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
 * Binding for R.layout.apply_formboile.
 */
public abstract class ApplyFormboileBinding extends ViewDataBinding {
  @NonNull
  public final Button applybtn;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView entvmessage;

  /**
   * Arguments arrive in field declaration order (applybtn, back, entvmessage), not in the order
   * the views occupy in the implementation's array.
   */
  protected ApplyFormboileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button applybtn, ImageView back, TextView entvmessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applybtn = applybtn;
    this.back = back;
    this.entvmessage = entvmessage;
  }

  @NonNull
  public static ApplyFormboileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ApplyFormboileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root; otherwise root, if given,
    // only shapes the layout parameters.
    return ViewDataBinding.<ApplyFormboileBinding>inflateInternal(inflater, R.layout.apply_formboile, root, attachToRoot, component);
  }

  @NonNull
  public static ApplyFormboileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ApplyFormboileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: there is no parent, so the caller must attach the result.
    return ViewDataBinding.<ApplyFormboileBinding>inflateInternal(inflater, R.layout.apply_formboile, null, false, component);
  }

  public static ApplyFormboileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ApplyFormboileBinding bind(@NonNull View view, @Nullable Object component) {
    // Requires a view inflated from apply_formboile; the layout id selects which binding is
    // created for it.
    return (ApplyFormboileBinding)bind(component, view, R.layout.apply_formboile);
  }
}
