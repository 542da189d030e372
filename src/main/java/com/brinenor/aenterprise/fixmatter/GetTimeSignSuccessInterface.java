/*
 * Callback that receives the time sign string once it has been obtained.
 */
package com.brinenor.aenterprise.fixmatter;

public interface GetTimeSignSuccessInterface {
    void getTimeSignsuccess(String timeSign);
}
