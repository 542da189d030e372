/*
 * Lets the user add, view or edit one related person's identity record. The record holds ID card
 * photos, name, number, addresses, phone, and three yes/no choices sent as "0"/"1" strings. init()
 * reads forensicId, tableId and operationType from the intent. onCreate then either shows the add
 * button, or for "edit" loads the stored person via findRelatePerson, whose reply fills the form
 * and downloads the card images to local files. Card data comes from the camera OCR flow
 * (callOcrData), from an album photo uploaded for recognition (getCertNo), or from an 18-character
 * number typed in (getIdCardInfo). ocrFrontpath and ocrBackpath are shared by all these paths and
 * hold the images the next add or modify will upload.
 */
package com.brinenor.aenterprise.ui.testament;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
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
import com.brinenor.aenterprise.databinding.AddParticipantLayoutBinding;
import com.brinenor.aenterprise.ui.response.AddRoleResponse;
import com.brinenor.aenterprise.ui.response.DelRelatePersonResopnse;
import com.brinenor.aenterprise.ui.response.EditRelatePersonResponse;
import com.brinenor.aenterprise.ui.response.FindRelatePersonResponse;
import com.brinenor.aenterprise.ui.response.IdcardInfoResponse;
import com.brinenor.aenterprise.ui.response.IdcardResponse;
import com.brinenor.aenterprise.ui.services.AddelatePersonService;
import com.brinenor.aenterprise.ui.services.DeleteRelateService;
import com.brinenor.aenterprise.ui.services.EditRelatePersonService;
import com.brinenor.aenterprise.ui.services.FindRelateService;
import com.brinenor.aenterprise.ui.services.IDcardInfoService;
import com.brinenor.aenterprise.ui.services.IdcardService;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.RetrofitMutiPartTool;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.SystemTools;
import com.brinenor.aenterprise.util.TencentOcrAuthSign;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.LoadProgressDialog;
import com.brinenor.aenterprise.view.SelfDialog;
import com.brinenor.aenterprise.view.TakePhotoPopWinDialog;
import com.webank.mbank.ocr.net.EXIDCardResult;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述： 参与人员添加界面
 **/
public class AddParticipantActivity extends BaseActivity implements TakePhotoPopWinDialog.ReturnType, TencentOcrAuthSign.CallTencentOCRData {

    /**
     * Source options for the photo-source popup. getCallback matches the chosen text against these
     * same strings, so the two must stay in step.
     */
    private List<String> strItem;
    /**
     * Reused list for the sex popup. The sex field's click handler clears and refills it each
     * time, so it holds exactly two entries when the popup opens.
     */
    private List<String> strOutBidItem;
    /**
     * Set only by the result code 20 branch of onActivityResult, from the "facePath" extra.
     */
    private String busiLicpath;
    private String strtitlename;
    private AddParticipantLayoutBinding participantLayoutBinding;
    /**
     * Request code for the album picker. onActivityResult treats a result as a picked image only
     * when it returns with this code, RESULT_OK and non-null data.
     */
    private int PICTURE = 11;
    /**
     * Path of the front image to upload. It may be a local file, the server URI loaded in edit
     * mode, or defaultpath once a submit finds it empty. While it is non-empty, the ID number
     * watcher skips its server lookup.
     */
    private String ocrFrontpath;
    /**
     * Counterpart of ocrFrontpath for the back image; no recognition is ever run on this one.
     */
    private String ocrBackpath;
    /*是否属于正面 true属于 false背面*/
    private boolean isFront;
    /*默认图片*/
    private String defaultpath;
    /*是否选择正常*/
    private String aliveFlag = "0";
    /*是否是本遗产的受益人*/
    private String benefitFlag = "1";
    /*是否创建亲属表*/
    private String createTableFlag = "1";
    /*服务器返回的是否创建亲属表的标志*/
    private String servercreateTableFlag = "";
    /*是否有点击事件*/
    private boolean viewIsClick=true;
    /*添加还是修改*/
    private String operationType;

    /**
     * Case id read from the intent in init(); sent with every add and edit request, 0 when the
     * extra is missing.
     */
    private long forensicId;
    private long uid;
    /*人员id*/
    private long personID;
    /*表id*/
    private int tableId;
    /*选中图标*/
    private Drawable drawable_select;
    /*未选中图标*/
    private Drawable drawable_noselect;
    /**
     * Set by callOcrData and by the sex popup, alongside the sex text field.
     */
    private String sex;
    /**
     * Like address, nation and validity below, filled only from the OCR result in callOcrData.
     */
    private String brithday;
    private String address;
    private String nation;
    private String validity;
    /**
     * Shown during recognition, add and modify; each of those callbacks dismisses it on both reply
     * and failure.
     */
    private LoadProgressDialog loadProgressDialog;
    /**
     * Created anew on every camera pick, with this activity registered to receive the result in
     * callOcrData.
     */
    private TencentOcrAuthSign tencentOcrAuthSign;
    /**
     * Built at the end of onCreate. The death date field's click shows it, and a selection writes
     * the formatted date into that field.
     */
    TimePickerView pvTime;

