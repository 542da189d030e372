/*
 * Reports a sign result for one MattersEvidence; the constructor takes the evidence first and the
 * flag second, the reverse of the field order.
 */
package com.brinenor.aenterprise.v2.offerdetail.event;

import com.brinenor.aenterprise.bean.MattersEvidence;

public class OfferDetailSignMatterEvent {

    /**
     * 签收是否成功
     */
    public boolean signFinish;

    /**
     * 签收的文件
     */
    public MattersEvidence mattersEvidence;

    public OfferDetailSignMatterEvent(MattersEvidence mattersEvidence, boolean signFinish) {
        this.signFinish = signFinish;
        this.mattersEvidence = mattersEvidence;
    }
}
