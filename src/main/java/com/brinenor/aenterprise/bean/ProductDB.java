/*
 * Maps one row of the ProductDB table through xUtils annotations, with plain getters and setters
 * and no logic.
 */
package com.brinenor.aenterprise.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 每个用户的产品化开关（productFlag "0" 关闭，其他为开启），以 uid 为主键
 */
@Table(name = "ProductDB")
public class ProductDB {

    /**
     * Because autoGen is false, the library does not generate this key, so uid must be set before
     * the row is saved.
     */
    @Column(name = "uid", isId = true, autoGen = false)
    private String uid;
    @Column(name = "productFlag")
    private String productFlag;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getProductFlag() {
        return productFlag;
    }

    public void setProductFlag(String productFlag) {
        this.productFlag = productFlag;
    }
}
