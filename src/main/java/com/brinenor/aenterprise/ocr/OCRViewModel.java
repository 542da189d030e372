/*
 * Builds the explicit intent that opens the scanner with a mode, prompt, orientation flag and
 * token. It also reads back what the scanner stored in a static map shared by every instance.
 */
package com.brinenor.aenterprise.ocr;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts the LinkFace ID-card scanner and keeps what the last scan returned. The scanner screen
 * (cn.linkface.idcard.IDCardScanActivity) stores its results here with putReturnResult: the card
 * under "com.linkface.card.scanResult" and the JPEG bytes under "key_standard_card_bitmap".
 */
public class OCRViewModel {
    public static final String SCANNER = "cn.linkface.idcard.IDCardScanActivity";
    /**
     * Static, so the scanner activity can write results here without a reference to any
     * OCRViewModel.
     */
    private static final Map<String, Object> RESULTS = new HashMap<>();
    private final Context context;

    public OCRViewModel(Context context) {
        this.context = context;
    }

    /** mode 0 scans the emblem side, 1 the portrait side. */
    public Intent getScanIdCardIntent(int mode, String prompt, boolean vertical, String token) {
        // Cleared at the start of each scan, so getReturnResult cannot return data left over from
        // an earlier scan. For a key the scanner did not set, it returns null.
        RESULTS.clear();
        Intent intent = new Intent();
        intent.setClassName(context, SCANNER);
        intent.putExtra("mode", mode);
        intent.putExtra("prompt", prompt);
        intent.putExtra("vertical", vertical);
        intent.putExtra("token", token);
        return intent;
    }

    public static void putReturnResult(String key, Object value) {
        RESULTS.put(key, value);
    }

    public Object getReturnResult(String key) {
        return RESULTS.get(key);
    }
}
