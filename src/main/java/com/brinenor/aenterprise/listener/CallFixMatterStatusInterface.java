/*
 * Reports one MattersEvidence together with whether the fix on it succeeded.
 */
package com.brinenor.aenterprise.listener;

import com.brinenor.aenterprise.bean.MattersEvidence;

public interface CallFixMatterStatusInterface {
    void fixsuccess(MattersEvidence mattersEvidence, boolean success);
}
