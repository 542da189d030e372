/*
 * Declares the back button and the participant list for R.layout.select_participant_layout, along
 * with the static entry points that produce an instance of this type. An instance comes from
 * inflating the layout or from binding an existing view. The overloads without a component add
 * DataBindingUtil.getDefaultComponent() and forward to deprecated overloads, which pass the layout
 * id to the ViewDataBinding helpers.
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
 * Binding for R.layout.select_participant_layout: one public final field per view that has an id.
 */
public abstract class SelectParticipantLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final RecyclerView recyleview;

  /**
   * Both fields are final and assigned only here, by position: back, then recyleview.
   */
  protected SelectParticipantLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back,
      RecyclerView recyleview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.recyleview = recyleview;
  }

  @NonNull
  public static SelectParticipantLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. When attachToRoot is true, the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectParticipantLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SelectParticipantLayoutBinding>inflateInternal(inflater, R.layout.select_participant_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SelectParticipantLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectParticipantLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the inflated layout detached from any parent.
    return ViewDataBinding.<SelectParticipantLayoutBinding>inflateInternal(inflater, R.layout.select_participant_layout, null, false, component);
  }

  public static SelectParticipantLayoutBinding bind(@NonNull View view) {
    // Binds an existing view without requiring a component from the caller.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SelectParticipantLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the base bind match the view to this layout. The cast narrows its result
    // to this class.
    return (SelectParticipantLayoutBinding)bind(component, view, R.layout.select_participant_layout);
  }
}
