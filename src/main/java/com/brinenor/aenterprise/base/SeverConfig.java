/*
 * Holds settings and session state as public static fields that many screens read and write, with
 * no locking. Defaults are fixed at class initialization from system properties and AppStyle. At
 * run time the fields are overwritten, chiefly by setServerURL when an office is chosen.
 * OkHttpUtils reads the host fields on every call, so a change here redirects later requests.
 */
package com.brinenor.aenterprise.base;

import android.os.Environment;

import com.brinenor.aenterprise.bean.NotarialInfo;
import com.brinenor.aenterprise.bean.Role;

import java.util.ArrayList;

/**
 * Global settings and session state, all static. The server addresses default to the server on
 * this machine, http://127.0.0.1:18080/ , or to the system property "aenterprise.server" when it
 * is set; setServerURL then points them at the notary office the user picked. AppStyle (which
 * customer build this is) comes from the system property "aenterprise.style", default "NBXY".
 */
public class SeverConfig {

    /**
     * Read once, at class initialization; setting the property afterwards has no effect.
     */
    private static final String SERVER = System.getProperty("aenterprise.server", "http://127.0.0.1:18080/");

    /**
     * Not final, but CX and the office defaults are derived from it once, during class
     * initialization. Changing AppStyle later leaves them as they were.
     */
    public static String AppStyle = System.getProperty("aenterprise.style", "NBXY");

    // Server addresses (each ends with "/").
    public static String APP_HOST = SERVER;          // main API, file download and upload
    public static String EASY_HOST = SERVER;         // registration, SMS, pricing and renewal
    public static String SAFE_HOST = SERVER;         // evidence records posted without a file
    public static String WEBURL_HOST = SERVER;       // web pages (terms and privacy)
    public static String TIME_URL_SOURSE = SERVER;   // time service; also recorded as the time source
    // The JHYW and YGZ builds show their terms from their own portals (http://portal-a.example:23141/
    // and http://portal-b.example:23141/); here those are settings too.
    public static String WEBURL_HOST_JHYW = SERVER;
    public static String WEBURL_HOST_YGZ = SERVER;

    // The build's own office: NBCX's is 乙 (NBCXGZ), every other style's 甲 (NBXYGZ); setServerURL
    // changes it to the office the user picked, scanned or looked up.
    private static final boolean CX = "NBCX".equals(AppStyle);
    public static String NOTARY_NAME = CX ? "示例公证处（乙）" : "示例公证处（甲）";
    public static String notary_code = CX ? "NBCXGZ" : "NBXYGZ";
    public static String notary_phone = CX ? "0574-00000002" : "0574-00000001";
    public static String NOTARY_ADDR = CX ? "示例市乙区公证路2号" : "示例市甲区公证路1号";
    public static long NOTARY_PAY_MONEY;
    public static long NOTARY_COPY_PAY_MONEY;
    /**
     * Defaults to 1 for NBCX and 0 for every other style; setServerURL replaces it with the
     * office's value.
     */
    public static int loginSmsFlag = CX ? 1 : 0;

    // Fixed settings and placeholders for third-party ids.
    public static final String WECHAT_APPID = "YOUR_WECHAT_APPID";
    public static final String WBappid_ID = "YOUR_WB_APPID";
    public static final String Secret = "YOUR_WB_SECRET";
    // Filters of the application tabs (all, issued, in review, rejected), in the codes of the list's
    // codeStatus: 107006 is the one still revocable, 107011 the last blue (good) one, 107008 the
    // first red one.
    public static final String[] NEW_BID_STATUS = {"", "107011", "107006", "107008"};
    public static boolean isNewHouse = true;
    public static String openNewOfferDetail = "1";
    public static String faceVerifySource = "LINKFACE";

    // Local folders; the *_path one has no trailing separator, the others end with "/".
    public static String FILE_ABSOULT_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/aenterprise";
    public static String FILE_DOWNLOAD = FILE_ABSOULT_path + "/download/";
    public static String CAPTURE_PATH = FILE_ABSOULT_path + "/capture/";
    public static String IMAGE_decpath = FILE_ABSOULT_path + "/image/";
    public static String RECORDING_PATH = FILE_ABSOULT_path + "/recording/";

