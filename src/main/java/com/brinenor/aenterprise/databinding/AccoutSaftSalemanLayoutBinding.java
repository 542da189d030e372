/*
 * Declares the typed binding for accout_saft_saleman_layout, exposing its back icon, two clickable
 * rows and two text views as final fields that the implementing subclass fills once in its
 * constructor. Callers get an instance through the inflate overloads, which create the view tree,
 * or through bind, which wraps a tree already inflated. Every path ends in the ViewDataBinding
 * helpers, keyed by this one layout resource.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

/**
 * Account security: account and phone, change password and account cancellation rows.
 */
public abstract class AccoutSaftSalemanLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final RelativeLayout relLogoutall;

  @NonNull
  public final RelativeLayout relModifyPassword;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvMobile;

  /**
   * The subclass has already looked up the views, so the fields are set once here and never
   * change; _localFieldCount is the number of observable fields, which the subclass passes as 0.
   */
  protected AccoutSaftSalemanLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView back, RelativeLayout relLogoutall, RelativeLayout relModifyPassword, TextView tvAccount, TextView tvMobile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.relLogoutall = relLogoutall;
    this.relModifyPassword = relModifyPassword;
    this.tvAccount = tvAccount;
    this.tvMobile = tvMobile;
  }

  @NonNull
  public static AccoutSaftSalemanLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the process-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccoutSaftSalemanLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // parameters.
    return (AccoutSaftSalemanLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.accout_saft_saleman_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AccoutSaftSalemanLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccoutSaftSalemanLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root is detached and has no parent layout
    // parameters.
    return (AccoutSaftSalemanLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.accout_saft_saleman_layout, null, false, component);
  }

  /**
   * Takes a view already inflated from this layout, such as an activity's content view.
   */
  public static AccoutSaftSalemanLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccoutSaftSalemanLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of accout_saft_saleman_layout.
    return (AccoutSaftSalemanLayoutBinding)bind(component, view, R.layout.accout_saft_saleman_layout);
  }
}
