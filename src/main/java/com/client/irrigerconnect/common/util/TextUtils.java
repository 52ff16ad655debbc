/*
 * isEmpty treats null and zero length alike, so whitespace counts as content; contains is false
 * whenever either argument is null.
 */
package com.client.irrigerconnect.common.util;

/**
 * Null-safe text checks.
 */
public class TextUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean notEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean contains(String text, String part) {
        return text != null && part != null && text.contains(part);
    }
}
