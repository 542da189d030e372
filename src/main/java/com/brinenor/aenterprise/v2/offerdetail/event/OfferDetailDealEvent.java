/*
 * Pairs a matter-info response with a list of MattersEvidence; both references are stored as
 * given, so later changes to the list show through.
 */
package com.brinenor.aenterprise.v2.offerdetail.event;

import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.ui.response.MattersInfoResponse;

import java.util.List;

public class OfferDetailDealEvent {

    public MattersInfoResponse data;

    public List<MattersEvidence> list;

    public OfferDetailDealEvent(MattersInfoResponse data, List<MattersEvidence> list) {
        this.data = data;
        this.list = list;
    }
}
