package com.client.irrigerconnect.model.data;

import java.util.Date;

/**
 * A date offered in a spinner under its label.
 */
public class SelectDate {

    private final Date date;
    private final String label;

    public SelectDate(Date date, String label) {
        this.date = date;
        this.label = label;
    }

    public Date getDate() {
        return date;
    }

    @Override
    public String toString() {
        return label;
    }
}
