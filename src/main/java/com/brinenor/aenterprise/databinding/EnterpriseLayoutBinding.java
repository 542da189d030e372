/*
 * Declares typed, final references to the views of enterprise_layout, plus the static entry points
 * that create or attach a binding for that layout. Each inflate or bind overload without a
 * component argument fills in DataBindingUtil's default component and forwards to its deprecated
 * twin. That twin calls into ViewDataBinding with R.layout.enterprise_layout and casts the result.
 * The constructor passes the component, root and observed-field count to ViewDataBinding, then
 * only stores the views handed over by a concrete subclass such as EnterpriseLayoutBindingImpl.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.view.ClearEditText;

public abstract class EnterpriseLayoutBinding extends ViewDataBinding {
  /**
   * Like every field below, this is set once in the constructor and never reassigned; its value is
   * whatever view the subclass found in the slot it gave R.id.check_btn.
   */
  @NonNull
  public final CheckBox checkBtn;

  /**
   * The five ClearEditText fields use the app's own view class rather than a platform EditText, so
   * callers reach that class's methods without a cast.
   */
  @NonNull
  public final ClearEditText edInviteCode;

  @NonNull
  public final ClearEditText edenzhanghao;

  @NonNull
  public final TextView electronicsignature;

  @NonNull
  public final TextView enaccountexit;

  @NonNull
  public final ClearEditText eneditreviewpassword;

  @NonNull
  public final ClearEditText enedituserpassword;

  @NonNull
  public final ClearEditText enedtvVerifyCode;

  /**
   * eneyes, eneyesreview and eninputsuccess, together with the five img…Jhyw fields further down,
   * make up the eight ImageView fields.
   */
  @NonNull
  public final ImageView eneyes;

  @NonNull
  public final ImageView eneyesreview;

  @NonNull
  public final ImageView eninputsuccess;

  @NonNull
  public final ClearEditText enphone;

  @NonNull
  public final TextView ensendmsg;

  @NonNull
  public final TextView enshowpasswordmsg;

  /**
   * ensure is the only Button in this binding.
   */
  @NonNull
  public final Button ensure;

  @NonNull
  public final TextView entvmessage;

  @NonNull
  public final ImageView imgReviewpasswordsJhyw;

  @NonNull
  public final ImageView imgTvVerifyCodeJhyw;

  @NonNull
  public final ImageView imgTvenzhanghaoJhyw;

  @NonNull
  public final ImageView imgTvusernameJhyw;

  @NonNull
  public final ImageView imgTvuserpasswordJhyw;

  @NonNull
  public final TextView notaryagreement;

  /**
   * relInviteCode, relRegistAccount and relRegistEnotary are the only RelativeLayout fields here;
   * the root RelativeLayout in slot 0 is kept private in the subclass.
   */
  @NonNull
  public final RelativeLayout relInviteCode;

  @NonNull
  public final RelativeLayout relRegistAccount;

  @NonNull
  public final RelativeLayout relRegistEnotary;

  @NonNull
  public final TextView reviewpasswords;

  @NonNull
  public final TextView tvCodeJhyw;

  @NonNull
  public final TextView tvInviteCode;

  @NonNull
  public final TextView tvVerifyCode;

  @NonNull
  public final TextView tvennotary;

  @NonNull
  public final TextView tvenregistnotary;

  @NonNull
  public final TextView tvenzhanghao;

  @NonNull
  public final TextView tvusername;

  @NonNull
  public final TextView tvuserpassword;

  /**
   * This parameter order fixes the order of the casts in the subclass's super call. Reordering one
   * side without the other would either put a view into the wrong field or fail a cast during
   * construction.
   */
  protected EnterpriseLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBtn, ClearEditText edInviteCode, ClearEditText edenzhanghao,
      TextView electronicsignature, TextView enaccountexit, ClearEditText eneditreviewpassword,
      ClearEditText enedituserpassword, ClearEditText enedtvVerifyCode, ImageView eneyes,
      ImageView eneyesreview, ImageView eninputsuccess, ClearEditText enphone, TextView ensendmsg,
      TextView enshowpasswordmsg, Button ensure, TextView entvmessage,
      ImageView imgReviewpasswordsJhyw, ImageView imgTvVerifyCodeJhyw,
      ImageView imgTvenzhanghaoJhyw, ImageView imgTvusernameJhyw, ImageView imgTvuserpasswordJhyw,
      TextView notaryagreement, RelativeLayout relInviteCode, RelativeLayout relRegistAccount,
      RelativeLayout relRegistEnotary, TextView reviewpasswords, TextView tvCodeJhyw,
      TextView tvInviteCode, TextView tvVerifyCode, TextView tvennotary, TextView tvenregistnotary,
      TextView tvenzhanghao, TextView tvusername, TextView tvuserpassword) {
    // Runs first, as Java requires, so ViewDataBinding holds the component, root and local field
    // count before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBtn = checkBtn;
    this.edInviteCode = edInviteCode;
    this.edenzhanghao = edenzhanghao;
    this.electronicsignature = electronicsignature;
    this.enaccountexit = enaccountexit;
    this.eneditreviewpassword = eneditreviewpassword;
    this.enedituserpassword = enedituserpassword;
    this.enedtvVerifyCode = enedtvVerifyCode;
    this.eneyes = eneyes;
    this.eneyesreview = eneyesreview;
    this.eninputsuccess = eninputsuccess;
    this.enphone = enphone;
    this.ensendmsg = ensendmsg;
    this.enshowpasswordmsg = enshowpasswordmsg;
    this.ensure = ensure;
    this.entvmessage = entvmessage;
    this.imgReviewpasswordsJhyw = imgReviewpasswordsJhyw;
    this.imgTvVerifyCodeJhyw = imgTvVerifyCodeJhyw;
    this.imgTvenzhanghaoJhyw = imgTvenzhanghaoJhyw;
    this.imgTvusernameJhyw = imgTvusernameJhyw;
    this.imgTvuserpasswordJhyw = imgTvuserpasswordJhyw;
    this.notaryagreement = notaryagreement;
    this.relInviteCode = relInviteCode;
    this.relRegistAccount = relRegistAccount;
    this.relRegistEnotary = relRegistEnotary;
    this.reviewpasswords = reviewpasswords;
    this.tvCodeJhyw = tvCodeJhyw;
    this.tvInviteCode = tvInviteCode;
    this.tvVerifyCode = tvVerifyCode;
    this.tvennotary = tvennotary;
    this.tvenregistnotary = tvenregistnotary;
    this.tvenzhanghao = tvenzhanghao;
    this.tvusername = tvusername;
    this.tvuserpassword = tvuserpassword;
  }

  /**
   * Keeps the caller's parent and attachToRoot choice and adds only DataBindingUtil's default
   * component; with attachToRoot true, the new tree is added to root.
   */
  @NonNull
  public static EnterpriseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EnterpriseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the binding created for R.layout.enterprise_layout being an
    // EnterpriseLayoutBinding.
    return (EnterpriseLayoutBinding)ViewDataBinding.<EnterpriseLayoutBinding>inflateInternal(inflater, R.layout.enterprise_layout, root, attachToRoot, component);
  }

  /**
   * With no parent given, the inflated tree stays unattached, because the deprecated overload
   * passes null and false.
   */
  @NonNull
  public static EnterpriseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EnterpriseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (EnterpriseLayoutBinding)ViewDataBinding.<EnterpriseLayoutBinding>inflateInternal(inflater, R.layout.enterprise_layout, null, false, component);
  }

  /**
   * Attaches a binding to a view tree already inflated from enterprise_layout, using the default
   * component.
   */
  @NonNull
  public static EnterpriseLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EnterpriseLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls ViewDataBinding's static bind with the layout id so the view is matched against
    // enterprise_layout; the result is cast the same way as in inflate.
    return (EnterpriseLayoutBinding)bind(component, view, R.layout.enterprise_layout);
  }
}
