// Stand-in for Realm 0.88's io.realm.exceptions.RealmMigrationNeededException: stored schema differs from the models.
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {
    public RealmMigrationNeededException(String canonicalRealmPath, String detailMessage) {
        super(canonicalRealmPath + ": " + detailMessage);
    }
}
