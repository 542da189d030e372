/*
 * Checks phone and ID-card formats by pattern, and for 18-character cards also by checksum.
 */
package com.brinenor.aenterprise.util;

/** Format checks for mobile numbers and mainland ID-card numbers. */
public class RegularUtils {

    /** 11 digits starting with 1. */
    public static boolean isPhoneValid(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** 15 digits (old cards), or 17 digits plus a check digit that matches the ISO 7064 rule. */
    public static boolean isIDCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        // Old 15-digit cards pass on format alone, with no checksum.
        if (idCard.matches("\\d{15}")) {
            return true;
        }
        if (!idCard.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * weights[i];
        }
        // The weighted sum mod 11 picks the expected check character: remainder 0 gives '1', 2
        // gives 'X'. Upper-casing lets a lower-case 'x' match.
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }
}
