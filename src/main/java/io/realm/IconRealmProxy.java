/*
 * Stores the Icon model in a Realm table row with six string columns, where "original" is the
 * non-null, indexed primary key. The IconColumnInfo returned by validateTable supplies the column
 * indices that every accessor uses. Each getter and setter checks that the Realm is still valid
 * and then reads or writes the inherited row at those indices. Objects enter the Realm from a
 * JSONObject, from a streamed JsonReader, or by copying a standalone Icon through copyOrUpdate,
 * which updates the row matching the primary key or inserts a new one. createDetachedCopy goes the
 * other way, and equals and hashCode identify a proxy by Realm path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.garrevik.juhuiwan.app.database.modules.games.Icon;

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

public class IconRealmProxy extends Icon
    implements RealmObjectProxy, IconRealmProxyInterface {

    /**
     * Holds the table's column index for each of the six fields, resolved once so that accessors
     * read a stored long instead of looking up a column by name on every call.
     */
    static final class IconColumnInfo extends ColumnInfo {

        /**
         * Positions come from looking each name up in the given table, not from the order in which
         * fields are declared, so they stay correct whatever order the columns have in the file.
         */
        public final long content_typeIndex;
        public final long filenameIndex;
        public final long originalIndex;
        public final long mediumIndex;
        public final long thumbIndex;
        public final long largeIndex;

        /**
         * Resolves the fields in the order content_type, filename, original, medium, thumb, large,
         * and also records each name-to-index pair in a six-entry map that is registered with the
         * base ColumnInfo through setIndicesMap.
         */
        IconColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(6);
            this.content_typeIndex = getValidColumnIndex(path, table, "Icon", "content_type");
            indicesMap.put("content_type", this.content_typeIndex);

            this.filenameIndex = getValidColumnIndex(path, table, "Icon", "filename");
            indicesMap.put("filename", this.filenameIndex);

            this.originalIndex = getValidColumnIndex(path, table, "Icon", "original");
            indicesMap.put("original", this.originalIndex);

            this.mediumIndex = getValidColumnIndex(path, table, "Icon", "medium");
            indicesMap.put("medium", this.mediumIndex);

            this.thumbIndex = getValidColumnIndex(path, table, "Icon", "thumb");
            indicesMap.put("thumb", this.thumbIndex);

            this.largeIndex = getValidColumnIndex(path, table, "Icon", "large");
            indicesMap.put("large", this.largeIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Field names in the same order as the columns created by initTable, wrapped unmodifiable so
     * that callers of getFieldNames cannot change the shared static list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("content_type");
        fieldNames.add("filename");
        fieldNames.add("original");
        fieldNames.add("medium");
        fieldNames.add("thumb");
        fieldNames.add("large");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    private final IconColumnInfo columnInfo;

    /**
     * Expects the schema's ColumnInfo for Icon; passing any other ColumnInfo subtype fails here
     * with a ClassCastException.
     */
    IconRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (IconColumnInfo) columnInfo;
    }

    /**
     * Reads the nullable content_type cell of the bound row. checkIfValid runs first so that an
     * invalid Realm is reported before the row is touched.
     */
    @SuppressWarnings("cast")
    public String realmGet$content_type() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.content_typeIndex);
    }

    /**
     * The column is nullable, so null is stored as an explicit null cell rather than rejected; any
     * other value replaces the stored string.
     */
    public void realmSet$content_type(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.content_typeIndex);
            return;
        }
        row.setString(columnInfo.content_typeIndex, value);
    }

    /**
     * Same pattern as content_type: validity check first, then a plain string read at the cached
     * index.
     */
    @SuppressWarnings("cast")
    public String realmGet$filename() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.filenameIndex);
    }

    /**
     * Nullable column: null clears the cell, anything else overwrites it.
     */
    public void realmSet$filename(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.filenameIndex);
            return;
        }
        row.setString(columnInfo.filenameIndex, value);
    }

    /**
     * Returns the primary key value. The column is created non-nullable, so a valid row holds a
     * string here.
     */
    @SuppressWarnings("cast")
    public String realmGet$original() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.originalIndex);
    }

    /**
     * Unlike every other setter, null is rejected with IllegalArgumentException, because original
     * is the non-nullable primary key column.
     */
    public void realmSet$original(String value) {
        realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field original to null.");
        }
        row.setString(columnInfo.originalIndex, value);
    }

    /**
     * Reads the nullable medium cell after the validity check.
     */
    @SuppressWarnings("cast")
    public String realmGet$medium() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.mediumIndex);
    }

    /**
     * Nullable column: null clears the cell, anything else overwrites it.
     */
    public void realmSet$medium(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.mediumIndex);
            return;
        }
        row.setString(columnInfo.mediumIndex, value);
    }

    /**
     * Reads the nullable thumb cell after the validity check.
     */
    @SuppressWarnings("cast")
    public String realmGet$thumb() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.thumbIndex);
    }

    /**
     * Nullable column: null clears the cell, anything else overwrites it.
     */
    public void realmSet$thumb(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.thumbIndex);
            return;
        }
        row.setString(columnInfo.thumbIndex, value);
    }

    /**
     * Reads the nullable large cell after the validity check.
     */
    @SuppressWarnings("cast")
    public String realmGet$large() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.largeIndex);
    }

    /**
     * Nullable column: null clears the cell, anything else overwrites it.
     */
    public void realmSet$large(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.largeIndex);
            return;
        }
        row.setString(columnInfo.largeIndex, value);
    }

    /**
     * Builds class_Icon only when the transaction lacks it; an existing table is returned
     * untouched, so any schema difference there is left for validateTable to report. On creation,
     * five columns are nullable, while original is created non-nullable, given a search index and
     * then made the primary key.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        Table table;
        if(!transaction.hasTable("class_Icon")) {
            table = transaction.getTable("class_Icon");
            table.addColumn(RealmFieldType.STRING, "content_type", true);
            table.addColumn(RealmFieldType.STRING, "filename", true);
            table.addColumn(RealmFieldType.STRING, "original", false);
            table.addColumn(RealmFieldType.STRING, "medium", true);
            table.addColumn(RealmFieldType.STRING, "thumb", true);
            table.addColumn(RealmFieldType.STRING, "large", true);
            table.addSearchIndex(table.getColumnIndex("original"));
            table.setPrimaryKey("original");
        } else {
            table = transaction.getTable("class_Icon");
        }
        return table;
    }

    /**
     * Compares an existing class_Icon against the expected schema and throws
     * RealmMigrationNeededException at the first mismatch. On success it returns the resolved
     * IconColumnInfo, which the proxy constructor takes.
     */
    public static IconColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Icon")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Icon class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Icon");
        // Exactly six columns are required. A file whose table has seven columns fails here with
        // "expected 6 but was 7" before any per-field check runs.
        if (table.getColumnCount() != 6) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 6 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Indices 0 through 5 exist because the count check above passed. Names map to types so
        // that each field can be checked by name whatever its position.
        for (long i = 0; i < 6; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability tests below need each column's
        // resolved index.
        final IconColumnInfo columnInfo = new IconColumnInfo(transaction.getPath(), table);

        // Each optional field goes through three checks in turn: the column exists, it has STRING
        // type, and it accepts null.
        if (!columnTypes.containsKey("content_type")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'content_type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("content_type") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'content_type' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.content_typeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'content_type' is required. Either set @Required to field 'content_type' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("filename")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'filename' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("filename") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'filename' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.filenameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'filename' is required. Either set @Required to field 'filename' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        // original has stricter rules that match initTable: it must reject null, be the table's
        // primary key, and carry a search index.
        if (!columnTypes.containsKey("original")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'original' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("original") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'original' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.originalIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'original' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'original' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (table.getPrimaryKey() != table.getColumnIndex("original")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'original' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("original"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'original' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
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

        if (!columnTypes.containsKey("large")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'large' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("large") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'large' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.largeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'large' is required. Either set @Required to field 'large' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        return columnInfo;
    }

    /**
     * The same table name that initTable creates and validateTable looks for.
     */
    public static String getTableName() {
        return "class_Icon";
    }

    /**
     * Returns the shared unmodifiable list, in column order.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * When update is true and the JSON has a non-null original, the existing row is found by
     * primary key and a new proxy is bound to it. Otherwise, or when findFirstString returns -1
     * for no match, a new object is created. Each key present in the JSON is then written, and
     * absent keys leave the field as it was.
     */
    public static Icon createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        Icon obj = null;
        if (update) {
            Table table = realm.getTable(Icon.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("original")) {
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("original"));
                if (rowIndex != -1L) {
                    obj = new IconRealmProxy(realm.schema.getColumnInfo(Icon.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        // A new object takes the JSON's original as its key when that key is present, and a JSON
        // null passes null as the key. Without the key, no key value is given.
        if (obj == null) {
            if (json.has("original")) {
                if (json.isNull("original")) {
                    obj = (IconRealmProxy) realm.createObject(Icon.class, null);
                } else {
                    obj = (IconRealmProxy) realm.createObject(Icon.class, json.getString("original"));
                }
            } else {
                obj = (IconRealmProxy) realm.createObject(Icon.class);
            }
        }
        // Each optional field follows the same rule: a JSON null becomes a null cell, and any
        // other value is read with getString.
        if (json.has("content_type")) {
            if (json.isNull("content_type")) {
                ((IconRealmProxyInterface) obj).realmSet$content_type(null);
            } else {
                ((IconRealmProxyInterface) obj).realmSet$content_type((String) json.getString("content_type"));
            }
        }
        if (json.has("filename")) {
            if (json.isNull("filename")) {
                ((IconRealmProxyInterface) obj).realmSet$filename(null);
            } else {
                ((IconRealmProxyInterface) obj).realmSet$filename((String) json.getString("filename"));
            }
        }
        // original is written again even though it already chose or created the row. A JSON null
        // reaches realmSet$original(null), which throws IllegalArgumentException.
        if (json.has("original")) {
            if (json.isNull("original")) {
                ((IconRealmProxyInterface) obj).realmSet$original(null);
            } else {
                ((IconRealmProxyInterface) obj).realmSet$original((String) json.getString("original"));
            }
        }
        if (json.has("medium")) {
            if (json.isNull("medium")) {
                ((IconRealmProxyInterface) obj).realmSet$medium(null);
            } else {
                ((IconRealmProxyInterface) obj).realmSet$medium((String) json.getString("medium"));
            }
        }
        if (json.has("thumb")) {
            if (json.isNull("thumb")) {
                ((IconRealmProxyInterface) obj).realmSet$thumb(null);
            } else {
                ((IconRealmProxyInterface) obj).realmSet$thumb((String) json.getString("thumb"));
            }
        }
        if (json.has("large")) {
            if (json.isNull("large")) {
                ((IconRealmProxyInterface) obj).realmSet$large(null);
            } else {
                ((IconRealmProxyInterface) obj).realmSet$large((String) json.getString("large"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object token by token. The object is created before any field is seen, known
     * names are set as they arrive, and unknown names are skipped.
     */
    public static Icon createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        Icon obj = realm.createObject(Icon.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("content_type")) {
                // A JSON null has to be consumed with skipValue before the field is set; otherwise
                // the reader would still sit on the null token when the loop calls nextName.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((IconRealmProxyInterface) obj).realmSet$content_type(null);
                } else {
                    ((IconRealmProxyInterface) obj).realmSet$content_type((String) reader.nextString());
                }
            } else if (name.equals("filename")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((IconRealmProxyInterface) obj).realmSet$filename(null);
                } else {
                    ((IconRealmProxyInterface) obj).realmSet$filename((String) reader.nextString());
                }
            } else if (name.equals("original")) {
                // A null original read from the stream is rejected by realmSet$original with
                // IllegalArgumentException.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((IconRealmProxyInterface) obj).realmSet$original(null);
                } else {
                    ((IconRealmProxyInterface) obj).realmSet$original((String) reader.nextString());
                }
            } else if (name.equals("medium")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((IconRealmProxyInterface) obj).realmSet$medium(null);
                } else {
                    ((IconRealmProxyInterface) obj).realmSet$medium((String) reader.nextString());
                }
            } else if (name.equals("thumb")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((IconRealmProxyInterface) obj).realmSet$thumb(null);
                } else {
                    ((IconRealmProxyInterface) obj).realmSet$thumb((String) reader.nextString());
                }
            } else if (name.equals("large")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((IconRealmProxyInterface) obj).realmSet$large(null);
                } else {
                    ((IconRealmProxyInterface) obj).realmSet$large((String) reader.nextString());
                }
            } else {
                // Skipping the value of an unknown name keeps the reader positioned on the next
                // name, including when that value is a nested object or array.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, so a caller reading an enclosing structure continues from
        // the right token.
        reader.endObject();
        return obj;
    }

    /**
     * An object already managed by a Realm at the same path is returned as is. With update true
     * the source must have a non-null original; a matching row is updated in place, and with no
     * match the call falls back to copy, which inserts a new row.
     */
    public static Icon copyOrUpdate(Realm realm, Icon object, boolean update, Map<RealmObject,
        RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        Icon realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Icon.class);
            long pkColumnIndex = table.getPrimaryKey();
            // A primary key lookup cannot use null, so null is rejected before the search.
            if (((IconRealmProxyInterface) object).realmGet$original() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, ((IconRealmProxyInterface) object).realmGet$original());
            if (rowIndex != -1L) {
                realmObject = new IconRealmProxy(realm.schema.getColumnInfo(Icon.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Records the pairing of source object to managed proxy in the caller's cache
                // before its fields are overwritten.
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

    /**
     * Inserts a new row keyed by the source's original, puts the pairing in the cache, then copies
     * all six fields, original included.
     */
    public static Icon copy(Realm realm, Icon newObject, boolean update, Map<RealmObject,
        RealmObjectProxy> cache) {
        Icon realmObject = realm.createObject(Icon.class, ((IconRealmProxyInterface) newObject).realmGet$original());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((IconRealmProxyInterface) realmObject).realmSet$content_type(((IconRealmProxyInterface) newObject).realmGet$content_type());
        ((IconRealmProxyInterface) realmObject).realmSet$filename(((IconRealmProxyInterface) newObject).realmGet$filename());
        ((IconRealmProxyInterface) realmObject).realmSet$original(((IconRealmProxyInterface) newObject).realmGet$original());
        ((IconRealmProxyInterface) realmObject).realmSet$medium(((IconRealmProxyInterface) newObject).realmGet$medium());
        ((IconRealmProxyInterface) realmObject).realmSet$thumb(((IconRealmProxyInterface) newObject).realmGet$thumb());
        ((IconRealmProxyInterface) realmObject).realmSet$large(((IconRealmProxyInterface) newObject).realmGet$large());
        return realmObject;
    }

    /**
     * Builds a standalone Icon from a managed one, bounded by depth: with maxDepth 1, a call at
     * currentDepth 2 returns null. The cache, keyed by the managed object, lets repeated
     * references share one standalone copy.
     */
    public static Icon createDetachedCopy(Icon realmObject, int currentDepth, int maxDepth,
            Map<RealmObject, CacheData<RealmObject>> cache) {
        Icon standaloneObject;
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // A copy first made at depth 1 is returned as is when it is requested again at
                // depth 3.
                return (Icon)cachedObject.object;
            } else {
                // The object was cached only at a deeper level, for example minDepth 3 and now
                // reached at depth 1. Its fields are refilled below and minDepth drops to 1.
                standaloneObject = (Icon)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // First time this object is seen: the copy is cached with its depth before its fields
            // are filled.
            standaloneObject = new Icon();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        ((IconRealmProxyInterface) standaloneObject).realmSet$content_type(((IconRealmProxyInterface) realmObject).realmGet$content_type());
        ((IconRealmProxyInterface) standaloneObject).realmSet$filename(((IconRealmProxyInterface) realmObject).realmGet$filename());
        ((IconRealmProxyInterface) standaloneObject).realmSet$original(((IconRealmProxyInterface) realmObject).realmGet$original());
        ((IconRealmProxyInterface) standaloneObject).realmSet$medium(((IconRealmProxyInterface) realmObject).realmGet$medium());
        ((IconRealmProxyInterface) standaloneObject).realmSet$thumb(((IconRealmProxyInterface) realmObject).realmGet$thumb());
        ((IconRealmProxyInterface) standaloneObject).realmSet$large(((IconRealmProxyInterface) realmObject).realmGet$large());
        return standaloneObject;
    }

    /**
     * Copies every field except original, which already equals the source's value because that
     * value was used to find this row.
     */
    static Icon update(Realm realm, Icon realmObject, Icon newObject, Map<RealmObject,
        RealmObjectProxy> cache) {
        ((IconRealmProxyInterface) realmObject).realmSet$content_type(((IconRealmProxyInterface) newObject).realmGet$content_type());
        ((IconRealmProxyInterface) realmObject).realmSet$filename(((IconRealmProxyInterface) newObject).realmGet$filename());
        ((IconRealmProxyInterface) realmObject).realmSet$medium(((IconRealmProxyInterface) newObject).realmGet$medium());
        ((IconRealmProxyInterface) realmObject).realmSet$thumb(((IconRealmProxyInterface) newObject).realmGet$thumb());
        ((IconRealmProxyInterface) realmObject).realmSet$large(((IconRealmProxyInterface) newObject).realmGet$large());
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object's row cannot be read, so a fixed text is returned instead.
        if (!isValid()) {
            return "Invalid object";
        }
        // Produces text of the form Icon = [{content_type:...},{filename:...},...] in column
        // order, with "null" written for missing optional values.
        StringBuilder stringBuilder = new StringBuilder("Icon = [");
        stringBuilder.append("{content_type:");
        stringBuilder.append(realmGet$content_type() != null ? realmGet$content_type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{filename:");
        stringBuilder.append(realmGet$filename() != null ? realmGet$filename() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{original:");
        // No null fallback for original, since its column is non-nullable.
        stringBuilder.append(realmGet$original());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{medium:");
        stringBuilder.append(realmGet$medium() != null ? realmGet$medium() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{thumb:");
        stringBuilder.append(realmGet$thumb() != null ? realmGet$thumb() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{large:");
        stringBuilder.append(realmGet$large() != null ? realmGet$large() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Hashes identity, not field values: Realm path, table name and row index, combined with
        // the 17/31 scheme. The high and low 32 bits of the row index are XORed, so index 5 folds
        // to 5, and result = 31 * (31 * (527 + pathHash) + tableHash) + 5, wrapping on int
        // overflow.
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
        // Two proxies are equal only when they point at the same row index of a table with the
        // same name in a Realm at the same path. Field contents are never compared, which keeps
        // equals consistent with hashCode.
        if (this == o) return true;
        // The getClass comparison means a plain Icon never equals a proxy, even when all its field
        // values match.
        if (o == null || getClass() != o.getClass()) return false;

        IconRealmProxy aIcon = (IconRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aIcon.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aIcon.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aIcon.row.getIndex()) return false;

        return true;
    }

}
