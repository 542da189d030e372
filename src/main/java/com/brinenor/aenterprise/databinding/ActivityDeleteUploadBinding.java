/*
 * Declares the binding type for activity_delete_upload, which carries no view fields; callers use
 * only the root view and the standard binding lifecycle. Its inflate and bind overloads all
 * resolve through ViewDataBinding using this one layout id.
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
 * Binding for R.layout.activity_delete_upload: its 0 id views as final fields.
 */
public abstract class ActivityDeleteUploadBinding extends ViewDataBinding {
  /**
   * Nothing to assign beyond what ViewDataBinding keeps.
   */
  protected ActivityDeleteUploadBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityDeleteUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default-component overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeleteUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null when attachToRoot is false, and it then supplies no layout parameters.
    return ViewDataBinding.<ActivityDeleteUploadBinding>inflateInternal(inflater, R.layout.activity_delete_upload, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDeleteUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeleteUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as passing a null root and false.
    return ViewDataBinding.<ActivityDeleteUploadBinding>inflateInternal(inflater, R.layout.activity_delete_upload, null, false, component);
  }

  public static ActivityDeleteUploadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeleteUploadBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of activity_delete_upload.
    return (ActivityDeleteUploadBinding)bind(component, view, R.layout.activity_delete_upload);
  }
}
