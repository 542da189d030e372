/*
 * Provides the three views of activity_logoutall_layout as final fields, along with static
 * factories that inflate or bind that layout. Every overload reaches
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_logoutall_layout. The overloads
 * without a component add DataBindingUtil's default.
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
 * Account cancellation: the notice and the confirm button.
 */
public abstract class ActivityLogoutallLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final Button btnLogoutall;

  @NonNull
  public final TextView tvLogoutMsg;

  /**
   * A subclass supplies the located views once; back, btnLogoutall and tvLogoutMsg keep them for
   * the life of the binding.
   */
  protected ActivityLogoutallLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView back, Button btnLogoutall, TextView tvLogoutMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.btnLogoutall = btnLogoutall;
    this.tvLogoutMsg = tvLogoutMsg;
  }

  @NonNull
  public static ActivityLogoutallLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLogoutallLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When a root is given, its layout params apply and attachToRoot decides whether the tree
    // joins it; the cast narrows the result to this type.
    return (ActivityLogoutallLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_logoutall_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLogoutallLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLogoutallLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must add the returned root itself.
    return (ActivityLogoutallLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_logoutall_layout, null, false, component);
  }

  public static ActivityLogoutallLayoutBinding bind(@NonNull View view) {
    // Uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLogoutallLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of activity_logoutall_layout.
    return (ActivityLogoutallLayoutBinding)bind(component, view, R.layout.activity_logoutall_layout);
  }
}
