/*
 * Adds nothing to BaseResponse; its whole result is the inherited retCode and retMsg.
 */
package com.brinenor.aenterprise.ui.response;

public class DelRelatePersonResopnse extends BaseResponse {
}
