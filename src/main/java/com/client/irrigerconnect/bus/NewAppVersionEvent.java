/*
 * Immutable message holding one version name string, stored as passed without any check.
 */
package com.client.irrigerconnect.bus;

public class NewAppVersionEvent {
    public final String versionName;

    public NewAppVersionEvent(String versionName) {
        this.versionName = versionName;
    }
}
