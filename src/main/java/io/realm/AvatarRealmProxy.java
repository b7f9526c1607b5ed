/*
 * Maps the Avatar model onto a Realm table named "class_Avatar" with four nullable string columns:
 * large, original, medium and thumb. initTable creates that table when it is absent, and
 * validateTable checks an existing one and returns an AvatarColumnInfo. The constructor receives
 * that column info, and every accessor then reads or writes the current row by those column
 * indices. Static helpers fill new managed objects from a JSONObject or a streaming JsonReader,
 * copy outside objects into a realm, and build detached standalone copies. equals and hashCode
 * identify an object by realm path, table name and row index, not by its field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.garrevik.juhuiwan.app.database.modules.users.Avatar;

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

public class AvatarRealmProxy extends Avatar
    implements RealmObjectProxy, AvatarRealmProxyInterface {

    /**
     * Resolves the four column indices once per table, so the accessors index the row by position
     * instead of looking up names on every call; the name-to-index map is also handed to the base
     * class through setIndicesMap.
     */
    static final class AvatarColumnInfo extends ColumnInfo {

        public final long largeIndex;
        public final long originalIndex;
        public final long mediumIndex;
        public final long thumbIndex;

        AvatarColumnInfo(String path, Table table) {
            // Sized for exactly the four columns registered below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(4);
            this.largeIndex = getValidColumnIndex(path, table, "Avatar", "large");
            indicesMap.put("large", this.largeIndex);

            this.originalIndex = getValidColumnIndex(path, table, "Avatar", "original");
            indicesMap.put("original", this.originalIndex);

            this.mediumIndex = getValidColumnIndex(path, table, "Avatar", "medium");
            indicesMap.put("medium", this.mediumIndex);

            this.thumbIndex = getValidColumnIndex(path, table, "Avatar", "thumb");
            indicesMap.put("thumb", this.thumbIndex);

            setIndicesMap(indicesMap);
        }

    }

    /**
     * Column positions shared with the accessors below; they are only meaningful for the table
     * validateTable checked.
     */
    private final AvatarColumnInfo columnInfo;
    /**
     * Unmodifiable list of the four field names in declaration order, handed out as is by
     * getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("large");
        fieldNames.add("original");
        fieldNames.add("medium");
        fieldNames.add("thumb");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Takes the base ColumnInfo type but casts at once, so passing any other ColumnInfo subclass
     * fails here with ClassCastException rather than on a later field access.
     */
    AvatarRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (AvatarColumnInfo) columnInfo;
    }

    /**
     * checkIfValid runs before the row is touched, so a call on an invalid realm fails before the
     * column is read.
     */
    @SuppressWarnings("cast")
    public String realmGet$large() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.largeIndex);
    }

    /**
     * A null value goes through setNull instead of setString; that relies on the column being
     * nullable, which initTable sets up and validateTable requires.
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
     * Same validity check and column read as realmGet$large, on the original column.
     */
    @SuppressWarnings("cast")
    public String realmGet$original() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.originalIndex);
    }

    /**
     * Same null handling as realmSet$large: null clears the cell, any other string is stored as
     * given.
     */
    public void realmSet$original(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.originalIndex);
            return;
        }
        row.setString(columnInfo.originalIndex, value);
    }

    /**
     * Reads the medium column of the current row after the same validity check.
     */
    @SuppressWarnings("cast")
    public String realmGet$medium() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.mediumIndex);
    }

    /**
     * Null clears the medium cell; non-null strings are written unchanged.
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
     * Reads the thumb column of the current row after the same validity check.
     */
    @SuppressWarnings("cast")
    public String realmGet$thumb() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.thumbIndex);
    }

    /**
     * Null clears the thumb cell; non-null strings are written unchanged.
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
     * Columns are added only when the table does not exist yet; an existing table is returned
     * without inspecting its columns, which is left to validateTable. The third addColumn argument
     * true makes each column nullable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Avatar")) {
            Table table = transaction.getTable("class_Avatar");
            table.addColumn(RealmFieldType.STRING, "large", true);
            table.addColumn(RealmFieldType.STRING, "original", true);
            table.addColumn(RealmFieldType.STRING, "medium", true);
            table.addColumn(RealmFieldType.STRING, "thumb", true);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_Avatar");
    }

    /**
     * Throws RealmMigrationNeededException on the first mismatch found, in this order: missing
     * table, wrong column count, then for each field in turn presence, STRING type and
     * nullability.
     */
    public static AvatarColumnInfo validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_Avatar")) {
            Table table = transaction.getTable("class_Avatar");
            // The count is checked before any names, so a table with five columns fails here even
            // when all four expected columns are present.
            if (table.getColumnCount() != 4) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 4 but was " + table.getColumnCount());
            }
            Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
            // Only positions 0 to 3 are read, which covers the whole table once the count check
            // has passed.
            for (long i = 0; i < 4; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            // Built before the per-field checks because the nullability checks below need its
            // resolved indices.
            final AvatarColumnInfo columnInfo = new AvatarColumnInfo(transaction.getPath(), table);

            // Fields are checked in declaration order, so with both 'medium' and 'thumb' missing
            // only 'medium' is reported.
            if (!columnTypes.containsKey("large")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'large' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("large") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'large' in existing Realm file.");
            }
            if (!table.isColumnNullable(columnInfo.largeIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'large' is required. Either set @Required to field 'large' or migrate using io.realm.internal.Table.convertColumnToNullable().");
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
        } else {
            // Reached when the realm has no "class_Avatar" table at all.
            throw new RealmMigrationNeededException(transaction.getPath(), "The Avatar class is missing from the schema for this Realm.");
        }
    }

    /**
     * Same table name that initTable and validateTable use.
     */
    public static String getTableName() {
        return "class_Avatar";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * A new row is created on every call, and only keys present in json are applied. An explicit
     * JSON null sets the column to null, while an absent key leaves the new row's default.
     * Example: {"large":"a","thumb":null} gives large "a" and thumb null, and leaves original and
     * medium unset.
     */
    @SuppressWarnings("cast")
    public static Avatar createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        Avatar obj = realm.createObject(Avatar.class);
        final AvatarRealmProxyInterface objProxy = (AvatarRealmProxyInterface) obj;
        if (json.has("large")) {
            if (json.isNull("large")) {
                objProxy.realmSet$large(null);
            } else {
                objProxy.realmSet$large((String) json.getString("large"));
            }
        }
        if (json.has("original")) {
            if (json.isNull("original")) {
                objProxy.realmSet$original(null);
            } else {
                objProxy.realmSet$original((String) json.getString("original"));
            }
        }
        if (json.has("medium")) {
            if (json.isNull("medium")) {
                objProxy.realmSet$medium(null);
            } else {
                objProxy.realmSet$medium((String) json.getString("medium"));
            }
        }
        if (json.has("thumb")) {
            if (json.isNull("thumb")) {
                objProxy.realmSet$thumb(null);
            } else {
                objProxy.realmSet$thumb((String) json.getString("thumb"));
            }
        }
        return obj;
    }

    /**
     * The reader must be positioned at the start of an object and is consumed through its closing
     * brace. Unknown keys are passed to skipValue so that nested values cannot throw off the
     * following nextName calls.
     */
    @SuppressWarnings("cast")
    public static Avatar createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        Avatar obj = realm.createObject(Avatar.class);
        final AvatarRealmProxyInterface objProxy = (AvatarRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("large")) {
                // A NULL token has to be consumed with skipValue before the field is set;
                // otherwise the next nextName call would find the null still pending.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$large(null);
                } else {
                    objProxy.realmSet$large((String) reader.nextString());
                }
            } else if (name.equals("original")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$original(null);
                } else {
                    objProxy.realmSet$original((String) reader.nextString());
                }
            } else if (name.equals("medium")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$medium(null);
                } else {
                    objProxy.realmSet$medium((String) reader.nextString());
                }
            } else if (name.equals("thumb")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$thumb(null);
                } else {
                    objProxy.realmSet$thumb((String) reader.nextString());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Returns the object unchanged when it is already attached to a realm whose path equals this
     * realm's path; any other object, including one from a realm at a different path, is copied.
     */
    public static Avatar copyOrUpdate(Realm realm, Avatar object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * The source is put in the cache before its fields are copied, keyed by the source object and
     * mapped to the new managed proxy. Fields are copied one by one through the accessor
     * interface.
     */
    public static Avatar copy(Realm realm, Avatar newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        Avatar realmObject = realm.createObject(Avatar.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((AvatarRealmProxyInterface) realmObject).realmSet$large(((AvatarRealmProxyInterface) newObject).realmGet$large());
        ((AvatarRealmProxyInterface) realmObject).realmSet$original(((AvatarRealmProxyInterface) newObject).realmGet$original());
        ((AvatarRealmProxyInterface) realmObject).realmSet$medium(((AvatarRealmProxyInterface) newObject).realmGet$medium());
        ((AvatarRealmProxyInterface) realmObject).realmSet$thumb(((AvatarRealmProxyInterface) newObject).realmGet$thumb());
        return realmObject;
    }

    /**
     * Returns null when realmObject is null or currentDepth is past maxDepth. The cache maps each
     * managed object to its standalone copy and the smallest depth at which it was filled.
     */
    public static Avatar createDetachedCopy(Avatar realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        Avatar standaloneObject;
        if (currentDepth <= maxDepth && realmObject != null) {
            CacheData<RealmObject> cachedObject = cache.get(realmObject);
            if (cachedObject != null) {
                // Example: an object cached at depth 2 and met again at depth 3 is returned as is,
                // since 3 >= 2; met at depth 1, it is refilled and its minDepth becomes 1.
                if (currentDepth >= cachedObject.minDepth) {
                    return (Avatar) cachedObject.object;
                }
                // Encountered at a lower depth: reuse the cached object and refill its fields.
                standaloneObject = (Avatar) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            } else {
                standaloneObject = new Avatar();
                // Cached before its fields are set, so a later lookup of the same managed object
                // gets this copy instead of a new one.
                cache.put(realmObject, new CacheData<RealmObject>(currentDepth, standaloneObject));
            }
            ((AvatarRealmProxyInterface) standaloneObject).realmSet$large(((AvatarRealmProxyInterface) realmObject).realmGet$large());
            ((AvatarRealmProxyInterface) standaloneObject).realmSet$original(((AvatarRealmProxyInterface) realmObject).realmGet$original());
            ((AvatarRealmProxyInterface) standaloneObject).realmSet$medium(((AvatarRealmProxyInterface) realmObject).realmGet$medium());
            ((AvatarRealmProxyInterface) standaloneObject).realmSet$thumb(((AvatarRealmProxyInterface) realmObject).realmGet$thumb());
            return standaloneObject;
        }
        return null;
    }

    /**
     * An invalid object is printed as "Invalid object" without touching its row; otherwise nulls
     * print as "null", for example "Avatar =
     * [{large:a},{original:null},{medium:null},{thumb:null}]".
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Avatar = [");
        stringBuilder.append("{large:");
        stringBuilder.append(realmGet$large() != null ? realmGet$large() : "null");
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

    /**
     * Built only from realm path, table name and row index, matching equals, so two proxies for
     * the same row hash alike whatever their field values.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits by XOR of its high and low halves before adding
        // it to the hash.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two distinct proxy instances count as equal when they share the exact class, realm path,
     * table name and row index; field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AvatarRealmProxy aAvatar = (AvatarRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aAvatar.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aAvatar.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aAvatar.row.getIndex()) return false;

        return true;
    }

}
