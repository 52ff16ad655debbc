// Stand-in for com.crashlytics.android.Crashlytics (not served): the crash-report kit. It writes
// what it would report to the log, with the user it reports for.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";
    private static String userIdentifier;
    private static String userEmail;
    private static String userName;

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public static void setUserEmail(String email) {
        userEmail = email;
    }

    public static void setUserName(String name) {
        userName = name;
    }

    public static void log(String msg) {
        Log.i(TAG, user() + msg);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, user() + "exceção não fatal", throwable);
    }

    private static String user() {
        return userIdentifier == null && userEmail == null && userName == null ? ""
                : "[" + userIdentifier + " " + userEmail + " " + userName + "] ";
    }
}
