/*
 * Lets a user add, edit or delete one participant, a person or an enterprise, of a matter stored
 * as JSON in the local CreateMatterDB table. ID images come from an OCR scan when online and from
 * the camera otherwise. init must run before initVariables and initViews, which read the model,
 * roles, uid and db it sets. Saving checks the form, writes the participant into localbody and the
 * table, and, when online, sends it through a presenter. That presenter's callback stores the
 * returned personInfoId and ends the screen with result 1000.
 */
package com.brinenor.aenterprise.ui.autoloan;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.linkface.idcard.LFIDCard;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.adapter.StringAdapter;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.BusinessModel;
import com.brinenor.aenterprise.bean.CreateMatterDB;
import com.brinenor.aenterprise.bean.Role;
import com.brinenor.aenterprise.bean.RoleInfo;
import com.brinenor.aenterprise.ocr.LFGetTokenPresenter;
import com.brinenor.aenterprise.ocr.OCRViewModel;
import com.brinenor.aenterprise.ui.autoloan.contract.AddPersonComContract;
import com.brinenor.aenterprise.ui.autoloan.contract.AddPersonContract;
import com.brinenor.aenterprise.ui.autoloan.contract.CreateCDHTMatterContract;
import com.brinenor.aenterprise.ui.autoloan.contract.ModifyParticipatorInfoContract;
import com.brinenor.aenterprise.ui.autoloan.persenter.AddPersonComPresenter;
import com.brinenor.aenterprise.ui.autoloan.persenter.AddPersonPresenter;
import com.brinenor.aenterprise.ui.autoloan.persenter.CreateCDHTMatterPresenter;
import com.brinenor.aenterprise.ui.autoloan.persenter.ModifyParticipatorInfoNoFilePresenter;
import com.brinenor.aenterprise.ui.autoloan.persenter.ModifyParticipatorInfoPresenter;
import com.brinenor.aenterprise.ui.realestate.contract.DeleteParticipatorContract;
import com.brinenor.aenterprise.ui.realestate.presenter.DeleteParticipatorPresenter;
import com.brinenor.aenterprise.ui.request.CreateMattersRequest;
import com.brinenor.aenterprise.ui.request.DeleteParticipatorRequest;
import com.brinenor.aenterprise.ui.request.ModifyParticipatorInfoRequest;
import com.brinenor.aenterprise.ui.response.AddRoleResponse;
import com.brinenor.aenterprise.ui.response.BaseResponse;
import com.brinenor.aenterprise.ui.response.MattersInfoResponse;
import com.brinenor.aenterprise.ui.response.MattersResponse;
import com.brinenor.aenterprise.util.ErrorUtils;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.NetWorkUtils;
import com.brinenor.aenterprise.util.RegularUtils;
import com.brinenor.aenterprise.util.RetrofitMutiPartTool;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.SystemTools;
import com.brinenor.aenterprise.util.TitleBar;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.LoadProgressDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * Acts as the view for five presenter contracts and as the click listener for every tappable
 * control. Each presenter answer arrives in one of the callback methods below. All of them dismiss
 * loadProgressDialog, except a successful createMatterSuccess, which chains straight into another
 * upload.
 */
