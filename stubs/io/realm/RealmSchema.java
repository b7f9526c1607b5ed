// Stand-in for Realm 0.88's io.realm.RealmSchema: the tables of a store, by model class or (dynamic) by class name.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Table;

import java.util.Map;

public class RealmSchema {
    private static final String TABLE_PREFIX = "class_";
    private final ImplicitTransaction transaction;
    private final RealmProxyMediator mediator;
    private final Map<Class<? extends RealmObject>, ColumnInfo> columnInfo;

    RealmSchema(ImplicitTransaction transaction, RealmProxyMediator mediator, Map<Class<? extends RealmObject>, ColumnInfo> columnInfo) {
        this.transaction = transaction;
        this.mediator = mediator;
        this.columnInfo = columnInfo;
    }

    ColumnInfo getColumnInfo(Class<? extends RealmObject> clazz) {
        ColumnInfo info = columnInfo.get(clazz);
        if (info == null) {
            throw new IllegalStateException("No validated schema information found for " + mediator.getTableName(clazz));
        }
        return info;
    }

    Table getTable(Class<? extends RealmObject> clazz) {
        return transaction.getTable(mediator.getTableName(clazz));
    }

    /** Returns null when the class is not in the store. */
    public RealmObjectSchema get(String className) {
        return transaction.hasTable(TABLE_PREFIX + className) ? new RealmObjectSchema(transaction.getTable(TABLE_PREFIX + className)) : null;
    }

    /**
     * No name check is made here, so null becomes "class_null" and "" becomes "class_". Realm's
     * RealmSchema rejects a null or empty class name with IllegalArgumentException.
     */
    public RealmObjectSchema create(String className) {
        if (transaction.hasTable(TABLE_PREFIX + className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        return new RealmObjectSchema(transaction.getTable(TABLE_PREFIX + className));
    }

    public void remove(String className) {
        if (!transaction.hasTable(TABLE_PREFIX + className)) {
            throw new IllegalArgumentException("Cannot remove class because it is not in this Realm: " + className);
        }
        transaction.removeTable(TABLE_PREFIX + className);
    }
}
