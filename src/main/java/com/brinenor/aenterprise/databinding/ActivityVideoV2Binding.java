/*
 * Wraps the activity_video_v2 layout, which has no id-bearing views, so the binding carries only
 * the root that ViewDataBinding already holds. The inflate overloads create the view tree from a
 * LayoutInflater, with or without a parent. The bind overloads wrap a view that was inflated
 * elsewhere, and the shorter forms supply the default component.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

/**
 * Binding for R.layout.activity_video_v2.
 */
public abstract class ActivityVideoV2Binding extends ViewDataBinding {
  /**
   * There are no view fields to assign, so construction only forwards to ViewDataBinding.
   */
  protected ActivityVideoV2Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityVideoV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, which may be null, and reuses the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVideoV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVideoV2Binding>inflateInternal(inflater, R.layout.activity_video_v2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVideoV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's layout_ attributes have nothing to resolve against, and the
    // view stays detached until a caller adds it to a container.
    return ViewDataBinding.<ActivityVideoV2Binding>inflateInternal(inflater, R.layout.activity_video_v2, null, false, component);
  }

  public static ActivityVideoV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVideoV2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast yields this type only for a view that came from activity_video_v2.
    return (ActivityVideoV2Binding)bind(component, view, R.layout.activity_video_v2);
  }
}
