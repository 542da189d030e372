/*
 * Declares the thirty-one view fields of the real estate detail screen and the static entry points
 * that inflate R.layout.realestate_detail_layout or bind an existing view to it. The view fields
 * include edit fields for amounts and address, several swipe-menu lists, rows for payment options,
 * and text views used as add actions. Every entry point resolves a component, taking
 * DataBindingUtil.getDefaultComponent() when none is given, and then calls a ViewDataBinding
 * helper with the layout id.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * Binding for R.layout.realestate_detail_layout: one public final field per view that has an id.
 */
public abstract class RealestateDetailLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View downloadev;

  @NonNull
  public final EditText edHoseArea;

  @NonNull
  public final EditText edHoseMoney;

  @NonNull
  public final EditText editFirstMoney;

  @NonNull
  public final EditText editLoanMoney;

  @NonNull
  public final EditText editaddress;

  @NonNull
  public final LinearLayout linoutbid;

  /**
   * Also a plain View; code that needs a more specific widget type has to cast it first.
   */
  @NonNull
  public final View nextBack;

  @NonNull
  public final TextView nextBtn;

  @NonNull
  public final RelativeLayout reFirstPay;

  @NonNull
  public final RelativeLayout reLoanMoney;

  @NonNull
  public final RelativeLayout rePayType;

  /**
   * recyleviewlx and recyleviewpz share a type, so only their position in the constructor keeps
   * them apart.
   */
  @NonNull
  public final SwipeMenuRecyclerView recyleviewlx;

  @NonNull
  public final SwipeMenuRecyclerView recyleviewpz;

  @NonNull
  public final RelativeLayout relForincestatus;

  /**
   * rvbuyer and rvseller are the same type, which means swapping their arguments would compile and
   * silently swap the lists.
   */
  @NonNull
  public final SwipeMenuRecyclerView rvbuyer;

  @NonNull
  public final SwipeMenuRecyclerView rvseller;

  @NonNull
  public final TextView textForinceMsg;

  @NonNull
  public final TextView textForinceStatus;

  /**
   * trusteeList and wtfList are two more swipe-menu lists set by position.
   */
  @NonNull
  public final SwipeMenuRecyclerView trusteeList;

  @NonNull
  public final TextView tvPayType;

  @NonNull
  public final TextView tvScopePay;

  @NonNull
  public final TextView tvShowMsg;

  /**
   * The tvadd fields are TextViews, one per list or party, and all come through the same
   * positional constructor.
   */
  @NonNull
  public final TextView tvaddbuyer;

  @NonNull
  public final TextView tvaddlx;

  @NonNull
  public final TextView tvaddpz;

  @NonNull
  public final TextView tvaddseller;

  @NonNull
  public final TextView tvaddstf;

  @NonNull
  public final TextView tvaddwtf;

  @NonNull
  public final SwipeMenuRecyclerView wtfList;

  /**
   * The thirty-one views arrive in alphabetical order of their ids, and a subclass must pass them
   * in exactly this order. Because several parameters share a type, a wrong order would still
   * compile but wire the wrong view to a field.
   */
  protected RealestateDetailLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back,
      View downloadev,
      EditText edHoseArea,
      EditText edHoseMoney,
      EditText editFirstMoney,
      EditText editLoanMoney,
      EditText editaddress,
      LinearLayout linoutbid,
      View nextBack,
      TextView nextBtn,
      RelativeLayout reFirstPay,
      RelativeLayout reLoanMoney,
      RelativeLayout rePayType,
      SwipeMenuRecyclerView recyleviewlx,
      SwipeMenuRecyclerView recyleviewpz,
      RelativeLayout relForincestatus,
      SwipeMenuRecyclerView rvbuyer,
      SwipeMenuRecyclerView rvseller,
      TextView textForinceMsg,
      TextView textForinceStatus,
      SwipeMenuRecyclerView trusteeList,
      TextView tvPayType,
      TextView tvScopePay,
      TextView tvShowMsg,
      TextView tvaddbuyer,
      TextView tvaddlx,
      TextView tvaddpz,
      TextView tvaddseller,
      TextView tvaddstf,
      TextView tvaddwtf,
      SwipeMenuRecyclerView wtfList) {
    // _localFieldCount is handed to the base class as the number of observable fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.downloadev = downloadev;
    this.edHoseArea = edHoseArea;
    this.edHoseMoney = edHoseMoney;
    this.editFirstMoney = editFirstMoney;
    this.editLoanMoney = editLoanMoney;
    this.editaddress = editaddress;
    this.linoutbid = linoutbid;
    this.nextBack = nextBack;
    this.nextBtn = nextBtn;
    this.reFirstPay = reFirstPay;
    this.reLoanMoney = reLoanMoney;
    this.rePayType = rePayType;
    this.recyleviewlx = recyleviewlx;
    this.recyleviewpz = recyleviewpz;
    this.relForincestatus = relForincestatus;
    this.rvbuyer = rvbuyer;
    this.rvseller = rvseller;
    this.textForinceMsg = textForinceMsg;
    this.textForinceStatus = textForinceStatus;
    this.trusteeList = trusteeList;
    this.tvPayType = tvPayType;
    this.tvScopePay = tvScopePay;
    this.tvShowMsg = tvShowMsg;
    this.tvaddbuyer = tvaddbuyer;
    this.tvaddlx = tvaddlx;
    this.tvaddpz = tvaddpz;
    this.tvaddseller = tvaddseller;
    this.tvaddstf = tvaddstf;
    this.tvaddwtf = tvaddwtf;
    this.wtfList = wtfList;
  }

  @NonNull
  public static RealestateDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component. When attachToRoot is true, the inflated view is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RealestateDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RealestateDetailLayoutBinding>inflateInternal(inflater, R.layout.realestate_detail_layout, root, attachToRoot, component);
  }

  @NonNull
  public static RealestateDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RealestateDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root layout params are not resolved
    // against a parent.
    return ViewDataBinding.<RealestateDetailLayoutBinding>inflateInternal(inflater, R.layout.realestate_detail_layout, null, false, component);
  }

  public static RealestateDetailLayoutBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RealestateDetailLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the view is matched to this layout. The cast narrows the base result
    // to this class.
    return (RealestateDetailLayoutBinding)bind(component, view, R.layout.realestate_detail_layout);
  }
}
