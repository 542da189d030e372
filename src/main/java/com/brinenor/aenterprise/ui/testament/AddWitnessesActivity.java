/*
 * Collects a witness's identity details for one forensic record and registers that witness with
 * the server. The details come from manual entry, from Tencent OCR of both ID card sides, from a
 * gallery photo sent to the server's ID card service, or from a server lookup by ID number. On
 * confirm, face liveness runs, and the returned face image is uploaded with both card images
 * through addWitnessRole and then participatorRna. A "2" result opens the video recording screen;
 * any other result offers a new face check or a later one. Fields are shared across these async
 * steps: image paths, personInfoId, roleInfo and the isVerifyContiue flag that routes the next
 * face result.
 */
package com.brinenor.aenterprise.ui.testament;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.RoleInfo;
import com.brinenor.aenterprise.databinding.AddWitnessesLayoutBinding;
import com.brinenor.aenterprise.newlinkface.FaceLiveMainActivity;
import com.brinenor.aenterprise.ui.forensics.CamearVideoActivity;
import com.brinenor.aenterprise.ui.response.AddRoleResponse;
import com.brinenor.aenterprise.ui.response.IdcardInfoResponse;
import com.brinenor.aenterprise.ui.response.IdcardResponse;
import com.brinenor.aenterprise.ui.response.ParticipatorRnaResponse;
import com.brinenor.aenterprise.ui.services.AddRoleService;
import com.brinenor.aenterprise.ui.services.IDcardInfoService;
import com.brinenor.aenterprise.ui.services.IdcardService;
import com.brinenor.aenterprise.ui.services.ParticipatorRnaService;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.RetrofitMutiPartTool;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.TencentOcrAuthSign;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.LoadProgressDialog;
import com.brinenor.aenterprise.view.SelfDialog;
import com.brinenor.aenterprise.view.TakePhotoPopWinDialog;
import com.webank.mbank.ocr.net.EXIDCardResult;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both popup choices (getCallback) and Tencent OCR results (callOcrData) come back to this
 * activity through the interfaces it implements.
 */
