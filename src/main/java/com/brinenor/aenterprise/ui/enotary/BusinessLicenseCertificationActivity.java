/*
 * Lets a user supply a business licence photo and the company details read from it, then hands
 * them on to AdministratorActivity. A photo comes either from the camera, written into a file
 * whose path selectCamera stores in busilice_path, or from the gallery, resolved to a file path
 * through MediaStore; both routes end in compress, which shrinks the image with Luban and posts it
 * as a multipart upload to adminEnroll. A successful reply fills in the company name, code and
 * representative fields. busilice_path and str_path are shared by the picker, the result handler
 * and the compression callback, and the next button proceeds only once the name, a 15- or
 * 18-character code and busilice_path are all set. On start the activity runs a permission chain:
 * an explanation dialog if anything is missing, then camera, then storage.
 */
package com.brinenor.aenterprise.ui.enotary;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.ui.response.AdministratorResponse;
import com.brinenor.aenterprise.ui.services.AdministratorService;
import com.brinenor.aenterprise.util.RetrofitMutiPartTool;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.v2.tools.AppPermissionRequestUtils;
import com.brinenor.aenterprise.view.ClearEditText;
import com.brinenor.aenterprise.view.LoadProgressDialog;
import com.brinenor.aenterprise.view.OfflineDialog;
import com.brinenor.aenterprise.view.TakePhotoPopWinDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 营业执照认证
 */

public class BusinessLicenseCertificationActivity extends Activity implements View.OnClickListener, TakePhotoPopWinDialog.ReturnType {
    @ViewInject(R.id.number_edt)
    ClearEditText company_number;
    @ViewInject(R.id.company_name_edt)
    ClearEditText company_name;
    /**
     * 下一步
     */
    @ViewInject(R.id.next_btn)
    Button next_btn;
    @ViewInject(R.id.cardtype)
    TextView cardtype;
    @ViewInject(R.id.im_1)
    ImageView im_1;
    @ViewInject(R.id.tv_1)
    TextView tv_1;

    /**
     * 返回
     */
    @ViewInject(R.id.back)
    private ImageView back;
    /**
     * Shown while the uploaded licence is being read, and dismissed in both the response and
     * failure callbacks.
     */
    private LoadProgressDialog loadProgressDialog;

    /**
     * 代表人姓名
     */
    @ViewInject(R.id.editrepresentative)
    ClearEditText editrepresentative;

