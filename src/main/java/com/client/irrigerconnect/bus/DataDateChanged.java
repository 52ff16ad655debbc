/*
 * Holds the given Calendar without copying it, so later changes to that Calendar show through
 * here.
 */
package com.client.irrigerconnect.bus;

import java.util.Calendar;

public class DataDateChanged {
    public final Calendar date;

    public DataDateChanged(Calendar date) {
        this.date = date;
    }
}
