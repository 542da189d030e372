/*
 * Maps an xUtils table row. The three-argument constructor fills the user, time and JSON, and only
 * the JSON can be read back through an accessor.
 */
package com.brinenor.aenterprise.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/** A car-loan matter kept on the device as JSON (matterJson) until it is sent, keyed by userId and createtime. */
@Table(name = "CreateMatterDB")
public class CreateMatterDB {
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "userId")
    private String userId;
    @Column(name = "createtime")
    private String createtime;
    @Column(name = "matterJson")
    private String matterJson;
    /**
     * Neither constructor sets it, so rows built through them save status as null.
     */
    @Column(name = "status")
    private String status;

    /**
     * No-argument constructor that lets the ORM create objects when it loads rows.
     */
    public CreateMatterDB() {
    }

    public CreateMatterDB(String userId, String createtime, String matterJson) {
        this.userId = userId;
        this.createtime = createtime;
        this.matterJson = matterJson;
    }

    public String getMatterJson() {
        return matterJson;
    }
}
