// Stand-in for the OCR SDK's ID-card result: the captured card images; the text fields stay empty (no OCR engine here).
package com.webank.mbank.ocr.net;

import java.io.Serializable;

public class EXIDCardResult implements Serializable {
    public String name = "";
    public String sex = "";
    public String nation = "";
    public String birth = "";
    public String address = "";
    public String cardNum = "";
    public String validDate = "";
    /** Paths of the captured front and back pictures. */
    public String frontFullImageSrc;
    public String backFullImageSrc;
    /** Base64 JPEG of each side, when WbCloudOcrConfig asks for crops. */
    public String frontCrop;
    public String backCrop;
}
