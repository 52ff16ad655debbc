package com.client.irrigerconnect.model.dao;

import com.client.irrigerconnect.model.data.Farm;
import com.client.irrigerconnect.model.data.Scheduling;

import io.realm.Realm;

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
        realm.executeTransaction(r -> {
            Scheduling stored = r.copyToRealmOrUpdate(scheduling);
            if (!farm.getSchedulings().contains(stored)) {
                farm.getSchedulings().add(stored);
            }
        });
    }
}
