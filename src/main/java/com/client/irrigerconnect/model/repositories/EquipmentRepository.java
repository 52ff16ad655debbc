/*
 * Streams equipment from the local Realm, either one item by its id or all equipment reached
 * through a farm's fields. Each lookup runs an async query and re-emits when Realm reports a
 * change to the result. A filter holds back results that are not loaded yet or no longer valid.
 */
package com.client.irrigerconnect.model.repositories;

import com.client.irrigerconnect.model.data.Equipment;
import com.client.irrigerconnect.model.data.Farm;
import com.client.irrigerconnect.model.data.Field;
import com.client.irrigerconnect.network.api.ClientApi;

import io.reactivex.Flowable;
import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class EquipmentRepository extends BaseRepository {

    private final Realm realm;
    private final ClientApi api;

    @Inject
    EquipmentRepository(Realm realm, ClientApi api) {
        this.realm = realm;
        this.api = api;

    }

    /**
     * An id with no match stays invalid, so the stream emits nothing instead of failing.
     */
    public Flowable<Equipment> getEquipmentById(long equipmentId) {
        RealmQuery<Equipment> query = realm.where(Equipment.class);
        query.equalTo("equipmentId", equipmentId);
        return query.findFirstAsync()
                .<Equipment>asFlowable()
                .filter(equipment -> equipment.isLoaded() && equipment.isValid());
    }

    /**
     * As in the other lookups, a missing farm stays invalid, so nothing is emitted. The list has
     * one entry per field, in field order.
     */
    public Flowable<List<Equipment>> getEquipmentsByFarmId(long farmId) {
        RealmQuery<Farm> query = realm.where(Farm.class);
        query.equalTo("farmId", farmId);
        return query.findFirstAsync()
                .<Farm>asFlowable()
                .filter(farm -> farm.isLoaded() && farm.isValid())
                .map(Farm::getFields)
                .map(fields -> {
                    // A new list is built on each farm emission, and its entries are the Realm
                    // objects read from each field.
                    List<Equipment> equipments = new ArrayList<>();
                    for (Field field : fields) {
                        equipments.add(field.getEquipment());
                    }
                    return equipments;
                });
    }

}
