/*
 * Exposes the views of the login_activity layout as typed public fields, and offers static
 * factories that either inflate that layout or wrap a view tree already built from it. Each
 * factory without a component argument forwards to the overload that takes one, passing
 * DataBindingUtil's default component. Those overloads hand the layout id to ViewDataBinding,
 * which returns the concrete binding. That subclass fills every field once through the protected
 * constructor, so the fields are final and stay fixed for the binding's life.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.view.ClearEditText;

/**
 * Abstract because the view lookup lives in the subclass. Callers get instances only from inflate
 * or bind, which return the concrete type the data binding library pairs with
 * R.layout.login_activity.
 */
public abstract class LoginActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnForgetpsd;

  @NonNull
  public final TextView btnForgetpsdJhyw;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnLoginJhyw;

  @NonNull
  public final TextView btnRegist;

  @NonNull
  public final Button btnRegistJhyw;

  @NonNull
  public final ClearEditText enedtvVerifyCode;

  @NonNull
  public final ImageView eneyesreview;

  @NonNull
  public final ImageView eneyesreviewJhyw;

  @NonNull
  public final TextView ensendmsg;

  @NonNull
  public final TextView errormsg;

  @NonNull
  public final TextView errormsgJhyw;

  @NonNull
  public final LinearLayout linLineSms;

  @NonNull
  public final ImageView loginIc;

  @NonNull
  public final ClearEditText password;

  @NonNull
  public final ClearEditText passwordJhyw;

  @NonNull
  public final ClearEditText phone;

  @NonNull
  public final ClearEditText phoneJhyw;

  @NonNull
  public final RelativeLayout relSendmsg;

  @NonNull
  public final ScrollView scrollJhyw;

  @NonNull
  public final ScrollView scrollNomal;

  @NonNull
  public final RelativeLayout shsjImage;

  @NonNull
  public final TextView tvHzfyCy;

  @NonNull
  public final TextView tvJhywCy;

  @NonNull
  public final TextView tvScan;

  @NonNull
  public final TextView tvVerifyCode;

  @NonNull
  public final TextView tvusername;

  @NonNull
  public final ImageView tvusernameJhyw;

  @NonNull
  public final TextView tvuserpassword;

  @NonNull
  public final ImageView tvuserpasswordJhyw;

  /**
   * The subclass passes views in exactly this parameter order, each cast from its slot in the
   * mapped array. For example, btnForgetpsd arrives as bindings[19], the slot that
   * R.id.btn_forgetpsd maps to. Adding or reordering a parameter means changing that call in step,
   * or a view lands in the wrong field or a cast fails at runtime.
   */
  protected LoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnForgetpsd, TextView btnForgetpsdJhyw, Button btnLogin, Button btnLoginJhyw,
      TextView btnRegist, Button btnRegistJhyw, ClearEditText enedtvVerifyCode,
      ImageView eneyesreview, ImageView eneyesreviewJhyw, TextView ensendmsg, TextView errormsg,
      TextView errormsgJhyw, LinearLayout linLineSms, ImageView loginIc, ClearEditText password,
      ClearEditText passwordJhyw, ClearEditText phone, ClearEditText phoneJhyw,
      RelativeLayout relSendmsg, ScrollView scrollJhyw, ScrollView scrollNomal,
      RelativeLayout shsjImage, TextView tvHzfyCy, TextView tvJhywCy, TextView tvScan,
      TextView tvVerifyCode, TextView tvusername, ImageView tvusernameJhyw, TextView tvuserpassword,
      ImageView tvuserpasswordJhyw) {
    // _localFieldCount is how many observable fields the parent tracks; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnForgetpsd = btnForgetpsd;
    this.btnForgetpsdJhyw = btnForgetpsdJhyw;
    this.btnLogin = btnLogin;
    this.btnLoginJhyw = btnLoginJhyw;
    this.btnRegist = btnRegist;
    this.btnRegistJhyw = btnRegistJhyw;
    this.enedtvVerifyCode = enedtvVerifyCode;
    this.eneyesreview = eneyesreview;
    this.eneyesreviewJhyw = eneyesreviewJhyw;
    this.ensendmsg = ensendmsg;
    this.errormsg = errormsg;
    this.errormsgJhyw = errormsgJhyw;
    this.linLineSms = linLineSms;
    this.loginIc = loginIc;
    this.password = password;
    this.passwordJhyw = passwordJhyw;
    this.phone = phone;
    this.phoneJhyw = phoneJhyw;
    this.relSendmsg = relSendmsg;
    this.scrollJhyw = scrollJhyw;
    this.scrollNomal = scrollNomal;
    this.shsjImage = shsjImage;
    this.tvHzfyCy = tvHzfyCy;
    this.tvJhywCy = tvJhywCy;
    this.tvScan = tvScan;
    this.tvVerifyCode = tvVerifyCode;
    this.tvusername = tvusername;
    this.tvusernameJhyw = tvusernameJhyw;
    this.tvuserpassword = tvuserpassword;
    this.tvuserpasswordJhyw = tvuserpasswordJhyw;
  }

  /**
   * Uses root only for layout params unless attachToRoot is true, in which case the inflated tree
   * is also added to root.
   */
  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding the library builds for it; the
    // component is only passed through.
    return ViewDataBinding.<LoginActivityBinding>inflateInternal(inflater, R.layout.login_activity, root, attachToRoot, component);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false here is what makes the two-argument form parentless.
    return ViewDataBinding.<LoginActivityBinding>inflateInternal(inflater, R.layout.login_activity, null, false, component);
  }

  /**
   * For a view tree that was already inflated from login_activity by other means.
   */
  public static LoginActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build for this view; the result is
    // cast back to this type.
    return (LoginActivityBinding)bind(component, view, R.layout.login_activity);
  }
}
