/*
 * Gathers a user's ID card images, name and card number, runs a face check, then registers the
 * identity and activates the account through two presenters. Card sides come from one of two
 * sources. An OCR scanner callback fills both images and both text fields at once. Gallery picks
 * fill one side at a time, and a picked front image is also posted to a recognition service to
 * fill the name and number. Save needs both image paths and then starts the face activity; a face
 * result that carries a path triggers a multipart upload of all three images, and an upload that
 * returns a person DID leads on to activation. Permissions are requested as a chain that starts in
 * onCreate: camera, then audio and storage, then location.
 */
package com.brinenor.aenterprise.ui.enotary;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.newlinkface.FaceLiveMainActivity;
import com.brinenor.aenterprise.ui.enotary.contract.ActivateAccountContract;
import com.brinenor.aenterprise.ui.enotary.contract.AddIdentityInfoContract;
import com.brinenor.aenterprise.ui.enotary.presenter.ActivateAccountPresenter;
import com.brinenor.aenterprise.ui.enotary.presenter.AddIdentityInfoPresenter;
import com.brinenor.aenterprise.ui.request.ActivateAccountRequest;
import com.brinenor.aenterprise.ui.response.AddIdentityInfoResponse;
import com.brinenor.aenterprise.ui.response.BaseResponse;
import com.brinenor.aenterprise.ui.response.IdcardResponse;
import com.brinenor.aenterprise.ui.services.IdcardService;
import com.brinenor.aenterprise.util.RetrofitMutiPartTool;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.TencentOcrAuthSign;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.LoadProgressDialog;
import com.brinenor.aenterprise.view.OfflineDialog;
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

/**
 * Serves as the view for both presenters, the receiver of OCR results and the chooser dialog's
 * callback, so every asynchronous result comes back to this one instance.
 */
