/*
 * Runs a photo-capture screen for evidence gathering: it reads the case id, user id, evidence
 * type, photo label and package UUID from the launching Intent, starts a single location fix and
 * lets the user take numbered photos through CameraSurfaceView. Each saved photo comes back
 * through camreapath, which records a PicInfoBean with the current coordinates and an
 * offset-corrected timestamp, then refreshes the thumbnail and count. On confirm, endcamereTime
 * turns the collected list into an Intent result and finishes; the result's shape depends on
 * whether eType is "不动产登记" and, if so, on pzName. Backing out after taking photos asks first and
 * sets no result.
 */
package com.brinenor.aenterprise.ui.realestate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.EvidenceTimebean;
import com.brinenor.aenterprise.bean.PicInfoBean;
import com.brinenor.aenterprise.listener.CallBackLocationInteraction;
import com.brinenor.aenterprise.listener.CallCameraInteraction;
import com.brinenor.aenterprise.listener.MediaLoadCallback;
import com.brinenor.aenterprise.ui.forensics.EvidenceInfoDB;
import com.brinenor.aenterprise.util.CheckPermissionsUtil;
import com.brinenor.aenterprise.util.DateUtils;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.LocaltionUtils;
import com.brinenor.aenterprise.util.MatterInfoUtil;
import com.brinenor.aenterprise.util.QEncodeUtil;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.util.sign.SignFileTimeinfo;
import com.brinenor.aenterprise.view.CameraSurfaceView;
import com.brinenor.aenterprise.view.SelfDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 不动产拍照
 */

