/*
 * Declares fourteen typed view references for the add_witnesses_layout resource, plus static
 * factories that inflate or bind it. An implementation subclass finds the views and hands them to
 * the protected constructor in its fixed parameter order, and the constructor copies them into
 * public final fields. Callers then reach the views directly instead of through findViewById. The
 * inflate and bind overloads without a component argument fill in DataBindingUtil's default
 * component and delegate to the deprecated overloads that take one.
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
 * Binding for R.layout.add_witnesses_layout: one public final field per view that has an id.
 */
public abstract class AddWitnessesLayoutBinding extends ViewDataBinding {
  /**
   * Like every field here, it is set once in the constructor and never reassigned; the NonNull
   * mark relies on the layout containing a view with this id.
   */
  @NonNull
  public final ImageView back;

  @NonNull
  public final EditText edAddress;

  @NonNull
  public final EditText edIdcardaddress;

  @NonNull
  public final EditText edTvbrithday;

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

  @NonNull
  public final RelativeLayout rlScode;

  @NonNull
  public final Button sure;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvWitnessesType;

  /**
   * Parameter order is fixed and positional. Swapping two arguments of the same type, such as two
   * EditText views, would compile but bind fields to the wrong views.
   */
  protected AddWitnessesLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back,
      EditText edAddress,
      EditText edIdcardaddress,
      EditText edTvbrithday,
      EditText edTvidcardnumber,
      EditText edTvphone,
      EditText edTvsex,
      EditText edWorkunits,
      ImageView imageback,
      ImageView imagefont,
      RelativeLayout rlScode,
      Button sure,
      TextView tvUsername,
      TextView tvWitnessesType) {
    // The superclass call must come first. The fields are then assigned in declaration order and
    // cannot change afterward.
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.edAddress = edAddress;
    this.edIdcardaddress = edIdcardaddress;
    this.edTvbrithday = edTvbrithday;
    this.edTvidcardnumber = edTvidcardnumber;
    this.edTvphone = edTvphone;
    this.edTvsex = edTvsex;
    this.edWorkunits = edWorkunits;
    this.imageback = imageback;
    this.imagefont = imagefont;
    this.rlScode = rlScode;
    this.sure = sure;
    this.tvUsername = tvUsername;
    this.tvWitnessesType = tvWitnessesType;
  }

  @NonNull
  public static AddWitnessesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Short form: uses the default component and forwards to the four-argument overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddWitnessesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates add_witnesses_layout into the given parent; when attachToRoot is false, the parent
    // only supplies layout parameters.
    return ViewDataBinding.<AddWitnessesLayoutBinding>inflateInternal(inflater, R.layout.add_witnesses_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AddWitnessesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddWitnessesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and does not attach, so the caller must place the returned root in a
    // hierarchy.
    return ViewDataBinding.<AddWitnessesLayoutBinding>inflateInternal(inflater, R.layout.add_witnesses_layout, null, false, component);
  }

  public static AddWitnessesLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddWitnessesLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of add_witnesses_layout; the layout id tells the
    // library which binding to build.
    return (AddWitnessesLayoutBinding)bind(component, view, R.layout.add_witnesses_layout);
  }
}
