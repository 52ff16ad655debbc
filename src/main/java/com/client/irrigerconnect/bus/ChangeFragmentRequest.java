/*
 * Immutable message carrying one int position, stored as passed with no range check.
 */
package com.client.irrigerconnect.bus;

public class ChangeFragmentRequest {
    public final int position;

    public ChangeFragmentRequest(int position) {
        this.position = position;
    }
}
