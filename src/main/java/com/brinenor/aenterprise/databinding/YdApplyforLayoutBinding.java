/*
 * Gives typed access to the five id-bearing views of the yd_applyfor_layout layout: a back image,
 * a complete text, a progress bar, a title text and a WebView. Callers obtain it by inflating the
 * layout with one of the static inflate methods or by wrapping an existing tree with bind; the
 * fields are filled once in the constructor by a concrete subclass and never change.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

/**
 * The base class handles the root view and rebind scheduling; this class holds only the view
 * references.
 */
public abstract class YdApplyforLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView complete;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final TextView titleName;

  @NonNull
  public final WebView webview;

  /**
   * Arguments must follow field order; complete and titleName are both TextView, so swapping them
   * would compile but swap the views.
   */
  protected YdApplyforLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, TextView complete, ProgressBar progressBar1, TextView titleName,
      WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.complete = complete;
    this.progressBar1 = progressBar1;
    this.titleName = titleName;
    this.webview = webview;
  }

  /**
   * Uses the default component; attachToRoot decides whether the new tree is added to root or only
   * takes its layout parameters.
   */
  @NonNull
  public static YdApplyforLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static YdApplyforLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.yd_applyfor_layout and returns the binding created for it.
    return ViewDataBinding.<YdApplyforLayoutBinding>inflateInternal(inflater, R.layout.yd_applyfor_layout, root, attachToRoot, component);
  }

  /**
   * Detached inflate: no parent, so no parent layout parameters and no attachment.
   */
  @NonNull
  public static YdApplyforLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static YdApplyforLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<YdApplyforLayoutBinding>inflateInternal(inflater, R.layout.yd_applyfor_layout, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from yd_applyfor_layout.
   */
  public static YdApplyforLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static YdApplyforLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast turns a view from another layout into a ClassCastException at this call.
    return (YdApplyforLayoutBinding)bind(component, view, R.layout.yd_applyfor_layout);
  }
}
