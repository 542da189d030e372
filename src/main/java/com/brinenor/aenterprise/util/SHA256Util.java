/*
 * Hashes a string with the platform's SHA-256 and renders the 32-byte digest as 64 hex characters.
 */
package com.brinenor.aenterprise.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Lower-case hex SHA-256 of a string's UTF-8 bytes. */
public class SHA256Util {

    public static String getSHA256Str(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Formatting a negative byte with %02x gives its unsigned value, so -1 becomes
                // "ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // An empty string stands for a missing algorithm.
            return "";
        }
    }
}
