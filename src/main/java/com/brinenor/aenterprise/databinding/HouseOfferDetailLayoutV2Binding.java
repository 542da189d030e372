/*
 * Gives typed, final references to the 48 views with ids in the house_offer_detail_layout_v2
 * layout, among them five EditText inputs and six SwipeMenuRecyclerView lists. The Impl fills each
 * field once, from the array that view mapping produces, and no field changes afterward. The
 * static inflate and bind methods route through ViewDataBinding with this layout's resource id and
 * return the concrete subclass chosen for it. No variables or observed fields are declared, so the
 * class only exposes views.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

@SuppressWarnings("unchecked")
public abstract class HouseOfferDetailLayoutV2Binding extends ViewDataBinding {
  /**
   * Set once in the constructor like every view field here; the Impl supplies it from slot 3, the
   * slot mapped to R.id.back.
   */
  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView btnCheckBatch;

  /**
   * A Button read from slot 48, the highest view slot.
   */
  @NonNull
  public final Button downloadev;

  /**
   * Inputs are typed as EditText, so callers can call getText() without casting; this one comes
   * from slot 19.
   */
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

  /**
   * Typed as a TextView, not an EditText, despite its name; read from slot 9.
   */
  @NonNull
  public final TextView editorderno;

  @NonNull
  public final ImageView imagecopy;

  @NonNull
  public final ImageView imgPayInfomation;

  /**
   * LinearLayout from slot 47; it is not the root LinearLayout in slot 0, which only the Impl
   * keeps.
   */
  @NonNull
  public final LinearLayout linoutbid;

  @NonNull
  public final Button nextBack;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final RelativeLayout reFirstPay;

  @NonNull
  public final RelativeLayout reLoanMoney;

  @NonNull
  public final RelativeLayout rePayType;

  /**
   * Type from the swipe-menu RecyclerView library; slot 41. Six fields here share this type:
   * recyleviewlx, recyleviewpz, rvbuyer, rvseller, trusteeList and wtfList.
   */
  @NonNull
  public final SwipeMenuRecyclerView recyleviewlx;

  @NonNull
  public final SwipeMenuRecyclerView recyleviewpz;

  @NonNull
  public final RelativeLayout relForincestatus;

  /**
   * Container from slot 1, the first mapped view after the root.
   */
  @NonNull
  public final RelativeLayout reltitle;

  @NonNull
  public final SwipeMenuRecyclerView rvbuyer;

  @NonNull
  public final SwipeMenuRecyclerView rvseller;

  @NonNull
  public final TextView textForinceMsg;

  @NonNull
  public final TextView textForinceStatus;

  /**
   * Read from slot 2, the view with id title_id.
   */
  @NonNull
  public final TextView titleId;

  @NonNull
  public final SwipeMenuRecyclerView trusteeList;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvDkMoney;

  @NonNull
  public final TextView tvFirstMoney;

  @NonNull
  public final TextView tvHoseArea;

  @NonNull
  public final TextView tvHoseMoney;

  @NonNull
  public final TextView tvLoanMoney;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvOrderno;

  @NonNull
  public final TextView tvPayType;

  @NonNull
  public final TextView tvScopePay;

  @NonNull
  public final TextView tvSfMoney;

  @NonNull
  public final TextView tvShowMsg;

  /**
   * Slot 5; a separate view from textForinceStatus, which comes from slot 6.
   */
  @NonNull
  public final TextView tvTextForinceStatus;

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
  public final TextView tvusername;

  /**
   * Last constructor argument yet read from slot 36: arguments are ordered by field name, while
   * slot numbers follow the id map in the Impl.
   */
  @NonNull
  public final SwipeMenuRecyclerView wtfList;

  /**
   * Each parameter's position must match the Impl's super call exactly, because the arguments are
   * matched by position, not by name.
   */
  protected HouseOfferDetailLayoutV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView back, TextView btnCheckBatch, Button downloadev,
      EditText edHoseArea, EditText edHoseMoney, EditText editFirstMoney, EditText editLoanMoney,
      EditText editaddress, TextView editorderno, ImageView imagecopy, ImageView imgPayInfomation,
      LinearLayout linoutbid, Button nextBack, Button nextBtn, RelativeLayout reFirstPay,
      RelativeLayout reLoanMoney, RelativeLayout rePayType, SwipeMenuRecyclerView recyleviewlx,
      SwipeMenuRecyclerView recyleviewpz, RelativeLayout relForincestatus, RelativeLayout reltitle,
      SwipeMenuRecyclerView rvbuyer, SwipeMenuRecyclerView rvseller, TextView textForinceMsg,
      TextView textForinceStatus, TextView titleId, SwipeMenuRecyclerView trusteeList,
      TextView tvArea, TextView tvDkMoney, TextView tvFirstMoney, TextView tvHoseArea,
      TextView tvHoseMoney, TextView tvLoanMoney, TextView tvMoney, TextView tvOrderno,
      TextView tvPayType, TextView tvScopePay, TextView tvSfMoney, TextView tvShowMsg,
      TextView tvTextForinceStatus, TextView tvaddbuyer, TextView tvaddlx, TextView tvaddpz,
      TextView tvaddseller, TextView tvaddstf, TextView tvaddwtf, TextView tvusername,
      SwipeMenuRecyclerView wtfList) {
    // The Impl passes 0 here, since nothing in this layout is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.btnCheckBatch = btnCheckBatch;
    this.downloadev = downloadev;
    this.edHoseArea = edHoseArea;
    this.edHoseMoney = edHoseMoney;
    this.editFirstMoney = editFirstMoney;
    this.editLoanMoney = editLoanMoney;
    this.editaddress = editaddress;
    this.editorderno = editorderno;
    this.imagecopy = imagecopy;
    this.imgPayInfomation = imgPayInfomation;
    this.linoutbid = linoutbid;
    this.nextBack = nextBack;
    this.nextBtn = nextBtn;
    this.reFirstPay = reFirstPay;
    this.reLoanMoney = reLoanMoney;
    this.rePayType = rePayType;
    this.recyleviewlx = recyleviewlx;
    this.recyleviewpz = recyleviewpz;
    this.relForincestatus = relForincestatus;
    this.reltitle = reltitle;
    this.rvbuyer = rvbuyer;
    this.rvseller = rvseller;
    this.textForinceMsg = textForinceMsg;
    this.textForinceStatus = textForinceStatus;
    this.titleId = titleId;
    this.trusteeList = trusteeList;
    this.tvArea = tvArea;
    this.tvDkMoney = tvDkMoney;
    this.tvFirstMoney = tvFirstMoney;
    this.tvHoseArea = tvHoseArea;
    this.tvHoseMoney = tvHoseMoney;
    this.tvLoanMoney = tvLoanMoney;
    this.tvMoney = tvMoney;
    this.tvOrderno = tvOrderno;
    this.tvPayType = tvPayType;
    this.tvScopePay = tvScopePay;
    this.tvSfMoney = tvSfMoney;
    this.tvShowMsg = tvShowMsg;
    this.tvTextForinceStatus = tvTextForinceStatus;
    this.tvaddbuyer = tvaddbuyer;
    this.tvaddlx = tvaddlx;
    this.tvaddpz = tvaddpz;
    this.tvaddseller = tvaddseller;
    this.tvaddstf = tvaddstf;
    this.tvaddwtf = tvaddwtf;
    this.tvusername = tvusername;
    this.wtfList = wtfList;
  }

  @NonNull
  public static HouseOfferDetailLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component set through DataBindingUtil, if any.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HouseOfferDetailLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates house_offer_detail_layout_v2 through DataBindingUtil, which builds
    // the matching Impl for it.
    return ViewDataBinding.<HouseOfferDetailLayoutV2Binding>inflateInternal(inflater, R.layout.house_offer_detail_layout_v2, root, attachToRoot, component);
  }

  @NonNull
  public static HouseOfferDetailLayoutV2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and no parent layout params apply.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HouseOfferDetailLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload with a parent, but with a null root and attachToRoot false.
    return ViewDataBinding.<HouseOfferDetailLayoutV2Binding>inflateInternal(inflater, R.layout.house_offer_detail_layout_v2, null, false, component);
  }

  public static HouseOfferDetailLayoutV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HouseOfferDetailLayoutV2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind finds the binding class from the layout id; the cast narrows the result to
    // this type.
    return (HouseOfferDetailLayoutV2Binding)bind(component, view, R.layout.house_offer_detail_layout_v2);
  }
}
