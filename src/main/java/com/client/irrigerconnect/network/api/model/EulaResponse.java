/*
 * Envelope whose data holds a single contentUrl string.
 */
package com.client.irrigerconnect.network.api.model;

import com.google.gson.annotations.Expose;

public class EulaResponse extends Default<EulaResponse.Data> {

    public static class Data {
        @Expose
        public String contentUrl;
    }
}
