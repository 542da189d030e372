/*
 * Gets a signature and nonce from the app's server, then starts the WbCloudOcrSDK ID-card scan and
 * passes a successful result to a callback the caller supplies. startOcr shows a progress dialog
 * and posts a sign request through Retrofit. A usable reply stores the server's nonce and sign in
 * fields, and startOcrDemo uses them to log in to the SDK, which then opens its scan screen. The
 * dialog, the callback and the per-instance order and user ids are shared across these
 * asynchronous steps.
 */
package com.brinenor.aenterprise.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.ui.request.TencentFaceSign;
import com.brinenor.aenterprise.ui.response.TencentFaceSignResponse;
import com.brinenor.aenterprise.ui.services.TencentFaceIDService;
import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.mbank.ocr.net.EXIDCardResult;
import com.webank.mbank.ocr.tools.WbCloudOcrConfig;
import com.webank.normal.tools.WLogger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TencentOcrAuthSign {
    private static final String TAG = "MainActivity";
    private String sign;
    private String nonce;
    private ProgressDialog progressDlg;
    private Activity activity;

    /**
     * appId goes into the SDK's InputData and appID into the sign request; both come from the same
     * config value, so the server signs for the id the SDK later receives.
     */
    private String appId;
    private String appID;
    private String secret;

    private String orderNo;
    private String openApiAppVersion;
    private String userId;
    private WbCloudOcrSDK.WBOCRTYPEMODE type;
    private String title;

    private CallTencentOCRData callTencentOCRData;

    public interface CallTencentOCRData{
        void callOcrData( EXIDCardResult ocrResult);
    }

    /**
     * userId and orderNo are fixed from the current time once per instance, so every startOcr on
     * the same object reuses them. type ends as WBOCRSDKTypeNormal because the later assignment
     * wins, and that is the mode passed to startActivityForOcr.
     */
    public TencentOcrAuthSign(Activity activity) {
        appID = SeverConfig.WBappid_ID;
        secret = SeverConfig.Secret;
        type=WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeVehicleLicenseNormal;
        this.activity = activity;
        appId = SeverConfig.WBappid_ID;
        openApiAppVersion = "1.0.0";
        initProgress();
        type = WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeNormal;
        title = "身份证识别";
        userId = "ocr" + System.currentTimeMillis();
        // On the startOcr path this value is replaced by the server's nonce before startOcrDemo
        // builds InputData; only a direct startOcrDemo call would pass it to the SDK.
        nonce = "2fv86h9520hyu87cAGHJ2ert8963gvbn";
        orderNo = "ocr_orderNo" + System.currentTimeMillis();

    }

    public void startOcr() {
        getOcrSign();
    }

    private void getOcrSign() {
        progressDlg.show();
        // The request carries appID, secret and this instance's userId, and the same userId later
        // goes into InputData.
        TencentFaceSign tencentFaceSign = new TencentFaceSign(appID, secret, userId, "1.0.0");
        Call<TencentFaceSignResponse> call = OkHttpUtils.getJsonInstance().create(TencentFaceIDService.class)
                .getTencentFaceID(tencentFaceSign);
        // enqueue runs asynchronously, and Retrofit on Android delivers these callbacks on the
        // main thread, which is why they can hide the dialog and show toasts directly.
        call.enqueue(new Callback<TencentFaceSignResponse>() {
            @Override
            public void onResponse(Call<TencentFaceSignResponse> call, Response<TencentFaceSignResponse> response) {
                hideLoading();
                // A null body, as Retrofit returns for an error status, shows the response's error
                // log. A body without data shows the init-failure toast. Only a complete reply
                // goes on to the SDK.
                if (response.body() != null) {
                    if (response.body().getData() != null) {
                        nonce = response.body().getData().getNonceStr();
                        sign = response.body().getData().getSign();
                        startOcrDemo(sign);
                    } else {
                        UIUtils.showToast(activity, "初始化失败");
                    }
                } else {
                    UIUtils.showToast(activity, StringUtil.printErrorLog(response));
                }
            }

            @Override
            public void onFailure(Call<TencentFaceSignResponse> call, Throwable t) {
                hideLoading();
                String message = ErrorUtils.showError(t);
                UIUtils.showToast(activity, message);
            }
        });
    }

    public void setCallOcrData(CallTencentOCRData callTencentOCRData) {
        this.callTencentOCRData = callTencentOCRData;
    }
    /**
     * 启动demo
     */
    public void startOcrDemo(String sign) {
        Bundle bundle = new Bundle();
        // The nonce and sign in InputData are the pair set together in onResponse.
        bundle.putSerializable("inputData", new WbCloudOcrSDK.InputData(orderNo, appId, openApiAppVersion, nonce, userId, sign));
        bundle.putString("title_bar_color", "#ffffff");
        bundle.putString("title_bar_content", title);
        bundle.putString("water_mask_text","仅供本次业务使用");
        bundle.putLong("scan_time",20000L);
        bundle.putString("ocr_flag", "1");
        // Set on the SDK's shared config singleton before init, so it is in place when the scan
        // starts.
        WbCloudOcrConfig.getInstance().setRetCrop(true);

        WbCloudOcrSDK.getInstance().init(
                activity, bundle, new WbCloudOcrSDK.OcrLoginListener() {

                    @Override
                    public void onLoginSuccess() {
                        WLogger.d(TAG, "onLoginSuccess()");
                        if (progressDlg != null) {
                            progressDlg.dismiss();
                        }
                        WbCloudOcrSDK.getInstance().startActivityForOcr(activity,
                                new WbCloudOcrSDK.IDCardScanResultListener() {
                                    @Override
                                    public void onFinish(String errorCode, String msg) {
                                        WLogger.d(TAG, "onFinish()" + errorCode + " msg:" + msg);
                                        // Only errorCode "0" counts as success, and only the
                                        // normal, front-side and back-side modes deliver a result.
                                        // Any other mode, or any other code, ends with a log line
                                        // and no callback.
                                        if ("0".equals(errorCode)) {
                                            WbCloudOcrSDK.WBOCRTYPEMODE mType = WbCloudOcrSDK.getInstance().getModeType();
                                            if (mType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeNormal) || mType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide)
                                                    || mType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBackSide)) {
                                                EXIDCardResult result = WbCloudOcrSDK.getInstance().getResultReturn();
                                                WLogger.d(TAG,"识别成功" +result.frontFullImageSrc);
                                                WLogger.d(TAG,"识别成功" +result.backFullImageSrc);
                                                // callTencentOCRData is called without a null check,
                                                // so setCallOcrData must have been called before a
                                                // scan succeeds.
                                                callTencentOCRData.callOcrData(WbCloudOcrSDK.getInstance().getResultReturn());

                                            }

                                        } else {
                                            WLogger.d(TAG, "识别失败");
                                        }

                                    }
                                }, type);
                    }

                    @Override
                    public void onLoginFailed(String errorcode, String msg) {
                        WLogger.d(TAG, "onLoginFailed()");
                        if (progressDlg != null) {
                            progressDlg.dismiss();
                        }
                        // Code "-20000" gets a parameter-error toast with the SDK message; every
                        // other code shows both the code and the message.
                        if (errorcode.equals("-20000")) {
                            Toast.makeText(activity, "传入参数有误！" + msg, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity,
                                    "登录OCR sdk失败！errorCode= " + errorcode + " ;errorMsg=" + msg,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }


    private void initProgress() {
        if (progressDlg != null) {
            progressDlg.dismiss();
        }
        if (Build.VERSION.SDK_INT >= 14) {
            progressDlg = new ProgressDialog(activity);
        } else {
            progressDlg = new ProgressDialog(activity);
            progressDlg.setInverseBackgroundForced(true);
        }
        progressDlg.setMessage("加载中...");
        progressDlg.setIndeterminate(true);
        progressDlg.setCanceledOnTouchOutside(false);
        progressDlg.setCancelable(true);
        progressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // This later call overrides the setCancelable(true) above, so neither a back press nor an
        // outside touch closes the spinner. Only hideLoading or the SDK login callbacks dismiss
        // it.
        progressDlg.setCancelable(false);
    }

    public void hideLoading() {
        if (progressDlg != null) {
            progressDlg.dismiss();
        }
    }
}
