/*
 * Gives typed, public access to the views of the activity_evidenceset_layout layout resource, and
 * creates that binding either by inflating the layout or by wrapping a view already inflated from
 * it. The abstract class only stores view references. A concrete subclass finds each view and
 * passes it to the protected constructor, which sets every final field once. The static inflate
 * and bind methods go through ViewDataBinding and DataBindingUtil with
 * R.layout.activity_evidenceset_layout, so they return the subclass that data binding maps to that
 * layout id. Callers then reach the checkboxes, edit texts, switches and text views directly
 * through the fields.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

/**
 * Abstract, so instances come from the static inflate and bind factories; every field is a final,
 * non-null view reference fixed at construction and never reassigned.
 */
public abstract class ActivityEvidencesetLayoutBinding extends ViewDataBinding {

    /**
     * Nine CheckBox fields follow, in three sets of AutoFail, Expire and Store boxes: the plain
     * set, the Message set and the Email set.
     */
    @NonNull
    public final CheckBox checkAutoFail;

    @NonNull
    public final CheckBox checkEmailAutoFail;

    @NonNull
    public final CheckBox checkEmailExpire;

    @NonNull
    public final CheckBox checkEmailStore;

    @NonNull
    public final CheckBox checkExpire;

    @NonNull
    public final CheckBox checkMessageAutoFail;

    @NonNull
    public final CheckBox checkMessageExpire;

    @NonNull
    public final CheckBox checkMessageStore;

    @NonNull
    public final CheckBox checkStore;

    /**
     * Text typed here is not copied into any binding variable, because the binding declares none,
     * so read it from the EditText itself.
     */
    @NonNull
    public final EditText edAboutToExpire;

    @NonNull
    public final EditText edAutoRenve;

    @NonNull
    public final EditText edEmail;

    @NonNull
    public final EditText edNoiceMobile;

    @NonNull
    public final ImageView imageback;

    @NonNull
    public final LinearLayout linEmailNoice;

    @NonNull
    public final LinearLayout linMessageNoice;

    @NonNull
    public final LinearLayout linNoice;

    @NonNull
    public final RelativeLayout relEmailNoice;

    @NonNull
    public final RelativeLayout relMessage;

    @NonNull
    public final RelativeLayout relMessageNoice;

    @NonNull
    public final RelativeLayout relSysNoice;

    @NonNull
    public final RelativeLayout rlAutoEnd;

    @NonNull
    public final RelativeLayout rlSoonEnd;

    @NonNull
    public final RelativeLayout rlSpecial;

    @NonNull
    public final TextView selectNomalSaveTime;

    @NonNull
    public final TextView selectRenewalSaveTime;

    @NonNull
    public final TextView selectSpaceSaveTime;

    @NonNull
    public final TextView spaceStorage;

    /**
     * The binding attaches no listeners to these four switches, so the caller must register its
     * own to react to their state.
     */
    @NonNull
    public final Switch switchEmailBtn;

    @NonNull
    public final Switch switchMessageBtn;

    @NonNull
    public final Switch switchNoiceBtn;

    @NonNull
    public final Switch switchRenewalBtn;

    @NonNull
    public final TextView tvEvidence;

    @NonNull
    public final TextView tvNomaleStorage;

    @NonNull
    public final TextView tvRenewal;

    @NonNull
    public final TextView tvSave;

    @NonNull
    public final TextView tvnoiceEmail;

    @NonNull
    public final TextView tvnoiceMobile;

