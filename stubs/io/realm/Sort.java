// Stands in for the Realm Java runtime (io.realm.Sort): sort order of RealmQuery and RealmResults.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
