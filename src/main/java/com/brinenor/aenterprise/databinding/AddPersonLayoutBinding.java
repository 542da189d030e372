/*
 * Gives typed entry points for the add_person_layout resource: four inflate overloads and two bind
 * overloads, all ending in ViewDataBinding, with the short forms filling in the default binding
 * component. The class exposes no view fields, which matches an implementation whose id map is
 * empty.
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
 * Binding for R.layout.add_person_layout: one public final field per view that has an id.
 */
public abstract class AddPersonLayoutBinding extends ViewDataBinding {
  /**
   * Passes the local field count straight through; the implementation passes 0 because nothing is
   * observed.
   */
  protected AddPersonLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static AddPersonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Short form: uses DataBindingUtil's default component and forwards to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddPersonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AddPersonLayoutBinding>inflateInternal(inflater, R.layout.add_person_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AddPersonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddPersonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root is detached, and the caller must
    // add it to a hierarchy.
    return ViewDataBinding.<AddPersonLayoutBinding>inflateInternal(inflater, R.layout.add_person_layout, null, false, component);
  }

  public static AddPersonLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddPersonLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from add_person_layout; the layout id tells the
    // library which binding to create.
    return (AddPersonLayoutBinding)bind(component, view, R.layout.add_person_layout);
  }
}
