/*
 * Collects evidence photos for a testament case in six categories and hands the result back to the
 * calling screen as a JSON string. Each category row opens a chooser that leads either to a
 * separate camera screen or to a multi-select gallery. Returned paths are appended to that
 * category's list and to the flat allListPath, and the row's thumbnail and count are refreshed.
 * The shared uploadType field tells every callback which category is current, so it must be set
 * before a chooser, camera or review screen opens. A network time is fetched when the screen opens
 * and again on submit or back, and only the second fetch leads to saving: a background task builds
 * an EvidenceTimebean and finishes with result 10011, or the screen finishes with 405 when nothing
 * changed.
 */
package com.brinenor.aenterprise.ui.testament;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.EvidenceTimebean;
import com.brinenor.aenterprise.bean.TimeInfo;
import com.brinenor.aenterprise.databinding.AddParticipantTableLayoutBinding;
import com.brinenor.aenterprise.listener.CallBackLocationInteraction;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.util.DateUtils;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.LocaltionUtils;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.util.ntptime.NtpInfoUtils;
import com.brinenor.aenterprise.util.ntptime.NtpTimeUtils;
import com.brinenor.aenterprise.view.LoadProgressDialog;
import com.brinenor.aenterprise.view.OfflineDialog;
import com.brinenor.aenterprise.view.SelfDialog;
import com.brinenor.aenterprise.view.TakePhotoPopWinDialog;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Implements the chooser callback (getCallback), the location callback and the time listener, so
 * all three report back into this one instance's fields.
 */
public class AddParticipantTableActivity extends BaseActivity implements View.OnClickListener, TakePhotoPopWinDialog.ReturnType, CallBackLocationInteraction, LoadDataListener<TimeInfo> {
    private static final int MAX_SELECT_COUNT = 9;
    //亲属关系
    private ArrayList<String> kinshipList;
    //财产权属证明材料
    private ArrayList<String> propertyOwnershipList;
    //受益人身份材料
    private ArrayList<String> beneficiaryList;
    //遗嘱文书
    private ArrayList<String> willDocumentList;
    //其他材料
    private ArrayList<String> otherList;
    //遗嘱执行
    private ArrayList<String> performList;
    /**
     * Generated binding for the layout; every row, thumbnail frame, count label and button is
     * reached through it.
     */
    private AddParticipantTableLayoutBinding tableLayoutBinding;
    // 拍照
    private int CAMERA = 10;
    // 相册
    private int PICTURE = 11;

    /**
     * Location helper; it is created in onCreate and again whenever location permission is
     * granted, each time with this activity as its callback.
     */
    private LocaltionUtils localtionUtils;
    private String dirpic = "testament";
    /**
     * Address, longitude and latitude from the latest location callback; they stay empty or zero
     * if no fix arrives before saving, and are copied unchanged into the evidence record.
     */
    public String straddress = "";
    public double dblongitude;
    public double dblatitude;
    /**
     * Progress dialog shown while the background save runs; it is built in init, so init must run
     * before any save.
     */
    private LoadProgressDialog loadProgressDialog;
    private String fileName;
    List<File> listFile;
    /**
     * Case id from the launching intent, 0 when absent; written into the evidence record as a
     * string.
     */
    private int forensicId;
    private String endtimestring;
    private String starttimestring;
    /**
     * Start instant in server-corrected milliseconds (local clock plus timeDifference), taken when
     * the start time arrives; the saved duration is measured from it.
     */
    private long starttime;
    /**
     * Offset added to System.currentTimeMillis to approximate server time; it is reread from
     * SeverConfig in init and on every time result.
     */
    private long timeDifference;
    /**
     * The value -1 means the screen reopens an earlier package: init unzips it and onCreate sorts
     * its files back into categories.
     */
    private int supplement;
    /**
     * 是否获取结束时间
     */
    private boolean isEnd = false;
    /**
     * Save task; it is only created in setZipData when there are paths and a change was made.
     */
    private MyAsyncTask myAsyncTask;
    private NtpTimeUtils ntpTimeUtils;
    /**
     * Source labels reported with the start and end times; they stay empty until the matching time
     * result arrives.
     */
    private String startTimeSource = "";
    private String endTimeSource = "";
    //权限
    private final int REQUEST_Audio_PERMISSION = 1;
    /**
     * Request codes 1 (audio and storage), 2 (camera) and 4 (location) are matched by literal case
     * values in onRequestPermissionsResult, so changing one means changing the switch too.
     */
    private final int REQUEST_Camrea_PERMISSION = 2;
    private final int REQUEST_Location_PERMISSION = 4;
    /**
     * Chooser entries; getCallback compares the picked value with these exact two strings, so the
     * two places must stay in step.
     */
    private List<String> strItem;
    //存储所有选择的文件路径
    private List<String> allListPath;
    //当前分类
    private int uploadType;
    /**
     * Label of the current category; it is sent to the camera screen, embedded in copied gallery
     * file names, and it is the same text onCreate looks for in reopened paths.
     */
    private String imagename;
    //判断图片是否有变化
    private boolean isoperation;
    /**
     * Paths extracted from a reopened package; the list stays empty unless supplement is -1.
     */
    private List<String> locallist;
    /**
     * Category codes as strings: setImage adds one per thumbnail update, and saveCallBackData
     * removes the current category's entries again.
     */
    private List<String> listclick;

