/*
 * Mutable view of one user's storage periods and expiry notification settings, every field
 * reachable through a plain getter and setter with no checks. The three period fields stay raw
 * JSON text, and turning them into numbers is left to whoever reads them. The int flags fall into
 * three groups, receive, sms and email, each with a general flag plus one flag per event:
 * expiring, expired and renewal failed. Unset ints read 0, which is off, so a partly filled object
 * shows those settings disabled.
 */
package com.brinenor.aenterprise.ui.response;

/**
 * 用户的存储期限与到期通知设置。三个期限字段是各含一条期限的 JSON 数组字符串；标志 1 为开启
 */
public class UserStoreConfigView {

    /**
     * Parse these strings before use; an unset value is null, not an empty array.
     */
    private String commonStoreDay;
    private String specialStoreDay;
    private String renewalDay;
    /**
     * Target addresses for the sms and email groups; nothing ties them to the flags, so a flag can
     * be on while its address is null.
     */
    private String notifyMobile;
    private String notifyEmail;
    /**
     * autoRenewalFlag switches automatic renewal, and its companion autoRenewalDay keeps its value
     * even while the flag is 0.
     */
    private int autoRenewalFlag;
    private int autoRenewalDay;
    /**
     * expiringDay is a plain int with no range check, so zero or negative values pass through
     * unchanged.
     */
    private int expiringDay;
    /**
     * General receive flag followed by its three per-event flags; the same four-flag pattern
     * repeats for sms and email, so adding an event means adding one field to each group.
     */
    private int receiveNotifyFlag;
    private int receiveExpiringNotifyFlag;
    private int receiveExpiredNotifyFlag;
    private int receiveRenewalFailNotifyFlag;
    /**
     * SMS group in the same order as the receive group: general flag, then expiring, expired and
     * renewal failed.
     */
    private int smsNotifyFlag;
    private int smsExpiringNotifyFlag;
    private int smsExpiredNotifyFlag;
    private int smsRenewalFailNotifyFlag;
    /**
     * Email group, ordered like the other two.
     */
    private int emailNotifyFlag;
    private int emailExpiringNotifyFlag;
    private int emailExpiredNotifyFlag;
    private int emailRenewalFailNotifyFlag;

    public String getCommonStoreDay() {
        return commonStoreDay;
    }

    public void setCommonStoreDay(String commonStoreDay) {
        this.commonStoreDay = commonStoreDay;
    }

    public String getSpecialStoreDay() {
        return specialStoreDay;
    }

    public void setSpecialStoreDay(String specialStoreDay) {
        this.specialStoreDay = specialStoreDay;
    }

    public String getRenewalDay() {
        return renewalDay;
    }

    public void setRenewalDay(String renewalDay) {
        this.renewalDay = renewalDay;
    }

    public String getNotifyMobile() {
        return notifyMobile;
    }

    public void setNotifyMobile(String notifyMobile) {
        this.notifyMobile = notifyMobile;
    }

    public String getNotifyEmail() {
        return notifyEmail;
    }

    public void setNotifyEmail(String notifyEmail) {
        this.notifyEmail = notifyEmail;
    }

    public int getAutoRenewalFlag() {
        return autoRenewalFlag;
    }

    public void setAutoRenewalFlag(int autoRenewalFlag) {
        this.autoRenewalFlag = autoRenewalFlag;
    }

    public int getAutoRenewalDay() {
        return autoRenewalDay;
    }

    public void setAutoRenewalDay(int autoRenewalDay) {
        this.autoRenewalDay = autoRenewalDay;
    }

    public int getExpiringDay() {
        return expiringDay;
    }

    public void setExpiringDay(int expiringDay) {
        this.expiringDay = expiringDay;
    }

    public int getReceiveNotifyFlag() {
        return receiveNotifyFlag;
    }

    public void setReceiveNotifyFlag(int receiveNotifyFlag) {
        this.receiveNotifyFlag = receiveNotifyFlag;
    }

    public int getReceiveExpiringNotifyFlag() {
        return receiveExpiringNotifyFlag;
    }

    public void setReceiveExpiringNotifyFlag(int receiveExpiringNotifyFlag) {
        this.receiveExpiringNotifyFlag = receiveExpiringNotifyFlag;
    }

    public int getReceiveExpiredNotifyFlag() {
        return receiveExpiredNotifyFlag;
    }

    public void setReceiveExpiredNotifyFlag(int receiveExpiredNotifyFlag) {
        this.receiveExpiredNotifyFlag = receiveExpiredNotifyFlag;
    }

    public int getReceiveRenewalFailNotifyFlag() {
        return receiveRenewalFailNotifyFlag;
    }

    public void setReceiveRenewalFailNotifyFlag(int receiveRenewalFailNotifyFlag) {
        this.receiveRenewalFailNotifyFlag = receiveRenewalFailNotifyFlag;
    }

    public int getSmsNotifyFlag() {
        return smsNotifyFlag;
    }

    public void setSmsNotifyFlag(int smsNotifyFlag) {
        this.smsNotifyFlag = smsNotifyFlag;
    }

    public int getSmsExpiringNotifyFlag() {
        return smsExpiringNotifyFlag;
    }

    public void setSmsExpiringNotifyFlag(int smsExpiringNotifyFlag) {
        this.smsExpiringNotifyFlag = smsExpiringNotifyFlag;
    }

    public int getSmsExpiredNotifyFlag() {
        return smsExpiredNotifyFlag;
    }

    public void setSmsExpiredNotifyFlag(int smsExpiredNotifyFlag) {
        this.smsExpiredNotifyFlag = smsExpiredNotifyFlag;
    }

    public int getSmsRenewalFailNotifyFlag() {
        return smsRenewalFailNotifyFlag;
    }

    public void setSmsRenewalFailNotifyFlag(int smsRenewalFailNotifyFlag) {
        this.smsRenewalFailNotifyFlag = smsRenewalFailNotifyFlag;
    }

    public int getEmailNotifyFlag() {
        return emailNotifyFlag;
    }

    public void setEmailNotifyFlag(int emailNotifyFlag) {
        this.emailNotifyFlag = emailNotifyFlag;
    }

    public int getEmailExpiringNotifyFlag() {
        return emailExpiringNotifyFlag;
    }

    public void setEmailExpiringNotifyFlag(int emailExpiringNotifyFlag) {
        this.emailExpiringNotifyFlag = emailExpiringNotifyFlag;
    }

    public int getEmailExpiredNotifyFlag() {
        return emailExpiredNotifyFlag;
    }

    public void setEmailExpiredNotifyFlag(int emailExpiredNotifyFlag) {
        this.emailExpiredNotifyFlag = emailExpiredNotifyFlag;
    }

    public int getEmailRenewalFailNotifyFlag() {
        return emailRenewalFailNotifyFlag;
    }

    public void setEmailRenewalFailNotifyFlag(int emailRenewalFailNotifyFlag) {
        this.emailRenewalFailNotifyFlag = emailRenewalFailNotifyFlag;
    }
}
