/*
 * Encrypts a text with a fixed AES key before it is sent; null input and any cipher failure both
 * give null.
 */
package com.brinenor.aenterprise.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 密码传输加密：AES/ECB/PKCS5Padding，结果为 Base64 (NO_WRAP)。服务端用同一密钥解密。
 */
public class BusSyncUtil {
    private static final String KEY = "brinenorBusSync1";

    public static String encrypt(String data) {
        if (data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key's UTF-8 byte count sets the AES key size; any count other than 16, 24 or 32
            // makes init throw, which ends in null.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] enc = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(enc, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
