/*
 * Collects camera photos for one evidence package and hands the package back to the calling screen
 * as JSON. On start it decodes the Base64 JSON file list it is given. If a saved row for that
 * package exists in the local database, it restores every photo list from that row. Otherwise it
 * makes a new package id and loads a slot template from an asset file. Each add button or template
 * slot sets `imagename` and `type` and then launches the camera. `onActivityResult` uses `type` to
 * file the photo into one list and also adds a `PicInfoBean` to `listpath`. The next button asks
 * for an NTP end time, and `loadSuccess` then calls `saveImageDB`, which saves every list and
 * returns the result. Permissions are requested in a chain: camera, then storage, then location,
 * which ends by starting location updates.
 */
package com.brinenor.aenterprise.ui.realestate;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import Decoder.BASE64Encoder;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.adapter.bdc.BDCImageAdapter;
import com.brinenor.aenterprise.adapter.bdc.GridDysqBackAdapter;
import com.brinenor.aenterprise.adapter.bdc.GridDysqCCJJAdapter;
import com.brinenor.aenterprise.adapter.bdc.GridDysqFontAdapter;
import com.brinenor.aenterprise.adapter.bdc.GridEnotaryAdapter;
import com.brinenor.aenterprise.adapter.bdc.GridHKBAdapter;
import com.brinenor.aenterprise.adapter.bdc.GridImageAdapter;
import com.brinenor.aenterprise.adapter.bdc.GridJHZAdapter;
import com.brinenor.aenterprise.adapter.bdc.GridLHPJAdapter;
import com.brinenor.aenterprise.adapter.bdc.GridOtherImageAdapter;
import com.brinenor.aenterprise.adapter.bdc.GridwhthinPreAdapter;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.BdcAddPicBean;
import com.brinenor.aenterprise.bean.BdcPicBeanDB;
import com.brinenor.aenterprise.bean.EvidenceTimebean;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.bean.PicInfoBean;
import com.brinenor.aenterprise.bean.SignAddPicBean;
import com.brinenor.aenterprise.bean.TimeInfo;
import com.brinenor.aenterprise.listener.CallBackLocationInteraction;
import com.brinenor.aenterprise.listener.DeleteBdcPicLinterer;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.util.DateUtils;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.LocaltionUtils;
import com.brinenor.aenterprise.util.MatterInfoUtil;
import com.brinenor.aenterprise.util.QEncodeUtil;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.util.ntptime.NtpInfoUtils;
import com.brinenor.aenterprise.util.ntptime.NtpTimeUtils;
import com.brinenor.aenterprise.util.sign.SignFileTimeinfo;
import com.brinenor.aenterprise.v2.tools.AppPermissionRequestUtils;
import com.brinenor.aenterprise.view.FullyGridLayoutManager;
import com.brinenor.aenterprise.view.LoadProgressDialog;
import com.brinenor.aenterprise.view.OfflineDialog;
import com.brinenor.aenterprise.view.SelfDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * 不动产添加拍照证据页
 */
