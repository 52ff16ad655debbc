/*
 * Realm record of one day's readings from a weather station, exchanged with the server as JSON
 * through its @Expose fields. It implements SyncRecord by exposing weatherId as the sync id, so
 * setWeatherId and setSyncId write the same key. The day is kept as text and converted to and from
 * Date with UtcDates.formatter() in both directions, so both sides share one pattern.
 * isUploadNeeded is local state with only a setter here.
 */
package com.client.irrigerconnect.model.data;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * One day of a weather station. Values in metric units (°C, %, m/s, radiation, mm).
 */
public class Weather extends RealmObject implements SyncRecord {

    /**
     * stationId + "|" + dateTime once synced, stationId + "||" + dateTime while waiting for upload.
     */
    @PrimaryKey
    @Expose
    private String weatherId;

    /**
     * Primitive long, so a record whose station was never set reads as 0.
     */
    @Expose
    private long stationId;

    /**
     * UTC "yyyy-MM-dd HH:mm:ss".
     */
    @Expose
    private String dateTime;

    @Expose
    private double maxTemperature;

    @Expose
    private double meanTemperature;

    @Expose
    private double minTemperature;

    @Expose
    private double humidity;

    @Expose
    private double windSpeed;

    @Expose
    private double radiation;

    @Expose
    private double rainfall;

    private boolean isUploadNeeded;

    public void setWeatherId(String weatherId) {
        this.weatherId = weatherId;
    }

    public String getSyncId() {
        return weatherId;
    }

    /**
     * Writes the primary key; Realm rejects changing it on a managed object, so set it before the
     * record is stored.
     */
    public void setSyncId(String id) {
        weatherId = id;
    }

    public long getStationId() {
        return stationId;
    }

    public void setStationId(long stationId) {
        this.stationId = stationId;
    }

    /**
     * Parses the stored text on each call and returns null when no date was set; text the
     * formatter cannot parse raises IllegalStateException wrapping the ParseException instead of a
     * checked exception.
     */
    public Date getDateTime() {
        try {
            return dateTime == null ? null : UtcDates.formatter().parse(dateTime);
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Keeps only the formatted text of the calendar's instant, so anything the pattern leaves out,
     * such as milliseconds for a seconds pattern, is lost on the way back; a null calendar throws
     * NullPointerException.
     */
    public void setDateTime(Calendar dateTime) {
        this.dateTime = UtcDates.formatter().format(dateTime.getTime());
    }

    public double getMaxTemperature() {
        return maxTemperature;
    }

    public void setMaxTemperature(double maxTemperature) {
        this.maxTemperature = maxTemperature;
    }

    public double getMeanTemperature() {
        return meanTemperature;
    }

    public void setMeanTemperature(double meanTemperature) {
        this.meanTemperature = meanTemperature;
    }

    public double getMinTemperature() {
        return minTemperature;
    }

    public void setMinTemperature(double minTemperature) {
        this.minTemperature = minTemperature;
    }

    public double getHumidity() {
        return humidity;
    }

    public void setHumidity(double humidity) {
        this.humidity = humidity;
    }

    public double getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(double windSpeed) {
        this.windSpeed = windSpeed;
    }

    public double getRadiation() {
        return radiation;
    }

    public void setRadiation(double radiation) {
        this.radiation = radiation;
    }

    public double getRainfall() {
        return rainfall;
    }

    public void setRainfall(double rainfall) {
        this.rainfall = rainfall;
    }

    public void setUploadNeeded(boolean uploadNeeded) {
        isUploadNeeded = uploadNeeded;
    }
}
