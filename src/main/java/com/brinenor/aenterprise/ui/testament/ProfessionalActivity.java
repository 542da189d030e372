/*
 * Lets the user pick a witness from the list the server returns for uid, choose one of two witness
 * types, capture a face image, and then register and verify that person for forensicId. Control
 * runs as a chain: a list tap opens the type popup, getCallback starts face capture with request
 * 20, onActivityResult then calls addIdentityInfo or participatorRna, and a passed check opens the
 * recording screen, whose result is passed back to the caller. Between these steps proWitness,
 * witnesstype, personInfoId, busiLicpath, isVerifyContiue and roleInfo carry the state, so each
 * must be set by an earlier step before a later one reads it.
 */
package com.brinenor.aenterprise.ui.testament;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.adapter.ProfessionalWitnessesAdapter;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.RoleInfo;
import com.brinenor.aenterprise.databinding.ProfessioalLayoutBinding;
import com.brinenor.aenterprise.newlinkface.FaceLiveMainActivity;
import com.brinenor.aenterprise.ui.forensics.CamearVideoActivity;
import com.brinenor.aenterprise.ui.response.AddRoleResponse;
import com.brinenor.aenterprise.ui.response.GetlistProWitness;
import com.brinenor.aenterprise.ui.response.ParticipatorRnaResponse;
import com.brinenor.aenterprise.ui.services.AddRoleService;
import com.brinenor.aenterprise.ui.services.GetlistProWitnesstServices;
import com.brinenor.aenterprise.ui.services.ParticipatorRnaService;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.RetrofitMutiPartTool;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.LoadProgressDialog;
import com.brinenor.aenterprise.view.SelfDialog;
import com.brinenor.aenterprise.view.TakePhotoPopWinDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own list-click listener and popup callback, so the adapter reports taps to
 * onClickBuyer and TakePhotoPopWinDialog reports the chosen label to getCallback.
 */
public class ProfessionalActivity extends BaseActivity implements ProfessionalWitnessesAdapter.OnClicBuyerkItem, TakePhotoPopWinDialog.ReturnType {


