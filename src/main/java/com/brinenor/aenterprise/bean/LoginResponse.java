/*
 * Carries a user's id, role, company and verification state, auth token, login log id, notice flag
 * and text, password-update date and freeze status as a plain bean. Every field has a getter and
 * setter with no validation or conversion. Unset ints and the long read as 0, booleans as false
 * and strings as null, so a zero id or role cannot be told apart from a value that was never set.
 */
package com.brinenor.aenterprise.bean;

public class LoginResponse {
    private int id; // 用户ID
    private int roleCode; // 角色Id
    private int companyId;// 公司Id
    /**
     * activateStatus is an int while freezeStatus is a String, so the two statuses need different
     * comparisons: numeric equality here, equals on the string there.
     */
    private int activateStatus;// 激活状态
    private String roleName; // 角色名称
    private String username; // 用户名
    private String companyAuthCode; // 企业认证码
    private String companyAuthResult; // 企业认证结果
    private String companyAuthResultCode; // 企业认证结果状态
    private String verifyType; // 验证类型
    private String verifyStatus; // 验证状态
    /**
     * The token is stored as plain text with no expiry or format kept alongside it; whatever is
     * set is returned unchanged.
     */
    private String authToken;
    /**
     * notifyFlag and notifyContent are independent fields, so a true flag with null content, or
     * content with a false flag, is possible.
     */
    private boolean notifyFlag;
    private boolean inviteCodeStatus;
    /**
     * A long, unlike the int ids above, so values past the int range fit here.
     */
    private long loginLogId;
    private String notifyContent;
    /**
     * Held as a string; any date parsing or comparison is left to the caller.
     */
    private String updatePassDate;
    private String freezeStatus;
    private String companyCode;

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getUpdatePassDate() {
        return updatePassDate;
    }

    public void setUpdatePassDate(String updatePassDate) {
        this.updatePassDate = updatePassDate;
    }

    public String getNotifyContent() {
        return notifyContent;
    }

    public void setNotifyContent(String notifyContent) {
        this.notifyContent = notifyContent;
    }

    public long getLoginLogId() {
        return loginLogId;
    }

    public void setLoginLogId(long loginLogId) {
        this.loginLogId = loginLogId;
    }

    /**
     * The boolean getters use the is prefix, so getter-based tools see the properties as
     * inviteCodeStatus and notifyFlag.
     */
    public boolean isInviteCodeStatus() {
        return inviteCodeStatus;
    }

    public void setInviteCodeStatus(boolean inviteCodeStatus) {
        this.inviteCodeStatus = inviteCodeStatus;
    }

    public boolean isNotifyFlag() {
        return notifyFlag;
    }

    public void setNotifyFlag(boolean notifyFlag) {
        this.notifyFlag = notifyFlag;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getCompanyAuthResultCode() {
        return companyAuthResultCode;
    }

    public void setCompanyAuthResultCode(String companyAuthResultCode) {
        this.companyAuthResultCode = companyAuthResultCode;
    }

    public String getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(String verifyType) {
        this.verifyType = verifyType;
    }

    public String getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(String verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(int roleCode) {
        this.roleCode = roleCode;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getActivateStatus() {
        return activateStatus;
    }

    public void setActivateStatus(int activateStatus) {
        this.activateStatus = activateStatus;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCompanyAuthCode() {
        return companyAuthCode;
    }

    public void setCompanyAuthCode(String companyAuthCode) {
        this.companyAuthCode = companyAuthCode;
    }

    public String getCompanyAuthResult() {
        return companyAuthResult;
    }

    public void setCompanyAuthResult(String companyAuthResult) {
        this.companyAuthResult = companyAuthResult;
    }

    public String getFreezeStatus() {
        return freezeStatus;
    }

    public void setFreezeStatus(String freezeStatus) {
        this.freezeStatus = freezeStatus;
    }
}
