/*
 * Binds the Categories model to a Realm table named class_Categories with four columns: a string
 * primary key id, a nullable string name, and integers order and status. Static methods create or
 * check that table's schema, and validateTable returns the column-index info that each proxy is
 * built with. The instance getters and setters then read and write the bound row through those
 * indices, after checking that the realm is still valid. Other static methods fill objects from a
 * JSONObject or a JsonReader, copy or merge an unmanaged object into a realm keyed by id, and
 * build detached copies. Equality and hashing use the realm path, table name and row index, not
 * field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.garrevik.juhuiwan.app.database.modules.games.Categories;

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

public class CategoriesRealmProxy extends Categories
    implements RealmObjectProxy, CategoriesRealmProxyInterface {

    /**
     * Looks up each column index by name from the live table once, so the accessors never search
     * by name on each call. A table whose columns sit in a different order still maps correctly.
     */
    static final class CategoriesColumnInfo extends ColumnInfo {

        public final long idIndex;
        public final long nameIndex;
        public final long orderIndex;
        public final long statusIndex;

        CategoriesColumnInfo(String path, Table table) {
            // Capacity 4 matches the four persisted fields.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(4);
            this.idIndex = getValidColumnIndex(path, table, "Categories", "id");
            indicesMap.put("id", this.idIndex);

            this.nameIndex = getValidColumnIndex(path, table, "Categories", "name");
            indicesMap.put("name", this.nameIndex);

            this.orderIndex = getValidColumnIndex(path, table, "Categories", "order");
            indicesMap.put("order", this.orderIndex);

            this.statusIndex = getValidColumnIndex(path, table, "Categories", "status");
            indicesMap.put("status", this.statusIndex);

            // Registers the name-to-index map with the base ColumnInfo, so fields can also be
            // resolved by name.
            setIndicesMap(indicesMap);
        }
    }

    private final CategoriesColumnInfo columnInfo;
    /**
     * Lists the names in the same order that initTable adds the columns. The list is unmodifiable,
     * so callers of getFieldNames cannot change this shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("name");
        fieldNames.add("order");
        fieldNames.add("status");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    CategoriesRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (CategoriesColumnInfo) columnInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        // Every accessor checks the realm first, so no closed or invalid realm's row is read.
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        realm.checkIfValid();
        // id is a non-nullable primary key column, so null is rejected before the row is touched.
        if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field id to null.");
        }
        row.setString(columnInfo.idIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$name() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.nameIndex);
    }

    @Override
    public void realmSet$name(String value) {
        realm.checkIfValid();
        // The name column is nullable, so null is stored as a null cell rather than rejected.
        if (value == null) {
            row.setNull(columnInfo.nameIndex);
            return;
        }
        row.setString(columnInfo.nameIndex, value);
    }

    @Override
    public int realmGet$order() {
        realm.checkIfValid();
        // The cell holds a 64-bit long and the cast keeps only the low 32 bits; a stored
        // 4294967301 (2^32 + 5) reads back as 5.
        return (int) row.getLong(columnInfo.orderIndex);
    }

    @Override
    public void realmSet$order(int value) {
        realm.checkIfValid();
        // The int widens to long without loss.
        row.setLong(columnInfo.orderIndex, value);
    }

    @Override
    public int realmGet$status() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.statusIndex);
    }

    @Override
    public void realmSet$status(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.statusIndex, value);
    }

    public static Table initTable(ImplicitTransaction transaction) {
        // Builds the table only on first use, adding columns in FIELD_NAMES order so they get
        // indices 0 to 3. The search index on id is added before id becomes the primary key.
        if (!transaction.hasTable("class_Categories")) {
            Table table = transaction.getTable("class_Categories");
            table.addColumn(RealmFieldType.STRING, "id", false);
            table.addColumn(RealmFieldType.STRING, "name", true);
            table.addColumn(RealmFieldType.INTEGER, "order", false);
            table.addColumn(RealmFieldType.INTEGER, "status", false);
            table.addSearchIndex(table.getColumnIndex("id"));
            table.setPrimaryKey("id");
            return table;
        }
        // Returns an existing table unchanged; its schema is checked only by validateTable.
        return transaction.getTable("class_Categories");
    }

    public static CategoriesColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Categories")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Categories class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Categories");
        // Requires exactly four columns, so extra columns fail here as well as missing ones.
        if (table.getColumnCount() != 4) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 4 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Records the name and type of each of the four columns; with the count fixed at four,
        // this covers the whole table.
        for (long i = 0; i < 4; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Builds the column indices first, because the nullability checks below need them.
        final CategoriesColumnInfo columnInfo = new CategoriesColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'id' in existing Realm file.");
        }
        // id must be non-nullable, the primary key and indexed, which matches what initTable
        // creates.
        if (table.isColumnNullable(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'id' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'id' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (table.getPrimaryKey() != table.getColumnIndex("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'id' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("id"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }

        if (!columnTypes.containsKey("name")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'name' in existing Realm file.");
        }
        // Unlike the other fields, name must be nullable.
        if (!table.isColumnNullable(columnInfo.nameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'name' is required. Either set @Required to field 'name' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("order")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'order' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("order") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'order' in existing Realm file.");
        }
        // order and status must both be non-nullable integer columns, matching the primitive int
        // setters.
        if (table.isColumnNullable(columnInfo.orderIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'order' does support null values in the existing Realm file. Use corresponding boxed type for field 'order' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }

        if (!columnTypes.containsKey("status")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'status' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("status") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'status' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.statusIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'status' does support null values in the existing Realm file. Use corresponding boxed type for field 'status' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }

        // Proxies for this table are built with this info.
        return columnInfo;
    }

    public static String getTableName() {
        return "class_Categories";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true, finds an existing row by id and wraps it; otherwise it creates a new
     * object keyed by the id in the JSON. Only keys present in the JSON are written. For example,
     * with update true, {"id":"a","order":3} and an existing row "a", order becomes 3 while name
     * and status keep their stored values.
     */
    @SuppressWarnings("cast")
    public static Categories createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        Categories obj = null;
        if (update) {
            Table table = realm.getTable(Categories.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = TableOrView.NO_MATCH;
            // JSONObject.isNull is also true for a missing key, so a null or absent id leaves
            // rowIndex at NO_MATCH and leads to creation below.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new CategoriesRealmProxy(realm.schema.getColumnInfo(Categories.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            // Chooses among creating with a null key, with the given string key, or with no key
            // argument when id is absent.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (CategoriesRealmProxy) realm.createObject(Categories.class, null);
                } else {
                    obj = (CategoriesRealmProxy) realm.createObject(Categories.class, json.getString("id"));
                }
            } else {
                obj = (CategoriesRealmProxy) realm.createObject(Categories.class);
            }
        }
        // On the create path this writes the same id the object was created with.
        if (json.has("id")) {
            if (json.isNull("id")) {
                ((CategoriesRealmProxyInterface) obj).realmSet$id(null);
            } else {
                ((CategoriesRealmProxyInterface) obj).realmSet$id((String) json.getString("id"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                ((CategoriesRealmProxyInterface) obj).realmSet$name(null);
            } else {
                ((CategoriesRealmProxyInterface) obj).realmSet$name((String) json.getString("name"));
            }
        }
        // An explicit null for order throws, while a missing key leaves the current value.
        if (json.has("order")) {
            if (json.isNull("order")) {
                    throw new IllegalArgumentException("Trying to set non-nullable field order to null.");
            } else {
                ((CategoriesRealmProxyInterface) obj).realmSet$order((int) json.getInt("order"));
            }
        }
        if (json.has("status")) {
            if (json.isNull("status")) {
                    throw new IllegalArgumentException("Trying to set non-nullable field status to null.");
            } else {
                ((CategoriesRealmProxyInterface) obj).realmSet$status((int) json.getInt("status"));
            }
        }
        return obj;
    }

    /**
     * Always creates a new object before reading anything; there is no lookup by id. Fields are
     * set in the order the keys appear in the stream.
     */
    @SuppressWarnings("cast")
    public static Categories createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        Categories obj = realm.createObject(Categories.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before the setter runs, so the reader stays
                    // positioned on the next name.
                    reader.skipValue();
                    ((CategoriesRealmProxyInterface) obj).realmSet$id(null);
                } else {
                    ((CategoriesRealmProxyInterface) obj).realmSet$id((String) reader.nextString());
                }
            } else if (name.equals("name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CategoriesRealmProxyInterface) obj).realmSet$name(null);
                } else {
                    ((CategoriesRealmProxyInterface) obj).realmSet$name((String) reader.nextString());
                }
            } else if (name.equals("order")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null is skipped before the throw, but the object created at the start of
                    // the method remains in the realm.
                    reader.skipValue();
                        throw new IllegalArgumentException("Trying to set non-nullable field order to null.");
                } else {
                    ((CategoriesRealmProxyInterface) obj).realmSet$order((int) reader.nextInt());
                }
            } else if (name.equals("status")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                        throw new IllegalArgumentException("Trying to set non-nullable field status to null.");
                } else {
                    ((CategoriesRealmProxyInterface) obj).realmSet$status((int) reader.nextInt());
                }
            } else {
                // Unknown keys are skipped so parsing can go on to the next name.
                reader.skipValue();
            }
        }
        // Consumes the closing brace after all names have been read.
        reader.endObject();
        return obj;
    }

    /**
     * An object already managed by a realm with the same path is returned as is. With update true,
     * a row with a matching id is overwritten in place; without a match, or with update false, a
     * new row is copied. The cache maps each source object to its managed counterpart.
     */
    public static Categories copyOrUpdate(Realm realm, Categories object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        Categories realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Categories.class);
            long pkColumnIndex = table.getPrimaryKey();
            // A null id is rejected only on the update path, before the lookup by primary key.
            if (((CategoriesRealmProxyInterface) object).realmGet$id() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, ((CategoriesRealmProxyInterface) object).realmGet$id());
            if (rowIndex != TableOrView.NO_MATCH) {
                realmObject = new CategoriesRealmProxy(realm.schema.getColumnInfo(Categories.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Caches the found row before update runs, so the source maps to the row being
                // overwritten.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No row has this id, so it falls back to creating a new row.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates the row with its primary key set, then caches it before copying the four fields
     * across.
     */
    public static Categories copy(Realm realm, Categories newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        Categories realmObject = realm.createObject(Categories.class, ((CategoriesRealmProxyInterface) newObject).realmGet$id());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((CategoriesRealmProxyInterface) realmObject).realmSet$id(((CategoriesRealmProxyInterface) newObject).realmGet$id());
        ((CategoriesRealmProxyInterface) realmObject).realmSet$name(((CategoriesRealmProxyInterface) newObject).realmGet$name());
        ((CategoriesRealmProxyInterface) realmObject).realmSet$order(((CategoriesRealmProxyInterface) newObject).realmGet$order());
        ((CategoriesRealmProxyInterface) realmObject).realmSet$status(((CategoriesRealmProxyInterface) newObject).realmGet$status());
        return realmObject;
    }

    /**
     * Returns null when the depth passes maxDepth or the input is null. A cached copy first seen
     * at a depth no deeper than now is reused as is. If the object is now reached at a shallower
     * depth, the same instance is refilled and its minDepth is lowered. For example, a copy cached
     * at minDepth 2 and reached again at depth 1 gets minDepth 1 and its fields copied again.
     */
    public static Categories createDetachedCopy(Categories realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        Categories standaloneObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (Categories) cachedObject.object;
            } else {
                standaloneObject = (Categories) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // The new Categories is unmanaged, and the cache entry records the depth it was first
            // made at.
            standaloneObject = new Categories();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        ((CategoriesRealmProxyInterface) standaloneObject).realmSet$id(((CategoriesRealmProxyInterface) realmObject).realmGet$id());
        ((CategoriesRealmProxyInterface) standaloneObject).realmSet$name(((CategoriesRealmProxyInterface) realmObject).realmGet$name());
        ((CategoriesRealmProxyInterface) standaloneObject).realmSet$order(((CategoriesRealmProxyInterface) realmObject).realmGet$order());
        ((CategoriesRealmProxyInterface) standaloneObject).realmSet$status(((CategoriesRealmProxyInterface) realmObject).realmGet$status());
        return standaloneObject;
    }

    /**
     * Copies every field except id, because the row was found by that id and it already matches.
     */
    static Categories update(Realm realm, Categories realmObject, Categories newObject, Map<RealmObject, RealmObjectProxy> cache) {
        ((CategoriesRealmProxyInterface) realmObject).realmSet$name(((CategoriesRealmProxyInterface) newObject).realmGet$name());
        ((CategoriesRealmProxyInterface) realmObject).realmSet$order(((CategoriesRealmProxyInterface) newObject).realmGet$order());
        ((CategoriesRealmProxyInterface) realmObject).realmSet$status(((CategoriesRealmProxyInterface) newObject).realmGet$status());
        // Returns the managed object that was passed in, now holding the new values.
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid proxy yields a fixed text without reading its row.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Categories = [");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        // name is the only nullable field, hence the explicit null text; a sample result is
        // "Categories = [{id:a},{name:null},{order:3},{status:1}]".
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{order:");
        stringBuilder.append(realmGet$order());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{status:");
        stringBuilder.append(realmGet$status());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Hashes the same three values that equals compares, so equal proxies always hash alike.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the high and low 32 bits of the long row index into one int.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes, so a proxy never equals a plain unmanaged Categories.
        if (o == null || getClass() != o.getClass()) return false;
        CategoriesRealmProxy aCategories = (CategoriesRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aCategories.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aCategories.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two proxies over the same row of the same table and realm path are equal, whatever their
        // field values.
        if (row.getIndex() != aCategories.row.getIndex()) return false;

        return true;
    }

}
