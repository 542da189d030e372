/*
 * Shows the witnesses passed in through "roleInfoList", split into a professional list
 * (witnessType "0" or "3") and an ordinary list, each with its own adapter. Tapping a witness that
 * has no evidence yet starts face capture (request 20). If the witness already has rnc code "2",
 * the captured image is compared against its person DID; otherwise it is sent for real-name
 * verification. Either success opens the recording screen under EVIDENCE_INFO. Witnesses returned
 * by the add screens are appended to the lists, and any result carrying matterjson is sent upward
 * with code 10011 before the screen finishes. The selected witness is kept in fields that the
 * asynchronous callbacks read later, so a new tap overwrites that selection.
 */
package com.brinenor.aenterprise.ui.testament;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.adapter.WitnessesAdapter;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.RoleInfo;
import com.brinenor.aenterprise.databinding.SelectWillLayoutBinding;
import com.brinenor.aenterprise.newlinkface.FaceLiveMainActivity;
import com.brinenor.aenterprise.ui.forensics.CamearVideoActivity;
import com.brinenor.aenterprise.ui.response.ParticipatorRnaResponse;
import com.brinenor.aenterprise.ui.response.VerifyPersonFaceResopnse;
import com.brinenor.aenterprise.ui.services.ParticipatorRnaService;
import com.brinenor.aenterprise.ui.services.VerifyPersonFaceService;
import com.brinenor.aenterprise.util.RetrofitMutiPartTool;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.LoadProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectWitnessesActivity extends BaseActivity implements WitnessesAdapter.OnClicBuyerkItem {
    private SelectWillLayoutBinding selectWillLayoutBinding;
    /**
     * Every witness shown, whichever list it is in. New additions are appended here as well as to
     * their own sub-list.
     */
    private List<RoleInfo> roleInfos;
    /**
     * Witnesses with a witnessType other than "0" or "3", including those with an empty or null
     * type. Backs witnessesAdapter.
     */
    private List<RoleInfo> nomalroleInfos;
    /**
     * Witnesses with witnessType "0" or "3". Backs professionalWitnessesAdapter, and it is the
     * source of the cert numbers sent to ProfessionalActivity.
     */
    private List<RoleInfo> professionalroleInfos;
    private WitnessesAdapter witnessesAdapter;
    private WitnessesAdapter professionalWitnessesAdapter;
    /**
     * Request codes. ADD_INFO and ADD_PROFESSIONAL_INFO are also the result codes their screens
     * send back for a plain addition.
     */
    private int ADD_INFO = 10010;
    private int ADD_PROFESSIONAL_INFO = 10011;
    private int EVIDENCE_INFO = 10012;
    private int uid;
    private int forensicId;
    /**
     * Set once a witness is added on this screen. callbackFinish reports result 10040 only when it
     * is true.
     */
    private boolean addCallBack = false;
    /**
     * The witness currently being handled. onClickBuyer sets it, and so does every add or forward
     * result. Both outgoing results and the recording screen take their value from here.
     */
    private RoleInfo roleInfo;
    /**
     * These fields are copied from the tapped witness in onClickBuyer so that the network
     * callbacks can use them after the UI event is over.
     */
    private int personInfoId;
    private String witnessType;
    private int position;
    private String witnessPersonDID;
    /**
     * Path of the face image returned by the capture screen under the "facePath" extra.
     * participatorRna uploads it.
     */
    private String busiLicpath;
    private LoadProgressDialog loadProgressDialog;
    /**
     * Recorded when capture starts; it decides whether the captured image goes to verifyPersonFace
     * or to participatorRna.
     */
    private boolean isAddWitnessVideoRncResultCode;
    /**
     * Static, so it is shared by every instance. It is set through setWitnessRncCodeItem and
     * called after a successful real-name verification.
     */
    public static OnWitnessRncCodeItem onRncCodeClick;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectWillLayoutBinding = DataBindingUtil.setContentView(this, R.layout.select_will_layout);
        loadProgressDialog = new LoadProgressDialog(this, R.style.MyDialog);

        roleInfos = new ArrayList<>();
        nomalroleInfos = new ArrayList<>();
        professionalroleInfos = new ArrayList<>();
        // The caller must supply "roleInfoList"; addAll on a null list throws
        // NullPointerException.
        List<RoleInfo> list = (List<RoleInfo>) getIntent().getSerializableExtra("roleInfoList");
        roleInfos.addAll(list);
        // Routing example: types ["3", null, "1"] put the first witness in the professional list
        // and the other two in the ordinary list.
        for (int i = 0; i < roleInfos.size(); i++) {
            String witnessType = roleInfos.get(i).getWitnessType();
            if (!StringUtil.isNullOrEmpty(witnessType)) {
                if ("0".equals(witnessType) || "3".equals(witnessType)) {
                    professionalroleInfos.add(roleInfos.get(i));
                } else {
                    nomalroleInfos.add(roleInfos.get(i));
                }
            } else {
                nomalroleInfos.add(roleInfos.get(i));
            }
        }
        // Each adapter keeps its sub-list by reference. Positions reported by a tap are therefore
        // indexes into that adapter's own sub-list.
        professionalWitnessesAdapter = new WitnessesAdapter(professionalroleInfos, this);
        selectWillLayoutBinding.recyleviewProfessionalWitnesses.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        selectWillLayoutBinding.recyleviewProfessionalWitnesses.setAdapter(professionalWitnessesAdapter);
        professionalWitnessesAdapter.notifyDataSetChanged();
        professionalWitnessesAdapter.setClickBuyerItem(this);

        witnessesAdapter = new WitnessesAdapter(nomalroleInfos, this);
        selectWillLayoutBinding.recyleviewWitnesses.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        selectWillLayoutBinding.recyleviewWitnesses.setAdapter(witnessesAdapter);
        witnessesAdapter.notifyDataSetChanged();
        witnessesAdapter.setClickBuyerItem(this);
        selectWillLayoutBinding.relAddWitnesses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AddWitnessesActivity receives only forensicId. It answers with ADD_INFO for a
                // plain addition or 10060 with matterjson.
                Intent intent = new Intent(SelectWitnessesActivity.this, AddWitnessesActivity.class);
                intent.putExtra("forensicId", forensicId);
                startActivityForResult(intent, ADD_INFO);
            }
        });

        selectWillLayoutBinding.relProfessionalWitnesses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gathers the cert numbers of the professional witnesses already listed and passes
                // them to ProfessionalActivity together with forensicId and uid.
                ArrayList<String> listCertNo=new ArrayList<String>();
                for(int i=0;i<professionalroleInfos.size();i++){
                    listCertNo.add(professionalroleInfos.get(i).getCertNo());
                }
                Intent intent = new Intent(SelectWitnessesActivity.this, ProfessionalActivity.class);
                intent.putExtra("forensicId", forensicId);
                intent.putExtra("uid", uid);
                intent.putStringArrayListExtra("listCertNo",listCertNo);
                startActivityForResult(intent, ADD_PROFESSIONAL_INFO);
            }
        });
        selectWillLayoutBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow and the back key both end through callbackFinish, so both return
                // the same result.
                callbackFinish();
            }
        });
    }

    @Override
    protected void init() {
        // Missing extras leave both ids at 0.
        forensicId = getIntent().getIntExtra("forensicId", 0);
        uid = getIntent().getIntExtra("uid", 0);
    }

    @Override
    public void onClickBuyer(RoleInfo roleInfo, int position,String type) {
        this.roleInfo = roleInfo;
        this.position = position;
        personInfoId = roleInfo.getPersonInfoId();
        witnessType = roleInfo.getWitnessType();
        witnessPersonDID = roleInfo.getPersonDid();
        SeverConfig.witnessName = roleInfo.getName();
        List<?> roleEvidences = roleInfo.getRoleEvidences();
        // A witness whose roleEvidences list is non-empty only gets a toast. A null or empty list
        // leads to face capture.
        if (roleEvidences != null) {
            if (roleEvidences.size() > 0) {
                UIUtils.showToast(SelectWitnessesActivity.this, "该人员已添加");
            } else {
                addVideo();
            }
        } else {
            addVideo();
        }

    }

    private void addVideo() {
        // The flag is fixed before capture starts because onActivityResult has no other way to
        // tell which verification path applies.
        if ("2".equals(roleInfo.getRncResultCode())) {
            isAddWitnessVideoRncResultCode=true;
        }else{
            isAddWitnessVideoRncResultCode=false;
        }
        Intent intent = new Intent(SelectWitnessesActivity.this, FaceLiveMainActivity.class);
        intent.putExtra("type", "1");
        // Request code 20 is the one the face-capture branch of onActivityResult matches.
        startActivityForResult(intent, 20);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Plain addition from AddWitnessesActivity: the witness is added to both roleInfos and the
        // ordinary list, and the result is marked for callbackFinish.
        if (requestCode == ADD_INFO && resultCode == ADD_INFO) {
            addCallBack = true;
            roleInfo = (RoleInfo) data.getSerializableExtra("roleInfo");
            roleInfos.add(roleInfo);
            nomalroleInfos.add(roleInfo);
            witnessesAdapter.notifyDataSetChanged();
        } else if (requestCode == ADD_INFO && resultCode == 10060) {
            roleInfo = (RoleInfo) data.getSerializableExtra("roleInfo");
            String matterjson = data.getStringExtra("matterjson");
            Intent intent = new Intent();
            intent.putExtra("roleInfo", roleInfo);
            intent.putExtra("matterjson", matterjson);
            setResult(10011, intent);
            finish();

        }else if (requestCode == ADD_PROFESSIONAL_INFO && resultCode == 10060) {
            roleInfo = (RoleInfo) data.getSerializableExtra("roleInfo");
            String matterjson = data.getStringExtra("matterjson");
            Intent intent = new Intent();
            intent.putExtra("roleInfo", roleInfo);
            intent.putExtra("matterjson", matterjson);
            setResult(10011, intent);
            finish();

        } else if (requestCode == ADD_PROFESSIONAL_INFO && resultCode == ADD_PROFESSIONAL_INFO) {
            addCallBack = true;
            roleInfo = (RoleInfo) data.getSerializableExtra("roleInfo");
            roleInfos.add(roleInfo);
            professionalroleInfos.add(roleInfo);
            professionalWitnessesAdapter.notifyDataSetChanged();
        } else if (requestCode == EVIDENCE_INFO && resultCode == 10011) {
            String matterjson = data.getStringExtra("matterjson");
            Intent intent = new Intent();
            intent.putExtra("roleInfo", roleInfo);
            intent.putExtra("matterjson", matterjson);
            setResult(10011, intent);
            finish();
        }else if (requestCode == 20) {//人脸动载完后的回调
            if (data != null) {

                busiLicpath = data.getExtras().getString("facePath");///拿到的文件地址
                if (isAddWitnessVideoRncResultCode) {//此证人已认证，直接比对人脸
                    verifyPersonFace(busiLicpath, witnessPersonDID);
                }else{
                    // The real-name path goes ahead only if the captured file exists. Otherwise
                    // the step is only logged and the progress dialog is never shown.
                    File file = new File(busiLicpath);
                    if (file.exists()) {

                        Log.i("busiLicpath", "文件存证");
                        loadProgressDialog.show();
                        loadProgressDialog.setTvmsg("验证中...");
                        participatorRna();
                    } else {
                        Log.i("busiLicpath", "文件不存证");
                    }
                }

            }
        }
    }

    private void participatorRna() {
        // Uploads the image at busiLicpath as the multipart part "biometricFile", together with
        // personInfoId, forensicId and true.
        OkHttpUtils.getJsonInstance().create(ParticipatorRnaService.class)
                .participatorRna(RetrofitMutiPartTool.UpLoadFile(busiLicpath,"biometricFile"), personInfoId,
                        forensicId,true)
                .enqueue(new Callback<ParticipatorRnaResponse>() {
                    @Override
                    public void onResponse(Call<ParticipatorRnaResponse> call, Response<ParticipatorRnaResponse> response) {
                        loadProgressDialog.dismiss();
                        if (response.body() != null) {
                            // The list is chosen again by witnessType, so position indexes the
                            // same sub-list the tap came from. roleInfo is put back at that index
                            // and only that row is refreshed. This happens before the result code
                            // is checked.
                            if ("0".equals(witnessType) || "3".equals(witnessType)) {
                                professionalroleInfos.remove(position);
                                professionalroleInfos.add(position, roleInfo);
                                professionalWitnessesAdapter.notifyItemChanged(position);
                            } else {
                                nomalroleInfos.remove(position);
                                nomalroleInfos.add(position, roleInfo);
                                witnessesAdapter.notifyItemChanged(position);

                            }
                            // On code "2" the witness is marked verified. The static listener
                            // receives "2", personInfoId and the DID from the response, and the
                            // recording screen opens. Any other code shows the server's message
                            // and sets the code to "0".
                            if ("2".equals(response.body().getRncResultCode())) {
                                UIUtils.showToast(SelectWitnessesActivity.this, "认证成功");
                                roleInfo.setRncResultCode("2");
                                onRncCodeClick.onWitnessRncCode("2",personInfoId,response.body().getPersonDID());
                                Intent intent = new Intent(SelectWitnessesActivity.this, CamearVideoActivity.class);
                                intent.putExtra("eType", "见证录音录像");
                                intent.putExtra("forensicId", forensicId);
                                intent.putExtra("ishome", false);
                                intent.putExtra("iswycz", false);
                                intent.putExtra("iswill", false);
                                intent.putExtra("roleInfo", roleInfo);
                                startActivityForResult(intent, EVIDENCE_INFO);
                            } else {
                                UIUtils.showToast(SelectWitnessesActivity.this, response.body().getRncResult());
                                roleInfo.setRncResultCode("0");
                            }
                        } else {
                            UIUtils.showToast(SelectWitnessesActivity.this, StringUtil.printErrorLog(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<ParticipatorRnaResponse> call, Throwable t) {
                        loadProgressDialog.dismiss();
                        UIUtils.showErrorToast(SelectWitnessesActivity.this, t);
                    }
                });
    }

    //人员信息验证接口
    public void verifyPersonFace(String facePath, String witnessPersonDID) {
        // Compares the image with the stored DID, passing SeverConfig.faceVerifySource, 0L and
        // null. retCode 0 opens the same recording screen as a fresh verification but leaves the
        // lists and the listener unchanged; any other retCode shows getRetMsg.
        loadProgressDialog.show();
        loadProgressDialog.setTvmsg("验证中");
        OkHttpUtils.getJsonInstance().create(VerifyPersonFaceService.class)
                .verifyPersonFace(RetrofitMutiPartTool.UpLoadFile(facePath,"biometricFile"), witnessPersonDID, SeverConfig.faceVerifySource, 0L, null)
                .enqueue(new Callback<VerifyPersonFaceResopnse>() {
                    @Override
                    public void onResponse(Call<VerifyPersonFaceResopnse> call, Response<VerifyPersonFaceResopnse> response) {
                        loadProgressDialog.dismiss();
                        if (response.body() != null) {
                            if (response.body().getRetCode() == 0) {
                                Intent intent = new Intent(SelectWitnessesActivity.this, CamearVideoActivity.class);
                                intent.putExtra("eType", "见证录音录像");
                                intent.putExtra("forensicId", forensicId);
                                intent.putExtra("ishome", false);
                                intent.putExtra("iswycz", false);
                                intent.putExtra("iswill", false);
                                intent.putExtra("roleInfo", roleInfo);
                                startActivityForResult(intent, EVIDENCE_INFO);
                            }else{
                                UIUtils.showToast(SelectWitnessesActivity.this, response.body().getRetMsg());
                            }
                        } else {
                            UIUtils.showToast(SelectWitnessesActivity.this, StringUtil.printErrorLog(response));
                        }

                    }

                    @Override
                    public void onFailure(Call<VerifyPersonFaceResopnse> call, Throwable t) {
                        loadProgressDialog.dismiss();
                        UIUtils.showErrorToast(SelectWitnessesActivity.this, t);
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (repeat count 0) is handled. Returning true stops super from
        // finishing the activity a second time; repeats of a held key fall through to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            callbackFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void callbackFinish() {
        // When nothing was added, no result is set, so the caller receives the platform default of
        // RESULT_CANCELED.
        if (addCallBack) {
            Intent intent = new Intent();
            intent.putExtra("roleInfo", roleInfo);
            setResult(10040, intent);
        }
        finish();
    }


    /**
     * Callback that SelectWitnessesActivity uses to report a witness's new rnc code, personInfoId
     * and person DID after real-name verification.
     */
    public interface OnWitnessRncCodeItem{
        void onWitnessRncCode(String witnessRncCode,int id,String personDid);
    }
    /**
     * This replaces the static listener for all instances. The verification callback calls it
     * directly, so it must be registered before any verification succeeds.
     */
    public static void setWitnessRncCodeItem(OnWitnessRncCodeItem onClickItem){
        onRncCodeClick=onClickItem;
    }
}
