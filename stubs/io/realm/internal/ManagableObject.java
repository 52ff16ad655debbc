// Stands in for the Realm Java runtime (io.realm.internal.ManagableObject), which RealmObject
// implements.
package io.realm.internal;

public interface ManagableObject {
    boolean isManaged();

    boolean isValid();
}
