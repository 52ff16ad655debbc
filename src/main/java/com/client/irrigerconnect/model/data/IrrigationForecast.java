package com.client.irrigerconnect.model.data;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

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

    public long getIrrigationForecastId() {
        return irrigationForecastId;
    }

    public long getFieldId() {
        return fieldId;
    }

    public int getSeverity() {
        return severity;
    }
}
