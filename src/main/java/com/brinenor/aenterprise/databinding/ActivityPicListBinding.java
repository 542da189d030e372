/*
 * Exposes the five id views of the picture-list screen as final fields, and gives static factories
 * that inflate activity_pic_list or wrap a root inflated from it. The overloads without a
 * component add DataBindingUtil's default component and pass through to the overloads that take
 * one. Those call ViewDataBinding with the layout id, which builds the concrete subclass. That
 * subclass's constructor fills the fields once, in declaration order.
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
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * Binding for R.layout.activity_pic_list: one public final field per view that has an id.
 */
public abstract class ActivityPicListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final SwipeMenuRecyclerView recyleview;

  @NonNull
  public final RelativeLayout relNoData;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View scroll;

  @NonNull
  public final TextView uploadAll;

  /**
   * View arguments come in field order: back, recyleview, relNoData, scroll, uploadAll.
   */
  protected ActivityPicListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back,
      SwipeMenuRecyclerView recyleview,
      RelativeLayout relNoData,
      View scroll,
      TextView uploadAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.recyleview = recyleview;
    this.relNoData = relNoData;
    this.scroll = scroll;
    this.uploadAll = uploadAll;
  }

  @NonNull
  public static ActivityPicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and delegates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params.
    return ViewDataBinding.<ActivityPicListBinding>inflateInternal(inflater, R.layout.activity_pic_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPicListBinding inflate(@NonNull LayoutInflater inflater) {
    // Adds the default component; the result is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the caller must place the returned root view.
    return ViewDataBinding.<ActivityPicListBinding>inflateInternal(inflater, R.layout.activity_pic_list, null, false, component);
  }

  public static ActivityPicListBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPicListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's root came from activity_pic_list.
    return (ActivityPicListBinding)bind(component, view, R.layout.activity_pic_list);
  }
}
