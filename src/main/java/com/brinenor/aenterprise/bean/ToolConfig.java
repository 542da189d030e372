/*
 * Holds three string switches fixed at construction and exposed through getters only, so a config
 * cannot change after it is built.
 */
package com.brinenor.aenterprise.bean;

/**
 * 远程视频取证的工具开关，序列化为 JSON 传给视频问询页
 */
public class ToolConfig {

    /**
     * The values are stored exactly as passed, and this class does not check them.
     */
    private String record;
    private String photo;
    private String video;

    public ToolConfig(String record, String photo, String video) {
        this.record = record;
        this.photo = photo;
        this.video = video;
    }

    public String getRecord() {
        return record;
    }

    public String getPhoto() {
        return photo;
    }

    public String getVideo() {
        return video;
    }
}
