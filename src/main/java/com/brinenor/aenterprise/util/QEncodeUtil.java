/*
 * Encodes text as UTF-8 and bytes as single-line Base64, and decodes Base64 back to bytes.
 */
package com.brinenor.aenterprise.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Standard Base64 (no line breaks) of texts and bytes; texts are UTF-8. */
public class QEncodeUtil {

    public static String getBase64Eecode(String text) {
        return base64Encode(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String base64Encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] base64Decode(String text) {
        // DEFAULT decoding also accepts line breaks; malformed input makes Android's Base64 throw
        // IllegalArgumentException.
        return Base64.decode(text, Base64.DEFAULT);
    }
}
