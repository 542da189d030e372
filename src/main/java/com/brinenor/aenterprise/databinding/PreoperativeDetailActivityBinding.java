/*
 * Declares the preoperative detail screen's view fields and the static entry points that produce
 * an instance. An instance comes either from inflating R.layout.preoperative_detail_activity or
 * from binding a view that is already inflated. The overloads without a component add
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones, which take the
 * component as a plain Object and call the ViewDataBinding helpers.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * Binding for R.layout.preoperative_detail_activity: one public final field per view that has an id.
 */
public abstract class PreoperativeDetailActivityBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText edPatientCardNo;

  @NonNull
  public final EditText edPatientName;

  @NonNull
  public final EditText edSurgeryType;

  @NonNull
  public final ImageView imageCheck;

  /**
   * recyleviewLx and recyleviewPz share a type and are assigned only by argument position. Passing
   * them in swapped order would silently swap the two lists.
   */
  @NonNull
  public final SwipeMenuRecyclerView recyleviewLx;

  @NonNull
  public final SwipeMenuRecyclerView recyleviewPz;

  /**
   * Every field is final, so this constructor is the only place the views are set. Its argument
   * order must match the order a subclass passes its views in.
   */
  protected PreoperativeDetailActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSubmit,
      EditText edPatientCardNo,
      EditText edPatientName,
      EditText edSurgeryType,
      ImageView imageCheck,
      SwipeMenuRecyclerView recyleviewLx,
      SwipeMenuRecyclerView recyleviewPz) {
    // _localFieldCount tells the base class how many observable fields this binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.edPatientCardNo = edPatientCardNo;
    this.edPatientName = edPatientName;
    this.edSurgeryType = edSurgeryType;
    this.imageCheck = imageCheck;
    this.recyleviewLx = recyleviewLx;
    this.recyleviewPz = recyleviewPz;
  }

  @NonNull
  public static PreoperativeDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, so callers need not pass one. When attachToRoot is true, the
    // inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PreoperativeDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PreoperativeDetailActivityBinding>inflateInternal(inflater, R.layout.preoperative_detail_activity, root, attachToRoot, component);
  }

  @NonNull
  public static PreoperativeDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PreoperativeDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the layout is inflated detached, and its root layout
    // params are not resolved against any parent.
    return ViewDataBinding.<PreoperativeDetailActivityBinding>inflateInternal(inflater, R.layout.preoperative_detail_activity, null, false, component);
  }

  public static PreoperativeDetailActivityBinding bind(@NonNull View view) {
    // Uses the default component so that callers can bind with only the view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PreoperativeDetailActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the base bind can match the view to this layout. The cast narrows
    // the base-type result to this class.
    return (PreoperativeDetailActivityBinding)bind(component, view, R.layout.preoperative_detail_activity);
  }
}
