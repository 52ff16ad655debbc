/*
 * Realm record of one soil layer with its field capacity, wilting point and density. All three
 * have getters only, and localId has no getter here.
 */
package com.client.irrigerconnect.model.data;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;

public class SoilLayer extends RealmObject {

    /**
     * Order of the layer in the soil, from the surface down.
     */
    @Expose
    private int localId;

    @Expose
    private double fieldCapacity;

    @Expose
    private double wiltingPoint;

    /**
     * The density that SoilMoisture's measurementUnit 1 refers to; 0.0 when absent.
     */
    @Expose
    private double density;

    public double getFieldCapacity() {
        return fieldCapacity;
    }

    public double getWiltingPoint() {
        return wiltingPoint;
    }

    public double getDensity() {
        return density;
    }
}
