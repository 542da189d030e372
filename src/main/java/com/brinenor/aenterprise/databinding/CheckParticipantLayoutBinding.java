/*
 * Gives typed access to the back image and the lin_images container of check_participant_layout,
 * plus static factories that inflate the layout or wrap a root that is already inflated. Every
 * factory ends in a ViewDataBinding call keyed by R.layout.check_participant_layout, which
 * supplies the concrete subclass. Callers then use the two fields directly instead of searching
 * the tree.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

/**
 * Binding for R.layout.check_participant_layout: one public final field per view that has an id.
 */
public abstract class CheckParticipantLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout linImages;

  /**
   * The subclass passes the views it has mapped. Final fields fix them for the binding's lifetime.
   */
  protected CheckParticipantLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back,
      LinearLayout linImages) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.linImages = linImages;
  }

  @NonNull
  public static CheckParticipantLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the variant that takes a component, passing the global default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CheckParticipantLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The generic type witness lets inflateInternal return this binding type without a cast here.
    return ViewDataBinding.<CheckParticipantLayoutBinding>inflateInternal(inflater, R.layout.check_participant_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CheckParticipantLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that inflates with no parent and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CheckParticipantLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's XML layout params are not applied until the caller adds the view
    // somewhere.
    return ViewDataBinding.<CheckParticipantLayoutBinding>inflateInternal(inflater, R.layout.check_participant_layout, null, false, component);
  }

  public static CheckParticipantLayoutBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate variants.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CheckParticipantLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a root of check_participant_layout. The cast depends on the layout
    // id selecting this class.
    return (CheckParticipantLayoutBinding)bind(component, view, R.layout.check_participant_layout);
  }
}
