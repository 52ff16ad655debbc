package com.client.irrigerconnect.model.data;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;

public class Decision extends RealmObject {

    /**
     * 1 blue, 2 green, 3 yellow, 4 red; other values undefined.
     */
    @Expose
    private int severity;

    public int getSeverity() {
        return severity;
    }
}