public class AddWitnessesActivity extends BaseActivity implements TakePhotoPopWinDialog.ReturnType, TencentOcrAuthSign.CallTencentOCRData {
    private List<String> strItem;
    /**
     * Tells which card side a gallery photo belongs to; the front and back image click handlers
     * set it before opening the source popup.
     */
    private boolean isFront;
    private long uid;
    /**
     * Path of the face image returned by the liveness screen; it is uploaded as uploadBiometric
     * when the role is added and as biometricFile during verification.
     */
    private String busiLicpath;
    /**
     * While the front path is empty, typing an 18-character ID number triggers a server lookup;
     * once a front image is chosen or OCR fills it, the lookup is skipped.
     */
    private String ocrFrontpath;
    private String ocrBackpath;
    private String mobile;
    private String sex;
    private String role_identity;
    /**
     * Server id of the added witness, taken from the addWitnessRole response; participatorRna and
     * roleInfo depend on it.
     */
    private int personInfoId;
    /**
     * Read from the launching intent in init, defaulting to 0 when the extra is absent.
     */
    private int forensicId;
    private String address;
    private AddWitnessesLayoutBinding witnessesLayoutBinding;
    private LoadProgressDialog loadProgressDialog;
    /**
     * Sent to participatorRna; addIdentityInfo recomputes it on every submit from whether default
     * images had to be used.
     */
    private boolean ignoreFr;
    private String brithday;
    /**
     * witnessType and witnessName change together in getCallback: "1" goes with the plain witness
     * label and "2" with the witness-plus-scribe label.
     */
    private String witnessType = "1";
    private String witnessName = "见证人";
    /**
     * Built only after a participatorRna response; it is then passed to the video screen and
     * returned to the caller on every exit path that sets a result.
     */
    private RoleInfo roleInfo;
    /**
     * Request code for the gallery picker; onActivityResult checks it before the EVIDENCE_INFO
     * codes.
     */
    private int PICTURE = 11;
    private String nation;
    private String validity;
    private String issuingAuthority;
    /**
     * Placeholder image uploaded in place of any card side the user did not supply.
     */
    private String defaultpath;
    TimePickerView pvTime;
    /**
     * Shared by the sex and witness-type popups; each caller clears and refills it, so only the
     * current popup's two options are shown.
     */
    private List<String> strOutBidItem;//外部调用List
    private TencentOcrAuthSign tencentOcrAuthSign;
    /**
     * When true, the next face result goes straight to participatorRna and reuses the existing
     * personInfoId instead of adding the witness again.
     */
    private boolean isVerifyContiue;
    /**
     * Request code for the video screen; its result codes 10011 and 40012 are translated into this
     * activity's own result.
     */
    private int EVIDENCE_INFO = 10012;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        witnessesLayoutBinding = DataBindingUtil.setContentView(this, R.layout.add_witnesses_layout);
        loadProgressDialog = new LoadProgressDialog(this, R.style.MyDialog);
        //提前创建一个默认图片
        String defaultpathFile = SeverConfig.FILE_ABSOULT_path + File.separator + "liveness" + File.separator;
        FileUtil.checkFileExists(defaultpathFile);
        // The asset default.png is copied to default.jpg inside a liveness folder, so a real file
        // exists to upload when a card side is missing.
        String defaultpath_ = defaultpathFile + "default.jpg";
        FileUtil.CopyAssets(AddWitnessesActivity.this, "default.png", defaultpath_);
        defaultpath = defaultpath_;
        witnessesLayoutBinding.tvWitnessesType.setText("见证人");
        witnessesLayoutBinding.edTvbrithday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pvTime is built later in onCreate, but a click can only happen after onCreate
                // returns, so it is already set by then.
                pvTime.show(witnessesLayoutBinding.edTvbrithday);
            }
        });
        witnessesLayoutBinding.edTvsex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first keeps repeated taps from stacking duplicate options in the shared
                // list.
                strOutBidItem.clear();
                strOutBidItem.add("男");
                strOutBidItem.add("女");
                selectSex();
            }
        });
        witnessesLayoutBinding.imagefont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the popup so that a later gallery result is stored as the front image
                // and sent for number recognition.
                isFront = true;
                showPopFormBottom(witnessesLayoutBinding.imagefont);
            }
        });

        witnessesLayoutBinding.imageback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFront = false;
                showPopFormBottom(witnessesLayoutBinding.imageback);
            }
        });
        witnessesLayoutBinding.rlScode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectWitnessType();
            }
        });
        witnessesLayoutBinding.edTvidcardnumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The lookup fires when the text reaches exactly 18 characters. OCR and getCertNo
                // set the image path before writing the number, so their own setText calls do not
                // start a second lookup.
                if (s.length() == 18) {
                    if (StringUtil.isNullOrEmpty(ocrFrontpath)) {//选择证件照时，调用这里身份证获取时间，性别，住址不调用此

                        getIdCardInfo();

                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        witnessesLayoutBinding.sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the name being non-empty and the ID length being exactly 18 are checked;
                // the digits themselves are not validated here.
                String cardNumber = witnessesLayoutBinding.edTvidcardnumber.getText().toString();
                if (StringUtil.isNullOrEmpty(witnessesLayoutBinding.tvUsername.getText().toString())) {
                    UIUtils.showToast(AddWitnessesActivity.this, "请输入姓名");
                } else if (cardNumber.length() != 18) {
                    UIUtils.showToast(AddWitnessesActivity.this, "请输入有效身份证号码");
                } else {//合法情况下人脸识别
                    // Type "1" and request code 20 are also used by the retry path in
                    // participatorRna, so both face checks return through the same result branch.
                    Intent intent = new Intent(AddWitnessesActivity.this, FaceLiveMainActivity.class);
                    intent.putExtra("type", "1");
                    startActivityForResult(intent, 20);
                }


            }
        });

        witnessesLayoutBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar is lenient, so day 0 of January 1900 resolves to the last day of December 1899,
        // and that becomes the earliest selectable date.
        startDate.set(1900, 0, 0);
        Calendar endDate = Calendar.getInstance();
        // Sets the upper bound to today's date, so no birthday in the future can be picked.
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));

        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                witnessesLayoutBinding.edTvbrithday.setText(getTimes(date));

            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", "时", "", "")
                .isCenterLabel(true)
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(21)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();
    }

    /**
     * 选择性别
     */
    private void selectSex() {
        TakePhotoPopWinDialog popWins = new TakePhotoPopWinDialog(AddWitnessesActivity.this, strOutBidItem, "请选择性别", this);
        popWins.showAtLocation((View) this.findViewById(R.id.ed_tvsex),
                Gravity.CENTER, 0, 0);

    }

    /**
     * 选择见证人类型
     */
    private void selectWitnessType() {
        strOutBidItem.clear();
        strOutBidItem.add("见证人");
        strOutBidItem.add("见证人(代书人)");
        TakePhotoPopWinDialog popWins = new TakePhotoPopWinDialog(AddWitnessesActivity.this, strOutBidItem, "请选择类型", this);
        popWins.showAtLocation((View) this.findViewById(R.id.rl_scode),
                Gravity.CENTER, 0, 0);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A -1 result code is RESULT_OK. The picked image's file path is read from the MediaStore
        // DATA column of the first cursor row.
        if (requestCode == PICTURE && resultCode == -1 && data != null) {
            Uri uri = data.getData();
            ContentResolver resolver = getContentResolver();
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = resolver.query(uri, proj, null, null, null);
            cursor.moveToFirst();
            final String path = cursor.getString(cursor
                    .getColumnIndex(proj[0]));
            // Only a front image is sent to getCertNo; a back image is just displayed and kept for
            // upload.
            if (isFront) {
                ocrFrontpath = path;
                Glide.with(AddWitnessesActivity.this).load(ocrFrontpath).into(witnessesLayoutBinding.imagefont);
                //身份证号
                getCertNo();
            } else {
                ocrBackpath = path;
                Glide.with(AddWitnessesActivity.this).load(ocrBackpath).into(witnessesLayoutBinding.imageback);
            }
        } else if (requestCode == EVIDENCE_INFO && resultCode == 10011) {//参与人信息录入
            String matterjson = data.getStringExtra("matterjson");
            Intent intent = new Intent();
            intent.putExtra("roleInfo", roleInfo);
            intent.putExtra("matterjson", matterjson);
            setResult(10060, intent);
            finish();

        } else if (requestCode == EVIDENCE_INFO && resultCode == 40012) {
            Intent intent = new Intent();
            intent.putExtra("roleInfo", roleInfo);
            setResult(10010, intent);
            finish();
        } else {
            // Every other result, including those from the face screen, is dispatched on
            // resultCode alone; code 20 carries the face image path.
            switch (resultCode) {
                case 0:
                    UIUtils.showToast(this, "扫描被取消");
                    break;
                case 1:
                    break;
                case 2:
                    UIUtils.showToast(this, "相机权限未获得");
                    break;
                case 4:
                    UIUtils.showToast(this, "扫描被取消");
                    break;
                case 20: // 人脸识别返回
                    if (data != null) {
                        // The face screen returns its captured image path in the facePath extra;
                        // the next step runs only if that file exists.
                        busiLicpath = data.getExtras().getString("facePath");
                        File file = new File(busiLicpath);
                        if (file.exists()) {
                            Log.i("busiLicpath", "文件公证");
                            // If the first verification already failed and the user chose to
                            // retry, the witness exists on the server, so only verification is
                            // repeated.
                            if (isVerifyContiue) {//是续行人脸识别
                                loadProgressDialog.show();
                                loadProgressDialog.setTvmsg("认证中...");
                                participatorRna();
                            } else {
                                addIdentityInfo();//生成见证人信息
                            }
                        } else {
                            Log.i("busiLicpath", "文件不公证");
                        }

                    }
                    break;
                default:
                    UIUtils.showToast(this, "未知结果");
                    break;


            }
        }

    }
    //开启腾讯OCR识别证件获取信息
    private void startTencentOcr() {
        // A new OCR helper is created for each scan, and the callback is registered before
        // startOcr so results reach callOcrData.
        tencentOcrAuthSign = new TencentOcrAuthSign(AddWitnessesActivity.this);
        tencentOcrAuthSign.setCallOcrData(AddWitnessesActivity.this);
        tencentOcrAuthSign.startOcr();

    }
    /**
     * 腾讯OCR识别并赋值
     */
    @Override
    public void callOcrData(EXIDCardResult result) {
        try {
            byte[] frontBitmapData = Base64.decode(result.frontCrop, Base64.DEFAULT);
            Bitmap frontCrop = BitmapFactory.decodeByteArray(frontBitmapData, 0, frontBitmapData.length);
            byte[] backBitmapData = Base64.decode(result.backCrop, Base64.DEFAULT);
            Bitmap backCrop = BitmapFactory.decodeByteArray(backBitmapData, 0, backBitmapData.length);

            // Assigned before the number is written below, so the text watcher sees a front path
            // and skips the server lookup.
            ocrFrontpath = result.frontFullImageSrc;
            witnessesLayoutBinding.imagefont.setImageBitmap(frontCrop);
            String name = result.name;
            String number = result.cardNum;
            sex = result.sex;
            brithday = result.birth;//出生日期
            address = result.address;
            nation = result.nation;//民族
            witnessesLayoutBinding.tvUsername.setText(name);
            witnessesLayoutBinding.edTvidcardnumber.setText(number);
            witnessesLayoutBinding.edTvsex.setText(sex);
            witnessesLayoutBinding.edTvbrithday.setText(brithday);
            witnessesLayoutBinding.edIdcardaddress.setText(address);
            ocrBackpath = result.backFullImageSrc;
            witnessesLayoutBinding.imageback.setImageBitmap(backCrop);
            // The validity date is stored for the addWitnessRole request and is not shown in the
            // form.
            validity = result.validDate;//有效期
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 时间选择结果返回
     *
     * @param date
     * @return
     */
    private String getTimes(Date date) {//可根据需要自行截取数据显示
        // Example: a pick of 3 May 1990 becomes "1990-05-03", which is the text placed in the
        // birthday field.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    protected void init() {
        // Both lists are created here, and the sex, type and source popups depend on them being
        // non-null.
        strOutBidItem = new ArrayList<>();
        strItem = new ArrayList<>();
        strItem.add("拍照");
        strItem.add("相册");
        forensicId = getIntent().getIntExtra("forensicId", 0);
        // The stored uid is kept as a string preference and parsed to a long for the role request.
        uid = Long.parseLong(SharedPreferencesUtils.getParam(this, "uid", "").toString());


    }


    public void showPopFormBottom(View view) {//选择拍照还是相册
        // Picking "拍照" starts OCR and picking "相册" opens the gallery; both choices come back
        // through getCallback.
        TakePhotoPopWinDialog popWins = new TakePhotoPopWinDialog(AddWitnessesActivity.this, strItem, "选择方式", this);
        popWins.showAtLocation(view,
                Gravity.CENTER, 0, 0);

    }

    /**
     * 添加见证人角色
     */
    private void addIdentityInfo() {
        // The progress dialog stays open on success; participatorRna's response dismisses it.
        loadProgressDialog.show();
        loadProgressDialog.setTvmsg("正在验证");
        // ignoreFr is set when either image falls back to the default picture.
        if (StringUtil.isNullOrEmpty(ocrFrontpath)) {//未选择证件照时使用默认图片
            ocrFrontpath = defaultpath;
            ignoreFr = true;

        } else {
            ignoreFr = false;
        }
        if (StringUtil.isNullOrEmpty(ocrBackpath)) {
            ocrBackpath = defaultpath;
            ignoreFr = true;
        }
        OkHttpUtils.getJsonInstance().create(AddRoleService.class).addWitnessRole(
                UpLoadFile(ocrFrontpath, "uploadFile1"),
                UpLoadFile(ocrBackpath, "uploadFile2"),
                UpLoadFile(busiLicpath, "uploadBiometric"),
                uid,
                forensicId,
                witnessName,
                witnessesLayoutBinding.edTvidcardnumber.getText().toString(),
                witnessesLayoutBinding.edTvphone.getText().toString(),
                witnessesLayoutBinding.tvUsername.getText().toString(),
                witnessesLayoutBinding.edTvsex.getText().toString(),
                witnessesLayoutBinding.edTvbrithday.getText().toString(),
                witnessesLayoutBinding.edIdcardaddress.getText().toString(),
                witnessesLayoutBinding.edAddress.getText().toString(),
                1,
                nation,
                validity,
                issuingAuthority,
                "OCR",
                witnessesLayoutBinding.edWorkunits.getText().toString(),
                witnessType,
                SeverConfig.faceVerifySource)
                .enqueue(new Callback<AddRoleResponse>() {
                    @Override
                    public void onResponse(Call<AddRoleResponse> call, Response<AddRoleResponse> response) {
                        // On an empty body the progress dialog is dismissed and the error shown.
                        if (null != response.body()) {
                            // The returned id must be stored before participatorRna runs, because
                            // that request sends it.
                            personInfoId = response.body().getPersonInfoId();
                            //实名认证
                            participatorRna();


                        } else {
                            loadProgressDialog.dismiss();
                            UIUtils.showToast(AddWitnessesActivity.this, StringUtil.printErrorLog(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<AddRoleResponse> call, Throwable t) {
                        loadProgressDialog.dismiss();
                        UIUtils.showErrorToast(AddWitnessesActivity.this, t);
                    }
                });
    }

    /**
     * 构造UploadFile
     *
     * @param filepath
     * @return
     */
    private MultipartBody.Part UpLoadFile(String filepath, String pic) {

        // A null path gives a null part. Otherwise the part uses the given form field name and the
        // file's own name.
        MultipartBody.Part uploadFile = null;
        if (filepath != null) {
            File file = new File(filepath);
            RequestBody requestBody = RetrofitMutiPartTool.toRequestBody(file);
            uploadFile = MultipartBody.Part.createFormData(pic, file.getName(), requestBody);
        }
        return uploadFile;
    }

    /**
     * 参与人认证
     */
    private void participatorRna() {
        // Verifies the witness using the face image, the stored personInfoId and forensicId, and
        // ignoreFr. It is the last step of both the first submit and each retry, so the dialog is
        // dismissed here in every outcome.
        OkHttpUtils.getJsonInstance().create(ParticipatorRnaService.class)
                .participatorRna(
                        UpLoadFile(busiLicpath, "biometricFile"),
                        personInfoId,
                        forensicId,
                        ignoreFr)
                .enqueue(new Callback<ParticipatorRnaResponse>() {
                    @Override
                    public void onResponse(Call<ParticipatorRnaResponse> call, Response<ParticipatorRnaResponse> response) {
                        loadProgressDialog.dismiss();
                        if (null != response.body()) {
                            // The name is also kept in the static SeverConfig.witnessName, so it
                            // stays visible outside this activity after it finishes.
                            SeverConfig.witnessName = witnessesLayoutBinding.tvUsername.getText().toString();
                            // The ID number is masked with idHandle before it goes into roleInfo.
                            String certNo = idHandle(witnessesLayoutBinding.edTvidcardnumber.getText().toString());
                            roleInfo = new RoleInfo();
                            roleInfo.setCertNo(certNo);
                            roleInfo.setName(SeverConfig.witnessName);
                            roleInfo.setPersonInfoId(personInfoId);
                            roleInfo.setWitnessType(witnessType);
                            roleInfo.setForensicId(forensicId);
                            roleInfo.setPersonDid(response.body().getPersonDID());

                            // Only the exact string "2" counts as success; any other code, null
                            // included, is stored as "0" and leads to the retry dialog.
                            if ("2".equals(response.body().getRncResultCode())) {
                                UIUtils.showToast(AddWitnessesActivity.this, "认证成功");
                                //取证人认证成功，下一步视频录音
                                roleInfo.setRncResultCode("2");
                                gotoCameraVideo();
                            } else {
                                roleInfo.setRncResultCode("0");
                                // An empty server message is replaced with a fixed prompt asking
                                // the user to verify again.
                                String message = StringUtil.isNullOrEmpty(response.body().getRncResult()) ? "认证失败，请重新认证。" : response.body().getRncResult();
                                SelfDialog selfDialogrenz = new SelfDialog(AddWitnessesActivity.this);
                                selfDialogrenz.setTitle("提示");
                                selfDialogrenz.setMessage(message);
                                // The dialog cannot be cancelled, so the user must choose to retry
                                // now or later.
                                selfDialogrenz.setCancelable(false);
                                selfDialogrenz.setYesOnclickListener("立即认证", new SelfDialog.onYesOnclickListener() {
                                    @Override
                                    public void onYesClick() {
                                        selfDialogrenz.dismiss();
                                        // Routes the next face result to participatorRna only, so
                                        // the witness is not added a second time.
                                        isVerifyContiue = true;//判断下步状态
                                        //立即认证
                                        Intent intent = new Intent(AddWitnessesActivity.this, FaceLiveMainActivity.class);
                                        intent.putExtra("type", "1");
                                        startActivityForResult(intent, 20);
                                    }
                                });
                                selfDialogrenz.setNoOnclickListener("稍后认证", new SelfDialog.onNoOnclickListener() {
                                    @Override
                                    public void onNoClick() {
                                        selfDialogrenz.dismiss();
                                        // Choosing "later" returns the unverified roleInfo with
                                        // code 10010 and closes this screen.
                                        isVerifyContiue = false;//判断下步状态
                                        Intent intent = new Intent();
                                        intent.putExtra("roleInfo", roleInfo);
                                        setResult(10010, intent);
                                        finish();
                                    }
                                });
                                selfDialogrenz.show();
                            }
                        } else {


                            UIUtils.showToast(AddWitnessesActivity.this, StringUtil.printErrorLog(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<ParticipatorRnaResponse> call, Throwable t) {
                        loadProgressDialog.dismiss();
                        UIUtils.showErrorToast(AddWitnessesActivity.this, t);
                    }
                });
    }

    /**
     * 证件中间隐藏处理
     *
     * @param cardNumber
     * @return
     */
    public static String idHandle(String cardNumber) {
        // Each word character with at least three word characters before it and four after it is
        // replaced. Example: "123456789012345678" becomes "123***********5678", keeping the first
        // 3 and last 4 characters and masking the 11 in between.
        String regex = "(?<=\\w{3})\\w(?=\\w{4})";  //利用环视
        return cardNumber.replaceAll(regex, "*");
    }

    /**
     * 根据身份证获取信息
     */
    private void getIdCardInfo() {
        // An empty number ends the lookup early. On success, birthday and gender are filled in,
        // and the province is written into the ID address field.
        String idcard = witnessesLayoutBinding.edTvidcardnumber.getText().toString();
        if (StringUtil.isNullOrEmpty(idcard)) {
            return;
        }
        OkHttpUtils.getJsonInstance().create(IDcardInfoService.class)
                .getIDcardInfo(idcard)
                .enqueue(new Callback<IdcardInfoResponse>() {
                    @Override
                    public void onResponse(Call<IdcardInfoResponse> call,
                                           Response<IdcardInfoResponse> response) {
                        if (null != response.body()) {
                            String birthdayFormat = response.body().getBirthdayFormat();
                            witnessesLayoutBinding.edTvbrithday.setText(birthdayFormat);
                            String gender = response.body().getGender();
                            witnessesLayoutBinding.edTvsex.setText(gender);
                            String province = response.body().getProvince();

                            witnessesLayoutBinding.edIdcardaddress.setText(province);

                        } else {
                            UIUtils.showToast(AddWitnessesActivity.this,
                                    StringUtil.printErrorLog(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<IdcardInfoResponse> call, Throwable t) {
                        UIUtils.showErrorToast(AddWitnessesActivity.this, t);
                    }
                });
    }

    /**
     * 弹窗选择结果返回
     *
     * @param i
     * @param result
     */
    @Override
    public void getCallback(int i, String result) {
        // One callback serves all three popups, so it matches on the option text and ignores the
        // index. Each option text is unique across the popups.
        if ("见证人".equals(result)) {
            witnessType = "1";
            witnessName = result;
            witnessesLayoutBinding.tvWitnessesType.setText(result);
        } else if ("见证人(代书人)".equals(result)) {
            witnessType = "2";
            witnessName = result;
            witnessesLayoutBinding.tvWitnessesType.setText(result);
        } else if ("男".equals(result)) {
            sex = "男";
            witnessesLayoutBinding.edTvsex.setText(sex);

        } else if ("女".equals(result)) {
            sex = "女";
            witnessesLayoutBinding.edTvsex.setText(sex);
        } else if ("拍照".equals(result)) {
            // OCR runs the same way for either side, because one scan fills both the front and the
            // back fields.
            if (isFront) {
                //拍照
                startTencentOcr();

            } else {
                //拍照
                startTencentOcr();
            }

        } else if ("相册".equals(result)) {
            //相册
            selectPicture();
        }
    }

    /**
     * 从图库里面选择照片
     */
    private void selectPicture() {
        // 激活系统图库，选择一张图片
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // 开启一个带有返回值的Activity，请求码为PICTURE
        startActivityForResult(intent, PICTURE);
    }

    /**
     * 根据身份证照片获取身份证号
     */
    private void getCertNo() {
        // Sends the front image to the server's ID card service. A retCode of 0 fills the name,
        // number and card address, and any other code shows the server's message.
        loadProgressDialog.show();
        loadProgressDialog.setTvmsg("识别中");
        OkHttpUtils.getJsonInstance().create(IdcardService.class).idcard(
                UpLoadFile(ocrFrontpath, "idcardFile"))
                .enqueue(new Callback<IdcardResponse>() {
                    @Override
                    public void onResponse(Call<IdcardResponse> call, Response<IdcardResponse> response) {
                        loadProgressDialog.dismiss();
                        if (response.body() != null) {
                            if (response.body().getRetCode() == 0) {
                                String name = response.body().getData().getName();
                                String number = response.body().getData().getNumber();
                                String cardAddress = response.body().getData().getCardAddress();
                                response.body().getData().getCardRecognizeId();
                                witnessesLayoutBinding.tvUsername.setText(name);
                                // The front path is already set at this point, so this setText
                                // does not start the number lookup.
                                witnessesLayoutBinding.edTvidcardnumber.setText(number);
                                witnessesLayoutBinding.edIdcardaddress.setText(cardAddress);
                            } else {
                                UIUtils.showToast(AddWitnessesActivity.this, response.body().getRetMsg());
                            }
                        } else {
                            // An empty body is only printed to standard output, and the user sees
                            // no message.
                            System.out.println(StringUtil.printErrorLog(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<IdcardResponse> call, Throwable t) {
                        // A network failure just closes the dialog, with no error shown.
                        loadProgressDialog.dismiss();
                    }
                });
    }

    /**
     * Opens the video recording screen with forensicId, roleInfo and fixed flags; its result
     * returns through the EVIDENCE_INFO branches of onActivityResult.
     */
    private void gotoCameraVideo() {
        Intent intent = new Intent(AddWitnessesActivity.this, CamearVideoActivity.class);
        intent.putExtra("eType", "见证录音录像");
        intent.putExtra("forensicId", forensicId);
        intent.putExtra("ishome", false);
        intent.putExtra("iswycz", false);
        intent.putExtra("iswill", false);
        intent.putExtra("roleInfo", roleInfo);
        startActivityForResult(intent, EVIDENCE_INFO);
    }

}
