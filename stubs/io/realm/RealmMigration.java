// Stand-in for Realm 0.88's io.realm.RealmMigration: upgrades a stored schema to the configured version.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
