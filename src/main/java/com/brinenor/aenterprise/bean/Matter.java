/*
 * Describes one case: its identifiers, reason, status codes, amount, times, applicant, evidence
 * list, notarization and storage flags, staff ids, service template and roles, plus display flags.
 * A Matter can act as a parent entry: dataBeanList holds nested Matter objects and childBean holds
 * one flat ChildBean, while havaChild, havaInsertChild, isExpandable and isshowbottom carry its
 * expand and divider state. No method derives these flags from the lists, so callers must keep
 * them in step. WgInfo is a non-static inner class tied to an enclosing Matter, whereas ChildBean
 * is static and is built in one call through its constructor.
 */
package com.brinenor.aenterprise.bean;

import java.util.ArrayList;
import java.util.List;

public class Matter {

    /**
     * 案件编号
     */
    private String no;
    /**
     * 案件事由
     */
    private String type;
    /**
     * 案件订单号
     */
    private String orderno;
    /**
     * 案件状态
     */
    private String status;
    /**
     * 锁定状态
     */
    private String checkStatus;
    /**
     * 保全复核结果
     */
    private String frResult;
    /**
     * 金额
     */
    private String amount;
    /**
     * 地址
     */
    private String address;
    /**
     * 案件业务名称,该业务名称为类型标注时候的备注信息
     */
    private String busName;

    /**
     * 事发时间
     */
    private String occurTime;
    /**
     * 申请人
     */
    private String name;
    /**
     * 多标签成员信息
     */
    private String participator;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 申请取证时间
     */
    private String applyTime;
    /**
     * 复核时间
     */
    private String notary_dtime;
    /**
     * setEvidences stores the caller's ArrayList itself, so later edits to that list show here;
     * the field stays null until set.
     */
    private ArrayList<Evidence> evidences;
    /**
     * notary_flg, notary_sponsor and notary_type, together with notary_dtime, are set one at a
     * time, and nothing here checks that they agree; notary_sponsor is an int and reads as 0 when
     * unset.
     */
    private String notary_flg;
    private int notary_sponsor;
    private String notary_type;
    private String appstyle;
    /**
     * Because the boolean field is named isLocal, its accessors are isLocal and setLocal, and
     * getter-based tools see the property as local.
     */
    private boolean isLocal;
    private String stage;
    /**
     * This id is an int, while ChildBean.id is a long; copying a ChildBean id into this field
     * needs a narrowing cast, which drops the high bits of values past the int range.
     */
    private int id;

    /**
     * These accessors sit above the optFullName field they use; Java lets methods refer to a field
     * declared later in the class.
     */
    public String getOptFullName() {
        return optFullName;
    }

    public void setOptFullName(String optFullName) {
        this.optFullName = optFullName;
    }

    private  String optFullName;

    /**
     * isType is an int here but a String in ChildBean, so moving the value between the two needs a
     * conversion.
     */
    public int getIsType() {
        return isType;
    }

    public void setIsType(int isType) {
        this.isType = isType;
    }

    private int isType;




    /**
     * 储存时间
     */
    private String notarystore_dtime;
    /**
     * The notarystore and userstore groups mirror the notary group: a flag string, a sponsor int
     * that reads 0 when unset, and a time string, each set separately with no cross-check.
     */
    private String notarystore_flg;
    private int notarystore_sponsor;
    private String userstore_dtime;
    private String userstore_flg;
    private int userstore_sponsor;
    /**
     * 案件对应服务的模板id
     */
    private long modelId;

    /**
     * 案件对应服务的模板名称
     */
    private String modelName;

    /**
     * 案件协办人、主办人信息
     */
    public WgInfo wgInfo;

    // 文证序列编号 保全证书编号
    private String fetchCode;
    // 业务订单编号
    private String prOrderNo;
    // 案件基本状态
    private String codeStatus;
    // 用于显示map中的status对应的文字描述
    private String statusText;
    // 角色类型
    private ArrayList<Role> role;

    /**
     * havaChild, isExpandable, havaInsertChild and isshowbottom have no access modifier, so code
     * in this package can set them directly and skip the setters.
     */
    boolean havaChild;

    /**
     * The field name starts with is, so its accessors are isExpandable and setExpandable, and the
     * derived bean property is expandable.
     */
    boolean isExpandable;

    public boolean isHavaInsertChild() {
        return havaInsertChild;
    }

    public void setHavaInsertChild(boolean havaInsertChild) {
        this.havaInsertChild = havaInsertChild;
    }

    boolean havaInsertChild;

    public boolean isExpandable() {
        return isExpandable;
    }

    public void setExpandable(boolean expandable) {
        isExpandable = expandable;
    }



    public boolean isHavaChild() {
        return havaChild;
    }

    public void setHavaChild(boolean havaChild) {
        this.havaChild = havaChild;
    }

    /**
     * Named isIsshowbottom because the field already begins with is; tools that derive names from
     * getters see the property as isshowbottom.
     */
    public boolean isIsshowbottom() {
        return isshowbottom;
    }

