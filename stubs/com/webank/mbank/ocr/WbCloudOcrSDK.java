// Stand-in for the WeBank cloud OCR SDK: no OCR engine; the scan takes the card's sides with the system camera and hands back those pictures.
package com.webank.mbank.ocr;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.webank.mbank.ocr.net.EXIDCardResult;
import com.webank.mbank.ocr.ui.OcrCaptureFragment;

import java.io.Serializable;

public class WbCloudOcrSDK {
    private static final WbCloudOcrSDK INSTANCE = new WbCloudOcrSDK();
    private InputData inputData;
    private WBOCRTYPEMODE modeType = WBOCRTYPEMODE.WBOCRSDKTypeNormal;
    private EXIDCardResult result;
    private IDCardScanResultListener scanListener;

    public enum WBOCRTYPEMODE {
        WBOCRSDKTypeNormal, WBOCRSDKTypeFrontSide, WBOCRSDKTypeBackSide, WBOCRSDKTypeVehicleLicenseNormal
    }

    public interface OcrLoginListener {
        void onLoginSuccess();

        void onLoginFailed(String errorCode, String msg);
    }

    public interface IDCardScanResultListener {
        void onFinish(String errorCode, String msg);
    }

    public static class InputData implements Serializable {
        public final String orderNo;
        public final String appId;
        public final String version;
        public final String nonce;
        public final String userId;
        public final String sign;

        public InputData(String orderNo, String appId, String version, String nonce, String userId, String sign) {
            this.orderNo = orderNo;
            this.appId = appId;
            this.version = version;
            this.nonce = nonce;
            this.userId = userId;
            this.sign = sign;
        }
    }

    public static WbCloudOcrSDK getInstance() {
        return INSTANCE;
    }

    /** There is no vendor server to check the sign against: the login needs every input value present. */
    public void init(Context context, Bundle data, OcrLoginListener listener) {
        InputData in = data == null ? null : (InputData) data.getSerializable("inputData");
        if (in == null || isEmpty(in.orderNo) || isEmpty(in.appId) || isEmpty(in.nonce)
                || isEmpty(in.userId) || isEmpty(in.sign)) {
            inputData = null;
            listener.onLoginFailed("-20000", "inputData is incomplete");
            return;
        }
        inputData = in;
        listener.onLoginSuccess();
    }

    /** Normal mode takes the front then the back; FrontSide and BackSide take that one side. */
    public void startActivityForOcr(Context context, IDCardScanResultListener listener, WBOCRTYPEMODE mode) {
        if (inputData == null) {
            listener.onFinish("-10000", "not logged in");
            return;
        }
        modeType = mode;
        scanListener = listener;
        result = null;
        boolean front = mode != WBOCRTYPEMODE.WBOCRSDKTypeBackSide;
        boolean back = mode != WBOCRTYPEMODE.WBOCRSDKTypeFrontSide;
        OcrCaptureFragment.start((Activity) context, front, back);
    }

    public WBOCRTYPEMODE getModeType() {
        return modeType;
    }

    public EXIDCardResult getResultReturn() {
        return result;
    }

    /** Called by the capture step when it ends: a result and "0", or no result and an error code. */
    public void finishScan(EXIDCardResult scanned, String errorCode, String msg) {
        result = scanned;
        IDCardScanResultListener listener = scanListener;
        scanListener = null;
        if (listener != null) {
            listener.onFinish(errorCode, msg);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
