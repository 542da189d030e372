/*
 * Plain data holder for a version-check reply: a status code, a message and a list of per-app
 * entries, each carrying an app style, an integer version and an APK URL, exposed through public
 * fields and matching accessors.
 */
package com.brinenor.aenterprise.v2.updateapp;

import java.util.List;

public class UpdateApkResponse {
    public int code;
    public String msg;
    public List<UpdataApkData> data;


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<UpdataApkData> getData() {
        return data;
    }

    public void setData(List<UpdataApkData> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each entry belongs to an enclosing UpdateApkResponse instance;
     * some accessors, such as getAppstyle and getAppApkurl, differ in letter case from the fields
     * they wrap.
     */
    public class UpdataApkData{
        public String appStyle;
        public int appVersion;
        public String appApkUrl;

        public String getAppstyle() {
            return appStyle;
        }

        public void setAppstyle(String appstyle) {
            this.appStyle = appstyle;
        }

        public int getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(int appVersion) {
            this.appVersion = appVersion;
        }

        public String getAppApkurl() {
            return appApkUrl;
        }

        public void setAppApkurl(String appApkurl) {
            this.appApkUrl = appApkurl;
        }
    }
}
