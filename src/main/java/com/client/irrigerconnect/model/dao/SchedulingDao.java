/*
 * Realm write helpers for schedulings. Each method opens its own transaction on the given Realm.
 */
package com.client.irrigerconnect.model.dao;

import com.client.irrigerconnect.model.data.InMemorySchedulingData;
import com.client.irrigerconnect.model.data.Scheduling;
import com.client.irrigerconnect.model.data.SchedulingData;

import io.realm.Realm;

public class SchedulingDao {

    public void insertOrUpdate(Scheduling scheduling, Realm realm) {
        realm.executeTransaction(r -> r.insertOrUpdate(scheduling));
    }

    /**
     * Writes the edited values into the stored day.
     */
    public void copyData(InMemorySchedulingData data, SchedulingData schedulingData, Realm realm) {
        // A managed day can only be changed inside a transaction, so the values are copied within
        // one.
        realm.executeTransaction(r -> schedulingData.copyValuesFrom(data));
    }
}
