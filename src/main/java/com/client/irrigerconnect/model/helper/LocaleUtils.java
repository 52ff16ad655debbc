package com.client.irrigerconnect.model.helper;

import java.util.Locale;

public class LocaleUtils {
    /**
     * English becomes "en-us" and Portuguese "pt-br"; any other language is returned exactly as
     * Locale reports it, not lowercased.
     */
    public static String getFormattedLocal() {
        String str;
        String language = Locale.getDefault().getLanguage();
        String lowerCase = language.toLowerCase();
        char c = 65535;
        int hashCode = lowerCase.hashCode();
        if (hashCode != 3241) {
            if (hashCode == 3588 && lowerCase.equals("pt")) {
                c = 1;
            }
        } else if (lowerCase.equals("en")) {
            c = 0;
        }
        if (c == 0) {
            str = "en-us";
        } else if (c != 1) {
            str = language;
        } else {
            str = "pt-br";
        }
        return str;
    }
}
