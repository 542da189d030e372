/*
 * Exposes the fifteen id-bearing views of the permission-management screen as public final fields
 * and offers static inflate and bind entry points. Callers either inflate the layout fresh,
 * optionally with a parent, or bind a view that was already inflated from it. Every path goes
 * through ViewDataBinding, which uses the layout id to produce the concrete subclass. The
 * constructor assigns the fields once, and they cannot be replaced afterwards.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

/**
 * Binding for the activity_sys_manager_layout layout (permission status rows).
 */
public abstract class ActivitySysManagerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageback;

  @NonNull
  public final TextView tvAppList;

  @NonNull
  public final TextView tvAudioStatus;

  @NonNull
  public final TextView tvCamerStatus;

  @NonNull
  public final TextView tvFileStatus;

  @NonNull
  public final TextView tvFlotStatus;

  @NonNull
  public final TextView tvLocationStatus;

  @NonNull
  public final TextView tvPhoneStatus;

  /**
   * Each tvTo* row is a RelativeLayout paired by name with a tv*Status TextView, for example
   * tvToCamer with tvCamerStatus. The row and its status text are separate views, so status text
   * has to be set on the status field.
   */
  @NonNull
  public final RelativeLayout tvToAudio;

  @NonNull
  public final RelativeLayout tvToCamer;

  @NonNull
  public final RelativeLayout tvToFile;

  @NonNull
  public final RelativeLayout tvToFlot;

  @NonNull
  public final RelativeLayout tvToLocation;

  @NonNull
  public final RelativeLayout tvToPhone;

  /**
   * tvToSys shares the tvTo prefix with the rows but is a TextView, not a RelativeLayout.
   */
  @NonNull
  public final TextView tvToSys;

  /**
   * Views arrive in alphabetical order of field name, not in layout order. Many arguments share a
   * type, so a subclass that swapped two of them would still compile but would bind the wrong
   * views.
   */
  protected ActivitySysManagerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageback, TextView tvAppList, TextView tvAudioStatus, TextView tvCamerStatus, TextView tvFileStatus, TextView tvFlotStatus, TextView tvLocationStatus, TextView tvPhoneStatus, RelativeLayout tvToAudio, RelativeLayout tvToCamer, RelativeLayout tvToFile, RelativeLayout tvToFlot, RelativeLayout tvToLocation, RelativeLayout tvToPhone, TextView tvToSys) {
    // _localFieldCount is how many observable fields the binding tracks; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageback = imageback;
    this.tvAppList = tvAppList;
    this.tvAudioStatus = tvAudioStatus;
    this.tvCamerStatus = tvCamerStatus;
    this.tvFileStatus = tvFileStatus;
    this.tvFlotStatus = tvFlotStatus;
    this.tvLocationStatus = tvLocationStatus;
    this.tvPhoneStatus = tvPhoneStatus;
    this.tvToAudio = tvToAudio;
    this.tvToCamer = tvToCamer;
    this.tvToFile = tvToFile;
    this.tvToFlot = tvToFlot;
    this.tvToLocation = tvToLocation;
    this.tvToPhone = tvToPhone;
    this.tvToSys = tvToSys;
  }

  @NonNull
  public static ActivitySysManagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, which is null when none has been set, and
    // reuses the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySysManagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, root only supplies layout params and the
    // inflated view stays detached. With attachToRoot true, the view is added to root at once.
    return ViewDataBinding.<ActivitySysManagerLayoutBinding>inflateInternal(inflater, R.layout.activity_sys_manager_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySysManagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySysManagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the tree detached, and the root's layout_ attributes have no
    // parent to resolve against.
    return ViewDataBinding.<ActivitySysManagerLayoutBinding>inflateInternal(inflater, R.layout.activity_sys_manager_layout, null, false, component);
  }

  public static ActivitySysManagerLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySysManagerLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast yields this type only for a view inflated from activity_sys_manager_layout.
    return (ActivitySysManagerLayoutBinding)bind(component, view, R.layout.activity_sys_manager_layout);
  }
}