    public void setIsshowbottom(boolean isshowbottom) {
        this.isshowbottom = isshowbottom;
    }

    boolean isshowbottom;// 是否显示底部横线

    public ChildBean getChildBean() {
        return childBean;
    }

    public void setChildBean(ChildBean childBean) {
        this.childBean = childBean;
    }

    public List<Matter> getDataBeanList() {
        return dataBeanList;
    }

    public void setDataBeanList(List<Matter> dataBeanList) {
        this.dataBeanList = dataBeanList;
    }

    /**
     * childBean and dataBeanList are public fields as well as having accessors, so they can be
     * replaced directly. Both are null until set, and dataBeanList keeps the caller's list
     * reference.
     */
    public ChildBean childBean;

    /**
     * Because dataBeanList holds Matter objects, nesting can go to any depth; nothing here limits
     * the depth or stops a Matter from holding itself.
     */
    public List<Matter> dataBeanList;


    /**
     * wgInfo is also a public field, so it can be read or replaced without these accessors.
     */
    public WgInfo getWgInfo() {
        return wgInfo;
    }

    public void setWgInfo(WgInfo wgInfo) {
        this.wgInfo = wgInfo;
    }

    public String getFetchCode() {
        return fetchCode;
    }

    public void setFetchCode(String fetchCode) {
        this.fetchCode = fetchCode;
    }

    public String getPrOrderNo() {
        return prOrderNo;
    }

    public void setPrOrderNo(String prOrderNo) {
        this.prOrderNo = prOrderNo;
    }

    public String getCodeStatus() {
        return codeStatus;
    }

