/*
 * Holds typed, final references to the views of the home_fragment_jhyw layout, so callers reach
 * them without findViewById. The static inflate overloads inflate that layout, and bind wraps a
 * view that was already inflated from it. Both return whichever concrete subclass ViewDataBinding
 * picks for the layout, here HomeFragmentJhywBindingImpl. The included audit layout is exposed as
 * its own AuditLayoutBinding and registered as a contained binding, so its rebinds follow this
 * one.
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
import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.view.WrapContentListView;

@SuppressWarnings("unchecked")
public abstract class HomeFragmentJhywBinding extends ViewDataBinding {
  /**
   * Binding of the included audit_layout, whose views sit inside linCompanyIsaudithome; the Impl
   * takes it from slot 2 of the mapped bindings array.
   */
  @NonNull
  public final AuditLayoutBinding companyIsaudithome;

  @NonNull
  public final ImageView homeEnotaryname;

  @NonNull
  public final LinearLayout linCompanyIsaudithome;

  @NonNull
  public final RelativeLayout linYzgz;

  @NonNull
  public final RecyclerView recyclerViewJhyw;

  @NonNull
  public final RelativeLayout relMainJhyw;

  @NonNull
  public final RelativeLayout relWgshbq;

  /**
   * Project view type; the Impl casts slot 8 to it, so the view with id rv_business_cd must be of
   * this class or the cast throws.
   */
  @NonNull
  public final WrapContentListView rvBusinessCd;

  @NonNull
  public final TextView tvWgshbq;

  protected HomeFragmentJhywBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AuditLayoutBinding companyIsaudithome, ImageView homeEnotaryname,
      LinearLayout linCompanyIsaudithome, RelativeLayout linYzgz, RecyclerView recyclerViewJhyw,
      RelativeLayout relMainJhyw, RelativeLayout relWgshbq, WrapContentListView rvBusinessCd,
      TextView tvWgshbq) {
    super(_bindingComponent, _root, _localFieldCount);
    this.companyIsaudithome = companyIsaudithome;
    // Registers the include as a child of this binding; it runs after the field assignment so the
    // call sees the instance just stored.
    setContainedBinding(this.companyIsaudithome);
    this.homeEnotaryname = homeEnotaryname;
    this.linCompanyIsaudithome = linCompanyIsaudithome;
    this.linYzgz = linYzgz;
    this.recyclerViewJhyw = recyclerViewJhyw;
    this.relMainJhyw = relMainJhyw;
    this.relWgshbq = relWgshbq;
    this.rvBusinessCd = rvBusinessCd;
    this.tvWgshbq = tvWgshbq;
  }

  @NonNull
  public static HomeFragmentJhywBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component set through DataBindingUtil, if any.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFragmentJhywBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeFragmentJhywBinding>inflateInternal(inflater, R.layout.home_fragment_jhyw, root, attachToRoot, component);
  }

  @NonNull
  public static HomeFragmentJhywBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so no parent layout params apply and the caller attaches the root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFragmentJhywBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HomeFragmentJhywBinding>inflateInternal(inflater, R.layout.home_fragment_jhyw, null, false, component);
  }

  public static HomeFragmentJhywBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeFragmentJhywBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks the layout id up to pick the concrete class; the result is then narrowed
    // to this type.
    return (HomeFragmentJhywBinding)bind(component, view, R.layout.home_fragment_jhyw);
  }
}
