/*
 * Declares the back button and the professional witnesses list for R.layout.professioal_layout. It
 * also declares the static inflate and bind entry points that return an instance of this type. The
 * overloads without a component add DataBindingUtil.getDefaultComponent() and forward to
 * deprecated overloads, which pass the layout id to the ViewDataBinding helpers.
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
import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.R;

/**
 * Binding for R.layout.professioal_layout: one public final field per view that has an id.
 */
public abstract class ProfessioalLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final RecyclerView recyleviewProfessionalWitnesses;

  /**
   * The fields are final and are set only here, in argument order: back first, then the list.
   */
  protected ProfessioalLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back,
      RecyclerView recyleviewProfessionalWitnesses) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.recyleviewProfessionalWitnesses = recyleviewProfessionalWitnesses;
  }

  @NonNull
  public static ProfessioalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component. When attachToRoot is true, the inflated view is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProfessioalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProfessioalLayoutBinding>inflateInternal(inflater, R.layout.professioal_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ProfessioalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProfessioalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false inflates the layout detached from any parent.
    return ViewDataBinding.<ProfessioalLayoutBinding>inflateInternal(inflater, R.layout.professioal_layout, null, false, component);
  }

  public static ProfessioalLayoutBinding bind(@NonNull View view) {
    // Lets callers bind an existing view without choosing a component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProfessioalLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which layout the view belongs to. The cast narrows its
    // result to this class.
    return (ProfessioalLayoutBinding)bind(component, view, R.layout.professioal_layout);
  }
}
