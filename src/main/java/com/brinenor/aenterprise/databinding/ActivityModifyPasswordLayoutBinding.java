/*
 * Gives the change-password layout's views to callers as final fields: a back image, the username
 * text, three EditText inputs, a text used as a code button and a submit button. Its static
 * factories either inflate activity_modify_password_layout or wrap a view already inflated from
 * it. The overloads without a component add DataBindingUtil's default component. The overloads
 * with a component pass the layout id to ViewDataBinding, which builds the concrete subclass. That
 * subclass's constructor sets each field once.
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
 * Change-password screen: the signed-in account, SMS code, new password twice and submit.
 */
public abstract class ActivityModifyPasswordLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  /**
   * Typed TextView, not Button, so code must not cast it to Button.
   */
  @NonNull
  public final TextView btnYanzhengma;

  @NonNull
  public final EditText edCode;

  @NonNull
  public final EditText edPassword;

  @NonNull
  public final EditText edRevPassword;

  @NonNull
  public final Button sure;

  @NonNull
  public final TextView tvUsername;

  /**
   * The view arguments come in field order. edCode, edPassword and edRevPassword are neighbouring
   * EditText parameters, so swapping two of them still compiles but puts the wrong input in each
   * field.
   */
  protected ActivityModifyPasswordLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView back, TextView btnYanzhengma, EditText edCode, EditText edPassword, EditText edRevPassword, Button sure, TextView tvUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.btnYanzhengma = btnYanzhengma;
    this.edCode = edCode;
    this.edPassword = edPassword;
    this.edRevPassword = edRevPassword;
    this.sure = sure;
    this.tvUsername = tvUsername;
  }

  @NonNull
  public static ActivityModifyPasswordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and delegates to the overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityModifyPasswordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the caller must add the view.
    return (ActivityModifyPasswordLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_modify_password_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityModifyPasswordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Adds the default component; the result is not attached to any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityModifyPasswordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the caller must place the returned root view.
    return (ActivityModifyPasswordLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_modify_password_layout, null, false, component);
  }

  public static ActivityModifyPasswordLayoutBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityModifyPasswordLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of activity_modify_password_layout.
    return (ActivityModifyPasswordLayoutBinding)bind(component, view, R.layout.activity_modify_password_layout);
  }
}
