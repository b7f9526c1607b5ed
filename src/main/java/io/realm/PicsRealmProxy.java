/*
 * Ties a Pics object to one row of the class_Pics table, which has four nullable string columns.
 * initTable creates that table when it is absent, and validateTable checks an existing one and
 * returns the PicsColumnInfo whose column indices the constructor stores. Every accessor checks
 * the realm and then reads or writes the row through those indices. The JSON, copy and
 * detached-copy helpers all fill objects through the PicsRealmProxyInterface setters. equals and
 * hashCode identify a proxy by realm path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.garrevik.juhuiwan.app.database.modules.Pics;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed form of Pics: its accessors go to the current row instead of Java fields. realm and row
 * are inherited, and every accessor dereferences them, so they must be set before any accessor
 * runs.
 */
public class PicsRealmProxy extends Pics
        implements RealmObjectProxy, PicsRealmProxyInterface {

    /**
     * Resolves each field's column index once, so the accessors use stored longs instead of
     * looking columns up by name. getValidColumnIndex is given the realm path, the class name Pics
     * and the field name, and the same four indices go into the map passed to setIndicesMap.
     */
    static final class PicsColumnInfo extends ColumnInfo {

        public final long filenameIndex;
        public final long originalIndex;
        public final long mediumIndex;
        public final long thumbIndex;

        PicsColumnInfo(String path, Table table) {
            // A capacity of 4 matches the four fields added below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(4);
            this.filenameIndex = getValidColumnIndex(path, table, "Pics", "filename");
            indicesMap.put("filename", this.filenameIndex);

            this.originalIndex = getValidColumnIndex(path, table, "Pics", "original");
            indicesMap.put("original", this.originalIndex);

            this.mediumIndex = getValidColumnIndex(path, table, "Pics", "medium");
            indicesMap.put("medium", this.mediumIndex);

            this.thumbIndex = getValidColumnIndex(path, table, "Pics", "thumb");
            indicesMap.put("thumb", this.thumbIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Indices used by every getter and setter; assigned once, in the constructor.
     */
    private final PicsColumnInfo columnInfo;

    /**
     * Field names in column order, wrapped unmodifiable so that getFieldNames can hand out this
     * one shared list without callers changing it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("filename");
        fieldNames.add("original");
        fieldNames.add("medium");
        fieldNames.add("thumb");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    PicsRealmProxy(ColumnInfo columnInfo) {
        // The cast throws ClassCastException if any ColumnInfo other than a PicsColumnInfo is
        // passed in.
        this.columnInfo = (PicsColumnInfo) columnInfo;
    }

    @SuppressWarnings("cast")
    public String realmGet$filename() {
        // The realm is checked before the row is touched; the value is read from the filename
        // column through its resolved index.
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.filenameIndex);
    }

    public void realmSet$filename(String value) {
        realm.checkIfValid();
        // Null is written with setNull and returns early, so setString only ever receives a
        // non-null value.
        if (value == null) {
            row.setNull(columnInfo.filenameIndex);
            return;
        }
        row.setString(columnInfo.filenameIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$original() {
        // Same read pattern as filename, on the original column.
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.originalIndex);
    }

    public void realmSet$original(String value) {
        realm.checkIfValid();
        // Same null branch as filename: setNull, then return before setString.
        if (value == null) {
            row.setNull(columnInfo.originalIndex);
            return;
        }
        row.setString(columnInfo.originalIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$medium() {
        // Reads the medium column after the realm check.
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.mediumIndex);
    }

    public void realmSet$medium(String value) {
        realm.checkIfValid();
        // Null goes through setNull, as for the other three fields.
        if (value == null) {
            row.setNull(columnInfo.mediumIndex);
            return;
        }
        row.setString(columnInfo.mediumIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$thumb() {
        // Reads the thumb column after the realm check.
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.thumbIndex);
    }

    public void realmSet$thumb(String value) {
        realm.checkIfValid();
        // Null goes through setNull; any other value is stored with setString.
        if (value == null) {
            row.setNull(columnInfo.thumbIndex);
            return;
        }
        row.setString(columnInfo.thumbIndex, value);
    }

    public static Table initTable(ImplicitTransaction transaction) {
        // Creates the table and its four nullable string columns only when the table is absent.
        // Otherwise the existing table is returned untouched, and its columns are not checked
        // here; validateTable does that.
        if (!transaction.hasTable("class_Pics")) {
            Table table = transaction.getTable("class_Pics");
            table.addColumn(RealmFieldType.STRING, "filename", true);
            table.addColumn(RealmFieldType.STRING, "original", true);
            table.addColumn(RealmFieldType.STRING, "medium", true);
            table.addColumn(RealmFieldType.STRING, "thumb", true);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_Pics");
    }

    /**
     * Checks in this order: the table exists, it has exactly 4 columns, and then each field is
     * present, of type STRING and nullable. The first mismatch throws
     * RealmMigrationNeededException carrying the realm path, and column info is returned only when
     * every check passes.
     */
    public static PicsColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Pics")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Pics class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Pics");
        // The column count is checked before any name, so a table with 5 columns fails here even
        // if all four expected names exist.
        if (table.getColumnCount() != 4) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 4 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Maps the first four columns' names to their types; indexing 0 through 3 relies on the
        // exact count check above.
        for (long i = 0; i < 4; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability checks read the resolved
        // indices it holds.
        final PicsColumnInfo columnInfo = new PicsColumnInfo(transaction.getPath(), table);

        // For each field the order is presence, then type, then nullability; a missing field never
        // reaches the type lookup.
        if (!columnTypes.containsKey("filename")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'filename' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("filename") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'filename' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.filenameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'filename' is required. Either set @Required to field 'filename' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("original")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'original' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("original") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'original' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.originalIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'original' is required. Either set @Required to field 'original' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("medium")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'medium' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("medium") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'medium' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.mediumIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'medium' is required. Either set @Required to field 'medium' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("thumb")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'thumb' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("thumb") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'thumb' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.thumbIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'thumb' is required. Either set @Required to field 'thumb' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        return columnInfo;
    }

    /**
     * The class_ prefix matches the name that initTable and validateTable use.
     */
    public static String getTableName() {
        return "class_Pics";
    }

    /**
     * Returns the shared unmodifiable list, not a copy.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static Pics createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // A new managed Pics is created first, and then only the keys the JSON actually has are
        // written. An absent key leaves the column as created, while an explicit JSON null is
        // stored as null.
        Pics obj = null;
        obj = realm.createObject(Pics.class);
        // json.has is also true for a key whose value is null, so isNull decides between setting
        // null and reading a string.
        if (json.has("filename")) {
            if (json.isNull("filename")) {
                ((PicsRealmProxyInterface) obj).realmSet$filename(null);
            } else {
                ((PicsRealmProxyInterface) obj).realmSet$filename((String) json.getString("filename"));
            }
        }
        // Same has-then-isNull handling for original.
        if (json.has("original")) {
            if (json.isNull("original")) {
                ((PicsRealmProxyInterface) obj).realmSet$original(null);
            } else {
                ((PicsRealmProxyInterface) obj).realmSet$original((String) json.getString("original"));
            }
        }
        // Same handling for medium.
        if (json.has("medium")) {
            if (json.isNull("medium")) {
                ((PicsRealmProxyInterface) obj).realmSet$medium(null);
            } else {
                ((PicsRealmProxyInterface) obj).realmSet$medium((String) json.getString("medium"));
            }
        }
        // Same handling for thumb.
        if (json.has("thumb")) {
            if (json.isNull("thumb")) {
                ((PicsRealmProxyInterface) obj).realmSet$thumb(null);
            } else {
                ((PicsRealmProxyInterface) obj).realmSet$thumb((String) json.getString("thumb"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static Pics createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        Pics obj = null;
        // The object exists before any token is read, so fields missing from the stream keep their
        // initial values.
        obj = realm.createObject(Pics.class);
        // The reader must be positioned at the start of an object; beginObject throws otherwise.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("filename")) {
                // A JSON null has to be consumed with skipValue, because nextString rejects a NULL
                // token; the column is then set to null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PicsRealmProxyInterface) obj).realmSet$filename(null);
                } else {
                    ((PicsRealmProxyInterface) obj).realmSet$filename((String) reader.nextString());
                }
            } else if (name.equals("original")) {
                // Same null-or-string handling for original.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PicsRealmProxyInterface) obj).realmSet$original(null);
                } else {
                    ((PicsRealmProxyInterface) obj).realmSet$original((String) reader.nextString());
                }
            } else if (name.equals("medium")) {
                // Same null-or-string handling for medium.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PicsRealmProxyInterface) obj).realmSet$medium(null);
                } else {
                    ((PicsRealmProxyInterface) obj).realmSet$medium((String) reader.nextString());
                }
            } else if (name.equals("thumb")) {
                // Same null-or-string handling for thumb.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PicsRealmProxyInterface) obj).realmSet$thumb(null);
                } else {
                    ((PicsRealmProxyInterface) obj).realmSet$thumb((String) reader.nextString());
                }
            } else {
                // Unknown keys are skipped along with their whole value, nested objects or arrays
                // included, so extra input fields are ignored.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, leaving the reader just after this object.
        reader.endObject();
        return obj;
    }

    public static Pics copyOrUpdate(Realm realm, Pics object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // An object already managed by a realm at the same path is returned unchanged; an object
        // with no realm, or one from a realm at another path, is copied.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    public static Pics copy(Realm realm, Pics newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // Always adds a new row, then copies all four strings from the source through the
        // interface getters and setters.
        Pics realmObject = realm.createObject(Pics.class);
        // The source is recorded in the cache before its fields are copied, mapping it to the new
        // managed copy.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((PicsRealmProxyInterface) realmObject).realmSet$filename(((PicsRealmProxyInterface) newObject).realmGet$filename());
        ((PicsRealmProxyInterface) realmObject).realmSet$original(((PicsRealmProxyInterface) newObject).realmGet$original());
        ((PicsRealmProxyInterface) realmObject).realmSet$medium(((PicsRealmProxyInterface) newObject).realmGet$medium());
        ((PicsRealmProxyInterface) realmObject).realmSet$thumb(((PicsRealmProxyInterface) newObject).realmGet$thumb());
        return realmObject;
    }

    /**
     * Builds a standalone Pics that holds the row's current values. The cache keeps one copy per
     * managed object, together with the shallowest depth at which it was filled.
     */
    public static Pics createDetachedCopy(Pics realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        Pics standaloneObject;
        // Returns null past the depth limit or for null input; for example, currentDepth 3 with
        // maxDepth 2 gives null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = (CacheData) cache.get(realmObject);
        if (cachedObject != null) {
            // A cached copy reached at the same or a deeper level is reused as it is. Reached at a
            // shallower level, for example depth 1 when it was cached at depth 2, it is refilled
            // and its minDepth is lowered to 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (Pics) cachedObject.object;
            }
            standaloneObject = (Pics) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            // First visit: the copy is cached with this depth as its minDepth before its fields
            // are filled.
            standaloneObject = new Pics();
            cache.put(realmObject, new CacheData(currentDepth, standaloneObject));
        }
        ((PicsRealmProxyInterface) standaloneObject).realmSet$filename(((PicsRealmProxyInterface) realmObject).realmGet$filename());
        ((PicsRealmProxyInterface) standaloneObject).realmSet$original(((PicsRealmProxyInterface) realmObject).realmGet$original());
        ((PicsRealmProxyInterface) standaloneObject).realmSet$medium(((PicsRealmProxyInterface) realmObject).realmGet$medium());
        ((PicsRealmProxyInterface) standaloneObject).realmSet$thumb(((PicsRealmProxyInterface) realmObject).realmGet$thumb());
        return standaloneObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An object that fails isValid prints a fixed marker, and its row is not read.
        if (!isValid()) {
            return "Invalid object";
        }
        // Produces, for example, Pics =
        // [{filename:a.jpg},{original:null},{medium:m.jpg},{thumb:t.jpg}], with null columns
        // printed as the text null.
        StringBuilder stringBuilder = new StringBuilder("Pics = [");
        stringBuilder.append("{filename:");
        stringBuilder.append(realmGet$filename() != null ? realmGet$filename() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{original:");
        stringBuilder.append(realmGet$original() != null ? realmGet$original() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{medium:");
        stringBuilder.append(realmGet$medium() != null ? realmGet$medium() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{thumb:");
        stringBuilder.append(realmGet$thumb() != null ? realmGet$thumb() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Hashes the same three values that equals compares, so equal proxies hash alike; field
        // contents play no part.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XORing its high and low halves, so index 5
        // contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because classes are compared with getClass, a plain Pics never equals a proxy, even one
        // holding the same values.
        if (o == null || getClass() != o.getClass()) return false;

        PicsRealmProxy aPics = (PicsRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aPics.realm.getPath();
        // Null-aware comparison, in which two null paths count as a match; the table name below is
        // compared the same way.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aPics.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Identity ends at the row index, so two proxies whose field values match but which sit on
        // different rows are not equal.
        if (row.getIndex() != aPics.row.getIndex()) return false;

        return true;
    }

}