public class AddCameraActivity extends Activity implements View.OnClickListener
        , CallBackLocationInteraction, LoadDataListener<TimeInfo>, BDCImageAdapter.OnItemClickListener, DeleteBdcPicLinterer {

    /**
     * Request code for the camera intent; `onActivityResult` handles only results carrying this
     * code.
     */
    private int CAMERA = 10;
    /**
     * Result code set together with the "matterjson" extra once `saveImageDB` succeeds.
     */
    private int EVIDENCE_INFO = 10011;
    private Button next_btn;
    /**
     * Subfolder of `SeverConfig.CAPTURE_PATH` where photos are written; `saveImageDB` rebuilds
     * each photo path from this same folder and the stored file name, so both must stay in step.
     */
    private String dirpic = "realeastate";
    /**
     * Set by `selectCamera` just before the camera starts and read back in `onActivityResult`;
     * because these are single fields, only one capture can be pending at a time.
     */
    private String fileName;
    private String busilice_path;
    /**
     * Filled by `callBackLocation`; until the first location arrives, captures record 0, 0 and an
     * empty address.
     */
    public double dblongitude;
    public double dblatitude;
    public String straddress = "";
    /**
     * Stays false until the next button is pressed; `gettimes` and `loadSuccess` use it to treat
     * an NTP answer as the start time or the end time.
     */
    private boolean isEnd = false;
    private long starttime;
    private String starttimestring;
    private long endtime;
    private String endtimestring;
    /**
     * Label of the pending shot, set by the add listeners or by `onItemClick`; it also becomes the
     * prefix of the photo's file name.
     */
    public String imagename;
    /**
     * Base64 of a JSON array of `PicInfoBean`, taken from the starting intent's extras.
     */
    public String filelistjson;
    private ImageView back;
    private TextView titlename;
    /**
     * Routing code of the pending shot, written before the camera starts and read in
     * `onActivityResult` to pick the target list.
     */
    private int type;
    private LoadProgressDialog loadProgressDialog;
    /**
     * Read from shared preferences; when true, the next button returns at once without timing or
     * saving, and each capture is also passed to `signFileTimeinfo`.
     */
    private boolean bdcSign;
    /**
     * Saved row for this package, loaded in `onCreate`; whether it is null decides between update
     * and insert in `saveImageDB`.
     */
    private BdcPicBeanDB bdcPicBeanDB;
    private int uid;
    /**
     * Groups all photos of this screen; taken from the first incoming `PicInfoBean`, or else a
     * random UUID with its dashes removed (32 hex characters).
     */
    private String evidencePackageUUID;
    private RecyclerView mRecyclerView;
    private GridImageAdapter adapter;
    /**
     * Numbering counter for this grid's labels; it starts at the restored list size and goes up
     * before each shot, so with two restored photos the next label ends in "-3". The max value is
     * only handed to the adapter as its limit.
     */
    private int addPicCount = 0;
    private int maxSelectNum = 27;
    /**
     * The same list instance is given to the adapter and serialized in `saveImageDB`; each grid
     * below follows this same counter, limit and list pattern.
     */
    private List<BdcAddPicBean> selectList = new ArrayList<>();
    private RecyclerView recyclerPic;
    private BDCImageAdapter bdcImageAdapter;
    /**
     * Group and slot index in `listJson` picked by `onItemClick`; `onActivityResult` writes the
     * photo into that slot.
     */
    private int position;
    private int childPosition;
    private RecyclerView recyclerWhthin;
    private GridwhthinPreAdapter whthinPreAdapter;
    private int addwhthinCount = 0;
    private int maxwhthinNum = 27;
    private List<BdcAddPicBean> whthinList = new ArrayList<>();
    private RecyclerView recyclerDysqFont;
    private GridDysqFontAdapter dysqFontAdapter;
    private int addDysqFontCount = 0;
    private int maxDysqFontNum = 27;
    private List<BdcAddPicBean> dysqFontList = new ArrayList<>();
    private RecyclerView recyclerDysqBack;
    private GridDysqBackAdapter dysqBackAdapter;
    private int addDysqBackCount = 0;
    private int maxDysqBackNum = 27;
    private List<BdcAddPicBean> dysqBackList = new ArrayList<>();
    private RecyclerView recyclerccjj;
    private GridDysqCCJJAdapter ccjjAdapter;
    private int addccjjCount = 0;
    private int maxccjjNum = 27;
    private List<BdcAddPicBean> ccjjList = new ArrayList<>();
    private RecyclerView recyclerjhz;
    private GridJHZAdapter jhzAdapter;
    private int addjhzCount = 0;
    private int maxjhzNum = 27;
    private List<BdcAddPicBean> jhzList = new ArrayList<>();
    private RecyclerView recyclerhkb;
    private GridHKBAdapter hkbAdapter;
    private int addhkbCount = 0;
    private int maxhkbNum = 27;
    private List<BdcAddPicBean> hkbList = new ArrayList<>();
    private RecyclerView recyclerlhpj;
    private GridLHPJAdapter lhpjAdapter;
    private int addlhpjCount = 0;
    private int maxlhpjNum = 27;
    private List<BdcAddPicBean> lhpjList = new ArrayList<>();
    private RecyclerView recyclerenotary;
    private GridEnotaryAdapter enotaryAdapter;
    private int addEntoryCount = 0;
    private int maxEntoryNum = 27;
    private List<BdcAddPicBean> enotaryList = new ArrayList<>();
    private RecyclerView recyclerViewOther;
    private GridOtherImageAdapter otherImageAdapter;
    private int addOtherPicCount = 0;
    /**
     * The "other" grid allows 100 photos, while each of the other grids allows 27.
     */
    private int maxOtherSelectNum = 100;
    private List<BdcAddPicBean> selectOtherList = new ArrayList<>();

    private SignFileTimeinfo signFileTimeinfo;
    /**
     * One entry per successful capture, whichever grid it went to; the next button needs it to be
     * non-empty, and it becomes the returned file list.
     */
    private List<PicInfoBean> listpath;
    private NtpTimeUtils ntpTimeUtils;
    /**
     * Time sources reported by the NTP answers for the start and end requests; they are copied
     * into the result.
     */
    private String startTimeSource = "";
    private String endTimeSource = "";
    private int forensicId;
    private LocaltionUtils localtionUtils;
    /**
     * Template groups of named slots, either restored from the database or parsed from the asset
     * file.
     */
    private List<SignAddPicBean> listJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addcamera_layout);
        // Starts the permission chain before the views are set up; the chain can end with
        // `finish()` if the user declines.
        getAllPermissions();
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerPic = (RecyclerView) findViewById(R.id.recyclerPic);
        recyclerWhthin = (RecyclerView) findViewById(R.id.recyclerWhthin);
        recyclerViewOther = (RecyclerView) findViewById(R.id.recyclerOther);
        recyclerDysqFont = (RecyclerView) findViewById(R.id.recycler_dysq_font);
        recyclerDysqBack = (RecyclerView) findViewById(R.id.recycler_dysq_back);
        recyclerccjj = (RecyclerView) findViewById(R.id.recycler_ccjj);
        recyclerjhz = (RecyclerView) findViewById(R.id.recycler_jhz);
        recyclerhkb = (RecyclerView) findViewById(R.id.recycler_hkb);
        recyclerlhpj = (RecyclerView) findViewById(R.id.recycler_lhpj);
        recyclerenotary = (RecyclerView) findViewById(R.id.recycler_enotary);
        titlename = (TextView) findViewById(R.id.title_id);
        next_btn = (Button) findViewById(R.id.next_btn);
        next_btn.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.back);
        back.setImageResource(R.mipmap.evidence_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        ntpTimeUtils = new NtpTimeUtils(this);
        // With `isEnd` still false, this asks for the start time; the answer arrives later in
        // `loadSuccess`.
        gettimes();
        bdcSign = (boolean) SharedPreferencesUtils.getParam(this, "bdcSign", false);
        titlename.setText("添加拍照证据");
        Intent intent = getIntent();
        forensicId = intent.getIntExtra("forensicId", 0);
        filelistjson = intent.getExtras().getString("filelistjson");
        uid = getIntent().getIntExtra("uid", 0);
        loadProgressDialog = new LoadProgressDialog(AddCameraActivity.this, R.style.MyDialog);
        listpath = new ArrayList<>();
        listJson = new ArrayList<>();

        try {
            if (!StringUtil.isNullOrEmpty(filelistjson)) {
                // The extra holds Base64 text, which is decoded to bytes and then parsed as a JSON
                // array of `PicInfoBean`.
                byte[] decode = QEncodeUtil.base64Decode(filelistjson);
                listpath = JSONObject.parseArray(new String(decode), PicInfoBean.class);
                // Only the first entry is read, to find the package id and look up its saved row.
                if (listpath != null && listpath.size() > 0) {
                    PicInfoBean picInfoBean = listpath.get(0);
                    evidencePackageUUID = picInfoBean.getEvidencePackageUUID();
                    // Looks up at most one saved row for this package id.
                    bdcPicBeanDB = (BdcPicBeanDB) BaseApplication.dbManager.selector(BdcPicBeanDB.class).where("evidencePackageUUID", "=", picInfoBean.getEvidencePackageUUID()).findFirst();
                    if (bdcPicBeanDB != null) {
                        String jsonBdc = bdcPicBeanDB.getJsonBdc();
                        String jsonpic = bdcPicBeanDB.getJsonpic();
                        String jsonother = bdcPicBeanDB.getJsonother();
                        String jsoncdzm = bdcPicBeanDB.getJsoncdzm();
                        String jsonfont = bdcPicBeanDB.getJsonfont();
                        String jsonback = bdcPicBeanDB.getJsonback();
                        String jsonccjj = bdcPicBeanDB.getJsonccjj();
                        String jsonjhz = bdcPicBeanDB.getJsonjhz();
                        String jsonhkb = bdcPicBeanDB.getJsonhkb();
                        String jsonlhpjs = bdcPicBeanDB.getJsonlhpjs();
                        String jsonenotary = bdcPicBeanDB.getJsonenotary();
                        // Restores each grid's list from its own JSON column and sets the counter
                        // to the list size, so new labels continue the numbering from the saved
                        // photos.
                        listJson = JSONObject.parseArray(jsonpic, SignAddPicBean.class);
                        selectList = JSONObject.parseArray(jsonBdc, BdcAddPicBean.class);
                        addPicCount = selectList.size();
                        selectOtherList = JSONObject.parseArray(jsonother, BdcAddPicBean.class);
                        addOtherPicCount = selectOtherList.size();
                        whthinList = JSONObject.parseArray(jsoncdzm, BdcAddPicBean.class);
                        addwhthinCount = whthinList.size();
                        dysqFontList = JSONObject.parseArray(jsonfont, BdcAddPicBean.class);
                        addDysqFontCount = dysqFontList.size();
                        dysqBackList = JSONObject.parseArray(jsonback, BdcAddPicBean.class);
                        addDysqBackCount = dysqBackList.size();
                        ccjjList = JSONObject.parseArray(jsonccjj, BdcAddPicBean.class);
                        addccjjCount = ccjjList.size();
                        jhzList = JSONObject.parseArray(jsonjhz, BdcAddPicBean.class);
                        addjhzCount = jhzList.size();
                        hkbList = JSONObject.parseArray(jsonhkb, BdcAddPicBean.class);
                        addhkbCount = hkbList.size();
                        lhpjList = JSONObject.parseArray(jsonlhpjs, BdcAddPicBean.class);
                        addlhpjCount = lhpjList.size();
                        enotaryList = JSONObject.parseArray(jsonenotary, BdcAddPicBean.class);
                        addEntoryCount = enotaryList.size();
                    } else {
                        // No saved row exists: the incoming `listpath` entries are kept, but the
                        // package gets a new id and the template is loaded from the asset file.
                        evidencePackageUUID = UUID.randomUUID().toString().replace("-", "");
                        listJson = JSONObject.parseArray(getJson("add_bdc.json", this), SignAddPicBean.class);
                    }
                }
            } else {
                // Nothing was passed in, so a fresh package starts with a new id and the template
                // from the asset file.
                evidencePackageUUID = UUID.randomUUID().toString().replace("-", "");
                listJson = JSONObject.parseArray(getJson("add_bdc.json", this), SignAddPicBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Built only after the try block, because it needs the final package id.
        signFileTimeinfo = new SignFileTimeinfo(this, forensicId, uid, "拍照资料", evidencePackageUUID);

        // Adapters are created after the lists are restored, because each one is handed its list
        // when it is set up.
        initWidget();
        initadapter();
        initWhthin();
        initDysqFont();
        initDysqBack();
        initccjj();
        initjhz();
        inithkb();
        initLhpj();
        initEnotary();
        initOtherWidget();
    }

    /**
     * Reads a text asset line by line and joins the lines with no separators; on an `IOException`
     * it returns whatever was read so far, which may be an empty string.
     */
    public static String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    private void initWidget() {
        // Three-column grid for the first photo group; its add button runs
        // `onAddPicClickListener`, and this activity is passed in as the delete listener.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(AddCameraActivity.this, 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(AddCameraActivity.this, onAddPicClickListener, this);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        mRecyclerView.setAdapter(adapter);
    }

    private void initadapter() {
        // Single-column list of template groups; this activity is both the slot-click listener
        // (`onItemClick`) and the delete listener.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(AddCameraActivity.this, 1, GridLayoutManager.VERTICAL, false);
        recyclerPic.setLayoutManager(manager);
        bdcImageAdapter = new BDCImageAdapter(AddCameraActivity.this, this, this);
        bdcImageAdapter.setList(listJson);
        recyclerPic.setAdapter(bdcImageAdapter);
        bdcImageAdapter.notifyDataSetChanged();
    }

    private void initWhthin() {
        // Same grid setup as `initWidget`; the listener passed in sets the type code that files
        // the photo into `whthinList`.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(AddCameraActivity.this, 3, GridLayoutManager.VERTICAL, false);
        recyclerWhthin.setLayoutManager(manager);
        whthinPreAdapter = new GridwhthinPreAdapter(AddCameraActivity.this, onAddwhthin, this);
        whthinPreAdapter.setList(whthinList);
        whthinPreAdapter.setSelectMax(maxwhthinNum);
        recyclerWhthin.setAdapter(whthinPreAdapter);
    }

    private void initDysqFont() {
        // Grid for `dysqFontList`; captures started from it carry type 18005.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(AddCameraActivity.this, 3, GridLayoutManager.VERTICAL, false);
        recyclerDysqFont.setLayoutManager(manager);
        dysqFontAdapter = new GridDysqFontAdapter(AddCameraActivity.this, onAddDysqFont, this);
        dysqFontAdapter.setList(dysqFontList);
        dysqFontAdapter.setSelectMax(maxDysqFontNum);
        recyclerDysqFont.setAdapter(dysqFontAdapter);
    }

    private void initDysqBack() {
        // Grid for `dysqBackList`; captures started from it carry type 18006.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(AddCameraActivity.this, 3, GridLayoutManager.VERTICAL, false);
        recyclerDysqBack.setLayoutManager(manager);
        dysqBackAdapter = new GridDysqBackAdapter(AddCameraActivity.this, onAddDysqBack, this);
        dysqBackAdapter.setList(dysqBackList);
        dysqBackAdapter.setSelectMax(maxDysqBackNum);
        recyclerDysqBack.setAdapter(dysqBackAdapter);
    }

    private void initccjj() {
        // Grid for `ccjjList`; captures started from it carry type 18007.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(AddCameraActivity.this, 3, GridLayoutManager.VERTICAL, false);
        recyclerccjj.setLayoutManager(manager);
        ccjjAdapter = new GridDysqCCJJAdapter(AddCameraActivity.this, onAddccjj, this);
        ccjjAdapter.setList(ccjjList);
        ccjjAdapter.setSelectMax(maxccjjNum);
        recyclerccjj.setAdapter(ccjjAdapter);
    }

    private void initjhz() {
        // Grid for `jhzList`; captures started from it carry type 18008.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(AddCameraActivity.this, 3, GridLayoutManager.VERTICAL, false);
        recyclerjhz.setLayoutManager(manager);
        jhzAdapter = new GridJHZAdapter(AddCameraActivity.this, onAddjhz, this);
        jhzAdapter.setList(jhzList);
        jhzAdapter.setSelectMax(maxjhzNum);
        recyclerjhz.setAdapter(jhzAdapter);
    }

    private void inithkb() {
        // Grid for `hkbList`; captures started from it carry type 18009.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(AddCameraActivity.this, 3, GridLayoutManager.VERTICAL, false);
        recyclerhkb.setLayoutManager(manager);
        hkbAdapter = new GridHKBAdapter(AddCameraActivity.this, onAddhkb, this);
        hkbAdapter.setList(hkbList);
        hkbAdapter.setSelectMax(maxhkbNum);
        recyclerhkb.setAdapter(hkbAdapter);
    }

    private void initLhpj() {
        // Grid for `lhpjList`; captures started from it carry type 18010.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(AddCameraActivity.this, 3, GridLayoutManager.VERTICAL, false);
        recyclerlhpj.setLayoutManager(manager);
        lhpjAdapter = new GridLHPJAdapter(AddCameraActivity.this, onAddLHPJ, this);
        lhpjAdapter.setList(lhpjList);
        lhpjAdapter.setSelectMax(maxlhpjNum);
        recyclerlhpj.setAdapter(lhpjAdapter);
    }

    private void initEnotary() {
        // Grid for `enotaryList`; captures started from it carry type 18011.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(AddCameraActivity.this, 3, GridLayoutManager.VERTICAL, false);
        recyclerenotary.setLayoutManager(manager);
        enotaryAdapter = new GridEnotaryAdapter(AddCameraActivity.this, onAddEnotary, this);
        enotaryAdapter.setList(enotaryList);
        enotaryAdapter.setSelectMax(maxEntoryNum);
        recyclerenotary.setAdapter(enotaryAdapter);
    }

    private void initOtherWidget() {
        // Grid for `selectOtherList`, limited to 100; captures started from it carry type 18003.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(AddCameraActivity.this, 3, GridLayoutManager.VERTICAL, false);
        recyclerViewOther.setLayoutManager(manager);
        otherImageAdapter = new GridOtherImageAdapter(AddCameraActivity.this, onAddOtherPicClickListener, this);
        otherImageAdapter.setList(selectOtherList);
        otherImageAdapter.setSelectMax(maxOtherSelectNum);
        recyclerViewOther.setAdapter(otherImageAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // The toolbar back button takes the same path as the hardware back key.
                finishAndDelete();
                break;
            case R.id.next_btn:
                // Needs at least one capture in `listpath`; photos restored into the grids do not
                // count unless the incoming file list also held entries.
                if (listpath.size() > 0) {
                    // Blocks a second submit; only the failure branch of `saveImageDB` makes the
                    // button clickable again.
                    next_btn.setClickable(false);
                    // A message with what = 1 makes `progressHandler` show the saving spinner.
                    Message msg = Message.obtain();
                    msg.what = 1;
                    progressHandler.sendMessage(msg);
                    // Must be set before `gettimes` so that the NTP answer is stored as the end
                    // time and leads to `saveImageDB`.
                    isEnd = true;
                    if (bdcSign) {
                        // In sign mode, the screen returns result code 10013 with an empty intent
                        // and saves nothing here.
                        setResult(10013, new Intent());
                        finish();
                    } else {
                        // Requests the end time; saving goes on in `loadSuccess` only if the
                        // answer's time code is 0 or 1.
                        gettimes();
                    }
                } else {
                    UIUtils.showToast(AddCameraActivity.this, "请添加图片");
                }
                break;
        }
    }

    @Override
    public void onItemClick(int parentPosition, int childPosition, SignAddPicBean.data data) {
        imagename = data.getFilename();
        // Type 18002 matches none of the explicit branches in `onActivityResult`, so the photo
        // falls through to the branch that fills template slot
        // `listJson[parentPosition].data[childPosition]`.
        type = 18002;
        position = parentPosition;
        this.childPosition = childPosition;
        System.out.println("条目：" + parentPosition + "--" + childPosition + "--" + data.getFilename());
        selectCamera();
    }

    private void selectCamera() {
        try {
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Creates the capture folder if needed; the photo is named label + "_" + current
            // millis + ".jpg", for example "label-3_<millis>.jpg".
            File appdir = new File(SeverConfig.CAPTURE_PATH + dirpic);
            if (!appdir.exists()) {
                appdir.mkdirs();
            }
            fileName = imagename + "_" + System.currentTimeMillis() + ".jpg";
            busilice_path = appdir + "/" + fileName;
            File file = new File(busilice_path);
            if (!file.exists()) {
                // The empty target file is created first so that `FileProvider` can return a
                // content URI for it; the camera app then writes the image into that file.
                file.createNewFile();
            }
            // The authority is the package name plus ".fileprovider", and it must match the
            // provider declared for the app.
            camera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
            startActivityForResult(camera, CAMERA);
        } catch (IOException e) {
            // If the folder or file cannot be created, the error is printed and the camera is not
            // started.
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA) {
            // A cancelled or failed capture adds nothing; the empty file and the already-raised
            // label counter remain as they are.
            if (resultCode == RESULT_OK) {
                try {
                    File file = new File(busilice_path);
                    // If the target file is gone, the capture is dropped before any list changes.
                    if (!file.exists()) {
                        return;
                    }
                    // One timestamp serves as the create time, the slot sign time, and both start
                    // and end time of the `PicInfoBean`; `onDeleteBdcPicLinterer` later matches
                    // entries on this value.
                    String startOrEndTime = MatterInfoUtil.getStartOrEndTime();
                    BdcAddPicBean model = new BdcAddPicBean();
                    model.setName(imagename);
                    model.setPath(busilice_path);
                    model.setCreateTime(startOrEndTime);
                    model.setEvidencePackageUUID(evidencePackageUUID);
                    model.setForensicId(forensicId);
                    // Marks the photo with "1" in `isNeedUp`, the same flag `finishAndDelete`
                    // filters on in its own table.
                    model.setIsNeedUp("1");
                    // Routes by the type set when the shot began: 18001 goes to `selectList`,
                    // 18003 to the "other" list, and 18004 to 18011 to the grids in the order they
                    // are set up in `onCreate`.
                    if (type == 18001) {
                        selectList.add(model);
                        adapter.setList(selectList);
                        adapter.notifyDataSetChanged();
                    } else if (type == 18003) {
                        selectOtherList.add(model);
                        otherImageAdapter.setList(selectOtherList);
                        otherImageAdapter.notifyDataSetChanged();
                    } else if (type == 18004) {
                        whthinList.add(model);
                        whthinPreAdapter.setList(whthinList);
                        whthinPreAdapter.notifyDataSetChanged();
                    } else if (type == 18005) {
                        dysqFontList.add(model);
                        dysqFontAdapter.setList(dysqFontList);
                        dysqFontAdapter.notifyDataSetChanged();
                    } else if (type == 18006) {
                        dysqBackList.add(model);
                        dysqBackAdapter.setList(dysqBackList);
                        dysqBackAdapter.notifyDataSetChanged();
                    } else if (type == 18007) {
                        ccjjList.add(model);
                        ccjjAdapter.setList(ccjjList);
                        ccjjAdapter.notifyDataSetChanged();
                    } else if (type == 18008) {
                        jhzList.add(model);
                        jhzAdapter.setList(jhzList);
                        jhzAdapter.notifyDataSetChanged();
                    } else if (type == 18009) {
                        hkbList.add(model);
                        hkbAdapter.setList(hkbList);
                        hkbAdapter.notifyDataSetChanged();
                    } else if (type == 18010) {
                        lhpjList.add(model);
                        lhpjAdapter.setList(lhpjList);
                        lhpjAdapter.notifyDataSetChanged();
                    } else if (type == 18011) {
                        enotaryList.add(model);
                        enotaryAdapter.setList(enotaryList);
                        enotaryAdapter.notifyDataSetChanged();
                    } else {
                        // Any other type, including 18002, fills the chosen template slot in place
                        // and redraws only that group's row.
                        SignAddPicBean.data imageData = listJson.get(position).getData().get(childPosition);
                        imageData.setForensicId(forensicId);
                        imageData.setPath(busilice_path);
                        imageData.setEvidencePackageUUID(evidencePackageUUID);
                        imageData.setSignTime(startOrEndTime);
                        bdcImageAdapter.notifyItemChanged(position);
                    }
                    // In sign mode the photo is also registered with `signFileTimeinfo`, using the
                    // same label and time.
                    if (bdcSign) {
                        signFileTimeinfo.setMatterJsonInfo(busilice_path, imagename, startOrEndTime);
                    }
                    // Every capture, whatever grid it went to, adds one file-list entry with the
                    // latest known location.
                    PicInfoBean bean = new PicInfoBean();
                    bean.setFile_name(fileName);
                    bean.setLongitude(dblongitude);
                    bean.setLatitude(dblatitude);
                    bean.setAddress(straddress);
                    bean.setStart_time(startOrEndTime);
                    bean.setEnd_time(startOrEndTime);
                    bean.setEvidencePackageUUID(evidencePackageUUID);
                    listpath.add(bean);
                } catch (Exception e) {
                    // Exceptions anywhere in filing the photo are printed and swallowed, so a
                    // partial update can remain (for example, the list was updated but no
                    // `listpath` entry was added).
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void callBackLocation(double longitude, double latitude, String address) {
        // Stores the latest location for later captures and forwards it to `signFileTimeinfo`, so
        // both sides hold the same coordinates.
        dblongitude = longitude;
        dblatitude = latitude;
        straddress = address;
        signFileTimeinfo.setLocation(longitude, latitude, address);
    }

    private void gettimes() {
        // The flag tells `NtpTimeUtils` whether this is the start request (true) or the end
        // request (false); this activity receives the answer as its `LoadDataListener`.
        if (!isEnd) {
            NtpTimeUtils.getNtpTime(true, this);
        } else {
            NtpTimeUtils.getNtpTime(false, this);
        }

    }

    @Override
    public void loadSuccess(TimeInfo response) {
        // Time code 0 means success; the start time is recorded, or, for the end request, the end
        // time is recorded and the package is saved.
        if (response.getTimeCode() == 0) {//成功，true
            if (isEnd) {
                endtimestring = response.getFormatTime();
                endTimeSource = response.getTimeSouce();
                endtime = response.getTimes();
                //更新时间信息到数据库
                NtpInfoUtils.updateTimeInfoDB("endTime", starttimestring, response.getServerTime(),
                        response.getTimes(), DateUtils.getlocalTime());
                // This and the code-1 branch are the only paths to `saveImageDB`.
                saveImageDB();
            } else {
                starttimestring = response.getFormatTime();
                startTimeSource = response.getTimeSouce();
                starttime = response.getTimes();
            }
        } else if (response.getTimeCode() == 1) {//网络异常，切换有网络地方取证
            // Code 1 (network trouble) still accepts the returned time, so saving goes ahead; only
            // the start request warns the user.
            if (isEnd) {
                endtimestring = response.getFormatTime();
                endTimeSource = response.getTimeSouce();
                endtime = response.getTimes();
                //更新时间信息到数据库
                NtpInfoUtils.updateTimeInfoDB("endTime", starttimestring, response.getServerTime(),
                        response.getTimes(), DateUtils.getlocalTime());
                saveImageDB();
            } else {
                starttimestring = response.getFormatTime();
                startTimeSource = response.getTimeSouce();
                starttime = response.getTimes();
                // The dialog offers to open wireless settings; the screen stays usable either way.
                showMsgDialog("您的网络较差，请切换到正常网络环境下。");
            }
        } else if (response.getTimeCode() == 2) {//本地时间与国家授时中心时间校验不通过
            // Code 2 (local clock too far from the reference time) only shows a dialog; no time is
            // stored and nothing is saved.
            UIUtils.showLocalErrorDialog(this, "当前时间与国家授时中心时间相差较大，请核对完时间再取证。", null);
        }
    }

    /**
     * A failed time request is ignored: no time is stored and `saveImageDB` is not called.
     */
    @Override
    public void loadFailure(String msg) {

    }

    private void saveImageDB() {
        try {
            // Duration in whole seconds, truncated; for example a start of 1,000,000 ms and an end
            // of 1,045,500 ms gives 45500 / 1000 = "45".
            String during = String.valueOf((endtime - starttime) / 1000);
            List<String> imagePathList = new ArrayList<>();
            // Rebuilds the absolute paths of all captured files from the capture folder and the
            // stored file names.
            for (int i = 0; i < listpath.size(); i++) {
                imagePathList.add(SeverConfig.CAPTURE_PATH + dirpic + File.separator + listpath.get(i).getFile_name());
            }

            // Each list is serialized whole, so restoring it in `onCreate` gives back the same
            // grids and slot fills.
            String jsonBdc = JSONArray.toJSONString(selectList);
            String jsonpic = JSONArray.toJSONString(listJson);
            String jsonother = JSONArray.toJSONString(selectOtherList);
            String jsoncdzm = JSONArray.toJSONString(whthinList);
            String jsonfont = JSONArray.toJSONString(dysqFontList);
            String jsonback = JSONArray.toJSONString(dysqBackList);
            String jsonccjj = JSONArray.toJSONString(ccjjList);
            String jsonjhz = JSONArray.toJSONString(jhzList);
            String jsonhkb = JSONArray.toJSONString(hkbList);
            String jsonlhpj = JSONArray.toJSONString(lhpjList);
            String jsonenotary = JSONArray.toJSONString(enotaryList);
            // Updates the row by package id if one was loaded at start, otherwise inserts a new
            // row; the 11 column names below must match the `BdcPicBeanDB` fields, including
            // "jsonlhpjs".
            if (bdcPicBeanDB != null) {
                BaseApplication.dbManager.update(BdcPicBeanDB.class, WhereBuilder.b().and("evidencePackageUUID", "=", evidencePackageUUID)
                        , new KeyValue("jsonBdc", jsonBdc)
                        , new KeyValue("jsonpic", jsonpic)
                        , new KeyValue("jsoncdzm", jsoncdzm)
                        , new KeyValue("jsonfont", jsonfont)
                        , new KeyValue("jsonback", jsonback)
                        , new KeyValue("jsonccjj", jsonccjj)
                        , new KeyValue("jsonjhz", jsonjhz)
                        , new KeyValue("jsonhkb", jsonhkb)
                        , new KeyValue("jsonlhpjs", jsonlhpj)
                        , new KeyValue("jsonenotary", jsonenotary)
                        , new KeyValue("jsonother", jsonother)
                );
                System.out.println("");
            } else {
                BdcPicBeanDB pic = new BdcPicBeanDB();
                pic.setEvidencePackageUUID(evidencePackageUUID);
                pic.setJsonBdc(jsonBdc);
                pic.setJsonpic(jsonpic);
                pic.setJsoncdzm(jsoncdzm);
                pic.setJsonfont(jsonfont);
                pic.setJsonback(jsonback);
                pic.setJsonccjj(jsonccjj);
                pic.setJsonjhz(jsonjhz);
                pic.setJsonhkb(jsonhkb);
                pic.setJsonlhpjs(jsonlhpj);
                pic.setJsonenotary(jsonenotary);
                pic.setJsonother(jsonother);
                BaseApplication.dbManager.saveOrUpdate(pic);
            }

            // The file list is encoded as UTF-8 Base64 with line breaks removed, giving a
            // single-line string in the same form `onCreate` decodes from its extra.
            String filelistjson = JSONArray.toJSONString(listpath);
            // The result of `FileUtil.readFile` over all photo paths, with a millisecond name, is
            // passed on as `otherpath`.
            String otherpath = FileUtil.readFile(imagePathList, String.valueOf(System.currentTimeMillis()));
            byte[] bytes = filelistjson.getBytes("UTF-8");
            String filejson = new BASE64Encoder().encode(bytes).replaceAll("\n", "");
            // Gathers the start and end times, sources, duration, location, file list and package
            // id into the JSON result returned to the caller.
            EvidenceTimebean timebean = new EvidenceTimebean();
            timebean.setCreateTime(starttimestring);
            timebean.setEndTime(endtimestring);
            timebean.setStartTimeSource(startTimeSource);
            timebean.setEndTimeSource(endTimeSource);
            timebean.setFixTimeSource(SeverConfig.TIME_URL_SOURSE);
            timebean.seteType("拍照资料");
            timebean.setVideopath("");
            timebean.setDuration(during);
            timebean.setOtherpath(otherpath);
            timebean.setStrforensicId(String.valueOf(forensicId));
            timebean.setLongitude(dblongitude);
            timebean.setLatitude(dblatitude);
            timebean.setDetailAddress(straddress);
            timebean.setPicduration("");
            timebean.setPictartime("");
            timebean.setFileListJson(filejson);
            timebean.setEvidencePackageUUID(evidencePackageUUID);
            String time = JSON.toJSONString(timebean);
            // Dismisses the spinner before setting the result and closing the screen.
            Message msg = Message.obtain();
            msg.what = 2;
            progressHandler.sendMessage(msg);
            Intent intent = new Intent();
            intent.putExtra("matterjson", time);
            setResult(EVIDENCE_INFO, intent);
            AddCameraActivity.this.finish();
        } catch (Exception e) {
            e.printStackTrace();
            // The screen stays for another try: the saving spinner closes and the button works
            // again.
            progressHandler.sendEmptyMessage(2);
            next_btn.setClickable(true);
            UIUtils.showToast(AddCameraActivity.this, "固定失败，请重试");
        }
    }

    private void showMsgDialog(String msg) {
        // Two-button warning: "yes" dismisses the dialog and opens the wireless settings, and "no"
        // only dismisses it.
        SelfDialog selfDialog = new SelfDialog(AddCameraActivity.this);
        selfDialog.setTitle("提示");
        selfDialog.setMessage(msg);
        selfDialog.setYesOnclickListener("去切换", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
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

    /**
     * A `Handler` created as a field uses the looper of the thread that builds the activity; what
     * = 1 shows the spinner with its text, and what = 2 dismisses it.
     */
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                loadProgressDialog.show();
                loadProgressDialog.setTvmsg("保存中");
            } else if (msg.what == 2) {
                loadProgressDialog.dismiss();
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event (repeat count 0) is handled; it runs `finishAndDelete` and
        // consumes the key so the default back behavior does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finishAndDelete();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * 数据库删除证据
     */
    private void finishAndDelete() {
        try {
            // Deletes the photo-evidence rows of this forensic id and package that still have
            // `isNeedUp` = "1", then closes the screen.
            List<MattersEvidence> mattersEvidences = BaseApplication.dbManager.selector(MattersEvidence.class)
                    .where("forensicId", "=", forensicId).
                            and("evidencePackageUUID", "=", evidencePackageUUID)
                    .and("evname", "=", "拍照资料")
                    .and("isNeedUp", "=", "1")
                    .findAll();
            if (mattersEvidences != null) {
                if (mattersEvidences.size() > 0) {
                    for (MattersEvidence mattersEvidence : mattersEvidences) {
                        BaseApplication.dbManager.delete(mattersEvidence);
                    }
                }
            }
            finish();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * Each add listener follows one pattern: raise its counter, build the label from a fixed
     * prefix and the counter, set the type code, then launch the camera; here the type is 18001
     * for `selectList`.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            addPicCount = addPicCount + 1;
            imagename = "产权证书-" + addPicCount;
            type = 18001;
            selectCamera();
        }
    };

    private GridwhthinPreAdapter.onwhthinPreListener onAddwhthin = new GridwhthinPreAdapter.onwhthinPreListener() {
        @Override
        public void onAddPicClick() {
            // Type 18004 files the photo into `whthinList`.
            addwhthinCount = addwhthinCount + 1;
            imagename = "查档证明-" + addwhthinCount;
            type = 18004;
            selectCamera();
        }
    };


    private GridDysqFontAdapter.onDysqFontListener onAddDysqFont = new GridDysqFontAdapter.onDysqFontListener() {
        @Override
        public void onAddDysqFontClick() {
            // Type 18005 files the photo into `dysqFontList`.
            addDysqFontCount = addDysqFontCount + 1;
            imagename = "抵押申请表(正面)-" + addDysqFontCount;
            type = 18005;
            selectCamera();
        }
    };

    private GridDysqBackAdapter.onDysqBackListener onAddDysqBack = new GridDysqBackAdapter.onDysqBackListener() {
        @Override
        public void onAddDysqBackClick() {
            // Type 18006 files the photo into `dysqBackList`.
            addDysqBackCount = addDysqBackCount + 1;
            imagename = "抵押申请表(反面)-" + addDysqBackCount;
            type = 18006;
            selectCamera();
        }
    };

    private GridDysqCCJJAdapter.onCCJJListener onAddccjj = new GridDysqCCJJAdapter.onCCJJListener() {
        @Override
        public void onCCJJClick() {
            // Type 18007 files the photo into `ccjjList`.
            addccjjCount = addccjjCount + 1;
            imagename = "财产具结书-" + addccjjCount;
            type = 18007;
            selectCamera();
        }
    };

    private GridJHZAdapter.onJHZListener onAddjhz = new GridJHZAdapter.onJHZListener() {
        @Override
        public void onJHZClick() {
            // Type 18008 files the photo into `jhzList`.
            addjhzCount = addjhzCount + 1;
            imagename = "结婚证-" + addjhzCount;
            type = 18008;
            selectCamera();
        }
    };


    private GridHKBAdapter.onHKBListener onAddhkb = new GridHKBAdapter.onHKBListener() {
        @Override
        public void onHKBClick() {
            // Type 18009 files the photo into `hkbList`.
            addhkbCount = addhkbCount + 1;
            imagename = "户口薄-" + addhkbCount;
            type = 18009;
            selectCamera();
        }
    };


    private GridLHPJAdapter.onLHPJListener onAddLHPJ = new GridLHPJAdapter.onLHPJListener() {
        @Override
        public void onLHPJClick() {
            // Type 18010 files the photo into `lhpjList`.
            addlhpjCount = addlhpjCount + 1;
            imagename = "离婚协议书或判决书-" + addlhpjCount;
            type = 18010;
            selectCamera();
        }
    };

    private GridEnotaryAdapter.onEntoryListener onAddEnotary = new GridEnotaryAdapter.onEntoryListener() {
        @Override
        public void onEntoryClick() {
            // Type 18011 files the photo into `enotaryList`.
            addEntoryCount = addEntoryCount + 1;
            imagename = "公证委托书-" + addEntoryCount;
            type = 18011;
            selectCamera();
        }
    };


    private GridOtherImageAdapter.onAddPicClickListener onAddOtherPicClickListener = new GridOtherImageAdapter.onAddPicClickListener() {

        @Override
        public void onAddPicClick() {
            // Type 18003 files the photo into `selectOtherList`, which has the higher limit of
            // 100.
            addOtherPicCount = addOtherPicCount + 1;
            imagename = "其他证明材料-" + addOtherPicCount;
            type = 18003;
            selectCamera();
        }
    };

    @Override
    public void onDeleteBdcPicLinterer(String startTime) {
        // Removes every file-list entry whose start time equals the given one; since each capture
        // stores its own timestamp as start time, this drops the deleted photo's entry, and it
        // would drop any other capture with the same timestamp string as well.
        listpath.removeIf(info -> startTime.equals(info.getStart_time()));
    }

    /**
     * Request codes that tag each permission request; code 1 is used for the storage request.
     */
    private final int REQUEST_Audio_PERMISSION = 1;
    private final int REQUEST_Camrea_PERMISSION = 2;
    private final int REQUEST_Location_PERMISSION = 4;

    /**
     * 获取所有权限
     */
    private void getAllPermissions() {
        // With all four permissions already granted, the chain starts directly; otherwise an
        // explanation dialog comes first.
        if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(AddCameraActivity.this,
                READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                AddCameraActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            getCameraPermissions();
        } else {
            showPermissionStatusDialog();
        }
    }

    /**
     * 显示请求权限的弹框
     */
    private void showPermissionStatusDialog() {
        // Lists the camera, storage and location permissions that are about to be requested.
        String content = new StringBuffer()
                .append("使用拍照功能时,将申请以下权限").append("\n")
                .append("1.摄像头权限用于保存拍摄图片。").append("\n")
                .append("2.文件存储权限用于文件持久化保存。").append("\n")
                .append("3.定位权限因业务需要记录文件生成位置信息。").toString();
        AppPermissionRequestUtils.getInstance().permissionDialog(AddCameraActivity.this, content, new AppPermissionRequestUtils.CallPermissionStatus() {
            @Override
            public void callbackPermissionStatus(boolean isAgree) {
                // Agreeing starts the request chain; declining closes the screen.
                if (isAgree) {
                    getCameraPermissions();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * 请求摄像头权限
     */
    private void getCameraPermissions() {
        // First step of the chain; it either moves on to storage or waits for
        // `onRequestPermissionsResult` with the camera code.
        if (ContextCompat.checkSelfPermission(AddCameraActivity.this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            getStotrePermissions();
        } else {
            ActivityCompat.requestPermissions(AddCameraActivity.this, new String[]{
                    Manifest.permission.CAMERA}, REQUEST_Camrea_PERMISSION);
        }
    }

    /**
     * 请求文件存储权限
     */
    private void getStotrePermissions() {
        // Asks for both storage permissions every time it runs; the answer comes back under code 1
        // and leads to the location step.
        ActivityCompat.requestPermissions(this,
                new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, REQUEST_Audio_PERMISSION);
    }

    /**
     * 请求位置权限
     */
    private void getLocationPermissions() {
        // Final step: with location granted, it registers this activity as the callback and starts
        // updates, which then reach `callBackLocation`.
        if (ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            localtionUtils = new LocaltionUtils(AddCameraActivity.this);
            LocaltionUtils.setCallBackLocationInteraction(AddCameraActivity.this);
            localtionUtils.startLocation();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                    ACCESS_FINE_LOCATION}, REQUEST_Location_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_Audio_PERMISSION:
                // ContextCompat.checkSelfPermission(Context,String) 权限检测方法的返回值 PackageManager.PERMISSION_GRANTED
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    getLocationPermissions();
                } else {
                    showPerMissDialog(false);
                }
                break;
            case REQUEST_Camrea_PERMISSION:
                // A granted camera permission moves the chain on to storage; a denial shows the
                // blocking dialog.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getStotrePermissions();
                } else {
                    showPerMissDialog(false);
                }
                break;
            case REQUEST_Location_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Same start-up as the granted branch of `getLocationPermissions`, reached
                    // after the user grants the request.
                    localtionUtils = new LocaltionUtils(AddCameraActivity.this);
                    LocaltionUtils.setCallBackLocationInteraction(AddCameraActivity.this);
                    localtionUtils.startLocation();
                } else {
                    // A location denial shows the softer dialog, which lets the user continue
                    // without location.
                    showPerMissDialog(true);
                }
                break;
        }
    }

    /**
     * 展示缺失权限的弹窗
     *
     * @param isLocation 是否为缺失位置权限
     */
    private void showPerMissDialog(boolean isLocation) {
        String content;
        String left;
        // For a location denial, "yes" only closes the dialog and capture continues; for other
        // denials, "yes" opens this app's settings page.
        if (isLocation) {
            content = "定位权限未授权，将无法获取位置信息，是否继续取证。";
            left = "继续取证";
        } else {
            content = "授权失败，当前功能，需要获取授权后才能继续使用。";
            left = "前往授权";
        }
        OfflineDialog offlineDialog = new OfflineDialog(this);
        offlineDialog.setMessage(content);
        offlineDialog.setYesOnclickListener(left, new OfflineDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                offlineDialog.dismiss();
                if (!isLocation) {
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
                // "No" closes the screen for both kinds of denial.
                finish();
            }
        });
        offlineDialog.show();
    }
}
