// Stands in for the Realm Java runtime (io.realm.RealmModel): marker of the stored classes.
package io.realm;

public interface RealmModel {
}
