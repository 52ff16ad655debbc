/*
 * Rewrites decimal marks in place after each edit; the two earlier callbacks do nothing.
 */
package com.client.irrigerconnect.common.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Replaces every typed "." or "," with the given separator.
 */
public class DecimalReplaceTextWatcher implements TextWatcher {

    private final char separator;

    public DecimalReplaceTextWatcher(char separator) {
        this.separator = separator;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c == '.' || c == ',') && c != separator) {
                // One char for one keeps the length, so i stays valid; this edit calls
                // afterTextChanged again, and that nested pass finds nothing left to change. With
                // ',' as separator, "1.5" becomes "1,5".
                s.replace(i, i + 1, String.valueOf(separator));
            }
        }
    }
}
