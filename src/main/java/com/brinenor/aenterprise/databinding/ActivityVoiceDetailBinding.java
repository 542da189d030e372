/*
 * Gives typed access to the ten id-bearing views of the activity_voice_detail layout, including
 * two ClearEditText inputs from the app's own view package. The protected constructor sets the
 * fields once; a concrete subclass calls it with views it found in the inflated tree. Callers get
 * an instance through the static inflate or bind methods, not by constructing one directly.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.view.ClearEditText;

/**
 * Binding for R.layout.activity_voice_detail: its 10 id views as final fields.
 */
public abstract class ActivityVoiceDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final Button btn;

  @NonNull
  public final Button btnSubmit;

  /**
   * editName and editorderno are plain TextViews despite the edit prefix. The ClearEditText fields
   * are edno and edreason.
   */
  @NonNull
  public final TextView editName;

  @NonNull
  public final TextView editorderno;

  @NonNull
  public final ClearEditText edno;

  @NonNull
  public final ClearEditText edreason;

  @NonNull
  public final ImageView imagemore;

  @NonNull
  public final TextView tvlocaltion;

  @NonNull
  public final TextView tvtime;

  /**
   * Several parameters share a type, so this order is binding. Swapping two TextViews or the two
   * Buttons would compile but attach the wrong views.
   */
  protected ActivityVoiceDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView back, Button btn, Button btnSubmit, TextView editName, TextView editorderno, ClearEditText edno, ClearEditText edreason, ImageView imagemore, TextView tvlocaltion, TextView tvtime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.btn = btn;
    this.btnSubmit = btnSubmit;
    this.editName = editName;
    this.editorderno = editorderno;
    this.edno = edno;
    this.edreason = edreason;
    this.imagemore = imagemore;
    this.tvlocaltion = tvlocaltion;
    this.tvtime = tvtime;
  }

  @NonNull
  public static ActivityVoiceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component so that all shorter overloads share one code path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVoiceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root at once. With false and a
    // non-null root, root only supplies layout params.
    return ViewDataBinding.<ActivityVoiceDetailBinding>inflateInternal(inflater, R.layout.activity_voice_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVoiceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVoiceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent leaves the tree detached and its root-level layout_ attributes unresolved.
    return ViewDataBinding.<ActivityVoiceDetailBinding>inflateInternal(inflater, R.layout.activity_voice_detail, null, false, component);
  }

  public static ActivityVoiceDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVoiceDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast yields this type only for a view inflated from activity_voice_detail.
    return (ActivityVoiceDetailBinding)bind(component, view, R.layout.activity_voice_detail);
  }
}
