/*
 * Builds date formatters and Calendars pinned to UTC, so results ignore the device time zone;
 * getYear alone reads the default zone.
 */
package com.client.irrigerconnect.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static SimpleDateFormat getUTCDateFormatter(String pattern) {
        return getUTCDateFormatter(pattern, Locale.getDefault());
    }

    public static SimpleDateFormat getUTCDateFormatter(String pattern, Locale locale) {
        // A fresh formatter per call, so callers never share one.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, locale);
        formatter.setTimeZone(UTC);
        return formatter;
    }

    public static Calendar getUTCCalendarInstance() {
        return Calendar.getInstance(UTC);
    }

    /**
     * The day at 00:00:00.000 UTC; month is zero-based, as in Calendar.
     */
    public static Calendar getCalendarInstance(int day, int month, int year) {
        Calendar calendar = getUTCCalendarInstance();
        // clear() wipes the current time that getInstance filled in, which would otherwise stay in
        // the hours and milliseconds. Calendar is lenient, so day 32 of month 0 rolls into 1
        // February.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }
}
