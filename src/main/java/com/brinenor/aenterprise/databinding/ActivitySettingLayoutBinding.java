/*
 * Declares typed fields for the views of the activity_setting_layout layout, three of them Switch
 * widgets and the rest text, image and relative-layout views, plus static methods that inflate the
 * layout or attach to a view already inflated from it. A subclass finds the views and passes them
 * to the protected constructor, which stores each one once in a final field. After that, the
 * fields are fixed handles that screen code reads. The inflate and bind methods differ only in
 * parent, attach flag and component, and each one resolves through the data binding library by the
 * layout ID.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

public abstract class ActivitySettingLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView cache;

  @NonNull
  public final RelativeLayout clearCacheLy;

  @NonNull
  public final ImageView imageback;

  @NonNull
  public final RelativeLayout relConceal;

  @NonNull
  public final RelativeLayout relProduct;

  @NonNull
  public final RelativeLayout relUploaddel;

  @NonNull
  public final RelativeLayout rlScode;

  @NonNull
  public final RelativeLayout rlVersionNumber;

  /**
   * The checked state lives on the Switch widget itself; this class binds nothing to it, so screen
   * code reads and sets it directly.
   */
  @NonNull
  public final Switch switchBtn;

  @NonNull
  public final Switch switchBtnAudio;

  @NonNull
  public final Switch switchProductFy;

  @NonNull
  public final TextView tvCleanCache;

  @NonNull
  public final TextView tvCv;

  @NonNull
  public final TextView tvEvidence;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvLogoutall;

  @NonNull
  public final TextView tvScope;

  @NonNull
  public final TextView tvScopeName;

  @NonNull
  public final TextView tvSysManager;

  @NonNull
  public final TextView versionNumber;

  /**
   * Parameters are in alphabetical order of field name, from cache to versionNumber, and a
   * subclass must pass its views in that same order.
   */
  protected ActivitySettingLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView cache, RelativeLayout clearCacheLy, ImageView imageback,
      RelativeLayout relConceal, RelativeLayout relProduct, RelativeLayout relUploaddel,
      RelativeLayout rlScode, RelativeLayout rlVersionNumber, Switch switchBtn,
      Switch switchBtnAudio, Switch switchProductFy, TextView tvCleanCache, TextView tvCv,
      TextView tvEvidence, TextView tvLogout, TextView tvLogoutall, TextView tvScope,
      TextView tvScopeName, TextView tvSysManager, TextView versionNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cache = cache;
    this.clearCacheLy = clearCacheLy;
    this.imageback = imageback;
    this.relConceal = relConceal;
    this.relProduct = relProduct;
    this.relUploaddel = relUploaddel;
    this.rlScode = rlScode;
    this.rlVersionNumber = rlVersionNumber;
    this.switchBtn = switchBtn;
    this.switchBtnAudio = switchBtnAudio;
    this.switchProductFy = switchProductFy;
    this.tvCleanCache = tvCleanCache;
    this.tvCv = tvCv;
    this.tvEvidence = tvEvidence;
    this.tvLogout = tvLogout;
    this.tvLogoutall = tvLogoutall;
    this.tvScope = tvScope;
    this.tvScopeName = tvScopeName;
    this.tvSysManager = tvSysManager;
    this.versionNumber = versionNumber;
  }

  @NonNull
  public static ActivitySettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component set as the default on DataBindingUtil; attachToRoot decides whether the
    // inflated view is added to root or root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its ID and returns the binding the library creates
    // for it, cast to this type.
    return (ActivitySettingLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller decides where the view goes.
    return (ActivitySettingLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting_layout, null, false, component);
  }

  public static ActivitySettingLayoutBinding bind(@NonNull View view) {
    // Uses the default component to attach to a view that was already inflated from
    // activity_setting_layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the view through the library by layout ID and casts it to this
    // type.
    return (ActivitySettingLayoutBinding)bind(component, view, R.layout.activity_setting_layout);
  }
}