    private ProfessioalLayoutBinding professioalLayoutBinding;
    /**
     * Sent as the role name in the add-role request; getCallback replaces it with the label the
     * user chose.
     */
    private String witnesstypeName = "常用见证人";//见证人类型名称
    private String witnesstype = "0";//见证人类型编码 0代表常用见证人 3代表常用见证人(代书人)
    private String companyName;
    /**
     * User id of the tapped witness, copied in onClickBuyer and sent with the add-role request.
     */
    private long userId;
    private int forensicId;
    /**
     * Returned by the add-role call and sent by participatorRna; a retry after a failed check
     * reuses the value from the first registration.
     */
    private int personInfoId;
    private String strmobile;
    private String mobile;
    private String sex;
    private String brithday;
    private String address;
    private String nation;
    private String issuingAuthority;
    private String validity;
    private long uid;
    private GetlistProWitness proWitness;
    private List<GetlistProWitness> getlistProWitnesses;
    private ProfessionalWitnessesAdapter professionalWitnessesAdapter;
    /**
     * Path of the face image returned by the face capture screen, uploaded as biometricFile.
     */
    private String busiLicpath;
    /**
     * Local copy of the bundled default image, uploaded in all three file slots of the add-role
     * request.
     */
    private String defaultpath;
    private LoadProgressDialog loadProgressDialog;
    /**
     * When true, the next face capture skips registration and goes straight to participatorRna
     * with the stored personInfoId.
     */
    private boolean isVerifyContiue;//是否继续验证
    /**
     * Request code for the recording screen; onActivityResult matches it to tell that screen's
     * results apart from face capture results.
     */
    private int EVIDENCE_INFO = 10012;//录音录像页面跳转码
    private RoleInfo roleInfo;
    /**
     * Certificate numbers the caller has already added; a witness whose number is in this list is
     * refused.
     */
    private ArrayList<String> listCertNo;
    private List<String> strOutBidItem;//常用见证人类型





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        professioalLayoutBinding = DataBindingUtil.setContentView(this, R.layout.professioal_layout);
        loadProgressDialog=new LoadProgressDialog(this,R.style.MyDialog);
        getlistProWitnesses = new ArrayList<>();
        // Builds the liveness folder under FILE_ABSOULT_path and makes sure it exists before the
        // asset is copied into it.
        String defaultPath = SeverConfig.FILE_ABSOULT_path + File.separator + "liveness" + File.separator;
        FileUtil.checkFileExists(defaultPath);
        String ImageFile = defaultPath + "default.jpg";
        // The asset default.png is copied to default.jpg in that folder, and that path becomes
        // defaultpath.
        FileUtil.CopyAssets(ProfessionalActivity.this, "default.png", ImageFile);
        defaultpath = ImageFile;
        // The adapter holds the same list object that getPersonList fills, so the list must be
        // appended to, not replaced, for the RecyclerView to see new rows.
        professionalWitnessesAdapter = new ProfessionalWitnessesAdapter(getlistProWitnesses, ProfessionalActivity.this);
        professioalLayoutBinding.recyleviewProfessionalWitnesses.setLayoutManager(new LinearLayoutManager(ProfessionalActivity.this, LinearLayoutManager.VERTICAL, false));
        professioalLayoutBinding.recyleviewProfessionalWitnesses.setAdapter(professionalWitnessesAdapter);
        professionalWitnessesAdapter.notifyDataSetChanged();
        professionalWitnessesAdapter.setClickBuyerItem(ProfessionalActivity.this);
        professioalLayoutBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Loads the list using the uid that init reads from the intent extras.
        getPersonList();
    }

    @Override
    protected void init() {
        strOutBidItem=new ArrayList<>();
        // uid and forensicId fall back to 0 when the extras are absent; uid is read as an int and
        // widened to the long field.
        uid=getIntent().getIntExtra("uid",0);
        forensicId=getIntent().getIntExtra("forensicId",0);
        listCertNo=getIntent().getStringArrayListExtra("listCertNo");
    }











    /**
     * 查询已有人员
     */
    public void getPersonList() {
        GetlistProWitnesstServices getlistProWitnesstServices = OkHttpUtils.getJsonInstance().create(GetlistProWitnesstServices.class);
        Call<ArrayList<GetlistProWitness>> ProfessionalWitnessescall = getlistProWitnesstServices.getlistProWitness(uid);
        ProfessionalWitnessescall.enqueue(new Callback<ArrayList<GetlistProWitness>>() {


            @Override
            public void onResponse(Call<ArrayList<GetlistProWitness>> call, Response<ArrayList<GetlistProWitness>> response) {
                // The call is asynchronous; a null body shows the error toast and leaves the list
                // as it was.
                if (response.body() == null) {
                    UIUtils.showToast(ProfessionalActivity.this, StringUtil.printErrorLog(response));
                } else {
                    // Each response is appended, so calling getPersonList a second time would add
                    // the same rows again.
                    getlistProWitnesses.addAll(response.body());
                    professionalWitnessesAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<GetlistProWitness>> call, Throwable t) {
                UIUtils.showErrorToast(ProfessionalActivity.this, t);
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The recording screen ended with 10011, so roleInfo and its matterjson go back to the
        // caller as result 10060.
        if (requestCode == EVIDENCE_INFO && resultCode == 10011) {
            String matterjson = data.getStringExtra("matterjson");
            Intent intent = new Intent();
            intent.putExtra("roleInfo", roleInfo);
            intent.putExtra("matterjson", matterjson);
            setResult(10060, intent);
            finish();
        } else if (requestCode == EVIDENCE_INFO && resultCode == 40012) {
            Intent intent = new Intent();
            intent.putExtra("roleInfo", roleInfo);
            setResult(10011, intent);
            finish();
        } else if (resultCode == 20 && null != data) {
            busiLicpath = data.getExtras().getString("facePath");
            if (new File(busiLicpath).exists()) {
                Log.i("busiLicpath", "文件存在");
                // A retry after a failed check reuses the existing personInfoId; a first attempt
                // registers the person first.
                if (isVerifyContiue) {
                    participatorRna();
                } else {
                    addIdentityInfo();
                }
            } else {
                Log.i("busiLicpath", "文件不存在");
            }

        }

    }

    /**
     * Copies the tapped witness's details into fields before the duplicate check, so those fields
     * change even when the witness is then refused.
     */
    @Override
    public void onClickBuyer(GetlistProWitness getlistProWitness, int position, View view) {
        // Picking another witness drops the retry of the previous one's verification.
        if (proWitness != null && proWitness.getUserId() != getlistProWitness.getUserId()) {
            isVerifyContiue = false;
        }
        proWitness = getlistProWitness;
        strmobile = proWitness.getMobile();
        address = proWitness.getCertAddress();
        companyName = proWitness.getCompanyName();
        userId = proWitness.getUserId();
        // A witness the caller has already added stops here with a toast instead of being offered
        // the type choice.
        if (listCertNo.contains(proWitness.getCertNo())) {
            UIUtils.showToast(this, "该人员已添加");
        } else {
            // These two labels must match the strings getCallback compares exactly, or choosing
            // one does nothing.
            strOutBidItem.clear();
            strOutBidItem.add("常用见证人");
            strOutBidItem.add("常用见证人（代书人）");
            selectProfessionalType(view);
        }
    }

    private void selectProfessionalType(View view) {
        // The popup shows strOutBidItem and reports the chosen label back to getCallback on this
        // activity.
        TakePhotoPopWinDialog takePhotoPopWinAddwitness=new TakePhotoPopWinDialog(this,strOutBidItem,"请选择常用见证人类型",this);
        takePhotoPopWinAddwitness.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    //创建身份信息
    private void addIdentityInfo() {
        // The dialog stays up through this call and is dismissed here on error or later by
        // participatorRna's response.
        loadProgressDialog.show();
        loadProgressDialog.setTvmsg("正在验证");
        String certNo = proWitness.getCertNo();
        String name = proWitness.getName();
        AddRoleService addRoleServices = OkHttpUtils.getJsonInstance().create(AddRoleService.class);
        // Sends defaultpath in all three file slots together with the selected witness's fields,
        // the type set in getCallback and the ids from the intent; the literal 1, "OCR" and
        // SeverConfig.faceVerifySource are passed as they are.
        Call<AddRoleResponse> addRoleResponsecall = addRoleServices.addProfessionalWitnessRole(UpLoadFile(defaultpath, "uploadFile1"), UpLoadFile(defaultpath, "uploadFile2"), UpLoadFile(defaultpath, "uploadBiometric"), uid, forensicId, witnesstypeName, certNo, strmobile, name, sex, brithday, address, 1, nation, validity, issuingAuthority, "OCR", companyName, witnesstype, userId, SeverConfig.faceVerifySource);
        addRoleResponsecall.enqueue(new Callback<AddRoleResponse>() {


            @Override
            public void onResponse(Call<AddRoleResponse> call, Response<AddRoleResponse> response) {

                if (response.body() == null) {
                    loadProgressDialog.dismiss();
                    UIUtils.showToast(ProfessionalActivity.this, StringUtil.printErrorLog(response));
                    return;
                }
                // personInfoId has to be stored before participatorRna runs, because that call
                // sends it.
                personInfoId = response.body().getPersonInfoId();
                participatorRna();


            }

            @Override
            public void onFailure(Call<AddRoleResponse> call, Throwable t) {
                loadProgressDialog.dismiss();
                UIUtils.showErrorToast(ProfessionalActivity.this,t);
            }
        });

    }

    // 身份认证
    private void participatorRna() {

        ParticipatorRnaService participatorRnaService = OkHttpUtils.getJsonInstance().create(ParticipatorRnaService.class);
        // Uploads the captured image at busiLicpath as biometricFile with personInfoId and
        // forensicId; the progress dialog is dismissed on every outcome of this call.
        Call<ParticipatorRnaResponse> participatorRnaResponsecall = participatorRnaService.participatorRna(UpLoadFile(busiLicpath, "biometricFile"), personInfoId, forensicId, true);
        participatorRnaResponsecall.enqueue(new Callback<ParticipatorRnaResponse>() {


            @Override
            public void onResponse(Call<ParticipatorRnaResponse> call, Response<ParticipatorRnaResponse> response) {
                loadProgressDialog.dismiss();
                if (response.body() != null) {
                    String certNo = proWitness.getCertNo();
                    // Besides the local name, the witness name is stored in the static
                    // SeverConfig.witnessName.
                    String witnessName = SeverConfig.witnessName = proWitness.getName();
                    roleInfo = new RoleInfo();
                    roleInfo.setCertNo(certNo);
                    roleInfo.setName(witnessName);
                    roleInfo.setPersonInfoId(personInfoId);
                    roleInfo.setForensicId(forensicId);
                    roleInfo.setWitnessType(witnesstype);
                    String personDID = response.body().getPersonDID();
                    roleInfo.setPersonDid(personDID);
                    // Only result code "2" counts as passed and goes on to recording; any other
                    // value, including null, takes the failure dialog.
                    if ("2".equals(response.body().getRncResultCode())) {
                        UIUtils.showToast(ProfessionalActivity.this, "认证成功");
                        roleInfo.setRncResultCode("2");
                        gotoCameraVideo();
                    } else {
                        final String rncMessage;
                        // Falls back to a fixed retry message when the server sends no result
                        // text.
                        if (StringUtil.isNullOrEmpty(response.body().getRncResult())) {
                            rncMessage = "认证失败，请重新认证。";
                        } else {
                            rncMessage = response.body().getRncResult();
                        }
                        roleInfo.setRncResultCode("0");
                        final SelfDialog selfDialogrenz = new SelfDialog(ProfessionalActivity.this);
                        selfDialogrenz.setTitle("提示");
                        selfDialogrenz.setMessage(rncMessage);
                        // Not cancelable, so the user must choose one of the two buttons.
                        selfDialogrenz.setCancelable(false);
                        selfDialogrenz.setYesOnclickListener("立即认证", new SelfDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                selfDialogrenz.dismiss();
                                // Marks the retry so that the next face capture result goes
                                // straight to participatorRna.
                                isVerifyContiue = true;
                                Intent intent = new Intent(ProfessionalActivity.this, FaceLiveMainActivity.class);
                                intent.putExtra("type", "1");
                                startActivityForResult(intent, 20);
                            }
                        });
                        selfDialogrenz.setNoOnclickListener("稍后认证", new SelfDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                selfDialogrenz.dismiss();
                                // Gives up for now: roleInfo, already marked with rncResultCode
                                // "0", is returned as result 10011 and the screen closes.
                                isVerifyContiue = false;
                                Intent intent1 = new Intent();
                                intent1.putExtra("roleInfo", roleInfo);
                                setResult(10011, intent1);
                                finish();
                            }
                        });
                        selfDialogrenz.show();

                    }

                } else {
                    UIUtils.showToast(ProfessionalActivity.this, StringUtil.printErrorLog(response));

                }


            }

            @Override
            public void onFailure(Call<ParticipatorRnaResponse> call, Throwable t) {
                loadProgressDialog.dismiss();
                UIUtils.showErrorToast(ProfessionalActivity.this,t);

            }
        });


    }


    /**
     * Wraps the file at path as a multipart part named filetype under the file's own name, e.g.
     * (defaultpath, "uploadFile1") gives field uploadFile1 with filename default.jpg; a null path
     * gives a null part.
     */
    private MultipartBody.Part UpLoadFile(String path, String filetype) {
        MultipartBody.Part body = null;
        if (path != null) {
            File file = new File(path);
            RequestBody requestFile = RetrofitMutiPartTool.toRequestBody(file);
            body = MultipartBody.Part.createFormData(filetype, file.getName(), requestFile);
        }
        return body;
    }

    /**
     * 跳转录音录像页面
     */
    private void gotoCameraVideo() {
        // Started with EVIDENCE_INFO so that onActivityResult can route its 10011 or 40012 result;
        // the three false flags are passed as they are.
        Intent intent = new Intent(ProfessionalActivity.this, CamearVideoActivity.class);
        intent.putExtra("eType", "见证录音录像");
        intent.putExtra("forensicId", forensicId);
        intent.putExtra("ishome", false);
        intent.putExtra("iswycz", false);
        intent.putExtra("iswill", false);
        intent.putExtra("roleInfo", roleInfo);
        startActivityForResult(intent, EVIDENCE_INFO);
    }

    @Override
    public void getCallback(int i, String onItemClickString) {
        if ("常用见证人".equals(onItemClickString)) {
            witnesstype = "0";
            witnesstypeName = onItemClickString;
            Intent intent = new Intent(ProfessionalActivity.this, FaceLiveMainActivity.class);
            intent.putExtra("type", "1");
            startActivityForResult(intent, 20);
        } else if ("常用见证人（代书人）".equals(onItemClickString)) {
            witnesstype = "3";
            witnesstypeName = onItemClickString;
            Intent intent = new Intent(ProfessionalActivity.this, FaceLiveMainActivity.class);
            intent.putExtra("type", "1");
            startActivityForResult(intent, 20);
        }
    }
}
