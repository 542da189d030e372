/*
 * Holds the views of shopping_create_layout as public final fields and offers static factories
 * that either inflate that layout or wrap an already inflated root. Every factory ends in
 * ViewDataBinding with R.layout.shopping_create_layout. The non-deprecated factories only add
 * DataBindingUtil.getDefaultComponent() as the component. The fields are set once by the protected
 * constructor, which ShoppingCreateLayoutBindingImpl calls with the views it found by slot.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

/**
 * Binding for R.layout.shopping_create_layout: one public final field per view that has an id.
 */
public abstract class ShoppingCreateLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final EditText edCollaborativeForensics;

  @NonNull
  public final EditText edCourierCompany;

  @NonNull
  public final EditText edCourierNumber;

  @NonNull
  public final EditText edTvperson;

  @NonNull
  public final RelativeLayout relCollaborativeForensics;

  @NonNull
  public final Button sure;

  /**
   * _localFieldCount is how many observables the subclass watches, and
   * ShoppingCreateLayoutBindingImpl passes 0; the seven views must arrive in the order of the
   * declared fields.
   */
  protected ShoppingCreateLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back,
      EditText edCollaborativeForensics,
      EditText edCourierCompany,
      EditText edCourierNumber,
      EditText edTvperson,
      RelativeLayout relCollaborativeForensics,
      Button sure) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.edCollaborativeForensics = edCollaborativeForensics;
    this.edCourierCompany = edCourierCompany;
    this.edCourierNumber = edCourierNumber;
    this.edTvperson = edTvperson;
    this.relCollaborativeForensics = relCollaborativeForensics;
    this.sure = sure;
  }

  @NonNull
  public static ShoppingCreateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated views are added to root; with false, root only supplies
    // layout params and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShoppingCreateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ShoppingCreateLayoutBinding>inflateInternal(inflater, R.layout.shopping_create_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ShoppingCreateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShoppingCreateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false returns the new root unattached and without parent layout params,
    // until the caller adds it somewhere.
    return ViewDataBinding.<ShoppingCreateLayoutBinding>inflateInternal(inflater, R.layout.shopping_create_layout, null, false, component);
  }

  public static ShoppingCreateLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShoppingCreateLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides which binding class is built for view, so the cast holds only when
    // view is the root of shopping_create_layout.
    return (ShoppingCreateLayoutBinding)bind(component, view, R.layout.shopping_create_layout);
  }
}
