/*
 * Adds nothing to BaseResponse; participant evidence uploads only report its outcome.
 */
package com.brinenor.aenterprise.ui.response;

public class UploadParticipatorEvidenceResponse extends BaseResponse {
}
