// Stand-in for Realm 0.88's io.realm.RealmConfiguration: name, schema version, migration and module of a store.
package io.realm;

import android.content.Context;

import io.realm.exceptions.RealmException;
import io.realm.internal.RealmProxyMediator;

import java.io.File;
import java.lang.reflect.Constructor;

public class RealmConfiguration {
    private final String path;
    private final long schemaVersion;
    private final RealmMigration migration;
    private final RealmProxyMediator mediator;

    private RealmConfiguration(Builder builder) {
        this.path = new File(builder.folder, builder.fileName).getAbsolutePath();
        this.schemaVersion = builder.schemaVersion;
        this.migration = builder.migration;
        this.mediator = mediatorOf(builder.module);
    }

    /** Each module has a generated mediator named io.realm.<ModuleName>Mediator. */
    private static RealmProxyMediator mediatorOf(Object module) {
        String name = "io.realm." + (module == null ? "DefaultRealmModule" : module.getClass().getSimpleName()) + "Mediator";
        try {
            Constructor<?> constructor = Class.forName(name).getDeclaredConstructor();
            constructor.setAccessible(true);
            return (RealmProxyMediator) constructor.newInstance();
        } catch (Exception e) {
            throw new RealmException("Could not find " + name, e);
        }
    }

    public String getPath() {
        return path;
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public RealmMigration getMigration() {
        return migration;
    }

    RealmProxyMediator getSchemaMediator() {
        return mediator;
    }

    public static class Builder {
        private final File folder;
        private String fileName = "default.realm";
        private long schemaVersion;
        private RealmMigration migration;
        private Object module;

        /**
         * A null context fails here with NullPointerException; Realm throws
         * IllegalArgumentException.
         */
        public Builder(Context context) {
            this.folder = context.getFilesDir();
        }

        /**
         * A null or empty name is accepted here, whereas Realm throws IllegalArgumentException.
         */
        public Builder name(String filename) {
            this.fileName = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        /**
         * Takes one module of any class and never checks for the RealmModule annotation that Realm
         * requires.
         */
        public Builder setModules(Object module) {
            this.module = module;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
