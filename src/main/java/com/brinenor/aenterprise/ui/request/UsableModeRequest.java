/*
 * Carries the paging values and the caller's uid and scode; page, size and uid are all int, so the
 * compiler cannot catch a mix-up of their order.
 */
package com.brinenor.aenterprise.ui.request;

/**
 * 获取已发布的可用业务模型列表（分页，按业务分类 scode）
 */
public class UsableModeRequest {

    private int page;
    private int size;
    private int uid;
    private String scode;

    public UsableModeRequest(int page, int size, int uid, String scode) {
        this.page = page;
        this.size = size;
        this.uid = uid;
        this.scode = scode;
    }
}
