/*
 * Plain holder for an app entry's icon, display name and clsname, all strings set and read through
 * paired accessors.
 */
package com.brinenor.aenterprise.bean;

public class AppEvidenceBean {

    /**
     * Kept as a String, not an int resource id, and null until set.
     */
    private String appIcon;
    private String appName;
    private String clsname;

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getClsname() {
        return clsname;
    }

    public void setClsname(String clsname) {
        this.clsname = clsname;
    }
}
