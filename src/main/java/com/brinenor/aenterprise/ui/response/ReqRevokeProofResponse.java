/*
 * Adds no fields to BaseResponse; it serves as a distinct type for revoke-proof replies.
 */
package com.brinenor.aenterprise.ui.response;

public class ReqRevokeProofResponse extends BaseResponse {
}
