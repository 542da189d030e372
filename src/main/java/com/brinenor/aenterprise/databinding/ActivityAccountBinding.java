/*
 * Holds typed references to the views of the activity_account layout and offers static factories
 * that produce a binding for it. The inflate overloads build the layout from scratch, and the bind
 * overloads wrap a view tree that is already inflated. Each factory hands the layout id to the
 * ViewDataBinding base class, which resolves the concrete binding and returns it cast to this
 * type. Every view field is final and is set once by the constructor, so callers read views
 * straight from the binding instead of looking them up by id.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.view.PowerfulRecyclerView;

/**
 * Abstract, so instances are created only through the static factories or by a subclass that
 * supplies the views positionally to the protected constructor.
 */
public abstract class ActivityAccountBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOpen;

  @NonNull
  public final TextView btndhly;

  @NonNull
  public final TextView btnxufei;

  @NonNull
  public final ImageView imageback;

  @NonNull
  public final ImageView imagedhly;

  @NonNull
  public final LinearLayout linnoopen;

  @NonNull
  public final RelativeLayout linopen;

  @NonNull
  public final TextView payMsgTxt1;

  @NonNull
  public final RelativeLayout relmsg;

  @NonNull
  public final RelativeLayout reltitle;

  @NonNull
  public final RelativeLayout renmoney;

  @NonNull
  public final PowerfulRecyclerView rvNews;

  @NonNull
  public final TextView tvassetmsg;

  @NonNull
  public final TextView tvdetail;

  @NonNull
  public final TextView tvdhly;

  @NonNull
  public final TextView tvdhlymsg;

  @NonNull
  public final TextView tvmoney;

  @NonNull
  public final TextView tvmsgxufei;

  @NonNull
  public final TextView tvyouxiaoqi;

  @NonNull
  public final TextView tvyue;

  /**
   * Takes each view in parameter order and stores it unchanged. _localFieldCount is forwarded to
   * the base class as the number of observable fields it tracks. The subclass matches each
   * argument to its parameter by position alone, so reordering or inserting a parameter here
   * silently assigns views to the wrong fields unless the subclass casts change with it.
   */
  protected ActivityAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnOpen, TextView btndhly, TextView btnxufei, ImageView imageback,
      ImageView imagedhly, LinearLayout linnoopen, RelativeLayout linopen, TextView payMsgTxt1,
      RelativeLayout relmsg, RelativeLayout reltitle, RelativeLayout renmoney,
      PowerfulRecyclerView rvNews, TextView tvassetmsg, TextView tvdetail, TextView tvdhly,
      TextView tvdhlymsg, TextView tvmoney, TextView tvmsgxufei, TextView tvyouxiaoqi,
      TextView tvyue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOpen = btnOpen;
    this.btndhly = btndhly;
    this.btnxufei = btnxufei;
    this.imageback = imageback;
    this.imagedhly = imagedhly;
    this.linnoopen = linnoopen;
    this.linopen = linopen;
    this.payMsgTxt1 = payMsgTxt1;
    this.relmsg = relmsg;
    this.reltitle = reltitle;
    this.renmoney = renmoney;
    this.rvNews = rvNews;
    this.tvassetmsg = tvassetmsg;
    this.tvdetail = tvdetail;
    this.tvdhly = tvdhly;
    this.tvdhlymsg = tvdhlymsg;
    this.tvmoney = tvmoney;
    this.tvmsgxufei = tvmsgxufei;
    this.tvyouxiaoqi = tvyouxiaoqi;
    this.tvyue = tvyue;
  }

  /**
   * Uses the default binding component. When attachToRoot is true, the inflated layout is added to
   * root; when false, root only supplies layout parameters.
   */
  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates all four arguments to inflateInternal with R.layout.activity_account, so the layout
   * id is fixed here and never chosen by the caller.
   */
  @NonNull
  @Deprecated
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAccountBinding>inflateInternal(inflater, R.layout.activity_account, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root is detached and the caller must add it to a
   * hierarchy itself, for example through setContentView.
   */
  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Equivalent to the four-argument form with a null root and attachToRoot set to false.
   */
  @NonNull
  @Deprecated
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAccountBinding>inflateInternal(inflater, R.layout.activity_account, null, false, component);
  }

  /**
   * The view passed in must be the root of an inflated activity_account layout, because the result
   * of the base bind is cast to this type.
   */
  public static ActivityAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAccountBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAccountBinding)bind(component, view, R.layout.activity_account);
  }
}
