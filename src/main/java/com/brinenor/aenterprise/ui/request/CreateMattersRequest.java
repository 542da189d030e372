/*
 * Builds the body for creating a matter, with one constructor per kind of matter; the assist and
 * delivery constructors chain to the first, home-screen constructor and then add their own fields.
 * The delivery-with-assist constructor chains through the plain delivery one, so three constructor
 * bodies run in order. Fields no chosen constructor touches keep Java defaults: null for strings,
 * 0 for the int and long fields.
 */
package com.brinenor.aenterprise.ui.request;

/**
 * Body of the create-matter call. Each screen fills the fields it knows through its own
 * constructor; the fields it leaves out stay null and are not sent.
 */
public class CreateMattersRequest {

    private String address;
    private String amount;
    private String optFullName;
    private String xxbqtype;
    /**
     * customerModelId and uid are ints, so every constructor takes them as int even though the
     * assist ids are longs.
     */
    private int customerModelId;
    private String modelName;
    private String name;
    private String no;
    private String remark;
    private String fmAppId;
    private int uid;
    private String orderno;
    private String scode;
    /**
     * createTime is set to a caller value only by the home-screen constructor; the assist and
     * delivery constructors pass 0L, and the recognition, call and other-recording constructors
     * leave it at 0.
     */
    private long createTime;
    private String courierNumber;
    private String courierCompany;
    private String flag;
    /**
     * The delivery-with-assist constructor takes the assist ids as ints and widens them into these
     * longs, so ids beyond int range can only arrive through the will-video constructor.
     */
    private long assistCustomerId;
    private long assistUserId;
    private String isActive;
    private String certNo;
    private String time;
    private String accessToken;
    private String verifyType;
    private String caller;
    private String called;
    private String callId;

    /** Home screen, will notice and will creation. */
    public CreateMattersRequest(String address, String amount, String optFullName, String xxbqtype, int customerModelId,
                                String modelName, String name, String no, String remark, String fmAppId, int uid,
                                String orderno, String scode, long createTime) {
        this.address = address;
        this.amount = amount;
        this.optFullName = optFullName;
        this.xxbqtype = xxbqtype;
        this.customerModelId = customerModelId;
        this.modelName = modelName;
        this.name = name;
        this.no = no;
        this.remark = remark;
        this.fmAppId = fmAppId;
        this.uid = uid;
        this.orderno = orderno;
        this.scode = scode;
        this.createTime = createTime;
    }

    /** Will video with a co-forensics account. */
    public CreateMattersRequest(String address, String amount, int customerModelId, String modelName, String name,
                                String no, String remark, String fmAppId, int uid, String orderno, String scode,
                                long assistCustomerId, long assistUserId, String isActive) {
        // Passes null for optFullName and xxbqtype and 0L for createTime, so those stay unset for
        // will video even though the base constructor writes them. This constructor and the
        // delivery one share their first eleven parameters and differ only in the last three
        // (long, long, String versus three Strings), so the argument types alone decide which
        // runs.
        this(address, amount, null, null, customerModelId, modelName, name, no, remark, fmAppId, uid, orderno, scode, 0L);
        this.assistCustomerId = assistCustomerId;
        this.assistUserId = assistUserId;
        this.isActive = isActive;
    }

    /** Delivery (shopping) matter. */
    public CreateMattersRequest(String address, String amount, int customerModelId, String modelName, String name,
                                String no, String remark, String fmAppId, int uid, String orderno, String scode,
                                String courierNumber, String courierCompany, String flag) {
        // Same base call as the will-video constructor, so optFullName, xxbqtype and createTime
        // end up null or zero here as well.
        this(address, amount, null, null, customerModelId, modelName, name, no, remark, fmAppId, uid, orderno, scode, 0L);
        this.courierNumber = courierNumber;
        this.courierCompany = courierCompany;
        this.flag = flag;
    }

    /** Delivery (shopping) matter with a co-forensics account. */
    public CreateMattersRequest(String address, String amount, int customerModelId, String modelName, String name,
                                String no, String remark, String fmAppId, int uid, String orderno, String scode,
                                String courierNumber, String courierCompany, String flag, int assistCustomerId, int assistUserId) {
        // Chains to the delivery constructor rather than the base one, so the courier fields and
        // flag are filled before the assist ids are written on top.
        this(address, amount, customerModelId, modelName, name, no, remark, fmAppId, uid, orderno, scode, courierNumber, courierCompany, flag);
        this.assistCustomerId = assistCustomerId;
        this.assistUserId = assistUserId;
    }

    /** Person added by ID-card recognition. */
    public CreateMattersRequest(int customerModelId, String modelName, String name, String certNo, String time, int uid,
                                String accessToken, String verifyType, String fmAppId) {
        // Does not chain to another constructor, so address, amount, no, remark, orderno and scode
        // stay null and createTime stays 0.
        this.customerModelId = customerModelId;
        this.modelName = modelName;
        this.name = name;
        this.certNo = certNo;
        this.time = time;
        this.uid = uid;
        this.accessToken = accessToken;
        this.verifyType = verifyType;
        this.fmAppId = fmAppId;
    }

    /** Phone-call recording. */
    public CreateMattersRequest(int customerModelId, String name, String remark, String fmAppId, String address, int uid,
                                String modelName, String caller, String called, String callId) {
        // Sets address and remark but not amount or no; caller, called and callId are filled by
        // this constructor alone.
        this.customerModelId = customerModelId;
        this.name = name;
        this.remark = remark;
        this.fmAppId = fmAppId;
        this.address = address;
        this.uid = uid;
        this.modelName = modelName;
        this.caller = caller;
        this.called = called;
        this.callId = callId;
    }

    /** Other recordings, numbered by no. */
    public CreateMattersRequest(int customerModelId, String remark, String fmAppId, String no, int uid, String modelName) {
        // Sets the fewest fields of any constructor: name and address stay null, and no is the
        // only identifier besides customerModelId and uid.
        this.customerModelId = customerModelId;
        this.remark = remark;
        this.fmAppId = fmAppId;
        this.no = no;
        this.uid = uid;
        this.modelName = modelName;
    }
}
