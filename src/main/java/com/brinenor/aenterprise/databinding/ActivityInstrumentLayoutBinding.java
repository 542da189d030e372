/*
 * Declares typed fields for the five views of activity_instrument_layout, among them a ListView,
 * along with static methods to get a binding. The inflate overloads build a new tree from
 * R.layout.activity_instrument_layout through ViewDataBinding.inflateInternal, and the bind
 * overloads attach to a tree that is already inflated. The short forms supply DataBindingUtil's
 * default component, and the constructor sets each field once from views that a subclass found.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

/**
 * Binding for R.layout.activity_instrument_layout.
 */
public abstract class ActivityInstrumentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final Button btnInstrument;

  @NonNull
  public final ListView listinstrument;

  @NonNull
  public final RelativeLayout rel;

  @NonNull
  public final TextView tvAddzfy;

  /**
   * _localFieldCount goes to the base class as the number of observed fields; the views are kept
   * exactly as given.
   */
  protected ActivityInstrumentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, Button btnInstrument, ListView listinstrument, RelativeLayout rel, TextView tvAddzfy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.btnInstrument = btnInstrument;
    this.listinstrument = listinstrument;
    this.rel = rel;
    this.tvAddzfy = tvAddzfy;
  }

  @NonNull
  public static ActivityInstrumentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Defers to the component overload, passing the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityInstrumentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is present it gives the layout params, and attachToRoot decides whether the tree
    // is also added to it.
    return ViewDataBinding.<ActivityInstrumentLayoutBinding>inflateInternal(inflater, R.layout.activity_instrument_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInstrumentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityInstrumentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and a false attach flag produce a free-standing tree that the caller must place.
    return ViewDataBinding.<ActivityInstrumentLayoutBinding>inflateInternal(inflater, R.layout.activity_instrument_layout, null, false, component);
  }

  public static ActivityInstrumentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInstrumentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view that is already the root of activity_instrument_layout.
    return (ActivityInstrumentLayoutBinding)bind(component, view, R.layout.activity_instrument_layout);
  }
}
