/*
 * Writes messages to Logcat under one fixed tag, at error level when isError is set and at debug
 * level otherwise.
 */
package com.client.irrigerconnect.common.util;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "IrrigerConnect";

    public static void log(String message) {
        log(message, false);
    }

    public static void log(String message, boolean isError) {
        if (isError) {
            Log.e(TAG, message);
        } else {
            Log.d(TAG, message);
        }
    }
}
