/*
 * Exposes the nine id views of modify_person_layout as final fields: the back image, the name
 * text, three editable fields, the rellucency container and three text actions. It also supplies
 * static factories that inflate the layout or bind to an existing root. Each factory resolves
 * through ViewDataBinding with R.layout.modify_person_layout, which picks the concrete class. The
 * returned object is then used through these fields without view lookups.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Binding for the modify_person_layout layout (edit, freeze or delete one staff member).
 */
public abstract class ModifyPersonLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView btnFree;

  @NonNull
  public final EditText edTvdep;

  @NonNull
  public final EditText edTvidcardnumber;

  @NonNull
  public final EditText edTvphone;

  @NonNull
  public final RelativeLayout rellucency;

  @NonNull
  public final TextView sure;

  @NonNull
  public final TextView tvDeleteperson;

  @NonNull
  public final TextView tvUsername;

  /**
   * Parameter order follows field order, and the subclass must cast each slot into the matching
   * position. For example, the fourth view argument is edTvidcardnumber and the fifth is
   * edTvphone.
   */
  protected ModifyPersonLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, TextView btnFree, EditText edTvdep, EditText edTvidcardnumber, EditText edTvphone, RelativeLayout rellucency, TextView sure, TextView tvDeleteperson, TextView tvUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.btnFree = btnFree;
    this.edTvdep = edTvdep;
    this.edTvidcardnumber = edTvidcardnumber;
    this.edTvphone = edTvphone;
    this.rellucency = rellucency;
    this.sure = sure;
    this.tvDeleteperson = tvDeleteperson;
    this.tvUsername = tvUsername;
  }

  @NonNull
  public static ModifyPersonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModifyPersonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type witness lets inflateInternal return this type directly. attachToRoot decides
    // whether the view is added to root or root only lends layout params.
    return ViewDataBinding.<ModifyPersonLayoutBinding>inflateInternal(inflater, R.layout.modify_person_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ModifyPersonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModifyPersonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, so the caller must attach the root itself.
    return ViewDataBinding.<ModifyPersonLayoutBinding>inflateInternal(inflater, R.layout.modify_person_layout, null, false, component);
  }

  public static ModifyPersonLayoutBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate variants.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModifyPersonLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding looked up for a modify_person_layout root. This only holds because that
    // layout id selects this class.
    return (ModifyPersonLayoutBinding)bind(component, view, R.layout.modify_person_layout);
  }
}
