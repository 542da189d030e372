/*
 * Carries the edits for a matter's preoperative details, namely the int forensicId and the
 * suiter's name, card number and surgery type, fixed at construction.
 */
package com.brinenor.aenterprise.ui.request;

public class ModifyPreoperativeDetailRequest {
    /**
     * The three strings share a type, so their order has to match the parameter list.
     */
    public ModifyPreoperativeDetailRequest(int forensicId, String suiterName, String suiterCardNo, String surgeryType) {
        this.forensicId = forensicId;
        this.suiterName = suiterName;
        this.suiterCardNo = suiterCardNo;
        this.surgeryType = surgeryType;
    }

    private int forensicId;
    private String suiterName;
    private String suiterCardNo;
    private String surgeryType;
}
