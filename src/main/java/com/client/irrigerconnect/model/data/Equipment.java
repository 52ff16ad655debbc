/*
 * Realm record holding only its equipmentId primary key, linked from a Field.
 */
package com.client.irrigerconnect.model.data;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Equipment extends RealmObject {

    @PrimaryKey
    @Expose
    private long equipmentId;
}
