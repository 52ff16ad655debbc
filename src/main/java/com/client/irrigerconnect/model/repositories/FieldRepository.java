/*
 * Streams fields from the local Realm: one field by id, or the fields held by a farm. Both run
 * async queries and pass results on only once they are loaded and valid.
 */
package com.client.irrigerconnect.model.repositories;

import com.client.irrigerconnect.model.data.Farm;
import com.client.irrigerconnect.model.data.Field;
import com.client.irrigerconnect.network.api.FieldApi;

import io.reactivex.Flowable;
import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.List;

import javax.inject.Inject;

public class FieldRepository extends BaseRepository{

    private final FieldApi fieldApi;
    private final Realm realm;

    @Inject
    public FieldRepository(Realm realm, FieldApi fieldApi) {
        this.realm = realm;
        this.fieldApi = fieldApi;
    }

    //Local
    public Flowable<Field> getFieldById(long fieldId){
        // An unknown field id never passes the filter, so nothing is emitted.
        RealmQuery<Field> fieldRealmQuery = realm.where(Field.class);
        fieldRealmQuery.equalTo("fieldId", fieldId);
        return fieldRealmQuery.findFirstAsync()
                .<Field>asFlowable()
                .filter(field -> field.isLoaded() && field.isValid());
    }

    //Local
    public Flowable<List<Field>> getFieldsByFarmId(long farmId){
        // Reads through the farm record rather than querying Field. An unknown farm id therefore
        // emits nothing, and each change to the farm emits its fields again.
        RealmQuery<Farm> farmQuery = realm.where(Farm.class);
        farmQuery.equalTo("farmId", farmId);
        return farmQuery.findFirstAsync()
                .<Farm>asFlowable()
                .filter(farm -> farm.isLoaded() && farm.isValid())
                .map(Farm::getFields);
    }
}
