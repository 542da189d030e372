/*
 * Carries just a private return code and message.
 */
package com.brinenor.aenterprise.ui.response;

/**
 * 撤销申办结果
 */
public class ProofRevokeResponse {

    private int retCode;
    private String retMsg;
}
