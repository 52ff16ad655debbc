/*
 * Plain object, not managed by Realm, so its values can change outside a transaction. createFrom
 * fills every field of the copy from a SchedulingData day, and the setters edit only the copy.
 * SchedulingDao.copyData later writes the copy back through copyValuesFrom inside a transaction.
 * Boxed Double fields keep any nulls from the source, while beforeStatus, afterStatus and
 * scheduleError are primitives and always hold a value.
 */
package com.client.irrigerconnect.model.data;

import com.google.gson.annotations.Expose;

import java.util.Date;

/**
 * A detached, editable copy of a SchedulingData day, sent to the server with the same keys.
 */
public class InMemorySchedulingData {

    /**
     * Has a getter but no setter, so an edited copy keeps the day it was made from.
     */
    @Expose
    Date date;

    /**
     * Fields are package-private, so classes in this package can read them without the getters.
     */
    @Expose
    Double afterIrrigation;

    @Expose
    Double rainfall;

    @Expose
    Double afterIrrigationSpeed;

    @Expose
    String afterIrrigationTime;

    @Expose
    String afterIrrigationStartTime;

    @Expose
    String afterIrrigationStopTime;

    @Expose
    Double rainfallForecast;

    @Expose
    Double eto;

    @Expose
    double beforeStatus;

    @Expose
    Double beforeIrrigationDepth;

    @Expose
    Double beforeFc;

    @Expose
    double afterStatus;

    @Expose
    Double afterIrrigationDepth;

    @Expose
    Double afterFc;

    @Expose
    boolean scheduleError;

    /**
     * Reads each getter once, at call time, so later changes to the stored day do not reach the
     * copy. The source must still be valid, because reading a managed object needs its Realm open.
     */
    public static InMemorySchedulingData createFrom(SchedulingData schedulingData) {
        InMemorySchedulingData data = new InMemorySchedulingData();
        data.date = schedulingData.getDate();
        data.afterIrrigation = schedulingData.getAfterIrrigation();
        data.rainfall = schedulingData.getRainfall();
        data.afterIrrigationSpeed = schedulingData.getAfterIrrigationSpeed();
        data.afterIrrigationTime = schedulingData.getAfterIrrigationTime();
        data.afterIrrigationStartTime = schedulingData.getAfterIrrigationStartTime();
        data.afterIrrigationStopTime = schedulingData.getAfterIrrigationStopTime();
        data.rainfallForecast = schedulingData.getRainfallForecast();
        data.eto = schedulingData.getEto();
        data.beforeStatus = schedulingData.getBeforeStatus();
        data.beforeIrrigationDepth = schedulingData.getBeforeIrrigationDepth();
        data.beforeFc = schedulingData.getBeforeFc();
        data.afterStatus = schedulingData.getAfterStatus();
        data.afterIrrigationDepth = schedulingData.getAfterIrrigationDepth();
        data.afterFc = schedulingData.getAfterFc();
        data.scheduleError = schedulingData.hasScheduleError();
        return data;
    }

    public Date getDate() {
        return date;
    }

    public Double getAfterIrrigation() {
        return afterIrrigation;
    }

    /**
     * Accepts null. Only the copy changes until SchedulingDao.copyData writes it back.
     */
    public void setAfterIrrigation(Double afterIrrigation) {
        this.afterIrrigation = afterIrrigation;
    }

    public Double getRainfall() {
        return rainfall;
    }

    public void setRainfall(Double rainfall) {
        this.rainfall = rainfall;
    }

    public Double getAfterIrrigationSpeed() {
        return afterIrrigationSpeed;
    }

    public void setAfterIrrigationSpeed(Double afterIrrigationSpeed) {
        this.afterIrrigationSpeed = afterIrrigationSpeed;
    }

    public String getAfterIrrigationStartTime() {
        return afterIrrigationStartTime;
    }

    /**
     * Kept as text exactly as given; nothing here checks its format.
     */
    public void setAfterIrrigationStartTime(String afterIrrigationStartTime) {
        this.afterIrrigationStartTime = afterIrrigationStartTime;
    }
}
