/*
 * Realm record of one field inside a SchedulingEquipment, holding that field's scheduled days.
 * toString returns the name for display in adapter views.
 */
package com.client.irrigerconnect.model.data;

import com.google.gson.annotations.Expose;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SchedulingField extends RealmObject {

    @PrimaryKey
    private String id;

    /**
     * Held as text, unlike the long fieldId of the other models, so a match against them needs a
     * conversion.
     */
    @Expose
    private String fieldId;

    @Expose
    private String name;

    /**
     * The scheduled days, oldest first.
     */
    @Expose
    private RealmList<SchedulingData> scheduling = new RealmList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFieldId() {
        return fieldId;
    }

    public String getName() {
        return name;
    }

    public RealmList<SchedulingData> getScheduling() {
        return scheduling;
    }

    /**
     * Returns the name, null if absent.
     */
    @Override
    public String toString() {
        return name;
    }
}
