/*
 * Backs the ConvMember model with a Realm table that has one column, mem_id, a non-nullable,
 * indexed String primary key. initTable creates that table and validateTable checks an existing
 * one, returning the column index info that each proxy reads through. Every accessor works on the
 * inherited realm and row fields and checks the realm first. Objects enter the table from a
 * JSONObject, a streaming JsonReader, or an unmanaged ConvMember through copyOrUpdate, which
 * reuses the row whose mem_id matches or inserts a new one. createDetachedCopy goes the other way,
 * and equality and hashing use realm path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.garrevik.juhuiwan.app.database.modules.chat.ConvMember;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.TableOrView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConvMemberRealmProxy extends ConvMember
    implements RealmObjectProxy, ConvMemberRealmProxyInterface {

    /**
     * Resolves the index of mem_id in a given table once, so accessors reach the column by index
     * rather than by name; the map registered with setIndicesMap has a single entry.
     */
    static final class ConvMemberColumnInfo extends ColumnInfo {

        public final long mem_idIndex;

        ConvMemberColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(1);
            // The index is found by name, so the column's position in the file does not matter.
            this.mem_idIndex = getValidColumnIndex(path, table, "ConvMember", "mem_id");
            indicesMap.put("mem_id", mem_idIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Set in the constructor from realm.schema.getColumnInfo, as the static creators below show,
     * and read by both accessors.
     */
    private final ConvMemberColumnInfo columnInfo;

    /**
     * Field names in column order, wrapped unmodifiable so callers of getFieldNames get a
     * read-only view.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("mem_id");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The argument must really be a ConvMemberColumnInfo or the cast throws ClassCastException;
     * realm and row are assigned by the creating code afterwards, as in
     * createOrUpdateUsingJsonObject.
     */
    ConvMemberRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (ConvMemberColumnInfo) columnInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$mem_id() {
        // The realm is checked before the row is read, so access through a realm that is no longer
        // valid fails here rather than in the row.
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.mem_idIndex);
    }

    @Override
    public void realmSet$mem_id(String value) {
        realm.checkIfValid();
        // The column was created non-nullable, so null is rejected here before it reaches the
        // table.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field mem_id to null.");
        }
        row.setString(columnInfo.mem_idIndex, value);
    }

    @SuppressWarnings("cast")
    public static Table initTable(ImplicitTransaction transaction) {
        // Columns are added only when the table is absent; an existing table is returned as is,
        // and its shape is checked separately by validateTable.
        if (!transaction.hasTable("class_ConvMember")) {
            Table table = transaction.getTable("class_ConvMember");
            // false marks the column non-nullable, which validateTable later insists on.
            table.addColumn(RealmFieldType.STRING, "mem_id", false);
            // Both the search index and the primary key are required; validateTable rejects a
            // table that lacks either.
            table.addSearchIndex(table.getColumnIndex("mem_id"));
            table.setPrimaryKey("mem_id");
            return table;
        }
        return transaction.getTable("class_ConvMember");
    }

    /**
     * Compares an existing table with the expected shape and throws RealmMigrationNeededException
     * at the first mismatch: missing table, a column count other than one, missing or non-String
     * mem_id, nullable mem_id, mem_id not the primary key, or no search index on it.
     */
    public static ConvMemberColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_ConvMember")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The ConvMember class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_ConvMember");
        // A table with an extra column fails here before any name is checked, e.g. mem_id plus one
        // more reports expected 1 but was 2.
        if (table.getColumnCount() != 1) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 1 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Maps each column name to its type; with the count already fixed at one, this reads the
        // single column.
        for (long i = 0; i < 1; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        final ConvMemberColumnInfo columnInfo = new ConvMemberColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("mem_id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mem_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mem_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'mem_id' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.mem_idIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mem_id' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'mem_id' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Compares the primary key's column index with the index of mem_id looked up by name.
        if (table.getPrimaryKey() != table.getColumnIndex("mem_id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'mem_id' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("mem_id"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'mem_id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }

        return columnInfo;
    }

    public static String getTableName() {
        return "class_ConvMember";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true, looks up the row whose mem_id equals the JSON value and binds a new proxy
     * to it. Otherwise, or when no row matches, it creates an object, passing the JSON mem_id as
     * the primary key when the key is present. For example, {"mem_id":"a"} with update true and
     * row "a" stored returns a proxy on that row without inserting one.
     */
    @SuppressWarnings("cast")
    public static ConvMember createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        ConvMember obj = null;
        if (update) {
            Table table = realm.getTable(ConvMember.class);
            long pkColumnIndex = table.getPrimaryKey();
            // Stays NO_MATCH when mem_id is absent or null, which falls through to creating a new
            // object.
            long rowIndex = TableOrView.NO_MATCH;
            if (!json.isNull("mem_id")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("mem_id"));
            }
            if (rowIndex != TableOrView.NO_MATCH) {
                final ConvMemberRealmProxy objProxy = new ConvMemberRealmProxy(realm.schema.getColumnInfo(ConvMember.class));
                objProxy.realm = realm;
                objProxy.row = table.getUncheckedRow(rowIndex);
                obj = objProxy;
            }
        }
        if (obj == null) {
            if (json.has("mem_id")) {
                if (json.isNull("mem_id")) {
                    obj = (ConvMemberRealmProxy) realm.createObject(ConvMember.class, null);
                } else {
                    obj = (ConvMemberRealmProxy) realm.createObject(ConvMember.class, json.getString("mem_id"));
                }
            } else {
                // No mem_id key in the JSON, so the object is created without a primary key value.
                obj = (ConvMemberRealmProxy) realm.createObject(ConvMember.class);
            }
        }
        // Runs for a found row and a new object alike, writing the JSON value of mem_id whenever
        // the key is present.
        if (json.has("mem_id")) {
            if (json.isNull("mem_id")) {
                ((ConvMemberRealmProxyInterface) obj).realmSet$mem_id(null);
            } else {
                ((ConvMemberRealmProxyInterface) obj).realmSet$mem_id((String) json.getString("mem_id"));
            }
        }
        return obj;
    }

    /**
     * Creates the object before reading any field, then sets mem_id from the stream; any other
     * name is skipped together with its value, nested values included.
     */
    @SuppressWarnings("cast")
    public static ConvMember createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        ConvMember obj = realm.createObject(ConvMember.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("mem_id")) {
                // A JSON null must be consumed with skipValue, or the next nextName call would
                // meet the null token.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ConvMemberRealmProxyInterface) obj).realmSet$mem_id(null);
                } else {
                    ((ConvMemberRealmProxyInterface) obj).realmSet$mem_id((String) reader.nextString());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * An object already managed by a realm at the same path is returned unchanged. Otherwise, with
     * update true, the row with the same mem_id is looked up: if found, the source is cached
     * against the bound proxy and passed to update; if not, it falls back to copy, which inserts a
     * new row.
     */
    public static ConvMember copyOrUpdate(Realm realm, ConvMember object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        ConvMember realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(ConvMember.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = TableOrView.NO_MATCH;
            Object value = ((ConvMemberRealmProxyInterface) object).realmGet$mem_id();
            // A key lookup needs a value, so update mode requires mem_id to be set on the source.
            if (value == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            rowIndex = table.findFirstString(pkColumnIndex, ((ConvMemberRealmProxyInterface) object).realmGet$mem_id());
            if (rowIndex != TableOrView.NO_MATCH) {
                final ConvMemberRealmProxy objProxy = new ConvMemberRealmProxy(realm.schema.getColumnInfo(ConvMember.class));
                objProxy.realm = realm;
                objProxy.row = table.getUncheckedRow(rowIndex);
                realmObject = objProxy;
                // Records source-to-managed pairs so a source met again during the same copy maps
                // to this proxy.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Inserts a row keyed by the source's mem_id and caches it before copying fields; mem_id is
     * the only field, so the setter writes the value the row was created with.
     */
    public static ConvMember copy(Realm realm, ConvMember newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        ConvMember realmObject = realm.createObject(ConvMember.class, ((ConvMemberRealmProxyInterface) newObject).realmGet$mem_id());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((ConvMemberRealmProxyInterface) realmObject).realmSet$mem_id(((ConvMemberRealmProxyInterface) newObject).realmGet$mem_id());
        return realmObject;
    }

    /**
     * Builds an unmanaged ConvMember holding the row's values, or returns null past maxDepth or
     * for null input. The cache keeps each copy with the shallowest depth it was reached at: met
     * again at the same or a deeper level it is returned as is, met shallower it is refilled and
     * minDepth lowered. E.g. cached at depth 2 and met at depth 1, the copy is refilled and
     * minDepth becomes 1.
     */
    public static ConvMember createDetachedCopy(ConvMember realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        ConvMember standaloneObject;
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (ConvMember) cachedObject.object;
            }
            standaloneObject = (ConvMember) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            standaloneObject = new ConvMember();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        ((ConvMemberRealmProxyInterface) standaloneObject).realmSet$mem_id(((ConvMemberRealmProxyInterface) realmObject).realmGet$mem_id());
        return standaloneObject;
    }

    /**
     * Nothing to copy: the row was found by mem_id, the only field, so the managed object is
     * returned unchanged.
     */
    static ConvMember update(Realm realm, ConvMember realmObject, ConvMember newObject, Map<RealmObject, RealmObjectProxy> cache) {
        return realmObject;
    }

    @Override
    public String toString() {
        // Fields of an invalid object can't be read, so a fixed text is returned before any
        // accessor runs.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ConvMember = [");
        stringBuilder.append("{mem_id:");
        stringBuilder.append(realmGet$mem_id());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Mixes realm path, table name and row index with a multiply-by-31 hash; equals compares the
     * same three values, so equal proxies hash alike. The long index is folded by XOR of its high
     * and low halves.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass must match exactly, so an unmanaged ConvMember never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        ConvMemberRealmProxy aConvMember = (ConvMemberRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aConvMember.realm.getPath();
        // Null-safe comparison: two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aConvMember.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With realm and table the same, identity comes down to the row index.
        if (row.getIndex() != aConvMember.row.getIndex()) return false;

        return true;
    }

}