    // Signed-in user.
    public static String USERNAME = "";
    public static String REL_NAME = "";
    public static String MOBILE = "";
    public static String CERT_NO = "";
    public static String COMPANY_NAME = "";
    public static String PersionDID;
    public static long LoginLogId;
    public static String entityCodeUnit = "";
    public static boolean inviteCodeStatus;
    public static boolean isManager;
    public static String verifyStatus = "";
    public static String verifyType = "";
    public static String SCODE = "";
    public static int androidFlag;

    // Payment and storage terms.
    public static boolean isNewPay;
    public static boolean needPayAccount;
    public static boolean ASSETSISABLE;
    public static String PAY_PRICE_TXT = "币";
    public static String storeDayList;
    public static String spaceDayList;
    public static String renewalDayList;
    public static boolean yzUloadp;
    public static int yzpayDay;
    public static int yzpayFree;
    public static String yzpayRemark = "";
    public static String yzunit;
    public static boolean allFilter;
    public static boolean witnesspay;

    // Time sync.
    public static long SeverTimeDifference;
    public static long SeverTimeLocal;
    public static long lastSyncTime;
    public static long severTime;
    public static long TimeDeviation;
    public static String severTimeType = "A";
    public static String severTimeSerouce = "";
    public static long faceVerifyserverTime;
    public static long faceVerifyNtpTime;
    public static long faceVerifylocalTime;

    // Run state shared between screens.
    public static boolean isUploadMatter;
    public static boolean isUploadErrorMatter;
    public static boolean isDownloadMatter;
    public static boolean TEMP_CLF_MATTER_UPLOAD;
    public static boolean windowsIsShow;
    public static boolean windowsIsZFYShow;
    public static boolean isYYQZRecoring;
    public static boolean WhetherHavaZFY;
    public static boolean ApplyProof;
    public static String downloadSeverPath = "";
    public static String witnessName = "";
    public static String willName = "";
    /**
     * Shared mutable lists, so every screen works on the same two instances.
     */
    public static ArrayList<Role> roles_bind = new ArrayList<>();
    public static ArrayList<Role> roles_unbind = new ArrayList<>();

    /** Points the app at the given notary office's servers and records the office. */
    public static void setServerURL(NotarialInfo info) {
        // info must be non-null. Order matters: APP_HOST is updated first, so when the office
        // gives no value, EASY_HOST and SAFE_HOST fall back to the new main host rather than their
        // old values. APP_HOST and WEBURL_HOST keep their current values. For example, an office
        // with only server_url set as address A points all three API hosts at A.
        APP_HOST = or(info.getServer_url(), APP_HOST);
        EASY_HOST = or(info.getEasy_server_url(), APP_HOST);
        SAFE_HOST = or(info.getSafe_support_url(), APP_HOST);
        WEBURL_HOST = or(info.getWeb_url(), WEBURL_HOST);
        // Unlike the hosts, these four are taken as given with no fallback, so a null from info
        // replaces the build's default. NOTARY_ADDR, TIME_URL_SOURSE and the fee fields are left
        // unchanged.
        NOTARY_NAME = info.getNotary_name();
        notary_code = info.getNotary_code();
        notary_phone = info.getPhone();
        loginSmsFlag = info.getLoginSmsFlag();
    }

    /**
     * A null url and an empty url both count as absent and yield the fallback.
     */
    private static String or(String url, String fallback) {
        return url == null || url.isEmpty() ? fallback : url;
    }

    /** Masks an 18-digit ID number for display: the first 6 and last 4 digits stay. */
    public static String idHandle(String id) {
        // id must be non-null and at least 14 characters long, or substring throws. An
        // 18-character input such as 123456789012345678 gives 123456********5678. For any length
        // from 14 up, the first 6 characters and everything from index 14 are kept.
        return id.substring(0, 6) + "********" + id.substring(14);
    }
}
