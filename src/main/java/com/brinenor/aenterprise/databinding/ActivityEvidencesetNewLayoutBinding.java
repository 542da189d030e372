/*
 * Holds typed references to the views of activity_evidenceset_new_layout, and creates the binding
 * by inflating that layout or by attaching to a view already inflated from it. It shares most
 * field names with ActivityEvidencesetLayoutBinding. In place of rlSpecial, spaceStorage,
 * tvNomaleStorage and the three select views, it has framNomalTime, tvNomal and tvSpace. A
 * concrete subclass finds the views and hands them to the protected constructor, which sets each
 * final field once. The static factories defer to ViewDataBinding and DataBindingUtil with
 * R.layout.activity_evidenceset_new_layout.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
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
 * Abstract, so instances come from inflate or bind. It is unrelated to the other evidence-set
 * binding, so code written for one cannot take the other even where field names match.
 */
public abstract class ActivityEvidencesetNewLayoutBinding extends ViewDataBinding {

    /**
     * The CheckBoxes come in three sets of AutoFail, Expire and Store: the plain set, the Message
     * set and the Email set.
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

    @NonNull
    public final EditText edAboutToExpire;

    @NonNull
    public final EditText edAutoRenve;

    @NonNull
    public final EditText edEmail;

    @NonNull
    public final EditText edNoiceMobile;

    /**
     * The only FrameLayout field; the subclass takes it from slot 4 of its bindings array.
     */
    @NonNull
    public final FrameLayout framNomalTime;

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
    public final Switch switchEmailBtn;

    @NonNull
    public final Switch switchMessageBtn;

    @NonNull
    public final Switch switchNoiceBtn;

    @NonNull
    public final Switch switchRenewalBtn;

    @NonNull
    public final TextView tvEvidence;

    /**
     * Nothing in the binding sets the text of tvNomal or tvSpace, so their content comes from the
     * layout or from the caller.
     */
    @NonNull
    public final TextView tvNomal;

    @NonNull
    public final TextView tvRenewal;

    @NonNull
    public final TextView tvSave;

    @NonNull
    public final TextView tvSpace;

    @NonNull
    public final TextView tvnoiceEmail;

    @NonNull
    public final TextView tvnoiceMobile;

    /**
     * Arguments follow the alphabetical field order, with framNomalTime between edNoiceMobile and
     * imageback. Adding or removing a view shifts every later argument, so the subclass's super
     * call must change with it, or same-typed views end up in the wrong fields.
     */
    protected ActivityEvidencesetNewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox checkAutoFail, CheckBox checkEmailAutoFail, CheckBox checkEmailExpire, CheckBox checkEmailStore, CheckBox checkExpire, CheckBox checkMessageAutoFail, CheckBox checkMessageExpire, CheckBox checkMessageStore, CheckBox checkStore, EditText edAboutToExpire, EditText edAutoRenve, EditText edEmail, EditText edNoiceMobile, FrameLayout framNomalTime, ImageView imageback, LinearLayout linEmailNoice, LinearLayout linMessageNoice, LinearLayout linNoice, RelativeLayout relEmailNoice, RelativeLayout relMessage, RelativeLayout relMessageNoice, RelativeLayout relSysNoice, RelativeLayout rlAutoEnd, RelativeLayout rlSoonEnd, Switch switchEmailBtn, Switch switchMessageBtn, Switch switchNoiceBtn, Switch switchRenewalBtn, TextView tvEvidence, TextView tvNomal, TextView tvRenewal, TextView tvSave, TextView tvSpace, TextView tvnoiceEmail, TextView tvnoiceMobile) {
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
        this.framNomalTime = framNomalTime;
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
        this.switchEmailBtn = switchEmailBtn;
        this.switchMessageBtn = switchMessageBtn;
        this.switchNoiceBtn = switchNoiceBtn;
        this.switchRenewalBtn = switchRenewalBtn;
        this.tvEvidence = tvEvidence;
        this.tvNomal = tvNomal;
        this.tvRenewal = tvRenewal;
        this.tvSave = tvSave;
        this.tvSpace = tvSpace;
        this.tvnoiceEmail = tvnoiceEmail;
        this.tvnoiceMobile = tvnoiceMobile;
    }

    /**
     * Convenience form that passes DataBindingUtil's default component, which is null unless the
     * app set one.
     */
    @NonNull
    public static ActivityEvidencesetNewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityEvidencesetNewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.activity_evidenceset_new_layout through DataBindingUtil and returns
        // the binding that data binding creates for that layout id.
        return ViewDataBinding.<ActivityEvidencesetNewLayoutBinding>inflateInternal(inflater, R.layout.activity_evidenceset_new_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityEvidencesetNewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the caller must attach the result, for example by passing
        // getRoot() to setContentView.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityEvidencesetNewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false means layout params declared on the root are not
        // applied at inflation.
        return ViewDataBinding.<ActivityEvidencesetNewLayoutBinding>inflateInternal(inflater, R.layout.activity_evidenceset_new_layout, null, false, component);
    }

    /**
     * For a view that already exists, such as an activity's content view inflated from this
     * layout.
     */
    public static ActivityEvidencesetNewLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityEvidencesetNewLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The lookup is keyed by layout id, so the cast holds only for views inflated from
        // activity_evidenceset_new_layout.
        return (ActivityEvidencesetNewLayoutBinding)bind(component, view, R.layout.activity_evidenceset_new_layout);
    }
}
