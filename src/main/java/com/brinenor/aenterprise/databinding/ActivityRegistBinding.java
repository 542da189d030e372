/*
 * Declares the typed fields for the views of the activity_regist layout and the static methods
 * that inflate that layout or attach to a view already inflated from it. Each field is final and
 * set once from views that a subclass locates. One field is not a view but the nested binding of
 * an included layout, and the constructor links it to this binding. Every inflate and bind method
 * passes the layout ID to the data binding library and returns the binding it produces, cast to
 * this type.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

public abstract class ActivityRegistBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView backJhyw;

  @NonNull
  public final ImageView bannerImg;

  @NonNull
  public final TextView equuityLayout;

  @NonNull
  public final TextView equuityLayoutJhyw;

  /**
   * A nested binding for the included layout, not a view; the included views are reached through
   * its own fields.
   */
  @NonNull
  public final EnterpriseLayoutBinding inclueRegistInfo;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayoutJhyw;

  @NonNull
  public final TextView personLayout;

  @NonNull
  public final TextView personLayoutJhyw;

  @NonNull
  public final RelativeLayout rel;

  @NonNull
  public final RelativeLayout relSj;

  @NonNull
  public final RelativeLayout relTitleJhyw;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  /**
   * A subclass locates the views and passes them in; _localFieldCount tells the superclass how
   * many observed fields to track.
   */
  protected ActivityRegistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, ImageView backJhyw, ImageView bannerImg, TextView equuityLayout,
      TextView equuityLayoutJhyw, EnterpriseLayoutBinding inclueRegistInfo,
      LinearLayout linearLayout, LinearLayout linearLayoutJhyw, TextView personLayout,
      TextView personLayoutJhyw, RelativeLayout rel, RelativeLayout relSj,
      RelativeLayout relTitleJhyw, View view1, View view2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.backJhyw = backJhyw;
    this.bannerImg = bannerImg;
    this.equuityLayout = equuityLayout;
    this.equuityLayoutJhyw = equuityLayoutJhyw;
    this.inclueRegistInfo = inclueRegistInfo;
    // Makes this binding the container of the included one, so rebind requests from the nested
    // binding are routed through this binding.
    setContainedBinding(this.inclueRegistInfo);
    this.linearLayout = linearLayout;
    this.linearLayoutJhyw = linearLayoutJhyw;
    this.personLayout = personLayout;
    this.personLayoutJhyw = personLayoutJhyw;
    this.rel = rel;
    this.relSj = relSj;
    this.relTitleJhyw = relTitleJhyw;
    this.view1 = view1;
    this.view2 = view2;
  }

  @NonNull
  public static ActivityRegistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component. With attachToRoot true the inflated view is added to
    // root; with false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityRegistBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_regist, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRegistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root gets no layout parameters from a container and is not
    // attached anywhere.
    return (ActivityRegistBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_regist, null, false, component);
  }

  public static ActivityRegistBinding bind(@NonNull View view) {
    // Expects a view already inflated from activity_regist and returns the binding the library
    // associates with it.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegistBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityRegistBinding)bind(component, view, R.layout.activity_regist);
  }
}
