// Stands in for the Realm Java runtime (io.realm.RealmConfiguration): names the store. Stores
// live in memory, keyed by the files directory given to Realm.init and the name, so there is no
// schema on disk to version or migrate.
package io.realm;

import java.io.File;

public class RealmConfiguration {

    private final File directory;
    private final String name;

    private RealmConfiguration(File directory, String name) {
        this.directory = directory;
        this.name = name;
    }

    String path() {
        return new File(directory, name).getPath();
    }

    public static class Builder {
        private final File directory = Realm.filesDir();
        private String name = "default.realm";

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(directory, name);
        }
    }
}
