/*
 * Gives typed access to the views of the testament_detail_layout layout, one public final field
 * per view, so callers need no findViewById lookups. A caller obtains an instance through one of
 * the static inflate methods, which inflate the layout and build the binding, or through bind,
 * which wraps a view tree already inflated from that layout. The abstract class only declares the
 * fields and stores them once in its constructor; a concrete subclass locates each view in the
 * tree and passes it in. The fields are final, so the view references never change for the life of
 * the binding.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
 * Extends the data-binding base class, which tracks the root view and rebind scheduling; this
 * class adds only the view references for one layout.
 */
public abstract class TestamentDetailLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView address;

  @NonNull
  public final TextView amount;

  @NonNull
  public final ImageView back;

  @NonNull
  public final Button btnCheckBatch;

  @NonNull
  public final Button btnSubmit;

  /**
   * Typed as TextView, not EditText, so callers get only TextView methods on this view, unlike
   * edExtractMobile below.
   */
  @NonNull
  public final TextView edExtractCode;

  @NonNull
  public final EditText edExtractMobile;

  @NonNull
  public final EditText edTvperson;

  @NonNull
  public final TextView editorderno;

  @NonNull
  public final TextView entvmessage;

  @NonNull
  public final ImageView imageWillStatus;

  @NonNull
  public final ImageView imagecopy;

  @NonNull
  public final ImageView imagemore;

  @NonNull
  public final TextView notaryagreement;

  /**
   * All four list fields are SwipeMenuRecyclerView from the swipe-menu library, so adapters and
   * swipe menus are set on them by callers; nothing here configures them.
   */
  @NonNull
  public final SwipeMenuRecyclerView recyleviewMaterial;

  @NonNull
  public final SwipeMenuRecyclerView recyleviewParticipant;

  @NonNull
  public final SwipeMenuRecyclerView recyleviewWitnesses;

  @NonNull
  public final SwipeMenuRecyclerView recyleviewYz;

  @NonNull
  public final RelativeLayout relAddParticipant;

  @NonNull
  public final RelativeLayout relAddWillVideo;

  @NonNull
  public final RelativeLayout relAddWitnessesVideo;

  @NonNull
  public final RelativeLayout relAutomaticRenewal;

  @NonNull
  public final RelativeLayout relExtractCode;

  @NonNull
  public final RelativeLayout relFinish;

  @NonNull
  public final RelativeLayout relMaterial;

  @NonNull
  public final RelativeLayout relSaveCertificate;

  @NonNull
  public final RelativeLayout relWillNoice;

  @NonNull
  public final RelativeLayout reltitle;

  @NonNull
  public final TextView selectSaveCertificate;

  @NonNull
  public final TextView titleId;

  @NonNull
  public final TextView tvAddParticipant;

  @NonNull
  public final TextView tvAddWillVideo;

  @NonNull
  public final TextView tvAddwitnessVideo;

  @NonNull
  public final TextView tvAutomaticRenewal;

  @NonNull
  public final TextView tvBeneficiary;

  @NonNull
  public final TextView tvExtractCode;

  @NonNull
  public final TextView tvExtractMobile;

  @NonNull
  public final TextView tvFinishAudio;

  @NonNull
  public final TextView tvFinishExpireTime;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvOrderno;

  @NonNull
  public final TextView tvSaveCertificate;

  @NonNull
  public final TextView tvTestator;

  @NonNull
  public final TextView tvToRenewal;

  @NonNull
  public final TextView tvUnautomaticRenewal;

  @NonNull
  public final TextView tvUploadTable;

  @NonNull
  public final TextView tvUsername;

  /**
   * Takes every view in one fixed order that matches the field order; a subclass must pass the
   * arguments in exactly this order, since several share a type and a swap would compile but bind
   * the wrong view.
   */
  protected TestamentDetailLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView address, TextView amount, ImageView back, Button btnCheckBatch, Button btnSubmit,
      TextView edExtractCode, EditText edExtractMobile, EditText edTvperson, TextView editorderno,
      TextView entvmessage, ImageView imageWillStatus, ImageView imagecopy, ImageView imagemore,
      TextView notaryagreement, SwipeMenuRecyclerView recyleviewMaterial,
      SwipeMenuRecyclerView recyleviewParticipant, SwipeMenuRecyclerView recyleviewWitnesses,
      SwipeMenuRecyclerView recyleviewYz, RelativeLayout relAddParticipant,
      RelativeLayout relAddWillVideo, RelativeLayout relAddWitnessesVideo,
      RelativeLayout relAutomaticRenewal, RelativeLayout relExtractCode, RelativeLayout relFinish,
      RelativeLayout relMaterial, RelativeLayout relSaveCertificate, RelativeLayout relWillNoice,
      RelativeLayout reltitle, TextView selectSaveCertificate, TextView titleId,
      TextView tvAddParticipant, TextView tvAddWillVideo, TextView tvAddwitnessVideo,
      TextView tvAutomaticRenewal, TextView tvBeneficiary, TextView tvExtractCode,
      TextView tvExtractMobile, TextView tvFinishAudio, TextView tvFinishExpireTime,
      TextView tvHelp, TextView tvOrderno, TextView tvSaveCertificate, TextView tvTestator,
      TextView tvToRenewal, TextView tvUnautomaticRenewal, TextView tvUploadTable,
      TextView tvUsername) {
    // Has to run first, because Java requires the superclass constructor before any field
    // assignment; it records the binding component, the root view and the count of observed local
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.amount = amount;
    this.back = back;
    this.btnCheckBatch = btnCheckBatch;
    this.btnSubmit = btnSubmit;
    this.edExtractCode = edExtractCode;
    this.edExtractMobile = edExtractMobile;
    this.edTvperson = edTvperson;
    this.editorderno = editorderno;
    this.entvmessage = entvmessage;
    this.imageWillStatus = imageWillStatus;
    this.imagecopy = imagecopy;
    this.imagemore = imagemore;
    this.notaryagreement = notaryagreement;
    this.recyleviewMaterial = recyleviewMaterial;
    this.recyleviewParticipant = recyleviewParticipant;
    this.recyleviewWitnesses = recyleviewWitnesses;
    this.recyleviewYz = recyleviewYz;
    this.relAddParticipant = relAddParticipant;
    this.relAddWillVideo = relAddWillVideo;
    this.relAddWitnessesVideo = relAddWitnessesVideo;
    this.relAutomaticRenewal = relAutomaticRenewal;
    this.relExtractCode = relExtractCode;
    this.relFinish = relFinish;
    this.relMaterial = relMaterial;
    this.relSaveCertificate = relSaveCertificate;
    this.relWillNoice = relWillNoice;
    this.reltitle = reltitle;
    this.selectSaveCertificate = selectSaveCertificate;
    this.titleId = titleId;
    this.tvAddParticipant = tvAddParticipant;
    this.tvAddWillVideo = tvAddWillVideo;
    this.tvAddwitnessVideo = tvAddwitnessVideo;
    this.tvAutomaticRenewal = tvAutomaticRenewal;
    this.tvBeneficiary = tvBeneficiary;
    this.tvExtractCode = tvExtractCode;
    this.tvExtractMobile = tvExtractMobile;
    this.tvFinishAudio = tvFinishAudio;
    this.tvFinishExpireTime = tvFinishExpireTime;
    this.tvHelp = tvHelp;
    this.tvOrderno = tvOrderno;
    this.tvSaveCertificate = tvSaveCertificate;
    this.tvTestator = tvTestator;
    this.tvToRenewal = tvToRenewal;
    this.tvUnautomaticRenewal = tvUnautomaticRenewal;
    this.tvUploadTable = tvUploadTable;
    this.tvUsername = tvUsername;
  }

  /**
   * Uses the process-wide default binding component from DataBindingUtil; attachToRoot true adds
   * the inflated tree to root, while false only uses root for layout parameters.
   */
  @NonNull
  public static TestamentDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TestamentDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.testament_detail_layout through the given inflater and
    // returns the binding built for it; the type argument fixes the return type so no cast is
    // needed here.
    return ViewDataBinding.<TestamentDetailLayoutBinding>inflateInternal(inflater, R.layout.testament_detail_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so layout parameters from a parent are not applied and the tree is
   * not attached anywhere.
   */
  @NonNull
  public static TestamentDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TestamentDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null as parent and false for attachToRoot, giving a detached tree whose root has no
    // parent layout parameters.
    return ViewDataBinding.<TestamentDetailLayoutBinding>inflateInternal(inflater, R.layout.testament_detail_layout, null, false, component);
  }

  /**
   * Wraps an existing view that must be the root of a tree inflated from testament_detail_layout;
   * the default component is used.
   */
  public static TestamentDetailLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TestamentDetailLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls the base class bind with the layout id; its result is cast, so a view from a different
    // layout fails here rather than later.
    return (TestamentDetailLayoutBinding)bind(component, view, R.layout.testament_detail_layout);
  }
}