    /**
     * Order matters here. The image selector gets a Glide-based loader before any gallery can
     * open, and the start time is requested while isEnd is still false. The sorting loop relies on
     * init having already created locallist and the six category lists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tableLayoutBinding = DataBindingUtil.setContentView(this, R.layout.add_participant_table_layout);
        ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });

        ntpTimeUtils = new NtpTimeUtils(AddParticipantTableActivity.this);
        gettimes();
        tableLayoutBinding.btnSubmit.setOnClickListener(this);
        tableLayoutBinding.back.setOnClickListener(this);
        tableLayoutBinding.relyueding.setOnClickListener(this);
        tableLayoutBinding.relPropertyOwnership.setOnClickListener(this);
        tableLayoutBinding.relBeneficiary.setOnClickListener(this);
        tableLayoutBinding.relWillDocument.setOnClickListener(this);
        tableLayoutBinding.relOther.setOnClickListener(this);
        tableLayoutBinding.relYzperform.setOnClickListener(this);
        tableLayoutBinding.imageexp1.setOnClickListener(this);
        tableLayoutBinding.imageexp2.setOnClickListener(this);
        tableLayoutBinding.imageexp3.setOnClickListener(this);
        tableLayoutBinding.imageexp4.setOnClickListener(this);
        tableLayoutBinding.imageexp5.setOnClickListener(this);
        tableLayoutBinding.imageexp6.setOnClickListener(this);
        // Sorts reopened files into categories by the label in their path. uploadType is set per
        // file because setImage updates the row of whichever category is current. The order of the
        // checks decides which list a path joins if it holds more than one label. A path with none
        // of the labels joins no list, and setImage then uses whatever uploadType is left over.
        for (int i = 0; i < locallist.size(); i++) {
            String strpath = locallist.get(i);
            if (strpath.contains("亲属关系申报表")) {
                uploadType = 1;
                kinshipList.add(strpath);
            } else if (strpath.contains("财产权属证明材料")) {
                uploadType = 2;
                propertyOwnershipList.add(strpath);
            } else if (strpath.contains("受益人身份材料")) {
                uploadType = 3;
                beneficiaryList.add(strpath);
            } else if (strpath.contains("遗嘱文书")) {
                uploadType = 4;
                willDocumentList.add(strpath);
            } else if (strpath.contains("遗嘱执行")) {
                uploadType = 6;
                performList.add(strpath);
            } else if (strpath.contains("其他材料")) {
                uploadType = 5;
                otherList.add(strpath);
            }
            // Called after the list add so the count label includes this file; the thumbnail ends
            // up showing the last file of each category.
            setImage(new File(strpath));
        }

        // Location is started here directly; getLocationPermissions and the location case of the
        // permission callback start it again through a fresh helper.
        localtionUtils = new LocaltionUtils(AddParticipantTableActivity.this);
        localtionUtils.setCallBackLocationInteraction(AddParticipantTableActivity.this);
        localtionUtils.startLocation();

    }

    /**
     * 拍照权限
     */
    private void getCameraPermissions() {
        // Permission chain: camera, then audio plus storage, then location. Each grant moves on to
        // the next step through onRequestPermissionsResult, and a camera permission that is
        // already held skips straight to the audio request.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            getAudioPermissions();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_Camrea_PERMISSION);
        }
    }

    /**
     * 录音权限
     */
    private void getAudioPermissions() {
        // Always asks, even if the three permissions are already held; the answer comes back with
        // code 1, and all three must be granted to go on to location.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_Audio_PERMISSION);
    }

    /**
     * 位置信息权限
     */
    private void getLocationPermissions() {
        // Final step of the chain: with fine location already granted it restarts the location
        // helper, otherwise it asks with code 4.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            localtionUtils = new LocaltionUtils(AddParticipantTableActivity.this);
            localtionUtils.setCallBackLocationInteraction(AddParticipantTableActivity.this);
            localtionUtils.startLocation();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_Location_PERMISSION);
        }
    }

    /**
     * Drives the permission chain. Code 1 reads three results in the order RECORD_AUDIO,
     * WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE; code 2 moves from camera to audio; code 4
     * starts location. Any denial shows the permission dialog, in its location form only for code
     * 4.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    getLocationPermissions();
                } else {
                    showPerMissDialog(false);
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getAudioPermissions();
                } else {
                    showPerMissDialog(false);
                }
                break;
            case 4:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    localtionUtils = new LocaltionUtils(AddParticipantTableActivity.this);
                    localtionUtils.setCallBackLocationInteraction(AddParticipantTableActivity.this);
                    localtionUtils.startLocation();
                } else {
                    showPerMissDialog(true);
                }
                break;
        }
    }

    /**
     * With isLocation true, the confirm choice only closes the dialog, so work goes on without
     * coordinates; with false, it opens this app's system settings page. Declining in either form
     * closes the dialog and finishes the activity without setting a result here.
     */
    private void showPerMissDialog(boolean isLocation) {
        String message;
        String buttonMsg;
        if (isLocation) {
            message = "定位权限未授权，将无法获取位置信息，是否继续取证。";
            buttonMsg = "继续取证";
        } else {
            message = "授权失败，当前功能，需要获取授权后才能继续使用。";
            buttonMsg = "前往授权";
        }
        final OfflineDialog offlineDialog = new OfflineDialog(this);
        offlineDialog.setMessage(message);
        offlineDialog.setYesOnclickListener(buttonMsg, new OfflineDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                offlineDialog.dismiss();
                if (!isLocation) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName())); // 根据包名跳转到系统自带的应用程序信息界面
                    startActivity(intent);
                }
            }
        });
        offlineDialog.setNoOnclickListener("取消授权", new OfflineDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                offlineDialog.dismiss();
                finish();
            }
        });
        offlineDialog.show();
    }

    /**
     * Creates every list the rest of the screen uses; onCreate's loop reads locallist and the
     * category lists, so this must have run by then.
     */
    @Override
    protected void init() {
        kinshipList = new ArrayList<String>();
        propertyOwnershipList = new ArrayList<String>();
        beneficiaryList = new ArrayList<String>();
        willDocumentList = new ArrayList<String>();
        otherList = new ArrayList<String>();
        performList = new ArrayList<String>();
        locallist = new ArrayList<String>();
        listFile = new LinkedList<>();
        allListPath = new ArrayList<String>();
        listclick = new ArrayList<String>();//判断是点击那个分类
        strItem = new ArrayList<String>();
        strItem.add("拍照");
        strItem.add("相册");
        forensicId = this.getIntent().getIntExtra("forensicId", 0);
        supplement = this.getIntent().getIntExtra("supplement", 0);
        // Reopen mode: the zip named by the zippath extra is unpacked into a folder named after
        // the file's base name, e.g. "/x/y/pkg42.zip" gives "pkg42" under
        // SeverConfig.IMAGE_decpath. Every extracted file goes into both locallist and
        // allListPath, so reopened files count in the saved total even when nothing new is added.
        if (supplement == -1) {
            String zippath = this.getIntent().getStringExtra("zippath");
            String name = zippath.substring(zippath.lastIndexOf("/") + 1, zippath.lastIndexOf("."));
            String outfile = SeverConfig.IMAGE_decpath + name;
            FileUtil.Unzip(zippath, outfile);//解压文件
            File f = new File(outfile);
            File[] files = f.listFiles();
            if (files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    String fileName = files[i].getName();
                    String strpath = outfile + File.separator + fileName;
                    Log.i("file_path", strpath);
                    locallist.add(strpath);
                }
                allListPath.addAll(locallist);
            }
        }
        loadProgressDialog = new LoadProgressDialog(this, R.style.MyDialog);
        timeDifference = SeverConfig.SeverTimeDifference;

    }

    /**
     * Row taps set uploadType and imagename and open the chooser; thumbnail taps set uploadType
     * and open the review screen for that category. Codes: 1 kinship form, 2 property ownership, 3
     * beneficiary identity, 4 will document, 5 other, 6 will execution. Back and submit set isEnd
     * and request the end time, whose arrival in loadSuccess leads to setZipData.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                isEnd = true;
                gettimes();
                break;
            case R.id.relyueding:
                uploadType = 1;
                imagename = "亲属关系申报表";
                showPopFormBottom(v);
                break;
            case R.id.rel_property_ownership:
                uploadType = 2;
                imagename = "财产权属证明材料";
                showPopFormBottom(v);
                break;
            case R.id.rel_beneficiary:
                uploadType = 3;
                imagename = "受益人身份材料";
                showPopFormBottom(v);
                break;
            case R.id.rel_will_document:
                uploadType = 4;
                imagename = "遗嘱文书";
                showPopFormBottom(v);
                break;
            case R.id.rel_other:
                uploadType = 5;
                imagename = "其他材料";
                showPopFormBottom(v);
                break;
            case R.id.rel_yzperform:
                uploadType = 6;
                imagename = "遗嘱执行";
                showPopFormBottom(v);
                break;
            case R.id.imageexp1:
                uploadType = 1;
                checkPhoto(kinshipList);
                break;
            case R.id.imageexp2:
                uploadType = 2;
                checkPhoto(propertyOwnershipList);
                break;
            case R.id.imageexp3:
                uploadType = 3;
                checkPhoto(beneficiaryList);
                break;
            case R.id.imageexp4:
                uploadType = 4;
                checkPhoto(willDocumentList);
                break;
            case R.id.imageexp5:
                uploadType = 5;
                checkPhoto(otherList);
                break;
            case R.id.imageexp6:
                uploadType = 6;
                checkPhoto(performList);
                break;
            case R.id.btn_submit:

                // With no paths at all there is nothing to save, so result 405 is returned at once
                // without waiting for a time fetch.
                if (allListPath.size() > 0) {
                    isEnd = true;
                    gettimes();
                } else {
                    setResult(405);
                    finish();
                }
                break;
        }
    }

    //显示相册弹窗
    public void showPopFormBottom(View v) {
        // The chooser reports the picked entry back through getCallback.
        TakePhotoPopWinDialog pop = new TakePhotoPopWinDialog(this, strItem, "选择方式", this);
        pop.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * uploadType doubles as the request code; onActivityResult only accepts the answer when the
     * result code equals that same value, then reads its photoListPath extra through setimagelist.
     */
    private void selectCamera() {
        Intent it = new Intent(AddParticipantTableActivity.this, AddParicipantTableCameraActivity.class);
        it.putExtra("uploadType", uploadType);
        it.putExtra("imagename", imagename);
        startActivityForResult(it, uploadType);
    }

    private void selectPicture() {
        Multiselect();
    }

    /**
     * Opens the multi-select gallery with request code PICTURE; the chosen paths come back in the
     * "result" extra that showContent reads. rememberSelected is false, so each opening starts
     * with nothing ticked.
     */
    public void Multiselect() {
        ISListConfig config = new ISListConfig.Builder(this)
                // 是否多选
                .multiSelect(true)
                // 是否记住上次选中记录
                .rememberSelected(false)
                // 使用沉浸式状态栏
                .statusBarColor(Color.parseColor("#3F51B5"))
                // 不显示相机入口
                .needCamera(false)

                .build();
        ISNav.getInstance().toListActivity(this, config, PICTURE);
    }

    //选择拍照或者相薄对应功能
    @Override
    public void getCallback(int type, String value) {

        // Matches on the entry text, not on the type argument.
        if ("拍照".equals(value)) {
            selectCamera();
        } else if ("相册".equals(value)) {
            selectPicture();
        }
    }


    /**
     * Dispatches by request code: PICTURE (11) goes to showContent, the current uploadType (1 to
     * 6) to setimagelist, 20010 to the review path, and CAMERA (10) only calls saveCallBackData.
     * These codes do not overlap. Each accepted branch sets isoperation, so saving will later run
     * instead of returning 405.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA && resultCode == RESULT_OK) {
            isoperation = true;
            saveCallBackData();
        } else if (requestCode == PICTURE && resultCode == RESULT_OK && null != data) {
            isoperation = true;
            showContent(data);
        } else if (requestCode == uploadType && resultCode == uploadType) {
            isoperation = true;
            setimagelist(data);
        } else if (requestCode == 20010 && resultCode == 20010) {
            isoperation = true;
            int uploadTypes = data.getIntExtra("uploadType", 0);
            if (uploadTypes == 1) {
                allListPath.remove(kinshipList);
                kinshipList.clear();
            } else if (uploadTypes == 2) {
                allListPath.remove(propertyOwnershipList);
                propertyOwnershipList.clear();
            } else if (uploadTypes == 3) {
                allListPath.remove(beneficiaryList);
                beneficiaryList.clear();
            } else if (uploadTypes == 4) {
                allListPath.remove(willDocumentList);
                willDocumentList.clear();
            } else if (uploadTypes == 5) {
                allListPath.remove(otherList);
                otherList.clear();
            } else if (uploadTypes == 6) {
                allListPath.remove(performList);
                performList.clear();
            }
            setimagelist(data);
        }
    }

    /**
     * Adds returned paths to the current category and to allListPath. A missing extra returns
     * before anything changes, which leaves out of allListPath any paths checkPhoto removed. An
     * empty list hides the category's thumbnail frame. The thumbnail shows the first returned
     * path.
     */
    private void setimagelist(Intent data) {
        ArrayList<String> strings = data.getStringArrayListExtra("photoListPath");
        if (strings == null) {
            return;
        }
        if (strings.size() > 0) {
            if (uploadType == 1) {//亲属关系申报表
                kinshipList.addAll(strings);
            } else if (uploadType == 2) {//财产权属证明材料
                propertyOwnershipList.addAll(strings);
            } else if (uploadType == 3) {//受益人身份材料
                beneficiaryList.addAll(strings);
            } else if (uploadType == 4) {//遗嘱文书
                willDocumentList.addAll(strings);
            } else if (uploadType == 5) {//其他材料
                otherList.addAll(strings);
            } else if (uploadType == 6) {//遗嘱执行
                performList.addAll(strings);
            }
            String P = strings.get(0);
            File file = new File(P);
            setImage(file);
            saveCallBackData();
        } else {
            if (uploadType == 1) {//亲属关系申报表
                tableLayoutBinding.imageframeExp1.setVisibility(View.GONE);
            } else if (uploadType == 2) {//财产权属证明材料
                tableLayoutBinding.imageframeExp2.setVisibility(View.GONE);
            } else if (uploadType == 3) {//受益人身份材料
                tableLayoutBinding.imageframeExp3.setVisibility(View.GONE);
            } else if (uploadType == 4) {//遗嘱文书
                tableLayoutBinding.imageframeExp4.setVisibility(View.GONE);
            } else if (uploadType == 5) {//其他材料
                tableLayoutBinding.imageframeExp5.setVisibility(View.GONE);
            } else if (uploadType == 6) {//遗嘱执行
                tableLayoutBinding.imageframeExp6.setVisibility(View.GONE);
            }
        }
        // Runs for both empty and non-empty lists; an empty list adds nothing.
        allListPath.addAll(strings);
        Log.e("allListPath", "长度--" + allListPath.size());

    }

    /**
     * Only opens the review screen when the category has photos. Removing its paths from
     * allListPath first lets the returned set be added back without duplicates: with 3 kinship
     * paths and 2 other paths, allListPath drops from 5 to 2, and returns to 5 if all three come
     * back.
     */
    private void checkPhoto(ArrayList<String> strings) {
        if (strings.size() > 0) {
            //未修改前移除总集合
            allListPath.removeAll(strings);
            Log.e("allListPath", "长度--" + allListPath.size());
            Intent intent = new Intent(AddParticipantTableActivity.this, CheckParticpantImageListActivity.class);
            intent.putStringArrayListExtra("strings", strings);
            intent.putExtra("uploadType", uploadType);
            startActivityForResult(intent, 20010);
        }
    }

    /**
     * 显示相册照片
     *
     * @param data
     */
    private void showContent(Intent data) {
        // Copies each gallery pick into SeverConfig.CAPTURE_PATH under a name made of imagename,
        // "_PZ", the current milliseconds and a random five-digit number. Each copy's name
        // therefore holds the category label, the same text onCreate looks for in reopened paths.
        List<String> pathList = data.getStringArrayListExtra("result");
        List<String> listurl = new ArrayList<>();
        // An empty selection returns before anything changes.
        if (pathList.isEmpty()) {
            return;
        }
        if (pathList != null) {
            if (pathList.size() > 0) {
                for (int i = 0; i < pathList.size(); i++) {
                    String strpath = pathList.get(i);
                    // nextDouble is in [0,1); it is scaled by 90000 and shifted by 10000, giving
                    // 10000 to 99999. For example, 0.5 gives 45000 + 10000 = 55000. Together with
                    // the millisecond stamp this makes a name clash within one loop unlikely.
                    int num = (int) (new Random().nextDouble() * (99999 - 10000 + 1)) + 10000;
                    String path = SeverConfig.CAPTURE_PATH + imagename + "_PZ" + System.currentTimeMillis() + String.valueOf(num) + ".jpg";
                    FileUtil.copyFile(strpath, path);
                    listurl.add(path);
                }

                if (uploadType == 1) {//亲属关系申报表
                    kinshipList.addAll(listurl);
                } else if (uploadType == 2) {//财产权属证明材料
                    propertyOwnershipList.addAll(listurl);
                } else if (uploadType == 3) {//受益人身份材料
                    beneficiaryList.addAll(listurl);
                } else if (uploadType == 4) {//遗嘱文书
                    willDocumentList.addAll(listurl);
                } else if (uploadType == 5) {//其他材料
                    otherList.addAll(listurl);
                } else if (uploadType == 6) {//遗嘱执行
                    performList.addAll(listurl);
                }
                // The thumbnail shows the first copy of this batch; setImage reads the category
                // size after the addAll above.
                String P = listurl.get(0);
                File file = new File(P);
                setImage(file);
                saveCallBackData();
            }
            allListPath.addAll(listurl);
        }
    }

    /**
     * 移除当前分类的点击记录
     */
    private void saveCallBackData() {
        // Removes entries equal to the current uploadType from listclick, the marks that setImage
        // adds for this category.
        for (int i = 0; i < listclick.size(); i++) {
            if (String.valueOf(uploadType).equals(listclick.get(i))) {
                listclick.remove(i);
            }
        }
    }

    /**
     * Shows the category's frame, writes its current list size as the count and loads the given
     * file as its thumbnail. The list must already include the new paths for the count to be
     * right. An uploadType outside 1 to 6 changes nothing.
     */
    private void setImage(File file) {
        if (uploadType == 1) {//亲属关系申报表
            tableLayoutBinding.imageframeExp1.setVisibility(View.VISIBLE);
            tableLayoutBinding.imageEexp1Size.setText(kinshipList.size() + "");
            listclick.add("1");
            loadview(tableLayoutBinding.imageexp1, file);
        } else if (uploadType == 2) {//财产权属证明材料
            tableLayoutBinding.imageframeExp2.setVisibility(View.VISIBLE);
            tableLayoutBinding.imageEexp2Size.setText(propertyOwnershipList.size() + "");
            listclick.add("2");
            loadview(tableLayoutBinding.imageexp2, file);
        } else if (uploadType == 3) {//受益人身份材料
            tableLayoutBinding.imageframeExp3.setVisibility(View.VISIBLE);
            tableLayoutBinding.imageEexp3Size.setText(beneficiaryList.size() + "");
            listclick.add("3");
            loadview(tableLayoutBinding.imageexp3, file);
        } else if (uploadType == 4) {//遗嘱文书
            tableLayoutBinding.imageframeExp4.setVisibility(View.VISIBLE);
            tableLayoutBinding.imageEexp4Size.setText(willDocumentList.size() + "");
            listclick.add("4");
            loadview(tableLayoutBinding.imageexp4, file);
        } else if (uploadType == 5) {//其他材料
            tableLayoutBinding.imageframeExp5.setVisibility(View.VISIBLE);
            tableLayoutBinding.imageEexp5Size.setText(otherList.size() + "");
            listclick.add("5");
            loadview(tableLayoutBinding.imageexp5, file);
        } else if (uploadType == 6) {//遗嘱执行
            tableLayoutBinding.imageframeExp6.setVisibility(View.VISIBLE);
            tableLayoutBinding.imageEexp6Size.setText(performList.size() + "");
            listclick.add("6");
            loadview(tableLayoutBinding.imageexp6, file);
        }
    }

    /**
     * Glide loads the file and binds it to the given thumbnail view.
     */
    private void loadview(ImageView imageView, File file) {
        Glide.with(this)
                .load(file)
                .into(imageView);

    }

    /**
     * 获取位置信息
     */
    @Override
    public void callBackLocation(double dblongitude, double dblatitude, String straddress) {
        // Stops after the first fix, so the stored position is the first one reported on this
        // screen.
        localtionUtils.stopLocation();
        this.dblongitude = dblongitude;
        this.dblatitude = dblatitude;
        this.straddress = straddress;
    }

    /**
     * Runs saveImageDB off the main thread; publishProgress(0) lets onProgressUpdate close the
     * progress dialog on the UI thread.
     */
    class MyAsyncTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            loadProgressDialog.dismiss();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            saveImageDB();
            publishProgress(0);
            return null;
        }
    }

    /**
     * Builds the evidence record from the collected state. Duration is server-corrected now minus
     * starttime, in whole seconds: starttime 1,000,000 and now 1,095,500 give 95, because integer
     * division drops the rest. It relies on the start-time result having set starttime and
     * starttimestring; otherwise starttime is still 0.
     */
    private void saveImageDB() {

        try {
            long eneTime = System.currentTimeMillis() + timeDifference;
            long duration1 = (eneTime - starttime) / 1000;
            String duration = String.valueOf(duration1);
            // allListPath is passed with a millisecond stamp, and the string FileUtil returns
            // becomes the record's other-path value.
            String strpathall = FileUtil.readFile(allListPath, String.valueOf(System.currentTimeMillis()));
            // A random UUID with its hyphens stripped, 32 hex characters, identifies this package.
            String evidencePackageUUID = UUID.randomUUID().toString().replace("-", "");
            EvidenceTimebean evidenceTimebean = new EvidenceTimebean();
            /**
             * 时间戳
             */
            evidenceTimebean.setCreateTime(starttimestring);
            evidenceTimebean.setEndTime(endtimestring);
            evidenceTimebean.setStartTimeSource(startTimeSource);
            evidenceTimebean.setEndTimeSource(endTimeSource);
            evidenceTimebean.setFixTimeSource(SeverConfig.TIME_URL_SOURSE);
            evidenceTimebean.seteType("");
            evidenceTimebean.setVideopath("");
            evidenceTimebean.setDuration(duration);
            evidenceTimebean.setOtherpath(strpathall);
            evidenceTimebean.setStrforensicId(String.valueOf(forensicId));
            evidenceTimebean.setLongitude(dblongitude);
            evidenceTimebean.setLatitude(dblatitude);
            evidenceTimebean.setDetailAddress(straddress);
            evidenceTimebean.setPicduration("");
            evidenceTimebean.setPictartime("");
            evidenceTimebean.setFileListJson("");
            // File count is the size of allListPath, the union of all six categories, including
            // any reopened files.
            evidenceTimebean.setFileCount(allListPath.size() + "");
            evidenceTimebean.setEvidencePackageUUID(evidencePackageUUID);


            // The caller receives the record as fastjson text under "matterjson" with result code
            // 10011.
            String matterjson = JSON.toJSONString(evidenceTimebean);
            loadProgressDialog.dismiss();
            Intent intent = new Intent();
            intent.putExtra("matterjson", matterjson);
            setResult(10011, intent);
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A first back press is consumed and turned into an end-time request, so leaving goes through
     * the same save path as submit; key repeats fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            isEnd = true;
            gettimes();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called only after the end time arrives. Result 405 means there is nothing to save: either no
     * paths, or paths never changed on this screen, such as a reopened package left as it was.
     */
    private void setZipData() {

        if (allListPath.size() > 0) {
            if (isoperation) {
                loadProgressDialog.show();
                loadProgressDialog.setTvmsg("保存中");

                myAsyncTask = new MyAsyncTask();
                myAsyncTask.execute();
            } else {
                setResult(405);
                finish();
            }
        } else {
            setResult(405);
            finish();
        }


    }

    /**
     * isEnd picks a true flag for the start request and a false flag for the end request, with
     * this activity as the listener. loadSuccess checks isEnd again to decide where to store the
     * result.
     */
    private void gettimes() {
        if (!isEnd) {
            NtpTimeUtils.getNtpTime(true, this);
        } else {
            NtpTimeUtils.getNtpTime(false, this);
        }


    }

    /**
     * Time codes 0 and 1 are stored the same way; code 1 on the start side also shows a
     * poor-network dialog. On the end side the time is logged through NtpInfoUtils together with
     * the start string, then setZipData runs. Code 2 shows a clock-mismatch error and stores
     * nothing, so that request neither records a start nor leads to saving.
     */
    @Override
    public void loadSuccess(TimeInfo time) {
        timeDifference = SeverConfig.SeverTimeDifference;
        TimeInfo timeInfo = time;
        if (timeInfo.getTimeCode() == 0) {
            if (isEnd) {
                endtimestring = timeInfo.getFormatTime();
                endTimeSource = timeInfo.getTimeSouce();
                NtpInfoUtils.updateTimeInfoDB("endTime", starttimestring, timeInfo.getServerTime(), timeInfo.getTimes(), DateUtils.getlocalTime());
                setZipData();
            } else {
                starttimestring = timeInfo.getFormatTime();
                startTimeSource = timeInfo.getTimeSouce();
                // The start instant uses the local clock at callback time plus the just-refreshed
                // offset, not the server time carried in timeInfo.
                starttime = System.currentTimeMillis() + timeDifference;
            }
        } else if (timeInfo.getTimeCode() == 1) {
            if (isEnd) {
                endtimestring = timeInfo.getFormatTime();
                endTimeSource = timeInfo.getTimeSouce();
                NtpInfoUtils.updateTimeInfoDB("endTime", starttimestring, timeInfo.getServerTime(), timeInfo.getTimes(), DateUtils.getlocalTime());
                setZipData();
            } else {
                starttimestring = timeInfo.getFormatTime();
                startTimeSource = timeInfo.getTimeSouce();
                starttime = System.currentTimeMillis() + timeDifference;
                showMsgDialog("您的网络较差，请切换到正常网络环境下。");
            }
        } else if (timeInfo.getTimeCode() == 2) {
            // For an end request the screen stays open, and a later back press or submit asks for
            // the time again.
            UIUtils.showLocalErrorDialog(this, "当前时间与国家授时中心时间相差较大，请核对完时间再取证。", null);

        }
    }

    /**
     * Failures are ignored: no time is stored, and after an end request the screen stays open
     * until back or submit tries again.
     */
    @Override
    public void loadFailure(String result) {

    }

    /**
     * "去切换" opens the system wireless settings; cancel only closes the dialog, and the start time
     * already stored is kept.
     */
    private void showMsgDialog(String message) {
        final SelfDialog selfDialog = new SelfDialog(this);
        selfDialog.setTitle("提示");
        selfDialog.setMessage(message);
        selfDialog.setYesOnclickListener("去切换", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(intent);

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
}
