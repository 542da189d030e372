/*
 * xUtils entity with uid as the key and one setflag column, accessed through plain getters and
 * setters.
 */
package com.brinenor.aenterprise.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 每个用户是否已提示过存储期限和提醒设置（setflag "1" 已提示），以 uid 为主键
 */
@Table(name = "UserSetEvidenctDB")
public class UserSetEvidenctDB {

    /**
     * This key is not generated, so uid must be set before saving. Each user has a single row
     * under this key.
     */
    @Column(name = "uid", isId = true, autoGen = false)
    private String uid;
    @Column(name = "setflag")
    private String setflag;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSetflag() {
        return setflag;
    }

    public void setSetflag(String setflag) {
        this.setflag = setflag;
    }
}
