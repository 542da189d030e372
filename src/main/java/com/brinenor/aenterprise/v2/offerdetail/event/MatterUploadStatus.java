/*
 * Mutable record of one upload's state for a list entry: per-file success, overall finish, a pause
 * flag with its message, error text, eType and a server path. The fields are public and also have
 * getters and setters, so callers may use either. No constructor sets them, so the booleans start
 * false, the int 0 and the strings null until assigned. An instance travels inside
 * MatterUploadStatusEvent.
 */
package com.brinenor.aenterprise.v2.offerdetail.event;

public class MatterUploadStatus {

    /**
     * 单一文件是否上传完成
     */
    public boolean singleFileSuccess;

    /**
     * 上传是否结束
     */
    public boolean uploadFinish;

    /**
     * 文件在列表中的位置
     */
    public int uploadPosition;

    /**
     * 是否暂停
     */
    public boolean isPuse;

    /**
     * 上传状态提示
     */
    public String pusemsg;

    public String eType;

    /**
     * 错误提示
     */
    public String msg;

    public String severPath;

    /**
     * The accessors read and write the public fields directly, with no checks or copying.
     */
    public String getPusemsg() {
        return pusemsg;
    }

    public void setPusemsg(String pusemsg) {
        this.pusemsg = pusemsg;
    }



    public boolean isPuse() {
        return isPuse;
    }

    public void setPuse(boolean puse) {
        isPuse = puse;
    }

    /**
     * geteType and seteType keep the field's lowercase first letter, so bean tools derive the
     * property name eType.
     */
    public String geteType() {
        return eType;
    }

    public void seteType(String eType) {
        this.eType = eType;
    }

    public boolean isSingleFileSuccess() {
        return singleFileSuccess;
    }

    public void setSingleFileSuccess(boolean singleFileSuccess) {
        this.singleFileSuccess = singleFileSuccess;
    }

    public boolean isUploadFinish() {
        return uploadFinish;
    }

    public void setUploadFinish(boolean uploadFinish) {
        this.uploadFinish = uploadFinish;
    }

    public int getUploadPosition() {
        return uploadPosition;
    }

    public void setUploadPosition(int uploadPosition) {
        this.uploadPosition = uploadPosition;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSeverPath() {
        return severPath;
    }

    public void setSeverPath(String severPath) {
        this.severPath = severPath;
    }
}
