/*
 * Turns an Android layout resource id and an inflated root view into the matching data binding
 * object, and maps binding tags back to layout ids. A static table first translates each R.layout
 * id into a private number from 1 to 60. getDataBinder splits that range into blocks of 50 and
 * hands the number to one of two switch methods. Each switch checks that the view's tag names the
 * expected layout before it constructs the binding. Two nested lookup holders answer the reverse
 * queries, tag to layout id and numeric id to name, and a single dependency mapper is reported
 * alongside this one.
 */
package com.brinenor.aenterprise;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.databinding.AccoutSaftSalemanLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.ActivityAccountBindingImpl;
import com.brinenor.aenterprise.databinding.ActivityAddidcardLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.ActivityAddrealestateLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.ActivityCameraBindingImpl;
import com.brinenor.aenterprise.databinding.ActivityDeleteUploadBindingImpl;
import com.brinenor.aenterprise.databinding.ActivityDhlyRecordBindingImpl;
import com.brinenor.aenterprise.databinding.ActivityEvidenceDetailBindingImpl;
import com.brinenor.aenterprise.databinding.ActivityEvidencesetLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.ActivityEvidencesetNewLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.ActivityForgetBindingImpl;
import com.brinenor.aenterprise.databinding.ActivityInstrumentConnectBindingImpl;
import com.brinenor.aenterprise.databinding.ActivityInstrumentLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.ActivityLiverecordingBindingImpl;
import com.brinenor.aenterprise.databinding.ActivityLogoutallLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.ActivityMainBindingImpl;
import com.brinenor.aenterprise.databinding.ActivityModifyPasswordLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.ActivityOfferDetailBindingImpl;
import com.brinenor.aenterprise.databinding.ActivityPicListBindingImpl;
import com.brinenor.aenterprise.databinding.ActivityPlaymusicBindingImpl;
import com.brinenor.aenterprise.databinding.ActivityRegistBindingImpl;
import com.brinenor.aenterprise.databinding.ActivityScreenRecordBindingImpl;
import com.brinenor.aenterprise.databinding.ActivitySettingLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.ActivitySysManagerLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.ActivityVideoV2BindingImpl;
import com.brinenor.aenterprise.databinding.ActivityVoiceDetailBindingImpl;
import com.brinenor.aenterprise.databinding.AddParticipantLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.AddParticipantTableLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.AddPersonLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.AddWitnessesLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.ApplyFormboileBindingImpl;
import com.brinenor.aenterprise.databinding.AuditLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.AvtivityRealestateLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.BindFragmentBindingImpl;
import com.brinenor.aenterprise.databinding.ChangeAddressLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.CheckParticipantLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.CzhPreviewLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.EnterpriseLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.EvidenceFragmentBindingImpl;
import com.brinenor.aenterprise.databinding.ExpireAboutLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.HomeFragmentBindingImpl;
import com.brinenor.aenterprise.databinding.HomeFragmentFyBindingImpl;
import com.brinenor.aenterprise.databinding.HomeFragmentJhywBindingImpl;
import com.brinenor.aenterprise.databinding.HouseOfferDetailLayoutV2BindingImpl;
import com.brinenor.aenterprise.databinding.LoginActivityBindingImpl;
import com.brinenor.aenterprise.databinding.MineFragmentBindingImpl;
import com.brinenor.aenterprise.databinding.ModifyPersonLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.PayTeseamentLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.PersionManagerLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.PreoperativeDetailActivityBindingImpl;
import com.brinenor.aenterprise.databinding.ProfessioalLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.RealestateDetailLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.SelectParticipantLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.SelectWillLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.ShoppingCreateLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.SignLoginDialogActivityBindingImpl;
import com.brinenor.aenterprise.databinding.TestamentDetailLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.TestamentcreateLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.VedioAskListLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.YdApplyforLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every table here is static and filled once, when the class or its nested holder is first loaded,
 * so instances carry no state of their own. A new layout needs a matching entry in four places: a
 * constant, INTERNAL_LAYOUT_ID_LOOKUP, a switch case with its tag string, and InnerLayoutIdLookup.
 * A layout left out of any one of them is either not found, returning null or 0, or rejected with
 * an IllegalArgumentException.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The private numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key,
   * and getDataBinder reads that 0 as "layout not handled here". Giving a real layout the number 0
   * would make it indistinguishable from an unknown one, so it could never be bound.
   */
  private static final int LAYOUT_ACCOUTSAFTSALEMANLAYOUT = 1;

  private static final int LAYOUT_ACTIVITYACCOUNT = 2;

  private static final int LAYOUT_ACTIVITYADDIDCARDLAYOUT = 3;

  private static final int LAYOUT_ACTIVITYADDREALESTATELAYOUT = 4;

  private static final int LAYOUT_ACTIVITYCAMERA = 5;

  private static final int LAYOUT_ACTIVITYDELETEUPLOAD = 6;

  private static final int LAYOUT_ACTIVITYDHLYRECORD = 7;

  private static final int LAYOUT_ACTIVITYEVIDENCEDETAIL = 8;

  private static final int LAYOUT_ACTIVITYEVIDENCESETLAYOUT = 9;

  private static final int LAYOUT_ACTIVITYEVIDENCESETNEWLAYOUT = 10;

  private static final int LAYOUT_ACTIVITYFORGET = 11;

  private static final int LAYOUT_ACTIVITYINSTRUMENTCONNECT = 12;

  private static final int LAYOUT_ACTIVITYINSTRUMENTLAYOUT = 13;

  private static final int LAYOUT_ACTIVITYLIVERECORDING = 14;

  private static final int LAYOUT_ACTIVITYLOGOUTALLLAYOUT = 15;

  private static final int LAYOUT_ACTIVITYMAIN = 16;

  private static final int LAYOUT_ACTIVITYMODIFYPASSWORDLAYOUT = 17;

  private static final int LAYOUT_ACTIVITYOFFERDETAIL = 18;

  private static final int LAYOUT_ACTIVITYPICLIST = 19;

  private static final int LAYOUT_ACTIVITYPLAYMUSIC = 20;

  private static final int LAYOUT_ACTIVITYREGIST = 21;

  private static final int LAYOUT_ACTIVITYSCREENRECORD = 22;

  private static final int LAYOUT_ACTIVITYSETTINGLAYOUT = 23;

  private static final int LAYOUT_ACTIVITYSYSMANAGERLAYOUT = 24;

  private static final int LAYOUT_ACTIVITYVIDEOV2 = 25;

  private static final int LAYOUT_ACTIVITYVOICEDETAIL = 26;

  private static final int LAYOUT_ADDPARTICIPANTLAYOUT = 27;

  private static final int LAYOUT_ADDPARTICIPANTTABLELAYOUT = 28;

  private static final int LAYOUT_ADDPERSONLAYOUT = 29;

  private static final int LAYOUT_ADDWITNESSESLAYOUT = 30;

  private static final int LAYOUT_APPLYFORMBOILE = 31;

  private static final int LAYOUT_AUDITLAYOUT = 32;

  private static final int LAYOUT_AVTIVITYREALESTATELAYOUT = 33;

  private static final int LAYOUT_BINDFRAGMENT = 34;

  private static final int LAYOUT_CHANGEADDRESSLAYOUT = 35;

  private static final int LAYOUT_CHECKPARTICIPANTLAYOUT = 36;

  private static final int LAYOUT_CZHPREVIEWLAYOUT = 37;

  private static final int LAYOUT_ENTERPRISELAYOUT = 38;

  private static final int LAYOUT_EVIDENCEFRAGMENT = 39;

  private static final int LAYOUT_EXPIREABOUTLAYOUT = 40;

  private static final int LAYOUT_HOMEFRAGMENT = 41;

  private static final int LAYOUT_HOMEFRAGMENTFY = 42;

  private static final int LAYOUT_HOMEFRAGMENTJHYW = 43;

  private static final int LAYOUT_HOUSEOFFERDETAILLAYOUTV2 = 44;

  private static final int LAYOUT_LOGINACTIVITY = 45;

  private static final int LAYOUT_MINEFRAGMENT = 46;

  private static final int LAYOUT_MODIFYPERSONLAYOUT = 47;

  private static final int LAYOUT_PAYTESEAMENTLAYOUT = 48;

  private static final int LAYOUT_PERSIONMANAGERLAYOUT = 49;

  private static final int LAYOUT_PREOPERATIVEDETAILACTIVITY = 50;

  private static final int LAYOUT_PROFESSIOALLAYOUT = 51;

  private static final int LAYOUT_REALESTATEDETAILLAYOUT = 52;

  private static final int LAYOUT_SELECTPARTICIPANTLAYOUT = 53;

  private static final int LAYOUT_SELECTWILLLAYOUT = 54;

  private static final int LAYOUT_SHOPPINGCREATELAYOUT = 55;

  private static final int LAYOUT_SIGNLOGINDIALOGACTIVITY = 56;

  /**
   * This constant is 58 while the next one is 57, so the numbers do not follow declaration order
   * here. Nothing depends on that order: the lookup table and the switch cases refer to the names,
   * so only two things matter, that each number is unique and that it falls in 1 to 60.
   */
  private static final int LAYOUT_TESTAMENTCREATELAYOUT = 58;

  private static final int LAYOUT_TESTAMENTDETAILLAYOUT = 57;

  private static final int LAYOUT_VEDIOASKLISTLAYOUT = 59;

  /**
   * 60 is the highest number and equals the table's initial capacity. With blocks of 50 in
   * getDataBinder, numbers 1 to 50 go to internalGetViewDataBinding0 and 51 to 60 go to
   * internalGetViewDataBinding1. A number above 100 would need a third method and a third case in
   * that dispatch switch.
   */
  private static final int LAYOUT_YDAPPLYFORLAYOUT = 60;

  /**
   * The table maps real R.layout resource ids, which are large values assigned at build time, onto
   * the small dense numbers above. The initial capacity of 60 matches the count of entries, so the
   * static block fills it without the array having to grow.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(60);

  static {
    // The static block runs once, at class initialisation, before any getDataBinder call can read
    // the table. Each put maps one layout resource to its private number. A second put with the
    // same resource id would overwrite the first, so every layout appears exactly once.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.accout_saft_saleman_layout, LAYOUT_ACCOUTSAFTSALEMANLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account, LAYOUT_ACTIVITYACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_addidcard_layout, LAYOUT_ACTIVITYADDIDCARDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_addrealestate_layout, LAYOUT_ACTIVITYADDREALESTATELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camera, LAYOUT_ACTIVITYCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_delete_upload, LAYOUT_ACTIVITYDELETEUPLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dhly_record, LAYOUT_ACTIVITYDHLYRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_evidence_detail, LAYOUT_ACTIVITYEVIDENCEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_evidenceset_layout, LAYOUT_ACTIVITYEVIDENCESETLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_evidenceset_new_layout, LAYOUT_ACTIVITYEVIDENCESETNEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forget, LAYOUT_ACTIVITYFORGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_instrument_connect, LAYOUT_ACTIVITYINSTRUMENTCONNECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_instrument_layout, LAYOUT_ACTIVITYINSTRUMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_liverecording, LAYOUT_ACTIVITYLIVERECORDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_logoutall_layout, LAYOUT_ACTIVITYLOGOUTALLLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_modify_password_layout, LAYOUT_ACTIVITYMODIFYPASSWORDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_offer_detail, LAYOUT_ACTIVITYOFFERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pic_list, LAYOUT_ACTIVITYPICLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_playmusic, LAYOUT_ACTIVITYPLAYMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_regist, LAYOUT_ACTIVITYREGIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_screen_record, LAYOUT_ACTIVITYSCREENRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting_layout, LAYOUT_ACTIVITYSETTINGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sys_manager_layout, LAYOUT_ACTIVITYSYSMANAGERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_v2, LAYOUT_ACTIVITYVIDEOV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_voice_detail, LAYOUT_ACTIVITYVOICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_participant_layout, LAYOUT_ADDPARTICIPANTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_participant_table_layout, LAYOUT_ADDPARTICIPANTTABLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_person_layout, LAYOUT_ADDPERSONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_witnesses_layout, LAYOUT_ADDWITNESSESLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.apply_formboile, LAYOUT_APPLYFORMBOILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.audit_layout, LAYOUT_AUDITLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.avtivity_realestate_layout, LAYOUT_AVTIVITYREALESTATELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bind_fragment, LAYOUT_BINDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.change_address_layout, LAYOUT_CHANGEADDRESSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.check_participant_layout, LAYOUT_CHECKPARTICIPANTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.czh_preview_layout, LAYOUT_CZHPREVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.enterprise_layout, LAYOUT_ENTERPRISELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.evidence_fragment, LAYOUT_EVIDENCEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.expire_about_layout, LAYOUT_EXPIREABOUTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_fragment, LAYOUT_HOMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_fragment_fy, LAYOUT_HOMEFRAGMENTFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_fragment_jhyw, LAYOUT_HOMEFRAGMENTJHYW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.house_offer_detail_layout_v2, LAYOUT_HOUSEOFFERDETAILLAYOUTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_activity, LAYOUT_LOGINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_fragment, LAYOUT_MINEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.modify_person_layout, LAYOUT_MODIFYPERSONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pay_teseament_layout, LAYOUT_PAYTESEAMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.persion_manager_layout, LAYOUT_PERSIONMANAGERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preoperative_detail_activity, LAYOUT_PREOPERATIVEDETAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.professioal_layout, LAYOUT_PROFESSIOALLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.realestate_detail_layout, LAYOUT_REALESTATEDETAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.select_participant_layout, LAYOUT_SELECTPARTICIPANTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.select_will_layout, LAYOUT_SELECTWILLLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shopping_create_layout, LAYOUT_SHOPPINGCREATELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sign_login_dialog_activity, LAYOUT_SIGNLOGINDIALOGACTIVITY);
    // The put order here, detail before create, matches the numbers 57 and 58 rather than the
    // order in which the constants are declared. Since SparseIntArray keeps its keys sorted by
    // resource id, insertion order has no effect on the result.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.testament_detail_layout, LAYOUT_TESTAMENTDETAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.testamentcreate_layout, LAYOUT_TESTAMENTCREATELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vedio_ask_list_layout, LAYOUT_VEDIOASKLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yd_applyfor_layout, LAYOUT_YDAPPLYFORLAYOUT);
  }

  /**
   * Handles private numbers 1 to 50, the first block chosen by getDataBinder. For each number the
   * method either returns a freshly constructed binding for the given root view or throws. A
   * number with no case here falls through to the final return of null.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Each case has the same shape: it compares the tag with one fixed string, constructs the
    // binding on a match, and throws otherwise. The fixed string is the same key that
    // InnerLayoutIdLookup maps back to the layout id, so the two tables must change together
    // whenever a layout is renamed.
    switch(internalId) {
      // The case keys are the compile-time constants above, which is why the switch can use them
      // directly. This first case covers private number 1, the lowest value that getDataBinder
      // will route here.
      case  LAYOUT_ACCOUTSAFTSALEMANLAYOUT: {
        // The comparison calls equals on the literal, so a tag that is not a String, or is null,
        // simply fails to match and reaches the throw below instead of raising a
        // NullPointerException. getDataBinder has already rejected a null tag before it gets here,
        // but a direct call would still be handled the same way.
        if ("layout/accout_saft_saleman_layout_0".equals(tag)) {
          // The binding is built from the component and the root view. Only the layout's binding
          // class knows which views it expects beneath that root, so a tag mismatch is caught
          // before construction rather than inside it.
          return new AccoutSaftSalemanLayoutBindingImpl(component, view);
        }
        // Reached when the resource id was recognised but the root view carries some other tag.
        // For example, passing a view inflated from activity_account together with the
        // accout_saft_saleman_layout id gives "Received: layout/activity_account_0". The received
        // tag is included in the message to make the mismatch visible.
        throw new IllegalArgumentException("The tag for accout_saft_saleman_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYACCOUNT: {
        if ("layout/activity_account_0".equals(tag)) {
          return new ActivityAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_account is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDIDCARDLAYOUT: {
        if ("layout/activity_addidcard_layout_0".equals(tag)) {
          return new ActivityAddidcardLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_addidcard_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDREALESTATELAYOUT: {
        if ("layout/activity_addrealestate_layout_0".equals(tag)) {
          return new ActivityAddrealestateLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_addrealestate_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCAMERA: {
        if ("layout/activity_camera_0".equals(tag)) {
          return new ActivityCameraBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_camera is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDELETEUPLOAD: {
        if ("layout/activity_delete_upload_0".equals(tag)) {
          return new ActivityDeleteUploadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_delete_upload is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDHLYRECORD: {
        if ("layout/activity_dhly_record_0".equals(tag)) {
          return new ActivityDhlyRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_dhly_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEVIDENCEDETAIL: {
        if ("layout/activity_evidence_detail_0".equals(tag)) {
          return new ActivityEvidenceDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_evidence_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEVIDENCESETLAYOUT: {
        if ("layout/activity_evidenceset_layout_0".equals(tag)) {
          return new ActivityEvidencesetLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_evidenceset_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEVIDENCESETNEWLAYOUT: {
        if ("layout/activity_evidenceset_new_layout_0".equals(tag)) {
          return new ActivityEvidencesetNewLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_evidenceset_new_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFORGET: {
        if ("layout/activity_forget_0".equals(tag)) {
          return new ActivityForgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_forget is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINSTRUMENTCONNECT: {
        if ("layout/activity_instrument_connect_0".equals(tag)) {
          return new ActivityInstrumentConnectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_instrument_connect is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINSTRUMENTLAYOUT: {
        if ("layout/activity_instrument_layout_0".equals(tag)) {
          return new ActivityInstrumentLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_instrument_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLIVERECORDING: {
        if ("layout/activity_liverecording_0".equals(tag)) {
          return new ActivityLiverecordingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_liverecording is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGOUTALLLAYOUT: {
        if ("layout/activity_logoutall_layout_0".equals(tag)) {
          return new ActivityLogoutallLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_logoutall_layout is invalid. Received: " + tag);
      }
      // activity_main follows the same pattern as every other case. Its private number is 16, and
      // (16 - 1) / 50 = 0 in getDataBinder, which is why it is handled in this first method.
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMODIFYPASSWORDLAYOUT: {
        if ("layout/activity_modify_password_layout_0".equals(tag)) {
          return new ActivityModifyPasswordLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_modify_password_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYOFFERDETAIL: {
        if ("layout/activity_offer_detail_0".equals(tag)) {
          return new ActivityOfferDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_offer_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPICLIST: {
        if ("layout/activity_pic_list_0".equals(tag)) {
          return new ActivityPicListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pic_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPLAYMUSIC: {
        if ("layout/activity_playmusic_0".equals(tag)) {
          return new ActivityPlaymusicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_playmusic is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREGIST: {
        if ("layout/activity_regist_0".equals(tag)) {
          return new ActivityRegistBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_regist is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSCREENRECORD: {
        if ("layout/activity_screen_record_0".equals(tag)) {
          return new ActivityScreenRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_screen_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTINGLAYOUT: {
        if ("layout/activity_setting_layout_0".equals(tag)) {
          return new ActivitySettingLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSYSMANAGERLAYOUT: {
        if ("layout/activity_sys_manager_layout_0".equals(tag)) {
          return new ActivitySysManagerLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sys_manager_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIDEOV2: {
        if ("layout/activity_video_v2_0".equals(tag)) {
          return new ActivityVideoV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVOICEDETAIL: {
        if ("layout/activity_voice_detail_0".equals(tag)) {
          return new ActivityVoiceDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_voice_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ADDPARTICIPANTLAYOUT: {
        if ("layout/add_participant_layout_0".equals(tag)) {
          return new AddParticipantLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for add_participant_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ADDPARTICIPANTTABLELAYOUT: {
        if ("layout/add_participant_table_layout_0".equals(tag)) {
          return new AddParticipantTableLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for add_participant_table_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ADDPERSONLAYOUT: {
        if ("layout/add_person_layout_0".equals(tag)) {
          return new AddPersonLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for add_person_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ADDWITNESSESLAYOUT: {
        if ("layout/add_witnesses_layout_0".equals(tag)) {
          return new AddWitnessesLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for add_witnesses_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_APPLYFORMBOILE: {
        if ("layout/apply_formboile_0".equals(tag)) {
          return new ApplyFormboileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for apply_formboile is invalid. Received: " + tag);
      }
      case  LAYOUT_AUDITLAYOUT: {
        if ("layout/audit_layout_0".equals(tag)) {
          return new AuditLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for audit_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_AVTIVITYREALESTATELAYOUT: {
        if ("layout/avtivity_realestate_layout_0".equals(tag)) {
          return new AvtivityRealestateLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for avtivity_realestate_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BINDFRAGMENT: {
        if ("layout/bind_fragment_0".equals(tag)) {
          return new BindFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bind_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CHANGEADDRESSLAYOUT: {
        if ("layout/change_address_layout_0".equals(tag)) {
          return new ChangeAddressLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for change_address_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CHECKPARTICIPANTLAYOUT: {
        if ("layout/check_participant_layout_0".equals(tag)) {
          return new CheckParticipantLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for check_participant_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CZHPREVIEWLAYOUT: {
        if ("layout/czh_preview_layout_0".equals(tag)) {
          return new CzhPreviewLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for czh_preview_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ENTERPRISELAYOUT: {
        if ("layout/enterprise_layout_0".equals(tag)) {
          return new EnterpriseLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for enterprise_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_EVIDENCEFRAGMENT: {
        if ("layout/evidence_fragment_0".equals(tag)) {
          return new EvidenceFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for evidence_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_EXPIREABOUTLAYOUT: {
        if ("layout/expire_about_layout_0".equals(tag)) {
          return new ExpireAboutLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for expire_about_layout is invalid. Received: " + tag);
      }
      // The three home_fragment layouts each get their own number (41, 42 and 43), their own tag
      // string and their own binding class. A root view from one of them is therefore rejected if
      // it is passed with another's resource id, even though their names share a prefix.
      case  LAYOUT_HOMEFRAGMENT: {
        if ("layout/home_fragment_0".equals(tag)) {
          return new HomeFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEFRAGMENTFY: {
        if ("layout/home_fragment_fy_0".equals(tag)) {
          return new HomeFragmentFyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_fragment_fy is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEFRAGMENTJHYW: {
        if ("layout/home_fragment_jhyw_0".equals(tag)) {
          return new HomeFragmentJhywBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_fragment_jhyw is invalid. Received: " + tag);
      }
      case  LAYOUT_HOUSEOFFERDETAILLAYOUTV2: {
        if ("layout/house_offer_detail_layout_v2_0".equals(tag)) {
          return new HouseOfferDetailLayoutV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for house_offer_detail_layout_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGINACTIVITY: {
        if ("layout/login_activity_0".equals(tag)) {
          return new LoginActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for login_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_MINEFRAGMENT: {
        if ("layout/mine_fragment_0".equals(tag)) {
          return new MineFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mine_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MODIFYPERSONLAYOUT: {
        if ("layout/modify_person_layout_0".equals(tag)) {
          return new ModifyPersonLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for modify_person_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYTESEAMENTLAYOUT: {
        if ("layout/pay_teseament_layout_0".equals(tag)) {
          return new PayTeseamentLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pay_teseament_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_PERSIONMANAGERLAYOUT: {
        if ("layout/persion_manager_layout_0".equals(tag)) {
          return new PersionManagerLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for persion_manager_layout is invalid. Received: " + tag);
      }
      // Private number 50 is the last value this method serves. getDataBinder computes (50 - 1) /
      // 50 = 0, so it lands here, while 51 computes to 1 and goes to the second method.
      case  LAYOUT_PREOPERATIVEDETAILACTIVITY: {
        if ("layout/preoperative_detail_activity_0".equals(tag)) {
          return new PreoperativeDetailActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for preoperative_detail_activity is invalid. Received: " + tag);
      }
    }
    // Returned when internalId matches no case, for instance 51 or 0. getDataBinder sends 51 to 60
    // to internalGetViewDataBinding1, so for those numbers this path does not run.
    return null;
  }

  /**
   * Handles private numbers 51 to 60 and follows exactly the same tag check and construction rule
   * as the first method. It returns null for any number outside that range.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Number 51 is the smallest value routed here: (51 - 1) / 50 = 1 in getDataBinder.
      case  LAYOUT_PROFESSIOALLAYOUT: {
        if ("layout/professioal_layout_0".equals(tag)) {
          return new ProfessioalLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for professioal_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_REALESTATEDETAILLAYOUT: {
        if ("layout/realestate_detail_layout_0".equals(tag)) {
          return new RealestateDetailLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for realestate_detail_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SELECTPARTICIPANTLAYOUT: {
        if ("layout/select_participant_layout_0".equals(tag)) {
          return new SelectParticipantLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for select_participant_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SELECTWILLLAYOUT: {
        if ("layout/select_will_layout_0".equals(tag)) {
          return new SelectWillLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for select_will_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPPINGCREATELAYOUT: {
        if ("layout/shopping_create_layout_0".equals(tag)) {
          return new ShoppingCreateLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shopping_create_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SIGNLOGINDIALOGACTIVITY: {
        if ("layout/sign_login_dialog_activity_0".equals(tag)) {
          return new SignLoginDialogActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sign_login_dialog_activity is invalid. Received: " + tag);
      }
      // Case order does not matter in a switch. This case holds 57 and the next holds 58, which
      // matches their constant values even though their declarations appear in the opposite order.
      case  LAYOUT_TESTAMENTDETAILLAYOUT: {
        if ("layout/testament_detail_layout_0".equals(tag)) {
          return new TestamentDetailLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for testament_detail_layout is invalid. Received: " + tag);
      }
      // testamentcreate_layout and testament_detail_layout are separate entries with distinct
      // tags, so each root view binds only under its own resource id.
      case  LAYOUT_TESTAMENTCREATELAYOUT: {
        if ("layout/testamentcreate_layout_0".equals(tag)) {
          return new TestamentcreateLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for testamentcreate_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_VEDIOASKLISTLAYOUT: {
        if ("layout/vedio_ask_list_layout_0".equals(tag)) {
          return new VedioAskListLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vedio_ask_list_layout is invalid. Received: " + tag);
      }
      // Number 60, the highest assigned, is computed as (60 - 1) / 50 = 1 and so ends the second
      // block.
      case  LAYOUT_YDAPPLYFORLAYOUT: {
        if ("layout/yd_applyfor_layout_0".equals(tag)) {
          return new YdApplyforLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yd_applyfor_layout is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId is not one of 51 to 60.
    return null;
  }

  /**
   * The entry point for a single root view. It translates the resource id, insists on a tag, picks
   * the block method and returns what that method builds. If the layout is unknown it returns
   * null; it throws RuntimeException for a missing tag and IllegalArgumentException for a tag that
   * names a different layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a resource id that was never put into the table, get returns its default of 0. Any id
    // outside the 60 registered layouts therefore produces 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive numbers are treated as known layouts. An unknown id skips the tag check
    // entirely and returns null without reading the view at all.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of ours, so views from unrelated
      // layouts are never inspected.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag fails fast with a RuntimeException. This happens before any block is
        // chosen, so neither switch method ever sees a null tag from this path.
        throw new RuntimeException("view must have a tag");
      }
      // find which method will have it. -1 is necessary becausefirst id starts with 1;
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Integer division by 50 picks the block, and subtracting 1 first keeps the block boundaries
      // at 50 and 51. Worked examples: number 1 gives 0 / 50 = 0; number 50 gives 49 / 50 = 0;
      // number 51 gives 50 / 50 = 1; number 60 gives 59 / 50 = 1. Without the subtraction, number
      // 50 would compute to 1, and internalGetViewDataBinding1 has no case for 50, so the call
      // would return null.
      switch(methodIndex) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Also returned when methodIndex is neither 0 nor 1. With numbers capped at 60, methodIndex
    // never goes above 1.
    return null;
  }

  /**
   * The overload for a layout whose content is given as several root views. It applies the same
   * resource lookup and tag requirement as the single-view version, reading the tag from the first
   * view only.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup. This guard also ensures that views[0]
    // below exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is consulted; tags on the other views in the array are never
      // read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so for a known layout with a tagged first view, control passes
      // straight to the final return. The overall result is null on every path that does not
      // throw.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is touched, and it also avoids loading
    // InnerLayoutIdLookup on this path.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup triggers its static block, so that map is built
    // lazily on the first non-null query. Example: "layout/home_fragment_0" yields
    // R.layout.home_fragment, while "layout/home_fragment" without the suffix yields null from the
    // map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check is needed because a missing key returns null from the map, and unboxing null
    // into the int return value would throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The one dependency is the mapper from the androidx base adapters library, referenced by its
    // fully qualified name because it has the same simple name as this class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so its map is built only when convertBrIdToString is first called, not
   * when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 1 matches the single entry added below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Key 0 is the only registered binding id; its name is "_all".
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holds the tag-to-layout map used by getLayoutId. Because it is a separate nested class, its 60
   * entries are created only on first use. Its keys must stay identical to the strings the switch
   * cases compare against, or getLayoutId and getDataBinder will disagree about which tags are
   * valid.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The capacity of 60 equals the number of entries. With HashMap's default load factor of 0.75,
     * the table will still resize once while these entries are added, which affects only when it
     * is first loaded.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(60);

    static {
      // Every key is "layout/" plus the layout name plus "_0", mirroring the tag that each switch
      // case accepts. Each value is the same R.layout constant that INTERNAL_LAYOUT_ID_LOOKUP
      // uses, so a round trip through getLayoutId and then getDataBinder reaches the matching
      // case.
      sKeys.put("layout/accout_saft_saleman_layout_0", com.brinenor.aenterprise.R.layout.accout_saft_saleman_layout);
      sKeys.put("layout/activity_account_0", com.brinenor.aenterprise.R.layout.activity_account);
      sKeys.put("layout/activity_addidcard_layout_0", com.brinenor.aenterprise.R.layout.activity_addidcard_layout);
      sKeys.put("layout/activity_addrealestate_layout_0", com.brinenor.aenterprise.R.layout.activity_addrealestate_layout);
      sKeys.put("layout/activity_camera_0", com.brinenor.aenterprise.R.layout.activity_camera);
      sKeys.put("layout/activity_delete_upload_0", com.brinenor.aenterprise.R.layout.activity_delete_upload);
      sKeys.put("layout/activity_dhly_record_0", com.brinenor.aenterprise.R.layout.activity_dhly_record);
      sKeys.put("layout/activity_evidence_detail_0", com.brinenor.aenterprise.R.layout.activity_evidence_detail);
      sKeys.put("layout/activity_evidenceset_layout_0", com.brinenor.aenterprise.R.layout.activity_evidenceset_layout);
      sKeys.put("layout/activity_evidenceset_new_layout_0", com.brinenor.aenterprise.R.layout.activity_evidenceset_new_layout);
      sKeys.put("layout/activity_forget_0", com.brinenor.aenterprise.R.layout.activity_forget);
      sKeys.put("layout/activity_instrument_connect_0", com.brinenor.aenterprise.R.layout.activity_instrument_connect);
      sKeys.put("layout/activity_instrument_layout_0", com.brinenor.aenterprise.R.layout.activity_instrument_layout);
      sKeys.put("layout/activity_liverecording_0", com.brinenor.aenterprise.R.layout.activity_liverecording);
      sKeys.put("layout/activity_logoutall_layout_0", com.brinenor.aenterprise.R.layout.activity_logoutall_layout);
      sKeys.put("layout/activity_main_0", com.brinenor.aenterprise.R.layout.activity_main);
      sKeys.put("layout/activity_modify_password_layout_0", com.brinenor.aenterprise.R.layout.activity_modify_password_layout);
      sKeys.put("layout/activity_offer_detail_0", com.brinenor.aenterprise.R.layout.activity_offer_detail);
      sKeys.put("layout/activity_pic_list_0", com.brinenor.aenterprise.R.layout.activity_pic_list);
      sKeys.put("layout/activity_playmusic_0", com.brinenor.aenterprise.R.layout.activity_playmusic);
      sKeys.put("layout/activity_regist_0", com.brinenor.aenterprise.R.layout.activity_regist);
      sKeys.put("layout/activity_screen_record_0", com.brinenor.aenterprise.R.layout.activity_screen_record);
      sKeys.put("layout/activity_setting_layout_0", com.brinenor.aenterprise.R.layout.activity_setting_layout);
      sKeys.put("layout/activity_sys_manager_layout_0", com.brinenor.aenterprise.R.layout.activity_sys_manager_layout);
      sKeys.put("layout/activity_video_v2_0", com.brinenor.aenterprise.R.layout.activity_video_v2);
      sKeys.put("layout/activity_voice_detail_0", com.brinenor.aenterprise.R.layout.activity_voice_detail);
      sKeys.put("layout/add_participant_layout_0", com.brinenor.aenterprise.R.layout.add_participant_layout);
      sKeys.put("layout/add_participant_table_layout_0", com.brinenor.aenterprise.R.layout.add_participant_table_layout);
      sKeys.put("layout/add_person_layout_0", com.brinenor.aenterprise.R.layout.add_person_layout);
      sKeys.put("layout/add_witnesses_layout_0", com.brinenor.aenterprise.R.layout.add_witnesses_layout);
      sKeys.put("layout/apply_formboile_0", com.brinenor.aenterprise.R.layout.apply_formboile);
      sKeys.put("layout/audit_layout_0", com.brinenor.aenterprise.R.layout.audit_layout);
      sKeys.put("layout/avtivity_realestate_layout_0", com.brinenor.aenterprise.R.layout.avtivity_realestate_layout);
      sKeys.put("layout/bind_fragment_0", com.brinenor.aenterprise.R.layout.bind_fragment);
      sKeys.put("layout/change_address_layout_0", com.brinenor.aenterprise.R.layout.change_address_layout);
      sKeys.put("layout/check_participant_layout_0", com.brinenor.aenterprise.R.layout.check_participant_layout);
      sKeys.put("layout/czh_preview_layout_0", com.brinenor.aenterprise.R.layout.czh_preview_layout);
      sKeys.put("layout/enterprise_layout_0", com.brinenor.aenterprise.R.layout.enterprise_layout);
      sKeys.put("layout/evidence_fragment_0", com.brinenor.aenterprise.R.layout.evidence_fragment);
      sKeys.put("layout/expire_about_layout_0", com.brinenor.aenterprise.R.layout.expire_about_layout);
      sKeys.put("layout/home_fragment_0", com.brinenor.aenterprise.R.layout.home_fragment);
      sKeys.put("layout/home_fragment_fy_0", com.brinenor.aenterprise.R.layout.home_fragment_fy);
      sKeys.put("layout/home_fragment_jhyw_0", com.brinenor.aenterprise.R.layout.home_fragment_jhyw);
      sKeys.put("layout/house_offer_detail_layout_v2_0", com.brinenor.aenterprise.R.layout.house_offer_detail_layout_v2);
      sKeys.put("layout/login_activity_0", com.brinenor.aenterprise.R.layout.login_activity);
      sKeys.put("layout/mine_fragment_0", com.brinenor.aenterprise.R.layout.mine_fragment);
      sKeys.put("layout/modify_person_layout_0", com.brinenor.aenterprise.R.layout.modify_person_layout);
      sKeys.put("layout/pay_teseament_layout_0", com.brinenor.aenterprise.R.layout.pay_teseament_layout);
      sKeys.put("layout/persion_manager_layout_0", com.brinenor.aenterprise.R.layout.persion_manager_layout);
      sKeys.put("layout/preoperative_detail_activity_0", com.brinenor.aenterprise.R.layout.preoperative_detail_activity);
      sKeys.put("layout/professioal_layout_0", com.brinenor.aenterprise.R.layout.professioal_layout);
      sKeys.put("layout/realestate_detail_layout_0", com.brinenor.aenterprise.R.layout.realestate_detail_layout);
      sKeys.put("layout/select_participant_layout_0", com.brinenor.aenterprise.R.layout.select_participant_layout);
      sKeys.put("layout/select_will_layout_0", com.brinenor.aenterprise.R.layout.select_will_layout);
      sKeys.put("layout/shopping_create_layout_0", com.brinenor.aenterprise.R.layout.shopping_create_layout);
      sKeys.put("layout/sign_login_dialog_activity_0", com.brinenor.aenterprise.R.layout.sign_login_dialog_activity);
      sKeys.put("layout/testament_detail_layout_0", com.brinenor.aenterprise.R.layout.testament_detail_layout);
      sKeys.put("layout/testamentcreate_layout_0", com.brinenor.aenterprise.R.layout.testamentcreate_layout);
      sKeys.put("layout/vedio_ask_list_layout_0", com.brinenor.aenterprise.R.layout.vedio_ask_list_layout);
      // The last of the 60 entries, matching private number 60. A duplicate key anywhere in this
      // block would silently replace the earlier value, so each tag string appears once.
      sKeys.put("layout/yd_applyfor_layout_0", com.brinenor.aenterprise.R.layout.yd_applyfor_layout);
    }
  }
}
