/*
 * Realm record of a field's irrigation decision, reached through Field.getDecision. Each stored
 * field is marked @Expose so that Gson fills it from the server reply. The class offers only
 * getters, so nothing here changes a value after parsing.
 */
package com.client.irrigerconnect.model.data;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;

import java.util.Date;

public class Decision extends RealmObject {

    /**
     * 1 blue, 2 green, 3 yellow, 4 red; other values undefined.
     */
    @Expose
    private int severity;

    @Expose
    private Date date;

    /**
     * dayNumber and daysToStress are doubles, so a caller that wants whole days must round them.
     */
    @Expose
    private double dayNumber;

    @Expose
    private double daysToStress;

    /**
     * Depths (allowableDepletion, itn, irrigationAccum, etc) in mm; soilMoisturePct, speed,
     * effectiveIrrigation and accumRedEtpc in %.
     */
    @Expose
    private double allowableDepletion;

    @Expose
    private double soilMoisturePct;

    @Expose
    private double itn;

    @Expose
    private double speed;

    /**
     * Null when no irrigation is due.
     */
    @Expose
    private String irrigationTime;

    /**
     * 0: irrigationTime is shown as sent; otherwise it is a number of hours.
     */
    @Expose
    private int barnot;

    @Expose
    private double irrigationAccum;

    @Expose
    private double effectiveIrrigation;

    @Expose
    private double etc;

    @Expose
    private double accumRedEtpc;

    /**
     * Returns the stored code as received, including values outside 1 to 4.
     */
    public int getSeverity() {
        return severity;
    }

    public Date getDate() {
        return date;
    }

    public double getDayNumber() {
        return dayNumber;
    }

    public double getDaysToStress() {
        return daysToStress;
    }

    public double getAllowableDepletion() {
        return allowableDepletion;
    }

    public double getSoilMoisturePct() {
        return soilMoisturePct;
    }

    public double getItn() {
        return itn;
    }

    public double getSpeed() {
        return speed;
    }

    /**
     * May return null, so check before parsing. How to read the text depends on getBarnot.
     */
    public String getIrrigationTime() {
        return irrigationTime;
    }

    /**
     * Read this before getIrrigationTime to know how to present that text.
     */
    public int getBarnot() {
        return barnot;
    }

    public double getIrrigationAccum() {
        return irrigationAccum;
    }

    public double getEffectiveIrrigation() {
        return effectiveIrrigation;
    }

    public double getEtc() {
        return etc;
    }

    public double getAccumRedEtpc() {
        return accumRedEtpc;
    }
}
