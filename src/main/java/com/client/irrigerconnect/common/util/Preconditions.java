/*
 * Returns the reference unchanged or throws a NullPointerException with no message; get runs the
 * same check.
 */
package com.client.irrigerconnect.common.util;

public class Preconditions {

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T get(T reference) {
        return checkNotNull(reference);
    }
}
