/*
 * Declares the typed binding for activity_dhly_record, the largest here, with fifteen views: the
 * EditText inputs call, description, edlocation and person, several TextViews, two LinearLayout
 * groups, and the btnFix and upload buttons. The subclass finds the views and passes them to the
 * protected constructor in alphabetical field order, where each is stored once in a final field.
 * Inflate creates a new tree from this layout and bind wraps an existing one. Both go through
 * ViewDataBinding with R.layout.activity_dhly_record.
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
 * Binding for R.layout.activity_dhly_record.
 */
public abstract class ActivityDhlyRecordBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final Button btnFix;

  @NonNull
  public final EditText call;

  @NonNull
  public final EditText description;

  @NonNull
  public final TextView dhlyfixtimet;

  @NonNull
  public final EditText edlocation;

  @NonNull
  public final TextView evdFilesize;

  @NonNull
  public final TextView evdFixtime;

  @NonNull
  public final TextView evdName;

  @NonNull
  public final LinearLayout linCreatmatter;

  @NonNull
  public final LinearLayout linFixsucess;

  /**
   * A TextView, so unlike call and person it is not one of the EditText fields.
   */
  @NonNull
  public final TextView number;

  @NonNull
  public final TextView optName;

  @NonNull
  public final EditText person;

  @NonNull
  public final Button upload;

  /**
   * Fifteen views arrive in a fixed order. Two views of the same type passed in swapped positions
   * would still compile but bind the wrong fields; for example, call and description are both
   * EditText.
   */
  protected ActivityDhlyRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, Button btnFix, EditText call, EditText description, TextView dhlyfixtimet, EditText edlocation, TextView evdFilesize, TextView evdFixtime, TextView evdName, LinearLayout linCreatmatter, LinearLayout linFixsucess, TextView number, TextView optName, EditText person, Button upload) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.btnFix = btnFix;
    this.call = call;
    this.description = description;
    this.dhlyfixtimet = dhlyfixtimet;
    this.edlocation = edlocation;
    this.evdFilesize = evdFilesize;
    this.evdFixtime = evdFixtime;
    this.evdName = evdName;
    this.linCreatmatter = linCreatmatter;
    this.linFixsucess = linFixsucess;
    this.number = number;
    this.optName = optName;
    this.person = person;
    this.upload = upload;
  }

  @NonNull
  public static ActivityDhlyRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default-component overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDhlyRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the tree is added to root or only takes its layout parameters.
    return ViewDataBinding.<ActivityDhlyRecordBinding>inflateInternal(inflater, R.layout.activity_dhly_record, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDhlyRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDhlyRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root is detached.
    return ViewDataBinding.<ActivityDhlyRecordBinding>inflateInternal(inflater, R.layout.activity_dhly_record, null, false, component);
  }

  public static ActivityDhlyRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDhlyRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of activity_dhly_record.
    return (ActivityDhlyRecordBinding)bind(component, view, R.layout.activity_dhly_record);
  }
}
