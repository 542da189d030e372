/*
 * Gives typed access to two text views and an image view of the audit_layout resource, plus static
 * factories to inflate or bind it. The implementation subclass passes the views into the protected
 * constructor, which stores them in public final fields. The short inflate and bind overloads
 * supply DataBindingUtil's default component and delegate to the deprecated ones, which call
 * ViewDataBinding with the layout id.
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

import com.brinenor.aenterprise.R;

/**
 * Binding for the audit_layout layout (company verification state banner).
 */
public abstract class AuditLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView auditmsg;

  @NonNull
  public final TextView btnAuthion;

  @NonNull
  public final ImageView imgaudit;

  /**
   * Parameters follow field order (auditmsg, btnAuthion, imgaudit). Callers must keep that order,
   * because the two TextView arguments could be swapped without a compile error.
   */
  protected AuditLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView auditmsg, TextView btnAuthion, ImageView imgaudit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.auditmsg = auditmsg;
    this.btnAuthion = btnAuthion;
    this.imgaudit = imgaudit;
  }

  @NonNull
  public static AuditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AuditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, root only provides layout parameters, and the caller attaches the
    // result.
    return ViewDataBinding.<AuditLayoutBinding>inflateInternal(inflater, R.layout.audit_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AuditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AuditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the returned root stands alone.
    return ViewDataBinding.<AuditLayoutBinding>inflateInternal(inflater, R.layout.audit_layout, null, false, component);
  }

  public static AuditLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AuditLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only for a view inflated from audit_layout; the layout id tells the library which
    // binding class to return.
    return (AuditLayoutBinding)bind(component, view, R.layout.audit_layout);
  }
}
