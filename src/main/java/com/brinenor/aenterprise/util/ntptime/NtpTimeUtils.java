/*
 * Obtains a reference time for evidence records: it asks a remote time service through Retrofit,
 * compares the answer with the device clock, stores the offsets in SeverConfig, builds a TimeInfo
 * and saves it before handing it to the caller's LoadDataListener. All state is static, so the
 * Context set by the constructor, the last fetched values and tCode are shared by every caller,
 * and an instance must be created before getNtpTime runs. With no network, APN type 2 or 3, an
 * empty body or a failed call, getNtpError switches to device time with type "A", and the same
 * gettimeinfo, saveTimeInfoToDB, loadSuccess sequence runs.
 */
package com.brinenor.aenterprise.util.ntptime;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.TimeDataBean;
import com.brinenor.aenterprise.bean.TimeInfo;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.listener.OnHomeTimeDiffenceListener;
import com.brinenor.aenterprise.ui.response.NtpTimeResponse;
import com.brinenor.aenterprise.ui.services.GetNtpTimeService;
import com.brinenor.aenterprise.util.DateUtils;
import com.brinenor.aenterprise.util.NetWorkUtils;
import com.brinenor.aenterprise.util.QEncodeUtil;

import java.net.SocketTimeoutException;

import org.xutils.ex.DbException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NtpTimeUtils {

    private static long time;//时间
    private static String formatTime;//时间
    private static long serverTime;//服务器时间
    /**
     * getTimeSource reads this to pick the fallback label, so each failure path assigns it before
     * calling getNtpError and gettimeinfo; it is also passed to NtpInfoUtils.setTimeLoginfo.
     */
    private static int tCode;//时间获取code 0=获取授时时间成功，1=获取授时时间失败(网络断了)，3=授时接口超时
    private static String timeSource;//时间来源
    /**
     * Set true only in continueEvidence and reset by getNtpError; it decides between the fetched
     * source and the device-time labels.
     */
    private static boolean isServiertime;//授时时间是否获取成功
    /**
     * Used only for the network checks in getNtpTime.
     */
    public static Context context;
    /**
     * One-shot: the first large offset while this is true clears it and goes to diffenceListener,
     * and later large offsets continue as a normal sync.
     */
    public static boolean showHomeDialog = false;
    private static OnHomeTimeDiffenceListener diffenceListener;
    private static String timeType;

    /**
     * Copied into each TimeInfo; when true, saveTimeInfoToDB also writes through
     * NtpInfoUtils.saveOtherTimeInfoToDB.
     */
    private static boolean isCreateTime;//是否是创建固证生成的授时

    public NtpTimeUtils(Context con) {
        context = con;
    }

    /**
     * 设置是否弹出时间偏差提示
     *
     * @param showHomeDialog 是否弹出时间偏差提示
     */
    public static void setShowHomeDialog(boolean showHomeDialog) {

        NtpTimeUtils.showHomeDialog = showHomeDialog;
    }
    public static void setShowHomeDialogListener(OnHomeTimeDiffenceListener homeDiffence) {
        diffenceListener = homeDiffence;
    }

    /**
     * 获取ntptime
     *
     * @param loadDataListener 接收时间信息的回调
     */
    public static void getNtpTime(boolean isCreate, final LoadDataListener<TimeInfo> loadDataListener) {
        // isCreate is kept statically because the callback and saveTimeInfoToDB read it later;
        // serverTime is zeroed because the failure paths never set it, so their TimeInfo carries 0
        // rather than the server time of an earlier call.
        isCreateTime = isCreate;
        serverTime = 0;
        if (!NetWorkUtils.isNetworkConnected(context)) {//判断有无网络，没有的话
            // The fallback branch of gettimeinfo copies SeverConfig.SeverTimeDifference into the
            // record, so clearing it gives an offset of 0 here.
            SeverConfig.SeverTimeDifference = 0;//把偏差清0
            tCode = 1;
            getNtpError();
            TimeInfo timeInfo = gettimeinfo(1);
            saveTimeInfoToDB(timeInfo);
            loadDataListener.loadSuccess(timeInfo);
            return;
        }


        // No request is made here, yet tCode 3 gives the same label as a timeout; unlike the
        // no-network path, the offset from an earlier sync is kept.
        if (NetWorkUtils.getAPNType(context) == 2 || NetWorkUtils.getAPNType(context) == 3) {//APN 类型为 2 或 3 时不请求授时接口
            tCode = 3;
            getNtpError();
            TimeInfo timeInfo = gettimeinfo(1);
            saveTimeInfoToDB(timeInfo);
            loadDataListener.loadSuccess(timeInfo);
            return;
        }
        GetNtpTimeService service = OkHttpUtils.getNtpTimeInstance().create(GetNtpTimeService.class);
        Call<NtpTimeResponse> call = service.getntp();
        // The call is asynchronous: getNtpTime returns at once and loadDataListener is called
        // later from one of these callbacks.
        call.enqueue(new Callback<NtpTimeResponse>() {
            @Override
            public void onResponse(Call<NtpTimeResponse> call, Response<NtpTimeResponse> response) {
                if (response.body() != null) {
                    if (response.body().getRetCode() == 0) {
                        // Both offsets below are taken against this single reading, made when the
                        // response is handled.
                        long localTime = System.currentTimeMillis();//当前系统时间
                        time = response.body().getData().getTime();
                        formatTime = response.body().getData().getFormatTime();
                        timeSource = response.body().getData().getSource();
                        serverTime = response.body().getData().getServerTime();
                        SeverConfig.severTime = serverTime;
                        //更新ntp时间
                        SeverConfig.lastSyncTime = time;
                        timeType = response.body().getData().getTimeType();
                        SeverConfig.severTimeType=timeType;
                        // Positive when the service is ahead: time 1,000,090,000 against localTime
                        // 1,000,000,000 gives 90,000 ms, above the 60,000 ms limit tested below.
                        long difference = time - localTime;
                        SeverConfig.SeverTimeDifference = difference;
                        long differenceLoc = serverTime - localTime;//服务器的时间和手机时间差值
                        SeverConfig.SeverTimeLocal = differenceLoc;
                        System.out.println("时间偏差:"+SeverConfig.SeverTimeDifference+"---"+SeverConfig.SeverTimeLocal);
                        tCode = 0;//获取授时时间成功
                        // Device time as text, passed together with formatTime to the dialog
                        // listener.
                        String sdate = DateUtils.stampToDate(String.valueOf(localTime));

                        //判断本地时间值和授时中心时间值是否相差太大
                        if (Math.abs(difference) > 1000 * 60 * 1) {
                            // On this path loadDataListener is not called and no TimeInfo is
                            // saved; the dialog listener receives the two time strings instead.
                            if (showHomeDialog) {
                                showHomeDialog = false;
                                if (diffenceListener != null) {
                                    diffenceListener.OnHomeTimeDiffence(formatTime, sdate);
                                }
                            } else {
                                // With the dialog off, a large offset is still accepted as a
                                // successful sync.
                                continueEvidence(loadDataListener);
                            }

                        } else {
                            continueEvidence(loadDataListener);
                        }
                    } else {//其他错误
                        // A non-zero retCode keeps tCode 0 and timeCode 0, so the record uses
                        // device time with the plain "取证设备时间" label.
                        tCode = 0;
                        getNtpError();
                        TimeInfo timeInfo = gettimeinfo(0);
                        saveTimeInfoToDB(timeInfo);
                        loadDataListener.loadSuccess(timeInfo);

                    }
                } else {
                    // An empty body is treated like a lost network: tCode 1 selects the "(断网)"
                    // label.
                    tCode = 1;
                    getNtpError();
                    TimeInfo timeInfo = gettimeinfo(1);
                    saveTimeInfoToDB(timeInfo);
                    loadDataListener.loadSuccess(timeInfo);
                }

            }

            @Override
            public void onFailure(Call<NtpTimeResponse> call, Throwable t) {
                // A timeout gives tCode 3; any other throwable gives 1.
                if (t instanceof SocketTimeoutException) {
                    tCode = 3;
                } else {
                    tCode = 1;
                }
                getNtpError();
                TimeInfo timeInfo = gettimeinfo(1);
                saveTimeInfoToDB(timeInfo);
                loadDataListener.loadSuccess(timeInfo);
            }
        });
    }

    /**
     * Type "A" sends gettimeinfo to its last branch, so the record gets the current device clock
     * plus the last sync time and the stored offset; time falls back to lastSyncTime.
     */
    private static void getNtpError() {
        isServiertime = false;
        time = SeverConfig.lastSyncTime;
        formatTime = DateUtils.stampToDate(String.valueOf(System.currentTimeMillis()));
        timeType = "A";
        System.out.println("获取到授时中心或服务器时间值失败:" + time);
    }

    /**
     * Builds the record from the shared statics. Type "E" keeps the fetched time with zero sync
     * time and offset, "C" stores 0 as times and serverTime as lastSyncTime, and any other type,
     * including "A" or null (equals is called on the literal), uses the device clock and is logged
     * through NtpInfoUtils.setTimeLoginfo.
     */
    private static TimeInfo gettimeinfo(int timeCode) {
        TimeInfo timeInfo = new TimeInfo();
        timeInfo.setFormatTime(formatTime);
        timeInfo.setTimeCode(timeCode);
        timeInfo.setTimeSouce(getTimeSource());
        timeInfo.setServerTime(serverTime);
        timeInfo.setCreateTime(isCreateTime);
        if ("E".equals(timeType)) {
            timeInfo.setTimes(time);
            timeInfo.setLastSyncTime(0);
            timeInfo.setTimeDifference(0);
        } else if ("C".equals(timeType)) {
            timeInfo.setTimes(0);
            timeInfo.setLastSyncTime(serverTime);
            timeInfo.setTimeDifference(0);
        } else {
            timeInfo.setTimes(System.currentTimeMillis());
            timeInfo.setLastSyncTime(SeverConfig.lastSyncTime);
            timeInfo.setTimeDifference(SeverConfig.SeverTimeDifference);
            NtpInfoUtils.setTimeLoginfo(timeType,formatTime, tCode);
        }
        timeInfo.setTimeType(timeType);


        return timeInfo;
    }

    /**
     * On success, type "C" takes the label from the response and copies it to
     * SeverConfig.severTimeSerouce, and other types get a fixed label. On failure, tCode 1 and 3
     * pick their own labels, and anything else, such as 0 after a non-zero retCode, gets the plain
     * device label.
     */
    public static String getTimeSource() {
        String strTimeSource;
        if (isServiertime) {//授时时间获取成功
            if ("C".equals(timeType)) {
                strTimeSource = timeSource;
                SeverConfig.severTimeSerouce = strTimeSource;
            } else {
                strTimeSource = "国家授时中心";
            }
        } else {//授时时间获取失败

            if (tCode == 1) {
                strTimeSource = "取证设备时间(断网)";
            } else if (tCode == 3) {
                strTimeSource = "取证设备时间（超时）";
            } else {
                strTimeSource = "取证设备时间";
            }

        }
        return strTimeSource;
    }

    /**
     * The bean is serialized with fastjson before setTimeJson, then encoded through
     * QEncodeUtil.getBase64Eecode and stored with it. A DbException is printed and swallowed, so
     * callers still go on to loadSuccess, and the NtpInfoUtils write in the same try is skipped.
     */
    public static void saveTimeInfoToDB(TimeInfo timeInfo) {

        try {
            TimeDataBean timeDataBean = new TimeDataBean();
            timeDataBean.setFormatTime(timeInfo.getFormatTime());
            timeDataBean.setTime(timeInfo.getTimes());
            timeDataBean.setLastSyncTime(timeInfo.getLastSyncTime());
            timeDataBean.setTimeDifference(timeInfo.getTimeDifference());
            timeDataBean.setTimeType(timeInfo.getTimeType());
            timeDataBean.setSource(timeInfo.getTimeSouce());
            String data = JSON.toJSONString(timeDataBean);
            String newData = QEncodeUtil.getBase64Eecode(data);
            timeDataBean.setTimeJson(newData);
            BaseApplication.dbManager.saveOrUpdate(timeDataBean);
            if (isCreateTime) {//是创建固证
                NtpInfoUtils.saveOtherTimeInfoToDB(timeInfo);
            }

        } catch (DbException e) {
            e.printStackTrace();

        }
    }

    /**
     * Same steps as saveTimeInfoToDB, except that the NtpInfoUtils.saveOtherTimeInfoToDB write
     * happens whatever isCreateTime holds.
     */
    public static void saveTimeInfoToDBForTestCreate(TimeInfo timeInfo) {

        try {
            TimeDataBean timeDataBean = new TimeDataBean();
            timeDataBean.setFormatTime(timeInfo.getFormatTime());
            timeDataBean.setTime(timeInfo.getTimes());
            timeDataBean.setLastSyncTime(timeInfo.getLastSyncTime());
            timeDataBean.setTimeDifference(timeInfo.getTimeDifference());
            timeDataBean.setTimeType(timeInfo.getTimeType());
            timeDataBean.setSource(timeInfo.getTimeSouce());
            String data = JSON.toJSONString(timeDataBean);
            String newData = QEncodeUtil.getBase64Eecode(data);
            timeDataBean.setTimeJson(newData);
            BaseApplication.dbManager.saveOrUpdate(timeDataBean);
            NtpInfoUtils.saveOtherTimeInfoToDB(timeInfo);
        } catch (DbException e) {
            e.printStackTrace();

        }
    }

    private static void continueEvidence(final LoadDataListener<TimeInfo> loadDataListener) {//设置最后一次同步的授时时间
        // Must be set before gettimeinfo, because getTimeSource reads it to choose the success
        // label.
        isServiertime = true;
        SeverConfig.lastSyncTime = time;

        TimeInfo timeInfo = gettimeinfo(0);
        saveTimeInfoToDB(timeInfo);
        loadDataListener.loadSuccess(timeInfo);


    }

}
