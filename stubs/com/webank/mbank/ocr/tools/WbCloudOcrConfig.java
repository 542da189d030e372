// Stand-in for the OCR SDK's WbCloudOcrConfig: whether the scan hands back cropped card images.
package com.webank.mbank.ocr.tools;

public class WbCloudOcrConfig {
    private static final WbCloudOcrConfig INSTANCE = new WbCloudOcrConfig();
    private boolean retCrop;

    public static WbCloudOcrConfig getInstance() {
        return INSTANCE;
    }

    public void setRetCrop(boolean retCrop) {
        this.retCrop = retCrop;
    }

    public boolean isRetCrop() {
        return retCrop;
    }
}
