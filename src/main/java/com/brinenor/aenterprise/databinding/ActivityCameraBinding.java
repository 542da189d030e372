/*
 * Declares the typed binding for activity_camera: the app's CameraView preview, plus back, switch
 * and capture image views, an imok text view and a seekbar, all assigned once by the subclass.
 * Inflate builds the tree from this layout and bind wraps a tree already built. Both end in
 * ViewDataBinding with R.layout.activity_camera.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.view.CameraView;

/**
 * Binding for R.layout.activity_camera.
 */
public abstract class ActivityCameraBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView cameraSwitch;

  /**
   * An app-defined view type; the layout must declare this exact class for the subclass's cast to
   * succeed.
   */
  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final ImageView capture;

  @NonNull
  public final TextView imok;

  /**
   * A standard SeekBar; its range and listener are set by the code that uses the binding, not
   * here.
   */
  @NonNull
  public final SeekBar seekbar;

  /**
   * _localFieldCount is the observable-field count, which the subclass passes as 0; the six views
   * are stored as given.
   */
  protected ActivityCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, ImageView cameraSwitch, CameraView cameraView, ImageView capture, TextView imok, SeekBar seekbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.cameraSwitch = cameraSwitch;
    this.cameraView = cameraView;
    this.capture = capture;
    this.imok = imok;
    this.seekbar = seekbar;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default-component overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCameraBinding>inflateInternal(inflater, R.layout.activity_camera, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root is detached.
    return ViewDataBinding.<ActivityCameraBinding>inflateInternal(inflater, R.layout.activity_camera, null, false, component);
  }

  public static ActivityCameraBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCameraBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of activity_camera.
    return (ActivityCameraBinding)bind(component, view, R.layout.activity_camera);
  }
}
