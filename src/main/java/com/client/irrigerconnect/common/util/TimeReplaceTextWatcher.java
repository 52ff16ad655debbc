package com.client.irrigerconnect.common.util;

/**
 * Turns a typed "." or "," into the time separator, e.g. "08.30" into "08:30".
 */
public class TimeReplaceTextWatcher extends DecimalReplaceTextWatcher {

    public TimeReplaceTextWatcher(char separator) {
        super(separator);
    }
}
