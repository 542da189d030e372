/*
 * Holds the five views of sign_login_dialog_activity in public final fields. Its static factories
 * either inflate that layout or bind an inflated root, all through ViewDataBinding with
 * R.layout.sign_login_dialog_activity. Factories without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones, which make the call and cast the
 * result.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

/**
 * SMS second-factor login: the account, the code with its send button and the login button.
 */
public abstract class SignLoginDialogActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final TextView btnSendCode;

  @NonNull
  public final EditText edCode;

  @NonNull
  public final TextView tvAccount;

  /**
   * Parameters follow field order (back, btnLogin, btnSendCode, edCode, tvAccount), which is not
   * the slot order in SignLoginDialogActivityBindingImpl, so the subclass reorders its slots to
   * match.
   */
  protected SignLoginDialogActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView back, Button btnLogin, TextView btnSendCode, EditText edCode, TextView tvAccount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.btnLogin = btnLogin;
    this.btnSendCode = btnSendCode;
    this.edCode = edCode;
    this.tvAccount = tvAccount;
  }

  @NonNull
  public static SignLoginDialogActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root may be null or only lends layout params; with true the new
    // views are added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SignLoginDialogActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast assumes the layout id resolves to this binding class; a different mapping fails
    // here with a ClassCastException.
    return (SignLoginDialogActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.sign_login_dialog_activity, root, attachToRoot, component);
  }

  @NonNull
  public static SignLoginDialogActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SignLoginDialogActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return a detached root that the caller must add.
    return (SignLoginDialogActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.sign_login_dialog_activity, null, false, component);
  }

  public static SignLoginDialogActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SignLoginDialogActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of sign_login_dialog_activity.
    return (SignLoginDialogActivityBinding)bind(component, view, R.layout.sign_login_dialog_activity);
  }
}
