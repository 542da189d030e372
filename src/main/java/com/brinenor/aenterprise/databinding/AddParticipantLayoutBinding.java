/*
 * Holds typed references to the twenty-three id-bearing views of add_participant_layout: text
 * inputs, paired selector TextViews, buttons and images. The concrete subclass finds each view and
 * hands it to the protected constructor, which stores it in a final field. Instances come from the
 * static inflate methods, which create the view tree, or from the bind methods, which wrap a tree
 * already inflated from this layout.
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

/**
 * Binding for R.layout.add_participant_layout: one public final field per view that has an id.
 */
public abstract class AddParticipantLayoutBinding extends ViewDataBinding {
  /**
   * back and imageback are separate ImageViews, and both are present in the layout.
   */
  @NonNull
  public final ImageView back;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnModify;

  /**
   * All the ed* fields are typed as EditText, including edTvsex, edTvbrithday and edTvdie, so
   * callers read them through getText() like any other input.
   */
  @NonNull
  public final EditText edAddress;

  @NonNull
  public final EditText edIdcardaddress;

  @NonNull
  public final EditText edReson;

  @NonNull
  public final EditText edTvbrithday;

  @NonNull
  public final EditText edTvdie;

  @NonNull
  public final EditText edTvidcardnumber;

  @NonNull
  public final EditText edTvphone;

  @NonNull
  public final EditText edTvsex;

  @NonNull
  public final EditText edWorkunits;

  @NonNull
  public final ImageView imageback;

  @NonNull
  public final ImageView imagefont;

  /**
   * relDie is a RelativeLayout container and is a separate view from the edTvdie input.
   */
  @NonNull
  public final RelativeLayout relDie;

  @NonNull
  public final Button sure;

  /**
   * Three name pairs exist: tvAliveSelect/tvDeathSelect, tvIsbeneficiary/tvNobeneficiary and
   * tvIsNeedParticipantTable/tvNoNeedParticipantTable. All six are plain TextViews, so nothing in
   * this binding forces only one of a pair to be chosen.
   */
  @NonNull
  public final TextView tvAliveSelect;

  @NonNull
  public final TextView tvDeathSelect;

  @NonNull
  public final TextView tvIsNeedParticipantTable;

  @NonNull
  public final TextView tvIsbeneficiary;

  @NonNull
  public final TextView tvNoNeedParticipantTable;

  @NonNull
  public final TextView tvNobeneficiary;

  @NonNull
  public final TextView tvUsername;

  /**
   * Parameters run in alphabetical order of field name, and the subclass must match that order
   * exactly. Most neighbouring parameters share a type, so a swap would compile silently.
   */
  protected AddParticipantLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back,
      Button btnDelete,
      Button btnModify,
      EditText edAddress,
      EditText edIdcardaddress,
      EditText edReson,
      EditText edTvbrithday,
      EditText edTvdie,
      EditText edTvidcardnumber,
      EditText edTvphone,
      EditText edTvsex,
      EditText edWorkunits,
      ImageView imageback,
      ImageView imagefont,
      RelativeLayout relDie,
      Button sure,
      TextView tvAliveSelect,
      TextView tvDeathSelect,
      TextView tvIsNeedParticipantTable,
      TextView tvIsbeneficiary,
      TextView tvNoNeedParticipantTable,
      TextView tvNobeneficiary,
      TextView tvUsername) {
    // The count tells ViewDataBinding how many observable fields to track; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.btnDelete = btnDelete;
    this.btnModify = btnModify;
    this.edAddress = edAddress;
    this.edIdcardaddress = edIdcardaddress;
    this.edReson = edReson;
    this.edTvbrithday = edTvbrithday;
    this.edTvdie = edTvdie;
    this.edTvidcardnumber = edTvidcardnumber;
    this.edTvphone = edTvphone;
    this.edTvsex = edTvsex;
    this.edWorkunits = edWorkunits;
    this.imageback = imageback;
    this.imagefont = imagefont;
    this.relDie = relDie;
    this.sure = sure;
    this.tvAliveSelect = tvAliveSelect;
    this.tvDeathSelect = tvDeathSelect;
    this.tvIsNeedParticipantTable = tvIsNeedParticipantTable;
    this.tvIsbeneficiary = tvIsbeneficiary;
    this.tvNoNeedParticipantTable = tvNoNeedParticipantTable;
    this.tvNobeneficiary = tvNobeneficiary;
    this.tvUsername = tvUsername;
  }

  @NonNull
  public static AddParticipantLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, which may be null, and reuses the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddParticipantLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the view is added to root immediately. With false, root only
    // supplies layout params.
    return ViewDataBinding.<AddParticipantLayoutBinding>inflateInternal(inflater, R.layout.add_participant_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AddParticipantLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Reuses the two-argument detached overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddParticipantLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the tree stays detached and the root's layout_ attributes go unresolved.
    return ViewDataBinding.<AddParticipantLayoutBinding>inflateInternal(inflater, R.layout.add_participant_layout, null, false, component);
  }

  public static AddParticipantLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddParticipantLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast yields this type only for a view inflated from add_participant_layout.
    return (AddParticipantLayoutBinding)bind(component, view, R.layout.add_participant_layout);
  }
}
