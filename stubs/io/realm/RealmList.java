// Stand-in for Realm 0.88's io.realm.RealmList: a plain list when standalone, the row's link list when managed.
package io.realm;

import io.realm.internal.LinkView;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * set is not overridden, so replacing an element throws UnsupportedOperationException from
 * AbstractList in both modes, while Realm's list replaces it.
 */
public class RealmList<E extends RealmObject> extends AbstractList<E> {
    private final Class<E> clazz;
    private final LinkView view;
    private final BaseRealm realm;
    private final List<E> nonManagedList;

    public RealmList() {
        this.clazz = null;
        this.view = null;
        this.realm = null;
        this.nonManagedList = new ArrayList<E>();
    }

    RealmList(Class<E> clazz, LinkView view, BaseRealm realm) {
        this.clazz = clazz;
        this.view = view;
        this.realm = realm;
        this.nonManagedList = null;
    }

    private boolean isManaged() {
        return view != null;
    }

    @Override
    public E get(int location) {
        if (!isManaged()) {
            return nonManagedList.get(location);
        }
        realm.checkIfValid();
        return realm.get(clazz, view.getTargetRowIndex(location));
    }

    @Override
    public int size() {
        if (!isManaged()) {
            return nonManagedList.size();
        }
        realm.checkIfValid();
        return (int) view.size();
    }

    /** A managed list copies a standalone object into the Realm first. */
    @Override
    public void add(int location, E object) {
        if (object == null) {
            throw new IllegalArgumentException("RealmList does not accept null values");
        }
        if (!isManaged()) {
            nonManagedList.add(location, object);
            return;
        }
        realm.checkIfValid();
        if (object.row == null) {
            Realm r = (Realm) realm;
            object = r.getTable(Realm.modelClass(object)).hasPrimaryKey() ? r.copyToRealmOrUpdate(object) : r.copyToRealm(object);
        } else if (object.realm != realm) {
            throw new IllegalArgumentException("Cannot add an object from another Realm");
        }
        view.insert(location, object.row.getIndex());
    }

    @Override
    public E remove(int location) {
        if (!isManaged()) {
            return nonManagedList.remove(location);
        }
        E removed = get(location);
        view.remove(location);
        return removed;
    }

    @Override
    public void clear() {
        if (!isManaged()) {
            nonManagedList.clear();
            return;
        }
        realm.checkIfValid();
        view.clear();
    }
}
