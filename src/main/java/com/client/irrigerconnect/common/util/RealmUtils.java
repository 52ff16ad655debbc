/*
 * Each call opens the default Realm and closes it on leaving the try block; the returned copies
 * are unmanaged, so they stay usable after that close.
 */
package com.client.irrigerconnect.common.util;

import io.realm.Realm;
import io.realm.RealmModel;

import java.util.List;

/**
 * Detached copies of managed objects, through the calling thread's default Realm.
 */
public class RealmUtils {

    public static <E extends RealmModel> E copyFromRealm(E object) {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.copyFromRealm(object);
        }
    }

    public static <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.copyFromRealm(objects);
        }
    }
}