    /**
     * Arguments arrive in alphabetical order of field name, not in layout order. Several share a
     * type, so swapping two CheckBox or TextView arguments still compiles but binds the wrong
     * view. _localFieldCount, the number of observable fields the subclass tracks, goes unchanged
     * to ViewDataBinding.
     */
    protected ActivityEvidencesetLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox checkAutoFail, CheckBox checkEmailAutoFail, CheckBox checkEmailExpire, CheckBox checkEmailStore, CheckBox checkExpire, CheckBox checkMessageAutoFail, CheckBox checkMessageExpire, CheckBox checkMessageStore, CheckBox checkStore, EditText edAboutToExpire, EditText edAutoRenve, EditText edEmail, EditText edNoiceMobile, ImageView imageback, LinearLayout linEmailNoice, LinearLayout linMessageNoice, LinearLayout linNoice, RelativeLayout relEmailNoice, RelativeLayout relMessage, RelativeLayout relMessageNoice, RelativeLayout relSysNoice, RelativeLayout rlAutoEnd, RelativeLayout rlSoonEnd, RelativeLayout rlSpecial, TextView selectNomalSaveTime, TextView selectRenewalSaveTime, TextView selectSpaceSaveTime, TextView spaceStorage, Switch switchEmailBtn, Switch switchMessageBtn, Switch switchNoiceBtn, Switch switchRenewalBtn, TextView tvEvidence, TextView tvNomaleStorage, TextView tvRenewal, TextView tvSave, TextView tvnoiceEmail, TextView tvnoiceMobile) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkAutoFail = checkAutoFail;
        this.checkEmailAutoFail = checkEmailAutoFail;
        this.checkEmailExpire = checkEmailExpire;
        this.checkEmailStore = checkEmailStore;
        this.checkExpire = checkExpire;
        this.checkMessageAutoFail = checkMessageAutoFail;
        this.checkMessageExpire = checkMessageExpire;
        this.checkMessageStore = checkMessageStore;
        this.checkStore = checkStore;
        this.edAboutToExpire = edAboutToExpire;
        this.edAutoRenve = edAutoRenve;
        this.edEmail = edEmail;
        this.edNoiceMobile = edNoiceMobile;
        this.imageback = imageback;
        this.linEmailNoice = linEmailNoice;
        this.linMessageNoice = linMessageNoice;
        this.linNoice = linNoice;
        this.relEmailNoice = relEmailNoice;
        this.relMessage = relMessage;
        this.relMessageNoice = relMessageNoice;
        this.relSysNoice = relSysNoice;
        this.rlAutoEnd = rlAutoEnd;
        this.rlSoonEnd = rlSoonEnd;
        this.rlSpecial = rlSpecial;
        this.selectNomalSaveTime = selectNomalSaveTime;
        this.selectRenewalSaveTime = selectRenewalSaveTime;
        this.selectSpaceSaveTime = selectSpaceSaveTime;
        this.spaceStorage = spaceStorage;
        this.switchEmailBtn = switchEmailBtn;
        this.switchMessageBtn = switchMessageBtn;
        this.switchNoiceBtn = switchNoiceBtn;
        this.switchRenewalBtn = switchRenewalBtn;
        this.tvEvidence = tvEvidence;
        this.tvNomaleStorage = tvNomaleStorage;
        this.tvRenewal = tvRenewal;
        this.tvSave = tvSave;
        this.tvnoiceEmail = tvnoiceEmail;
        this.tvnoiceMobile = tvnoiceMobile;
    }

    /**
     * Inflates under the given parent with DataBindingUtil's default component, which is null
     * unless the app set one; attachToRoot follows the usual LayoutInflater rules.
     */
    @NonNull
    public static ActivityEvidencesetLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityEvidencesetLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.activity_evidenceset_layout through DataBindingUtil
        // and returns the binding created for it, typed by the generic argument.
        return ViewDataBinding.<ActivityEvidencesetLayoutBinding>inflateInternal(inflater, R.layout.activity_evidenceset_layout, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the caller must add the returned root to a hierarchy itself.
     */
    @NonNull
    public static ActivityEvidencesetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityEvidencesetLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false leaves the root detached, and layout params
        // declared on the root in XML are not applied at inflation.
        return ViewDataBinding.<ActivityEvidencesetLayoutBinding>inflateInternal(inflater, R.layout.activity_evidenceset_layout, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout, such as an activity's content view, instead
     * of inflating a new one.
     */
    public static ActivityEvidencesetLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityEvidencesetLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind looks up the binding by layout id, so the cast holds only when view
        // was inflated from activity_evidenceset_layout.
        return (ActivityEvidencesetLayoutBinding)bind(component, view, R.layout.activity_evidenceset_layout);
    }
}
