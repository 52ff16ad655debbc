package com.client.irrigerconnect.model.data;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.Date;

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

    public String getVegetationImageUri() {
        return vegetationImageUri;
    }
}
