/*
 * Bundles a download update for one list entry: its position, a progress value and a status
 * string, all public and set by the constructor.
 */
package com.brinenor.aenterprise.v2.offerdetail.event;

public class MatterDownloadStatusEvent {

    /**
     * 文件位置
     */
    public int downloadPosition;

    /**
     * 下载进度
     */
    public int downloadProgerss;

    /**
     * 下载状态
     */
    public String downloadStatus;

    public MatterDownloadStatusEvent(int downloadPosition, int downloadProgerss, String downloadStatus) {
        this.downloadPosition = downloadPosition;
        this.downloadProgerss = downloadProgerss;
        this.downloadStatus = downloadStatus;
    }
}