    /**
     * 证件号码
     */
    @ViewInject(R.id.editidcardnumber)
    ClearEditText editidcardnumber;
    /**
     * 传递过来的uid
     */
    private long uid;
    /**
     * Request codes that onActivityResult matches to tell a camera capture from a gallery pick.
     */
    private int CAMERA = 10;
    private int PICTURE = 11;
    /**
     * Options for the bottom popup; onClick clears and refills it before each showPopFormBottom,
     * so the popup lists whichever set the last click chose.
     */
    private List<String> strItem = new ArrayList<>();
    /**
     * Request code for the storage permission pair, matched in onRequestPermissionsResult.
     */
    private final int REQUEST_Audio_PERMISSION = 1;
    private final int REQUEST_Camrea_PERMISSION = 2;
    /**
     * Absolute path of the last compressed image; empty until a compression succeeds.
     */
    String str_path = "";
    /**
     * 营业执照照片路径
     */
    private String busilice_path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_license_layout);
        //获取注解对象
        x.view().inject(this);
        loadProgressDialog = new LoadProgressDialog(BusinessLicenseCertificationActivity.this, R.style.MyDialog);
        //添加监听器
        next_btn.setOnClickListener(this);
        im_1.setOnClickListener(this);
        cardtype.setOnClickListener(this);
        back.setOnClickListener(this);
        // init reads uid before the permission chain starts, so uid is set even if that chain ends
        // with finish().
        init();
        getAllPermissionStatus();
    }

    protected void init() {
        // Defaults to 0 when the extra is missing; the value is passed unchanged to
        // AdministratorActivity.
        uid = getIntent().getLongExtra("uid", 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA) {
            // selectCamera has already pointed busilice_path at a new, possibly empty file, so a
            // cancelled capture restores the last compressed path (empty if there is none).
            if (resultCode != RESULT_OK) {
                busilice_path = str_path;
                return;
            }
            try {
                // On success the camera has written into the file given as EXTRA_OUTPUT, which is
                // the file at busilice_path.
                compress(busilice_path);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

        }
        if (requestCode == PICTURE) {
            // -1 is the value of RESULT_OK.
            if (resultCode == -1) {
                if (data == null) {
                    return;
                }
                Uri selctedImg = data.getData();
                // Asks the resolver for the DATA column to turn the picked content URI into a file
                // path that Luban can load.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selctedImg, filePathColumn, null, null, null);
                if (cursor == null) {
                    return;
                }
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                // An empty cursor or a missing column closes the cursor and returns, leaving the
                // earlier photo and paths untouched.
                if (!cursor.moveToFirst() || columnIndex < 0) {
                    cursor.close();
                    return;
                }
                String Imagepath = cursor.getString(columnIndex);//图片在SD卡中的全路径
                cursor.close();
                compress(Imagepath);
            }

        }
    }

    /**
     * 照相提交接口
     */
    public String compress(String path) {
        try {
            // Same directory selectCamera writes to, with a trailing separator so Luban writes its
            // output inside it.
            String ImagePath = SeverConfig.CAPTURE_PATH + "相机连拍" + File.separator;
            File imgFile = new File(ImagePath);
            if (!imgFile.exists()) {
                //创建根目录
                imgFile.mkdirs();
            }
            Luban.with(this)
                    .load(path)
                    .setTargetDir(ImagePath)
                    .setCompressListener(new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {
                            // 压缩开始前调用

                        }

                        @Override
                        public void onSuccess(File file) {
                            // Both paths now name the compressed file, so the next button forwards
                            // the compressed image rather than the raw capture; tv_1, the hint
                            // over the empty image, is hidden once a preview is shown.
                            str_path = file.getAbsolutePath();
                            tv_1.setVisibility(View.GONE);
                            File Imagepath = new File(str_path);
                            busilice_path = str_path;
                            Glide.with(BusinessLicenseCertificationActivity.this).load(Imagepath).into(im_1);

                            RequestBody image = RetrofitMutiPartTool.toRequestBody(Imagepath);
                            // The file is sent under the form field name buslicFile, keeping its
                            // own file name.
                            MultipartBody.Part imageBody = MultipartBody.Part.createFormData("buslicFile", Imagepath.getName(), image);

                            loadProgressDialog.show();
                            loadProgressDialog.setTvmsg("正在读取证件信息");
                            // The call is enqueued, so the dialog shown above stays up until
                            // onResponse or onFailure dismisses it.
                            OkHttpUtils.getJsonInstance().create(AdministratorService.class).adminEnroll(imageBody).enqueue(new Callback<AdministratorResponse>() {
                                @Override
                                public void onResponse(Call<AdministratorResponse> call, Response<AdministratorResponse> response) {
                                    loadProgressDialog.dismiss();
                                    AdministratorResponse listResponse = response.body();
                                    // Only a non-null body with reCode 0 is used; any other reply
                                    // just closes the dialog without a message. Only name, code
                                    // and representative are filled; the ID number field is left
                                    // to the user.
                                    if (listResponse != null && listResponse.getReCode() == 0) {
                                        if (listResponse.getData() == null) {
                                            UIUtils.showToast(BusinessLicenseCertificationActivity.this, listResponse.getRetMsg());
                                        } else {
                                            company_name.setText(listResponse.getData().getName());
                                            company_number.setText(listResponse.getData().getCode());
                                            editrepresentative.setText(listResponse.getData().getPers());
                                        }
                                    }

                                }

                                @Override
                                public void onFailure(Call<AdministratorResponse> call, Throwable t) {
                                    // The hint comes back, but busilice_path still holds the
                                    // compressed file, so the user can still continue by typing
                                    // the fields by hand.
                                    loadProgressDialog.dismiss();
                                    tv_1.setVisibility(View.VISIBLE);
                                    UIUtils.showErrorToast(BusinessLicenseCertificationActivity.this, t);
                                }
                            });
                        }

                        // A compression error is only logged; for a camera capture busilice_path
                        // keeps the raw photo path set in selectCamera.
                        @Override
                        public void onError(Throwable e) {
                            // 当压缩过程出现问题时调用
                            e.printStackTrace();
                        }
                    }).launch();    //启动压缩
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns str_path as it stands when this method returns; the listener above updates it
        // separately.
        return str_path;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_btn:
                // Checks run in order: name, code present, trimmed code length 15 or 18, then
                // photo, each with its own toast. A 17-character code fails the length test and
                // shows the same toast as an empty code.
                if (!"".equals(company_name.getText().toString().trim())) {
                    if (!"".equals(company_number.getText().toString().trim())) {
                        if (company_number.getText().toString().trim().length() == 18 || company_number.getText().toString().trim().length() == 15) {
                            //判断是否上传了营业执照
                            if (!TextUtils.isEmpty(busilice_path)) {
                                Intent intent = new Intent(this, AdministratorActivity.class);
                                // Only uid, name, code and licence path are passed on; the
                                // representative, ID number and card type stay on this screen.
                                intent.putExtra("uid", uid);
                                intent.putExtra("companyname", company_name.getText().toString().trim());
                                intent.putExtra("compantcode", company_number.getText().toString().trim());
                                intent.putExtra("busilice_path", busilice_path);
                                startActivity(intent);
                            } else {
                                UIUtils.showToast(BusinessLicenseCertificationActivity.this, "请上传营业执照照片");
                            }
                        } else {
                            //提示输入社会信用代码
                            UIUtils.showToast(BusinessLicenseCertificationActivity.this, "请输入18位社会信用代码或15位营业执照注册号");
                        }
                    } else {
                        //提示输入社会信用代码
                        UIUtils.showToast(BusinessLicenseCertificationActivity.this, "请输入18位社会信用代码或15位营业执照注册号");
                    }
                } else {
                    //提示输入企业名称
                    UIUtils.showToast(BusinessLicenseCertificationActivity.this, "请输入企业名称");
                }
                break;
            case R.id.cardtype:
                // Card type options: ID card, passport and pass; the choice comes back through
                // getCallback and is written into cardtype.
                strItem.clear();
                strItem.add("身份证");
                strItem.add("护照");
                strItem.add("通行证");
                showPopFormBottom(v);
                break;
            case R.id.back:
                finish();
                break;

            case R.id.im_1:
                // Photo source options: take a photo or pick from the album, routed by
                // getCallback.
                strItem.clear();
                strItem.add("拍照");
                strItem.add("相册");

                showPopFormBottom(v);
                break;
            default:
                break;
        }
    }

    public void showPopFormBottom(View view) {
        // The activity passes itself as the ReturnType, so a selection calls getCallback; the
        // popup is always centred over im_1, whichever view was clicked.
        TakePhotoPopWinDialog popwindow = new TakePhotoPopWinDialog(BusinessLicenseCertificationActivity.this, strItem, "选择方式", BusinessLicenseCertificationActivity.this);
        // showAtLocation(View parent, int gravity, int x, int y)
        // 第2个参数gravity表示此窗口相对于父视图的位置，在此设置居中显示；第3、4个是相对于gravity参数的x、y轴偏移。
        popwindow.showAtLocation((View) findViewById(R.id.im_1), Gravity.CENTER, 0, 0);
    }

    /**
     * 调用相机拍照
     */
    private void selectCamera() {
        try {
            // Image capture intent; the photo goes into the file given as EXTRA_OUTPUT below, not
            // into the returned data.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String path = SeverConfig.CAPTURE_PATH + "相机连拍";
            File imgFile = new File(path);
            if (!imgFile.exists()) {
                //创建根目录
                imgFile.mkdirs();
            }
            // The file is named by the current millisecond, e.g. <millis>.jpg, so successive
            // captures do not overwrite each other.
            String name = System.currentTimeMillis() + ".jpg";
            // Set before launching the camera so onActivityResult knows which file to compress;
            // the empty file is created up front.
            busilice_path = imgFile + "/" + name;
            File img = new File(busilice_path);

            if (!img.exists()) {

                img.createNewFile();
            }

            // The authority, package name plus ".fileprovider", has to match a FileProvider
            // declared for this app or getUriForFile throws.
            Uri imgUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider",
                    img);//通过FileProvider获取uri

            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
            startActivityForResult(intent, CAMERA);
        } catch (IOException e) {
            // An IOException is only logged and the camera is not started.
            e.printStackTrace();
        }
    }

    /**
     * 选择相册
     */
    private void selectPicture() {
        // Picks from external image media; the content URI comes back in onActivityResult under
        // PICTURE.
        Intent choosePictureIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(choosePictureIntent, PICTURE);
    }

    @Override
    public void getCallback(int postion, String selection) {
        // Matching is by label text, not position, so these strings must equal the ones onClick
        // puts into strItem.
        if ("拍照".equals(selection)) {
            selectCamera();
        } else if ("相册".equals(selection)) {
            selectPicture();
        } else if ("护照".equals(selection)) {
            cardtype.setText(selection);
        } else if ("身份证".equals(selection)) {
            cardtype.setText(selection);
        } else if ("通行证".equals(selection)) {
            cardtype.setText(selection);
        }
    }

    /**
     * 获取是否授权
     */
    private void getAllPermissionStatus() {
        // With all three granted it still enters getCameraPermissions, which goes straight on to
        // the storage request.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            getCameraPermissions();
        } else {
            // If anything is missing, an explanation dialog comes first and the system requests
            // follow only if the user accepts.
            showPermissionStatusDialog();
        }
    }

    /**
     * 显示提示权限状态弹窗
     */
    private void showPermissionStatusDialog() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("实名认证时,将申请以下权限").append("\n");
        buffer.append("1.摄像头权限用于保存拍摄图片。").append("\n");
        buffer.append("2.文件存储权限用于文件保存。");
        AppPermissionRequestUtils.getInstance().permissionDialog(BusinessLicenseCertificationActivity.this, buffer.toString(), new AppPermissionRequestUtils.CallPermissionStatus() {
            @Override
            public void callbackPermissionStatus(boolean isPermission) {
                boolean willGo = isPermission;
                // Declining the explanation closes the screen.
                if (willGo) {
                    getCameraPermissions();
                } else {
                    //关闭当前页面
                    finish();
                }
            }
        });
    }

    /**
     * 获取摄像头权限
     */

    private void getCameraPermissions() {
        // A granted camera permission skips straight to the storage request, so storage is always
        // requested last.
        if (ContextCompat.checkSelfPermission(BusinessLicenseCertificationActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) { //已经授权
            getStrrePermissions();
        } else {
            ActivityCompat.requestPermissions(BusinessLicenseCertificationActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_Camrea_PERMISSION);
        }
    }

    /**
     * 获取存储权限
     */
    private void getStrrePermissions() {
        ActivityCompat.requestPermissions(BusinessLicenseCertificationActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_Audio_PERMISSION);
    }

    /**
     * 回调结果
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The camera result moves the chain on to storage; a granted storage result ends the chain
        // with nothing further to do.
        switch (requestCode) {
            /**
             * 获取摄像头权限
             */
            case REQUEST_Camrea_PERMISSION:
                // A camera denial shows the settings dialog instead of asking for storage.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //存储授权
                    getStrrePermissions();
                } else {
                    //提示弹窗
                    showPerMissDialog(false);
                }

                break;
            /**
             *
             *获取到文件读写权限
             */
            case REQUEST_Audio_PERMISSION:
                // Both entries must be granted, index 0 for write and 1 for read, in the order the
                // array lists them.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {


                } else {
                    showPerMissDialog(false);
                }
                break;
        }
    }

    /**
     * 权限不足提示弹窗
     */
    private void showPerMissDialog(boolean isLocation) {
        // Both calls here pass false, so the settings wording and action are the ones used.
        String tagHint;
        String yes;
        if (isLocation) {
            tagHint = "定位权限未授权，将无法获取位置信息，是否继续取证。";
            yes = "继续取证";
        } else {
            tagHint = "授权失败，当前功能，需要获取授权后才能继续使用。";
            yes = "前往授权";
        }
        OfflineDialog cleanDialog = new OfflineDialog(BusinessLicenseCertificationActivity.this);
        cleanDialog.setMessage(tagHint);
        cleanDialog.setYesOnclickListener(yes, new OfflineDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                cleanDialog.dismiss();
                if (!isLocation) {
                    // Opens this app's details page in system settings so permissions can be
                    // granted by hand; the activity stays open behind it.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.parse("package:" + getPackageName());
                    intent.setData(uri);
                    startActivity(intent);
                }
            }
        });
        // Cancelling closes the screen, since capturing the photo needs the permissions.
        cleanDialog.setNoOnclickListener("取消授权", new OfflineDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                cleanDialog.dismiss();
                finish();
            }
        });
        cleanDialog.show();
    }
}
