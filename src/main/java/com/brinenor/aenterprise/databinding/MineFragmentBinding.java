/*
 * Exposes the views of the mine_fragment layout as typed public fields, and supplies static
 * factories that either inflate the layout or wrap an existing view tree built from it. The short
 * factories forward to the component-taking overloads with DataBindingUtil's default component.
 * Those overloads give the layout id to ViewDataBinding, which builds the concrete binding. Every
 * field is set once through the protected constructor, whose parameter order the subclass must
 * follow.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.R;

/**
 * Abstract because the subclass maps the views. Instances come only from inflate or bind.
 */
public abstract class MineFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView addLender;

  @NonNull
  public final FrameLayout fraKfTel;

  @NonNull
  public final ImageView headPic;

  @NonNull
  public final ImageView headPicJhyw;

  @NonNull
  public final LinearLayout linJhyw;

  @NonNull
  public final LinearLayout linNomal;

  @NonNull
  public final TextView personerManager;

  @NonNull
  public final TextView relinstrument;

  @NonNull
  public final TextView relsetting;

  @NonNull
  public final TextView safeAccount;

  /**
   * A RecyclerView shows nothing until a layout manager and adapter are attached, which this class
   * does not do.
   */
  @NonNull
  public final RecyclerView setListJhyw;

  @NonNull
  public final TextView tvInviteCode;

  @NonNull
  public final TextView tvKfTel;

  @NonNull
  public final TextView tvaccount;

  @NonNull
  public final RelativeLayout tvaccountJhyw;

  @NonNull
  public final TextView userCompany;

  @NonNull
  public final TextView userCompanyJhyw;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userNameJhyw;

  /**
   * Parameter order must match the subclass's casts. For example, addLender arrives from
   * bindings[9], the slot R.id.add_lender maps to, and setListJhyw from bindings[19]. Reordering
   * one side without the other misplaces views or throws ClassCastException.
   */
  protected MineFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addLender, FrameLayout fraKfTel, ImageView headPic, ImageView headPicJhyw,
      LinearLayout linJhyw, LinearLayout linNomal, TextView personerManager, TextView relinstrument,
      TextView relsetting, TextView safeAccount, RecyclerView setListJhyw, TextView tvInviteCode,
      TextView tvKfTel, TextView tvaccount, RelativeLayout tvaccountJhyw, TextView userCompany,
      TextView userCompanyJhyw, TextView userName, TextView userNameJhyw) {
    // The subclass passes 0 here, meaning no observable fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.addLender = addLender;
    this.fraKfTel = fraKfTel;
    this.headPic = headPic;
    this.headPicJhyw = headPicJhyw;
    this.linJhyw = linJhyw;
    this.linNomal = linNomal;
    this.personerManager = personerManager;
    this.relinstrument = relinstrument;
    this.relsetting = relsetting;
    this.safeAccount = safeAccount;
    this.setListJhyw = setListJhyw;
    this.tvInviteCode = tvInviteCode;
    this.tvKfTel = tvKfTel;
    this.tvaccount = tvaccount;
    this.tvaccountJhyw = tvaccountJhyw;
    this.userCompany = userCompany;
    this.userCompanyJhyw = userCompanyJhyw;
    this.userName = userName;
    this.userNameJhyw = userNameJhyw;
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is fetched on each call rather than stored.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params; the tree is added to root only when attachToRoot is true.
    return ViewDataBinding.<MineFragmentBinding>inflateInternal(inflater, R.layout.mine_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a parentless, unattached root view that the caller must place in a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MineFragmentBinding>inflateInternal(inflater, R.layout.mine_fragment, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from mine_fragment instead of inflating a new one.
   */
  public static MineFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class the library builds; the result is cast back to
    // this type.
    return (MineFragmentBinding)bind(component, view, R.layout.mine_fragment);
  }
}
