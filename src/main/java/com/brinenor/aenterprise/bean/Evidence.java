/*
 * Flat bean holding ids, the matter's copied fields, the model-side type, name, purpose and
 * coagent, file counts, sizes and times, plus a local selection flag. Many fields have only
 * getters, so app code can read them but not change them.
 */
package com.brinenor.aenterprise.bean;

/**
 * A piece of evidence as the server lists it under a matter, and, in a model, a kind of evidence
 * the matter can take (type, name, purpose, coagent). The matter's own fields (model, number,
 * name, address, clerk, status) are copied onto it for the lists.
 */
public class Evidence {

    /**
     * id is an int and separate from the long evidenceId; neither is derived from the other here.
     */
    private int id;
    private long evidenceId;
    /**
     * A long here, but an int in AskVedioTransferBean, BdcAddPicBean and GetZFYISRecordingBean;
     * copying across needs a cast that drops bits beyond int range.
     */
    private long forensicId;
    private long modelId;
    private String modelName;
    private String no;
    private String name;
    private String address;
    private String clerkUserName;
    /**
     * status is a String with only a setter, forensiceStatus is another String and dataStatus is
     * an int; they are independent fields with no mapping between them here.
     */
    private String status;
    private String forensiceStatus;
    private int dataStatus;
    private String type;
    private String evname;
    private String purpose;
    private String coagent;
    private String isType;
    private String duration;
    private String fileCount;
    /**
     * The size and the two times are longs with no unit applied in this class, and they read 0
     * when unset.
     */
    private long filesize;
    private String fixtime;
    private long creatTime;
    private long expireTimes;
    /**
     * Public, so list code can flip it directly; isSelect() and setSelect() use the same field,
     * and it starts false.
     */
    public boolean isSelect;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getEvidenceId() {
        return evidenceId;
    }

    public long getForensicId() {
        return forensicId;
    }

    public long getModelId() {
        return modelId;
    }

    public void setModelId(long modelId) {
        this.modelId = modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getClerkUserName() {
        return clerkUserName;
    }

    public void setClerkUserName(String clerkUserName) {
        this.clerkUserName = clerkUserName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getForensiceStatus() {
        return forensiceStatus;
    }

    public void setForensiceStatus(String forensiceStatus) {
        this.forensiceStatus = forensiceStatus;
    }

    public int getDataStatus() {
        return dataStatus;
    }

    public String getType() {
        return type;
    }

    // fastjson fills the model's evidences (BusinessModel) through setters
    public void setType(String type) {
        this.type = type;
    }

    public String getEvname() {
        return evname;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getCoagent() {
        return coagent;
    }

    public void setCoagent(String coagent) {
        this.coagent = coagent;
    }

    public String getIsType() {
        return isType;
    }

    public String getDuration() {
        return duration;
    }

    public String getFileCount() {
        return fileCount;
    }

    public long getFilesize() {
        return filesize;
    }

    public String getFixtime() {
        return fixtime;
    }

    public long getCreatTime() {
        return creatTime;
    }

    public long getExpireTimes() {
        return expireTimes;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
