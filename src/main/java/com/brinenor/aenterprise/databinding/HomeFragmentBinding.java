/*
 * Declares the typed view references for the home_fragment layout and the ways to obtain them:
 * inflating the layout fresh or binding an already inflated view. The protected constructor sets
 * each final field once, from the views the subclass has mapped. Three of the fields are nested
 * bindings for included layouts. Each is registered with setContainedBinding so it acts as a child
 * of this binding. Every static entry point ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.home_fragment, and the non-deprecated ones supply DataBindingUtil's default component.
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
import com.brinenor.aenterprise.view.PowerfulRecyclerView;
import com.brinenor.aenterprise.view.ScrollInterceptScrollView;
import com.brinenor.aenterprise.view.WrapContentListView;

public abstract class HomeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView appset;

  @NonNull
  public final ImageView bannerImg;

  /**
   * This is a nested binding of an included layout, not a plain view; its own views are reached
   * through it.
   */
  @NonNull
  public final AuditLayoutBinding companyIsaudithome;

  @NonNull
  public final LinearLayout linCompanyIsaudithome;

  @NonNull
  public final LinearLayout linYzgz;

  @NonNull
  public final TextView notaryname;

  @NonNull
  public final PowerfulRecyclerView recyclerView;

  @NonNull
  public final RelativeLayout relOffline;

  @NonNull
  public final RelativeLayout relOnline;

  @NonNull
  public final RelativeLayout relWgshbq;

  @NonNull
  public final RelativeLayout relhometitle;

  @NonNull
  public final WrapContentListView rvBusinessCd;

  /**
   * Also a nested binding rather than a view, registered as a child in the constructor below.
   */
  @NonNull
  public final HomeFragmentFyBinding scrollNomalFy;

  /**
   * Nested binding of a second included layout, likewise registered as a child.
   */
  @NonNull
  public final HomeFragmentJhywBinding scrollNomalJhyw;

  @NonNull
  public final ScrollInterceptScrollView scrollNomalMain;

  @NonNull
  public final TextView tvWgshbq;

  /**
   * Called only from the implementation subclass after mapping. _localFieldCount sizes the slots
   * the superclass keeps for observed objects.
   */
  protected HomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView appset, ImageView bannerImg, AuditLayoutBinding companyIsaudithome,
      LinearLayout linCompanyIsaudithome, LinearLayout linYzgz, TextView notaryname,
      PowerfulRecyclerView recyclerView, RelativeLayout relOffline, RelativeLayout relOnline,
      RelativeLayout relWgshbq, RelativeLayout relhometitle, WrapContentListView rvBusinessCd,
      HomeFragmentFyBinding scrollNomalFy, HomeFragmentJhywBinding scrollNomalJhyw,
      ScrollInterceptScrollView scrollNomalMain, TextView tvWgshbq) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appset = appset;
    this.bannerImg = bannerImg;
    this.companyIsaudithome = companyIsaudithome;
    // Makes this binding the container of the included one so the child's rebinds go through this
    // parent. The field must be assigned first because the call reads it.
    setContainedBinding(this.companyIsaudithome);
    this.linCompanyIsaudithome = linCompanyIsaudithome;
    this.linYzgz = linYzgz;
    this.notaryname = notaryname;
    this.recyclerView = recyclerView;
    this.relOffline = relOffline;
    this.relOnline = relOnline;
    this.relWgshbq = relWgshbq;
    this.relhometitle = relhometitle;
    this.rvBusinessCd = rvBusinessCd;
    this.scrollNomalFy = scrollNomalFy;
    setContainedBinding(this.scrollNomalFy);
    this.scrollNomalJhyw = scrollNomalJhyw;
    setContainedBinding(this.scrollNomalJhyw);
    this.scrollNomalMain = scrollNomalMain;
    this.tvWgshbq = tvWgshbq;
  }

  /**
   * Inflates the layout under root. When attachToRoot is false, root only supplies the layout
   * params.
   */
  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("deprecation")
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeFragmentBinding>inflateInternal(inflater, R.layout.home_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, the same as passing null and false to the
   * three-argument form.
   */
  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("deprecation")
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HomeFragmentBinding>inflateInternal(inflater, R.layout.home_fragment, null, false, component);
  }

  /**
   * Wraps a view hierarchy already inflated from home_fragment instead of inflating a new one.
   */
  @NonNull
  public static HomeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("deprecation")
  public static HomeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (HomeFragmentBinding)bind(component, view, R.layout.home_fragment);
  }
}