    public void setCodeStatus(String codeStatus) {
        this.codeStatus = codeStatus;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getBusName() {
        return busName;
    }

    public void setBusName(String busName) {
        this.busName = busName;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getFrResult() {
        return frResult;
    }

    public void setFrResult(String frResult) {
        this.frResult = frResult;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public String getAppstyle() {
        return appstyle;
    }

    public void setAppstyle(String appstyle) {
        this.appstyle = appstyle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public ArrayList<Evidence> getEvidences() {
        return evidences;
    }

    public void setEvidences(ArrayList<Evidence> evidences) {
        this.evidences = evidences;
    }

    /**
     * clerkUserId is an int and reads as 0 when no clerk was set; clerkUserName is tracked
     * separately, and no link between the two is checked.
     */
    private int clerkUserId;
    private String clerkUserName;

    public int getClerkUserId() {
        return clerkUserId;
    }

    public void setClerkUserId(int clerkUserId) {
        this.clerkUserId = clerkUserId;
    }

    public String getClerkUserName() {
        return clerkUserName;
    }

    public void setClerkUserName(String clerkUserName) {
        this.clerkUserName = clerkUserName;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOccurTime() {
        return occurTime;
    }

    public void setOccurTime(String occurTime) {
        this.occurTime = occurTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNotary_dtime() {
        return notary_dtime;
    }

    public void setNotary_dtime(String notary_dtime) {
        this.notary_dtime = notary_dtime;
    }

    public String getNotary_flg() {
        return notary_flg;
    }

    public void setNotary_flg(String notary_flg) {
        this.notary_flg = notary_flg;
    }

    public int getNotary_sponsor() {
        return notary_sponsor;
    }

    public void setNotary_sponsor(int notary_sponsor) {
        this.notary_sponsor = notary_sponsor;
    }

    public String getNotary_type() {
        return notary_type;
    }

    public void setNotary_type(String notary_type) {
        this.notary_type = notary_type;
    }

    public String getNotarystore_dtime() {
        return notarystore_dtime;
    }

    public void setNotarystore_dtime(String notarystore_dtime) {
        this.notarystore_dtime = notarystore_dtime;
    }

    public String getNotarystore_flg() {
        return notarystore_flg;
    }

    public void setNotarystore_flg(String notarystore_flg) {
        this.notarystore_flg = notarystore_flg;
    }

    public int getNotarystore_sponsor() {
        return notarystore_sponsor;
    }

    public void setNotarystore_sponsor(int notarystore_sponsor) {
        this.notarystore_sponsor = notarystore_sponsor;
    }

    public String getUserstore_dtime() {
        return userstore_dtime;
    }

    public void setUserstore_dtime(String userstore_dtime) {
        this.userstore_dtime = userstore_dtime;
    }

    public String getUserstore_flg() {
        return userstore_flg;
    }

    public void setUserstore_flg(String userstore_flg) {
        this.userstore_flg = userstore_flg;
    }

    public int getUserstore_sponsor() {
        return userstore_sponsor;
    }

    public void setUserstore_sponsor(int userstore_sponsor) {
        this.userstore_sponsor = userstore_sponsor;
    }

    /**
     * setRole comes before getRole here, and that order has no effect. The caller's ArrayList
     * reference is stored, not a copy.
     */
    public void setRole(ArrayList<Role> role) {
        this.role = role;
    }

    public ArrayList<Role> getRole() {
        return role;
    }

    /**
     * As a non-static inner class, WgInfo needs an enclosing Matter to be created, as in
     * matter.new WgInfo(), and each instance keeps a reference to that Matter.
     */
    public class WgInfo {

        /**
         * 协办人Id
         */
        private long assitUserId;
        /**
         * 主办人
         */
        private long majorUserId;

        /**
         * Both ids are longs, so an id that was never set reads as 0 rather than null.
         */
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

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getParticipator() {
        return participator;
    }

    public void setParticipator(String participator) {
        this.participator = participator;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * ChildBean is static, so it needs no enclosing Matter; its fields have no access modifier, so
     * classes in this package can read and write them directly.
     */
    public static class ChildBean {
        String title; //标题
        int dataStatus;//证据状态
        /**
         * expireTime and expireTimes hold the expiry as a string and as a long; the constructor
         * sets both from separate arguments, and nothing here keeps them consistent.
         */
        String expireTime;//过期时间
        long expireTimes;
        String duration;
        long evidenceId;
        /**
         * fileCount is an int here, while EvidenceTimebean keeps its file count as a String.
         */
        int fileCount;//文件个数
        long filesize;
        long forensicId;
        String mttype;
        String isType;
        String evname;//证据文件路径
        /**
         * createTime is a long here but a String in Matter, so copying between them needs a
         * conversion.
         */
        long createTime;//证据文件创建时间
        String forensiceStatus;//保全状态
        String modelName;
        long customerModelId;
        String no;
        String name;
        String clerkUserName;
        String address;
        long id;

        public String getForensiceStatus() {
            return forensiceStatus;
        }

        public void setForensiceStatus(String forensiceStatus) {
            this.forensiceStatus = forensiceStatus;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getMttype() {
            return mttype;
        }

        public String getIsType() {
            return isType;
        }

        public void setIsType(String isType) {
            this.isType = isType;
        }

        public void setMttype(String mttype) {
            this.mttype = mttype;
        }

        /**
         * This is the only constructor, so Java adds no no-argument one, and a ChildBean can be
         * built only by passing all 21 values. The argument order differs from the field order,
         * with expireTime and expireTimes before dataStatus. Several neighbours share a type, so
         * swapping title and expireTime (both String) or filesize and forensicId (both long) still
         * compiles and silently stores the wrong values.
         */
        public ChildBean(String title, String expireTime, long expireTimes, int dataStatus, String duration, long evidenceId, int fileCount, long filesize, long forensicId,
                         String mttype, String isType, String evname, long createTime, String forensiceStatus, String modelName, long customerModelId,
                         String no, String name, String clerkUserName, String address, long id) {
            // The assignments follow field order rather than parameter order, and each of the 21
            // fields is set exactly once.
            this.title = title;
            this.dataStatus = dataStatus;
            this.expireTime = expireTime;
            this.expireTimes = expireTimes;
            this.duration = duration;
            this.evidenceId = evidenceId;
            this.fileCount = fileCount;
            this.filesize = filesize;
            this.forensicId = forensicId;
            this.mttype = mttype;
            this.isType=isType;
            this.evname=evname;
            this.createTime=createTime;
            this.forensiceStatus=forensiceStatus;
            this.modelName=modelName;
            this.customerModelId=customerModelId;
            this.no=no;
            this.name=name;
            this.clerkUserName=clerkUserName;
            this.address=address;
            this.id=id;

        }

        /**
         * The id is a long, so it can hold values past the int range of Matter.id.
         */
        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getEvname() {
            return evname;
        }

        public void setEvname(String evname) {
            this.evname = evname;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public long getEvidenceId() {
            return evidenceId;
        }

        public void setEvidenceId(long evidenceId) {
            this.evidenceId = evidenceId;
        }

        public int getFileCount() {
            return fileCount;
        }

        public void setFileCount(int fileCount) {
            this.fileCount = fileCount;
        }

        public long getFilesize() {
            return filesize;
        }

        public void setFilesize(long filesize) {
            this.filesize = filesize;
        }

        public long getForensicId() {
            return forensicId;
        }

        public void setForensicId(long forensicId) {
            this.forensicId = forensicId;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getDataStatus() {
            return dataStatus;
        }

        public void setDataStatus(int dataStatus) {
            this.dataStatus = dataStatus;
        }

        /**
         * expireTimes is the numeric form of the expiry; neither this setter nor setExpireTime
         * updates the other field.
         */
        public long getExpireTimes() {
            return expireTimes;
        }

        public void setExpireTimes(long expireTimes) {
            this.expireTimes = expireTimes;
        }

        public String getModelName() {
            return modelName;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public long getCustomerModelId() {
            return customerModelId;
        }

        public void setCustomerModelId(long customerModelId) {
            this.customerModelId = customerModelId;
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

        public String getClerkUserName() {
            return clerkUserName;
        }

        public void setClerkUserName(String clerkUserName) {
            this.clerkUserName = clerkUserName;
        }

        /**
         * Like every ChildBean setter, this one only replaces its own field and updates no other
         * field.
         */
        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

}
