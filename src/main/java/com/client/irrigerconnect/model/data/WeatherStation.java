package com.client.irrigerconnect.model.data;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class WeatherStation extends RealmObject {

    @PrimaryKey
    @Expose
    private long stationId;

    public long getStationId() {
        return stationId;
    }
}
