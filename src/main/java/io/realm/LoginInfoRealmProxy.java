/*
 * Backs a LoginInfo record with a row of the Realm table "class_LoginInfo". Each realmGet$ and
 * realmSet$ accessor first checks that the owning realm is still valid, then reads or writes one
 * column of the bound row. initTable creates the six-column table with jhw_id as its indexed
 * primary key, and validateTable checks that an existing file has that same shape before returning
 * the column indices the constructor needs. Managed instances come from JSON objects, JSON
 * streams, or by copying or updating an unmanaged LoginInfo, while createDetachedCopy turns a
 * managed record back into a plain object. The realm and row fields inherited from LoginInfo must
 * be set before any accessor, toString, hashCode or equals runs.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.garrevik.juhuiwan.app.database.modules.users.LoginInfo;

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

public class LoginInfoRealmProxy extends LoginInfo implements RealmObjectProxy, LoginInfoRealmProxyInterface {

    /**
     * Holds the column index of each stored field, looked up by name in the given table, so that
     * accessors address columns by number rather than by name.
     */
    static final class LoginInfoColumnInfo extends ColumnInfo {

        public final long jhw_idIndex;
        public final long access_tokenIndex;
        public final long expires_inIndex;
        public final long new_userIndex;
        public final long refresh_tokenIndex;
        public final long token_typeIndex;

        /**
         * Each index is looked up with getValidColumnIndex and also stored under its field name in
         * a map, sized for the six fields, which is handed to setIndicesMap.
         */
        LoginInfoColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(6);
            this.jhw_idIndex = getValidColumnIndex(path, table, "LoginInfo", "jhw_id");
            indicesMap.put("jhw_id", this.jhw_idIndex);
            this.access_tokenIndex = getValidColumnIndex(path, table, "LoginInfo", "access_token");
            indicesMap.put("access_token", this.access_tokenIndex);
            this.expires_inIndex = getValidColumnIndex(path, table, "LoginInfo", "expires_in");
            indicesMap.put("expires_in", this.expires_inIndex);
            this.new_userIndex = getValidColumnIndex(path, table, "LoginInfo", "new_user");
            indicesMap.put("new_user", this.new_userIndex);
            this.refresh_tokenIndex = getValidColumnIndex(path, table, "LoginInfo", "refresh_token");
            indicesMap.put("refresh_token", this.refresh_tokenIndex);
            this.token_typeIndex = getValidColumnIndex(path, table, "LoginInfo", "token_type");
            indicesMap.put("token_type", this.token_typeIndex);

            // Registers the name-to-index map with the ColumnInfo base once all six entries are
            // filled.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Shared schema data for this class, cast from the plain ColumnInfo passed in, so a ColumnInfo
     * of another kind fails with ClassCastException at construction.
     */
    private final LoginInfoColumnInfo columnInfo;
    /**
     * Field names in the same order in which initTable adds the columns, wrapped unmodifiable so
     * that callers of getFieldNames cannot change the list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("jhw_id");
        fieldNames.add("access_token");
        fieldNames.add("expires_in");
        fieldNames.add("new_user");
        fieldNames.add("refresh_token");
        fieldNames.add("token_type");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Only binds the column indices. The realm and row must be assigned afterwards, as
     * createOrUpdateUsingJsonObject and copyOrUpdate do, before any accessor is called.
     */
    LoginInfoRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (LoginInfoColumnInfo) columnInfo;
    }

    /**
     * Every getter calls realm.checkIfValid and then reads straight from the bound row, so the
     * value returned is always the stored one rather than a Java field.
     */
    @Override
    public String realmGet$jhw_id() {
        realm.checkIfValid();
        return row.getString(columnInfo.jhw_idIndex);
    }

    @Override
    public void realmSet$jhw_id(String value) {
        realm.checkIfValid();
        // jhw_id is the non-nullable primary key column, so null is rejected here instead of being
        // written with setNull as the optional string setters do.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field jhw_id to null.");
        }
        row.setString(columnInfo.jhw_idIndex, value);
    }

    @Override
    public String realmGet$access_token() {
        realm.checkIfValid();
        return row.getString(columnInfo.access_tokenIndex);
    }

    @Override
    public void realmSet$access_token(String value) {
        realm.checkIfValid();
        // This is a nullable column, so null is stored with setNull rather than with setString;
        // expires_in, refresh_token and token_type follow the same pattern.
        if (value == null) {
            row.setNull(columnInfo.access_tokenIndex);
            return;
        }
        row.setString(columnInfo.access_tokenIndex, value);
    }

    @Override
    public String realmGet$expires_in() {
        realm.checkIfValid();
        return row.getString(columnInfo.expires_inIndex);
    }

    @Override
    public void realmSet$expires_in(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.expires_inIndex);
            return;
        }
        row.setString(columnInfo.expires_inIndex, value);
    }

    @Override
    public boolean realmGet$new_user() {
        realm.checkIfValid();
        return row.getBoolean(columnInfo.new_userIndex);
    }

    /**
     * new_user is a primitive boolean in a column created non-nullable, so this setter has no null
     * branch.
     */
    @Override
    public void realmSet$new_user(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.new_userIndex, value);
    }

    @Override
    public String realmGet$refresh_token() {
        realm.checkIfValid();
        return row.getString(columnInfo.refresh_tokenIndex);
    }

    @Override
    public void realmSet$refresh_token(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.refresh_tokenIndex);
            return;
        }
        row.setString(columnInfo.refresh_tokenIndex, value);
    }

    @Override
    public String realmGet$token_type() {
        realm.checkIfValid();
        return row.getString(columnInfo.token_typeIndex);
    }

    @Override
    public void realmSet$token_type(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.token_typeIndex);
            return;
        }
        row.setString(columnInfo.token_typeIndex, value);
    }

    /**
     * Creates the table and its columns only when the table is absent. An existing table is
     * returned as it is, without checking its columns; validateTable does that check.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_LoginInfo")) {
            Table table = transaction.getTable("class_LoginInfo");
            // The last argument is the nullable flag: only jhw_id and new_user are created as
            // required, which matches the setters that reject null or cannot receive it.
            table.addColumn(RealmFieldType.STRING, "jhw_id", false);
            table.addColumn(RealmFieldType.STRING, "access_token", true);
            table.addColumn(RealmFieldType.STRING, "expires_in", true);
            table.addColumn(RealmFieldType.BOOLEAN, "new_user", false);
            table.addColumn(RealmFieldType.STRING, "refresh_token", true);
            table.addColumn(RealmFieldType.STRING, "token_type", true);
            // The search index is added before the column is made the primary key, and
            // validateTable later requires both on jhw_id.
            table.addSearchIndex(table.getColumnIndex("jhw_id"));
            table.setPrimaryKey("jhw_id");
            return table;
        }
        return transaction.getTable("class_LoginInfo");
    }

    /**
     * Checks, in order, that the table exists and has exactly six columns, then the presence, type
     * and nullability of each field, plus the primary key and index on jhw_id. The first mismatch
     * throws RealmMigrationNeededException carrying the file path; if every check passes, the
     * column indices are returned.
     */
    public static LoginInfoColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_LoginInfo")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The LoginInfo class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_LoginInfo");
        // Any column count other than 6 fails here; for example, a file with seven columns is
        // rejected even when the six expected ones are correct.
        if (table.getColumnCount() != 6) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 6 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Collects the name and type of columns 0 to 5; the count check above guarantees that
        // exactly that many exist.
        for (long i = 0; i < 6; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Indices are resolved before the per-field checks because the nullability checks below
        // address columns through columnInfo.
        final LoginInfoColumnInfo columnInfo = new LoginInfoColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("jhw_id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'jhw_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("jhw_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'jhw_id' in existing Realm file.");
        }
        // A primary key column must not accept null, so a nullable jhw_id column counts as a
        // mismatch.
        if (table.isColumnNullable(columnInfo.jhw_idIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'jhw_id' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'jhw_id' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // getPrimaryKey returns a column index, which is compared with the index of the jhw_id
        // column.
        if (table.getPrimaryKey() != table.getColumnIndex("jhw_id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'jhw_id' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("jhw_id"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'jhw_id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("access_token")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'access_token' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("access_token") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'access_token' in existing Realm file.");
        }
        // For the optional string fields the rule is reversed: the column must accept null,
        // because their setters write null through setNull.
        if (!table.isColumnNullable(columnInfo.access_tokenIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'access_token' is required. Either set @Required to field 'access_token' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("expires_in")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'expires_in' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("expires_in") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'expires_in' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.expires_inIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'expires_in' is required. Either set @Required to field 'expires_in' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("new_user")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'new_user' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("new_user") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'new_user' in existing Realm file.");
        }
        // new_user maps to a primitive boolean, so a column that accepts null does not fit it.
        if (table.isColumnNullable(columnInfo.new_userIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'new_user' does support null values in the existing Realm file. Use corresponding boxed type for field 'new_user' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("refresh_token")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'refresh_token' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("refresh_token") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'refresh_token' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.refresh_tokenIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'refresh_token' is required. Either set @Required to field 'refresh_token' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("token_type")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'token_type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("token_type") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'token_type' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.token_typeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'token_type' is required. Either set @Required to field 'token_type' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        return columnInfo;
    }

    /**
     * The same table name is used by initTable and validateTable.
     */
    public static String getTableName() {
        return "class_LoginInfo";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * When update is true and the JSON holds a non-null jhw_id, an existing row with that key is
     * bound to a new proxy. Otherwise a new row is created, keyed by jhw_id when that key is
     * present. Every field present in the JSON is then written, and absent fields keep their
     * current or default values.
     */
    public static LoginInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        LoginInfo obj = null;
        if (update) {
            Table table = realm.getTable(LoginInfo.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("jhw_id")) {
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("jhw_id"));
                // findFirstString returns -1 when no row holds that key; obj then stays null and a
                // new object is created below.
                if (rowIndex != -1L) {
                    obj = new LoginInfoRealmProxy(realm.schema.getColumnInfo(LoginInfo.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            // Three creation cases: the key is present and null, the key is present with a value,
            // or the key is absent, in which case createObject is called without a key.
            if (json.has("jhw_id")) {
                if (json.isNull("jhw_id")) {
                    obj = (LoginInfoRealmProxy) realm.createObject(LoginInfo.class, null);
                } else {
                    obj = (LoginInfoRealmProxy) realm.createObject(LoginInfo.class, json.getString("jhw_id"));
                }
            } else {
                obj = (LoginInfoRealmProxy) realm.createObject(LoginInfo.class);
            }
        }
        // jhw_id is written again even when the row was just found or created with it; a JSON null
        // here reaches realmSet$jhw_id(null), which throws IllegalArgumentException.
        if (json.has("jhw_id")) {
            if (json.isNull("jhw_id")) {
                ((LoginInfoRealmProxyInterface) obj).realmSet$jhw_id(null);
            } else {
                ((LoginInfoRealmProxyInterface) obj).realmSet$jhw_id(json.getString("jhw_id"));
            }
        }
        // For nullable fields, a JSON null clears the column and any other value is read with
        // getString. For example, {"access_token": null} stores null, while a JSON object with no
        // access_token key leaves the column untouched.
        if (json.has("access_token")) {
            if (json.isNull("access_token")) {
                ((LoginInfoRealmProxyInterface) obj).realmSet$access_token(null);
            } else {
                ((LoginInfoRealmProxyInterface) obj).realmSet$access_token(json.getString("access_token"));
            }
        }
        if (json.has("expires_in")) {
            if (json.isNull("expires_in")) {
                ((LoginInfoRealmProxyInterface) obj).realmSet$expires_in(null);
            } else {
                ((LoginInfoRealmProxyInterface) obj).realmSet$expires_in(json.getString("expires_in"));
            }
        }
        // new_user cannot hold null, so an explicit JSON null aborts the call with
        // IllegalArgumentException after the earlier fields have already been written.
        if (json.has("new_user")) {
            if (json.isNull("new_user")) {
                throw new IllegalArgumentException("Trying to set non-nullable field new_user to null.");
            } else {
                ((LoginInfoRealmProxyInterface) obj).realmSet$new_user(json.getBoolean("new_user"));
            }
        }
        if (json.has("refresh_token")) {
            if (json.isNull("refresh_token")) {
                ((LoginInfoRealmProxyInterface) obj).realmSet$refresh_token(null);
            } else {
                ((LoginInfoRealmProxyInterface) obj).realmSet$refresh_token(json.getString("refresh_token"));
            }
        }
        if (json.has("token_type")) {
            if (json.isNull("token_type")) {
                ((LoginInfoRealmProxyInterface) obj).realmSet$token_type(null);
            } else {
                ((LoginInfoRealmProxyInterface) obj).realmSet$token_type(json.getString("token_type"));
            }
        }
        return obj;
    }

    /**
     * Creates the object before reading any input, then walks the JSON object one key at a time;
     * the key order in the stream decides the order in which fields are written.
     */
    public static LoginInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        LoginInfo obj = realm.createObject(LoginInfo.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("jhw_id")) {
                // On a JSON null, the token is consumed with skipValue before the setter runs,
                // which keeps the reader positioned at the next name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((LoginInfoRealmProxyInterface) obj).realmSet$jhw_id(null);
                } else {
                    ((LoginInfoRealmProxyInterface) obj).realmSet$jhw_id(reader.nextString());
                }
            } else if (name.equals("access_token")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((LoginInfoRealmProxyInterface) obj).realmSet$access_token(null);
                } else {
                    ((LoginInfoRealmProxyInterface) obj).realmSet$access_token(reader.nextString());
                }
            } else if (name.equals("expires_in")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((LoginInfoRealmProxyInterface) obj).realmSet$expires_in(null);
                } else {
                    ((LoginInfoRealmProxyInterface) obj).realmSet$expires_in(reader.nextString());
                }
            } else if (name.equals("new_user")) {
                // The null token is consumed first and then the call fails, because new_user
                // cannot be null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field new_user to null.");
                } else {
                    ((LoginInfoRealmProxyInterface) obj).realmSet$new_user(reader.nextBoolean());
                }
            } else if (name.equals("refresh_token")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((LoginInfoRealmProxyInterface) obj).realmSet$refresh_token(null);
                } else {
                    ((LoginInfoRealmProxyInterface) obj).realmSet$refresh_token(reader.nextString());
                }
            } else if (name.equals("token_type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((LoginInfoRealmProxyInterface) obj).realmSet$token_type(null);
                } else {
                    ((LoginInfoRealmProxyInterface) obj).realmSet$token_type(reader.nextString());
                }
            } else {
                // Unrecognised names have their whole value skipped, including nested objects or
                // arrays, so the loop stays aligned on name tokens.
                reader.skipValue();
            }
        }
        // Closes the brace opened by beginObject; the reader must be positioned at an object when
        // this method is called.
        reader.endObject();
        return obj;
    }

    /**
     * An object already managed by this same realm, judged by its file path, is returned
     * unchanged. Otherwise, when update is true, a row with the same jhw_id is looked up: if one
     * is found it is overwritten through update, and if not a new row is made through copy. The
     * cache maps each source object to its managed counterpart.
     */
    public static LoginInfo copyOrUpdate(Realm realm, LoginInfo object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        LoginInfo realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(LoginInfo.class);
            long pkColumnIndex = table.getPrimaryKey();
            // A null key cannot be looked up, so update mode rejects it before searching.
            if (((LoginInfoRealmProxyInterface) object).realmGet$jhw_id() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, ((LoginInfoRealmProxyInterface) object).realmGet$jhw_id());
            if (rowIndex != -1L) {
                realmObject = new LoginInfoRealmProxy(realm.schema.getColumnInfo(LoginInfo.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The mapping is cached before update copies the field values in.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // When no row matches, the method falls back to creating one, so update mode
                // behaves as insert-or-update.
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
     * Creates the row with its primary key first, registers it in the cache, then copies every
     * field from the source through its accessors, jhw_id included.
     */
    public static LoginInfo copy(Realm realm, LoginInfo newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        LoginInfo realmObject = realm.createObject(LoginInfo.class, ((LoginInfoRealmProxyInterface) newObject).realmGet$jhw_id());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((LoginInfoRealmProxyInterface) realmObject).realmSet$jhw_id(((LoginInfoRealmProxyInterface) newObject).realmGet$jhw_id());
        ((LoginInfoRealmProxyInterface) realmObject).realmSet$access_token(((LoginInfoRealmProxyInterface) newObject).realmGet$access_token());
        ((LoginInfoRealmProxyInterface) realmObject).realmSet$expires_in(((LoginInfoRealmProxyInterface) newObject).realmGet$expires_in());
        ((LoginInfoRealmProxyInterface) realmObject).realmSet$new_user(((LoginInfoRealmProxyInterface) newObject).realmGet$new_user());
        ((LoginInfoRealmProxyInterface) realmObject).realmSet$refresh_token(((LoginInfoRealmProxyInterface) newObject).realmGet$refresh_token());
        ((LoginInfoRealmProxyInterface) realmObject).realmSet$token_type(((LoginInfoRealmProxyInterface) newObject).realmGet$token_type());
        return realmObject;
    }

    /**
     * Builds an unmanaged LoginInfo holding the values of a managed one, and returns null for a
     * null input or when currentDepth exceeds maxDepth. The cache maps each source to a single
     * copy. For example, a copy cached at depth 3 and met again at depth 1 is refilled and its
     * minDepth set to 1, while a later visit at depth 2 returns that copy as it is.
     */
    public static LoginInfo createDetachedCopy(LoginInfo realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        LoginInfo standaloneObject;
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (LoginInfo) cachedObject.object;
            }
            standaloneObject = (LoginInfo) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            standaloneObject = new LoginInfo();
            // A new copy is cached before its fields are filled.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        ((LoginInfoRealmProxyInterface) standaloneObject).realmSet$jhw_id(((LoginInfoRealmProxyInterface) realmObject).realmGet$jhw_id());
        ((LoginInfoRealmProxyInterface) standaloneObject).realmSet$access_token(((LoginInfoRealmProxyInterface) realmObject).realmGet$access_token());
        ((LoginInfoRealmProxyInterface) standaloneObject).realmSet$expires_in(((LoginInfoRealmProxyInterface) realmObject).realmGet$expires_in());
        ((LoginInfoRealmProxyInterface) standaloneObject).realmSet$new_user(((LoginInfoRealmProxyInterface) realmObject).realmGet$new_user());
        ((LoginInfoRealmProxyInterface) standaloneObject).realmSet$refresh_token(((LoginInfoRealmProxyInterface) realmObject).realmGet$refresh_token());
        ((LoginInfoRealmProxyInterface) standaloneObject).realmSet$token_type(((LoginInfoRealmProxyInterface) realmObject).realmGet$token_type());
        return standaloneObject;
    }

    /**
     * Overwrites every field except the primary key jhw_id, which already matches because the row
     * was found by that key; the cache is not used here.
     */
    static LoginInfo update(Realm realm, LoginInfo realmObject, LoginInfo newObject, Map<RealmObject, RealmObjectProxy> cache) {
        ((LoginInfoRealmProxyInterface) realmObject).realmSet$access_token(((LoginInfoRealmProxyInterface) newObject).realmGet$access_token());
        ((LoginInfoRealmProxyInterface) realmObject).realmSet$expires_in(((LoginInfoRealmProxyInterface) newObject).realmGet$expires_in());
        ((LoginInfoRealmProxyInterface) realmObject).realmSet$new_user(((LoginInfoRealmProxyInterface) newObject).realmGet$new_user());
        ((LoginInfoRealmProxyInterface) realmObject).realmSet$refresh_token(((LoginInfoRealmProxyInterface) newObject).realmGet$refresh_token());
        ((LoginInfoRealmProxyInterface) realmObject).realmSet$token_type(((LoginInfoRealmProxyInterface) newObject).realmGet$token_type());
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object, for example one whose row is gone, prints fixed text instead of
        // reading columns, which would throw through checkIfValid.
        if (!isValid()) {
            return "Invalid object";
        }
        // Produces text such as LoginInfo = [{jhw_id:abc},{access_token:null},...], with a null
        // string printed as the word null.
        StringBuilder stringBuilder = new StringBuilder("LoginInfo = [");
        stringBuilder.append("{jhw_id:");
        stringBuilder.append(realmGet$jhw_id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{access_token:");
        stringBuilder.append(realmGet$access_token() != null ? realmGet$access_token() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{expires_in:");
        stringBuilder.append(realmGet$expires_in() != null ? realmGet$expires_in() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{new_user:");
        stringBuilder.append(realmGet$new_user());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{refresh_token:");
        stringBuilder.append(realmGet$refresh_token() != null ? realmGet$refresh_token() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{token_type:");
        stringBuilder.append(realmGet$token_type() != null ? realmGet$token_type() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * The hash is built from the realm path, the table name and the row index, the same three
     * values that equals compares, so equal proxies always give equal hashes.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR-ing its high and low halves; for example,
        // row 5 gives 5 because its high half is 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another instance of exactly this class can match, so a plain LoginInfo is never
        // equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        LoginInfoRealmProxy aLoginInfo = (LoginInfoRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aLoginInfo.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aLoginInfo.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The same realm file, the same table and the same row index mean the same stored record.
        if (row.getIndex() != aLoginInfo.row.getIndex()) return false;

        return true;
    }

}
