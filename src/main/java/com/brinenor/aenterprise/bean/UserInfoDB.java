/*
 * xUtils entity with uid as the key and one scode column, accessed through plain getters and
 * setters.
 */
package com.brinenor.aenterprise.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 每个用户(uid)当前选择的业务范围(scode)。
 */
@Table(name = "UserInfoDB")
public class UserInfoDB {
    /**
     * Unlike the key annotations in ProductDB and UserSetEvidenctDB, this one does not set autoGen
     * to false.
     */
    @Column(name = "uid", isId = true)
    private String uid;
    @Column(name = "scode")
    private String scode;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getScode() {
        return scode;
    }

    public void setScode(String scode) {
        this.scode = scode;
    }
}
