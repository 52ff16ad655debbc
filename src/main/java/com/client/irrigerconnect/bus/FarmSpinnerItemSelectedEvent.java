/*
 * Immutable message holding one Farm reference as passed, with no null check.
 */
package com.client.irrigerconnect.bus;

import com.client.irrigerconnect.model.data.Farm;

public class FarmSpinnerItemSelectedEvent {
    public final Farm farm;

    public FarmSpinnerItemSelectedEvent(Farm farm) {
        this.farm = farm;
    }
}
