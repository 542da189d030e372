/*
 * Provides static ways to get a binding for czh_preview_layout, either by inflating it or by
 * wrapping a root that is already inflated. It keeps the back and pdfView images as typed final
 * fields. Every path passes R.layout.czh_preview_layout to ViewDataBinding, whose lookup by layout
 * id makes the returned object an instance of this type.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

/**
 * Binding for R.layout.czh_preview_layout: its 2 id views as final fields.
 */
public abstract class CzhPreviewLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView pdfView;

  /**
   * Both views are assigned once here by the subclass. They are final and never reassigned.
   */
  protected CzhPreviewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView back, ImageView pdfView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.pdfView = pdfView;
  }

  @NonNull
  public static CzhPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CzhPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type witness on inflateInternal removes the need for a cast. attachToRoot decides
    // whether the view is added to root.
    return ViewDataBinding.<CzhPreviewLayoutBinding>inflateInternal(inflater, R.layout.czh_preview_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CzhPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CzhPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Not attached to any parent. The caller places the returned root.
    return ViewDataBinding.<CzhPreviewLayoutBinding>inflateInternal(inflater, R.layout.czh_preview_layout, null, false, component);
  }

  public static CzhPreviewLayoutBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate variants.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CzhPreviewLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Only a root inflated from czh_preview_layout yields this binding type, which is what makes
    // the cast hold.
    return (CzhPreviewLayoutBinding)bind(component, view, R.layout.czh_preview_layout);
  }
}
