/*
 * Realm record of a forecast for one day at a forecast location, filled from server JSON through
 * its @Expose fields. Only getters are defined here, so values reach it through Realm or Gson
 * rather than setters.
 */
package com.client.irrigerconnect.model.data;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class WeatherForecast extends RealmObject {

    /**
     * Realm primary key, a primitive long, so each forecast id is one row.
     */
    @PrimaryKey
    @Expose
    private long weatherForecastId;

    /**
     * forecastLocalId of the ForecastLocal this forecast is for.
     */
    @Expose
    private Long localId;

    @Expose
    private Date dateTime;

    /**
     * °C
     */
    @Expose
    private double maxTemperature;

    @Expose
    private double minTemperature;

    /**
     * mm
     */
    @Expose
    private double rainfall;

    /**
     * %
     */
    @Expose
    private int rainProbability;

    public Date getDateTime() {
        return dateTime;
    }

    public double getMaxTemperature() {
        return maxTemperature;
    }

    public double getMinTemperature() {
        return minTemperature;
    }

    public double getRainfall() {
        return rainfall;
    }

    public int getRainProbability() {
        return rainProbability;
    }
}
