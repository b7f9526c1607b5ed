// Stand-in for Realm 0.88's io.realm.RealmObject: base of the models; a managed object is a proxy on a row.
package io.realm;

import io.realm.internal.Row;

import rx.Observable;

public abstract class RealmObject {
    protected Row row;
    protected BaseRealm realm;

    public void removeFromRealm() {
        if (row == null || realm == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        realm.checkIfValid();
        if (!row.isAttached()) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        }
        row.getTable().remove(row.getIndex());
    }

    public final boolean isValid() {
        return row != null && row.isAttached() && !realm.isClosed();
    }

    public final boolean isLoaded() {
        return true;
    }

    /** Emits this object on subscribe and after each commit; never completes. Raw, so callers pick the model type. */
    @SuppressWarnings("rawtypes")
    public Observable asObservable() {
        return BaseRealm.observe(realm, this);
    }
}
