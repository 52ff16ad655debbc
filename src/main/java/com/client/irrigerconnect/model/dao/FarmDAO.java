package com.client.irrigerconnect.model.dao;

import com.client.irrigerconnect.model.data.Farm;
import com.client.irrigerconnect.model.data.Scheduling;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;

public class FarmDAO {

    private FarmDAO() {
    }

    public static Farm getFarm(Realm realm, long farmId) {
        return realm.where(Farm.class).equalTo("farmId", farmId).findFirst();
    }

    public static void updateFarm(Realm realm, Farm farm) {
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(farm));
    }

    /**
     * Links the stored scheduling to the farm; a null farm is left alone.
     */
    public static void addScheduling(Realm realm, Farm farm, Scheduling scheduling) {
        if (farm == null) {
            return;
        }
        realm.executeTransaction(r -> addOnce(r, farm.getSchedulings(), scheduling));
    }

    /**
     * Inside a transaction: stores the record by its primary key and links it to the list unless
     * it is there already, so a record received again is not listed twice.
     */
    public static <T extends RealmModel> void addOnce(Realm realm, RealmList<T> list, T record) {
        T stored = realm.copyToRealmOrUpdate(record);
        if (!list.contains(stored)) {
            list.add(stored);
        }
    }
}
