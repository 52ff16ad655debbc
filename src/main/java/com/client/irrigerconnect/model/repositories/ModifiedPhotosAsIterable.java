/*
 * Singleton RxJava mapping step that passes a RealmResults to
 * VisitReportRepository.modifiedPhotosAsIterable and emits the identical instance, whatever the
 * call produces.
 */
package com.client.irrigerconnect.model.repositories;

import io.reactivex.functions.Function;
import io.realm.RealmResults;

public final class ModifiedPhotosAsIterable implements Function {
    public static final ModifiedPhotosAsIterable INSTANCE = new ModifiedPhotosAsIterable();

    private ModifiedPhotosAsIterable() {
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        // An input that is not a RealmResults fails here with ClassCastException.
        RealmResults realmResults = (RealmResults) obj;
        VisitReportRepository.modifiedPhotosAsIterable(realmResults);
        return realmResults;
    }
}
