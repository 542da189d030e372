/*
 * Exposes the many views of activity_offer_detail as final fields: buttons, ClearEditText inputs,
 * text labels, image icons, row containers and a swipe-menu list. Its static factories either
 * inflate the layout or wrap an already inflated root. Each factory reaches ViewDataBinding with
 * the layout id, and ViewDataBinding builds the concrete subclass. That subclass calls the
 * protected constructor with views that must come in field order. Overloads without a component
 * add DataBindingUtil's default component before delegating. No factory here attaches listeners or
 * sets values; callers do that through the fields.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.view.ClearEditText;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * Binding for R.layout.activity_offer_detail. Its 41 final view fields are set once in the
 * constructor and hold the same views for the life of the binding.
 */
public abstract class ActivityOfferDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView addevidences;

  /**
   * back, imagecopy, imagemore and imgInfomation are all ImageView, so mixing them up in the
   * constructor call would not be caught by the compiler.
   */
  @NonNull
  public final ImageView back;

  /**
   * Typed TextView, unlike the Button fields btnCheckCzh and btnCheckFile beside it, so code must
   * not cast it to Button.
   */
  @NonNull
  public final TextView btnCheckBatch;

  @NonNull
  public final Button btnCheckCzh;

  @NonNull
  public final Button btnCheckFile;

  @NonNull
  public final Button btnSubmit;

  /**
   * The ClearEditText fields are the app's own view type, not a plain EditText, so they can be
   * passed where that type is required.
   */
  @NonNull
  public final ClearEditText edAmount;

  @NonNull
  public final ClearEditText edExpressCompany;

  @NonNull
  public final ClearEditText edExpressNumber;

  @NonNull
  public final ClearEditText edOptFullName;

  @NonNull
  public final ClearEditText edXxbqtype;

  /**
   * editName and editorderno are TextView, not ClearEditText like edname and edno, so they cannot
   * be used where a ClearEditText is expected.
   */
  @NonNull
  public final TextView editName;

  @NonNull
  public final TextView editorderno;

  @NonNull
  public final ClearEditText edname;

  @NonNull
  public final ClearEditText edno;

  @NonNull
  public final ClearEditText edreason;

  @NonNull
  public final ImageView imagecopy;

  @NonNull
  public final ImageView imagemore;

  @NonNull
  public final ImageView imgInfomation;

  /**
   * Typed as the library's SwipeMenuRecyclerView rather than a plain RecyclerView, so its own
   * methods are available without a cast.
   */
  @NonNull
  public final SwipeMenuRecyclerView recyleview;

  /**
   * Ten RelativeLayout fields run from here to rename. Because they share one type, their order in
   * the constructor call is the only thing that ties each one to its view.
   */
  @NonNull
  public final RelativeLayout relAddEvidence;

  @NonNull
  public final RelativeLayout relAmount;

  @NonNull
  public final RelativeLayout relExpressCompany;

  @NonNull
  public final RelativeLayout relExpressNumber;

  @NonNull
  public final RelativeLayout relOptFullName;

  @NonNull
  public final RelativeLayout relXxbqtype;

  @NonNull
  public final RelativeLayout relno;

  @NonNull
  public final RelativeLayout relreason;

  @NonNull
  public final RelativeLayout reltitle;

  @NonNull
  public final RelativeLayout rename;

  /**
   * titleId and the tv fields below are all TextView and sit next to each other in the parameter
   * list, with the same risk of silent swaps.
   */
  @NonNull
  public final TextView titleId;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvExpressCompany;

  @NonNull
  public final TextView tvExpressNumber;

  @NonNull
  public final TextView tvOptFullName;

  @NonNull
  public final TextView tvOrderno;

  @NonNull
  public final TextView tvXxbqtype;

  @NonNull
  public final TextView tvname;

  @NonNull
  public final TextView tvno;

  @NonNull
  public final TextView tvreason;

  @NonNull
  public final TextView tvusername;

  /**
   * The order of the view arguments must match the order of the fields they fill. Several
   * neighbouring arguments share a type, such as six ClearEditText and many TextView, so a
   * reordering compiles cleanly but silently swaps views.
   */
  protected ActivityOfferDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView addevidences, ImageView back, TextView btnCheckBatch,
      Button btnCheckCzh, Button btnCheckFile, Button btnSubmit, ClearEditText edAmount,
      ClearEditText edExpressCompany, ClearEditText edExpressNumber, ClearEditText edOptFullName,
      ClearEditText edXxbqtype, TextView editName, TextView editorderno, ClearEditText edname,
      ClearEditText edno, ClearEditText edreason, ImageView imagecopy, ImageView imagemore,
      ImageView imgInfomation, SwipeMenuRecyclerView recyleview, RelativeLayout relAddEvidence,
      RelativeLayout relAmount, RelativeLayout relExpressCompany, RelativeLayout relExpressNumber,
      RelativeLayout relOptFullName, RelativeLayout relXxbqtype, RelativeLayout relno,
      RelativeLayout relreason, RelativeLayout reltitle, RelativeLayout rename, TextView titleId,
      TextView tvAmount, TextView tvExpressCompany, TextView tvExpressNumber,
      TextView tvOptFullName, TextView tvOrderno, TextView tvXxbqtype, TextView tvname,
      TextView tvno, TextView tvreason, TextView tvusername) {
    // The local field count goes to ViewDataBinding unchanged; the subclass passes 0 because this
    // layout observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    // Each final field is assigned exactly once. A new field needs both a parameter and an
    // assignment, or the build fails on the unassigned final.
    this.addevidences = addevidences;
    this.back = back;
    this.btnCheckBatch = btnCheckBatch;
    this.btnCheckCzh = btnCheckCzh;
    this.btnCheckFile = btnCheckFile;
    this.btnSubmit = btnSubmit;
    this.edAmount = edAmount;
    this.edExpressCompany = edExpressCompany;
    this.edExpressNumber = edExpressNumber;
    this.edOptFullName = edOptFullName;
    this.edXxbqtype = edXxbqtype;
    this.editName = editName;
    this.editorderno = editorderno;
    this.edname = edname;
    this.edno = edno;
    this.edreason = edreason;
    this.imagecopy = imagecopy;
    this.imagemore = imagemore;
    this.imgInfomation = imgInfomation;
    this.recyleview = recyleview;
    this.relAddEvidence = relAddEvidence;
    this.relAmount = relAmount;
    this.relExpressCompany = relExpressCompany;
    this.relExpressNumber = relExpressNumber;
    this.relOptFullName = relOptFullName;
    this.relXxbqtype = relXxbqtype;
    this.relno = relno;
    this.relreason = relreason;
    this.reltitle = reltitle;
    this.rename = rename;
    this.titleId = titleId;
    this.tvAmount = tvAmount;
    this.tvExpressCompany = tvExpressCompany;
    this.tvExpressNumber = tvExpressNumber;
    this.tvOptFullName = tvOptFullName;
    this.tvOrderno = tvOrderno;
    this.tvXxbqtype = tvXxbqtype;
    this.tvname = tvname;
    this.tvno = tvno;
    this.tvreason = tvreason;
    // The last parameter fills the last field; an argument missing at the end of a call fails to
    // compile and is not shifted silently.
    this.tvusername = tvusername;
  }

  /**
   * Uses the default binding component from DataBindingUtil, so callers need not supply one.
   */
  @NonNull
  public static ActivityOfferDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOfferDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_offer_detail into the given parent. When attachToRoot is
    // false, the parent is used only to supply layout params.
    return ViewDataBinding.<ActivityOfferDetailBinding>inflateInternal(inflater, R.layout.activity_offer_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOfferDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Adds the default component; the result has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOfferDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false for attach, so the caller must place the returned root view
    // itself.
    return ViewDataBinding.<ActivityOfferDetailBinding>inflateInternal(inflater, R.layout.activity_offer_detail, null, false, component);
  }

  /**
   * The view must be the root of an activity_offer_detail layout that is already inflated.
   */
  public static ActivityOfferDetailBinding bind(@NonNull View view) {
    // Delegates to the deprecated overload with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOfferDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from R.layout.activity_offer_detail.
    return (ActivityOfferDetailBinding)bind(component, view, R.layout.activity_offer_detail);
  }
}
