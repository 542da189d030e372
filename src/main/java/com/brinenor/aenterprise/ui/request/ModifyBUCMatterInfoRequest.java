/*
 * Carries the edits for a BUC matter: its int forensicId, a located string, a BigDecimal amount
 * and a list of Schema entries, all fixed at construction.
 */
package com.brinenor.aenterprise.ui.request;

import com.brinenor.aenterprise.bean.Schema;
import java.math.BigDecimal;
import java.util.List;

public class ModifyBUCMatterInfoRequest {
    public ModifyBUCMatterInfoRequest(int forensicId, String located, BigDecimal amount, List<Schema> schema) {
        this.forensicId = forensicId;
        this.located = located;
        this.amount = amount;
        // The list is stored by reference, so later changes to it by the caller show up in this
        // request.
        this.schema = schema;
    }

    private int forensicId;
    private String located;
    private BigDecimal amount;
    private List<Schema> schema;
}
