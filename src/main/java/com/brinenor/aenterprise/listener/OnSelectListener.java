/*
 * Callback that carries the scode string just chosen.
 */
package com.brinenor.aenterprise.listener;

public interface OnSelectListener {
    /**
     * 设置页切换业务分类（scode）后的回调
     */
    void OnSelectClick(String scode);
}
