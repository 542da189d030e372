/*
 * Posted by OfferDetailModel.updateMatterDB after the local database is updated, carrying
 * uploadSuccess true, the list position and the matter type.
 */
package com.brinenor.aenterprise.v2.offerdetail.event;

public class UploadMatterInfoEvent {

    /**
     * 上传结果
     */
    public boolean uploadSuccess;

    public int position;

    public String eType;

    public UploadMatterInfoEvent(boolean uploadSuccess, int position, String etype) {
        this.position = position;
        this.uploadSuccess = uploadSuccess;
        this.eType = etype;
    }
}
