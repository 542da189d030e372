/*
 * Converts between millisecond stamps, usually passed as decimal Strings, and date texts in the
 * device's default time zone, with a fresh SimpleDateFormat on each call.
 */
package com.brinenor.aenterprise.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Conversions between millisecond stamps (often passed as Strings) and date texts. */
public class DateUtils {

    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    private static String format(String pattern, String ms) {
        // ms must be a decimal long; null or other text throws NumberFormatException.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(ms)));
    }

    /** "yyyy-MM-dd HH:mm:ss" of a millisecond stamp. */
    public static String stampToDate(String ms) {
        return format(FULL, ms);
    }

    /** "yyyy-MM-dd" of a millisecond stamp. */
    public static String stampToYearDate(String ms) {
        return format("yyyy-MM-dd", ms);
    }

    /** Digits only, down to the millisecond, for file names. */
    public static String stampCameraToDate(String ms) {
        return format("yyyyMMddHHmmssSSS", ms);
    }

    /** "yyyyMMdd_HHmmssSSS", for screen-recording picture names. */
    public static String stampYyqzPicToDate(String ms) {
        return format("yyyyMMdd_HHmmssSSS", ms);
    }

    /** The stamp of a "yyyy-MM-dd HH:mm:ss" text; 0 if it cannot be read. */
    public static long dateToStamp(String date) {
        try {
            return new SimpleDateFormat(FULL, Locale.CHINA).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            // Unreadable or null input gives 0, the epoch, instead of an exception.
            return 0;
        }
    }

    /** A "yyyy-MM-dd HH:mm:ss" text moved on by the given minutes. */
    public static String addDateMinut(String date, int minutes) {
        // The long literal keeps the product from overflowing int: 90 minutes adds 5,400,000 ms,
        // and past 35,791 minutes an int product would wrap. An unreadable date starts from stamp
        // 0.
        return stampToDate(String.valueOf(dateToStamp(date) + minutes * 60000L));
    }

    /** The device clock as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTime() {
        return stampToDate(String.valueOf(System.currentTimeMillis()));
    }

    /** The device clock as a millisecond stamp, in a String, for the time-line records. */
    public static String getlocalTime() {
        return String.valueOf(System.currentTimeMillis());
    }
}
