/*
 * Holds the detail of one matter as mostly public fields with accessors: stage and notary flags
 * with times and sponsor ids, codes, certificate path and states, contact and delivery data, lists
 * of evidence and roles, a Proof, and three nested info objects. A Parcel constructor rebuilds
 * part of it by reading values in one fixed order. Every other field stays at its default and is
 * filled only through setters or direct field writes. Some accessor pairs are aliases that read
 * and write the same field.
 */
package com.brinenor.aenterprise.ui.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.bean.Proof;
import com.brinenor.aenterprise.bean.Role;
import com.brinenor.aenterprise.bean.RoleInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MattersInfoResponse {
    /**
     * These fields are public as well as having accessors, so any code can change them without
     * going through a setter.
     */
    public String stage;
    public String notary_type;
    public String userstore_flg;
    public String userstore_dtime;
    /**
     * The three sponsor ints default to 0 when absent, which is the same as a real 0.
     */
    public int userstore_sponsor;
    public String notarystore_flg;
    public String notarystore_dtime;
    public int notarystore_sponsor;
    public String notary_flg;
    public String notary_dtime;
    public int notary_sponsor;
    public int customerId;
    public String fetchCode;// 核验码
    /**
     * manualApplicationDCC is a String while visibleDCC is an int, so checks compare the first
     * with "1" and the second with 1.
     */
    private String manualApplicationDCC;//（0:系统正常流程不能申请AD上链  1:可以认为干预，申请AD上链）DCC
    private int visibleDCC;//(0:不展示申请AD上链按钮  1:展示申请AD上链按钮) DCC
    private String extOptFullName;
    private String extType;
    public String processStatus;// 变更类型 BG:自建存证 BD:变更反馈 BA:变更申请 BC:变更受理 BP:数据补充 BV:核验数据 BL:变更库内 BR:执行变更 BS:SD状态 C:正常 BJ:变更拒绝

    public String getManualApplicationDCC() {
        return manualApplicationDCC;
    }

    public void setManualApplicationDCC(String manualApplicationDCC) {
        this.manualApplicationDCC = manualApplicationDCC;
    }

    public int getVisibleDCC() {
        return visibleDCC;
    }

    public void setVisibleDCC(int visibleDCC) {
        this.visibleDCC = visibleDCC;
    }

    public String getExtOptFullName() {
        return extOptFullName;
    }

    public void setExtOptFullName(String extOptFullName) {
        this.extOptFullName = extOptFullName;
    }

    public String getExtType() {
        return extType;
    }

    public void setExtType(String extType) {
        this.extType = extType;
    }

    /**
     * The fields these accessors use are declared further down. Java resolves fields across the
     * whole class, so declaration order does not matter here.
     */
    public SqgzInfo getSqgzInfo() {
        return sqgzInfo;
    }

    public void setSqgzInfo(SqgzInfo sqgzInfo) {
        this.sqgzInfo = sqgzInfo;
    }

    public WgInfo getWgInfo() {
        return wgInfo;
    }

    public void setWgInfo(WgInfo wgInfo) {
        this.wgInfo = wgInfo;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public YZinfo getYzInfo() {
        return yzInfo;
    }

    public void setYzInfo(YZinfo yzInfo) {
        this.yzInfo = yzInfo;
    }

    public String getYzUserType() {
        return yzUserType;
    }

    public void setYzUserType(String yzUserType) {
        this.yzUserType = yzUserType;
    }

    public String yzUserType;// 0 权利人账户下的用户； 1 侵权人账号下的用户
    public YZinfo yzInfo;
    public WgInfo wgInfo;
    public SqgzInfo sqgzInfo;
    public String cost;


    public String getFetchCode() {
        return fetchCode;
    }

    public String getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(String processStatus) {
        this.processStatus = processStatus;
    }

    public void setFetchCode(String fetchCode) {
        this.fetchCode = fetchCode;
    }

    /**
     * code and fetchCode are separate fields with their own accessors, and setting one leaves the
     * other unchanged.
     */
    public String code;// 提取码

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * expireTime, year, createTime and the dtime fields are plain Strings. Nothing here parses
     * them, so ordering them as times is up to the reader.
     */
    public String expireTime;

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String renewFlag;// Y的时候表示用户不能手动续期,(取值只有Y和N)

    public String getRenewFlag() {
        return renewFlag;
    }

    public void setRenewFlag(String renewFlag) {
        this.renewFlag = renewFlag;
    }

    public String year;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String yzName;//    String    否    存证人姓名
    public String yzMobile;//    String    否    存证人电话

    public String getYzMobile() {
        return yzMobile;
    }

    public void setYzMobile(String yzMobile) {
        this.yzMobile = yzMobile;
    }

    public String getYzName() {
        return yzName;
    }

    public void setYzName(String yzName) {
        this.yzName = yzName;
    }

    public String mobile;//    String    否    申请人电话通知

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String prOrderNo;

    public String getPrOrderNo() {
        return prOrderNo;
    }

    public void setPrOrderNo(String prOrderNo) {
        this.prOrderNo = prOrderNo;
    }

    /**
     * Held as a String, so a used-code check must compare with "1"; equals against the Integer 1
     * is always false.
     */
    public String codeStatus;//    number    否    提取码状态，0 未使用 1 已使用

    public String getCodeStatus() {
        return codeStatus;
    }

    public void setCodeStatus(String codeStatus) {
        this.codeStatus = codeStatus;
    }

    public String clausePath;// 存证证书地址
    public String clauseState;// E PDF文件解析审核  F 信息提交审核  G md5审核  H  案件信息上链  X 执法状态回写

    public String getClausePath() {
        return clausePath;
    }

    public void setClausePath(String clausePath) {
        this.clausePath = clausePath;
    }

    public String getClauseState() {
        return clauseState;
    }

    public void setClauseState(String clauseState) {
        this.clauseState = clauseState;
    }

    /**
     * remark, like the other String fields, stays null when absent, so callers showing it should
     * handle null.
     */
    public String remark;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Leaves every field at its default: null for Strings, lists, Proof and nested objects, and 0
     * for ints.
     */
    public MattersInfoResponse() {
    }

    public String createTime;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Proof proof;

    public Proof getProof() {
        return proof;
    }

    public void setProof(Proof proof) {
        this.proof = proof;
    }

    public String orderno;

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public int getNotarystore_sponsor() {
        return notarystore_sponsor;
    }

    public void setNotarystore_sponsor(int notarystore_sponsor) {
        this.notarystore_sponsor = notarystore_sponsor;
    }

    /**
     * expressCompany and expressNumber are private, unlike most fields here, so they are reached
     * only through their accessors.
     */
    private String expressCompany;
    private String expressNumber;

    public String getExpressCompany() {
        return expressCompany;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    public String getExpressNumber() {
        return expressNumber;
    }

    public void setExpressNumber(String expressNumber) {
        this.expressNumber = expressNumber;
    }

    public String checkStatus;

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    /**
     * getProofs and setProofs are aliases of getProof and setProof, and both pairs act on the
     * single proof field.
     */
    public Proof getProofs() {
        return proof;
    }

    public void setProofs(Proof proof) {
        this.proof = proof;
    }

    /**
     * Rebuilds the object from a Parcel by reading values in a fixed order. The parcel must have
     * been written in exactly this order and with these types, or every later read is shifted and
     * picks up the wrong value. Fields not read here keep their defaults, such as fetchCode, code,
     * expireTime, renewFlag, yzInfo, wgInfo, sqgzInfo and the express fields.
     */
    protected MattersInfoResponse(Parcel in) {
        stage = in.readString();
        notary_type = in.readString();
        userstore_flg = in.readString();
        userstore_dtime = in.readString();
        // Each readInt must line up with an int written at this position. Reading a String here
        // instead would consume the int's bytes and shift every field after it.
        userstore_sponsor = in.readInt();
        notarystore_flg = in.readString();
        notarystore_dtime = in.readString();
        notarystore_sponsor = in.readInt();
        notary_flg = in.readString();
        notary_dtime = in.readString();
        notary_sponsor = in.readInt();
        // address through type are declared near the bottom of the class but are read here,
        // between notary_sponsor and customerId. Their place in the parcel follows this sequence,
        // not the declaration order.
        address = in.readString();
        amount = in.readString();
        clerkUserId = in.readInt();
        id = in.readInt();
        name = in.readString();
        no = in.readString();
        occurTime = in.readString();
        status = in.readString();
        type = in.readString();
        customerId = in.readInt();
        // readParcelableArray returns an untyped Parcelable[]. The array must be non-null here,
        // since its length is read on the next line.
        Parcelable[] mattersEvidenceObj = in.readParcelableArray(MattersEvidence.class.getClassLoader());
        // Copies the untyped array into a MattersEvidence[], where an element of another type
        // throws ArrayStoreException, and wraps it with Arrays.asList. The result is a fixed-size
        // list: set works, but add or remove throws UnsupportedOperationException.
        mattersEvidence = Arrays.asList(Arrays.asList(mattersEvidenceObj).toArray(new MattersEvidence[mattersEvidenceObj.length]));
        Parcelable[] roleOjc = in.readParcelableArray(Role.class.getClassLoader());
        // The role list goes through the same conversion, so the array read must be non-null and
        // the result is fixed size.
        partorRole = Arrays.asList(Arrays.asList(roleOjc).toArray(new Role[roleOjc.length]));
        Parcelable[] roleInfoOjc = in.readParcelableArray(RoleInfo.class.getClassLoader());
        // roleListViews is built the same way, so it is also a fixed-size list backed by a
        // RoleInfo array.
        roleListViews = Arrays.asList(Arrays.asList(roleInfoOjc).toArray(new RoleInfo[roleInfoOjc.length]));
        // proof is read after the three arrays, so it depends on them having consumed exactly
        // their own data.
        proof = in.readParcelable(Proof.class.getClassLoader());
        orderno = in.readString();
        createTime = in.readString();
        // checkStatus and checkMessage are read back to back. checkMessage is declared after this
        // constructor, which Java allows.
        checkStatus = in.readString();
        checkMessage = in.readString();
        remark = in.readString();
    }

    public String checkMessage;

    public String getCheckMessage() {
        return checkMessage;
    }

    public void setCheckMessage(String checkMessage) {
        this.checkMessage = checkMessage;
    }

    /**
     * This List overload and the ArrayList overload below both assign the same field. A caller
     * passing an ArrayList gets the other one, chosen at compile time, with the same effect.
     */
    public void setMattersEvidence(List<MattersEvidence> mattersEvidence) {
        this.mattersEvidence = mattersEvidence;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getNotary_type() {
        return notary_type;
    }

    public void setNotary_type(String notary_type) {
        this.notary_type = notary_type;
    }

    public String getUserstore_flg() {
        return userstore_flg;
    }

    public void setUserstore_flg(String userstore_flg) {
        this.userstore_flg = userstore_flg;
    }

    public String getUserstore_dtime() {
        return userstore_dtime;
    }

    public void setUserstore_dtime(String userstore_dtime) {
        this.userstore_dtime = userstore_dtime;
    }

    public int getUserstore_sponsor() {
        return userstore_sponsor;
    }

    public void setUserstore_sponsor(int userstore_sponsor) {
        this.userstore_sponsor = userstore_sponsor;
    }

    public String getNotarystore_flg() {
        return notarystore_flg;
    }

    public void setNotarystore_flg(String notarystore_flg) {
        this.notarystore_flg = notarystore_flg;
    }

    public String getNotarystore_dtime() {
        return notarystore_dtime;
    }

    public void setNotarystore_dtime(String notarystore_dtime) {
        this.notarystore_dtime = notarystore_dtime;
    }

    /**
     * getNotarystore_sponsorp and setNotarystore_sponsorp read and write the same
     * notarystore_sponsor field as getNotarystore_sponsor and setNotarystore_sponsor.
     */
    public int getNotarystore_sponsorp() {
        return notarystore_sponsor;
    }

    public void setNotarystore_sponsorp(int notarystore_sponsor) {
        this.notarystore_sponsor = notarystore_sponsor;
    }

    public String getNotary_flg() {
        return notary_flg;
    }

    public void setNotary_flg(String notary_flg) {
        this.notary_flg = notary_flg;
    }

    public String getNotary_dtime() {
        return notary_dtime;
    }

    public void setNotary_dtime(String notary_dtime) {
        this.notary_dtime = notary_dtime;
    }

    public int getNotary_sponsor() {
        return notary_sponsor;
    }

    public void setNotary_sponsor(int notary_sponsor) {
        this.notary_sponsor = notary_sponsor;
    }


    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getClerkUserId() {
        return clerkUserId;
    }

    public void setClerkUserId(int clerkUserId) {
        this.clerkUserId = clerkUserId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getOccurTime() {
        return occurTime;
    }

    public void setOccurTime(String occurTime) {
        this.occurTime = occurTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String address;
    public String amount;
    public int clerkUserId;
    public int id;
    public String name;
    public String no;
    public String occurTime;
    public String status;
    public String type;
    /**
     * The list fields keep whatever list they are given. After the Parcel constructor they are
     * fixed size, so callers that add entries must first copy them into a new ArrayList.
     */
    public List<MattersEvidence> mattersEvidence;

    public List<MattersEvidence> getMattersEvidence() {
        return mattersEvidence;
    }

    /**
     * Stores the given ArrayList by reference, so later changes by the caller show through
     * getMattersEvidence.
     */
    public void setMattersEvidence(ArrayList<MattersEvidence> mattersEvidences) {
        this.mattersEvidence = mattersEvidences;
    }

    public List<Role> partorRole;

    public List<Role> getPartorRole() {
        return partorRole;
    }

    public void setPartorRole(List<Role> partorRole) {
        this.partorRole = partorRole;
    }


    public List<RoleInfo> roleListViews;

    public List<RoleInfo> getRoleListViews() {
        return roleListViews;
    }

    public void setRoleListViews(List<RoleInfo> roleListViews) {
        this.roleListViews = roleListViews;
    }

    /**
     * SqgzInfo, YZinfo and WgInfo are non-static inner classes, so building one directly needs an
     * enclosing instance, as in matters.new WgInfo().
     */
    public class SqgzInfo {

        private String patientName;
        private String patientCardNo;
        private String surgeryType;

        public String getPatientName() {
            return patientName;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public String getPatientCardNo() {
            return patientCardNo;
        }

        public void setPatientCardNo(String patientCardNo) {
            this.patientCardNo = patientCardNo;
        }

        public String getSurgeryType() {
            return surgeryType;
        }

        public void setSurgeryType(String surgeryType) {
            this.surgeryType = surgeryType;
        }
    }

    public class YZinfo {

        /**
         * YZinfo.id is an int while WgInfo keeps its user ids as longs, so values above 2147483647
         * fit only the latter.
         */
        private int id;
        private String personDid;
        private String userName;
        private String mobile;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPersonDid() {
            return personDid;
        }

        public void setPersonDid(String personDid) {
            this.personDid = personDid;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }

    public class WgInfo {

        /**
         * Both ids default to 0 until set.
         */
        private long majorUserId;
        private long assitUserId;

        public long getAssitUserId() {
            return assitUserId;
        }

        public void setAssitUserId(long assitUserId) {
            this.assitUserId = assitUserId;
        }

        public long getMajorUserId() {
            return majorUserId;
        }

        public void setMajorUserId(long majorUserId) {
            this.majorUserId = majorUserId;
        }
    }
}
