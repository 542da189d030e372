/*
 * Adds nothing to BaseResponse; it only gives modify-matter replies their own type.
 */
package com.brinenor.aenterprise.ui.response;

public class ModifyMattersInfoResponse extends BaseResponse {
}
