/*
 * Binds a record with one string field, name, to a row of the class_MigrationModule table, where
 * name is the non-null, indexed primary key. initTable creates that table when it is missing, and
 * validateTable checks an existing one and returns the resolved column index in a ColumnInfo of
 * the kind the constructor takes. Getters and setters check the Realm before reading or writing
 * the bound row. The static create and copy methods bring JSON objects, JSON streams and
 * standalone objects into the Realm, either binding a proxy to the row found by name or creating a
 * new row, and recording source-to-managed pairs in the caller's cache map. createDetachedCopy
 * copies a managed row back out, and equals and hashCode identify a proxy by Realm path, table
 * name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.garrevik.juhuiwan.app.database.modules.users.MigrationModule;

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

public class MigrationModuleRealmProxy extends MigrationModule
    implements RealmObjectProxy, MigrationModuleRealmProxyInterface {

    /**
     * Holds the table position of the name column. The position is looked up by name, not assumed,
     * and is also stored in the indices map under the field name so that lookups by field name
     * agree with nameIndex.
     */
    static final class MigrationModuleColumnInfo extends ColumnInfo {

        public final long nameIndex;

        MigrationModuleColumnInfo(String path, Table table) {
            // Sized for the single column this class maps.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(1);
            this.nameIndex = getValidColumnIndex(path, table, "MigrationModule", "name");
            indicesMap.put("name", this.nameIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Column positions used by every accessor. The constructor casts to this type, so passing
     * another class's ColumnInfo fails with ClassCastException.
     */
    private final MigrationModuleColumnInfo columnInfo;
    /**
     * Built once in the static block and wrapped unmodifiable, so getFieldNames can hand out the
     * same list without callers changing it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("name");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    MigrationModuleRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (MigrationModuleColumnInfo) columnInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$name() {
        // Checks the Realm before the row is touched, then reads name at the resolved column.
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.nameIndex);
    }

    @Override
    public void realmSet$name(String value) {
        realm.checkIfValid();
        // initTable creates this column as non-nullable, so null is refused here with
        // IllegalArgumentException instead of being written.
        if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field name to null.");
        }
        row.setString(columnInfo.nameIndex, value);
    }

    /**
     * Builds the one non-nullable string column, its search index and the primary key only when
     * the table does not exist yet. An existing table is returned without checking its shape;
     * validateTable does that check.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_MigrationModule")) {
            Table table = transaction.getTable("class_MigrationModule");
            table.addColumn(RealmFieldType.STRING, "name", false);
            table.addSearchIndex(table.getColumnIndex("name"));
            table.setPrimaryKey("name");
            return table;
        }
        return transaction.getTable("class_MigrationModule");
    }

    /**
     * Checks in order that the table exists, has exactly one column, and that name is present, of
     * string type, not nullable, the primary key and indexed. The first failing check throws
     * RealmMigrationNeededException carrying the file path; when every check passes, the resolved
     * column indices are returned.
     */
    public static MigrationModuleColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_MigrationModule")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The MigrationModule class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_MigrationModule");
        // The count is checked before the loop, so reading column 0 alone covers every column in
        // the table.
        if (table.getColumnCount() != 1) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 1 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < 1; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Resolved before the name checks below because isColumnNullable needs nameIndex.
        final MigrationModuleColumnInfo columnInfo = new MigrationModuleColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("name")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'name' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.nameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'name' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'name' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Compares the primary-key column position with the position of name. A table whose key is
        // on another column fails here.
        if (table.getPrimaryKey() != table.getColumnIndex("name")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'name' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("name"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'name' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }

        return columnInfo;
    }

    public static String getTableName() {
        return "class_MigrationModule";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true and a non-null name, the row with that name is looked up and reused;
     * otherwise a new row is created, keyed by the name when the JSON has one. For example,
     * {"name":"v2"} with update true and an existing row v2 binds to that row, while with update
     * false it asks createObject for a new row keyed v2. In both cases name is then written again
     * from the JSON.
     */
    @SuppressWarnings("cast")
    public static MigrationModule createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        MigrationModule obj = null;
        if (update) {
            Table table = realm.getTable(MigrationModule.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = TableOrView.NO_MATCH;
            // isNull is also true when the key is absent, so a missing name skips the lookup and
            // leaves rowIndex at NO_MATCH.
            if (!json.isNull("name")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("name"));
            }
            if (rowIndex != TableOrView.NO_MATCH) {
                // Binds a fresh proxy straight to the found row instead of creating one, which is
                // what makes this path an update.
                obj = new MigrationModuleRealmProxy(realm.schema.getColumnInfo(MigrationModule.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        // Reached when update is false or no row matched the name.
        if (obj == null) {
            if (json.has("name")) {
                if (json.isNull("name")) {
                    obj = (MigrationModuleRealmProxy) realm.createObject(MigrationModule.class, null);
                } else {
                    obj = (MigrationModuleRealmProxy) realm.createObject(MigrationModule.class, json.getString("name"));
                }
            } else {
                obj = (MigrationModuleRealmProxy) realm.createObject(MigrationModule.class);
            }
        }
        // A JSON null is passed to the setter, which throws IllegalArgumentException for this
        // non-nullable field.
        if (json.has("name")) {
            if (json.isNull("name")) {
                ((MigrationModuleRealmProxyInterface) obj).realmSet$name(null);
            } else {
                ((MigrationModuleRealmProxyInterface) obj).realmSet$name((String) json.getString("name"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static MigrationModule createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The object is created first, without a key value, and then filled from the stream.
        MigrationModule obj = realm.createObject(MigrationModule.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("name")) {
                // The null token is consumed before the setter is called, and the setter then
                // rejects null with IllegalArgumentException.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MigrationModuleRealmProxyInterface) obj).realmSet$name(null);
                } else {
                    ((MigrationModuleRealmProxyInterface) obj).realmSet$name((String) reader.nextString());
                }
            } else {
                // Consumes the value of any other key so the reader stays positioned at the next
                // name.
                reader.skipValue();
            }
        }
        // Consumes the closing brace so the caller's reader is left just after this object.
        reader.endObject();
        return obj;
    }

    /**
     * Returns the object itself when it already belongs to a Realm at the same path. Otherwise,
     * with update true, finds the row whose name equals the object's name: a hit binds a proxy to
     * it, records it in the cache and hands off to update, while a miss falls back to copy. update
     * false always copies.
     */
    public static MigrationModule copyOrUpdate(Realm realm, MigrationModule object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        MigrationModule realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(MigrationModule.class);
            long pkColumnIndex = table.getPrimaryKey();
            // A null key cannot be searched for, so it is refused with IllegalArgumentException
            // before the lookup.
            if (((MigrationModuleRealmProxyInterface) object).realmGet$name() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, ((MigrationModuleRealmProxyInterface) object).realmGet$name());
            if (rowIndex != TableOrView.NO_MATCH) {
                realmObject = new MigrationModuleRealmProxy(realm.schema.getColumnInfo(MigrationModule.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    public static MigrationModule copy(Realm realm, MigrationModule newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // Creates the row keyed by the source's name, then records the source-to-managed pair in
        // the cache before writing name through the setter.
        MigrationModule realmObject = realm.createObject(MigrationModule.class, ((MigrationModuleRealmProxyInterface) newObject).realmGet$name());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((MigrationModuleRealmProxyInterface) realmObject).realmSet$name(((MigrationModuleRealmProxyInterface) newObject).realmGet$name());
        return realmObject;
    }

    /**
     * Builds a standalone copy, returning null past maxDepth or for a null input. The cache maps
     * each managed object to its copy and the smallest depth at which it was reached. Meeting it
     * again at that depth or deeper returns the cached copy as is. Meeting it shallower, for
     * example at depth 1 after depth 2, reuses the same copy, lowers minDepth to 1 and rewrites
     * its fields. With maxDepth 2, a call at depth 3 returns null.
     */
    public static MigrationModule createDetachedCopy(MigrationModule realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        MigrationModule standaloneObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (MigrationModule) cachedObject.object;
            } else {
                standaloneObject = (MigrationModule) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            standaloneObject = new MigrationModule();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        ((MigrationModuleRealmProxyInterface) standaloneObject).realmSet$name(((MigrationModuleRealmProxyInterface) realmObject).realmGet$name());
        return standaloneObject;
    }

    static MigrationModule update(Realm realm, MigrationModule realmObject, MigrationModule newObject, Map<RealmObject, RealmObjectProxy> cache) {
        // The row was matched on name, and name is the only field, so nothing remains to write and
        // the managed object is returned unchanged.
        return realmObject;
    }

    @Override
    public String toString() {
        // Returns early for an invalid object so that no row is read. A valid object named v2
        // prints MigrationModule = [{name:v2}].
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MigrationModule = [");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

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
        if (o == null || getClass() != o.getClass()) return false;
        MigrationModuleRealmProxy aMigrationModule = (MigrationModuleRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aMigrationModule.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aMigrationModule.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aMigrationModule.row.getIndex()) return false;

        return true;
    }

}