public class RealestCameraActivity extends Activity implements View.OnClickListener,
        CallBackLocationInteraction, CallCameraInteraction, MediaLoadCallback, LocaltionUtils.OnLocalError, UIUtils.CallYesOnclickListener {
    private CameraSurfaceView cameraSurfaceView;
    private ImageView ic_camera_flip;
    private ImageView ic_flash_off;
    //图片缩略图控件
    private ImageView imagelist;
    private FrameLayout imageframe;
    private TextView imagelistsize;
    //定位
    private LocaltionUtils localtionUtils;
    //坐标
    private double dblongitude;
    /**
     * Like dblongitude, this stays 0.0 until callBackLocation delivers a fix, so photos taken
     * before then carry zero coordinates and an empty straddress.
     */
    private double dblatitude;
    //地址信息
    private String straddress = "";
    //取证图片类型
    private String pzName;
    //数字签名
    private SignFileTimeinfo signFileTimeinfo;
    //文件夹目录
    private String dirpic;
    //现场取证列表传过来的类型  用于判断不动产是否需要查档生成材料信息
    private String eType;
    private ImageView imok;
    //取证案件id
    private int forensicId;
    /**
     * Read from the Intent with default 0 and passed into SignFileTimeinfo.
     */
    private int uid;
    //照片基本信息数据集合
    private List<PicInfoBean> picInfoBeanList = new ArrayList<>();
    /**
     * Holds the full path of the latest photo after camreapath, but only a bare file name after
     * loadMediaSuccess.
     */
    private String str_path;
    //基本信息集合，用于删除数据库数据
    private List<EvidenceTimebean> timebeanList = new ArrayList<>();
    //摄像头切换
    private boolean isfornt = false;
    //闪光灯切换
    private boolean isfash = false;
    /**
     * Appended to pzName to name each capture, so labels run pzName1, pzName2 and so on.
     */
    private int takeCount;
    private ImageView imagclose;
    /**
     * Milliseconds added to System.currentTimeMillis() for every stamp in this activity; e.g. with
     * 1500 stored, a device time of 100000 is recorded as 101500.
     */
    private long timeDifference;
    /**
     * Set once in onCreate; endcamereTime measures the session length from it.
     */
    private long starttime;
    private long endtime;
    private String starttimestring;
    private String endtimestring;
    //是否是首次点击拍摄
    private boolean isFristClick = true;
    private String evidencePackageUUID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camratest_main);
        CheckPermissionsUtil checkPermissionsUtil = new CheckPermissionsUtil(this);
        checkPermissionsUtil.requestAllPermission(this);
        // Passes this activity to the camera view as the CallCameraInteraction whose camreapath
        // receives each saved photo path.
        CameraSurfaceView.callcamreapath(this);
        //相机拿到地址坐标信息
        localtionUtils = new LocaltionUtils(this);
        // Both listeners are registered before startLocation so the first fix or failure has a
        // receiver.
        LocaltionUtils.setCallBackLocationInteraction(this);
        LocaltionUtils.seterrorlocal(this);
        localtionUtils.startLocation();
        //获取附属信息
        eType = getIntent().getExtras().getString("eType");
        pzName = getIntent().getExtras().getString("pzName");
        forensicId = getIntent().getIntExtra("forensicId", 0);

        //初始化控件
        cameraSurfaceView = (CameraSurfaceView) this.findViewById(R.id.cameraSurfaceView);
        imok = (ImageView) this.findViewById(R.id.imok);
        imok.setOnClickListener(this);
        ic_camera_flip = (ImageView) this.findViewById(R.id.ic_camera_flip);
        ic_flash_off = (ImageView) this.findViewById(R.id.ic_flash_off);
        imageframe = (FrameLayout) this.findViewById(R.id.imageframe);
        imagelistsize = (TextView) this.findViewById(R.id.imagelistsize);
        imagelist = (ImageView) this.findViewById(R.id.imagelist);
        imagelist.setOnClickListener(this);
        imagclose = (ImageView) this.findViewById(R.id.imagclose);
        imagclose.setOnClickListener(this);
        Button mBtn_Take = (Button) this.findViewById(R.id.takePhoto);
        mBtn_Take.setOnClickListener(this);

        uid = getIntent().getIntExtra("uid", 0);
        evidencePackageUUID = getIntent().getExtras().getString("evidencePackageUUID");
        //时间差距
        timeDifference = Long.parseLong(SharedPreferencesUtils.getParam(RealestCameraActivity.this, "timeDifference", "0").toString());
        //初始化数字签名
        signFileTimeinfo = new SignFileTimeinfo(this, forensicId, uid, "拍照资料", evidencePackageUUID);
        //开始时间
        starttime = System.currentTimeMillis() + timeDifference;
        starttimestring = DateUtils.stampToDate(String.valueOf(starttime));
        //不动产子列表证据命名
        if (!"不动产登记".equals(eType)) {
            dirpic = System.currentTimeMillis() + "";
        } else {
            dirpic = getIntent().getExtras().getString("dirpic");
        }
        // Handed to the camera view here, before any capture can run; endcamereTime and
        // loadMediaSuccess rebuild photo paths from the same dirpic.
        cameraSurfaceView.setpicdir(dirpic);
        //摄像头切换
        ic_camera_flip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isfornt starts false, so the first tap calls setDefaultCamera(false) and the
                // next one setDefaultCamera(true).
                if (isfornt) {
                    isfornt = false;
                    cameraSurfaceView.setDefaultCamera(true);
                } else {
                    isfornt = true;
                    cameraSurfaceView.setDefaultCamera(false);
                }
            }
        });
        //闪光灯切换
        ic_flash_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isfash mirrors the value last passed to switchLight and starts false, so the
                // first tap turns the light on.
                if (isfash) {
                    isfash = false;
                    cameraSurfaceView.switchLight(false);
                    ic_flash_off.setImageDrawable(getResources().getDrawable(R.mipmap.ic_flash_off));
                } else {
                    isfash = true;
                    ic_flash_off.setImageDrawable(getResources().getDrawable(R.mipmap.ic_flash_off));
                    cameraSurfaceView.switchLight(true);
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.imagclose) {
            exitcamera();
        }
        if (id == R.id.imok) {
            // Disabled before anything else so a second tap cannot run endcamereTime again; with
            // an empty list the activity simply finishes.
            imok.setClickable(false);
            if (picInfoBeanList.size() > 0) {
                endcamereTime();
            }else {
                finish();
            }
        }
        if (id == R.id.takePhoto) {
            // Incremented before capture and never decremented, so photos removed through
            // loadMediaSuccess do not free their numbers for reuse.
            takeCount++;
            cameraSurfaceView.capture(pzName + takeCount);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled here; it goes through the same confirmation as the
        // close button and is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exitcamera();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitcamera() {
        // Asks only when at least one photo exists; the dialog warns that the evidence is lost on
        // return.
        if (picInfoBeanList.size()>0) {
            final SelfDialog selfDialog = new SelfDialog(this);
            selfDialog.setTitle("提示");
            selfDialog.setMessage("是否确认返回，返回证据将丢失?");
            selfDialog.setYesOnclickListener("确认", new SelfDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    selfDialog.dismiss();
                    // Finishes without setResult, so the caller receives no photo data from this
                    // path.
                    finish();
                }
            });
            selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    selfDialog.dismiss();
                }
            });
            selfDialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void callBackLocation(double longitude, double latitude, String address) {
        // Stops after the first fix, so every later photo shares these coordinates and address.
        localtionUtils.stopLocation();
        dblongitude = longitude;
        dblatitude = latitude;
        straddress = address;
        // The same location is given to the signer so signed material and PicInfoBean records
        // agree.
        signFileTimeinfo.setLocation(longitude, latitude, straddress);
    }

    @Override
    public void onerrorLocal() {
        // Stops the request and shows a dialog; earlier or later photos keep zero coordinates
        // unless a fix arrives.
        localtionUtils.stopLocation();
        UIUtils.showLocalErrorDialog(this, "定位失败,请打开位置信息", this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the camera held by the surface view when the activity goes away.
        cameraSurfaceView.closeCamera();
    }

    //拍照完成回调函数
    @Override
    public void camreapath(String picpath) {
        str_path = picpath;
        imok.setVisibility(View.VISIBLE);
        imageframe.setVisibility(View.VISIBLE);
        //获取拍照完成时间信息
        String millis = System.currentTimeMillis() + timeDifference + "";
        String createTime = DateUtils.stampToDate(millis);
        // Keeps the text after the last slash; e.g. "/x/123/A1.jpg" gives "A1.jpg", and a path
        // without a slash is kept whole.
        String file_name = str_path.substring(str_path.lastIndexOf("/") + 1, str_path.length());
        //保存拍照相关信息,当前页面展示缩略图
        PicInfoBean picInfoBean = new PicInfoBean();
        picInfoBean.setFile_name(file_name);
        picInfoBean.setLongitude(dblongitude);
        picInfoBean.setLatitude(dblatitude);
        picInfoBean.setAddress(straddress);
        picInfoBean.setStart_time(createTime);
        // A photo is a single instant, so start and end carry the same stamp.
        picInfoBean.setEnd_time(createTime);
        picInfoBeanList.add(picInfoBean);
        // Runs once per session, on the first photo, and only outside "不动产登记", so timebeanList
        // holds at most one record.
        if (isFristClick) {
            isFristClick = false;
            if (!"不动产登记".equals(eType)) {
                // The pending record points at the whole photo folder and uses the session start
                // time from onCreate, not this photo's time.
                initSave(SeverConfig.CAPTURE_PATH + dirpic, starttimestring);
            }
        }
        String s = MatterInfoUtil.getStartOrEndTime();
        // Each photo is registered with the signer as "其他证明材料" together with the string from
        // MatterInfoUtil.
        signFileTimeinfo.setMatterJsonInfo(str_path, "其他证明材料", s);
        File file = new File(str_path);
        // The thumbnail always shows the most recent photo, and the count text shows the list
        // size.
        Glide.with(this).load(file).into(imagelist);
        imagelistsize.setText(picInfoBeanList.size() + "");
    }

    /**
     * 保存照片数据信息
     *
     * @param path      路径
     * @param starttime 开始时间
     */
    private void initSave(String path, String starttime) {
        // Saves a provisional "PZ" record with an empty file list; endcamereTime deletes it
        // through timebeanList before returning the full record.
        EvidenceTimebean evidenceTimebean = new EvidenceTimebean();
        evidenceTimebean.setEvidencePackageUUID(evidencePackageUUID);
        evidenceTimebean.setCreateTime(starttime);
        evidenceTimebean.setStartTimeSource(SeverConfig.TIME_URL_SOURSE);
        evidenceTimebean.setEndTimeSource(SeverConfig.TIME_URL_SOURSE);
        evidenceTimebean.setFixTimeSource(SeverConfig.TIME_URL_SOURSE);
        evidenceTimebean.setStrforensicId(forensicId + "");
        evidenceTimebean.seteType("拍照取证");
        evidenceTimebean.setEvidenceType("PZ");
        evidenceTimebean.setPath(path);
        evidenceTimebean.setFileListJson("");
        evidenceTimebean.setLatitude(dblatitude);
        evidenceTimebean.setLongitude(dblongitude);
        evidenceTimebean.setDetailAddress(straddress);
        EvidenceInfoDB.saveInfoToDB(this, evidenceTimebean);
        //保存到集合，方便之后从数据库删除
        timebeanList.add(evidenceTimebean);
    }

    //返回数据
    @Override
    public void loadMediaSuccess(List<PicInfoBean> infoBeanList) {
        if (infoBeanList.size() > 0) {
            // The list reference is replaced by the callback's list, and str_path becomes a bare
            // file name, so the thumbnail path is rebuilt from CAPTURE_PATH and dirpic.
            picInfoBeanList.clear();
            picInfoBeanList = infoBeanList;
            str_path = picInfoBeanList.get(0).getFile_name();
            String pathuir = SeverConfig.CAPTURE_PATH + dirpic + File.separator + str_path;
            File file = new File(pathuir);
            Glide.with(this).load(file).into(imagelist);
            imagelistsize.setText(picInfoBeanList.size() + "");
        } else {
            // With no photos left, the confirm button and thumbnail frame are hidden.
            picInfoBeanList.clear();
            imok.setVisibility(View.GONE);
            imageframe.setVisibility(View.GONE);
        }
    }

    //发送照片信息到主界面或者不动产界面
    private void endcamereTime() {
        // endtime uses the same offset as starttime so their difference is a real duration.
        endtime = System.currentTimeMillis() + timeDifference;
        endtimestring = DateUtils.stampToDate(String.valueOf(endtime));
        List<String> list = new ArrayList();
        ArrayList list_pic = new ArrayList();
        // Full paths follow the same CAPTURE_PATH + dirpic + separator + name pattern used for the
        // thumbnail.
        for (int i = 0; i < picInfoBeanList.size(); i++) {
            String picname = picInfoBeanList.get(i).getFile_name();
            String pathuir = SeverConfig.CAPTURE_PATH + dirpic + File.separator + picname;
            list.add(pathuir);
            list_pic.add(pathuir);
        }
        try {
            String picinfolist = JSONArray.toJSONString(picInfoBeanList);
            if (!"不动产登记".equals(eType)) {
                // The value returned for the path list and folder is stored as otherpath on the
                // returned record.
                String otherPath = FileUtil.readFile(list, dirpic);
                //先删除暂存表中本条信息，再传json回去存数据库
                EvidenceInfoDB.deleteExit(timebeanList);
                //把照片信息转换为base64编码的字符串，方便携带
                String base64Eecode = QEncodeUtil.getBase64Eecode(picinfolist);
                // Whole seconds, truncated; e.g. 95400 ms between start and end gives "95".
                String videTime = (endtime - starttime) / 1000 + "";
                EvidenceTimebean evidenceTimebean = new EvidenceTimebean();
                evidenceTimebean.setCreateTime(starttimestring);
                evidenceTimebean.setEndTime(endtimestring);
                evidenceTimebean.setStartTimeSource(SeverConfig.TIME_URL_SOURSE);
                evidenceTimebean.setEndTimeSource(SeverConfig.TIME_URL_SOURSE);
                evidenceTimebean.setFixTimeSource(SeverConfig.TIME_URL_SOURSE);
                evidenceTimebean.seteType(eType);
                evidenceTimebean.setVideopath("");
                evidenceTimebean.setDuration(videTime);
                evidenceTimebean.setOtherpath(otherPath);
                evidenceTimebean.setStrforensicId(String.valueOf(forensicId));
                evidenceTimebean.setLongitude(dblongitude);
                evidenceTimebean.setLatitude(dblatitude);
                evidenceTimebean.setDetailAddress(straddress);
                evidenceTimebean.setPicduration("");
                evidenceTimebean.setPictartime("");
                evidenceTimebean.setFileListJson(base64Eecode);
                evidenceTimebean.setEvidencePackageUUID(evidencePackageUUID);
                // The whole record is serialized and passed back as "matterjson" under result code
                // 10011.
                String matterJson = JSON.toJSONString(evidenceTimebean);
                Intent intent = new Intent();
                intent.putExtra("matterjson", matterJson);
                setResult(10011, intent);
            } else {
                //处理不动产不同界面的回调
                if ("不动产权证书".equals(pzName)) {
                    Intent intent = new Intent();
                    intent.putExtra("fistpicpath", list.get(0));
                    intent.putExtra("fileListJson", picinfolist);
                    setResult(10012, intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("fistpicpath", list.get(0));
                    intent.putExtra("fileListJson", picinfolist);
                    setResult(10011, intent);
                }
            }
            // Reached only if every step above succeeds, so the activity closes after the result
            // is set.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clickYesButton() {

    }
}
