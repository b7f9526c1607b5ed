// Stand-in for Realm 0.88's io.realm.RealmQuery: the conditions the app queries with, over one table.
package io.realm;

import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private interface Condition {
        boolean matches(Object value);
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final Table table;
    private final List<Long> columns = new ArrayList<Long>();
    private final List<Condition> conditions = new ArrayList<Condition>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.table = realm.getTable(clazz);
    }

    private RealmQuery<E> add(String fieldName, Condition condition) {
        // Only the field name is looked up: a dotted path through a link is reported missing, and
        // a condition of the wrong type never matches; Realm follows links and throws on a type
        // mismatch.
        long column = table.getColumnIndex(fieldName);
        if (column == Table.NO_MATCH) {
            throw new IllegalArgumentException(String.format("Field '%s' does not exist.", fieldName));
        }
        columns.add(column);
        conditions.add(condition);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, final String value) {
        return add(fieldName, new Condition() {
            @Override
            public boolean matches(Object cell) {
                return value == null ? cell == null : value.equals(cell);
            }
        });
    }

    public RealmQuery<E> equalTo(String fieldName, final Boolean value) {
        return add(fieldName, new Condition() {
            @Override
            public boolean matches(Object cell) {
                return value == null ? cell == null : value.equals(cell);
            }
        });
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return add(fieldName, new Condition() {
            @Override
            public boolean matches(Object cell) {
                return cell != null;
            }
        });
    }

    public RealmQuery<E> endsWith(String fieldName, final String value) {
        return add(fieldName, new Condition() {
            @Override
            public boolean matches(Object cell) {
                return cell != null && ((String) cell).endsWith(value);
            }
        });
    }

    /** The rows that match now, in table order. */
    List<Row> rows() {
        realm.checkIfValid();
        List<Row> rows = new ArrayList<Row>();
        synchronized (realm.transaction) {
            for (long i = 0; i < table.size(); i++) {
                Row row = table.getUncheckedRow(i);
                boolean match = true;
                for (int c = 0; c < conditions.size() && match; c++) {
                    match = conditions.get(c).matches(row.get(columns.get(c)));
                }
                if (match) {
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<E>(realm, clazz, this);
    }

    /** Runs at once: the results are loaded when returned. */
    public RealmResults<E> findAllAsync() {
        // Realm would return at once with isLoaded() false and fill the results later on a
        // background thread.
        return findAll();
    }

    /** The first match, or null when none. */
    public E findFirst() {
        List<Row> rows = rows();
        return rows.isEmpty() ? null : realm.get(clazz, rows.get(0));
    }

    public long count() {
        return rows().size();
    }
}
