/*
 * Immutable message naming one DataHeadersAdapter.Header, kept in whichHeader exactly as passed,
 * with no null check.
 */
package com.client.irrigerconnect.bus;

import com.client.irrigerconnect.features.data.DataHeadersAdapter;

public class DataHeaderClicked {
    public final DataHeadersAdapter.Header whichHeader;

    public DataHeaderClicked(DataHeadersAdapter.Header whichHeader) {
        this.whichHeader = whichHeader;
    }
}
