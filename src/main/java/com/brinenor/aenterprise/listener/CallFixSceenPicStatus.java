/*
 * Callback interface that passes a MattersEvidence item with a start or stop flag.
 */
package com.brinenor.aenterprise.listener;

import com.brinenor.aenterprise.bean.MattersEvidence;

public interface CallFixSceenPicStatus {

    void fixSceenStatus(MattersEvidence matterList, boolean isStart);
}
