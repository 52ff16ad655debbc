package com.client.irrigerconnect.model.data;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Format of the dates the models keep as text (so that Realm's like() can match a day prefix).
 */
final class UtcDates {

    private UtcDates() {
    }

    static SimpleDateFormat formatter() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
