/*
 * Has getters only, with no setters or constructor. Nothing in this class assigns a field, so each
 * value stays at its default unless code outside the class fills it.
 */
package com.brinenor.aenterprise.bean;

import java.util.ArrayList;

/**
 * 登录后的用户信息。activateStatus 0 为未激活；personDID 为 null 表示工作人员未实名。
 */
public class UserInfor {
    /**
     * An int, so a value that was never filled reads as 0 and looks the same as not activated.
     */
    private int activateStatus;
    private String mobile;
    private String certPath;
    /**
     * The list is returned as stored, not copied, so changing it changes this object. It is null
     * if the field was never filled.
     */
    private ArrayList<CompanyScope> companyScope;
    private String verifyType;
    private String personDID;
    private String certNo;
    private String realName;
    private String companyName;
    private String username;
    /**
     * A string flag with no values given any meaning here.
     */
    private String singleFixFlg;

    public int getActivateStatus() {
        return activateStatus;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCertPath() {
        return certPath;
    }

    public ArrayList<CompanyScope> getCompanyScope() {
        return companyScope;
    }

    public String getVerifyType() {
        return verifyType;
    }

    public String getPersonDID() {
        return personDID;
    }

    public String getCertNo() {
        return certNo;
    }

    public String getRealName() {
        return realName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getUsername() {
        return username;
    }

    public String getSingleFixFlg() {
        return singleFixFlg;
    }
}
