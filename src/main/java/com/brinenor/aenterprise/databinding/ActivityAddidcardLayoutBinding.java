/*
 * Declares the typed binding for activity_addidcard_layout: a back icon, a confirm button, three
 * text inputs (edIdcard, edName, edPhone) and a title view, filled once by the implementing
 * subclass. Its inflate overloads build a new view tree and its bind overloads wrap one that
 * already exists. Both paths reach ViewDataBinding with this one layout id, so an instance always
 * matches that layout.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

/**
 * Binding for R.layout.activity_addidcard_layout: one public final field per view that has an id.
 */
public abstract class ActivityAddidcardLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final Button btnSure;

  @NonNull
  public final EditText edIdcard;

  @NonNull
  public final EditText edName;

  @NonNull
  public final EditText edPhone;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores views the subclass has already cast; the fields are final, so the bound view set is
   * fixed for the life of the binding.
   */
  protected ActivityAddidcardLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back,
      Button btnSure,
      EditText edIdcard,
      EditText edName,
      EditText edPhone,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.btnSure = btnSure;
    this.edIdcard = edIdcard;
    this.edName = edName;
    this.edPhone = edPhone;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityAddidcardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component and is the usual entry point for callers.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddidcardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The generic type argument lets inflateInternal return this type without a cast.
    return ViewDataBinding.<ActivityAddidcardLayoutBinding>inflateInternal(inflater, R.layout.activity_addidcard_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddidcardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddidcardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must add the returned root to a window or container
    // itself.
    return ViewDataBinding.<ActivityAddidcardLayoutBinding>inflateInternal(inflater, R.layout.activity_addidcard_layout, null, false, component);
  }

  public static ActivityAddidcardLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddidcardLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of activity_addidcard_layout as its argument.
    return (ActivityAddidcardLayoutBinding)bind(component, view, R.layout.activity_addidcard_layout);
  }
}
