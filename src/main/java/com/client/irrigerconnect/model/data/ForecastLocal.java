package com.client.irrigerconnect.model.data;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ForecastLocal extends RealmObject {

    @PrimaryKey
    @Expose
    private long forecastLocalId;

    @Expose
    private String name;

    /**
     * Locals of type 2 have no rain probability.
     */
    @Expose
    private int type;

    /**
     * The local with the lowest priority is shown first.
     */
    @Expose
    private int priority;

    public long getForecastLocalId() {
        return forecastLocalId;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return name;
    }
}
