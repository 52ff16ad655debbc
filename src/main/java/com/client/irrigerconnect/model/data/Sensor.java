/*
 * Realm record of a sensor with a name and coordinates. Only the coordinates have getters, as
 * primitives that read 0.0 when absent.
 */
package com.client.irrigerconnect.model.data;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Sensor extends RealmObject {

    @PrimaryKey
    @Expose
    private long sensorId;

    @Expose
    private String name;

    @Expose
    private double latitude;

    @Expose
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
