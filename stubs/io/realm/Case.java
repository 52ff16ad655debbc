// Stands in for the Realm Java runtime (io.realm.Case): string comparison mode of RealmQuery.
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}
