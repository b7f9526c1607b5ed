// Stand-in for Realm 0.88's io.realm.internal.Table: an in-memory table of typed columns and rows.
package io.realm.internal;

import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Table implements TableOrView {
    private static final long NO_PRIMARY_KEY = -2;

    static final class Column {
        String name;
        RealmFieldType type;
        boolean nullable;
        boolean indexed;
        Table target;

        Column copy() {
            Column c = new Column();
            c.name = name; c.type = type; c.nullable = nullable; c.indexed = indexed; c.target = target;
            return c;
        }
    }

    final ImplicitTransaction group;
    private final String name;
    List<Column> columns = new ArrayList<Column>();
    List<Row> rows = new ArrayList<Row>();
    private long primaryKey = NO_PRIMARY_KEY;

    Table(ImplicitTransaction group, String name) {
        this.group = group;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long addColumn(RealmFieldType type, String name, boolean isNullable) {
        return addColumn(type, name, isNullable, null);
    }

    public long addColumnLink(RealmFieldType type, String name, Table target) {
        return addColumn(type, name, true, target);
    }

    /**
     * Column changes do not call group.checkWrite(), and neither do removeColumn, setPrimaryKey
     * and addSearchIndex, so this stub allows them outside a write. Realm throws when the schema
     * of a read-only table is changed outside a write transaction.
     */
    private long addColumn(RealmFieldType type, String name, boolean isNullable, Table target) {
        synchronized (group) {
            if (getColumnIndex(name) != NO_MATCH) {
                throw new IllegalArgumentException("Field already exists in '" + this.name + "': " + name);
            }
            Column column = new Column();
            column.name = name; column.type = type; column.nullable = isNullable; column.target = target;
            columns.add(column);
            for (Row row : rows) {
                row.cells.add(defaultValue(column));
            }
            group.changes++;
            return columns.size() - 1;
        }
    }

    public void removeColumn(long columnIndex) {
        synchronized (group) {
            columns.remove((int) columnIndex);
            for (Row row : rows) {
                row.cells.remove((int) columnIndex);
            }
            if (primaryKey == columnIndex) {
                primaryKey = NO_PRIMARY_KEY;
            } else if (primaryKey > columnIndex) {
                primaryKey--;
            }
            group.changes++;
        }
    }

    static Object defaultValue(Column column) {
        if (column.type == RealmFieldType.LIST) return new ArrayList<Row>();
        if (column.nullable) return null;
        switch (column.type) {
            case INTEGER: return 0L;
            case BOOLEAN: return false;
            case STRING: return "";
            case FLOAT: return 0f;
            case DATE: return new Date(0);
            default: return null;
        }
    }

    /** "" removes the primary key. */
    public void setPrimaryKey(String columnName) {
        synchronized (group) {
            if (columnName == null || columnName.isEmpty()) {
                primaryKey = NO_PRIMARY_KEY;
                return;
            }
            long column = getColumnIndex(columnName);
            if (column == NO_MATCH) {
                throw new IllegalArgumentException("Field " + columnName + " does not exist.");
            }
            for (Row row : rows) {
                if (findFirst(column, row.cells.get((int) column)) != row.index) {
                    throw new RealmException("Field \"" + columnName + "\" cannot be a primary key, it already contains duplicate values: " + row.cells.get((int) column));
                }
            }
            primaryKey = column;
        }
    }

    public long getPrimaryKey() {
        synchronized (group) {
            return primaryKey;
        }
    }

    public boolean hasPrimaryKey() {
        return getPrimaryKey() >= 0;
    }

    /**
     * Only a flag is set here, and findFirst still scans every row. Realm builds a real search
     * index that its lookups then use.
     */
    public void addSearchIndex(long columnIndex) {
        synchronized (group) {
            columns.get((int) columnIndex).indexed = true;
        }
    }

    public boolean hasSearchIndex(long columnIndex) {
        synchronized (group) {
            return columns.get((int) columnIndex).indexed;
        }
    }

    public long getColumnIndex(String columnName) {
        synchronized (group) {
            for (int i = 0; i < columns.size(); i++) {
                if (columns.get(i).name.equals(columnName)) return i;
            }
            return NO_MATCH;
        }
    }

    public long getColumnCount() {
        synchronized (group) {
            return columns.size();
        }
    }

    public String getColumnName(long columnIndex) {
        synchronized (group) {
            return columns.get((int) columnIndex).name;
        }
    }

    public RealmFieldType getColumnType(long columnIndex) {
        synchronized (group) {
            return columns.get((int) columnIndex).type;
        }
    }

    public boolean isColumnNullable(long columnIndex) {
        synchronized (group) {
            return columns.get((int) columnIndex).nullable;
        }
    }

    public Table getLinkTarget(long columnIndex) {
        synchronized (group) {
            return columns.get((int) columnIndex).target;
        }
    }

    /**
     * Compares identity, so two separate tables with the same columns give false. Realm compares
     * the column structure of the two tables.
     */
    public boolean hasSameSchema(Table table) {
        return this == table;
    }

    public long size() {
        synchronized (group) {
            return rows.size();
        }
    }

    public long findFirstString(long columnIndex, String value) {
        return findFirst(columnIndex, value);
    }

    public long findFirstLong(long columnIndex, long value) {
        return findFirst(columnIndex, value);
    }

    private long findFirst(long columnIndex, Object value) {
        synchronized (group) {
            for (Row row : rows) {
                Object cell = row.cells.get((int) columnIndex);
                if (cell == null ? value == null : cell.equals(value)) return row.index;
            }
            return NO_MATCH;
        }
    }

    public Row getUncheckedRow(long index) {
        synchronized (group) {
            return rows.get((int) index);
        }
    }

    /** Adds a row of default values. With a primary key, that default must not be taken yet. */
    public long addEmptyRow() {
        return addRow(false, null);
    }

    /**
     * Any Number becomes a long, and the value is never checked against the key column's type, so
     * a String key column can end up holding a Long. Realm rejects a key value whose type does not
     * match the key column.
     */
    public long addEmptyRowWithPrimaryKey(Object primaryKeyValue) {
        return addRow(true, primaryKeyValue instanceof Number ? ((Number) primaryKeyValue).longValue() : primaryKeyValue);
    }

    private long addRow(boolean withKey, Object key) {
        synchronized (group) {
            group.checkWrite();
            Row row = new Row(this, new ArrayList<Object>());
            for (Column column : columns) {
                row.cells.add(defaultValue(column));
            }
            if (primaryKey >= 0) {
                if (withKey) {
                    if (key == null && !columns.get((int) primaryKey).nullable) {
                        throw new IllegalArgumentException("Primary key value must not be null.");
                    }
                    row.cells.set((int) primaryKey, key);
                }
                checkUnique(null, primaryKey, row.cells.get((int) primaryKey));
            }
            row.index = rows.size();
            rows.add(row);
            group.changes++;
            return row.index;
        }
    }

    void checkUnique(Row self, long columnIndex, Object value) {
        long found = findFirst(columnIndex, value);
        if (found != NO_MATCH && (self == null || found != self.index)) {
            throw new RealmException("Value already exists: " + value);
        }
    }

    /** Deletes a row; links to it are cleared and it is taken out of every list that holds it. */
    public void remove(long rowIndex) {
        synchronized (group) {
            group.checkWrite();
            Row removed = rows.remove((int) rowIndex);
            removed.attached = false;
            for (int i = (int) rowIndex; i < rows.size(); i++) {
                rows.get(i).index = i;
            }
            for (Table table : group.tables()) {
                for (int c = 0; c < table.columns.size(); c++) {
                    if (table.columns.get(c).target != this) continue;
                    for (Row row : table.rows) {
                        Object cell = row.cells.get(c);
                        if (cell == removed) {
                            row.cells.set(c, null);
                        } else if (cell instanceof List) {
                            while (((List<?>) cell).remove(removed)) { }
                        }
                    }
                }
            }
            group.changes++;
        }
    }

    void clear() {
        while (size() > 0) {
            remove(size() - 1);
        }
    }

    void detachRows() {
        for (Row row : rows) {
            row.attached = false;
        }
    }

    /** Returns what puts this table back as it is now (used to cancel a transaction). */
    Runnable snapshot() {
        final List<Column> savedColumns = new ArrayList<Column>();
        for (Column column : columns) {
            savedColumns.add(column.copy());
        }
        final List<Row> savedRows = new ArrayList<Row>(rows);
        final List<List<Object>> savedCells = new ArrayList<List<Object>>();
        for (Row row : rows) {
            List<Object> cells = new ArrayList<Object>(row.cells);
            for (int i = 0; i < cells.size(); i++) {
                if (cells.get(i) instanceof List) cells.set(i, new ArrayList<Object>((List<?>) cells.get(i)));
            }
            savedCells.add(cells);
        }
        final long savedKey = primaryKey;
        return new Runnable() {
            @Override
            public void run() {
                columns = savedColumns;
                rows = savedRows;
                primaryKey = savedKey;
                for (int i = 0; i < rows.size(); i++) {
                    Row row = rows.get(i);
                    row.cells = savedCells.get(i);
                    row.index = i;
                    row.attached = true;
                }
            }
        };
    }
}
