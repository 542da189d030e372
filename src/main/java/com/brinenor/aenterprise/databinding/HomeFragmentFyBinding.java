/*
 * Declares typed references for the home_fragment_fy layout and the static ways to obtain them:
 * inflating the layout or binding an existing view. The protected constructor stores each mapped
 * view once in a final field. companyIsaudithome is a nested binding for an included layout; it is
 * registered with setContainedBinding so it acts as a child of this binding. HomeFragmentBinding
 * holds an instance of this type for its include. Every inflate or bind overload resolves to
 * R.layout.home_fragment_fy, and the non-deprecated ones supply DataBindingUtil's default
 * component.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.view.PowerfulRecyclerView;
import com.brinenor.aenterprise.view.WrapContentListView;

public abstract class HomeFragmentFyBinding extends ViewDataBinding {
  /**
   * Nested binding of the included audit layout; its views are reached through it.
   */
  @NonNull
  public final AuditLayoutBinding companyIsaudithome;

  @NonNull
  public final TextView homeEnotaryname;

  @NonNull
  public final LinearLayout linCompanyIsaudithomeFy;

  @NonNull
  public final LinearLayout linProductFy;

  @NonNull
  public final LinearLayout linYzgzFy;

  @NonNull
  public final PowerfulRecyclerView recyclerViewFy;

  /**
   * The subclass fills this from slot 0 of the mapped array, so this field holds the layout's root
   * view.
   */
  @NonNull
  public final RelativeLayout relMainHzfy;

  @NonNull
  public final RelativeLayout relOfflineFy;

  @NonNull
  public final RelativeLayout relOnlineFy;

  @NonNull
  public final RelativeLayout relWgshbqFy;

  @NonNull
  public final WrapContentListView rvBusinessCdFy;

  @NonNull
  public final RecyclerView rvProductMainFy;

  @NonNull
  public final RecyclerView rvProductTwoFy;

  @NonNull
  public final TextView tvWgshbqFy;

  /**
   * Typed only as View, so only View members are reachable without a cast.
   */
  @NonNull
  public final View viewLine;

  /**
   * _localFieldCount sizes the observed-object slots in the superclass; the subclass passes 1, for
   * the included binding.
   */
  protected HomeFragmentFyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AuditLayoutBinding companyIsaudithome, TextView homeEnotaryname,
      LinearLayout linCompanyIsaudithomeFy, LinearLayout linProductFy, LinearLayout linYzgzFy,
      PowerfulRecyclerView recyclerViewFy, RelativeLayout relMainHzfy, RelativeLayout relOfflineFy,
      RelativeLayout relOnlineFy, RelativeLayout relWgshbqFy, WrapContentListView rvBusinessCdFy,
      RecyclerView rvProductMainFy, RecyclerView rvProductTwoFy, TextView tvWgshbqFy, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.companyIsaudithome = companyIsaudithome;
    // Must follow the assignment because it reads the field. It makes the included binding a child
    // of this one.
    setContainedBinding(this.companyIsaudithome);
    this.homeEnotaryname = homeEnotaryname;
    this.linCompanyIsaudithomeFy = linCompanyIsaudithomeFy;
    this.linProductFy = linProductFy;
    this.linYzgzFy = linYzgzFy;
    this.recyclerViewFy = recyclerViewFy;
    this.relMainHzfy = relMainHzfy;
    this.relOfflineFy = relOfflineFy;
    this.relOnlineFy = relOnlineFy;
    this.relWgshbqFy = relWgshbqFy;
    this.rvBusinessCdFy = rvBusinessCdFy;
    this.rvProductMainFy = rvProductMainFy;
    this.rvProductTwoFy = rvProductTwoFy;
    this.tvWgshbqFy = tvWgshbqFy;
    this.viewLine = viewLine;
  }

  /**
   * When attachToRoot is false, root only supplies layout params for the inflated root.
   */
  @NonNull
  public static HomeFragmentFyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("deprecation")
  public static HomeFragmentFyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeFragmentFyBinding>inflateInternal(inflater, R.layout.home_fragment_fy, root, attachToRoot, component);
  }

  /**
   * Inflates detached, the same as passing a null parent and false.
   */
  @NonNull
  public static HomeFragmentFyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("deprecation")
  public static HomeFragmentFyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HomeFragmentFyBinding>inflateInternal(inflater, R.layout.home_fragment_fy, null, false, component);
  }

  /**
   * Binds a view tree already inflated from home_fragment_fy rather than inflating a new one.
   */
  @NonNull
  public static HomeFragmentFyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("deprecation")
  public static HomeFragmentFyBinding bind(@NonNull View view, @Nullable Object component) {
    return (HomeFragmentFyBinding)bind(component, view, R.layout.home_fragment_fy);
  }
}
