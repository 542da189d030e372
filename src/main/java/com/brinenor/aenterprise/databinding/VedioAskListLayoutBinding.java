/*
 * Exposes the back image, the loginwy TextView, a RecyclerView and a SwipeRefreshLayout from
 * vedio_ask_list_layout as public final fields. Its static factories inflate that layout or bind
 * an inflated root through ViewDataBinding. Factories without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones that do the work.
 * VedioAskListLayoutBindingImpl fills the fields through the protected constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brinenor.aenterprise.R;

/**
 * Binding for R.layout.vedio_ask_list_layout.
 */
public abstract class VedioAskListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView loginwy;

  @NonNull
  public final RecyclerView recycleV;

  @NonNull
  public final SwipeRefreshLayout swipeRLy;

  /**
   * Parameters follow field order, with recycleV before swipeRLy, which is the reverse of their
   * slot numbers in VedioAskListLayoutBindingImpl.
   */
  protected VedioAskListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, TextView loginwy, RecyclerView recycleV, SwipeRefreshLayout swipeRLy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.loginwy = loginwy;
    this.recycleV = recycleV;
    this.swipeRLy = swipeRLy;
  }

  @NonNull
  public static VedioAskListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated views to root; false keeps them detached and uses root
    // only for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VedioAskListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VedioAskListLayoutBinding>inflateInternal(inflater, R.layout.vedio_ask_list_layout, root, attachToRoot, component);
  }

  @NonNull
  public static VedioAskListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VedioAskListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give the caller a detached root.
    return ViewDataBinding.<VedioAskListLayoutBinding>inflateInternal(inflater, R.layout.vedio_ask_list_layout, null, false, component);
  }

  public static VedioAskListLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VedioAskListLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class, so the cast holds only for a root of
    // vedio_ask_list_layout.
    return (VedioAskListLayoutBinding)bind(component, view, R.layout.vedio_ask_list_layout);
  }
}
