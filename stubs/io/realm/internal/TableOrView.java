// Stand-in for Realm 0.88's io.realm.internal.TableOrView: the "no row found" index.
package io.realm.internal;

public interface TableOrView {
    long NO_MATCH = -1;
}
