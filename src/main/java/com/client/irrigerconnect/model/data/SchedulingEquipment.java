/*
 * Realm record of one piece of equipment within a Scheduling, grouping the SchedulingField entries
 * under it. toString returns the name, so instances can be shown directly in adapter views.
 */
package com.client.irrigerconnect.model.data;

import com.google.gson.annotations.Expose;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SchedulingEquipment extends RealmObject {

    @PrimaryKey
    private String id;

    @Expose
    private long equipmentId;

    @Expose
    private String name;

    /**
     * Equipment type code (EquipmentNameHelper gives its name).
     */
    @Expose
    private Integer idType;

    /**
     * Starts empty so getFields never returns null on a new object.
     */
    @Expose
    private RealmList<SchedulingField> fields = new RealmList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getEquipmentId() {
        return equipmentId;
    }

    public String getName() {
        return name;
    }

    /**
     * Boxed: null when the JSON carried no type.
     */
    public Integer getIdType() {
        return idType;
    }

    public RealmList<SchedulingField> getFields() {
        return fields;
    }

    /**
     * Returns the name as it is, which is null if the JSON had none.
     */
    @Override
    public String toString() {
        return name;
    }
}
