/*
 * Realm record of one day in a field's schedule: forecast and planned irrigation depth, speed and
 * times, rainfall, ETo and the two statuses. Most numbers are boxed, so a missing value stays
 * null. The two statuses and scheduleError are primitives and default to 0 and false.
 * copyValuesFrom writes an edited InMemorySchedulingData back into the stored day and leaves its
 * key and date as they were.
 */
package com.client.irrigerconnect.model.data;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * One scheduled day of a field: "before" is the original forecast, "after" the schedule. Depths
 * in mm, fc in % of field capacity, speed in %, times as "HH:mm"; statuses use the severity scale.
 */
public class SchedulingData extends RealmObject {

    @PrimaryKey
    private String id;

    @Expose
    private Date date;

    @Expose
    private Double afterIrrigation;

    @Expose
    private Double rainfall;

    @Expose
    private Double afterIrrigationSpeed;

    @Expose
    private String afterIrrigationTime;

    @Expose
    private String afterIrrigationStartTime;

    @Expose
    private String afterIrrigationStopTime;

    @Expose
    private Double rainfallForecast;

    @Expose
    private Double eto;

    /**
     * A primitive double, so a status missing from JSON reads as 0, not null.
     */
    @Expose
    private double beforeStatus;

    @Expose
    private Double beforeIrrigationDepth;

    @Expose
    private Double beforeFc;

    /**
     * Primitive like beforeStatus: 0 when absent.
     */
    @Expose
    private double afterStatus;

    @Expose
    private Double afterIrrigationDepth;

    @Expose
    private Double afterFc;

    /**
     * A primitive boolean, so it defaults to false when absent.
     */
    @Expose
    private boolean scheduleError;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getDate() {
        return date;
    }

    public Double getAfterIrrigation() {
        return afterIrrigation;
    }

    public Double getRainfall() {
        return rainfall;
    }

    public Double getAfterIrrigationSpeed() {
        return afterIrrigationSpeed;
    }

    public String getAfterIrrigationTime() {
        return afterIrrigationTime;
    }

    public String getAfterIrrigationStartTime() {
        return afterIrrigationStartTime;
    }

    public String getAfterIrrigationStopTime() {
        return afterIrrigationStopTime;
    }

    public Double getRainfallForecast() {
        return rainfallForecast;
    }

    public Double getEto() {
        return eto;
    }

    /**
     * Never null, unlike the boxed getters around it.
     */
    public double getBeforeStatus() {
        return beforeStatus;
    }

    public Double getBeforeIrrigationDepth() {
        return beforeIrrigationDepth;
    }

    public Double getBeforeFc() {
        return beforeFc;
    }

    public double getAfterStatus() {
        return afterStatus;
    }

    public Double getAfterIrrigationDepth() {
        return afterIrrigationDepth;
    }

    public Double getAfterFc() {
        return afterFc;
    }

    public boolean hasScheduleError() {
        return scheduleError;
    }

    /**
     * Takes every value of the edited day except id and date.
     */
    public void copyValuesFrom(InMemorySchedulingData data) {
        // Reads InMemorySchedulingData's fields directly, so that class must be in this package
        // with non-private fields. If this object is Realm-managed, the call must run inside a
        // write transaction. Boxed values are copied as they are, so a null in the edited day
        // replaces a stored number.
        afterIrrigation = data.afterIrrigation;
        rainfall = data.rainfall;
        afterIrrigationSpeed = data.afterIrrigationSpeed;
        afterIrrigationTime = data.afterIrrigationTime;
        afterIrrigationStartTime = data.afterIrrigationStartTime;
        afterIrrigationStopTime = data.afterIrrigationStopTime;
        rainfallForecast = data.rainfallForecast;
        eto = data.eto;
        beforeStatus = data.beforeStatus;
        beforeIrrigationDepth = data.beforeIrrigationDepth;
        beforeFc = data.beforeFc;
        afterStatus = data.afterStatus;
        afterIrrigationDepth = data.afterIrrigationDepth;
        afterFc = data.afterFc;
        scheduleError = data.scheduleError;
    }
}
