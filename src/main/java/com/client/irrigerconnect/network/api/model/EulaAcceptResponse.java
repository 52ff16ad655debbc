/*
 * Envelope whose data holds an accepted flag. The flag reads false when the field is absent.
 */
package com.client.irrigerconnect.network.api.model;

import com.google.gson.annotations.Expose;

public class EulaAcceptResponse extends Default<EulaAcceptResponse.Data> {

    public static class Data {
        @Expose
        private boolean accepted;

        public boolean isAccepted() {
            return accepted;
        }
    }
}
