// Stand-in for Realm 0.88's io.realm.internal.Row/UncheckedRow: one row of a Table, read and written by column index.
package io.realm.internal;

import java.util.Date;
import java.util.List;

public class Row {
    private final Table table;
    List<Object> cells;
    long index;
    boolean attached = true;

    Row(Table table, List<Object> cells) {
        this.table = table;
        this.cells = cells;
    }

    public Table getTable() {
        return table;
    }

    public long getIndex() {
        synchronized (table.group) {
            return index;
        }
    }

    public boolean isAttached() {
        synchronized (table.group) {
            return attached;
        }
    }

    /** The value of a cell; for a link the linked Row, for a list the List of Rows. */
    public Object get(long columnIndex) {
        synchronized (table.group) {
            if (!attached) {
                throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
            }
            return cells.get((int) columnIndex);
        }
    }

    private void set(long columnIndex, Object value) {
        synchronized (table.group) {
            table.group.checkWrite();
            get(columnIndex);
            Table.Column column = table.columns.get((int) columnIndex);
            if (value == null && !column.nullable) {
                throw new IllegalArgumentException("Trying to set non-nullable field " + column.name + " to null.");
            }
            if (columnIndex == table.getPrimaryKey()) {
                table.checkUnique(this, columnIndex, value);
            }
            cells.set((int) columnIndex, value);
            table.group.changes++;
        }
    }

    public boolean isNull(long columnIndex) {
        return get(columnIndex) == null;
    }

    public String getString(long columnIndex) {
        return (String) get(columnIndex);
    }

    public long getLong(long columnIndex) {
        return (Long) get(columnIndex);
    }

    public boolean getBoolean(long columnIndex) {
        return (Boolean) get(columnIndex);
    }

    public float getFloat(long columnIndex) {
        return (Float) get(columnIndex);
    }

    public Date getDate(long columnIndex) {
        return new Date(((Date) get(columnIndex)).getTime());
    }

    public void setString(long columnIndex, String value) {
        set(columnIndex, value);
    }

    public void setLong(long columnIndex, long value) {
        set(columnIndex, value);
    }

    public void setBoolean(long columnIndex, boolean value) {
        set(columnIndex, value);
    }

    public void setFloat(long columnIndex, float value) {
        set(columnIndex, value);
    }

    /**
     * A null date reaches date.getTime() and throws NullPointerException. Realm's row rejects a
     * null Date with IllegalArgumentException.
     */
    public void setDate(long columnIndex, Date date) {
        set(columnIndex, new Date(date.getTime()));
    }

    public void setNull(long columnIndex) {
        set(columnIndex, null);
    }

    public boolean isNullLink(long columnIndex) {
        return get(columnIndex) == null;
    }

    public long getLink(long columnIndex) {
        return ((Row) get(columnIndex)).getIndex();
    }

    public void setLink(long columnIndex, long value) {
        set(columnIndex, table.getLinkTarget(columnIndex).getUncheckedRow(value));
    }

    public void nullifyLink(long columnIndex) {
        set(columnIndex, null);
    }

    @SuppressWarnings("unchecked")
    public LinkView getLinkList(long columnIndex) {
        return new LinkView(table.getLinkTarget(columnIndex), (List<Row>) get(columnIndex));
    }
}
