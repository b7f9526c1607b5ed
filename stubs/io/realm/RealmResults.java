// Stand-in for Realm 0.88's io.realm.RealmResults: live query results, run again whenever the store has changed.
package io.realm;

import io.realm.internal.Row;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    final Realm realm;
    private final Class<E> clazz;
    private final RealmQuery<E> query;
    private List<Row> rows;
    private long seenChanges = -1;

    RealmResults(Realm realm, Class<E> clazz, RealmQuery<E> query) {
        this.realm = realm;
        this.clazz = clazz;
        this.query = query;
    }

    private List<Row> rows() {
        synchronized (realm.transaction) {
            long changes = realm.transaction.getChanges();
            if (changes != seenChanges) {
                rows = query.rows();
                seenChanges = changes;
            }
            return rows;
        }
    }

    @Override
    public E get(int location) {
        realm.checkIfValid();
        return realm.get(clazz, rows().get(location));
    }

    @Override
    public int size() {
        realm.checkIfValid();
        return rows().size();
    }

    /** Deletes every object of the results from the Realm (inside a transaction). */
    @Override
    public void clear() {
        realm.checkIfValid();
        for (Row row : new ArrayList<Row>(rows())) {
            row.getTable().remove(row.getIndex());
        }
    }

    public boolean isLoaded() {
        return true;
    }

    public void addChangeListener(RealmChangeListener listener) {
        realm.addListener(listener);
    }

    public void removeChangeListener(RealmChangeListener listener) {
        realm.removeListener(listener);
    }

    /** Emits these results on subscribe and after each commit; never completes. */
    public Observable<RealmResults<E>> asObservable() {
        return BaseRealm.observe(realm, this);
    }
}
