/*
 * Realm record of a weather station's id, name and coordinates from server JSON; only the id and
 * coordinates have getters, and no setters are defined here.
 */
package com.client.irrigerconnect.model.data;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class WeatherStation extends RealmObject {

    @PrimaryKey
    @Expose
    private long stationId;

    @Expose
    private String name;

    @Expose
    private double latitude;

    @Expose
    private double longitude;

    public long getStationId() {
        return stationId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
