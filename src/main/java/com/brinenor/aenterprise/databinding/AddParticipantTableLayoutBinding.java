/*
 * Exposes the twenty-six id-bearing views of add_participant_table_layout: six numbered groups of
 * images and size TextViews, six RelativeLayout sections, and the back and submit controls. The
 * protected constructor receives the views from a subclass and stores each in a final field. The
 * static inflate and bind methods are how callers get an instance. Numbers 1 to 6 repeat across
 * three field families, so the sixth group is read through imageexp6, imageframeExp6 and
 * imageEexp6Size.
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

/**
 * Binding for R.layout.add_participant_table_layout: one public final field per view that has an id.
 */
public abstract class AddParticipantTableLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final Button btnSubmit;

  /**
   * The imageEexp*Size fields are TextViews, not images, despite the image prefix. References to
   * them must keep the doubled E.
   */
  @NonNull
  public final TextView imageEexp1Size;

  @NonNull
  public final TextView imageEexp2Size;

  @NonNull
  public final TextView imageEexp3Size;

  @NonNull
  public final TextView imageEexp4Size;

  @NonNull
  public final TextView imageEexp5Size;

  @NonNull
  public final TextView imageEexp6Size;

  /**
   * imageexp1–6 and imageframeExp1–6 are two separate sets of ImageViews that share the same six
   * numbers.
   */
  @NonNull
  public final ImageView imageexp1;

  @NonNull
  public final ImageView imageexp2;

  @NonNull
  public final ImageView imageexp3;

  @NonNull
  public final ImageView imageexp4;

  @NonNull
  public final ImageView imageexp5;

  @NonNull
  public final ImageView imageexp6;

  @NonNull
  public final ImageView imageframeExp1;

  @NonNull
  public final ImageView imageframeExp2;

  @NonNull
  public final ImageView imageframeExp3;

  @NonNull
  public final ImageView imageframeExp4;

  @NonNull
  public final ImageView imageframeExp5;

  @NonNull
  public final ImageView imageframeExp6;

  /**
   * The six rel* fields are RelativeLayout containers. relyueding has no camel-case break, unlike
   * the other five.
   */
  @NonNull
  public final RelativeLayout relBeneficiary;

  @NonNull
  public final RelativeLayout relOther;

  @NonNull
  public final RelativeLayout relPropertyOwnership;

  @NonNull
  public final RelativeLayout relWillDocument;

  @NonNull
  public final RelativeLayout relYzperform;

  @NonNull
  public final RelativeLayout relyueding;

  /**
   * The twenty-six views are in alphabetical order of field name, so the types interleave. For
   * example, all six size TextViews come before any numbered ImageView. A subclass must follow
   * this order, not the layout's.
   */
  protected AddParticipantTableLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back,
      Button btnSubmit,
      TextView imageEexp1Size,
      TextView imageEexp2Size,
      TextView imageEexp3Size,
      TextView imageEexp4Size,
      TextView imageEexp5Size,
      TextView imageEexp6Size,
      ImageView imageexp1,
      ImageView imageexp2,
      ImageView imageexp3,
      ImageView imageexp4,
      ImageView imageexp5,
      ImageView imageexp6,
      ImageView imageframeExp1,
      ImageView imageframeExp2,
      ImageView imageframeExp3,
      ImageView imageframeExp4,
      ImageView imageframeExp5,
      ImageView imageframeExp6,
      RelativeLayout relBeneficiary,
      RelativeLayout relOther,
      RelativeLayout relPropertyOwnership,
      RelativeLayout relWillDocument,
      RelativeLayout relYzperform,
      RelativeLayout relyueding) {
    // The count tells ViewDataBinding how many observable fields to track, and it must be set
    // before the fields below are used.
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.btnSubmit = btnSubmit;
    this.imageEexp1Size = imageEexp1Size;
    this.imageEexp2Size = imageEexp2Size;
    this.imageEexp3Size = imageEexp3Size;
    this.imageEexp4Size = imageEexp4Size;
    this.imageEexp5Size = imageEexp5Size;
    this.imageEexp6Size = imageEexp6Size;
    this.imageexp1 = imageexp1;
    this.imageexp2 = imageexp2;
    this.imageexp3 = imageexp3;
    this.imageexp4 = imageexp4;
    this.imageexp5 = imageexp5;
    this.imageexp6 = imageexp6;
    this.imageframeExp1 = imageframeExp1;
    this.imageframeExp2 = imageframeExp2;
    this.imageframeExp3 = imageframeExp3;
    this.imageframeExp4 = imageframeExp4;
    this.imageframeExp5 = imageframeExp5;
    this.imageframeExp6 = imageframeExp6;
    this.relBeneficiary = relBeneficiary;
    this.relOther = relOther;
    this.relPropertyOwnership = relPropertyOwnership;
    this.relWillDocument = relWillDocument;
    this.relYzperform = relYzperform;
    this.relyueding = relyueding;
  }

  @NonNull
  public static AddParticipantTableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, which may be null, and reuses the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddParticipantTableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the view is added to root at once. With false, root only supplies
    // layout params.
    return ViewDataBinding.<AddParticipantTableLayoutBinding>inflateInternal(inflater, R.layout.add_participant_table_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AddParticipantTableLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Reuses the detached two-argument overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddParticipantTableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the inflated tree stays detached and its root's layout_ attributes go
    // unresolved.
    return ViewDataBinding.<AddParticipantTableLayoutBinding>inflateInternal(inflater, R.layout.add_participant_table_layout, null, false, component);
  }

  public static AddParticipantTableLayoutBinding bind(@NonNull View view) {
    // Passes the default component to the overload that does the lookup.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddParticipantTableLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast yields this type only for a view inflated from add_participant_table_layout.
    return (AddParticipantTableLayoutBinding)bind(component, view, R.layout.add_participant_table_layout);
  }
}
