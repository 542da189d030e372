/*
 * Holds the eight named views of testamentcreate_layout as public final fields. Its static
 * factories inflate that layout or bind an already inflated root, all ending in ViewDataBinding
 * with R.layout.testamentcreate_layout. edTvperson, edTvphone, tvAccount and tvUsername are
 * EditText fields, tvSearchname is a TextView and linLayout is a LinearLayout.
 * TestamentcreateLayoutBindingImpl supplies the views through the protected constructor.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

/**
 * Binding for R.layout.testamentcreate_layout: one public final field per view that has an id.
 */
public abstract class TestamentcreateLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final EditText edTvperson;

  @NonNull
  public final EditText edTvphone;

  @NonNull
  public final LinearLayout linLayout;

  @NonNull
  public final Button sure;

  @NonNull
  public final EditText tvAccount;

  @NonNull
  public final TextView tvSearchname;

  @NonNull
  public final EditText tvUsername;

  /**
   * The subclass passes 0 for _localFieldCount and must pass the eight views in parameter order,
   * which it matches to slots 1 to 8.
   */
  protected TestamentcreateLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back,
      EditText edTvperson,
      EditText edTvphone,
      LinearLayout linLayout,
      Button sure,
      EditText tvAccount,
      TextView tvSearchname,
      EditText tvUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.edTvperson = edTvperson;
    this.edTvphone = edTvphone;
    this.linLayout = linLayout;
    this.sure = sure;
    this.tvAccount = tvAccount;
    this.tvSearchname = tvSearchname;
    this.tvUsername = tvUsername;
  }

  @NonNull
  public static TestamentcreateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the views to root; false uses root, if any, only for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TestamentcreateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument makes inflateInternal return this type directly, so no cast is
    // written here.
    return ViewDataBinding.<TestamentcreateLayoutBinding>inflateInternal(inflater, R.layout.testamentcreate_layout, root, attachToRoot, component);
  }

  @NonNull
  public static TestamentcreateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TestamentcreateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false returns a detached root for the caller to place.
    return ViewDataBinding.<TestamentcreateLayoutBinding>inflateInternal(inflater, R.layout.testamentcreate_layout, null, false, component);
  }

  public static TestamentcreateLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TestamentcreateLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated testamentcreate_layout, because the layout id decides
    // which binding class is created and the cast depends on it.
    return (TestamentcreateLayoutBinding)bind(component, view, R.layout.testamentcreate_layout);
  }
}
