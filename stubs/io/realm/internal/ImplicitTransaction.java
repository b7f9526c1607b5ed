// Stand-in for Realm 0.88's io.realm.internal.ImplicitTransaction: one in-memory store (its tables, schema version and write lock).
package io.realm.internal;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Tables live only in memory, and path is only handed back by getPath. The write lock holds back
 * other threads of this process only. In Realm, the data and the write lock are kept in the file
 * at that path.
 */
public class ImplicitTransaction {
    private final String path;
    private Map<String, Table> tables = new LinkedHashMap<String, Table>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private Thread writer;
    private Runnable rollback;
    public long version = -1;
    long changes;

    public ImplicitTransaction(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public synchronized boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    /** Returns the table of that name, creating an empty one if there is none. */
    public synchronized Table getTable(String name) {
        Table table = tables.get(name);
        if (table == null) {
            table = new Table(this, name);
            tables.put(name, table);
        }
        return table;
    }

    public synchronized void removeTable(String name) {
        Table table = tables.remove(name);
        if (table != null) {
            table.clear();
        }
        changes++;
    }

    public synchronized Iterable<Table> tables() {
        return tables.values();
    }

    /** Counts every change, so live results know when to run their query again. */
    public synchronized long getChanges() {
        return changes;
    }

    public void beginWrite() {
        if (isInWrite()) {
            throw new IllegalStateException("Nested transactions are not allowed. Use commitTransaction() after each beginTransaction().");
        }
        writeLock.lock();
        synchronized (this) {
            writer = Thread.currentThread();
            final Map<String, Table> saved = new LinkedHashMap<String, Table>(tables);
            final Map<Table, Runnable> states = new LinkedHashMap<Table, Runnable>();
            for (Table table : saved.values()) {
                states.put(table, table.snapshot());
            }
            rollback = new Runnable() {
                @Override
                public void run() {
                    for (Table table : tables.values()) {
                        table.detachRows();
                    }
                    tables = saved;
                    for (Runnable state : states.values()) {
                        state.run();
                    }
                }
            };
        }
    }

    public void commitWrite() {
        endWrite(false);
    }

    public void cancelWrite() {
        endWrite(true);
    }

    private void endWrite(boolean cancel) {
        checkWrite();
        synchronized (this) {
            if (cancel) {
                rollback.run();
            }
            rollback = null;
            writer = null;
            changes++;
        }
        writeLock.unlock();
    }

    public synchronized boolean isInWrite() {
        return writer == Thread.currentThread();
    }

    synchronized void checkWrite() {
        if (writer != Thread.currentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }
}
