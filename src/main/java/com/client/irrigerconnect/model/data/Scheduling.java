/*
 * Root of a Realm tree, with Scheduling holding SchedulingEquipment, which holds SchedulingField,
 * which holds SchedulingData. Only the date and the equipment list carry @Expose.
 */
package com.client.irrigerconnect.model.data;

import com.google.gson.annotations.Expose;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * Irrigation schedule of a farm made on one date. Ids are set by IdGenerator.
 */
public class Scheduling extends RealmObject {

    @PrimaryKey
    private String id;

    @Expose
    private Date date;

    /**
     * Starts as an empty list, so getEquipments never returns null on a new object.
     */
    @Expose
    private RealmList<SchedulingEquipment> equipments = new RealmList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getDate() {
        return date;
    }

    public RealmList<SchedulingEquipment> getEquipments() {
        return equipments;
    }
}
