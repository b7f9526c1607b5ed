// Stand-in for Realm 0.88's io.realm.internal.LinkView: the rows held by one list field of one row.
package io.realm.internal;

import java.util.List;

/**
 * Links sit in a Java list locked on the table's group, not Realm's native storage; writes bump
 * its changes count.
 */
public class LinkView {
    private final Table target;
    private final List<Row> links;

    LinkView(Table target, List<Row> links) {
        this.target = target;
        this.links = links;
    }

    public long size() {
        synchronized (target.group) {
            return links.size();
        }
    }

    public long getTargetRowIndex(long pos) {
        synchronized (target.group) {
            return links.get((int) pos).index;
        }
    }

    public void add(long rowIndex) {
        insert(size(), rowIndex);
    }

    public void insert(long pos, long rowIndex) {
        synchronized (target.group) {
            target.group.checkWrite();
            links.add((int) pos, target.getUncheckedRow(rowIndex));
            target.group.changes++;
        }
    }

    public void remove(long pos) {
        synchronized (target.group) {
            target.group.checkWrite();
            links.remove((int) pos);
            target.group.changes++;
        }
    }

    public void clear() {
        synchronized (target.group) {
            target.group.checkWrite();
            links.clear();
            target.group.changes++;
        }
    }
}
