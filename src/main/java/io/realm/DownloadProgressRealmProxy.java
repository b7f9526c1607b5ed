/*
 * Backs the DownloadProgress model with a row of the class_DownloadProgress table: each getter and
 * setter first checks that the owning Realm is usable, then reads or writes a column whose
 * position comes from the nested column-info class. The static helpers create or check the table
 * schema, build managed objects from JSON objects or streams, copy standalone objects into a Realm
 * or merge them into the row with the same uuid, and make standalone copies back out. uuid is the
 * non-null, indexed primary key, file_name may be null, and state is a non-null integer. Equality
 * and hashing rest on Realm path, table name and row index rather than on field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.garrevik.juhuiwan.app.database.modules.games.DownloadProgress;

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

public class DownloadProgressRealmProxy extends DownloadProgress
    implements RealmObjectProxy, DownloadProgressRealmProxyInterface {

    /**
     * Looks up the position of each of the three columns once for a given table and registers the
     * name-to-index map with the base class, so accessors index straight into the row instead of
     * searching by name.
     */
    static final class DownloadProgressColumnInfo extends ColumnInfo {

        public final long uuidIndex;
        public final long file_nameIndex;
        public final long stateIndex;

        DownloadProgressColumnInfo(String path, Table table) {
            // Capacity 3 matches the three entries put below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            this.uuidIndex = getValidColumnIndex(path, table, "DownloadProgress", "uuid");
            indicesMap.put("uuid", this.uuidIndex);

            this.file_nameIndex = getValidColumnIndex(path, table, "DownloadProgress", "file_name");
            indicesMap.put("file_name", this.file_nameIndex);

            this.stateIndex = getValidColumnIndex(path, table, "DownloadProgress", "state");
            indicesMap.put("state", this.stateIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Column positions used by every accessor; set once in the constructor, whose cast fails with
     * ClassCastException if it is handed column info of another class.
     */
    private final DownloadProgressColumnInfo columnInfo;
    /**
     * Model field names in declaration order, wrapped unmodifiable so callers of getFieldNames
     * cannot change the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("uuid");
        fieldNames.add("file_name");
        fieldNames.add("state");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Only sets column positions; the realm and row fields that every accessor reads are assigned
     * afterwards by the caller, as createOrUpdateUsingJsonObject and copyOrUpdate do, and must be
     * set before any accessor runs.
     */
    DownloadProgressRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (DownloadProgressColumnInfo) columnInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$uuid() {
        // checkIfValid runs before every read and write so an unusable Realm is rejected before
        // the row is touched.
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.uuidIndex);
    }

    @Override
    public void realmSet$uuid(String value) {
        realm.checkIfValid();
        // uuid is the primary key and initTable creates its column non-nullable, so null is
        // refused here with IllegalArgumentException.
        if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field uuid to null.");
        }
        row.setString(columnInfo.uuidIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$file_name() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.file_nameIndex);
    }

    @Override
    public void realmSet$file_name(String value) {
        realm.checkIfValid();
        // The file_name column is nullable, so null clears the cell with setNull instead of being
        // written as a string.
        if (value == null) {
            row.setNull(columnInfo.file_nameIndex);
            return;
        }
        row.setString(columnInfo.file_nameIndex, value);
    }

    @Override
    public int realmGet$state() {
        realm.checkIfValid();
        // The column holds a long; values written through realmSet$state always come from an int,
        // so for them the narrowing cast loses nothing.
        return (int) row.getLong(columnInfo.stateIndex);
    }

    @Override
    public void realmSet$state(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.stateIndex, value);
    }

    /**
     * Creates the table only when it is absent, with columns in the order uuid, file_name, state;
     * the boolean on addColumn is nullability. The search index is added before uuid becomes
     * primary key, and validateTable later requires both. An existing table is returned as it is,
     * without any schema check.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_DownloadProgress")) {
            Table table = transaction.getTable("class_DownloadProgress");
            table.addColumn(RealmFieldType.STRING, "uuid", false);
            table.addColumn(RealmFieldType.STRING, "file_name", true);
            table.addColumn(RealmFieldType.INTEGER, "state", false);
            table.addSearchIndex(table.getColumnIndex("uuid"));
            table.setPrimaryKey("uuid");
            return table;
        }
        return transaction.getTable("class_DownloadProgress");
    }

    /**
     * Rejects an existing file whose class_DownloadProgress table differs from this model,
     * throwing RealmMigrationNeededException at the first mismatch; on success returns the column
     * positions used to build proxies.
     */
    public static DownloadProgressColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_DownloadProgress")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The DownloadProgress class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_DownloadProgress");
        // Exactly three columns are required, so an extra column fails here even when the three
        // expected ones are correct.
        if (table.getColumnCount() != 3) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 3 but was " + table.getColumnCount());
        }
        // Keyed by column name, so the presence and type checks below do not depend on the order
        // in which columns were added.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < 3; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability checks address columns by
        // these indices.
        final DownloadProgressColumnInfo columnInfo = new DownloadProgressColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("uuid")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'uuid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("uuid") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'uuid' in existing Realm file.");
        }
        // The primary key column must be non-nullable, matching the false passed to addColumn in
        // initTable.
        if (table.isColumnNullable(columnInfo.uuidIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'uuid' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'uuid' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Compares column positions: the table's primary key must be exactly the uuid column.
        if (table.getPrimaryKey() != table.getColumnIndex("uuid")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'uuid' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("uuid"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'uuid' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }

        if (!columnTypes.containsKey("file_name")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'file_name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("file_name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'file_name' in existing Realm file.");
        }
        // The inverse of the uuid check: file_name must allow null, because its setter stores
        // nulls.
        if (!table.isColumnNullable(columnInfo.file_nameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'file_name' is required. Either set @Required to field 'file_name' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("state")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'state' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("state") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'state' in existing Realm file.");
        }
        // state maps to a primitive int, which has no null, so a nullable column is refused.
        if (table.isColumnNullable(columnInfo.stateIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'state' does support null values in the existing Realm file. Use corresponding boxed type for field 'state' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }

        return columnInfo;
    }

    public static String getTableName() {
        return "class_DownloadProgress";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true, looks up a row whose uuid equals the JSON value and binds a new proxy to
     * it; otherwise, or when nothing matches, creates a row with the JSON uuid as primary key.
     * Each key present in the JSON is then written, absent keys leave the row unchanged, and other
     * keys are ignored. Example: update true, {"uuid":"a","state":2} and an existing row "a"
     * change only state and keep file_name.
     */
    @SuppressWarnings("cast")
    public static DownloadProgress createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        DownloadProgress obj = null;
        if (update) {
            Table table = realm.getTable(DownloadProgress.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = TableOrView.NO_MATCH;
            // org.json's isNull is true both for a missing key and for an explicit null, so either
            // case skips the lookup and leads to creating a new object.
            if (!json.isNull("uuid")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("uuid"));
            }
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new DownloadProgressRealmProxy(realm.schema.getColumnInfo(DownloadProgress.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            if (json.has("uuid")) {
                if (json.isNull("uuid")) {
                    obj = (DownloadProgressRealmProxy) realm.createObject(DownloadProgress.class, null);
                } else {
                    obj = (DownloadProgressRealmProxy) realm.createObject(DownloadProgress.class, json.getString("uuid"));
                }
            } else {
                obj = (DownloadProgressRealmProxy) realm.createObject(DownloadProgress.class);
            }
        }
        // uuid is written again even on a matched or just-created row; the value is the same one
        // used for the lookup or the creation.
        if (json.has("uuid")) {
            if (json.isNull("uuid")) {
                ((DownloadProgressRealmProxyInterface) obj).realmSet$uuid(null);
            } else {
                ((DownloadProgressRealmProxyInterface) obj).realmSet$uuid((String) json.getString("uuid"));
            }
        }
        if (json.has("file_name")) {
            if (json.isNull("file_name")) {
                ((DownloadProgressRealmProxyInterface) obj).realmSet$file_name(null);
            } else {
                ((DownloadProgressRealmProxyInterface) obj).realmSet$file_name((String) json.getString("file_name"));
            }
        }
        if (json.has("state")) {
            // A JSON null cannot be stored in the primitive state, so it is refused with
            // IllegalArgumentException, after the object has been created or found.
            if (json.isNull("state")) {
                    throw new IllegalArgumentException("Trying to set non-nullable field state to null.");
            } else {
                ((DownloadProgressRealmProxyInterface) obj).realmSet$state((int) json.getInt("state"));
            }
        }
        return obj;
    }

    /**
     * Creates a new object first, then walks the JSON object once, setting each known field as its
     * name arrives; unknown names are skipped with skipValue so the reader stays on the next name.
     * No lookup by uuid happens, so this path does not reuse an existing row.
     */
    @SuppressWarnings("cast")
    public static DownloadProgress createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        DownloadProgress obj = realm.createObject(DownloadProgress.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("uuid")) {
                // A null token must still be consumed before going on, otherwise the next nextName
                // call would meet a value instead of a name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DownloadProgressRealmProxyInterface) obj).realmSet$uuid(null);
                } else {
                    ((DownloadProgressRealmProxyInterface) obj).realmSet$uuid((String) reader.nextString());
                }
            } else if (name.equals("file_name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DownloadProgressRealmProxyInterface) obj).realmSet$file_name(null);
                } else {
                    ((DownloadProgressRealmProxyInterface) obj).realmSet$file_name((String) reader.nextString());
                }
            } else if (name.equals("state")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                        throw new IllegalArgumentException("Trying to set non-nullable field state to null.");
                } else {
                    ((DownloadProgressRealmProxyInterface) obj).realmSet$state((int) reader.nextInt());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Returns the argument itself when it is already managed by a Realm at the same path.
     * Otherwise, with update true, a row with the same uuid is looked up and overwritten through
     * update; with update false or no match, copy inserts a new row. The cache records
     * source-to-managed pairs for the whole operation.
     */
    public static DownloadProgress copyOrUpdate(Realm realm, DownloadProgress object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        DownloadProgress realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(DownloadProgress.class);
            long pkColumnIndex = table.getPrimaryKey();
            // The lookup needs a uuid, so a null one fails here before any search.
            if (((DownloadProgressRealmProxyInterface) object).realmGet$uuid() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, ((DownloadProgressRealmProxyInterface) object).realmGet$uuid());
            if (rowIndex != TableOrView.NO_MATCH) {
                realmObject = new DownloadProgressRealmProxy(realm.schema.getColumnInfo(DownloadProgress.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Recorded before update runs, so the same source object met again in this
                // operation maps to this row.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No matching row, so fall back to inserting a new one through copy.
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
     * Creates the row with the source's uuid as primary key, registers it in the cache before
     * copying fields, then copies each field through the setters, which apply the same null rules
     * as direct writes.
     */
    public static DownloadProgress copy(Realm realm, DownloadProgress newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        DownloadProgress realmObject = realm.createObject(DownloadProgress.class, ((DownloadProgressRealmProxyInterface) newObject).realmGet$uuid());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((DownloadProgressRealmProxyInterface) realmObject).realmSet$uuid(((DownloadProgressRealmProxyInterface) newObject).realmGet$uuid());
        ((DownloadProgressRealmProxyInterface) realmObject).realmSet$file_name(((DownloadProgressRealmProxyInterface) newObject).realmGet$file_name());
        ((DownloadProgressRealmProxyInterface) realmObject).realmSet$state(((DownloadProgressRealmProxyInterface) newObject).realmGet$state());
        return realmObject;
    }

    /**
     * Builds a standalone DownloadProgress holding the current field values, or returns null when
     * realmObject is null or currentDepth is past maxDepth. The cache maps each managed object to
     * its copy and the shallowest depth it was reached at, so one managed object yields one copy
     * per call tree. Example: maxDepth 0 with currentDepth 0 copies; with currentDepth 1 it
     * returns null.
     */
    public static DownloadProgress createDetachedCopy(DownloadProgress realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        DownloadProgress standaloneObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (DownloadProgress) cachedObject.object;
            } else {
                // Reached now at a shallower depth: refill the existing copy instead of creating a
                // second one, and record the new depth.
                standaloneObject = (DownloadProgress) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            standaloneObject = new DownloadProgress();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        ((DownloadProgressRealmProxyInterface) standaloneObject).realmSet$uuid(((DownloadProgressRealmProxyInterface) realmObject).realmGet$uuid());
        ((DownloadProgressRealmProxyInterface) standaloneObject).realmSet$file_name(((DownloadProgressRealmProxyInterface) realmObject).realmGet$file_name());
        ((DownloadProgressRealmProxyInterface) standaloneObject).realmSet$state(((DownloadProgressRealmProxyInterface) realmObject).realmGet$state());
        return standaloneObject;
    }

    /**
     * Overwrites every field except uuid, which already matches because the row was found by it.
     */
    static DownloadProgress update(Realm realm, DownloadProgress realmObject, DownloadProgress newObject, Map<RealmObject, RealmObjectProxy> cache) {
        ((DownloadProgressRealmProxyInterface) realmObject).realmSet$file_name(((DownloadProgressRealmProxyInterface) newObject).realmGet$file_name());
        ((DownloadProgressRealmProxyInterface) realmObject).realmSet$state(((DownloadProgressRealmProxyInterface) newObject).realmGet$state());
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object cannot be read, so a fixed text is returned instead of throwing.
        // Example output for a valid one: DownloadProgress =
        // [{uuid:a},{file_name:null},{state:2}].
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("DownloadProgress = [");
        stringBuilder.append("{uuid:");
        stringBuilder.append(realmGet$uuid());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{file_name:");
        stringBuilder.append(realmGet$file_name() != null ? realmGet$file_name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{state:");
        stringBuilder.append(realmGet$state());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // The hash identifies the stored row, not the field values: Realm path, table name and row
        // index, combined with the 17/31 scheme, so it agrees with equals.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR of its high and low halves, as
        // Long.hashCode does.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match, so a plain DownloadProgress never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;
        DownloadProgressRealmProxy aDownloadProgress = (DownloadProgressRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aDownloadProgress.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aDownloadProgress.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same Realm path and same table, so equal row indices mean the same stored object.
        if (row.getIndex() != aDownloadProgress.row.getIndex()) return false;

        return true;
    }

}