    /**
     * Builds the form, copies the placeholder image, chooses add or edit mode and wires every
     * click handler. Handlers that change a choice or open a picker return early when viewIsClick
     * is false, which is how edit mode becomes read-only; the modify, delete, submit and back
     * buttons do not check it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        participantLayoutBinding = DataBindingUtil.setContentView(this, R.layout.add_participant_layout);
        loadProgressDialog = new LoadProgressDialog(AddParticipantActivity.this, R.style.MyDialog);
        // The asset default.png is copied to liveness/default.jpg under the app's file root.
        // addIdentityInfo and modifyIdentityInfo upload this file for any side that has no photo
        // path.
        String livenessdefault = SeverConfig.FILE_ABSOULT_path + File.separator + "liveness" + File.separator;
        FileUtil.checkFileExists(livenessdefault);
        String defaultfile = livenessdefault + "default.jpg";
        FileUtil.CopyAssets(this, "default.png", defaultfile);
        defaultpath = defaultfile;
        /*设置选择对像*/
        drawable_select = getResources().getDrawable(R.mipmap.select_identity_yes);
        // setCompoundDrawables draws a drawable within its own bounds, so bounds are set here to
        // the minimum size; with empty bounds the choice icons would not appear.
        drawable_select.setBounds(0, 0, drawable_select.getMinimumWidth(), drawable_select.getMinimumHeight());
        drawable_noselect = getResources().getDrawable(R.mipmap.select_identity_no);
        drawable_noselect.setBounds(0, 0, drawable_noselect.getMinimumWidth(), drawable_noselect.getMinimumHeight());
        // operationType is read in init(); this check needs it read before this line. Any value
        // other than "edit", including null, gives the add layout with only the submit button.
        if ("edit".equals(operationType)) {
            personID = getIntent().getLongExtra("personID", 0);
            // In edit mode this extra defaults to false, so a caller that omits it gets the
            // read-only view. Outside edit mode the field keeps its initial true.
            viewIsClick = getIntent().getBooleanExtra("viewIsClick", false);
            participantLayoutBinding.sure.setVisibility(View.GONE);
            if (viewIsClick) {
                participantLayoutBinding.btnModify.setVisibility(View.VISIBLE);
                participantLayoutBinding.btnDelete.setVisibility(View.VISIBLE);
            } else {
                // Read-only edit: every text field loses focus so it cannot be typed into, and the
                // modify and delete buttons are hidden.
                participantLayoutBinding.tvUsername.setFocusable(false);
                participantLayoutBinding.tvUsername.setFocusableInTouchMode(false);
                participantLayoutBinding.edTvidcardnumber.setFocusable(false);
                participantLayoutBinding.edTvidcardnumber.setFocusableInTouchMode(false);
                participantLayoutBinding.edIdcardaddress.setFocusable(false);
                participantLayoutBinding.edIdcardaddress.setFocusableInTouchMode(false);
                participantLayoutBinding.edAddress.setFocusable(false);
                participantLayoutBinding.edAddress.setFocusableInTouchMode(false);
                participantLayoutBinding.edTvphone.setFocusable(false);
                participantLayoutBinding.edTvphone.setFocusableInTouchMode(false);
                participantLayoutBinding.edWorkunits.setFocusable(false);
                participantLayoutBinding.edWorkunits.setFocusableInTouchMode(false);
                participantLayoutBinding.edReson.setFocusable(false);
                participantLayoutBinding.edReson.setFocusableInTouchMode(false);
                participantLayoutBinding.btnModify.setVisibility(View.GONE);
                participantLayoutBinding.btnDelete.setVisibility(View.GONE);
            }
            // Asynchronous: the form is filled only when the reply arrives, and until then the
            // fields stay as laid out.
            findRelatePerson();
        }else {
            participantLayoutBinding.sure.setVisibility(View.VISIBLE);
            participantLayoutBinding.btnModify.setVisibility(View.GONE);
            participantLayoutBinding.btnDelete.setVisibility(View.GONE);
        }
        participantLayoutBinding.edTvdie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!viewIsClick) {
                    return;
                }
                // pvTime is assigned later in onCreate, but a click can only arrive after onCreate
                // returns, so the picker exists by then.
                pvTime.show(participantLayoutBinding.edTvdie);
            }
        });

        participantLayoutBinding.edTvsex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!viewIsClick) {
                    return;
                }
                // Cleared first so repeated clicks do not add duplicate entries.
                strOutBidItem.clear();
                strOutBidItem.add("男");
                strOutBidItem.add("女");
                selectSex();
            }
        });
        participantLayoutBinding.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              imm();
                deletePerson();
            }
        });
        participantLayoutBinding.btnModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm();
                    modifyIdentityInfo();
            }
        });
        participantLayoutBinding.imagefont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!viewIsClick) {
                    return;
                }
                // isFront tells onActivityResult which image view and path an album pick belongs
                // to. The camera OCR flow returns both sides regardless of it.
                isFront = true;
                showPopFormBottom(participantLayoutBinding.imagefont);
            }
        });

        participantLayoutBinding.imageback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!viewIsClick) {
                    return;
                }
                isFront = false;
                showPopFormBottom(participantLayoutBinding.imageback);
            }
        });

        participantLayoutBinding.sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               imm();
                // A deceased person ("1") needs a death date before submitting. A living person is
                // submitted without that check, sending whatever text the date field holds.
                if ("1".equals(aliveFlag)) {
                    if (StringUtil.isNullOrEmpty(participantLayoutBinding.edTvdie.getText().toString())) {
                        UIUtils.showToast(AddParticipantActivity.this, "请选择死亡日期");
                    } else {
                        addIdentityInfo();
                    }
                } else {
                    addIdentityInfo();
                }
            }
        });

        participantLayoutBinding.tvDeathSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!viewIsClick) {
                    return;
                }
                // Choosing deceased shows the death date row. The alive handler below hides it
                // again but leaves any chosen date text in the field.
                aliveFlag = "1";
                participantLayoutBinding.relDie.setVisibility(View.VISIBLE);
                participantLayoutBinding.tvDeathSelect.setTextColor(getResources().getColor(R.color.color_yzgz));
                participantLayoutBinding.tvDeathSelect.setCompoundDrawables(drawable_select, null, null, null);
                participantLayoutBinding.tvAliveSelect.setTextColor(getResources().getColor(R.color.text_black));
                participantLayoutBinding.tvAliveSelect.setCompoundDrawables(drawable_noselect, null, null, null);
            }
        });
        participantLayoutBinding.tvAliveSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!viewIsClick) {
                    return;
                }
                aliveFlag = "0";
                participantLayoutBinding.relDie.setVisibility(View.GONE);
                participantLayoutBinding.tvDeathSelect.setTextColor(getResources().getColor(R.color.text_black));
                participantLayoutBinding.tvDeathSelect.setCompoundDrawables(drawable_noselect, null, null, null);
                participantLayoutBinding.tvAliveSelect.setTextColor(getResources().getColor(R.color.color_yzgz));
                participantLayoutBinding.tvAliveSelect.setCompoundDrawables(drawable_select, null, null, null);
            }
        });
        participantLayoutBinding.tvNobeneficiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!viewIsClick) {
                    return;
                }
                // This option stores "1" and the other stores "0"; setPersonIdData highlights the
                // options by the same mapping.
                benefitFlag="1";
                participantLayoutBinding.tvNobeneficiary.setTextColor(getResources().getColor(R.color.color_yzgz));
                participantLayoutBinding.tvNobeneficiary.setCompoundDrawables(drawable_select, null, null, null);
                participantLayoutBinding.tvIsbeneficiary.setTextColor(getResources().getColor(R.color.text_black));
                participantLayoutBinding.tvIsbeneficiary.setCompoundDrawables(drawable_noselect, null, null, null);
            }
        });

        participantLayoutBinding.tvIsbeneficiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!viewIsClick) {
                    return;
                }
                benefitFlag="0";
                participantLayoutBinding.tvIsbeneficiary.setTextColor(getResources().getColor(R.color.color_yzgz));
                participantLayoutBinding.tvIsbeneficiary.setCompoundDrawables(drawable_select, null, null, null);
                participantLayoutBinding.tvNobeneficiary.setTextColor(getResources().getColor(R.color.text_black));
                participantLayoutBinding.tvNobeneficiary.setCompoundDrawables(drawable_noselect, null, null, null);
            }
        });
        participantLayoutBinding.tvNoNeedParticipantTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!viewIsClick) {
                    return;
                }
                // In edit mode, when the server said "0", switching to "1" first asks for
                // confirmation in a dialog; cancelling leaves createTableFlag and the highlights
                // unchanged. Every other case switches at once. All three branches apply the same
                // highlight change.
                if ("edit".equals(operationType)) {
                    if ("0".equals(servercreateTableFlag)) {
                        final SelfDialog selfDialogrenz = new SelfDialog(AddParticipantActivity.this);
                        selfDialogrenz.setTitle("提示");
                        selfDialogrenz.setMessage("亲属关系表已建立，选择“不是”会删除已建立的亲属表，是否确认选择?");
                        selfDialogrenz.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                selfDialogrenz.dismiss();
                                createTableFlag = "1";
                                participantLayoutBinding.tvNoNeedParticipantTable.setTextColor(getResources().getColor(R.color.color_yzgz));
                                participantLayoutBinding.tvNoNeedParticipantTable.setCompoundDrawables(drawable_select, null, null, null);
                                participantLayoutBinding.tvIsNeedParticipantTable.setTextColor(getResources().getColor(R.color.text_black));
                                participantLayoutBinding.tvIsNeedParticipantTable.setCompoundDrawables(drawable_noselect, null, null, null);
                            }
                        });
                        selfDialogrenz.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                selfDialogrenz.dismiss();
                            }
                        });
                        selfDialogrenz.show();
                    } else {
                        createTableFlag = "1";
                        participantLayoutBinding.tvNoNeedParticipantTable.setTextColor(getResources().getColor(R.color.color_yzgz));
                        participantLayoutBinding.tvNoNeedParticipantTable.setCompoundDrawables(drawable_select, null, null, null);
                        participantLayoutBinding.tvIsNeedParticipantTable.setTextColor(getResources().getColor(R.color.text_black));
                        participantLayoutBinding.tvIsNeedParticipantTable.setCompoundDrawables(drawable_noselect, null, null, null);
                    }
                } else {
                    createTableFlag = "1";
                    participantLayoutBinding.tvNoNeedParticipantTable.setTextColor(getResources().getColor(R.color.color_yzgz));
                    participantLayoutBinding.tvNoNeedParticipantTable.setCompoundDrawables(drawable_select, null, null, null);
                    participantLayoutBinding.tvIsNeedParticipantTable.setTextColor(getResources().getColor(R.color.text_black));
                    participantLayoutBinding.tvIsNeedParticipantTable.setCompoundDrawables(drawable_noselect, null, null, null);
                }

            }
        });
        participantLayoutBinding.tvIsNeedParticipantTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!viewIsClick) {
                    return;
                }
                // "0" is the value setPersonIdData keeps in servercreateTableFlag for the
                // confirmation above; choosing it needs no confirmation.
                createTableFlag = "0";
                participantLayoutBinding.tvIsNeedParticipantTable.setTextColor(getResources().getColor(R.color.color_yzgz));
                participantLayoutBinding.tvIsNeedParticipantTable.setCompoundDrawables(drawable_select, null, null, null);
                participantLayoutBinding.tvNoNeedParticipantTable.setTextColor(getResources().getColor(R.color.text_black));
                participantLayoutBinding.tvNoNeedParticipantTable.setCompoundDrawables(drawable_noselect, null, null, null);
            }
        });

        participantLayoutBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        participantLayoutBinding.edTvidcardnumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, but only an exact length of 18 with no front image path
                // starts a lookup. Typing the 18th digit triggers one call. A number filled in by
                // getCertNo, callOcrData or setPersonIdData does not, when the front path they set
                // beforehand is non-empty.
                if (s.length() == 18) {
                    if (StringUtil.isNullOrEmpty(ocrFrontpath)) {
                        getIdCardInfo(s.toString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        /*时间选择器*/
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Day 0 of January is normalized by the lenient Calendar to the last day of the previous
        // December, so the earliest selectable date is the last day of 1899.
        startDate.set(1900, 0, 0);
        Calendar endDate = Calendar.getInstance();
        // Resets to today's year, month and day (the time of day stays current), so the latest
        // selectable date is today.
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DATE));
        // The setType flags show only the year, month and day columns; the chosen date goes
        // through getTimes into the death date field.
        pvTime = new TimePickerBuilder(AddParticipantActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                participantLayoutBinding.edTvdie.setText(getTimes(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "", "")
                .isCenterLabel(true)
                .setTitleText("死亡日期")
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(21)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();

    }

    /**
     * Hides the soft keyboard only when SystemTools reports it showing; called before submit,
     * modify and delete.
     */
    private void imm(){
        if (SystemTools.isSoftShowing(AddParticipantActivity.this))
            SystemTools.hideSoftKeyboard(AddParticipantActivity.this);
    }
    /**
     * An album result (request PICTURE, RESULT_OK, non-null data) is resolved to a file path
     * through the media DATA column and stored for the chosen side. Only the front side then goes
     * to server recognition. Any other result is sorted by resultCode alone, whatever the request
     * code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICTURE && resultCode == Activity.RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // The first row's DATA column becomes the upload path and is also what Glide displays.
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            if(isFront){
                ocrFrontpath = picturePath;
                Glide.with(AddParticipantActivity.this).load(ocrFrontpath).into(participantLayoutBinding.imagefont);
                // Only the front image is sent for recognition; its reply fills name, number and
                // card address.
                getCertNo();
            }else {
                ocrBackpath = picturePath;
                Glide.with(AddParticipantActivity.this).load(ocrBackpath).into(participantLayoutBinding.imageback);
            }
        } else {
            // Codes 0 and 4 show the same cancelled toast, 1 shows nothing, and 2 reports missing
            // camera permission. An album pick cancelled by the user returns RESULT_CANCELED,
            // which is 0, and lands here too.
            if(resultCode==0){
                UIUtils.showToast(AddParticipantActivity.this,"扫描被取消");
            }else if (resultCode == 1) {
            } else if (resultCode == 2) {
                UIUtils.showToast(AddParticipantActivity.this, "相机权限未获得");
            } else if (resultCode == 4) {
                UIUtils.showToast(AddParticipantActivity.this, "扫描被取消");
            } else if (resultCode == 20) {
                // The person is submitted only if the file named by the "facePath" extra exists;
                // otherwise only a log line is written.
                if (data != null) {
                    busiLicpath = data.getExtras().getString("facePath");
                    File file = new File(busiLicpath);
                    if (file.exists()) {
                        Log.i("busiLicpath", "文件公证");
                        addIdentityInfo();
                    } else {
                        Log.i("busiLicpath", "文件不公证");
                    }
                }
            } else {
                UIUtils.showToast(AddParticipantActivity.this, "未知结果");
            }
        }
    }

    /**
     * Uploads the front image as the "idcardFile" part. When retCode is 0 it fills name, number
     * and card address; a non-zero code shows the server's message. A null body is only printed to
     * standard output, and a network failure just closes the dialog.
     */
    private void getCertNo() {
        loadProgressDialog.show();
        loadProgressDialog.setTvmsg("识别中");
        IdcardService idcardService = OkHttpUtils.getJsonInstance().create(IdcardService.class);
        idcardService.idcard(UpLoadFile(ocrFrontpath, "idcardFile")).enqueue(new Callback<IdcardResponse>() {
            @Override
            public void onResponse(Call<IdcardResponse> call, Response<IdcardResponse> response) {
                loadProgressDialog.dismiss();
                if (response.body() != null) {
                    if (response.body().getRetCode() == 0) {
                        String idcardName = response.body().getData().getName();
                        String idcardNumber = response.body().getData().getNumber();
                        String idcardAddress = response.body().getData().getCardAddress();
                        String idcardTime = response.body().getData().getCardRecognizeId();
                        participantLayoutBinding.tvUsername.setText(idcardName);
                        // Setting the number runs the text watcher, but ocrFrontpath was set
                        // before this call, so no second lookup starts.
                        participantLayoutBinding.edTvidcardnumber.setText(idcardNumber);
                        participantLayoutBinding.edIdcardaddress.setText(idcardAddress);
                    } else {
                        UIUtils.showToast(AddParticipantActivity.this, response.body().getRetMsg());
                    }
                } else {
                    System.out.println(StringUtil.printErrorLog(response));
                }
            }

            @Override
            public void onFailure(Call<IdcardResponse> call, Throwable t) {
                loadProgressDialog.dismiss();
            }
        });

    }

    /**
     * Asks the server to derive birthday, gender and province from an ID number and writes them
     * into the form. The province replaces whatever card address was shown. A null body shows the
     * error log as a toast.
     */
    private void getIdCardInfo(String idCard) {
        IDcardInfoService idcardService = OkHttpUtils.getJsonInstance().create(IDcardInfoService.class);
        idcardService.getIDcardInfo(idCard).enqueue(new Callback<IdcardInfoResponse>() {
            @Override
            public void onResponse(Call<IdcardInfoResponse> call, Response<IdcardInfoResponse> response) {
                if (response.body() != null) {
                    String idcardBirthdayFormat = response.body().getBirthdayFormat();
                    participantLayoutBinding.edTvbrithday.setText(idcardBirthdayFormat);
                    String idcardSex = response.body().getGender();
                    participantLayoutBinding.edTvsex.setText(idcardSex);
                    String idcardAdress = response.body().getProvince();
                    participantLayoutBinding.edIdcardaddress.setText(idcardAdress);
                } else {
                    UIUtils.showToast(AddParticipantActivity.this, StringUtil.printErrorLog(response));
                }
            }

            @Override
            public void onFailure(Call<IdcardInfoResponse> call, Throwable t) {
                    UIUtils.showErrorToast(AddParticipantActivity.this, t);
            }
        });
    }

    /**
     * A new sign helper is made for each camera pick with this activity as the receiver; the
     * front/back choice is not passed on.
     */
    private void startTencentOcr() {
        tencentOcrAuthSign = new TencentOcrAuthSign(this);
        tencentOcrAuthSign.setCallOcrData(this);
        tencentOcrAuthSign.startOcr();
    }

    /**
     * Receives both card sides from the camera OCR. The cropped images are decoded from Base64 for
     * display, while the full image sources become the upload paths. Form fields are then filled
     * from the recognised values. An exception while filling is printed rather than thrown, so the
     * fields after the failing step stay unset.
     */
    @Override
    public void callOcrData(EXIDCardResult ocrResult) {
        byte[] bytes = Base64.decode(ocrResult.frontCrop, Base64.DEFAULT);
        Bitmap img_onCardPhoto = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // Set before the number text below, so the number watcher skips its lookup whenever this
        // source is non-empty.
        ocrFrontpath = ocrResult.frontFullImageSrc;
        byte[] bytes2 = Base64.decode(ocrResult.backCrop, Base64.DEFAULT);
        Bitmap img_backPhoto = BitmapFactory.decodeByteArray(bytes2, 0, bytes2.length);
        ocrBackpath = ocrResult.backFullImageSrc;

        try {
            participantLayoutBinding.imagefont.setImageBitmap(img_onCardPhoto);
            String name = ocrResult.name;
            String idCard = ocrResult.cardNum;
            sex = ocrResult.sex;
            brithday = ocrResult.birth;
            address = ocrResult.address;
            nation = ocrResult.nation;
            participantLayoutBinding.tvUsername.setText(name);
            participantLayoutBinding.edTvidcardnumber.setText(idCard);
            participantLayoutBinding.edTvsex.setText(sex);
            participantLayoutBinding.edTvbrithday.setText(brithday);
            participantLayoutBinding.edIdcardaddress.setText(address);
            participantLayoutBinding.imageback.setImageBitmap(img_backPhoto);
            validity = ocrResult.validDate;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    获取时间转字符串
    private String getTimes(Date date) {
        // Zero-padded four-digit year, two-digit month and two-digit day joined by hyphens, in the
        // default time zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String value = df.format(date);
        return value;
    }

    /**
     * Sends a new person with both image parts and every form field, then closes with the shared
     * result code on a non-null body. The constant 1 in the request is the same for every person
     * added. A null body or failure leaves the screen open with a toast.
     */
    private void addIdentityInfo() {
        loadProgressDialog.show();
        loadProgressDialog.setTvmsg("正在添加");
        // The placeholder is written back into the fields, so a failed submit keeps using it on
        // the next try unless a photo is picked.
        if (StringUtil.isNullOrEmpty(ocrFrontpath)) {
            ocrFrontpath = defaultpath;
        }
        if (StringUtil.isNullOrEmpty(ocrBackpath)) {
            ocrBackpath = defaultpath;
        }
        AddelatePersonService addelatePersonService = OkHttpUtils.getJsonInstance().create(AddelatePersonService.class);
        // Argument order must match AddelatePersonService.addRelatePerson. modifyIdentityInfo uses
        // the same order with personID in front.
        Call<AddRoleResponse> addRoleRspCall = addelatePersonService.addRelatePerson(UpLoadFile(ocrFrontpath, "uploadFile1"), UpLoadFile(ocrBackpath, "uploadFile2"), forensicId, participantLayoutBinding.edTvphone.getText().toString(),
                participantLayoutBinding.tvUsername.getText().toString(), 1, participantLayoutBinding.edTvidcardnumber.getText().toString(), participantLayoutBinding.edIdcardaddress.getText().toString(),
                participantLayoutBinding.edAddress.getText().toString(), participantLayoutBinding.edWorkunits.getText().toString(), aliveFlag, benefitFlag, createTableFlag, participantLayoutBinding.edReson.getText().toString(),tableId,participantLayoutBinding.edTvdie.getText().toString());
        addRoleRspCall.enqueue(new Callback<AddRoleResponse>() {
            @Override
            public void onResponse(Call<AddRoleResponse> call, Response<AddRoleResponse> response) {
                loadProgressDialog.dismiss();
                if (response.body() != null) {
                    UIUtils.showToast(AddParticipantActivity.this, "添加成功");
                    // Same code as modify and delete, so the caller sees one result for any
                    // change.
                    setResult(10012);
                    finish();
                } else {
                    UIUtils.showToast(AddParticipantActivity.this, StringUtil.printErrorLog(response));
                }
            }

            @Override
            public void onFailure(Call<AddRoleResponse> call, Throwable t) {
                loadProgressDialog.dismiss();
                UIUtils.showErrorToast(AddParticipantActivity.this, t);
            }
        });

    }

    /*
    所有的上传文件的传参
     */
    private MultipartBody.Part UpLoadFile(String cerUri, String type) {
        // Returns null for a null path. Otherwise it builds a form part named by type with the
        // file's own name, for example "uploadFile1" carrying "default.jpg". Whether the file
        // exists is not checked here.
        MultipartBody.Part part = null;
        if (cerUri != null) {
            File file = new File(cerUri);
            RequestBody requestFile = RetrofitMutiPartTool.toRequestBody(file);
            part = MultipartBody.Part.createFormData(type, file.getName(), requestFile);
        }
        return part;
    }

    /**
     * Reads the intent extras this screen needs. operationType set here decides the mode that
     * onCreate chooses. strOutBidItem is created here and filled by the sex field click.
     */
    @Override
    protected void init() {
        /*开始选择方式对话框*/
        strItem = new ArrayList<>();
        strItem.add("拍照");
        strItem.add("相册");
        // Missing extras give 0 for the ids and null for operationType.
        forensicId = getIntent().getLongExtra("forensicId", 0);
        uid = getIntent().getLongExtra("uid", 0);
        tableId=getIntent().getIntExtra("tableId",0);
        operationType = getIntent().getStringExtra("operationType");
        strOutBidItem=new ArrayList<>();
    }

    /**
     * Opens the photo-source popup centred over the given view; the choice returns through
     * getCallback.
     */
    public void showPopFormBottom(View view) {
        TakePhotoPopWinDialog takePhotoPopWin = new TakePhotoPopWinDialog(this, strItem, "选择方式", this);
        takePhotoPopWin.showAtLocation(view, Gravity.CENTER, 0, 0);

    }

    /**
     * Uses the same popup class as the photo source, so its answer also arrives in getCallback.
     * The anchor is looked up by id rather than through the binding.
     */
    private void selectSex(){
        TakePhotoPopWinDialog takePhotoPopWin = new TakePhotoPopWinDialog(this, strOutBidItem, "请选择性别", this);
        View rootview = findViewById(R.id.ed_tvsex);
        takePhotoPopWin.showAtLocation(rootview, Gravity.CENTER, 0, 0);

    }
    /**
     * Shared callback for both popups. The sex answers and the photo-source answers are told apart
     * only by their text, so the two lists must not share an entry; the index is not used.
     */
    @Override
    public void getCallback(int index, String data) {
        if ("男".equals(data)) {
            sex = "男";
            participantLayoutBinding.edTvsex.setText(sex);
        } else if ("女".equals(data)) {
            sex = "女";
            participantLayoutBinding.edTvsex.setText(sex);
        } else if ("拍照".equals(data)) {
            // Both branches start the same camera OCR, which returns front and back together in
            // callOcrData.
            if (isFront) {
                startTencentOcr();
            } else {
                startTencentOcr();
            }
        } else if ("相册".equals(data)) {
            selectPicture();
        }
    }

    /**
     * Picks from external images; the result returns to onActivityResult under request code
     * PICTURE.
     */
    private void selectPicture() {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, PICTURE);
    }

    /**
     * Works like addIdentityInfo but sends personID first and uses the edit service. In edit mode
     * the image paths hold the server URIs until the background download replaces them with local
     * files, so the paths uploaded depend on whether that has finished.
     */
    private void modifyIdentityInfo() {
        loadProgressDialog.show();
        loadProgressDialog.setTvmsg("正在修改");
        if (StringUtil.isNullOrEmpty(ocrFrontpath)) {
            ocrFrontpath = defaultpath;
        }
        if (StringUtil.isNullOrEmpty(ocrBackpath)) {
            ocrBackpath = defaultpath;
        }
        EditRelatePersonService editRelatePersonService = OkHttpUtils.getJsonInstance().create(EditRelatePersonService.class);
        Call<EditRelatePersonResponse> editRelatePersonResponseCall = editRelatePersonService.editRelatePerson(personID, UpLoadFile(ocrFrontpath, "uploadFile1"), UpLoadFile(ocrBackpath, "uploadFile2"), forensicId, participantLayoutBinding.edTvphone.getText().toString(),
                participantLayoutBinding.tvUsername.getText().toString(), 1, participantLayoutBinding.edTvidcardnumber.getText().toString(), participantLayoutBinding.edIdcardaddress.getText().toString(), participantLayoutBinding.edAddress.getText().toString(),
                participantLayoutBinding.edWorkunits.getText().toString(), aliveFlag, benefitFlag, createTableFlag, participantLayoutBinding.edReson.getText().toString(),tableId,participantLayoutBinding.edTvdie.getText().toString());
        editRelatePersonResponseCall.enqueue(new Callback<EditRelatePersonResponse>() {
            @Override
            public void onResponse(Call<EditRelatePersonResponse> call, Response<EditRelatePersonResponse> response) {
                loadProgressDialog.dismiss();
                if (response.body() != null) {
                    UIUtils.showToast(AddParticipantActivity.this, "修改成功");
                    setResult(10012);
                    finish();
                } else {
                    UIUtils.showToast(AddParticipantActivity.this, StringUtil.printErrorLog(response));
                }
            }

            @Override
            public void onFailure(Call<EditRelatePersonResponse> call, Throwable t) {
                loadProgressDialog.dismiss();
                UIUtils.showErrorToast(AddParticipantActivity.this, t);
            }
        });
    }

    /**
     * Deletes by personID at once, without a confirmation or progress dialog. A non-null body
     * closes the screen with the shared result code.
     */
    private void deletePerson() {
        DeleteRelateService deleteRelateService = OkHttpUtils.getJsonInstance().create(DeleteRelateService.class);
        Call<DelRelatePersonResopnse> deleteResponseCall = deleteRelateService.deleteRelateService(personID);
        deleteResponseCall.enqueue(new Callback<DelRelatePersonResopnse>() {
            @Override
            public void onResponse(Call<DelRelatePersonResopnse> call, Response<DelRelatePersonResopnse> response) {
                if (response.body() != null) {
                    setResult(10012);
                    finish();
                } else {
                    UIUtils.showToast(AddParticipantActivity.this, StringUtil.printErrorLog(response));
                }
            }

            @Override
            public void onFailure(Call<DelRelatePersonResopnse> call, Throwable t) {
                UIUtils.showErrorToast(AddParticipantActivity.this, t);
            }
        });
    }

    /**
     * Loads the stored person for edit; a failed load shows an error and hides the modify button.
     */
    private void findRelatePerson() {
        // Queries by personID, which onCreate reads from the intent in edit mode, with 0 when the
        // extra is missing.
        FindRelateService findRelateService = OkHttpUtils.getJsonInstance().create(FindRelateService.class);
        Call<FindRelatePersonResponse> findRelatePersonResponseCall = findRelateService.findRelatePerson(personID);
        findRelatePersonResponseCall.enqueue(new Callback<FindRelatePersonResponse>() {
            @Override
            public void onResponse(Call<FindRelatePersonResponse> call, Response<FindRelatePersonResponse> response) {
                if (response.body() != null) {
                    FindRelatePersonResponse findRelatePersonResponse = response.body();
                    setPersonIdData(findRelatePersonResponse);
                } else {
                    participantLayoutBinding.btnModify.setVisibility(View.GONE);
                    UIUtils.showToast(AddParticipantActivity.this, StringUtil.printErrorLog(response));
                }
            }

            @Override
            public void onFailure(Call<FindRelatePersonResponse> call, Throwable t) {
                participantLayoutBinding.btnModify.setVisibility(View.GONE);
                UIUtils.showErrorToast(AddParticipantActivity.this, t);
            }
        });
    }

    /**
     * Copies the stored record into the form and into the flag fields, so a later modify sends the
     * loaded values unless the user changes them. A flag value other than "0" or "1" is still
     * stored but leaves its highlights as they were. Non-empty image URIs are shown and downloaded
     * so the paths can point at local copies.
     */
    private void setPersonIdData(FindRelatePersonResponse findRelatePersonResponse) {
        aliveFlag = findRelatePersonResponse.getAliveFlag();
        if ("0".equals(aliveFlag)) {
            participantLayoutBinding.relDie.setVisibility(View.GONE);
            participantLayoutBinding.tvDeathSelect.setTextColor(getResources().getColor(R.color.text_black));
            participantLayoutBinding.tvDeathSelect.setCompoundDrawables(drawable_noselect, null, null, null);
            participantLayoutBinding.tvAliveSelect.setTextColor(getResources().getColor(R.color.color_yzgz));
            participantLayoutBinding.tvAliveSelect.setCompoundDrawables(drawable_select, null, null, null);
        } else if ("1".equals(aliveFlag)) {
            participantLayoutBinding.relDie.setVisibility(View.VISIBLE);
            participantLayoutBinding.edTvdie.setText(findRelatePersonResponse.getDeathDate());
            participantLayoutBinding.tvDeathSelect.setTextColor(getResources().getColor(R.color.color_yzgz));
            participantLayoutBinding.tvDeathSelect.setCompoundDrawables(drawable_select, null, null, null);
            participantLayoutBinding.tvAliveSelect.setTextColor(getResources().getColor(R.color.text_black));
            participantLayoutBinding.tvAliveSelect.setCompoundDrawables(drawable_noselect, null, null, null);
        }
        benefitFlag = findRelatePersonResponse.getBenefitFlag();
        if ("0".equals(benefitFlag)) {
            participantLayoutBinding.tvIsbeneficiary.setTextColor(getResources().getColor(R.color.color_yzgz));
            participantLayoutBinding.tvIsbeneficiary.setCompoundDrawables(drawable_select, null, null, null);
            participantLayoutBinding.tvNobeneficiary.setTextColor(getResources().getColor(R.color.text_black));
            participantLayoutBinding.tvNobeneficiary.setCompoundDrawables(drawable_noselect, null, null, null);
        } else if ("1".equals(benefitFlag)) {
            participantLayoutBinding.tvNobeneficiary.setTextColor(getResources().getColor(R.color.color_yzgz));
            participantLayoutBinding.tvNobeneficiary.setCompoundDrawables(drawable_select, null, null, null);
            participantLayoutBinding.tvIsbeneficiary.setTextColor(getResources().getColor(R.color.text_black));
            participantLayoutBinding.tvIsbeneficiary.setCompoundDrawables(drawable_noselect, null, null, null);
        }
        servercreateTableFlag=findRelatePersonResponse.getCreateTableFlag();
        // The server value is kept separately so the table option handler can ask for confirmation
        // when a stored "0" is switched away.
        createTableFlag = servercreateTableFlag;
        if ("0".equals(createTableFlag)) {
            participantLayoutBinding.tvIsNeedParticipantTable.setTextColor(getResources().getColor(R.color.color_yzgz));
            participantLayoutBinding.tvIsNeedParticipantTable.setCompoundDrawables(drawable_select, null, null, null);
            participantLayoutBinding.tvNoNeedParticipantTable.setTextColor(getResources().getColor(R.color.text_black));
            participantLayoutBinding.tvNoNeedParticipantTable.setCompoundDrawables(drawable_noselect, null, null, null);
        } else if ("1".equals(servercreateTableFlag)) {
            participantLayoutBinding.tvNoNeedParticipantTable.setTextColor(getResources().getColor(R.color.color_yzgz));
            participantLayoutBinding.tvNoNeedParticipantTable.setCompoundDrawables(drawable_select, null, null, null);
            participantLayoutBinding.tvIsNeedParticipantTable.setTextColor(getResources().getColor(R.color.text_black));
            participantLayoutBinding.tvIsNeedParticipantTable.setCompoundDrawables(drawable_noselect, null, null, null);
        }
        String cerUriFont = findRelatePersonResponse.getCertUri1();
        String cerUriBack = findRelatePersonResponse.getCertUri2();
        // Set before the number text below, so the number watcher looks the number up only when
        // the stored front URI is empty.
        ocrFrontpath = cerUriFont;
        ocrBackpath = cerUriBack;
        String name = findRelatePersonResponse.getName();
        participantLayoutBinding.tvUsername.setText(name);
        String idcardaddress = findRelatePersonResponse.getCertAddress();
        participantLayoutBinding.edIdcardaddress.setText(idcardaddress);
        String cardnumber = findRelatePersonResponse.getCertNo();
        participantLayoutBinding.edTvidcardnumber.setText(cardnumber);
        String address = findRelatePersonResponse.getHomeAddress();
        participantLayoutBinding.edAddress.setText(address);
        String phone = findRelatePersonResponse.getMobile();
        participantLayoutBinding.edTvphone.setText(phone);
        String workunit = findRelatePersonResponse.getRelateName();
        participantLayoutBinding.edWorkunits.setText(workunit);
        String reason = findRelatePersonResponse.getRemark();
        participantLayoutBinding.edReson.setText(reason);
        if(!StringUtil.isNullOrEmpty(cerUriFont)){
            Glide.with(AddParticipantActivity.this).load(cerUriFont).into(participantLayoutBinding.imagefont);
            // Runs on a background thread; when it finishes, saveFile points ocrFrontpath at the
            // saved local copy.
            downloadcertUri(cerUriFont, "front");
        }
        if(!StringUtil.isNullOrEmpty(cerUriBack)){
            Glide.with(AddParticipantActivity.this).load(cerUriBack).into(participantLayoutBinding.imageback);
            downloadcertUri(cerUriBack, "back");
        }
    }

    /**
     * Fetches the image on a new thread and passes it to saveFile on that same thread, so the path
     * fields are written off the main thread. An empty URI or undecodable data leaves bmp null,
     * and saveFile then returns without writing. Errors are printed and not passed on.
     */
    private void downloadcertUri(final String cerUri, final String cerType) {
        new Thread(new Runnable() {
            Bitmap bmp = null;

            public void run() {
                try {
                    // 定义URL对象
                    if (!TextUtils.isEmpty(cerUri)) {
                        URL url = new URL(cerUri);
                        // 打开URL对应的资源输入流
                        InputStream is = url.openStream();
                        // 从InputStream流中解出图片
                        bmp = BitmapFactory.decodeStream(is);
                        // 关闭输入流
                        is.close();
                    }
                    // 保存图片到本地
                    saveFile(bmp, cerType);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Writes the bitmap as JPEG at quality 80 under a random UUID name, so each download makes a
     * new file. The "front" or "back" path field is switched before the bytes are written. Any
     * other cerType saves the file without changing either field. The name is appended to
     * CAPTURE_PATH directly, so that setting must end with a separator.
     */
    private void saveFile(Bitmap bitmap, String cerType) {
        if (bitmap == null) {
            return;
        }
        try {
            // The folder the file is written to is created if absent.
            File file = new File(SeverConfig.CAPTURE_PATH);
            if (!file.exists()) {
                file.mkdirs();// 创建文件根目录
            }
            String fileName = UUID.randomUUID().toString() + ".jpg";
            String fileString = SeverConfig.CAPTURE_PATH + fileName;
            File myCaptureFile = new File(fileString);
            if ("front".equals(cerType)) {
                ocrFrontpath = fileString;
            } else if ("back".equals(cerType)) {
                ocrBackpath = fileString;
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
