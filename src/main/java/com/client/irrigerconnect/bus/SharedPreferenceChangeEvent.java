/*
 * Pairs a string key with an untyped Object value; receivers must cast the value, and either part
 * may be null.
 */
package com.client.irrigerconnect.bus;

public class SharedPreferenceChangeEvent {
    public final String key;
    public final Object value;

    public SharedPreferenceChangeEvent(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
