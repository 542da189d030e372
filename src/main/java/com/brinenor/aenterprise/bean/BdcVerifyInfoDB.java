/*
 * Maps an xUtils table of one text column keyed by package UUID, holding a package's verification
 * record as JSON text.
 */
package com.brinenor.aenterprise.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "BdcVerifyInfo")
public class BdcVerifyInfoDB {

    /**
     * The primary key with no autoGen, so it must be set before saving, and the table keeps at
     * most one row per UUID.
     */
    @Column(name = "evidencePackageUUID", isId = true)
    private String evidencePackageUUID;
    @Column(name = "verifySuccJson")
    private String verifySuccJson;

    public String getEvidencePackageUUID() {
        return evidencePackageUUID;
    }

    public void setEvidencePackageUUID(String evidencePackageUUID) {
        this.evidencePackageUUID = evidencePackageUUID;
    }

    public String getVerifySuccJson() {
        return verifySuccJson;
    }

    public void setVerifySuccJson(String verifySuccJson) {
        this.verifySuccJson = verifySuccJson;
    }
}
