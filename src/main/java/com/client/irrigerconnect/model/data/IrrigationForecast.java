/*
 * Read-only Realm record of an irrigation forecast for one field on one date, with a severity
 * level. It has no setters, so its values come only from Realm or from Gson filling the @Expose
 * fields.
 */
package com.client.irrigerconnect.model.data;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class IrrigationForecast extends RealmObject {

    @PrimaryKey
    @Expose
    private long irrigationForecastId;

    @Expose
    private long fieldId;

    /**
     * Same scale as Decision.severity.
     */
    @Expose
    private int severity;

    @Expose
    private Date date;

    public long getIrrigationForecastId() {
        return irrigationForecastId;
    }

    public long getFieldId() {
        return fieldId;
    }

    /**
     * A primitive int, so a missing severity reads as 0.
     */
    public int getSeverity() {
        return severity;
    }

    public Date getDate() {
        return date;
    }
}
