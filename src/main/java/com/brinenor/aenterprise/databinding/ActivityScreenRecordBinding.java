/*
 * Exposes the screen-record layout's back image and list as final fields, and gives static
 * factories that inflate activity_screen_record or wrap a root already inflated from it. The
 * overloads without a component add DataBindingUtil's default component. The overloads with a
 * component pass the layout id to ViewDataBinding, which builds the concrete subclass. That
 * subclass's constructor fills both fields once.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

/**
 * Binding for R.layout.activity_screen_record.
 */
public abstract class ActivityScreenRecordBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final ListView listScreen;

  /**
   * Arguments come in field order, back then listScreen.
   */
  protected ActivityScreenRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, ListView listScreen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.listScreen = listScreen;
  }

  @NonNull
  public static ActivityScreenRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and delegates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityScreenRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params.
    return ViewDataBinding.<ActivityScreenRecordBinding>inflateInternal(inflater, R.layout.activity_screen_record, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityScreenRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Adds the default component; the result has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityScreenRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the caller must place the returned root view.
    return ViewDataBinding.<ActivityScreenRecordBinding>inflateInternal(inflater, R.layout.activity_screen_record, null, false, component);
  }

  public static ActivityScreenRecordBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScreenRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's root came from activity_screen_record.
    return (ActivityScreenRecordBinding)bind(component, view, R.layout.activity_screen_record);
  }
}
