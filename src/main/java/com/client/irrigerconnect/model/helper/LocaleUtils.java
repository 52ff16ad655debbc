/*
 * Builds a locale tag from the device's default language. English becomes en-us, Portuguese
 * becomes pt-br, and any other language code passes through unchanged.
 */
package com.client.irrigerconnect.model.helper;

import java.util.Locale;

public class LocaleUtils {
    public static String getFormattedLocal() {
        String language = Locale.getDefault().getLanguage();
        switch (language.toLowerCase()) {
            case "en":
                return "en-us";
            case "pt":
                return "pt-br";
            default:
                return language;
        }
    }
}