public class AddIdentityInfoActivity extends BaseActivity implements View.OnClickListener, AddIdentityInfoContract.View, ActivateAccountContract.View, TencentOcrAuthSign.CallTencentOCRData,TakePhotoPopWinDialog.ReturnType {
    @ViewInject(R.id.ed_name)
    EditText ed_name ;
    @ViewInject(R.id.ed_Id_no)
    EditText ed_Id_no;
    private LoadProgressDialog loadProgressDialog;
    private ActivateAccountPresenter activateAccountPresenter;
    @ViewInject(R.id.rl_identity_card_front)
    RelativeLayout rl_identity_card_front;
    @ViewInject(R.id.rl_identity_card_back)
    RelativeLayout rl_identity_card_back;
    @ViewInject(R.id.save)
    Button save;
    @ViewInject(R.id.im_1)
    ImageView im_1;
    @ViewInject(R.id.im_2)
    ImageView im_2;
    @ViewInject(R.id.tv_1)
    TextView tv_1;
    @ViewInject(R.id.tv_2)
    TextView tv_2;
    @ViewInject(R.id.ly_Id_no)
    LinearLayout ly_Id_no;
    @ViewInject(R.id.ly_name)
    LinearLayout ly_name;
    @ViewInject(R.id.tvreviewmsg)
    TextView tvreviewmsg;
    @ViewInject(R.id.imageback)
    ImageView imageback;
    /**
     * Local file paths of the front and back card images. Each is null until OCR or a gallery pick
     * sets it, and save refuses to continue while either is null or empty.
     */
    private String uploadFile1_path;
    private String uploadFile2_path;
    /**
     * Holds the facePath extra returned with result code 20, which is uploaded as the biometric
     * part.
     */
    private String uploadBusiLic_path;
    private AddIdentityInfoPresenter addIdentityInfoPresenter;
    /**
     * Read from shared preferences under "uid" with "0" as the default, so an unset value yields 0
     * rather than an exception.
     */
    private long uid;
    /**
     * Taken from the starting intent and forwarded unchanged in the activation request; it is null
     * if the extra is absent.
     */
    private String verifyCode;
    /**
     * Request code for the gallery pick, matched in onActivityResult.
     */
    private int PICTURE = 11;
    /**
     * Set by whichever card tile opened the chooser. Only gallery results read it, to decide which
     * side the picked image fills.
     */
    private boolean isFont;
    private File file1;
    private File file2;
    private File file3;
    /**
     * Option labels for the chooser dialog. getCallback compares the chosen text with the same
     * literals, so the labels and those comparisons must change together.
     */
    private List<String> strItem = new ArrayList<>();
    private TencentOcrAuthSign tencentOcrAuthSign;
    @Override
    protected void init() {

    }
    /**
     * Permission request codes, dispatched in onRequestPermissionsResult.
     */
    private final int REQUEST_Audio_PERMISSION = 1;
    private final int REQUEST_Camrea_PERMISSION = 2;
    private final int REQUEST_Location_PERMISSION = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.staff_certification_layout);
        // Injection must follow setContentView so the annotated view IDs resolve against the
        // inflated layout.
        x.view().inject(AddIdentityInfoActivity.this);
        // The preference value is converted with toString and then parsed, so stored text that is
        // not a number would throw NumberFormatException here.
        uid = Long.parseLong(SharedPreferencesUtils.getParam(AddIdentityInfoActivity.this, "uid", "0").toString());
        verifyCode = getIntent().getStringExtra("verifyCode");
        activateAccountPresenter = new ActivateAccountPresenter(AddIdentityInfoActivity.this);
        loadProgressDialog = new LoadProgressDialog(AddIdentityInfoActivity.this, R.style.MyDialog);
        addIdentityInfoPresenter = new AddIdentityInfoPresenter(AddIdentityInfoActivity.this);
        rl_identity_card_front.setOnClickListener(this);
        rl_identity_card_back.setOnClickListener(this);
        save.setOnClickListener(this);
        imageback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Starts the permission chain; each grant callback requests the next group.
        getCameraPermissions();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_identity_card_front:
                // Both tiles clear the list before adding the two options, so repeated taps never
                // duplicate entries.
                isFont = true;
                strItem.clear();
                strItem.add("拍照");
                strItem.add("相册");
                showPopFormBottom(v);
                break;
            case R.id.rl_identity_card_back:
                isFont = false;
                strItem.clear();
                strItem.add("拍照");
                strItem.add("相册");
                showPopFormBottom(v);
                break;
            case R.id.save:
                // Only the presence of both paths is checked; the name and number fields are not
                // validated before the face check.
                if (StringUtil.isNullOrEmpty(uploadFile1_path)) {
                    UIUtils.showToast(AddIdentityInfoActivity.this, "请扫描身份证正面");
                    return;
                }
                if (StringUtil.isNullOrEmpty(uploadFile2_path)) {
                    UIUtils.showToast(AddIdentityInfoActivity.this, "请扫描身份证反面");
                    return;
                }
                Intent intent = new Intent(AddIdentityInfoActivity.this, FaceLiveMainActivity.class);
                intent.putExtra("type", "1");
                // Request code 50 is set here, but onActivityResult recognises the face result by
                // its result code 20, not by this request code.
                startActivityForResult(intent, 50);
                break;
            default:
        }
    }

    public void showPopFormBottom(View view) {
        TakePhotoPopWinDialog pPop = new TakePhotoPopWinDialog(this, strItem, "选择方式",this);
        pPop.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    public void getCallback(int position, String data) {
        // Dispatch uses the label text; the position argument is ignored.
        if("拍照".equals(data)){
            startTencentOcr();
        }else if ("相册".equals(data)){
            selectPicture();
        }
    }

    private void selectPicture() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, PICTURE);
    }


    private void startTencentOcr() {
        // A new helper is created for each scan, and this activity is registered as its receiver
        // before starting, so the result arrives in callOcrData.
        tencentOcrAuthSign = new TencentOcrAuthSign(this);
        tencentOcrAuthSign.setCallOcrData(this);
        tencentOcrAuthSign.startOcr();

    }

    /***
     * OCR 信息录入
     */
    @Override
    public void callOcrData(EXIDCardResult data) {
        try {
            // Both cropped images are decoded before any view changes, so a Base64 failure caught
            // below leaves the form untouched.
            byte[] frontCroppedBais = Base64.decode(data.frontCrop, Base64.DEFAULT);
            Bitmap frontCropedBitmap = BitmapFactory.decodeByteArray(frontCroppedBais, 0, frontCroppedBais.length);

            byte[] backCroppedBais = Base64.decode(data.backCrop, Base64.DEFAULT);
            Bitmap backCropedBitmap = BitmapFactory.decodeByteArray(backCroppedBais, 0, backCroppedBais.length);

            im_2.setImageBitmap(backCropedBitmap);
            tv_2.setVisibility(View.GONE);
            // A scan fills both sides whichever tile was tapped. The full images, not the crops,
            // become the upload paths.
            uploadFile2_path = data.backFullImageSrc;
            tvreviewmsg.setVisibility(View.VISIBLE);
            ly_name.setVisibility(View.VISIBLE);
            ly_Id_no.setVisibility(View.VISIBLE);
            ed_name.setText(data.name);
            ed_Id_no.setText(data.cardNum);
            im_1.setImageBitmap(frontCropedBitmap);
            tv_1.setVisibility(View.GONE);
            uploadFile1_path = data.frontFullImageSrc;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /*生物检测*/
    private MultipartBody.Part Biometric(String uploadBiometric) {
        // A null path yields a null part rather than an empty one, and Front and Back behave the
        // same way. The created File is kept in a field.
        if (uploadBiometric != null) {
            file3 = new File(uploadBiometric);
            RequestBody photo = RetrofitMutiPartTool.toRequestBody(file3);
            // The form names uploadFile1, uploadFile2 and uploadBiometric tell apart the three
            // parts sent in one request.
            return MultipartBody.Part.createFormData("uploadBiometric", file3.getName(), photo);
        }
        return null;
    }

    private MultipartBody.Part Front(String uploadFile1) {
        if (uploadFile1 != null) {
            file1 = new File(uploadFile1);
            RequestBody photo = RetrofitMutiPartTool.toRequestBody(file1);
            return MultipartBody.Part.createFormData("uploadFile1", file1.getName(), photo);
        }
        return null;
    }

    private MultipartBody.Part Back(String uploadFile2) {
        if (uploadFile2 != null) {
            file2 = new File(uploadFile2);
            RequestBody photo = RetrofitMutiPartTool.toRequestBody(file2);
            return MultipartBody.Part.createFormData("uploadFile2", file2.getName(), photo);
        }
        return null;
    }

    private void getCertNo() {

        // The dialog stays up until one of the two callbacks dismisses it.
        loadProgressDialog.show();
        loadProgressDialog.setTvmsg("识别中");
        // The front image is sent alone under the form name idcardFile, and the outcome is handled
        // asynchronously in the callback below.
        OkHttpUtils.getJsonInstance().create(IdcardService.class).idcard(UpLoadFile(uploadFile1_path, "idcardFile")).enqueue(new Callback<IdcardResponse>() {
            @Override
            public void onResponse(Call<IdcardResponse> call, Response<IdcardResponse> response) {
                loadProgressDialog.dismiss();
                if (response.body()!=null ) {
                    // A retCode of 0 means the card was recognised: the name and number fill the
                    // edit fields and the hidden rows are revealed, as in the OCR path. Any other
                    // code shows the server's message instead.
                    if (response.body().getRetCode() == 0) {
                        String name=response.body().getData().getName();
                        String number=response.body().getData().getNumber();
                        tvreviewmsg.setVisibility(View.VISIBLE);
                        ly_name.setVisibility(View.VISIBLE);
                        ly_Id_no.setVisibility(View.VISIBLE);
                        ed_name.setText(name);
                        ed_Id_no.setText(number);
                    } else {
                        UIUtils.showToast(AddIdentityInfoActivity.this, response.body().getRetMsg());
                    }

                } else {
                    // A null body, as with a non-2xx status, is only logged. The dialog is already
                    // dismissed and the front path stays set.
                    System.out.println(StringUtil.printErrorLog(response));
                }
            }

            @Override
            public void onFailure(Call<IdcardResponse> call, Throwable t) {
                loadProgressDialog.dismiss();
                // On a network failure the front path is cleared, so save will ask for a new front
                // image even though its preview is still shown.
                uploadFile1_path = null;
                UIUtils.showErrorToast(AddIdentityInfoActivity.this, t);
            }
        });
    }
    /*身份证识别*/
    private MultipartBody.Part UpLoadFile(String uploadFile,String Con) {
        if (uploadFile != null) {
            File file = new File(uploadFile);
            RequestBody photo = RetrofitMutiPartTool.toRequestBody(file);
            return MultipartBody.Part.createFormData(Con, file.getName(), photo);
        }
        return null;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Taken only when a gallery pick succeeded and returned data. Every other result falls to
        // the switch below.
        if (requestCode == PICTURE && resultCode == RESULT_OK && data != null) {
            Uri pickedImage = data.getData();
            // 查询所选图片
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(
                    pickedImage, filePathColumn, null, null, null);
            cursor.moveToFirst();
            // Reads the DATA column of the first row as a filesystem path. That path is later
            // opened directly with new File for the upload.
            String path = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));

            if (isFont) {
                tv_1.setVisibility(View.GONE);
                uploadFile1_path = path;
                Glide.with(AddIdentityInfoActivity.this).load(uploadFile1_path).into(im_1);
                // Only a front image triggers server recognition; a picked back image is just
                // previewed.
                getCertNo();
            } else {
                tv_2.setVisibility(View.GONE);
                uploadFile2_path = path;
                Glide.with(AddIdentityInfoActivity.this).load(uploadFile2_path).into(im_2);
            }
        } else {
            // These results are told apart by result code regardless of request code. For example,
            // a cancelled gallery pick also arrives as RESULT_CANCELED and shows the
            // scan-cancelled toast.
            switch (resultCode) {
                case RESULT_CANCELED:
                    UIUtils.showToast(AddIdentityInfoActivity.this,"扫描被取消");
                    break;
                case RESULT_FIRST_USER:
                    break;
                // Result code 20 with data is the face-check result. Its facePath extra is
                // uploaded together with both card images, the uid, and the edited name and
                // number, while the remaining arguments are fixed as four empty strings and 1.
                case 20:
                    if(data!=null){
                        uploadBusiLic_path = data.getExtras().getString("facePath");
                        loadProgressDialog.show();
                        loadProgressDialog.setTvmsg("认证中");
                        addIdentityInfoPresenter.addIdentityInfo(Front(uploadFile1_path), Back(uploadFile2_path), Biometric(uploadBusiLic_path),uid, ed_name.getText().toString(),"","","","",1,ed_Id_no.getText().toString());

                    }
                 break;
                case 2:
                    UIUtils.showToast(AddIdentityInfoActivity.this,"相机权限未获得");
                    break;
                case 4:
                    UIUtils.showToast(AddIdentityInfoActivity.this,"扫描被取消");
                    break;
                default:
                    UIUtils.showToast(AddIdentityInfoActivity.this,"未知结果");
                    break;
            }
        }
    }

    @Override
    public void addIdentityInfoSuccess(AddIdentityInfoResponse response) {
        // The dismiss is guarded because both network flows share this one dialog.
        if (loadProgressDialog.isShowing()) {
            loadProgressDialog.dismiss();
        }
        if (response != null) {
            // A non-null person DID starts activation with the trimmed card number, an empty
            // string, 2, the uid and verifyCode. Otherwise the rncResult text is shown, and a null
            // response does nothing.
            if (response.getPersonDID()!= null) {
                loadProgressDialog.setTvmsg("正在激活");
                ActivateAccountRequest activateAccountRequest = new ActivateAccountRequest(ed_Id_no.getText().toString().trim(), "", 2, (long) uid, verifyCode);
                activateAccountPresenter.activateAccount(activateAccountRequest);
            } else {
                UIUtils.showToast(AddIdentityInfoActivity.this,response.getRncResult());
            }
        }
    }

    @Override
    public void addIdentityInfoFailure(Throwable throwable) {
        if (loadProgressDialog.isShowing()) {
            loadProgressDialog.dismiss();
        }
        UIUtils.showErrorToast(AddIdentityInfoActivity.this, throwable);
    }

    @Override
    public void activateAccountSuccess(BaseResponse response) {
        if (loadProgressDialog.isShowing()) {
            loadProgressDialog.dismiss();
        }
        // A retCode of 0 opens the success screen and finishes this one, so back navigation does
        // not return to the form.
        if (response.getRetCode() == 0) {
            Intent intent = new Intent(AddIdentityInfoActivity.this, ActivationSuccessActiviry.class);
            // The uid is narrowed by parsing its decimal text, so 1024L becomes 1024. A uid above
            // Integer.MAX_VALUE would throw NumberFormatException.
            intent.putExtra("uid", Integer.parseInt(String.valueOf(uid)));
            startActivity(intent);
            finish();
        } else {
            Toast.makeText(this, response.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void activateAccountFailure(Throwable throwable) {
        if (loadProgressDialog.isShowing()) {
            loadProgressDialog.dismiss();
        }
        UIUtils.showErrorToast(AddIdentityInfoActivity.this, throwable);
    }

    /*摄像头权限*/
    private void getCameraPermissions() {
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        // If camera access is already granted, its prompt is skipped and the chain goes straight
        // to the audio and storage group. Otherwise the grant callback continues the chain.
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            getAudioPermissions();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_Camrea_PERMISSION);
        }
    }

    /*音频权限*/
    private void getAudioPermissions() {
        // This group is requested without first checking whether it is already granted. Its three
        // results come back in this order.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_Audio_PERMISSION);
    }

    /*位置权限*/
    private void getLocationPermissions() {
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        // Location is asked for only when not yet granted, and the chain ends here.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,}, REQUEST_Location_PERMISSION);
        }
    }

    /*----------------------------------------------------权限 回调-------------------------------------------------------*/
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_Audio_PERMISSION:
                // All three results of the audio and storage group must be granted before location
                // is requested. Any denial shows the settings dialog.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[2] == PackageManager.PERMISSION_GRANTED
                        ) {
                    getLocationPermissions();
                } else {
                    showPerMissDialog(false);
                }
                break;
            case REQUEST_Camrea_PERMISSION:
                // A camera grant moves on to the audio and storage group, and a denial shows the
                // settings dialog.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getAudioPermissions();
                } else {
                    showPerMissDialog(false);
                }
                break;
            case REQUEST_Location_PERMISSION:
                if (grantResults.length > 0) {
                    int permissionCheck = grantResults[0];
                    if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                    }
                }
                break;
        }

    }

    /**
     * Both callers pass false, so the dialog always offers the app's settings page, and declining
     * closes the activity.
     */
    private void showPerMissDialog(final boolean location) {
        String message = "授权失败，当前功能，需要获取授权后才能继续使用。";
        String buttonMsg = "前往授权";
        if (location) {
            message = "定位权限未授权，将无法获取位置信息，是否继续取证。";
            buttonMsg = "继续取证";
        }
        final OfflineDialog offlineDialog = new OfflineDialog(AddIdentityInfoActivity.this);
        offlineDialog.setMessage(message);
        offlineDialog.setYesOnclickListener(buttonMsg, new OfflineDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                offlineDialog.dismiss();
                // With location false, confirming opens this app's details page in system settings
                // through a package URI built from getPackageName.
                if (!location) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                }
            }
        });
        offlineDialog.setNoOnclickListener("取消授权", new OfflineDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                offlineDialog.dismiss();
                // Cancelling closes the activity, which abandons the form.
                finish();
            }
        });
        offlineDialog.show();
    }
}
