/*
 * Collects a user's storage terms, auto-renewal settings and expiry notification choices in one
 * object, built with the no-argument constructor and then filled field by field through setters.
 * The notification flags form a grid: the receive, sms and email groups each have a master flag
 * plus three event flags for expiring, expired and renewal failure. The sms group is followed by
 * its mobile number and the email group by its address. Every setter only stores its argument, so
 * any combination of values is sent exactly as given.
 */
package com.brinenor.aenterprise.ui.request;

/**
 * 保存存储期限、自动续费和到期提醒设置
 */
public class UpdateAssetInfoRequest {

    /**
     * An int, not the long used for ids in some sibling requests; it stays 0 if setUserId is never
     * called.
     */
    private int userId;
    /**
     * The two storage terms and renewalDay are Strings, while autoRenewalDay and expiringDay are
     * ints, so callers must pass each kind in its own form.
     */
    private String commonStoreDay;
    private String specialStoreDay;
    private String renewalDay;
    /**
     * Flags and day counts are primitive ints, so one that is never set reads as 0 rather than
     * null.
     */
    private int autoRenewalFlag;
    private int autoRenewalDay;
    private int expiringDay;
    /**
     * The master flag of each group is a separate field from its three event flags; setting one
     * does not change the others.
     */
    private int receiveNotifyFlag;
    private int receiveExpiringNotifyFlag;
    private int receiveExpiredNotifyFlag;
    private int receiveRenewalFailNotifyFlag;
    private int smsNotifyFlag;
    private int smsExpiringNotifyFlag;
    private int smsExpiredNotifyFlag;
    private int smsRenewalFailNotifyFlag;
    /**
     * Left null unless setNotifyMobile is called, even if the sms flags are on.
     */
    private String notifyMobile;
    private int emailNotifyFlag;
    private int emailExpiringNotifyFlag;
    private int emailExpiredNotifyFlag;
    private int emailRenewalFailNotifyFlag;
    /**
     * Left null unless setNotifyEmail is called, even if the email flags are on.
     */
    private String notifyEmail;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setCommonStoreDay(String commonStoreDay) {
        this.commonStoreDay = commonStoreDay;
    }

    public void setSpecialStoreDay(String specialStoreDay) {
        this.specialStoreDay = specialStoreDay;
    }

    public void setRenewalDay(String renewalDay) {
        this.renewalDay = renewalDay;
    }

    /**
     * Stores the flag alone; autoRenewalDay is kept separately, so turning the flag off leaves the
     * last day count in place.
     */
    public void setAutoRenewalFlag(int autoRenewalFlag) {
        this.autoRenewalFlag = autoRenewalFlag;
    }

    public void setAutoRenewalDay(int autoRenewalDay) {
        this.autoRenewalDay = autoRenewalDay;
    }

    /**
     * Accepts any int, including zero or a negative number; no range check is made here.
     */
    public void setExpiringDay(int expiringDay) {
        this.expiringDay = expiringDay;
    }

    public void setReceiveNotifyFlag(int receiveNotifyFlag) {
        this.receiveNotifyFlag = receiveNotifyFlag;
    }

    public void setReceiveExpiringNotifyFlag(int receiveExpiringNotifyFlag) {
        this.receiveExpiringNotifyFlag = receiveExpiringNotifyFlag;
    }

    public void setReceiveExpiredNotifyFlag(int receiveExpiredNotifyFlag) {
        this.receiveExpiredNotifyFlag = receiveExpiredNotifyFlag;
    }

    public void setReceiveRenewalFailNotifyFlag(int receiveRenewalFailNotifyFlag) {
        this.receiveRenewalFailNotifyFlag = receiveRenewalFailNotifyFlag;
    }

    public void setSmsNotifyFlag(int smsNotifyFlag) {
        this.smsNotifyFlag = smsNotifyFlag;
    }

    public void setSmsExpiringNotifyFlag(int smsExpiringNotifyFlag) {
        this.smsExpiringNotifyFlag = smsExpiringNotifyFlag;
    }

    public void setSmsExpiredNotifyFlag(int smsExpiredNotifyFlag) {
        this.smsExpiredNotifyFlag = smsExpiredNotifyFlag;
    }

    public void setSmsRenewalFailNotifyFlag(int smsRenewalFailNotifyFlag) {
        this.smsRenewalFailNotifyFlag = smsRenewalFailNotifyFlag;
    }

    public void setNotifyMobile(String notifyMobile) {
        this.notifyMobile = notifyMobile;
    }

    public void setEmailNotifyFlag(int emailNotifyFlag) {
        this.emailNotifyFlag = emailNotifyFlag;
    }

    public void setEmailExpiringNotifyFlag(int emailExpiringNotifyFlag) {
        this.emailExpiringNotifyFlag = emailExpiringNotifyFlag;
    }

    public void setEmailExpiredNotifyFlag(int emailExpiredNotifyFlag) {
        this.emailExpiredNotifyFlag = emailExpiredNotifyFlag;
    }

    public void setEmailRenewalFailNotifyFlag(int emailRenewalFailNotifyFlag) {
        this.emailRenewalFailNotifyFlag = emailRenewalFailNotifyFlag;
    }

    public void setNotifyEmail(String notifyEmail) {
        this.notifyEmail = notifyEmail;
    }
}
