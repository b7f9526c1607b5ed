/*
 * Binds a record of eight fields to a row of the class_PlatformMsgs table. id is a non-null,
 * indexed string primary key, readed is a non-null boolean, and the other six fields are nullable
 * strings. initTable creates that schema when the table is missing, and validateTable checks an
 * existing table column by column and returns the resolved indices in a ColumnInfo of the kind the
 * constructor takes. Accessors check the Realm before touching the bound row; setters for nullable
 * columns store null with setNull, while the id setter refuses null. The static JSON, copy and
 * update methods move values between JSON, standalone objects and managed rows, using id to find
 * an existing row when updating. createDetachedCopy copies a managed row back out, and equals and
 * hashCode identify a proxy by Realm path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.garrevik.juhuiwan.app.database.modules.users.PlatformMsgs;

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

public class PlatformMsgsRealmProxy extends PlatformMsgs
    implements RealmObjectProxy, PlatformMsgsRealmProxyInterface {

    /**
     * Holds the table position of each of the eight columns. Each position is looked up by column
     * name, so accessors do not depend on the order in which initTable added the columns, and each
     * is also stored in the indices map under its field name.
     */
    static final class PlatformMsgsColumnInfo extends ColumnInfo {

        public final long idIndex;
        public final long titleIndex;
        public final long contentIndex;
        public final long readedIndex;
        public final long typeIndex;
        public final long created_atIndex;
        public final long updated_atIndex;
        public final long deleted_atIndex;

        PlatformMsgsColumnInfo(String path, Table table) {
            // Sized for the eight columns registered below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(8);
            this.idIndex = getValidColumnIndex(path, table, "PlatformMsgs", "id");
            indicesMap.put("id", this.idIndex);

            this.titleIndex = getValidColumnIndex(path, table, "PlatformMsgs", "title");
            indicesMap.put("title", this.titleIndex);

            this.contentIndex = getValidColumnIndex(path, table, "PlatformMsgs", "content");
            indicesMap.put("content", this.contentIndex);

            this.readedIndex = getValidColumnIndex(path, table, "PlatformMsgs", "readed");
            indicesMap.put("readed", this.readedIndex);

            this.typeIndex = getValidColumnIndex(path, table, "PlatformMsgs", "type");
            indicesMap.put("type", this.typeIndex);

            this.created_atIndex = getValidColumnIndex(path, table, "PlatformMsgs", "created_at");
            indicesMap.put("created_at", this.created_atIndex);

            this.updated_atIndex = getValidColumnIndex(path, table, "PlatformMsgs", "updated_at");
            indicesMap.put("updated_at", this.updated_atIndex);

            this.deleted_atIndex = getValidColumnIndex(path, table, "PlatformMsgs", "deleted_at");
            indicesMap.put("deleted_at", this.deleted_atIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Column positions used by every accessor. The constructor casts to this type, so another
     * class's ColumnInfo fails with ClassCastException.
     */
    private final PlatformMsgsColumnInfo columnInfo;
    /**
     * Lists the field names in the order the columns are created. The list is wrapped unmodifiable
     * so the same instance can be returned to every caller.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("title");
        fieldNames.add("content");
        fieldNames.add("readed");
        fieldNames.add("type");
        fieldNames.add("created_at");
        fieldNames.add("updated_at");
        fieldNames.add("deleted_at");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    PlatformMsgsRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (PlatformMsgsColumnInfo) columnInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        // Checks the Realm is still valid before reading the id column.
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        realm.checkIfValid();
        // id is the non-nullable primary key column, so null is refused with
        // IllegalArgumentException before anything is written.
        if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field id to null.");
        }
        row.setString(columnInfo.idIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$title() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.titleIndex);
    }

    @Override
    public void realmSet$title(String value) {
        realm.checkIfValid();
        // title is a nullable column, so null is stored with setNull. The early return skips
        // setString, which would otherwise receive the null.
        if (value == null) {
            row.setNull(columnInfo.titleIndex);
            return;
        }
        row.setString(columnInfo.titleIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$content() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.contentIndex);
    }

    @Override
    public void realmSet$content(String value) {
        realm.checkIfValid();
        // Same null handling as title: null becomes setNull on the content column.
        if (value == null) {
            row.setNull(columnInfo.contentIndex);
            return;
        }
        row.setString(columnInfo.contentIndex, value);
    }

    /**
     * readed is a primitive boolean on a non-nullable column, so no null can reach or leave this
     * accessor.
     */
    @Override
    public boolean realmGet$readed() {
        realm.checkIfValid();
        return (boolean) row.getBoolean(columnInfo.readedIndex);
    }

    @Override
    public void realmSet$readed(boolean value) {
        realm.checkIfValid();
        // A primitive value cannot be null, so this setter needs no null branch.
        row.setBoolean(columnInfo.readedIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$type() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.typeIndex);
    }

    @Override
    public void realmSet$type(String value) {
        realm.checkIfValid();
        // A null type is stored with setNull rather than refused.
        if (value == null) {
            row.setNull(columnInfo.typeIndex);
            return;
        }
        row.setString(columnInfo.typeIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$created_at() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.created_atIndex);
    }

    @Override
    public void realmSet$created_at(String value) {
        realm.checkIfValid();
        // created_at, updated_at and deleted_at all follow the nullable pattern: null becomes
        // setNull, and any other value is written as a string.
        if (value == null) {
            row.setNull(columnInfo.created_atIndex);
            return;
        }
        row.setString(columnInfo.created_atIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$updated_at() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.updated_atIndex);
    }

    @Override
    public void realmSet$updated_at(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.updated_atIndex);
            return;
        }
        row.setString(columnInfo.updated_atIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$deleted_at() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.deleted_atIndex);
    }

    @Override
    public void realmSet$deleted_at(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.deleted_atIndex);
            return;
        }
        row.setString(columnInfo.deleted_atIndex, value);
    }

    /**
     * Creates the eight columns only when the table is missing. id and readed are created
     * non-nullable and the six other strings nullable. id gets a search index and then becomes the
     * primary key. An existing table is returned unchanged, without checking its shape.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_PlatformMsgs")) {
            Table table = transaction.getTable("class_PlatformMsgs");
            table.addColumn(RealmFieldType.STRING, "id", false);
            table.addColumn(RealmFieldType.STRING, "title", true);
            table.addColumn(RealmFieldType.STRING, "content", true);
            table.addColumn(RealmFieldType.BOOLEAN, "readed", false);
            table.addColumn(RealmFieldType.STRING, "type", true);
            table.addColumn(RealmFieldType.STRING, "created_at", true);
            table.addColumn(RealmFieldType.STRING, "updated_at", true);
            table.addColumn(RealmFieldType.STRING, "deleted_at", true);
            table.addSearchIndex(table.getColumnIndex("id"));
            table.setPrimaryKey("id");
            return table;
        }
        return transaction.getTable("class_PlatformMsgs");
    }

    /**
     * Checks the table exists and has exactly eight columns, then checks each field for presence,
     * type and nullability, in the order id, title, content, readed, type, created_at, updated_at,
     * deleted_at. id must also be the indexed primary key. The first failing check throws
     * RealmMigrationNeededException with the file path, and the resolved indices are returned only
     * if every check passes.
     */
    public static PlatformMsgsColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_PlatformMsgs")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The PlatformMsgs class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_PlatformMsgs");
        // The count is checked first, so the loop over columns 0 to 7 below covers every column of
        // the table.
        if (table.getColumnCount() != 8) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 8 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < 8; i++) {
            // Maps each column name to its stored type so the checks below can look fields up by
            // name, whatever the column order.
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability checks read column positions
        // from it.
        final PlatformMsgsColumnInfo columnInfo = new PlatformMsgsColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'id' in existing Realm file.");
        }
        // A nullable id column fails here, because the primary key must not hold null.
        if (table.isColumnNullable(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'id' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'id' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Fails when the table's primary key is on another column than id.
        if (table.getPrimaryKey() != table.getColumnIndex("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'id' in existing Realm file. Add @PrimaryKey.");
        }
        // The key column must also carry a search index.
        if (!table.hasSearchIndex(table.getColumnIndex("id"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }

        if (!columnTypes.containsKey("title")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'title' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("title") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'title' in existing Realm file.");
        }
        // The nullable string fields are checked the opposite way to id: a title column that does
        // not accept null fails here, even when its type is right.
        if (!table.isColumnNullable(columnInfo.titleIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'title' is required. Either set @Required to field 'title' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("content")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'content' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("content") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'content' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.contentIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'content' is required. Either set @Required to field 'content' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("readed")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'readed' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // readed must be stored as a boolean; a string or other type fails here.
        if (columnTypes.get("readed") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'readed' in existing Realm file.");
        }
        // readed maps to a primitive boolean, so its column must not accept null.
        if (table.isColumnNullable(columnInfo.readedIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'readed' does support null values in the existing Realm file. Use corresponding boxed type for field 'readed' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }

        if (!columnTypes.containsKey("type")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("type") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'type' in existing Realm file.");
        }
        // type, like title, must be a nullable string column.
        if (!table.isColumnNullable(columnInfo.typeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'type' is required. Either set @Required to field 'type' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("created_at")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'created_at' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("created_at") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'created_at' in existing Realm file.");
        }
        // created_at, updated_at and deleted_at get the same three checks as title: present,
        // string, and nullable.
        if (!table.isColumnNullable(columnInfo.created_atIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'created_at' is required. Either set @Required to field 'created_at' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("updated_at")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'updated_at' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("updated_at") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'updated_at' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.updated_atIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'updated_at' is required. Either set @Required to field 'updated_at' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("deleted_at")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'deleted_at' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("deleted_at") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'deleted_at' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.deleted_atIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'deleted_at' is required. Either set @Required to field 'deleted_at' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        // Reached only when all eight fields match.
        return columnInfo;
    }

    public static String getTableName() {
        return "class_PlatformMsgs";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true and a non-null id, the row with that id is reused; otherwise a new row is
     * created, keyed by the JSON id when present. Fields are then written in a fixed order, id
     * first and deleted_at last, and only keys present in the JSON are written. For example,
     * {"id":"7","title":"a"} on an existing row 7 changes title and leaves content, readed and the
     * timestamps as they were.
     */
    @SuppressWarnings("cast")
    public static PlatformMsgs createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        PlatformMsgs obj = null;
        if (update) {
            Table table = realm.getTable(PlatformMsgs.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = TableOrView.NO_MATCH;
            // isNull is also true for an absent key, so JSON without id skips the lookup and
            // leaves rowIndex at NO_MATCH.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != TableOrView.NO_MATCH) {
                // Binds a fresh proxy straight to the matched row, so later writes change the
                // stored record in place.
                obj = new PlatformMsgsRealmProxy(realm.schema.getColumnInfo(PlatformMsgs.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        // Reached when update is false or no row has this id.
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (PlatformMsgsRealmProxy) realm.createObject(PlatformMsgs.class, null);
                } else {
                    obj = (PlatformMsgsRealmProxy) realm.createObject(PlatformMsgs.class, json.getString("id"));
                }
            } else {
                obj = (PlatformMsgsRealmProxy) realm.createObject(PlatformMsgs.class);
            }
        }
        // A JSON null id reaches the setter, which throws IllegalArgumentException.
        if (json.has("id")) {
            if (json.isNull("id")) {
                ((PlatformMsgsRealmProxyInterface) obj).realmSet$id(null);
            } else {
                ((PlatformMsgsRealmProxyInterface) obj).realmSet$id((String) json.getString("id"));
            }
        }
        // Keys missing from the JSON are skipped, so a new row keeps its column defaults and an
        // updated row keeps its old values.
        if (json.has("title")) {
            if (json.isNull("title")) {
                ((PlatformMsgsRealmProxyInterface) obj).realmSet$title(null);
            } else {
                ((PlatformMsgsRealmProxyInterface) obj).realmSet$title((String) json.getString("title"));
            }
        }
        if (json.has("content")) {
            if (json.isNull("content")) {
                ((PlatformMsgsRealmProxyInterface) obj).realmSet$content(null);
            } else {
                ((PlatformMsgsRealmProxyInterface) obj).realmSet$content((String) json.getString("content"));
            }
        }
        // A null readed throws IllegalArgumentException. Because fields are applied in order, id,
        // title and content from the same JSON have already been written by then:
        // {"id":"7","title":"a","readed":null} sets id and title, then throws.
        if (json.has("readed")) {
            if (json.isNull("readed")) {
                    throw new IllegalArgumentException("Trying to set non-nullable field readed to null.");
            } else {
                ((PlatformMsgsRealmProxyInterface) obj).realmSet$readed((boolean) json.getBoolean("readed"));
            }
        }
        if (json.has("type")) {
            if (json.isNull("type")) {
                ((PlatformMsgsRealmProxyInterface) obj).realmSet$type(null);
            } else {
                ((PlatformMsgsRealmProxyInterface) obj).realmSet$type((String) json.getString("type"));
            }
        }
        if (json.has("created_at")) {
            if (json.isNull("created_at")) {
                ((PlatformMsgsRealmProxyInterface) obj).realmSet$created_at(null);
            } else {
                ((PlatformMsgsRealmProxyInterface) obj).realmSet$created_at((String) json.getString("created_at"));
            }
        }
        if (json.has("updated_at")) {
            if (json.isNull("updated_at")) {
                ((PlatformMsgsRealmProxyInterface) obj).realmSet$updated_at(null);
            } else {
                ((PlatformMsgsRealmProxyInterface) obj).realmSet$updated_at((String) json.getString("updated_at"));
            }
        }
        if (json.has("deleted_at")) {
            if (json.isNull("deleted_at")) {
                ((PlatformMsgsRealmProxyInterface) obj).realmSet$deleted_at(null);
            } else {
                ((PlatformMsgsRealmProxyInterface) obj).realmSet$deleted_at((String) json.getString("deleted_at"));
            }
        }
        return obj;
    }

    /**
     * Creates the object first, without a key value, and then applies fields in the order they
     * appear in the stream. For example, {"readed":true,"id":"9"} sets readed before id. Repeated
     * keys are all applied, so the last value wins.
     */
    @SuppressWarnings("cast")
    public static PlatformMsgs createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        PlatformMsgs obj = realm.createObject(PlatformMsgs.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Each branch either consumes a null token and passes null to the matching setter, or
            // reads the value with the reader method for that field's type.
            if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PlatformMsgsRealmProxyInterface) obj).realmSet$id(null);
                } else {
                    ((PlatformMsgsRealmProxyInterface) obj).realmSet$id((String) reader.nextString());
                }
            } else if (name.equals("title")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PlatformMsgsRealmProxyInterface) obj).realmSet$title(null);
                } else {
                    ((PlatformMsgsRealmProxyInterface) obj).realmSet$title((String) reader.nextString());
                }
            } else if (name.equals("content")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PlatformMsgsRealmProxyInterface) obj).realmSet$content(null);
                } else {
                    ((PlatformMsgsRealmProxyInterface) obj).realmSet$content((String) reader.nextString());
                }
            } else if (name.equals("readed")) {
                // The null token is consumed first so the reader stays in step, and then
                // IllegalArgumentException is thrown because readed cannot be null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                        throw new IllegalArgumentException("Trying to set non-nullable field readed to null.");
                } else {
                    ((PlatformMsgsRealmProxyInterface) obj).realmSet$readed((boolean) reader.nextBoolean());
                }
            } else if (name.equals("type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PlatformMsgsRealmProxyInterface) obj).realmSet$type(null);
                } else {
                    ((PlatformMsgsRealmProxyInterface) obj).realmSet$type((String) reader.nextString());
                }
            } else if (name.equals("created_at")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PlatformMsgsRealmProxyInterface) obj).realmSet$created_at(null);
                } else {
                    ((PlatformMsgsRealmProxyInterface) obj).realmSet$created_at((String) reader.nextString());
                }
            } else if (name.equals("updated_at")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PlatformMsgsRealmProxyInterface) obj).realmSet$updated_at(null);
                } else {
                    ((PlatformMsgsRealmProxyInterface) obj).realmSet$updated_at((String) reader.nextString());
                }
            } else if (name.equals("deleted_at")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PlatformMsgsRealmProxyInterface) obj).realmSet$deleted_at(null);
                } else {
                    ((PlatformMsgsRealmProxyInterface) obj).realmSet$deleted_at((String) reader.nextString());
                }
            } else {
                // Any key not among the eight fields has its value consumed and ignored.
                reader.skipValue();
            }
        }
        // Consumes the closing brace so the caller's reader is left just after this object.
        reader.endObject();
        return obj;
    }

    /**
     * Returns the object itself when it already belongs to a Realm at the same path. With update
     * true, it looks for a row with the object's id: a hit is bound to a proxy, cached, and
     * overwritten by update; a miss, or update false, goes to copy, which creates a new row.
     */
    public static PlatformMsgs copyOrUpdate(Realm realm, PlatformMsgs object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        PlatformMsgs realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(PlatformMsgs.class);
            long pkColumnIndex = table.getPrimaryKey();
            // A null id cannot be looked up, so it is refused before the search.
            if (((PlatformMsgsRealmProxyInterface) object).realmGet$id() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, ((PlatformMsgsRealmProxyInterface) object).realmGet$id());
            if (rowIndex != TableOrView.NO_MATCH) {
                realmObject = new PlatformMsgsRealmProxy(realm.schema.getColumnInfo(PlatformMsgs.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Records the source-to-managed pair before update runs, so the cache already
                // holds this pair during the update.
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
     * Creates a row keyed by the source's id and caches the pair, then copies all eight fields, id
     * included, through the setters. A null id or any null nullable string therefore follows the
     * setter rules: IllegalArgumentException for id, setNull for the others.
     */
    public static PlatformMsgs copy(Realm realm, PlatformMsgs newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        PlatformMsgs realmObject = realm.createObject(PlatformMsgs.class, ((PlatformMsgsRealmProxyInterface) newObject).realmGet$id());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((PlatformMsgsRealmProxyInterface) realmObject).realmSet$id(((PlatformMsgsRealmProxyInterface) newObject).realmGet$id());
        ((PlatformMsgsRealmProxyInterface) realmObject).realmSet$title(((PlatformMsgsRealmProxyInterface) newObject).realmGet$title());
        ((PlatformMsgsRealmProxyInterface) realmObject).realmSet$content(((PlatformMsgsRealmProxyInterface) newObject).realmGet$content());
        ((PlatformMsgsRealmProxyInterface) realmObject).realmSet$readed(((PlatformMsgsRealmProxyInterface) newObject).realmGet$readed());
        ((PlatformMsgsRealmProxyInterface) realmObject).realmSet$type(((PlatformMsgsRealmProxyInterface) newObject).realmGet$type());
        ((PlatformMsgsRealmProxyInterface) realmObject).realmSet$created_at(((PlatformMsgsRealmProxyInterface) newObject).realmGet$created_at());
        ((PlatformMsgsRealmProxyInterface) realmObject).realmSet$updated_at(((PlatformMsgsRealmProxyInterface) newObject).realmGet$updated_at());
        ((PlatformMsgsRealmProxyInterface) realmObject).realmSet$deleted_at(((PlatformMsgsRealmProxyInterface) newObject).realmGet$deleted_at());
        return realmObject;
    }

    /**
     * Returns null past maxDepth or for a null input, so with maxDepth 2 a call at depth 3 yields
     * null. A cached copy is returned as is when it is met again at its recorded depth or deeper.
     * When it is met at a shallower depth, say 0 after 1, the same copy is reused, minDepth drops
     * to 0 and its fields are rewritten. Otherwise a new standalone object is made and cached with
     * the current depth.
     */
    public static PlatformMsgs createDetachedCopy(PlatformMsgs realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        PlatformMsgs standaloneObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (PlatformMsgs) cachedObject.object;
            } else {
                standaloneObject = (PlatformMsgs) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // The plain object is not bound to any row, so the setters below store values in the
            // object rather than in a table.
            standaloneObject = new PlatformMsgs();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        ((PlatformMsgsRealmProxyInterface) standaloneObject).realmSet$id(((PlatformMsgsRealmProxyInterface) realmObject).realmGet$id());
        ((PlatformMsgsRealmProxyInterface) standaloneObject).realmSet$title(((PlatformMsgsRealmProxyInterface) realmObject).realmGet$title());
        ((PlatformMsgsRealmProxyInterface) standaloneObject).realmSet$content(((PlatformMsgsRealmProxyInterface) realmObject).realmGet$content());
        ((PlatformMsgsRealmProxyInterface) standaloneObject).realmSet$readed(((PlatformMsgsRealmProxyInterface) realmObject).realmGet$readed());
        ((PlatformMsgsRealmProxyInterface) standaloneObject).realmSet$type(((PlatformMsgsRealmProxyInterface) realmObject).realmGet$type());
        ((PlatformMsgsRealmProxyInterface) standaloneObject).realmSet$created_at(((PlatformMsgsRealmProxyInterface) realmObject).realmGet$created_at());
        ((PlatformMsgsRealmProxyInterface) standaloneObject).realmSet$updated_at(((PlatformMsgsRealmProxyInterface) realmObject).realmGet$updated_at());
        ((PlatformMsgsRealmProxyInterface) standaloneObject).realmSet$deleted_at(((PlatformMsgsRealmProxyInterface) realmObject).realmGet$deleted_at());
        return standaloneObject;
    }

    /**
     * Overwrites every field except id from newObject. id is the value the row was just found by,
     * so it already matches.
     */
    static PlatformMsgs update(Realm realm, PlatformMsgs realmObject, PlatformMsgs newObject, Map<RealmObject, RealmObjectProxy> cache) {
        ((PlatformMsgsRealmProxyInterface) realmObject).realmSet$title(((PlatformMsgsRealmProxyInterface) newObject).realmGet$title());
        ((PlatformMsgsRealmProxyInterface) realmObject).realmSet$content(((PlatformMsgsRealmProxyInterface) newObject).realmGet$content());
        ((PlatformMsgsRealmProxyInterface) realmObject).realmSet$readed(((PlatformMsgsRealmProxyInterface) newObject).realmGet$readed());
        ((PlatformMsgsRealmProxyInterface) realmObject).realmSet$type(((PlatformMsgsRealmProxyInterface) newObject).realmGet$type());
        ((PlatformMsgsRealmProxyInterface) realmObject).realmSet$created_at(((PlatformMsgsRealmProxyInterface) newObject).realmGet$created_at());
        ((PlatformMsgsRealmProxyInterface) realmObject).realmSet$updated_at(((PlatformMsgsRealmProxyInterface) newObject).realmGet$updated_at());
        ((PlatformMsgsRealmProxyInterface) realmObject).realmSet$deleted_at(((PlatformMsgsRealmProxyInterface) newObject).realmGet$deleted_at());
        return realmObject;
    }

    @Override
    public String toString() {
        // Returns early for an invalid object so that no row is read. The id and readed values are
        // appended directly, and a null nullable string is printed as the word null: id 7, readed
        // false and all others null give PlatformMsgs =
        // [{id:7},{title:null},{content:null},{readed:false},{type:null},{created_at:null},{updated_at:null},{deleted_at:null}].
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PlatformMsgs = [");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{content:");
        stringBuilder.append(realmGet$content() != null ? realmGet$content() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{readed:");
        stringBuilder.append(realmGet$readed());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type() != null ? realmGet$type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{created_at:");
        stringBuilder.append(realmGet$created_at() != null ? realmGet$created_at() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updated_at:");
        stringBuilder.append(realmGet$updated_at() != null ? realmGet$updated_at() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deleted_at:");
        stringBuilder.append(realmGet$deleted_at() != null ? realmGet$deleted_at() : "null");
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
        PlatformMsgsRealmProxy aPlatformMsgs = (PlatformMsgsRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aPlatformMsgs.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aPlatformMsgs.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aPlatformMsgs.row.getIndex()) return false;

        return true;
    }

}
