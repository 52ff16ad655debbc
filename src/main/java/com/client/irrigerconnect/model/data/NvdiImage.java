/*
 * Read-only Realm record of an image of a field on a date, holding the image URI and an optional
 * cloud coverage. It has no setters, so values reach it only through Realm or Gson.
 */
package com.client.irrigerconnect.model.data;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable, so an instance can be passed as a Java-serialized value.
 */
public class NvdiImage extends RealmObject implements Serializable {

    @PrimaryKey
    @Expose
    private long id;

    @Expose
    private long fieldId;

    /**
     * Cloud coverage in %, null when unknown.
     */
    @Expose
    private Double cloudCoverage;

    @Expose
    private Date date;

    @Expose
    private String vegetationImageUri;

    public long getId() {
        return id;
    }

    public long getFieldId() {
        return fieldId;
    }

    /**
     * Boxed, so callers that unbox into a double must check for null first.
     */
    public Double getCloudCoverage() {
        return cloudCoverage;
    }

    public Date getDate() {
        return date;
    }

    public String getVegetationImageUri() {
        return vegetationImageUri;
    }
}
