/*
 * Presents the three images and two texts of activity_liverecording as final fields, along with
 * static inflate and bind factories. Each factory resolves to ViewDataBinding.inflateInternal or
 * bind with R.layout.activity_liverecording; the forms without a component pass DataBindingUtil's
 * default. A subclass that has found the views calls the constructor once, and the fields never
 * change afterwards.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

/**
 * Binding for R.layout.activity_liverecording.
 */
public abstract class ActivityLiverecordingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView imagerecord;

  @NonNull
  public final ImageView imgview;

  @NonNull
  public final TextView recordmsg;

  @NonNull
  public final TextView recordtime;

  /**
   * The three ImageView parameters can be told apart only by position: back, then imagerecord,
   * then imgview. Swapping arguments would not fail to compile.
   */
  protected ActivityLiverecordingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, ImageView imagerecord, ImageView imgview, TextView recordmsg, TextView recordtime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.imagerecord = imagerecord;
    this.imgview = imgview;
    this.recordmsg = recordmsg;
    this.recordtime = recordtime;
  }

  @NonNull
  public static ActivityLiverecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and defers to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLiverecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument gives the result its type; root and attachToRoot control the parent's
    // layout params and whether the tree is attached.
    return ViewDataBinding.<ActivityLiverecordingBinding>inflateInternal(inflater, R.layout.activity_liverecording, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLiverecordingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLiverecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent and returned detached.
    return ViewDataBinding.<ActivityLiverecordingBinding>inflateInternal(inflater, R.layout.activity_liverecording, null, false, component);
  }

  public static ActivityLiverecordingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLiverecordingBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already the root of activity_liverecording.
    return (ActivityLiverecordingBinding)bind(component, view, R.layout.activity_liverecording);
  }
}
