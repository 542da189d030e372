/*
 * Keeps typed references to the back image, the SwipeRefreshPlus wrapper, the PowerfulRecyclerView
 * list and the add text of persion_manager_layout. It also offers static factories that inflate
 * that layout or bind an existing root. Every factory calls into ViewDataBinding with
 * R.layout.persion_manager_layout, and the class returned for that id is what the generic calls
 * and casts rely on. Callers then use the four fields in place of manual view lookups.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.view.PowerfulRecyclerView;
import me.guhy.swiperefresh.SwipeRefreshPlus;
import com.brinenor.aenterprise.R;

/**
 * Binding for the persion_manager_layout layout (staff list).
 */
public abstract class PersionManagerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final SwipeRefreshPlus refreshLayout;

  @NonNull
  public final PowerfulRecyclerView rvManager;

  @NonNull
  public final TextView tvAddperson;

  /**
   * The subclass supplies the views it found, in field order. The final fields fix them for the
   * binding's lifetime.
   */
  protected PersionManagerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, SwipeRefreshPlus refreshLayout, PowerfulRecyclerView rvManager, TextView tvAddperson) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.refreshLayout = refreshLayout;
    this.rvManager = rvManager;
    this.tvAddperson = tvAddperson;
  }

  @NonNull
  public static PersionManagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PersionManagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type witness lets inflateInternal return this type directly. attachToRoot decides
    // whether root receives the inflated view.
    return ViewDataBinding.<PersionManagerLayoutBinding>inflateInternal(inflater, R.layout.persion_manager_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PersionManagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that inflates with no parent and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PersionManagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated detached, so the caller must attach the root before it is laid out in a container.
    return ViewDataBinding.<PersionManagerLayoutBinding>inflateInternal(inflater, R.layout.persion_manager_layout, null, false, component);
  }

  public static PersionManagerLayoutBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate variants.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PersionManagerLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a root of persion_manager_layout. That layout id is what makes the cast to
    // this type hold.
    return (PersionManagerLayoutBinding)bind(component, view, R.layout.persion_manager_layout);
  }
}
