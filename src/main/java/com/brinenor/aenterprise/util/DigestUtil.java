/*
 * Produces MD5 and other digests of files and byte arrays as lowercase hex, two characters per
 * byte.
 */
package com.brinenor.aenterprise.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/** Hashes as lowercase hex. */
public class DigestUtil {

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The & 0xf masks drop the sign bits that >> carries from a negative byte: -1 (0xFF)
            // gives 15 and 15, so "ff".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    /** The file's digest with the given algorithm ("SHA1", "MD5", ...); "" if it can't be read. */
    public static String getFileDigest(File file, String algorithm) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            // Reads in 64 KB blocks, so a large file is hashed without being loaded whole.
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            return hex(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String md5DigestAsHex(byte[] bytes) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (Exception e) {
            // Reached only if the platform lacks MD5; otherwise the result is always 32 hex
            // characters.
            throw new IllegalStateException(e);
        }
    }
}
