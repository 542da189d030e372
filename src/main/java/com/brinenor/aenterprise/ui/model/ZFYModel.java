/*
 * Loads the user's bound devices from the server, picks one, asks the server to connect it, then
 * opens InstrumentConnectActivity with that device's details; a second path asks the server for a
 * session already in progress and reopens the same screen from a returned record. getZFYList fills
 * deviceId, deviceName, userCameraId and deviceSource, which connect and enterConnect then read.
 * getZFYStutas overwrites forensicId, userCameraId, forensicCameraId and deviceSource, which
 * startinstrument reads, so startinstrument should follow a successful getZFYStutas. Every request
 * goes through Retrofit's enqueue and shares one progress dialog; errors are shown in message
 * dialogs.
 */
package com.brinenor.aenterprise.ui.model;

import android.app.Activity;
import android.content.Intent;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.GetZFYISRecordingBean;
import com.brinenor.aenterprise.bean.InstrumentBean;
import com.brinenor.aenterprise.bean.ZFYISRecordingbean;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.ui.forensics.InstrumentConnectActivity;
import com.brinenor.aenterprise.ui.forensics.InstrumentManagerActivity;
import com.brinenor.aenterprise.ui.request.ConnectZFYRequest;
import com.brinenor.aenterprise.ui.request.GetZFYISRecordingRequest;
import com.brinenor.aenterprise.ui.request.GetZFYlistRequest;
import com.brinenor.aenterprise.ui.response.ConnectZFYReponse;
import com.brinenor.aenterprise.ui.response.GetZFYISRecordingReponse;
import com.brinenor.aenterprise.ui.response.GetZFYlISTResponse;
import com.brinenor.aenterprise.ui.services.ConnectZFYServise;
import com.brinenor.aenterprise.ui.services.GetZFYISRecordingService;
import com.brinenor.aenterprise.ui.services.GetZFYListServise;
import com.brinenor.aenterprise.util.ErrorUtils;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.v2.tools.dialog.MsgTipsDialog;
import com.brinenor.aenterprise.view.LoadProgressDialog;
import com.brinenor.aenterprise.view.SelfDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ZFYModel {
    /**
     * Hosts every dialog and starts every activity; the Retrofit callbacks still use it after the
     * request returns.
     */
    private Activity context;
    /**
     * Sent in every request body and passed to the next screen as the "userId" extra in
     * enterConnect.
     */
    private long uid;
    /**
     * One dialog is shared by all requests; connect shows it again right after getZFYList's
     * callback has dismissed it.
     */
    private LoadProgressDialog loadProgressDialog;
    /**
     * Comes from the chosen list entry or from the status response, and is sent as a string extra.
     */
    private long userCameraId;
    private String deviceId;
    private String deviceName;
    private List<InstrumentBean> instrumentBeanList;
    private String evidencePackageUuid;
    /**
     * Set only by getZFYStutas and read only by startinstrument; it stays 0 until then.
     */
    private long forensicCameraId;
    /**
     * Starts from setInitData, but getZFYStutas replaces it when the server returns a record.
     */
    private int forensicId;
    /**
     * Number of entries in the last non-empty device list; startinstrument sends -1 in its place.
     */
    private int size;
    private int customerModelId;
    /**
     * Stays "0" until a list entry or getZFYStutas replaces it.
     */
    private String deviceSource = "0";


    /**
     * The progress dialog is built once here, so it belongs to this activity for the model's whole
     * life.
     */
    public ZFYModel(Activity context, long uid) {
        this.context = context;
        this.uid = uid;
        instrumentBeanList = new ArrayList<>();
        loadProgressDialog = new LoadProgressDialog(context, R.style.MyDialog);
    }

    /**
     * Call this before getZFYList, or enterConnect sends 0 for both ids.
     */
    public void setInitData(int forensicId, int customerModelId) {
        this.forensicId = forensicId;
        this.customerModelId = customerModelId;
    }

    /**
     * 获取执法仪列表
     */
    public void getZFYList() {
        loadProgressDialog.show();
        Retrofit retrofit = OkHttpUtils.getJsonInstance();
        GetZFYlistRequest request = new GetZFYlistRequest(uid);
        // The callbacks run later and asynchronously, so the fields set inside them are not ready
        // when this method returns.
        retrofit.create(GetZFYListServise.class).getzfylist(request).enqueue(new Callback<GetZFYlISTResponse>() {
            @Override
            public void onResponse(Call<GetZFYlISTResponse> call, Response<GetZFYlISTResponse> response) {
                loadProgressDialog.dismiss();
                // Retrofit leaves the body null for non-2xx responses, so that branch shows the
                // error text built from the raw response.
                if (response.body() != null) {
                    List<InstrumentBean> data = response.body().getData();
                    if (data != null) {
                        if (data.size() > 0) {
                            size = data.size();
                            // Clearing first makes the list hold only the latest server result,
                            // not an accumulation of earlier calls.
                            instrumentBeanList.clear();
                            instrumentBeanList.addAll(data);
                            // The first entry whose default status is "1" wins; for entries A "0",
                            // B "1", C "1", B is chosen. The return stops the fallback below from
                            // calling connect a second time.
                            for (int i = 0; i < instrumentBeanList.size(); i++) {
                                if ("1".equals(instrumentBeanList.get(i).getDefaultStatus())) {
                                    deviceId = instrumentBeanList.get(i).getDeviceId();
                                    deviceName = instrumentBeanList.get(i).getDeviceName();
                                    userCameraId = instrumentBeanList.get(i).getUserCameraid();
                                    deviceSource = instrumentBeanList.get(i).getDeviceSource();
                                    connect();
                                    return;
                                }
                            }
                            // With no default entry, the first one in server order is used.
                            deviceId = instrumentBeanList.get(0).getDeviceId();
                            deviceName = instrumentBeanList.get(0).getDeviceName();
                            userCameraId = instrumentBeanList.get(0).getUserCameraid();
                            deviceSource = instrumentBeanList.get(0).getDeviceSource();
                            connect();
                        } else {
                            // A null list and an empty list both end here; type "1" makes the
                            // dialog's confirm button open InstrumentManagerActivity.
                            showZfyMessageDialog("请先绑定执法仪", "1");
                        }
                    } else {
                        showZfyMessageDialog("请先绑定执法仪", "1");
                    }
                } else {
                    String strMsg = StringUtil.printErrorLog(response);
                    MsgTipsDialog.nomalMsgDialog(context, "知道了", strMsg);
                }
            }

            @Override
            public void onFailure(Call<GetZFYlISTResponse> call, Throwable t) {
                // Network or parse failure: no device fields change and connect is not called.
                loadProgressDialog.dismiss();
                String str_Message = ErrorUtils.showError(t);
                MsgTipsDialog.nomalMsgDialog(context, "知道了", str_Message);
            }
        });

    }


    /**
     * 连接执法仪
     */
    private void connect() {
        loadProgressDialog.show();
        // Only the dialog text changes; the same dialog instance is reused.
        loadProgressDialog.setTvmsg("正在连接执法仪");
        // Uses the fields chosen in getZFYList, so connect must run after one of those
        // assignments.
        ConnectZFYRequest request = new ConnectZFYRequest(uid, userCameraId, deviceSource);
        OkHttpUtils.getJsonInstance().create(ConnectZFYServise.class).connectzfy(request).enqueue(new Callback<ConnectZFYReponse>() {
            @Override
            public void onResponse(Call<ConnectZFYReponse> call, Response<ConnectZFYReponse> response) {
                loadProgressDialog.dismiss();
                if (response.body() != null) {
                    // A body with a null or empty status counts as a failed connection; any
                    // non-empty status is passed on unchanged.
                    if (StringUtil.isNullOrEmpty(response.body().getStatus())) {
                        MsgTipsDialog.nomalMsgDialog(context, "知道了", "执法仪连接失败");
                    } else {
                        //状态无误进入录制
                        enterConnect(response.body().getStatus());
                    }
                } else {
                    String strMsg = StringUtil.printErrorLog(response);
                    MsgTipsDialog.nomalMsgDialog(context, "知道了", strMsg);
                }
            }

            @Override
            public void onFailure(Call<ConnectZFYReponse> call, Throwable t) {
                loadProgressDialog.dismiss();
                // Server error codes are mapped by name: in use opens the screen with status "2",
                // disconnected with status "0", preview failure shows the generic failure text,
                // and any other code is shown as is.
                String str = ErrorUtils.showErrorCode(t);
                if ("ZFY_CAMERA_IN_USE".equals(str)) {
                    enterConnect("2");
                } else if ("ZFY_CAMERA_DISCONNECT".equals(str)) {
                    enterConnect("0");
                } else if ("ZFY_CAMERA_PREVIEW_FAIL".equals(str)) {
                    MsgTipsDialog.nomalMsgDialog(context, "知道了", "执法仪连接失败");
                } else {
                    MsgTipsDialog.nomalMsgDialog(context, "知道了", str);
                }


            }
        });
    }


    /**
     * 跳入执法仪详情页
     */
    private void enterConnect(String status) {
        // A new 32-character hex id is made on every call (the 36-character UUID with its 4
        // hyphens removed); the evidencePackageUuid field is not used here.
        String evidencePackageUuid1 = UUID.randomUUID().toString().replace("-", "");
        Intent intent = new Intent(context, InstrumentConnectActivity.class);
        intent.putExtra("status", status);
        intent.putExtra("evidencePackageUuid", evidencePackageUuid1);
        // Numeric ids go out as strings, while size stays an int.
        intent.putExtra("userCameraId", String.valueOf(userCameraId));
        intent.putExtra("userId", String.valueOf(uid));
        intent.putExtra("deviceName", deviceName);
        intent.putExtra("evidencePathWay", "trust");
        intent.putExtra("evidence_condition", "102010");
        intent.putExtra("size", size);
        intent.putExtra("type", "ZFY");
        // false here and true in startinstrument tell the next screen whether this is a new
        // session or one resumed from the server.
        intent.putExtra("isService", false);
        intent.putExtra("forensicId", String.valueOf(forensicId));
        // Read from the static config at call time, so it reflects whatever that field holds then.
        intent.putExtra("clerkUserName", SeverConfig.REL_NAME);
        intent.putExtra("modelName", "执法仪取证");
        intent.putExtra("customerModelId", String.valueOf(customerModelId));
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("evname", "执法仪取证");
        intent.putExtra("obtainWay", "执法仪取证");
        intent.putExtra("purpose", "执法仪取证");
        intent.putExtra("forensiceStatus", "1");

        // A new session has no person or address details yet, so empty strings are sent.
        intent.putExtra("no", "");
        intent.putExtra("name", "");
        intent.putExtra("address", "");
        intent.putExtra("deviceSource", deviceSource);
        context.startActivity(intent);
    }


    /**
     * 获取执法仪状态
     */
    public void getZFYStutas(final LoadDataListener<GetZFYISRecordingReponse> loadDataListener) {
        loadProgressDialog.show();
        Retrofit retrofit = OkHttpUtils.getJsonInstance();
        GetZFYISRecordingRequest request = new GetZFYISRecordingRequest(uid);
        retrofit.create(GetZFYISRecordingService.class).getzfyisrecording(request).enqueue(new Callback<GetZFYISRecordingReponse>() {
            @Override
            public void onResponse(Call<GetZFYISRecordingReponse> call, Response<GetZFYISRecordingReponse> response) {
                loadProgressDialog.dismiss();
                if (response.body() != null) {


                    // A null or empty data list still counts as success and reaches the listener
                    // with the body; only the first record updates the fields.
                    if (response.body().getData() != null) {
                        if (response.body().getData().size() > 0) {
                            GetZFYISRecordingBean getZFYISRecordingBean = response.body().getData().get(0);
                            // Integer.parseInt throws NumberFormatException if the text is not a
                            // decimal int.
                            forensicId = Integer.parseInt(String.valueOf(getZFYISRecordingBean.getForensicId()));
                            evidencePackageUuid = getZFYISRecordingBean.getEvidencePackageUuid();
                            forensicCameraId = getZFYISRecordingBean.getForensicCameraId();
                            userCameraId = getZFYISRecordingBean.getUserCameraId();
                            // The source comes from shared preferences under "deviceSource" with
                            // default "0", not from the response.
                            deviceSource = SharedPreferencesUtils.getParam(context, "deviceSource", "0").toString();
                            loadDataListener.loadSuccess(response.body());
                        } else {
                            loadDataListener.loadSuccess(response.body());
                        }
                    } else {
                        loadDataListener.loadSuccess(response.body());
                    }

                } else {
                    // On an error response the listener is never called, so the caller gets no
                    // callback in this case.
                    String strMsg = StringUtil.printErrorLog(response);
                    MsgTipsDialog.nomalMsgDialog(context, "知道了", strMsg);
                }
            }

            @Override
            public void onFailure(Call<GetZFYISRecordingReponse> call, Throwable t) {
                // On failure the listener is not called either; only the message dialog appears.
                loadProgressDialog.dismiss();
                String str = ErrorUtils.showError(t);
                MsgTipsDialog.nomalMsgDialog(context, "知道了", str);
            }
        });
    }


    /**
     * 跳入执法仪详情页
     */
    public void startinstrument(ZFYISRecordingbean zfyisRecordingbean) {
        // Most extras come from the record, but userCameraId, forensicCameraId, forensicId and
        // deviceSource come from fields that getZFYStutas set.
        Intent intent = new Intent(context, InstrumentConnectActivity.class);
        intent.putExtra("evidencePackageUuid", zfyisRecordingbean.getEvidencePackageUuid());
        intent.putExtra("userCameraId", String.valueOf(userCameraId));
        intent.putExtra("userId", zfyisRecordingbean.getUserId());
        intent.putExtra("status", zfyisRecordingbean.getStatus());
        intent.putExtra("deviceName", zfyisRecordingbean.getDeviceName());
        intent.putExtra("deviceId", zfyisRecordingbean.getDeviceId());
        intent.putExtra("evidencePathWay", "trust");
        intent.putExtra("evidence_condition", "102010");
        intent.putExtra("evname", zfyisRecordingbean.getEvname());
        intent.putExtra("obtainWay", zfyisRecordingbean.getObtainWay());
        // -1 takes the place of the list count, because this path never loads the device list.
        intent.putExtra("size", -1);
        intent.putExtra("isService", true);
        intent.putExtra("purpose", zfyisRecordingbean.getPurpose());
        intent.putExtra("forensiceStatus", zfyisRecordingbean.getForensiceStatus());


        intent.putExtra("forensicCameraId", String.valueOf(forensicCameraId));
        intent.putExtra("type", zfyisRecordingbean.getType());
        // Long.parseLong throws NumberFormatException if the start time is null or not numeric,
        // and the activity is then not started.
        intent.putExtra("startTimeForServices", Long.parseLong(zfyisRecordingbean.getStartTimeForServices()));
        intent.putExtra("latitude", zfyisRecordingbean.getLatitude());
        intent.putExtra("longitude", zfyisRecordingbean.getLongitude());
        intent.putExtra("detailAddress", zfyisRecordingbean.getDetailAddress());
        intent.putExtra("modelName", zfyisRecordingbean.getModelName());
        // Unlike enterConnect, the record's value is passed as it is, not turned into a string
        // here.
        intent.putExtra("customerModelId", zfyisRecordingbean.getCustomerModelId());
        intent.putExtra("no", zfyisRecordingbean.getNo());
        intent.putExtra("name", zfyisRecordingbean.getName());
        intent.putExtra("clerkUserName", zfyisRecordingbean.getClerkUserName());
        intent.putExtra("address", zfyisRecordingbean.getAddress());
        intent.putExtra("forensicId", String.valueOf(forensicId));
        intent.putExtra("deviceSource", deviceSource);
        context.startActivity(intent);
    }


    /**
     * 字符串提示框
     */
    public void showZfyMessageDialog(String message, final String type) {
        // A new dialog is built on each call; the confirm button opens InstrumentManagerActivity
        // only when type is "1", and the cancel button only closes the dialog.
        final SelfDialog selfDialogerror = new SelfDialog(context);
        selfDialogerror.setTitle("提示");
        selfDialogerror.setMessage(message);
        selfDialogerror.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialogerror.dismiss();
                if ("1".equals(type)) {
                    context.startActivity(new Intent(context, InstrumentManagerActivity.class));
                }
            }
        });

        selfDialogerror.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialogerror.dismiss();
            }
        });

        selfDialogerror.show();
    }
}
