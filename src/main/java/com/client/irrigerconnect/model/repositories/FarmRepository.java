/*
 * Streams one farm from the local Realm by id, re-emitting whenever Realm reports a change to it.
 */
package com.client.irrigerconnect.model.repositories;

import com.client.irrigerconnect.model.data.Farm;
import com.client.irrigerconnect.network.api.ClientApi;

import io.reactivex.Flowable;
import io.realm.Realm;
import io.realm.RealmQuery;

import javax.inject.Inject;

public class FarmRepository extends BaseRepository{

    private final Realm realm;
    private final ClientApi clientApi;

    @Inject
    public FarmRepository(Realm realm, ClientApi clientApi) {
        this.realm = realm;
        this.clientApi = clientApi;
    }

    /**
     * The filter drops the unloaded placeholder from findFirstAsync. An unknown id yields no items
     * and no error.
     */
    public Flowable<Farm> getFarmById(long farmId){
        RealmQuery<Farm> farmQuery = realm.where(Farm.class);
        farmQuery.equalTo("farmId", farmId);
        return farmQuery.findFirstAsync()
                .<Farm>asFlowable()
                .filter(farm -> farm.isLoaded() && farm.isValid());
    }
}
