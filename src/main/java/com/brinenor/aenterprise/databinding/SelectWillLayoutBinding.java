/*
 * Declares the view fields of R.layout.select_will_layout: a back button, two witness lists and
 * two witness rows. It also provides the static inflate and bind entry points that return this
 * type. The overloads without a component take DataBindingUtil.getDefaultComponent() and forward
 * to deprecated overloads, which pass the layout id to the ViewDataBinding helpers.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.R;

/**
 * Binding for R.layout.select_will_layout: one public final field per view that has an id.
 */
public abstract class SelectWillLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  /**
   * recyleviewProfessionalWitnesses and recyleviewWitnesses are both RecyclerView, so only their
   * argument position keeps them apart.
   */
  @NonNull
  public final RecyclerView recyleviewProfessionalWitnesses;

  @NonNull
  public final RecyclerView recyleviewWitnesses;

  /**
   * relAddWitnesses and relProfessionalWitnesses are both RelativeLayout and are likewise told
   * apart only by position.
   */
  @NonNull
  public final RelativeLayout relAddWitnesses;

  @NonNull
  public final RelativeLayout relProfessionalWitnesses;

  /**
   * All five fields are final and set only here. A subclass must pass the views in this order,
   * because swapping two arguments of the same type would compile and wire the wrong view.
   */
  protected SelectWillLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back,
      RecyclerView recyleviewProfessionalWitnesses,
      RecyclerView recyleviewWitnesses,
      RelativeLayout relAddWitnesses,
      RelativeLayout relProfessionalWitnesses) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.recyleviewProfessionalWitnesses = recyleviewProfessionalWitnesses;
    this.recyleviewWitnesses = recyleviewWitnesses;
    this.relAddWitnesses = relAddWitnesses;
    this.relProfessionalWitnesses = relProfessionalWitnesses;
  }

  @NonNull
  public static SelectWillLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component. When attachToRoot is true, the inflated view is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectWillLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SelectWillLayoutBinding>inflateInternal(inflater, R.layout.select_will_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SelectWillLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectWillLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false inflates the layout detached from any parent.
    return ViewDataBinding.<SelectWillLayoutBinding>inflateInternal(inflater, R.layout.select_will_layout, null, false, component);
  }

  public static SelectWillLayoutBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SelectWillLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the base bind matches the view to this layout. The cast narrows the
    // result to this class.
    return (SelectWillLayoutBinding)bind(component, view, R.layout.select_will_layout);
  }
}