public class AddPersonActivity extends BaseActivity implements CreateCDHTMatterContract.View, AddPersonContract.View, AddPersonComContract.View, ModifyParticipatorInfoContract.View, DeleteParticipatorContract.View, View.OnClickListener {
    private LinearLayoutCompat ly_name, ly_Id_no, ly_company_name, ly_legal_name, ly_Id_type, ly_legal_id_no;//名称布局
    private EditText ed_name, ed_Id_no, ed_phone, ed_company_name, ed_legal_name, ed_legal_ID_no;//名称
    private TextView tv_organization, tv_role, tv_Document_type;//选择类型
    private TitleBar titleBar;
    private Button save, detele_btn;
    private PopupWindow window;
    private String title_name;
    private String role_identity;
    private String appstyle;
    private String json;
    private BusinessModel model;
    /**
     * Only the model's roles whose databind flag is false, filled in init. The first of them
     * decides the identity type, the sub-roles offered and the starting cert type.
     */
    private ArrayList<Role> roles = new ArrayList<>();
    /**
     * Choices for the role picker, taken from the first unbound role; the picked value becomes
     * role_identity and is sent with every save.
     */
    private ArrayList<String> subroles = new ArrayList<>();
    /**
     * Choices for the identity-type picker: one entry when the first role's gtype is P or E, both
     * entries when it is PE.
     */
    private ArrayList<String> strings_o_type = new ArrayList<>();
    /**
     * Document types in the order ID card, passport, pass; selectItem maps a pick of these to
     * certType 1, 2 and 3.
     */
    private ArrayList<String> certPicType = new ArrayList<>();
    private TextView tv_1, tv_2, tv_3;
    private ImageView im_1, im_2, im_3;//上传按钮
    /**
     * Each flag turns true once its picker has a value, or when initViews fixes the type or loads
     * an edit. The validators refuse to save while the matching flag is false.
     */
    private boolean select_organizate = false, select_role = false, select_certType = false;
    private RelativeLayout rl_pic, rl_identity_card_front, rl_identity_card_back, ry_business_license;//添加图片
    /**
     * Local paths of captured images, where an empty string means nothing was captured.
     * onActivityResult and showCardPic set them, and the pickers clear some of them. Front, Back
     * and BusiLic turn each non-empty path into an upload part.
     */
    private String uploadFile1_path = "", uploadFile2_path = "", uploadBusiLic_path = "";
    private String conditionalReminder;
    private int modelId;
    private String modelName, createtime, appid;
    /**
     * Hold the last File built by Front, Back and BusiLic respectively.
     */
    private File file1, file2, file3;
    DbManager db;
    private RoleInfo roleInfo;
    /**
     * Values read from the ID card scan. Only the SMRZ add calls send them; addPerson passes empty
     * strings in their place.
     */
    private String address, nation, validity, issuingAuthority, brithday, sex;
    /**
     * Formats both the createtime keys of new local participants and the request time of a new
     * matter, to the second.
     */
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    CreateCDHTMatterPresenter createMatterPresenter;
    CreateMatterDB createMatterDB = null;
    private AddPersonPresenter addPersonPresenter;
    private AddPersonComPresenter addPersonComPresenter;
    private ModifyParticipatorInfoPresenter modifyParticipatorInfoPresenter;
    private ModifyParticipatorInfoNoFilePresenter modifyParticipatorInfoNoFilePresenter;
    private DeleteParticipatorPresenter deleteParticipatorPresenter;
    /**
     * uid is the signed-in user read from preferences and keys every local row query. forensicId
     * is the stored matter id taken from the local row; it stays 0 when no row is loaded or the
     * stored id is 0.
     */
    private long uid, forensicId;
    private boolean isModify;
    /**
     * The matter JSON of the local row. Every local add, edit and delete changes its roleListViews
     * and writes the whole object back as matterJson.
     */
    private MattersInfoResponse localbody;
    private boolean isSaveSQL;
    private boolean isNeedCreate;
    /**
     * personInfoId of the participant being edited. 0 means the server has no record of it yet, so
     * saving goes through addPerson instead of modifyPersonInfo.
     */
    private int personId;
    /**
     * 1 is personal and 2 is enterprise; it stays 0 under gtype PE until the user picks, and
     * addPerson treats any value other than 1 as enterprise.
     */
    private int o_type;//选择个人还是企业的参数
    /**
     * 1 ID card, 2 passport, 3 pass, as set by initViews for gtype P and by the document-type
     * picker.
     */
    private int certType;//选择上传的证件类型
    /**
     * True only when the enterprise's legal person uses an ID card, in which case
     * conditionalJudgmentCom requires both card sides.
     */
    private boolean is_ID_SFZ;
    public LoadProgressDialog loadProgressDialog;
    /**
     * Requested together by jurisdictionSet under request code 20.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
            Manifest.permission.RECORD_AUDIO};


    private OCRViewModel ocrViewModel;
    /**
     * dealAutoScanIDCardFrontResult treats 100 as the portrait side (FRONT) and 101 as the emblem
     * side (BACK).
     */
    private static final int LF_SCAN_ID_CARD_FRONT_REQUEST = 100;
    private static final int LF_SCAN_ID_CARD_BACK_REQUEST = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cl_add_person);
        ocrViewModel = new OCRViewModel(this);
        // Shown before every network save and dismissed by the presenter callbacks.
        loadProgressDialog = new LoadProgressDialog(this, R.style.MyDialog);
        // initVariables must come before initViews, because the edit branch in initViews reads the
        // isModify and roleInfo values that initVariables sets.
        initVariables();
        initViews();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 20 from jurisdictionSet is handled here. A grant needs no further step, and a
        // denial only shows a toast, so the scan and camera buttons stay active.
        switch (requestCode) {
            case 20: {//照相权限反馈
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(this, "Camera Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void initViews() {
        detele_btn = findViewById(R.id.detele_btn);
        titleBar = findViewById(R.id.title);
        ly_name = findViewById(R.id.ly_name);
        ly_legal_name = findViewById(R.id.ly_legal_name);
        ly_Id_type = findViewById(R.id.ly_Id_type);
        ly_legal_id_no = findViewById(R.id.ly_legal_id_no);
        ly_Id_no = findViewById(R.id.ly_Id_no);
        ly_company_name = findViewById(R.id.ly_company_name);
        rl_pic = findViewById(R.id.rl_pic);
        rl_identity_card_front = findViewById(R.id.rl_identity_card_front);
        rl_identity_card_back = findViewById(R.id.rl_identity_card_back);
        ry_business_license = findViewById(R.id.ry_business_license);
        tv_organization = findViewById(R.id.tv_organization);
        tv_role = findViewById(R.id.tv_role);
        tv_Document_type = findViewById(R.id.tv_Document_type);
        ed_name = findViewById(R.id.ed_name);
        ed_legal_name = findViewById(R.id.ed_legal_name);
        ed_legal_ID_no = findViewById(R.id.ed_legal_ID_no);
        ed_Id_no = findViewById(R.id.ed_Id_no);
        ed_phone = findViewById(R.id.ed_phone);
        ed_company_name = findViewById(R.id.ed_company_name);
        im_1 = findViewById(R.id.im_1);
        im_2 = findViewById(R.id.im_2);
        im_3 = findViewById(R.id.im_3);
        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);
        tv_3 = findViewById(R.id.tv_3);
        im_1.setOnClickListener(this);
        im_2.setOnClickListener(this);
        im_3.setOnClickListener(this);
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        tv_3.setOnClickListener(this);
        save = findViewById(R.id.save);
        tv_organization.setOnClickListener(this);
        tv_role.setOnClickListener(this);
        tv_Document_type.setOnClickListener(this);
        save.setOnClickListener(this);
        detele_btn.setOnClickListener(this);
        // model and roles come from init, and roles must hold at least one unbound role, or get(0)
        // throws IndexOutOfBoundsException.
        titleBar.setTitle(model.getTitle());
        // Gtype P fixes the type to personal with an ID card and locks the picker. Online, the
        // name and ID number rows stay hidden until a confirmed scan fills them and makes them
        // visible. Offline, they are shown for typing.
        if ("P".equals(roles.get(0).getGtype())) {
            certType = 1;
            select_organizate = true;
            tv_organization.setText("个人");
            tv_organization.setClickable(false);
            if (NetWorkUtils.isNetworkConnected(this)) {
                ly_name.setVisibility(View.GONE);
                ly_Id_no.setVisibility(View.GONE);
                rl_pic.setVisibility(View.VISIBLE);
                rl_identity_card_front.setVisibility(View.VISIBLE);
                rl_identity_card_back.setVisibility(View.VISIBLE);
            } else {
                ly_name.setVisibility(View.VISIBLE);
                ly_Id_no.setVisibility(View.VISIBLE);
                rl_pic.setVisibility(View.VISIBLE);
                rl_identity_card_front.setVisibility(View.VISIBLE);
                rl_identity_card_back.setVisibility(View.VISIBLE);
            }

        } else if ("E".equals(roles.get(0).getGtype())) {
            select_organizate = true;
            tv_organization.setText("企业");
            tv_organization.setClickable(false);
            ly_legal_name.setVisibility(View.VISIBLE);
            ly_Id_type.setVisibility(View.VISIBLE);
            ly_legal_id_no.setVisibility(View.VISIBLE);
            ry_business_license.setVisibility(View.VISIBLE);
        }
        // An edit starts from the participant's stored values, so a field left as it is keeps its
        // value when saved.
        if (isModify && roleInfo != null) {
            // Marking the role as chosen lets an edit save without picking it again. Both the
            // personal and the legal-person fields get the same name and number, because only the
            // set for the current type is shown.
            select_role = true;
            role_identity = roleInfo.getRole();
            tv_role.setText(roleInfo.getRole());
            ed_name.setText(roleInfo.getName());
            ed_Id_no.setText(roleInfo.getCertNo());
            ed_legal_name.setText(roleInfo.getName());
            ed_legal_ID_no.setText(roleInfo.getCertNo());
            ed_company_name.setText(roleInfo.getCompanyName());
            ed_phone.setText(roleInfo.getMobile());
        }
    }

    public void initVariables() {
        String roleJson;
        Intent intent = getIntent();
        // The participant being edited, or an existing one, arrives as JSON in the roleInfo extra.
        roleJson = intent.getStringExtra("roleInfo");
        appstyle = intent.getStringExtra("appstyle");
        if (roleJson != null || !"".equals(roleJson)) {
            roleInfo = JSON.parseObject(roleJson, RoleInfo.class);
        }
        modelId = intent.getIntExtra("modelId", 0);
        modelName = intent.getStringExtra("modelName");
        isModify = intent.getBooleanExtra("isModify", false);
        createtime = intent.getStringExtra("createtime");
        // A matter row is looked up only when a createtime extra is present; db and uid must
        // already be set by init. The row's matterJson becomes localbody, and its id becomes
        // forensicId. The later save and delete paths read localbody, so they depend on this load.
        if (createtime != null && !"".equals(createtime)) {
            try {
                createMatterDB = db.selector(CreateMatterDB.class).where("userId", "=", String.valueOf(uid)).and("createtime", "=", createtime).findFirst();
                localbody = JSON.parseObject(createMatterDB.getMatterJson(), MattersInfoResponse.class);
                forensicId = localbody.getId();
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        // In edit mode with a stored matter id, personId takes the participant's personInfoId, and
        // onClick later uses it to choose between a server edit and an add. A 0 id also sets
        // isNeedCreate. Without a matter id, being offline sets isSaveSQL.
        if (isModify) {
            if (forensicId != 0) {
                personId = roleInfo.getPersonInfoId();
                if (personId == 0) {
                    isNeedCreate = true;
                }
            } else {
                if (!NetWorkUtils.isNetworkConnected(this)) {
                    isSaveSQL = true;
                }
            }
        }
    }

    private void jurisdictionSet() {
        // Runtime permissions exist from API level 23, so below it nothing is requested. If any of
        // the four checked permissions is missing, the whole PERMISSIONS array is requested under
        // code 20.
        if (Build.VERSION.SDK_INT >= 23) {
            int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            int storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int audioSettingsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.MODIFY_AUDIO_SETTINGS);
            int recordAudioPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
            if (cameraPermission != PackageManager.PERMISSION_GRANTED || storagePermission != PackageManager.PERMISSION_GRANTED || audioSettingsPermission != PackageManager.PERMISSION_GRANTED || recordAudioPermission != PackageManager.PERMISSION_GRANTED) {
                //如果有权限没有被允许
                ActivityCompat.requestPermissions(this, PERMISSIONS, 20);
            }
        }
    }

    private void toScanIdCardFront() {
        // The scanner intent is built inside the token callback, so the scan starts only after
        // LFGetTokenPresenter delivers an idcard_ocr token.
        new LFGetTokenPresenter(this, new LFGetTokenPresenter.GetTokenCallback() {
            @Override
            public void callback(String s) {
                // Requests side 0 with the emblem-side prompt and returns under code 101. The
                // result therefore lands in the BACK branch of showCardPic and fills
                // uploadFile2_path.
                Intent intent = ocrViewModel.getScanIdCardIntent(0,
                        "请将身份证国徽面放入扫描框内，\n并保证合适光源避免图片曝光",
                        false, s);
                startActivityForResult(intent, LF_SCAN_ID_CARD_BACK_REQUEST);
            }
        }).getToken("idcard_ocr");

    }

    private void toScanIdCardBack() {
        new LFGetTokenPresenter(this, new LFGetTokenPresenter.GetTokenCallback() {
            @Override
            public void callback(String s) {
                // Requests side 1 with the portrait-side prompt and returns under code 100. The
                // result therefore lands in the FRONT branch of showCardPic, which fills
                // uploadFile1_path and the name and ID number fields.
                Intent intent = ocrViewModel.getScanIdCardIntent(1,
                        "请将身份证人像面放入扫描框内，\n并保证合适光源避免图片曝光",
                        false, s);
                startActivityForResult(intent, LF_SCAN_ID_CARD_FRONT_REQUEST);
            }
        }).getToken("idcard_ocr");
    }

    @Override
    protected void init() {

        // The json extra is the business model. It must parse here, because the title, the role
        // filtering below and initViews all read model.
        json = getIntent().getStringExtra("json");
        model = JSON.parseObject(json, BusinessModel.class);
        // uid is kept as a string in preferences and parsed to long; an empty or non-numeric value
        // makes Long.parseLong throw NumberFormatException.
        uid = Long.parseLong(SharedPreferencesUtils.getParam(this, "uid", "").toString());
        // The shared DbManager from BaseApplication, used for every CreateMatterDB read and write
        // in this screen.
        db = BaseApplication.dbManager;
        jurisdictionSet();
        certPicType.add("身份证");
        certPicType.add("护照");
        certPicType.add("通行证");
        // One presenter per server call. Each takes this activity as its view and answers through
        // the callback methods below.
        createMatterPresenter = new CreateCDHTMatterPresenter(this);
        addPersonPresenter = new AddPersonPresenter(this);
        addPersonComPresenter = new AddPersonComPresenter(this);
        modifyParticipatorInfoPresenter = new ModifyParticipatorInfoPresenter(this);
        modifyParticipatorInfoNoFilePresenter = new ModifyParticipatorInfoNoFilePresenter(this);
        deleteParticipatorPresenter = new DeleteParticipatorPresenter(this);
        appid = getIntent().getStringExtra("appid");
        // setContact refills the static bound and unbound role lists from the same json.
        if (!"".equals(json)) {
            if (json != null) {
                setContact(json);
            }
        }
        // Only roles not bound to data stay in roles; the bound ones end up only in
        // SeverConfig.roles_bind.
        if (model.getRoles().size() > 0) {
            for (int i = 0; i < model.getRoles().size(); i++) {
                if (!model.getRoles().get(i).isDatabind()) {
                    roles.add(model.getRoles().get(i));
                }
            }
        }

        // The first unbound role sets up the identity picker: P gives personal (o_type 1), E gives
        // enterprise (o_type 2), and PE offers both and leaves o_type at 0 until the user picks.
        if (roles.size() > 0) {
            subroles = roles.get(0).getSubroles();
            if ("P".equals(roles.get(0).getGtype())) {
                strings_o_type.add("个人");
                o_type = 1;
            } else if ("E".equals(roles.get(0).getGtype())) {
                strings_o_type.add("企业");
                o_type = 2;
            } else if ("PE".equals(roles.get(0).getGtype())) {
                strings_o_type.add("个人");
                strings_o_type.add("企业");
            }
        }
    }

    /**
     * Rebuilds the two static SeverConfig role lists from the model. Each list is cleared first,
     * then every role goes to roles_bind when databind is true and to roles_unbind otherwise, so
     * the previous model's roles are replaced.
     */
    private void setContact(String json) {
        BusinessModel model = JSON.parseObject(json, BusinessModel.class);
        if (SeverConfig.roles_bind.size() != 0) {
            SeverConfig.roles_bind.clear();
        }
        if (SeverConfig.roles_unbind.size() != 0) {
            SeverConfig.roles_unbind.clear();
        }
        if (model.getRoles() != null) {
            if (model.getRoles().size() > 0) {
                for (int i = 0; i < model.getRoles().size(); i++) {
                    if (model.getRoles().get(i).isDatabind()) {
                        SeverConfig.roles_bind.add(model.getRoles().get(i));
                    } else {
                        SeverConfig.roles_unbind.add(model.getRoles().get(i));
                    }
                }
            }
        }

    }

    /**
     * Second step of the real-name ("SMRZ") flow. After the server creates the matter, the person
     * is added to the returned forensicId together with the OCR fields gathered from the scans. A
     * non-zero retCode closes the progress dialog and shows a message.
     */
    @Override
    public void createMatterSuccess(MattersResponse body) {
        if (body.getRetCode() == 0) {
            // Uses the forensicId from the response, because the field is still 0 on this path.
            // The progress dialog stays up until showPersonInfo or showError closes it.
            addPersonPresenter.addPerson(Front(uploadFile1_path), Back(uploadFile2_path), null, uid, body.getForensicId(), role_identity, ed_Id_no.getText().toString(), ed_phone.getText().toString(), ed_name.getText().toString(), sex, brithday, address, certType, nation, validity, issuingAuthority, "OCR");
        } else {
            loadProgressDialog.dismiss();
            Toast.makeText(this, "创建事项失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void createMatterFailure(Throwable t) {
        // Closes the dialog opened before createMatter and shows the text from ErrorUtils. The
        // form keeps its values, so the user can save again.
        loadProgressDialog.dismiss();
        Toast.makeText(this, ErrorUtils.showError(t), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPersonInfo(AddRoleResponse response) {
        loadProgressDialog.dismiss();
        // The SMRZ flow stores nothing locally. The result intent names ContractApplyActivity and
        // carries the server forensicId with isLocal false.
        if ("SMRZ".equals(appstyle)) {
            Intent intent = new Intent(AddPersonActivity.this, ContractApplyActivity.class);
            intent.putExtra("modelId", modelId);
            intent.putExtra("isLocal", false);
            intent.putExtra("forensicId", response.getForensicId());
            intent.putExtra("appstyle", appstyle);
            setResult(1000, intent);
            finish();
        } else {
            // Otherwise the participant that saveLocal stored before the upload is found by its
            // createtime and given the server's personInfoId. This links the local copy to the
            // server record, and then the matter row is rewritten.
            if (response != null) {
                if (localbody.getRoleListViews() != null) {
                    if (localbody.getRoleListViews().size() > 0) {
                        for (int i = 0; i < localbody.getRoleListViews().size(); i++) {
                            if (roleInfo.getCreatetime().equals(localbody.getRoleListViews().get(i).getCreatetime())) {
                                localbody.getRoleListViews().get(i).setPersonInfoId(response.getPersonInfoId());
                            }
                        }
                    }
                }
                try {
                    db.update(CreateMatterDB.class, WhereBuilder.b().and("userId", "=", String.valueOf(uid)).and("createtime", "=", createtime), new KeyValue("matterJson", JSON.toJSONString(localbody)));
                } catch (DbException e) {
                    e.printStackTrace();
                }
                // An edit just closes. A new participant returns result 1000 with createtime and
                // isLocal true, so the result points back at the local matter row.
                if (isModify) {
                    finish();
                } else {
                    Intent intent = new Intent(AddPersonActivity.this, ContractApplyActivity.class);
                    intent.putExtra("createtime", createtime);
                    intent.putExtra("modelId", modelId);
                    intent.putExtra("isLocal", true);
                    intent.putExtra("appstyle", appstyle);
                    setResult(1000, intent);
                    finish();
                }
            }
        }

    }

    @Override
    public void showError(Throwable t) {
        loadProgressDialog.dismiss();
        // For SMRZ only a toast is shown, and the screen stays open for another try. Otherwise the
        // screen closes even on failure, because saveLocal already stored the participant and only
        // its personInfoId is missing from the local copy.
        if ("SMRZ".equals(appstyle)) {
            Toast.makeText(this, ErrorUtils.showError(t), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, ErrorUtils.showError(t), Toast.LENGTH_SHORT).show();
            if (isModify) {
                finish();
            } else {
                Intent intent = new Intent(AddPersonActivity.this, ContractApplyActivity.class);
                intent.putExtra("createtime", createtime);
                intent.putExtra("modelId", modelId);
                intent.putExtra("appstyle", appstyle);
                setResult(1000, intent);
                finish();
            }
        }
    }

    @Override
    public void showPersonComInfo(AddRoleResponse response) {
        // Same bookkeeping as the non-SMRZ branch of showPersonInfo, for the enterprise upload.
        // When localbody is null it only dismisses the dialog and the screen stays open.
        loadProgressDialog.dismiss();
        if (localbody != null) {
            if (localbody.getRoleListViews() != null) {
                if (localbody.getRoleListViews().size() > 0) {
                    for (int i = 0; i < localbody.getRoleListViews().size(); i++) {
                        if (roleInfo.getCreatetime().equals(localbody.getRoleListViews().get(i).getCreatetime())) {
                            localbody.getRoleListViews().get(i).setPersonInfoId(response.getPersonInfoId());
                        }
                    }
                }
            }
            try {
                db.update(CreateMatterDB.class, WhereBuilder.b().and("userId", "=", String.valueOf(uid)).and("createtime", "=", createtime), new KeyValue("matterJson", JSON.toJSONString(localbody)));
            } catch (DbException e) {
                e.printStackTrace();
            }
            if (isModify) {
                finish();
            } else {
                Intent intent = new Intent(AddPersonActivity.this, ContractApplyActivity.class);
                intent.putExtra("createtime", createtime);
                intent.putExtra("modelId", modelId);
                intent.putExtra("isLocal", true);
                intent.putExtra("appstyle", appstyle);
                setResult(1000, intent);
                finish();
            }
        }
    }

    @Override
    public void showComError(Throwable t) {
        // Unlike showError, no message is shown. The screen closes with the same result as a
        // success, because the participant is already in the local row.
        loadProgressDialog.dismiss();
        if (isModify) {
            finish();
        } else {
            Intent intent = new Intent(AddPersonActivity.this, ContractApplyActivity.class);
            intent.putExtra("createtime", createtime);
            intent.putExtra("modelId", modelId);
            intent.putExtra("isLocal", true);
            intent.putExtra("appstyle", appstyle);
            setResult(1000, intent);
            finish();
        }

    }

    @Override
    public void modifyParticipatorInfoSuccess(BaseResponse response) {
        loadProgressDialog.dismiss();
        // The server accepted the edit, so modifySQL applies the same form values to the local
        // copy before closing.
        modifySQL();
        finish();
    }

    @Override
    public void modifyParticipatorInfoFailure(Throwable t) {
        // On failure the local copy is left unchanged and the form stays open with the entered
        // values.
        loadProgressDialog.dismiss();
        UIUtils.showErrorToast(this, t);
    }

    @Override
    public void deleteParticitorSuccess(BaseResponse response) {
        // Removes the first local entry with the deleted personInfoId. When no participant
        // remains, the status column is set to 1 together with the new matterJson; otherwise the
        // matter's own status is written back unchanged.
        loadProgressDialog.dismiss();
        for (int i = 0; i < localbody.getRoleListViews().size(); i++) {
            if (localbody.getRoleListViews().get(i).getPersonInfoId() == roleInfo.getPersonInfoId()) {
                localbody.getRoleListViews().remove(i);
                break;
            }
        }
        String status = localbody.getStatus();
        if (localbody.getRoleListViews().size() == 0) {
            status = "1";
        }
        String matterJson = JSON.toJSONString(localbody);
        try {
            db.update(CreateMatterDB.class, WhereBuilder.b().and("userId", "=", String.valueOf(uid)).and("createtime", "=", createtime), new KeyValue("matterJson", matterJson), new KeyValue("status", status));
        } catch (DbException e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public void deleteParticitorFailure(Throwable t) {
        loadProgressDialog.dismiss();
        Toast.makeText(this, ErrorUtils.showError(t), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_organization:
                // Each picker disables its own TextView before opening the popup, so a second tap
                // cannot open another one; the dismiss listener in selectItem enables all three
                // again.
                tv_organization.setClickable(false);
                title_name = "身份类型";
                selectItem(strings_o_type, tv_organization);
                break;
            case R.id.tv_role:
                tv_role.setClickable(false);
                title_name = "委托人类型";
                selectItem(subroles, tv_role);
                break;
            case R.id.tv_Document_type:
                tv_Document_type.setClickable(false);
                title_name = "证件类型";
                selectItem(certPicType, tv_Document_type);
                break;
            case R.id.save:
                // Editing with a stored matter id and a connection: a participant with a
                // personInfoId is updated on the server, and one without is added through
                // addPerson. Offline, only a participant with personId 0 is changed locally and
                // returned with result 1000.
                if (isModify) {
                    if (forensicId != 0) {
                        if (NetWorkUtils.isNetworkConnected(this)) {
                            if (personId != 0) {
                                modifyPersonInfo();
                            } else {
                                addPerson();
                            }
                        } else {
                            if (personId == 0) {
                                modifySQL();
                                Intent intent = new Intent(AddPersonActivity.this, ContractApplyActivity.class);
                                intent.putExtra("createtime", createtime);
                                intent.putExtra("modelId", modelId);
                                intent.putExtra("appstyle", appstyle);
                                intent.putExtra("isLocal", true);
                                setResult(1000, intent);
                                finish();
                            }
                        }
                    } else {
                        // Editing a matter with no stored id: the change is saved locally and
                        // returned only when the device is offline.
                        if (!NetWorkUtils.isNetworkConnected(this)) {
                            modifySQL();
                            Intent intent = new Intent(AddPersonActivity.this, ContractApplyActivity.class);
                            intent.putExtra("createtime", createtime);
                            intent.putExtra("modelId", modelId);
                            intent.putExtra("isLocal", true);
                            intent.putExtra("appstyle", appstyle);
                            setResult(1000, intent);
                            finish();
                        }
                    }
                } else {
                    // New participant in the SMRZ flow. After conditionalJudgment passes, an
                    // existing matter id gets the person directly. Otherwise the matter is created
                    // first, and createMatterSuccess adds the person to the returned id.
                    if ("SMRZ".equals(appstyle)) {
                        if (!conditionalJudgment()) {
                            Toast.makeText(this, conditionalReminder, Toast.LENGTH_SHORT).show();
                        } else {
                            if (forensicId != 0) {
                                loadProgressDialog.show();
                                addPersonPresenter.addPerson(Front(uploadFile1_path), Back(uploadFile2_path), null, uid, forensicId, role_identity, ed_Id_no.getText().toString(), ed_phone.getText().toString(), ed_name.getText().toString(), sex, brithday, address, certType, nation, validity, issuingAuthority, "OCR");
                            } else {
                                loadProgressDialog.show();
                                // The create request carries the scode token from preferences and
                                // the current time to the second. uid is narrowed to int through
                                // its string form, so a uid beyond int range makes
                                // Integer.parseInt throw NumberFormatException.
                                String accessToken = SharedPreferencesUtils.getParam(this, "scode", "").toString();
                                CreateMattersRequest createMattersRequest = new CreateMattersRequest(modelId, modelName, ed_name.getText().toString(), ed_Id_no.getText().toString(), sf.format(System.currentTimeMillis()), Integer.parseInt(String.valueOf(uid)), accessToken, "OCR", appid);
                                createMatterPresenter.createMatter(createMattersRequest);
                            }
                        }
                    } else {
                        // Every other flow saves locally first and uploads only when online;
                        // addPerson does both.
                        addPerson();
                    }
                }

                break;
            case R.id.tv_1:
                // The first image is locked while editing. Otherwise an ID card (certType 1) is
                // scanned for its portrait side when online. Offline, or for a passport or pass,
                // the camera fills uploadFile1_path under code 10.
                if(isModify){
                    Toast.makeText(this, "该信息与证据关联，不可修改!", Toast.LENGTH_SHORT).show();
                }else{
                    if (certType == 1){
                        if (NetWorkUtils.isNetworkConnected(this)) {
                            toScanIdCardBack();
                        } else {
                            selectCamera(10);
                        }
                    }else{
                        selectCamera(10);
                    }
                }
                break;
            case R.id.tv_2:
                // Same rules for the second image: an online ID card is scanned for its emblem
                // side, and any other case uses the camera under code 20 to fill uploadFile2_path.
                if(isModify){
                    Toast.makeText(this, "该信息与证据关联，不可修改!", Toast.LENGTH_SHORT).show();
                }else{
                    if (certType == 1){
                        if (NetWorkUtils.isNetworkConnected(this)) {
                            toScanIdCardFront();
                        } else {
                            selectCamera(20);
                        }
                    }else{
                        selectCamera(20);
                    }
                }
                break;
            case R.id.tv_3:
                // The business license always comes from the camera under code 30, and edit mode
                // does not lock it.
                selectCamera(30);
                break;
            case R.id.im_1:

                break;
            case R.id.im_2:

                break;
            case R.id.im_3:

                break;
            case R.id.detele_btn:
                // After confirmation, a participant with a personInfoId is deleted on the server,
                // and deleteParticitorSuccess updates the local row. A participant known only
                // locally is removed by its createtime, and the row is rewritten at once.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("是否删除参与人");
                builder.setTitle("删除参与人");
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (roleInfo.getPersonInfoId() != 0) {
                            DeleteParticipatorRequest deleteParticipatorRequest = new DeleteParticipatorRequest(roleInfo.getPersonInfoId());
                            deleteParticipatorPresenter.deleteParticitor(deleteParticipatorRequest);
                        } else {
                            for (int i = 0; i < localbody.getRoleListViews().size(); i++) {
                                if ((roleInfo.getCreatetime() != null || roleInfo.getCreatetime() != "")
                                        && localbody.getRoleListViews().get(i).getCreatetime().equals(roleInfo.getCreatetime())) {
                                    localbody.getRoleListViews().remove(i);
                                }
                            }
                            String matterJson = JSON.toJSONString(localbody);
                            try {
                                db.update(CreateMatterDB.class, WhereBuilder.b().and("userId", "=", String.valueOf(uid)).and("createtime", "=", createtime), new KeyValue("matterJson", matterJson));
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            finish();
                        }
                    }
                });
                builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.show().dismiss();
                    }
                });
                builder.create().show();
                break;

            default:

                break;
        }
    }

    /**
     * Copies the form into the local participant entry, matched by personInfoId when roleInfo has
     * one and by createtime otherwise. An enterprise entry (o_type 2) takes the company and
     * legal-person fields, and takes the license path only when a new one was captured. A personal
     * entry takes the personal fields. Image paths and cert type stay as stored, and the whole
     * matter is written back as matterJson.
     */
    private void modifySQL() {
        for (int i = 0; i < localbody.getRoleListViews().size(); i++) {

            if (roleInfo.getPersonInfoId() != 0) {
                if (roleInfo.getPersonInfoId() == localbody.getRoleListViews().get(i).getPersonInfoId()) {
                    if (o_type == 2) {
                        if (!"".equals(uploadBusiLic_path)) {
                            localbody.getRoleListViews().get(i).setBusiLicUri(uploadBusiLic_path);
                        }

                        localbody.getRoleListViews().get(i).setCompanyName(ed_company_name.getText().toString());
                        localbody.getRoleListViews().get(i).setRole(role_identity);
                        localbody.getRoleListViews().get(i).setCertNo(ed_legal_ID_no.getText().toString());
                        localbody.getRoleListViews().get(i).setMobile(ed_phone.getText().toString());
                        localbody.getRoleListViews().get(i).setName(ed_legal_name.getText().toString());
                    } else {
                        localbody.getRoleListViews().get(i).setRole(role_identity);
                        localbody.getRoleListViews().get(i).setCertNo(ed_Id_no.getText().toString());
                        localbody.getRoleListViews().get(i).setMobile(ed_phone.getText().toString());
                        localbody.getRoleListViews().get(i).setName(ed_name.getText().toString());
                    }

                }
            } else {
                if (roleInfo.getCreatetime().equals(localbody.getRoleListViews().get(i).getCreatetime())) {
                    if (o_type == 2) {
                        if (!"".equals(uploadBusiLic_path)) {
                            localbody.getRoleListViews().get(i).setBusiLicUri(uploadBusiLic_path);
                        }
                        localbody.getRoleListViews().get(i).setCompanyName(ed_company_name.getText().toString());
                        localbody.getRoleListViews().get(i).setRole(role_identity);
                        localbody.getRoleListViews().get(i).setCertNo(ed_legal_ID_no.getText().toString());
                        localbody.getRoleListViews().get(i).setMobile(ed_phone.getText().toString());
                        localbody.getRoleListViews().get(i).setName(ed_legal_name.getText().toString());
                    } else {
                        localbody.getRoleListViews().get(i).setRole(role_identity);
                        localbody.getRoleListViews().get(i).setCertNo(ed_Id_no.getText().toString());
                        localbody.getRoleListViews().get(i).setMobile(ed_phone.getText().toString());
                        localbody.getRoleListViews().get(i).setName(ed_name.getText().toString());
                    }
                }
            }
        }
        String matterJson = JSON.toJSONString(localbody);
        try {
            db.update(CreateMatterDB.class, WhereBuilder.b().and("userId", "=", String.valueOf(uid)).and("createtime", "=", createtime), new KeyValue("matterJson", matterJson));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the form by type, then saveLocal stores the participant before any network call, so
     * the local row holds it whatever the upload does. Online, the dialog is shown and a presenter
     * callback finishes the screen. Offline, the screen returns result 1000 at once.
     */
    private void addPerson() {
        if (o_type == 1) {
            if (!conditionalJudgment()) {
                Toast.makeText(this, conditionalReminder, Toast.LENGTH_SHORT).show();
            } else {
                saveLocal();
                if (NetWorkUtils.isNetworkConnected(this)) {
                    loadProgressDialog.show();
                    // Personal upload: both card images and a null third part. Sex, birthday,
                    // address, nation, validity and issuing authority are sent as empty strings,
                    // unlike the SMRZ calls, which send the scanned values.
                    addPersonPresenter.addPerson(Front(uploadFile1_path), Back(uploadFile2_path), null, uid, forensicId, role_identity, ed_Id_no.getText().toString(), ed_phone.getText().toString(), ed_name.getText().toString(), "", "", "", certType, "", "", "", "OCR");
                } else {
                    Intent intent = new Intent(AddPersonActivity.this, ContractApplyActivity.class);
                    intent.putExtra("createtime", createtime);
                    intent.putExtra("modelId", modelId);
                    intent.putExtra("isLocal", true);
                    intent.putExtra("appstyle", appstyle);
                    setResult(1000, intent);
                    finish();
                }
            }
        } else {
            if (!conditionalJudgmentCom()) {
                Toast.makeText(this, conditionalReminder, Toast.LENGTH_SHORT).show();
            } else {
                saveLocal();
                if (NetWorkUtils.isNetworkConnected(this)) {
                    loadProgressDialog.show();
                    // The OCR marker is sent only when the legal person used an ID card (certType
                    // 1); for a passport or pass it stays empty.
                    String orc = "";
                    if (certType == 1) {
                        orc = "OCR";
                    }
                    // Sends the legal person's images, the license part, the company name and the
                    // legal-person fields. An empty path gives a null part.
                    addPersonComPresenter.addPerson(Front(uploadFile1_path), Back(uploadFile2_path), null, BusiLic(uploadBusiLic_path), ed_company_name.getText().toString(), uid, forensicId, role_identity, ed_legal_ID_no.getText().toString(), ed_phone.getText().toString(), ed_legal_name.getText().toString(), "", "", "", certType, orc);
                } else {
                    Intent intent = new Intent(AddPersonActivity.this, ContractApplyActivity.class);
                    intent.putExtra("createtime", createtime);
                    intent.putExtra("modelId", modelId);
                    intent.putExtra("isLocal", true);
                    intent.putExtra("appstyle", appstyle);
                    setResult(1000, intent);
                    finish();
                }
            }
        }
    }


    /**
     * A new participant (roleInfo null) gets a RoleInfo built from the form and stamped with the
     * current time as createtime. That createtime serves as its local key until the server assigns
     * a personInfoId. The entry is appended to roleListViews, a new list is made when the list is
     * null or empty, and the row is updated.
     */
    private void saveLocal() {
        if (roleInfo == null) {
            try {
                roleInfo = new RoleInfo();
                if (o_type == 2) {
                    roleInfo.setCompanyName(ed_company_name.getText().toString());
                    roleInfo.setRole(role_identity);
                    roleInfo.setCertNo(ed_legal_ID_no.getText().toString());
                    roleInfo.setMobile(ed_phone.getText().toString());
                    roleInfo.setName(ed_legal_name.getText().toString());
                    roleInfo.setPersonType("2");
                    roleInfo.setBusiLicUri(uploadBusiLic_path);
                } else {
                    roleInfo.setRole(role_identity);
                    roleInfo.setCertNo(ed_Id_no.getText().toString());
                    roleInfo.setMobile(ed_phone.getText().toString());
                    roleInfo.setName(ed_name.getText().toString());
                    roleInfo.setPersonType("1");
                }
                // A string to the second from sf; modifySQL, saveLocal, the callbacks and local
                // delete all match entries against it.
                String ctime = sf.format(System.currentTimeMillis());
                roleInfo.setCreatetime(ctime);
                roleInfo.setCertType(certType);
                roleInfo.setCertUri1(uploadFile1_path);
                roleInfo.setCertUri2(uploadFile2_path);
                roleInfo.setBusiLicUri(uploadBusiLic_path);

                if (localbody.getRoleListViews() != null) {
                    if (localbody.getRoleListViews().size() > 0) {
                        localbody.getRoleListViews().add(roleInfo);
                    } else {
                        List<RoleInfo> list = new ArrayList<>();
                        list.add(roleInfo);
                        localbody.setRoleListViews(list);
                    }
                } else {
                    List<RoleInfo> list = new ArrayList<>();
                    list.add(roleInfo);
                    localbody.setRoleListViews(list);
                }
                String json = JSON.toJSONString(localbody);
                db.update(CreateMatterDB.class, WhereBuilder.b().and("userId", "=", String.valueOf(uid)).and("createtime", "=", createtime), new KeyValue("matterJson", json));
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else {
            // An existing participant is found by createtime, so roleInfo must carry one. The
            // entry's fields, person type, cert type and all three image paths are overwritten
            // from the form. roleInfo is then pointed at the list entry itself, so later changes
            // reach the list.
            for (int i = 0; i < localbody.getRoleListViews().size(); i++) {
                if (localbody.getRoleListViews().get(i).getCreatetime().equals(roleInfo.getCreatetime())) {
                    if (o_type == 2) {
                        localbody.getRoleListViews().get(i).setCompanyName(ed_company_name.getText().toString());
                        localbody.getRoleListViews().get(i).setRole(role_identity);
                        localbody.getRoleListViews().get(i).setCertNo(ed_legal_ID_no.getText().toString());
                        localbody.getRoleListViews().get(i).setMobile(ed_phone.getText().toString());
                        localbody.getRoleListViews().get(i).setName(ed_legal_name.getText().toString());
                        localbody.getRoleListViews().get(i).setPersonType("2");
                        localbody.getRoleListViews().get(i).setBusiLicUri(uploadBusiLic_path);
                    } else {
                        localbody.getRoleListViews().get(i).setRole(role_identity);
                        localbody.getRoleListViews().get(i).setCertNo(ed_Id_no.getText().toString());
                        localbody.getRoleListViews().get(i).setMobile(ed_phone.getText().toString());
                        localbody.getRoleListViews().get(i).setName(ed_name.getText().toString());
                        localbody.getRoleListViews().get(i).setPersonType("1");
                    }
                    localbody.getRoleListViews().get(i).setCertType(certType);
                    localbody.getRoleListViews().get(i).setCertUri1(uploadFile1_path);
                    localbody.getRoleListViews().get(i).setCertUri2(uploadFile2_path);
                    localbody.getRoleListViews().get(i).setBusiLicUri(uploadBusiLic_path);
                    roleInfo = localbody.getRoleListViews().get(i);
                }
            }
            String json = JSON.toJSONString(localbody);
            try {
                db.update(CreateMatterDB.class, WhereBuilder.b().and("userId", "=", String.valueOf(uid)).and("createtime", "=", createtime), new KeyValue("matterJson", json));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the multipart part named uploadBusiLic from a local image path, keeping the File in
     * file3. A null or empty path yields null, which the presenters receive as no license. The
     * local part variable shares the field's name, so this.file3 supplies the file name.
     */
    private MultipartBody.Part BusiLic(String fileName) {
        if (fileName != null) {
            if (!"".equals(fileName)) {
                file3 = new File(fileName);
                RequestBody body = RetrofitMutiPartTool.toRequestBody(file3);
                MultipartBody.Part file3 = MultipartBody.Part.createFormData("uploadBusiLic", this.file3.getName(), body);
                return file3;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Same as BusiLic for the part uploadFile1, which holds the portrait side or the single
     * passport or pass image; the File is kept in file1.
     */
    private MultipartBody.Part Front(String fileName) {
        if (fileName != null) {
            if (!"".equals(fileName)) {
                file1 = new File(fileName);
                RequestBody body1 = RetrofitMutiPartTool.toRequestBody(file1);
                MultipartBody.Part file1 = MultipartBody.Part.createFormData("uploadFile1", this.file1.getName(), body1);
                return file1;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Same as BusiLic for the part uploadFile2, which holds the emblem side; the File is kept in
     * file2.
     */
    private MultipartBody.Part Back(String fileName) {
        if (fileName != null) {
            if (!"".equals(fileName)) {
                file2 = new File(fileName);
                RequestBody body2 = RetrofitMutiPartTool.toRequestBody(file2);
                MultipartBody.Part file2 = MultipartBody.Part.createFormData("uploadFile2", this.file2.getName(), body2);
                return file2;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Starts the system camera without an output location. The result returns to onActivityResult
     * under the given code, where SystemTools.takePhoto turns the returned data into a file path.
     */
    private void selectCamera(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Shows arrayList2 in a bottom popup titled with title_name, which onClick sets just before
     * calling. Tapping an item writes it into textView, then updates state according to which
     * picker textView is. The popup is kept in window so the item and cancel handlers can close
     * it.
     */
    public void selectItem(ArrayList<String> arrayList2, TextView textView) {
        LayoutInflater inflater = (LayoutInflater) AddPersonActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.pop_select_item, null, false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        RecyclerView recyclerView = v.findViewById(R.id.list_item);
        TextView itemTitle = v.findViewById(R.id.itemTitle);
        itemTitle.setText("选择" + title_name);
        Button btnCancel = (Button) v.findViewById(R.id.btn_cancel);
        StringAdapter stringAdapter = new StringAdapter();
        stringAdapter.setOnSelectItemClickListener(new StringAdapter.OnSelectItemClickListener() {
            @Override
            public void OnSelectItemClick(View v, String value) {
                textView.setText(value);
                switch (textView.getId()) {
                    case R.id.tv_role:
                        select_role = true;
                        role_identity = value;
                        tv_role.setClickable(true);
                        break;
                    case R.id.tv_organization:
                        select_organizate = true;
                        // Choosing personal discards every captured image and resets to an ID card
                        // with o_type 1. Online, the name and ID rows stay hidden until a
                        // confirmed scan reveals them; offline they are shown for typing.
                        if ("个人".equals(value)) {
                            uploadFile1_path = "";
                            uploadFile2_path = "";
                            uploadBusiLic_path = "";
                            certType = 1;
                            o_type = 1;
                            tv_role.setText(R.string.select_role_type);
                            tv_1.setVisibility(View.VISIBLE);
                            tv_2.setVisibility(View.VISIBLE);
                            tv_1.setText(R.string.identity_card_front_pic);
                            ly_name.setVisibility(View.GONE);
                            ly_Id_no.setVisibility(View.GONE);
                            rl_pic.setVisibility(View.VISIBLE);
                            im_1.setImageDrawable(null);
                            im_2.setImageDrawable(null);
                            im_3.setImageDrawable(null);
                            rl_identity_card_front.setVisibility(View.VISIBLE);
                            rl_identity_card_back.setVisibility(View.VISIBLE);
                            ry_business_license.setVisibility(View.GONE);
                            ly_Id_type.setVisibility(View.GONE);
                            ly_company_name.setVisibility(View.GONE);
                            ly_legal_name.setVisibility(View.GONE);
                            ly_legal_id_no.setVisibility(View.GONE);
                            if (!NetWorkUtils.isNetworkConnected(AddPersonActivity.this)) {
                                ly_name.setVisibility(View.VISIBLE);
                                ly_Id_no.setVisibility(View.VISIBLE);
                                rl_pic.setVisibility(View.VISIBLE);
                                rl_identity_card_front.setVisibility(View.VISIBLE);
                                rl_identity_card_back.setVisibility(View.VISIBLE);
                            }

                        }
                        // Choosing enterprise clears the previews and resets the role and
                        // document-type labels, but keeps earlier image paths. is_ID_SFZ stays
                        // false until an ID card is picked, and online the card rows stay hidden
                        // until a document type is chosen.
                        if ("企业".equals(value)) {
                            o_type = 2;
                            is_ID_SFZ = false;
                            tv_role.setText(R.string.select_role_type);
                            tv_Document_type.setText(R.string.select_Document_type);
                            ly_Id_type.setVisibility(View.VISIBLE);
                            ly_company_name.setVisibility(View.VISIBLE);
                            ly_legal_name.setVisibility(View.VISIBLE);
                            ly_legal_id_no.setVisibility(View.VISIBLE);
                            ry_business_license.setVisibility(View.VISIBLE);
                            im_1.setImageDrawable(null);
                            im_2.setImageDrawable(null);
                            im_3.setImageDrawable(null);
                            ly_name.setVisibility(View.GONE);
                            ly_Id_no.setVisibility(View.GONE);
                            rl_pic.setVisibility(View.GONE);
                            rl_identity_card_front.setVisibility(View.GONE);
                            rl_identity_card_back.setVisibility(View.GONE);
                            if (!NetWorkUtils.isNetworkConnected(AddPersonActivity.this)) {
                                ly_company_name.setVisibility(View.VISIBLE);
                                ly_legal_name.setVisibility(View.VISIBLE);
                                ly_legal_id_no.setVisibility(View.VISIBLE);
                                rl_pic.setVisibility(View.VISIBLE);
                                rl_identity_card_front.setVisibility(View.VISIBLE);
                                rl_identity_card_back.setVisibility(View.VISIBLE);
                            }

                        }
                        tv_organization.setClickable(true);
                        break;
                    case R.id.tv_Document_type:
                        select_certType = true;
                        rl_pic.setVisibility(View.VISIBLE);
                        ry_business_license.setVisibility(View.VISIBLE);
                        // An ID card needs both sides, so both paths are cleared, and online the
                        // legal-person rows are hidden until a scan fills them. A passport or any
                        // other pick (a pass) uses a single image in uploadFile1_path, hides the
                        // back row and shows the legal-person fields for typing.
                        if ("身份证".equals(value)) {
                            uploadFile1_path = "";
                            uploadFile2_path = "";
                            certType = 1;
                            is_ID_SFZ = true;
                            im_1.setImageDrawable(null);
                            im_2.setImageDrawable(null);
                            ly_legal_name.setVisibility(View.GONE);
                            ly_legal_id_no.setVisibility(View.GONE);
                            rl_identity_card_front.setVisibility(View.VISIBLE);
                            rl_identity_card_back.setVisibility(View.VISIBLE);
                            tv_1.setVisibility(View.VISIBLE);
                            tv_2.setVisibility(View.VISIBLE);
                            tv_1.setText(R.string.identity_card_front_pic);
                            tv_2.setText(R.string.identity_card_back_pic);
                        } else if ("护照".equals(value)) {
                            uploadFile1_path = "";
                            certType = 2;
                            is_ID_SFZ = false;
                            im_1.setImageDrawable(null);
                            im_2.setImageDrawable(null);
                            ly_legal_name.setVisibility(View.VISIBLE);
                            ly_legal_id_no.setVisibility(View.VISIBLE);
                            rl_identity_card_front.setVisibility(View.VISIBLE);
                            rl_identity_card_back.setVisibility(View.GONE);
                            tv_1.setVisibility(View.VISIBLE);
                            tv_1.setText(R.string.passport_pic);
                        } else {
                            uploadFile1_path = "";
                            certType = 3;
                            is_ID_SFZ = false;
                            im_1.setImageDrawable(null);
                            im_2.setImageDrawable(null);
                            ly_legal_name.setVisibility(View.VISIBLE);
                            ly_legal_id_no.setVisibility(View.VISIBLE);
                            rl_identity_card_front.setVisibility(View.VISIBLE);
                            rl_identity_card_back.setVisibility(View.GONE);
                            tv_1.setVisibility(View.VISIBLE);
                            tv_1.setText(R.string.pass_check_pic);
                        }
                        tv_Document_type.setClickable(true);
                        // Offline there is no OCR, so every name, number and image row is shown
                        // whatever document was chosen.
                        if (!NetWorkUtils.isNetworkConnected(AddPersonActivity.this)) {
                            ly_legal_name.setVisibility(View.VISIBLE);
                            ly_legal_id_no.setVisibility(View.VISIBLE);
                            rl_pic.setVisibility(View.VISIBLE);
                            rl_identity_card_front.setVisibility(View.VISIBLE);
                            rl_identity_card_back.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        break;
                }
                // Closing the popup also runs the dismiss listener, which makes all three pickers
                // clickable again.
                window.dismiss();
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(stringAdapter);
        stringAdapter.setData(arrayList2);
        v.isInEditMode();
        window = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        ColorDrawable cd = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(cd);
        window.setAnimationStyle(R.style.take_photo_anim);
        // Anchored at the bottom of the window; textView only supplies the window to attach to.
        window.showAtLocation(textView, Gravity.BOTTOM, 0, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                System.out.println("popWindow消失");
                tv_organization.setClickable(true);
                tv_role.setClickable(true);
                tv_Document_type.setClickable(true);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    /**
     * Server edit of a participant that has a personInfoId. The checks run in order, and the first
     * failing one stops the save with a toast. An enterprise edit without a new license sends a
     * plain request through the no-file presenter, and with a new license the multipart presenter
     * uploads it. Both edits send the stored cert type rather than a newly picked one.
     */
    private void modifyPersonInfo() {
        if (!select_organizate) {
            Toast.makeText(this, "请选择身份类型", Toast.LENGTH_SHORT).show();
        } else if (!select_role) {
            Toast.makeText(this, "请选择角色类型", Toast.LENGTH_SHORT).show();
        } else {
            if (o_type == 2) {
                // initViews does not set select_certType, so an enterprise edit needs the document
                // type picked again before saving.
                if (!select_certType) {
                    Toast.makeText(this, "请选择证件类型", Toast.LENGTH_SHORT).show();
                } else {
                    if ("".equals(ed_company_name.getText().toString())) {
                        Toast.makeText(this, "请填写企业名称", Toast.LENGTH_SHORT).show();
                    } else {
                        if ("".equals(ed_legal_name.getText().toString())) {
                            Toast.makeText(this, "请填写法人姓名", Toast.LENGTH_SHORT).show();
                        } else {
                            if ("".equals(ed_legal_ID_no.getText().toString())) {
                                Toast.makeText(this, "请填写法人证件号", Toast.LENGTH_SHORT).show();
                            } else {
                                if ("".equals(ed_phone.getText().toString())) {
                                    Toast.makeText(this, "请填写手机号", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (!RegularUtils.isPhoneValid(ed_phone.getText().toString())) {
                                        Toast.makeText(this, "请填写有效的手机号", Toast.LENGTH_SHORT).show();
                                    } else {
                                        loadProgressDialog.show();
                                        if ("".equals(uploadBusiLic_path)) {
                                            ModifyParticipatorInfoRequest modifyParticipatorInfoRequest = new ModifyParticipatorInfoRequest("", "", ed_legal_ID_no.getText().toString(), roleInfo.getCertType(), ed_company_name.getText().toString(), "", ed_phone.getText().toString(), ed_legal_name.getText().toString(), roleInfo.getPersonInfoId(), roleInfo.getPersonType() + "", role_identity, uid);
                                            modifyParticipatorInfoNoFilePresenter.modifyParticipator(modifyParticipatorInfoRequest);
                                        } else {
                                            modifyParticipatorInfoPresenter.modifyParticipator(null, null, null, BusiLic(uploadBusiLic_path), ed_company_name.getText().toString(), uid, roleInfo.getPersonInfoId(), role_identity, ed_legal_ID_no.getText().toString(), ed_phone.getText().toString(), ed_legal_name.getText().toString(), "", "", "", roleInfo.getCertType(), o_type + "");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (o_type == 1) {
                if ("".equals(ed_name.getText().toString())) {
                    Toast.makeText(this, "请填写姓名", Toast.LENGTH_SHORT).show();
                } else {
                    if ("".equals(ed_Id_no.getText().toString())) {
                        Toast.makeText(this, "请填写身份证号", Toast.LENGTH_SHORT).show();
                    } else {
                        // Only personal edits check the ID number format with
                        // RegularUtils.isIDCard; conditionalJudgment for new participants has no
                        // such check.
                        if (!RegularUtils.isIDCard(ed_Id_no.getText().toString())) {
                            Toast.makeText(this, "请填写有效的身份证号", Toast.LENGTH_SHORT).show();
                        } else {
                            if ("".equals(ed_phone.getText().toString())) {
                                Toast.makeText(this, "请填写手机号", Toast.LENGTH_SHORT).show();
                            } else {
                                if (!RegularUtils.isPhoneValid(ed_phone.getText().toString())) {
                                    Toast.makeText(this, "请填写有效的手机号", Toast.LENGTH_SHORT).show();
                                } else {
                                    loadProgressDialog.show();
                                    ModifyParticipatorInfoRequest modifyParticipatorInfoRequest = new ModifyParticipatorInfoRequest("", "", ed_Id_no.getText().toString(), roleInfo.getCertType(), "", "", ed_phone.getText().toString(), ed_name.getText().toString(), roleInfo.getPersonInfoId(), roleInfo.getPersonType() + "", role_identity, uid);
                                    modifyParticipatorInfoNoFilePresenter.modifyParticipator(modifyParticipatorInfoRequest);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks a personal participant in this order: type, role, name, ID number, phone presence and
     * format, then both card images. It stops at the first gap and leaves that gap's message in
     * conditionalReminder for the caller's toast. It returns true only when every check passes.
     */
    private boolean conditionalJudgment() {
        if (!select_organizate) {
            conditionalReminder = "请选择组织类型";
            return false;
        } else if (!select_role) {
            conditionalReminder = "请选择角色类型";
            return false;
        } else if ("".equals(ed_name.getText().toString())) {
            conditionalReminder = "请填写姓名";
            return false;
        } else if ("".equals(ed_Id_no.getText().toString())) {
            conditionalReminder = "请填写身份证号";
            return false;
        } else if ("".equals(ed_phone.getText().toString())) {
            conditionalReminder = "请填写手机号";
            return false;
        } else if (!RegularUtils.isPhoneValid(ed_phone.getText().toString())) {
            conditionalReminder = "请填写有效的手机号";
            return false;
        } else if ("".equals(uploadFile1_path) || uploadFile1_path == null) {
            conditionalReminder = getResources().getString(R.string.identity_card_front_pic);
            return false;
        } else if ("".equals(uploadFile2_path) || uploadFile2_path == null) {
            conditionalReminder = getResources().getString(R.string.identity_card_back_pic);
            return false;
        }
        return true;
    }

    /**
     * Enterprise version of conditionalJudgment. It checks type, role, document type, company
     * name, legal name and number, and phone, then the images required by the chosen document.
     */
    private boolean conditionalJudgmentCom() {
        if (!select_organizate) {
            conditionalReminder = "请选择组织类型";
            return false;
        } else if (!select_role) {
            conditionalReminder = "请选择角色类型";
            return false;
        } else if (!select_certType) {
            conditionalReminder = "请选择证件类型";
            return false;
        } else if ("".equals(ed_company_name.getText().toString())) {
            conditionalReminder = "请填写企业名称";
            return false;
        } else if ("".equals(ed_legal_name.getText().toString())) {
            conditionalReminder = "请填写法人姓名";
            return false;
        } else if ("".equals(ed_legal_ID_no.getText().toString())) {
            conditionalReminder = "请填写法人证件号";
            return false;
        } else if ("".equals(ed_phone.getText().toString())) {
            conditionalReminder = "请填写手机号";
            return false;
        } else if (!RegularUtils.isPhoneValid(ed_phone.getText().toString())) {
            conditionalReminder = "请填写有效的手机号";
            return false;
        } else {
            // An ID card needs both sides plus the license. Any other document needs one image
            // plus the license, and the message names that document: certType 2 with no image
            // gives the passport_pic text.
            if (is_ID_SFZ) {
                if ("".equals(uploadFile1_path) || uploadFile1_path == null) {
                    conditionalReminder = getResources().getString(R.string.identity_card_front_pic);
                    return false;
                } else if ("".equals(uploadFile2_path) || uploadFile2_path == null) {
                    conditionalReminder = getResources().getString(R.string.identity_card_back_pic);
                    return false;
                } else if ("".equals(uploadBusiLic_path) || uploadBusiLic_path == null) {
                    conditionalReminder = getResources().getString(R.string.business_license_pic);
                    return false;
                }
            } else {
                if ("".equals(uploadFile1_path) || uploadFile1_path == null) {
                    if (certType == 2) {
                        conditionalReminder = getResources().getString(R.string.passport_pic);
                    } else if (certType == 3) {
                        conditionalReminder = getResources().getString(R.string.pass_check_pic);
                    } else {
                        conditionalReminder = getResources().getString(R.string.identity_card_front_pic);
                    }
                    return false;
                } else if ("".equals(uploadBusiLic_path) || uploadBusiLic_path == null) {
                    conditionalReminder = getResources().getString(R.string.business_license_pic);
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 10, 20 and 30 are camera captures from selectCamera. Each is saved as
        // uploadFile1_path, uploadFile2_path or uploadBusiLic_path, previewed in im_1, im_2 or
        // im_3, and its prompt is hidden. Missing extras count as a cancelled capture, and an
        // IOException from takePhoto leaves the path unchanged.
        if (requestCode == 10) {
            if (data != null && data.getExtras() != null) {
                try {
                    uploadFile1_path = SystemTools.takePhoto(data);
                    Glide.with(this).load(uploadFile1_path).diskCacheStrategy(DiskCacheStrategy.ALL).into(im_1);
                    tv_1.setVisibility(View.GONE);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(), "取消拍照", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 20) {
            if (data != null && data.getExtras() != null) {
                try {
                    uploadFile2_path = SystemTools.takePhoto(data);
                    Glide.with(this).load(uploadFile2_path).diskCacheStrategy(DiskCacheStrategy.ALL).into(im_2);
                    tv_2.setVisibility(View.GONE);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(), "取消拍照", Toast.LENGTH_SHORT).show();
            }
        }


        if (requestCode == 30) {
            if (data != null && data.getExtras() != null) {
                try {
                    uploadBusiLic_path = SystemTools.takePhoto(data);
                    Glide.with(this).load(uploadBusiLic_path).diskCacheStrategy(DiskCacheStrategy.ALL).into(im_3);
                    tv_3.setVisibility(View.GONE);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(), "取消拍照", Toast.LENGTH_SHORT).show();
            }
        }

        // Result codes returned by the ID card scanner
        switch (resultCode) {
            // Only result 1 processes a scan, and dealScanIDCardResult acts only on request codes
            // 100 and 101.
            case 1:
                dealScanIDCardResult(requestCode);
                break;
            case 0:
            case 4:
                UIUtils.showToast(this, "扫描被取消");
                break;
            case 2:
                UIUtils.showToast(this, "相机权限未获得");
                break;
            default:
                UIUtils.showToast(this, "未知结果");
                break;
        }
    }

    private void dealScanIDCardResult(int requestCode) {

        switch (requestCode) {

            case LF_SCAN_ID_CARD_FRONT_REQUEST:
            case LF_SCAN_ID_CARD_BACK_REQUEST:
                dealAutoScanIDCardFrontResult(requestCode);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the recognised card and the card image bytes from ocrViewModel under the scanner's
     * result keys. It decodes the image and hands it to showCardPic, where the user confirms or
     * rescans.
     */
    private void dealAutoScanIDCardFrontResult(int requestCode) {
        LFIDCard lfidCard = (LFIDCard) ocrViewModel.getReturnResult("com.linkface.card.scanResult");
        Object standardCardBitmap = ocrViewModel.getReturnResult("key_standard_card_bitmap");
        byte[] byteArray = standardCardBitmap == null ? null : (byte[]) standardCardBitmap;

        // For 100 (portrait side), sex, birthday and address are stored before confirmation;
        // showCardPic stores them again, together with nation, when the user confirms.
        if (requestCode == 100) {
            String month = lfidCard.getMonth();
            String day = lfidCard.getDay();
            sex = lfidCard.getSex();
            brithday = lfidCard.getYear() + "-" + month + "-" + day;
            address = lfidCard.getAddress();
            showCardPic(lfidCard, "FRONT", BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length));
        } else if (requestCode == 101) {
            showCardPic(lfidCard, "BACK", BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length));
        }
    }

    /**
     * Asks the user to confirm one scanned side. Confirming the emblem side saves the bitmap as
     * the second image and keeps issuing authority and validity. Confirming the portrait side
     * saves the first image and fills name and ID number into the personal fields for o_type 1, or
     * into the legal-person fields otherwise, making those rows visible.
     */
    private void showCardPic(LFIDCard lfidCard, String face, Bitmap bitmap) {
        View v = LayoutInflater.from(this).inflate(R.layout.card_pic_show_layout, null);
        ImageView im_card = v.findViewById(R.id.im_card);
        im_card.setImageBitmap(bitmap);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请确认扫描识别的证照是否清晰、正确?");
        builder.setView(v);
        builder.setPositiveButton("确认使用", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if ("BACK".equals(face)) {
                    im_2.setImageBitmap(bitmap);
                    // The path returned by FileUtil.saveFileType becomes the source that Back
                    // uploads on the next save.
                    uploadFile2_path = FileUtil.saveFileType(bitmap, "2");
                    tv_2.setVisibility(View.GONE);
                    issuingAuthority = lfidCard.getAuthority();
                    validity = lfidCard.getTimelimit();
                } else if ("FRONT".equals(face)) {
                    if (o_type == 1) {
                        ly_name.setVisibility(View.VISIBLE);
                        ly_Id_no.setVisibility(View.VISIBLE);
                        ed_name.setText(lfidCard.getName());
                        ed_Id_no.setText(lfidCard.getNumber());
                        sex = lfidCard.getSex();
                        nation = lfidCard.getNation();
                        // Here the birthday is set to the full date, in the same form as in
                        // dealAutoScanIDCardFrontResult.
                        brithday = lfidCard.getYear() + "-" + lfidCard.getMonth() + "-" + lfidCard.getDay();
                        address = lfidCard.getAddress();
                    } else {
                        ly_legal_name.setVisibility(View.VISIBLE);
                        ly_legal_id_no.setVisibility(View.VISIBLE);
                        ed_legal_name.setText(lfidCard.getName());
                        ed_legal_ID_no.setText(lfidCard.getNumber());
                    }
                    im_1.setImageBitmap(bitmap);
                    uploadFile1_path = FileUtil.saveFileType(bitmap, "1");
                    tv_1.setVisibility(View.GONE);
                }
                dialog.dismiss();
            }
        });
        // Rescanning starts the same side again with a fresh token. Values already stored by
        // dealAutoScanIDCardFrontResult stay until another scan replaces them.
        builder.setNegativeButton("重新扫描", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // toScanIdCardFront scans the emblem side (BACK) and toScanIdCardBack the portrait side (FRONT).
                if ("BACK".equals(face)) {
                    toScanIdCardFront();
                } else if ("FRONT".equals(face)) {
                    toScanIdCardBack();
                }
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
