/*
 * Holds the views of the activity_forget layout as final fields and offers two routes to an
 * instance: inflate builds a new view tree, and bind wraps one that already exists. All overloads
 * end in ViewDataBinding.inflateInternal or bind with R.layout.activity_forget, and the short
 * forms fill in DataBindingUtil's default component. A concrete subclass finds the views and
 * passes them to the constructor once.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

/**
 * Forgot-password screen: office row, account, SMS code with its send button, new password and submit.
 */
public abstract class ActivityForgetBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView btnYanzhengma;

  @NonNull
  public final EditText idNumber;

  @NonNull
  public final EditText password;

  @NonNull
  public final EditText registeNumber;

  @NonNull
  public final RelativeLayout relRegistEnotary;

  @NonNull
  public final Button sure;

  @NonNull
  public final TextView tvennotary;

  @NonNull
  public final TextView tvusername;

  /**
   * The parameter order here fixes the argument order that callers must use; each view is stored
   * once and never replaced.
   */
  protected ActivityForgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView back, TextView btnYanzhengma, EditText idNumber, EditText password, EditText registeNumber, RelativeLayout relRegistEnotary, Button sure, TextView tvennotary, TextView tvusername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.btnYanzhengma = btnYanzhengma;
    this.idNumber = idNumber;
    this.password = password;
    this.registeNumber = registeNumber;
    this.relRegistEnotary = relRegistEnotary;
    this.sure = sure;
    this.tvennotary = tvennotary;
    this.tvusername = tvusername;
  }

  @NonNull
  public static ActivityForgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's process-wide default component to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityForgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given it supplies the layout params, and with attachToRoot true the new tree is
    // also added to it; the cast narrows the general result to this type.
    return (ActivityForgetBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_forget, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityForgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityForgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and a false attach flag return a detached tree whose top-level layout params
    // come from no parent.
    return (ActivityForgetBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_forget, null, false, component);
  }

  public static ActivityForgetBinding bind(@NonNull View view) {
    // Uses the default component; the view must already carry the activity_forget layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityForgetBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of activity_forget.
    return (ActivityForgetBinding)bind(component, view, R.layout.activity_forget);
  }
}
