// Stand-in for Realm 0.88's io.realm.RealmChangeListener: called after each commit.
package io.realm;

public interface RealmChangeListener {
    void onChange();
}
