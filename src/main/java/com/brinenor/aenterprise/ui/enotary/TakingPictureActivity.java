/*
 * Collects a person's ID-card front and back images, name and ID number, then a face-liveness
 * photo, and uploads them together for identity verification. Images come from the camera OCR
 * flow, which fills every field at once, or from the gallery, where a front image triggers a
 * server-side OCR call for the text fields. The next button checks both image paths and the ID
 * number, then starts the face-liveness screen. Its result reaches onActivityResult, which calls
 * the upload. On upload success the screen either returns a personDID to its caller or saves the
 * uid and logs in again. Permission requests start in onCreate and run camera first, then storage.
 */
package com.brinenor.aenterprise.ui.enotary;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.LoginResponse;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.newlinkface.FaceLiveMainActivity;
import com.brinenor.aenterprise.ui.login.SmsCheckActivity;
import com.brinenor.aenterprise.ui.model.LoginModel;
import com.brinenor.aenterprise.ui.response.IdcardResponse;
import com.brinenor.aenterprise.ui.response.UserInfoReponse;
import com.brinenor.aenterprise.ui.services.IdcardService;
import com.brinenor.aenterprise.ui.services.UploadUserInfoService;
import com.brinenor.aenterprise.util.ErrorUtils;
import com.brinenor.aenterprise.util.RetrofitMutiPartTool;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.TencentOcrAuthSign;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.v2.tools.AppPermissionRequestUtils;
import com.brinenor.aenterprise.v2.tools.dialog.MsgTipsDialog;
import com.brinenor.aenterprise.view.ClearEditText;
import com.brinenor.aenterprise.view.LoadProgressDialog;
import com.brinenor.aenterprise.view.OfflineDialog;
import com.brinenor.aenterprise.view.SelfDialog;
import com.brinenor.aenterprise.view.TakePhotoPopWinDialog;
import com.webank.mbank.ocr.net.EXIDCardResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** 公证服务拍照界面*/
public class TakingPictureActivity extends Activity implements View.OnClickListener, TencentOcrAuthSign.CallTencentOCRData, TakePhotoPopWinDialog.ReturnType {

    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.im_front)//身份证正面
    private ImageView im_front;
    @ViewInject(R.id.im_back)//身份证反面面
    private ImageView im_back;
    @ViewInject(R.id.name_edt)//姓名
    private ClearEditText name_edt;
    @ViewInject(R.id.next_btn)//下一步
    private Button next_btn;
    @ViewInject(R.id.editidcardnumber)//身份证号码
    private ClearEditText editidcardnumber;

    /**
     * One spinner shared by the recognition call and the upload call; each response and failure
     * callback dismisses it before showing anything else.
     */
    private LoadProgressDialog loadProgressDialog;
    /**
     * Filled only from the facePath extra of a face-liveness result and sent as the
     * uploadBiometric part.
     */
    private String busiLicpath;//人脸照片路径
    /**
     * Read from the launching intent, defaulting to 0, then sent with the upload and saved to
     * preferences after a successful non-verify upload.
     */
    private long uid;
    /**
     * sex, brithday and address are written only by the OCR callback or the front-image
     * recognition response and passed unchanged to the upload, so they stay null if neither has
     * filled them.
     */
    private String mobile,sex,brithday,address;
    private TencentOcrAuthSign tencentOcrAuthSign;
    /**
     * Selects what happens after a successful upload: return a personDID to the caller when true,
     * otherwise log in again.
     */
    private boolean isWillVerify=false;
    /**
     * Set on each image tap and read only when a gallery pick returns, to decide which side the
     * picked path belongs to; the camera OCR flow sets both sides regardless.
     */
    private boolean isFont;//当前上传图片是正面还是反面
    /**
     * Both paths must be non-empty before the next button will start face liveness.
     */
    private String ocrFrontpath;
    private String ocrBackpath;
    /**
     * Request code for the gallery pick, kept apart from 0x14, which is used for the face-liveness
     * screen.
     */
    private int PICTURE = 11;
    private LoginModel feed;//网络请求对象
    /**
     * Rebuilt on every image tap; getCallback matches the chosen item's text, so these strings
     * must equal the ones compared there.
     */
    private List<String> strItem = new ArrayList<>();//选择图片的方式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taking_pictures_layout);
        x.view().inject(this);
        feed = new LoginModel(this);
        loadProgressDialog=new LoadProgressDialog(this,R.style.MyDialog);
        im_front.setOnClickListener(this);
        im_back.setOnClickListener(this);
        next_btn.setOnClickListener(this);
        back.setOnClickListener(this);
        // init must run before any click, because the upload later relies on uid, mobile and
        // isWillVerify read here.
        init();
        //动态获取权限
        getAllPermissionStatus();
    }

    protected void init() {
        // A missing extra leaves uid at 0 and mobile null, and both are still sent in the upload.
        uid=getIntent().getLongExtra("uid",0);
        mobile=getIntent().getStringExtra("mobile");
        isWillVerify=getIntent().getBooleanExtra("isWillVerify",false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.im_front:
                 // Records which side is being filled before the chooser opens, because the
                 // gallery result arrives later without saying which image was tapped.
                 isFont=true;
                strItem.clear();
                strItem.add("拍照");
                strItem.add("相册");
                showPopFormBottom(v);
                break;
             case R.id.im_back:
                 isFont=false;
                 strItem.clear();
                 strItem.add("拍照");
                 strItem.add("相册");
                 showPopFormBottom(v);
                break;
            case R.id.next_btn:
                // Checks run in order, front path, back path, then ID number, and stop at the
                // first failure with a toast, so face liveness starts only when all three pass.
                if (StringUtil.isNullOrEmpty(ocrFrontpath)) {
                    UIUtils.showToast(this, "请拍摄身份证正面图片");
                     return;
                }
                 if (StringUtil.isNullOrEmpty(ocrBackpath)) {
                     UIUtils.showToast(this, "请拍摄身份证反面图片");
                     return;
                 }
                 if (!isIdCardValid(editidcardnumber.getText().toString())){
                     UIUtils.showToast(this, "请输入有效身份证号码");
                     return;
                 }

                Intent intent = new Intent(TakingPictureActivity.this, FaceLiveMainActivity.class);
                intent.putExtra("type","1");
                // 0x14 is request code 20; the outcome is handled by the resultCode branches of
                // onActivityResult, not by this request code.
                startActivityForResult(intent, 0x14);
                break;
        }
    }
    /***
     * 从下方弹出对话框
     */
    public void showPopFormBottom(View v) {
        TakePhotoPopWinDialog takePhotoPopWin = new TakePhotoPopWinDialog(TakingPictureActivity.this, strItem,"选择方式", this);
        takePhotoPopWin.showAtLocation(v, Gravity.CENTER, 0, 0);
    }
    //选择图片方式回调方法
    @Override
     public void getCallback(int type, String text) {
        // Chooses by the item's text, not by type, so the compared strings must match the ones
        // added to strItem.
        if("拍照".equals(text)){//拍摄身份证
            startTencentOcr();
        }else if("相册".equals(text)){//从相册选取
              selectPicture();
        }
    }
     private void selectPicture(){//使用系统相册  选择照片
          // Album pick through the media store; the returned content URI is resolved to a file
          // path in onActivityResult.
          Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
          startActivityForResult(intent,PICTURE);
    }
    //开启腾讯身份证识别
    private void startTencentOcr(){
        // A new OCR helper is made on each camera choice and gets this activity as its callback,
        // so recognised data arrives in callOcrData.
        tencentOcrAuthSign = new TencentOcrAuthSign(this);
        tencentOcrAuthSign.setCallOcrData(this);
        tencentOcrAuthSign.startOcr();
    }
    //选择图片、人脸识别后返回
    @Override
     protected void onActivityResult(int requestCode, int resultCode, Intent data) {
          super.onActivityResult(requestCode, resultCode, data);
          // Only a successful gallery pick with data takes this branch. Every other result falls
          // through to the resultCode checks, so a cancelled pick (resultCode 0) also shows the
          // scan-cancelled toast.
          if (requestCode == PICTURE && resultCode == Activity.RESULT_OK && data!=null) { //在相册中选取
               //获得图片的uri
              Uri originalUri = data.getData();
              //查询图片文件路径列
              String[] proj = {MediaStore.Images.Media.DATA};
              Cursor cursor = getContentResolver().query(originalUri, proj, null, null, null);
              cursor.moveToFirst();
              //根据列索引获取图片路径
              String path = cursor.getString(cursor.getColumnIndex(proj[0]));
              if(isFont){
                  ocrFrontpath=path;
                  Glide.with(TakingPictureActivity.this).load(ocrFrontpath).into(im_front);
                  // Only a gallery front image triggers server recognition; the camera OCR flow
                  // already returns the text fields.
                  getCertNo();//获取身份证号码
              }else{
                  ocrBackpath=path;
                  Glide.with(TakingPictureActivity.this).load(ocrBackpath).into(im_back);
              }
           } else if (resultCode == 1) {
            return;
        } else if (resultCode == 0) {
            UIUtils.showToast(this, "扫描被取消");
        } else if (resultCode == 4) {
            UIUtils.showToast(this, "扫描被取消");
        } else if (resultCode == 2) {
            UIUtils.showToast(this, "相机权限未获得");
        } else if (resultCode == 20) {
            // Result 20 is the face-liveness success case; the upload runs only if the returned
            // face file exists on disk.
            if (data != null) {
                busiLicpath = data.getExtras().getString("facePath");
                File pathTemp=new File(busiLicpath);
                if(pathTemp.exists()){
                    Log.i("busiLicpath","文件公证");
                    addIdentityInfo();
                }else{
                    Log.i("busiLicpath","文件不公证");
                }
            }
        } else {
            UIUtils.showToast(this, "未知结果");
        }
    }

    //获取身份证号码
    private void getCertNo(){
        loadProgressDialog.show();
        loadProgressDialog.setTvmsg("识别中");
        // Sends the front image as the idcardFile multipart part; on retCode 0 the name and number
        // fill the inputs and the other fields are kept for the upload.
        OkHttpUtils.getJsonInstance().create(IdcardService.class)
                .idcard(UpLoadFile(ocrFrontpath,"idcardFile"))
                .enqueue(new Callback<IdcardResponse>() {
                    @Override
                    public void onResponse(Call<IdcardResponse> call, Response<IdcardResponse> response) {
                        loadProgressDialog.dismiss();
                        if (response.body() != null) {
                            if (response.body().getRetCode() == 0) {
                                String name=response.body().getData().getName();
                                String number=response.body().getData().getNumber();
                                address= response.body().getData().getCardAddress();
                                sex=response.body().getData().getGender();
                                String year=response.body().getData().getYear();
                                String month=response.body().getData().getMonth();
                                String day=response.body().getData().getDay();
                                // Birthday is empty only when all three parts are empty; otherwise
                                // the parts are joined with hyphens, so year "1990", month "05"
                                // and an empty day give "1990-05-".
                                if(TextUtils.isEmpty(year)&&TextUtils.isEmpty(month)&&TextUtils.isEmpty(day)){
                                    brithday="";
                                }else{
                                    brithday=year+"-"+month+"-"+day;
                                }
                                name_edt.setText(name);
                                editidcardnumber.setText(number);
                            } else {
                                // A body with a non-zero retCode shows the server's message; a
                                // missing body shows the logged HTTP error instead.
                                String error = response.body().getRetMsg();
                                MsgTipsDialog.nomalMsgDialog(TakingPictureActivity.this, "确定", error);
                            }
                        } else {
                            String error = StringUtil.printErrorLog(response);
                            MsgTipsDialog.nomalMsgDialog(TakingPictureActivity.this, "确定", error);
                        }
                    }

                    @Override
                    public void onFailure(Call<IdcardResponse> call, Throwable t) {
                        loadProgressDialog.dismiss();
                        String showError = ErrorUtils.showError(t);
                        MsgTipsDialog.nomalMsgDialog(TakingPictureActivity.this, "确定", showError);
                    }
                });
    }
    //上传身份证
    private void addIdentityInfo() {
        loadProgressDialog.show();
        loadProgressDialog.setTvmsg("正在验证");
        // Uploads both card images, the face image and the text fields in one multipart request;
        // the name and ID number are read from the inputs at send time, so manual edits made after
        // OCR are what gets sent.
        OkHttpUtils.getJsonInstance().create(UploadUserInfoService.class)
                .upload(UpLoadFile(ocrFrontpath,"uploadFile1"),UpLoadFile(ocrBackpath,"uploadFile2"),
                        UpLoadFile(busiLicpath,"uploadBiometric"),Long.parseLong(""+uid),name_edt.getText().toString(),mobile,
                        sex,brithday,address,1,editidcardnumber.getText().toString(), SeverConfig.faceVerifySource)
                .enqueue(new Callback<UserInfoReponse>() {
                    @Override
                    public void onResponse(Call<UserInfoReponse> call, Response<UserInfoReponse> response) {
                        loadProgressDialog.dismiss();
                        UserInfoReponse reponse = response.body();
                        if (reponse != null) {
                            if (reponse.getRetCode() == 0) {
                                UIUtils.showToast(TakingPictureActivity.this, "认证成功");
                                final UserInfoReponse userInfoReponse = reponse;
                                // The verify flow hands back personDID under result code 10050 and
                                // closes; the other flow keeps this screen open until login
                                // finishes.
                                if(isWillVerify) {
                                    Intent data = new Intent();
                                    data.putExtra("personDID", (userInfoReponse.getData().getPersonDID()));
                                    setResult(10050, data);
                                    finish();
                                }else{
                                    // The uid is saved as a string before login so later screens
                                    // can read it from preferences.
                                    SharedPreferencesUtils.setParam(BaseApplication.getContext(), "uid", String.valueOf(uid));
                                  //登陆
                                    login();
                                }
                            } else {
                                String errorLog = response.body().getRetMsg();
                                MsgTipsDialog.nomalMsgDialog(TakingPictureActivity.this, "确定", errorLog);
                            }
                        } else {
                            String error = StringUtil.printErrorLog(response);
                            MsgTipsDialog.nomalMsgDialog(TakingPictureActivity.this, "确定", error);
                        }
                    }
                    @Override
                    public void onFailure(Call<UserInfoReponse> call, Throwable t) {
                        loadProgressDialog.dismiss();
                        // On a network failure the Retry button relaunches face liveness with the
                        // same request code, so a new face result drives another upload through
                        // onActivityResult.
                        final SelfDialog selfDialog = new SelfDialog(TakingPictureActivity.this);
                        selfDialog.setTitle("提示");
                        selfDialog.setMessage(ErrorUtils.showError(t));
                        selfDialog.setYesOnclickListener("重试", new SelfDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                selfDialog.dismiss();
                                Intent intent = new Intent(TakingPictureActivity.this, FaceLiveMainActivity.class);
                                intent.putExtra("type","1");
                                startActivityForResult(intent, 0x14);
                            }
                        });
                        selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                selfDialog.dismiss();
                            }
                        });
                        selfDialog.show();
                    }
                });
    }
    public void login(){
        // Credentials come from values stored earlier under Account and AccountPassword, with an
        // empty string when absent.
        String uname = SharedPreferencesUtils.getParam(this,"Account", "").toString();
        String password = SharedPreferencesUtils.getParam(this,"AccountPassword", "").toString();
        // With SMS login enabled, the SMS screen is started and this screen is not finished;
        // otherwise login runs here, and only its success closes the screen.
        if(SeverConfig.loginSmsFlag==1){//需要短信验证登录
            Intent intent=new Intent(TakingPictureActivity.this, SmsCheckActivity.class);
            intent.putExtra("uname",uname);
            intent.putExtra("password",password);
            startActivity(intent);
        }else{
            feed.loadLogin(uname, password,null, null, new LoadDataListener<LoginResponse>() {
                @Override
                public void loadSuccess(LoginResponse data) {
                    finish();
                }

                @Override
                public void loadFailure(String errorMsg) {
                    // A failed login leaves the screen open and only shows the message as a toast.
                    UIUtils.showToast(TakingPictureActivity.this, errorMsg);

                }
            });
        }
    }

    //构建图片上传的表单部分
    private MultipartBody.Part UpLoadFile(String mFilePath, String nfcName){
        // A null path yields a null part rather than throwing; callers check the paths before
        // building the request.
        MultipartBody.Part part=null;
        if(mFilePath==null)
            return part;

        File mFile = new File(mFilePath);
        RequestBody idcardFile = RetrofitMutiPartTool.toRequestBody( mFile);
        // The form field name comes from the caller, for example "uploadFile1" for the front
        // image, and the file name is sent as the part's filename.
        part = MultipartBody.Part.createFormData(nfcName,  mFile.getName(),idcardFile) ;
        return part;
    }
    /**
     *
     * @param idCard 身份证号码
     */
     private boolean isIdCardValid(String idCard) {
        // Accepts only the 18-character shape: a digit 1-9, five digits, a four-digit year
        // starting 1-9, a two-digit month and day, three digits, then a digit or uppercase X. No
        // checksum is computed, and a lowercase x fails.
        String reg = "^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X)$";
        return idCard.matches(reg);
    }
    //获得腾讯身份证识别出来的数据
    @Override
    public void callOcrData(EXIDCardResult result) {
        String name = result.name;// 身份证姓名
        String cid = result.cardNum;// 身份证号码
        name_edt.setText(name);
        editidcardnumber.setText(cid);
        // These fields are overwritten here as well, so the last OCR run, camera or gallery,
        // decides what is uploaded.
        sex=result.sex;
        brithday=result.birth;
        address=result.address;

        try {
            // The Base64 crops are decoded only for preview, while the full-image paths are what
            // get uploaded. If anything throws, the catch only prints it, so the paths are set
            // only as far as the steps before the failure ran.
            byte[] front = Base64.decode(result.frontCrop, Base64.DEFAULT);
            Bitmap frontBit = BitmapFactory.decodeByteArray(front, 0, front.length);
            byte[] back = Base64.decode(result.backCrop, Base64.DEFAULT);
            Bitmap backBit = BitmapFactory.decodeByteArray(back, 0, back.length);

            ocrFrontpath=result.frontFullImageSrc;
            im_front.setImageBitmap(frontBit);
            ocrBackpath=result.backFullImageSrc;
            im_back.setImageBitmap(backBit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 获取所有权限的状态。
     */
    private void getAllPermissionStatus(){
        // Any one of the three permissions missing shows the explanation dialog first; otherwise
        // the request chain starts straight away.
        boolean isPermisstion = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;

        if (isPermisstion) {
            showPermissionStatusDialog();
        } else {
             getCameraPermissions();
        }
    }
    //显示权限说明对话框
    private void showPermissionStatusDialog() {
        try {
            String permissionMessage= new StringBuffer()
                    .append("实名认证时,将申请以下权限").append("\n")
                    .append("1.摄像头权限用于保存拍摄图片。").append("\n")
                    .append("2.文件存储权限用于文件保存。").toString();
            AppPermissionRequestUtils.getInstance().permissionDialog(this, permissionMessage, new AppPermissionRequestUtils.CallPermissionStatus() {
                        @Override
                        public void callbackPermissionStatus(boolean isPass) {
                            if (isPass) {//同意
                               // Agreeing starts the camera-then-storage chain, and refusing
                               // closes the screen.
                               getCameraPermissions();
                            } else {//拒绝
                               finish();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //获取摄像头权限
    private void getCameraPermissions() {
        boolean isCameraPermisstion = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
        // With the camera already granted, the chain skips straight to the storage request;
        // otherwise the storage request waits for the camera result.
        if (isCameraPermisstion) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_Camrea_PERMISSION);
        } else {
            getStrrePermissions();
        }
    }
    //获取文件权限
    private void getStrrePermissions() {
        // Both storage permissions are asked for in one request, so their results come back as
        // grantResults index 0 and 1.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_Audio_PERMISSION);
    }
    /**
     * Request codes used to tell the two permission results apart in onRequestPermissionsResult.
     */
    private final int REQUEST_Audio_PERMISSION = 0x01;
    private final int REQUEST_Camrea_PERMISSION = 0x02;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            //选中-存储设备
            case REQUEST_Audio_PERMISSION:
                // Both storage permissions must be granted; if either is denied, the dialog
                // offering the settings screen appears.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {//同意
                } else {//拒绝
                    showPerMissDialog(false);
                }
                break;
            //选中相机权限
            case REQUEST_Camrea_PERMISSION:
                // A granted camera permission continues the chain with the storage request.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//同意
                    getStrrePermissions();
                } else {//拒绝
                    showPerMissDialog(false);
                }
                break;
        }
    }
    private void showPerMissDialog(boolean isLocationPermission) {
        String message = "授权失败，当前功能，需要获取授权后才能继续使用。";
        String sure = "前往授权";
        // Every call shown passes false, so the dialog offers the app settings page; true only
        // swaps the texts and makes Yes just dismiss.
        if (isLocationPermission) {
            message = "定位权限未授权，将无法获取位置信息，是否继续取证。";
            sure = "继续取证";
        }
        final OfflineDialog offlineDialog = new OfflineDialog(this);
        offlineDialog.setMessage(message);
        final boolean finalIsLocationPermission = isLocationPermission;
        offlineDialog.setYesOnclickListener(sure, new OfflineDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                offlineDialog.dismiss();
                if (!finalIsLocationPermission) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // Opens this app's system details page via a package: URI, so the user can
                    // grant permissions by hand.
                    intent.setData(Uri.parse("package:" + TakingPictureActivity.this.getPackageName()));
                    TakingPictureActivity.this.startActivity(intent);
                }
            }
        });
        offlineDialog.setNoOnclickListener("取消授权", new OfflineDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                offlineDialog.dismiss();
                // Declining closes this screen, since the capture steps need these permissions.
                finish();
            }
        });
        offlineDialog.show();
    }

}
