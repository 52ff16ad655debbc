/*
 * Immutable message carrying one int position, passed in without validation.
 */
package com.client.irrigerconnect.bus;

public class SortSpinnerItemSelectedEvent {
    public final int position;

    public SortSpinnerItemSelectedEvent(int position) {
        this.position = position;
    }
}
