/*
 * Describes one batch fee estimate: the shared charge type, day count, term type and user, plus a
 * list of per-evidence BatchData entries that each carry their own duration, size and count. A
 * caller builds the outer object and the list through setters, then hands the whole tree on.
 */
package com.brinenor.aenterprise.ui.request;

import java.util.List;

/**
 * 批量预估费用请求。chargeType：1 上传存储，2 续费；day 存储天数；free 期限类型
 */
public class BatchExpectPayRequest {

    /**
     * chargeType, day and userId are held as strings even though they name numbers, so the caller
     * formats them; only free is an int.
     */
    private String chargeType;
    private String day;
    private int free;
    private String userId;
    /**
     * The list stays null until setList is called, and getList returns the same reference that was
     * stored, so changes made through it show up in this request.
     */
    private List<BatchData> list;

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getFree() {
        return free;
    }

    public void setFree(int free) {
        this.free = free;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<BatchData> getList() {
        return list;
    }

    public void setList(List<BatchData> list) {
        this.list = list;
    }

    /**
     * 单条证据：时长（秒）、文件大小、所属事项、证据类型、拍照张数（仅 PZ 类）
     */
    public static class BatchData {
        /**
         * Every BatchData value is a string, including the duration in seconds and fileSize, so no
         * numeric parsing or validation happens at this level.
         */
        private String duration;
        private String fileSize;
        private String forensicId;
        private String mttype;
        private String fileCount;

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getFileSize() {
            return fileSize;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public String getForensicId() {
            return forensicId;
        }

        public void setForensicId(String forensicId) {
            this.forensicId = forensicId;
        }

        public String getMttype() {
            return mttype;
        }

        public void setMttype(String mttype) {
            this.mttype = mttype;
        }

        public String getFileCount() {
            return fileCount;
        }

        public void setFileCount(String fileCount) {
            this.fileCount = fileCount;
        }
    }
}
