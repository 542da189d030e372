/*
 * Value object posted on EventBus after a server-side file delete succeeds; its public fields are
 * set once by the constructor.
 */
package com.brinenor.aenterprise.v2.offerdetail.event;

public class DeleteMatterToCalltionEvent {

    /**
     * 过期状态
     */
    public int expiringFlag;

    /**
     * 文件在列表的位置
     */
    public int position;

    /**
     * OfferDetailModel sets this true after the recycle-bin batch delete and false after a normal
     * delete.
     */
    public boolean isNewPay;

    public String eType;

    public DeleteMatterToCalltionEvent(int expiringFlag, int position, boolean isNewPay,String eType) {
        this.expiringFlag = expiringFlag;
        this.position = position;
        this.isNewPay = isNewPay;
        this.eType = eType;
    }
}
