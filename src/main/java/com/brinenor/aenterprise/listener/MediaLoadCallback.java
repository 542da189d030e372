/*
 * Callback that delivers the loaded media as a list of PicInfoBean; it has no failure method.
 */
package com.brinenor.aenterprise.listener;

import com.brinenor.aenterprise.bean.PicInfoBean;

import java.util.List;

public interface MediaLoadCallback {
    void loadMediaSuccess(List<PicInfoBean> infoBeanList);
}
