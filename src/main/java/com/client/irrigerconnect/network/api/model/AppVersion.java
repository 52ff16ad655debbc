/*
 * Server answer whose data object holds one versionName string.
 */
package com.client.irrigerconnect.network.api.model;

import com.google.gson.annotations.Expose;

public class AppVersion extends Default<AppVersion.Data> {

    public static class Data {
        @Expose
        public String versionName;
    }
}
