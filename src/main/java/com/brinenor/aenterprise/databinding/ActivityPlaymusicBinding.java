/*
 * Exposes the music player layout's views as final fields, and gives static factories that inflate
 * activity_playmusic or wrap a root already inflated from it. The overloads without a component
 * add DataBindingUtil's default component before calling the overloads that take one. Those pass
 * the layout id to ViewDataBinding, which builds the concrete subclass. That subclass's
 * constructor sets each field once, so a field refers to the same view for the binding's whole
 * life.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

/**
 * Binding for R.layout.activity_playmusic: its 5 id views as final fields.
 */
public abstract class ActivityPlaymusicBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final Button btnPlay;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  /**
   * tvName and tvTime are neighbouring TextView parameters, so swapping them compiles but puts
   * each view in the other's field.
   */
  protected ActivityPlaymusicBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView back, Button btnPlay, SeekBar seekBar, TextView tvName, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.btnPlay = btnPlay;
    this.seekBar = seekBar;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @NonNull
  public static ActivityPlaymusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and delegates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlaymusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the caller adds the view.
    return ViewDataBinding.<ActivityPlaymusicBinding>inflateInternal(inflater, R.layout.activity_playmusic, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPlaymusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Adds the default component; the returned root has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlaymusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the caller must place the returned root view.
    return ViewDataBinding.<ActivityPlaymusicBinding>inflateInternal(inflater, R.layout.activity_playmusic, null, false, component);
  }

  public static ActivityPlaymusicBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPlaymusicBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's root came from activity_playmusic.
    return (ActivityPlaymusicBinding)bind(component, view, R.layout.activity_playmusic);
  }
}
