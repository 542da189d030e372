/*
 * Carries every editable detail of a participant, found by personInfoId, together with the uid,
 * through a single twelve-argument constructor with no accessors.
 */
package com.brinenor.aenterprise.ui.request;

public class ModifyParticipatorInfoRequest {
    /**
     * Nine of the twelve parameters are strings, so arguments passed in the wrong order still
     * compile; certUri1 and certUri2 come first, and personInfoId and certType are the only ints.
     */
    public ModifyParticipatorInfoRequest(String certUri1, String certUri2, String certNo, int certType, String companyName, String busiLicUri, String mobile, String name, int personInfoId, String personType, String role, long uid) {
        this.certUri1 = certUri1;
        this.certUri2 = certUri2;
        this.certNo = certNo;
        this.certType = certType;
        this.companyName = companyName;
        this.busiLicUri = busiLicUri;
        this.mobile = mobile;
        this.name = name;
        this.personInfoId = personInfoId;
        this.personType = personType;
        this.role = role;
        this.uid = uid;
    }

    private String certUri1;
    private String certUri2;
    private String certNo;
    /**
     * certType is an int while personType and role are strings, so they take different kinds of
     * values.
     */
    private int certType;
    private String companyName;
    private String busiLicUri;
    private String mobile;
    private String name;
    private int personInfoId;
    private String personType;
    private String role;
    private long uid;
}
