/*
 * Read-only list of image path strings, null until populated.
 */
package com.brinenor.aenterprise.ui.response;

import java.util.List;

public class DownloadFamilyTableResponse {
    private List<String> imgPath;

    public List<String> getImgPath() {
        return imgPath;
    }
}
