/*
 * Realm holder of a soil profile as a list of SoilLayer entries. The list starts empty, so
 * getSoilLayers never returns null on a new object.
 */
package com.client.irrigerconnect.model.data;

import com.google.gson.annotations.Expose;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Soil extends RealmObject {

    @Expose
    private RealmList<SoilLayer> soilLayers = new RealmList<>();

    public RealmList<SoilLayer> getSoilLayers() {
        return soilLayers;
    }
}
