/*
 * Binds the Message model to a Realm table named class_Message. It creates or checks the
 * six-column schema, reads and writes each field through a table row, and builds managed objects
 * from JSON, from other Message instances, or as detached copies. A proxy holds the column indices
 * resolved by MessageColumnInfo and reaches its data through the inherited realm and row fields,
 * and every accessor checks that the realm is still valid before touching the row. initTable and
 * validateTable work at schema setup, and validateTable returns a MessageColumnInfo. Proxies are
 * built with a column info taken from realm.schema, and the static create, copy and update helpers
 * then fill rows through the accessors.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.garrevik.juhuiwan.app.database.modules.users.Message;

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

public class MessageRealmProxy extends Message
    implements RealmObjectProxy, MessageRealmProxyInterface {

    /**
     * Resolves and keeps the table column index of each of the six fields, so the accessors can
     * address cells by index rather than by name.
     */
    static final class MessageColumnInfo extends ColumnInfo {

        public final long idIndex;
        public final long titleIndex;
        public final long contentIndex;
        public final long typeIndex;
        public final long createdAtIndex;
        public final long updatedAtIndex;

        /**
         * Looks each column up by name in the given table, in the order id, title, content, type,
         * createdAt, updatedAt, and passes the path along with every lookup. The map built here
         * goes to setIndicesMap so the same indices can also be found by field name.
         */
        MessageColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(6);
            this.idIndex = getValidColumnIndex(path, table, "Message", "id");
            indicesMap.put("id", this.idIndex);

            this.titleIndex = getValidColumnIndex(path, table, "Message", "title");
            indicesMap.put("title", this.titleIndex);

            this.contentIndex = getValidColumnIndex(path, table, "Message", "content");
            indicesMap.put("content", this.contentIndex);

            this.typeIndex = getValidColumnIndex(path, table, "Message", "type");
            indicesMap.put("type", this.typeIndex);

            this.createdAtIndex = getValidColumnIndex(path, table, "Message", "createdAt");
            indicesMap.put("createdAt", this.createdAtIndex);

            this.updatedAtIndex = getValidColumnIndex(path, table, "Message", "updatedAt");
            indicesMap.put("updatedAt", this.updatedAtIndex);

            setIndicesMap(indicesMap);
        }
    }

    private final MessageColumnInfo columnInfo;
    /**
     * Holds the field names in the same order as the columns added by initTable, wrapped as
     * unmodifiable so callers of getFieldNames cannot change the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("title");
        fieldNames.add("content");
        fieldNames.add("type");
        fieldNames.add("createdAt");
        fieldNames.add("updatedAt");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The argument must really be a MessageColumnInfo, and any other ColumnInfo subtype fails here
     * with ClassCastException. The realm and row fields are not set here, so they have to be
     * assigned before any accessor runs, as the lookup paths below do right after construction.
     */
    MessageRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (MessageColumnInfo) columnInfo;
    }

    @Override
    public Integer realmGet$id() {
        realm.checkIfValid();
        // The id column is created non-nullable, so the long is read without a null check and
        // narrowed to int. Values only arrive through realmSet$id from an Integer, so they fit
        // that range.
        return (int) row.getLong(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(Integer value) {
        realm.checkIfValid();
        // Rejects null because id is the non-nullable primary key column. This also fires when
        // JSON supplies an explicit null id.
        if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field id to null.");
        }
        row.setLong(columnInfo.idIndex, (long) value);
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
        // A null title clears the cell with setNull rather than storing some placeholder string,
        // which the nullable column made by initTable allows. The content, createdAt and updatedAt
        // setters below follow the same pattern.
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
        if (value == null) {
            row.setNull(columnInfo.contentIndex);
            return;
        }
        row.setString(columnInfo.contentIndex, value);
    }

    @Override
    public Integer realmGet$type() {
        realm.checkIfValid();
        // type is a nullable integer column, so isNull is checked first and a null cell comes back
        // as null instead of a number. Otherwise the long is narrowed to int.
        return row.isNull(columnInfo.typeIndex) ? null : (int) row.getLong(columnInfo.typeIndex);
    }

    @Override
    public void realmSet$type(Integer value) {
        realm.checkIfValid();
        // For example, setting 3 stores 3L in the cell, while setting null marks the cell null.
        if (value == null) {
            row.setNull(columnInfo.typeIndex);
            return;
        }
        row.setLong(columnInfo.typeIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$createdAt() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.createdAtIndex);
    }

    @Override
    public void realmSet$createdAt(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.createdAtIndex);
            return;
        }
        row.setString(columnInfo.createdAtIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$updatedAt() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.updatedAtIndex);
    }

    @Override
    public void realmSet$updatedAt(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.updatedAtIndex);
            return;
        }
        row.setString(columnInfo.updatedAtIndex, value);
    }

    /**
     * Creates class_Message only when the transaction lacks it, with id as a non-nullable INTEGER
     * and the other five columns nullable. An existing table is returned as it is, with no check
     * of its columns; validateTable does that check.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Message")) {
            Table table = transaction.getTable("class_Message");
            table.addColumn(RealmFieldType.INTEGER, "id", false);
            table.addColumn(RealmFieldType.STRING, "title", true);
            table.addColumn(RealmFieldType.STRING, "content", true);
            table.addColumn(RealmFieldType.INTEGER, "type", true);
            table.addColumn(RealmFieldType.STRING, "createdAt", true);
            table.addColumn(RealmFieldType.STRING, "updatedAt", true);
            // Gives id a search index and makes it the primary key. The lookups by id in
            // createOrUpdateUsingJsonObject and copyOrUpdate go through getPrimaryKey and
            // findFirstLong on this column.
            table.addSearchIndex(table.getColumnIndex("id"));
            table.setPrimaryKey("id");
            return table;
        }
        return transaction.getTable("class_Message");
    }

    /**
     * Compares the stored table with what this proxy expects and throws
     * RealmMigrationNeededException, carrying the file path, at the first mismatch. On success it
     * returns the column info for this table.
     */
    public static MessageColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Message")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Message class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Message");
        // The count check comes first, so a table with an extra or a missing column fails here
        // before any per-field check. For example, with 7 columns the message reads "expected 6
        // but was 7".
        if (table.getColumnCount() != 6) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 6 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Builds a map from name to type for the columns at positions 0 to 5. Because the count is
        // exactly 6, this covers every column, and column order in the file does not matter since
        // later checks go by name.
        for (long i = 0; i < 6; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Column indices are resolved here, before the per-field presence checks below, so that
        // the nullability checks can use them.
        final MessageColumnInfo columnInfo = new MessageColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Integer' for field 'id' in existing Realm file.");
        }
        // For id the rule is the reverse of the other fields: the column must be non-nullable,
        // must be the table's primary key, and must carry a search index.
        if (table.isColumnNullable(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'id' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'id' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (table.getPrimaryKey() != table.getColumnIndex("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'id' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("id"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }

        if (!columnTypes.containsKey("title")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'title' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("title") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'title' in existing Realm file.");
        }
        // Each of the remaining five fields must exist, have the right type and be nullable. A
        // non-nullable column for any of them makes validation fail.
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

        if (!columnTypes.containsKey("type")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("type") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Integer' for field 'type' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.typeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'type' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'type' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("createdAt")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'createdAt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("createdAt") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'createdAt' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.createdAtIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'createdAt' is required. Either set @Required to field 'createdAt' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("updatedAt")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'updatedAt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("updatedAt") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'updatedAt' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.updatedAtIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'updatedAt' is required. Either set @Required to field 'updatedAt' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        return columnInfo;
    }

    /**
     * Returns the same table name that initTable and validateTable use for this model.
     */
    public static String getTableName() {
        return "class_Message";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true, a non-null JSON id is looked up in the primary key column, and a match is
     * wrapped in a new proxy bound to that row. Otherwise a new row is created, keyed by the JSON
     * id when one is given. Each key present in the JSON then overwrites its field, and keys
     * absent from the JSON leave the row's value alone. For example, updating the row with id 7
     * using {"id":7,"title":null} clears title and keeps content, type and both timestamps.
     */
    @SuppressWarnings("cast")
    public static Message createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        Message obj = null;
        if (update) {
            Table table = realm.getTable(Message.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = TableOrView.NO_MATCH;
            // JSONObject.isNull is also true when the key is absent, so JSON without an id skips
            // the lookup, leaves rowIndex at NO_MATCH, and a new row is created below.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }
            if (rowIndex != TableOrView.NO_MATCH) {
                // The proxy is built from the schema's column info and then given its realm and
                // row by hand, because the constructor leaves both unset.
                obj = new MessageRealmProxy(realm.schema.getColumnInfo(Message.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            // Covers three creation cases: id present and null, id present with a value that
            // becomes the new row's key, or no id key, where createObject is called without a key.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (MessageRealmProxy) realm.createObject(Message.class, null);
                } else {
                    obj = (MessageRealmProxy) realm.createObject(Message.class, json.getLong("id"));
                }
            } else {
                obj = (MessageRealmProxy) realm.createObject(Message.class);
            }
        }
        // id is written again even when it was just used to create the row. A null id reaches
        // realmSet$id(null), which throws IllegalArgumentException.
        if (json.has("id")) {
            if (json.isNull("id")) {
                ((MessageRealmProxyInterface) obj).realmSet$id(null);
            } else {
                ((MessageRealmProxyInterface) obj).realmSet$id((int) json.getInt("id"));
            }
        }
        if (json.has("title")) {
            if (json.isNull("title")) {
                ((MessageRealmProxyInterface) obj).realmSet$title(null);
            } else {
                ((MessageRealmProxyInterface) obj).realmSet$title((String) json.getString("title"));
            }
        }
        if (json.has("content")) {
            if (json.isNull("content")) {
                ((MessageRealmProxyInterface) obj).realmSet$content(null);
            } else {
                ((MessageRealmProxyInterface) obj).realmSet$content((String) json.getString("content"));
            }
        }
        if (json.has("type")) {
            if (json.isNull("type")) {
                ((MessageRealmProxyInterface) obj).realmSet$type(null);
            } else {
                ((MessageRealmProxyInterface) obj).realmSet$type((int) json.getInt("type"));
            }
        }
        if (json.has("createdAt")) {
            if (json.isNull("createdAt")) {
                ((MessageRealmProxyInterface) obj).realmSet$createdAt(null);
            } else {
                ((MessageRealmProxyInterface) obj).realmSet$createdAt((String) json.getString("createdAt"));
            }
        }
        if (json.has("updatedAt")) {
            if (json.isNull("updatedAt")) {
                ((MessageRealmProxyInterface) obj).realmSet$updatedAt(null);
            } else {
                ((MessageRealmProxyInterface) obj).realmSet$updatedAt((String) json.getString("updatedAt"));
            }
        }
        return obj;
    }

    /**
     * Always creates a new row first, with no primary key lookup, and then applies fields in
     * whatever order they appear in the stream. Fields missing from the stream keep the row's
     * initial values.
     */
    @SuppressWarnings("cast")
    public static Message createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        Message obj = realm.createObject(Message.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // A JSON null has to be consumed with skipValue before the field is set. Otherwise
                // the reader would stay on the null token and the next nextName call would fail.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MessageRealmProxyInterface) obj).realmSet$id(null);
                } else {
                    ((MessageRealmProxyInterface) obj).realmSet$id((int) reader.nextInt());
                }
            } else if (name.equals("title")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MessageRealmProxyInterface) obj).realmSet$title(null);
                } else {
                    ((MessageRealmProxyInterface) obj).realmSet$title((String) reader.nextString());
                }
            } else if (name.equals("content")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MessageRealmProxyInterface) obj).realmSet$content(null);
                } else {
                    ((MessageRealmProxyInterface) obj).realmSet$content((String) reader.nextString());
                }
            } else if (name.equals("type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MessageRealmProxyInterface) obj).realmSet$type(null);
                } else {
                    ((MessageRealmProxyInterface) obj).realmSet$type((int) reader.nextInt());
                }
            } else if (name.equals("createdAt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MessageRealmProxyInterface) obj).realmSet$createdAt(null);
                } else {
                    ((MessageRealmProxyInterface) obj).realmSet$createdAt((String) reader.nextString());
                }
            } else if (name.equals("updatedAt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MessageRealmProxyInterface) obj).realmSet$updatedAt(null);
                } else {
                    ((MessageRealmProxyInterface) obj).realmSet$updatedAt((String) reader.nextString());
                }
            } else {
                // Unknown names have their value skipped so that the loop stays lined up on the
                // next name.
                reader.skipValue();
            }
        }
        // Closes the object that beginObject opened, once hasNext reports that every member has
        // been consumed.
        reader.endObject();
        return obj;
    }

    /**
     * An object that already belongs to a realm with the same path is returned unchanged. With
     * update true, the source id is looked up as the primary key: a hit binds a proxy to that row,
     * records the source-to-proxy pair in the cache, and overwrites the non-key fields through
     * update. A miss, or update false, goes to copy, which creates a new row.
     */
    public static Message copyOrUpdate(Realm realm, Message object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        Message realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Message.class);
            long pkColumnIndex = table.getPrimaryKey();
            // A null source id throws here, before the lookup.
            if (((MessageRealmProxyInterface) object).realmGet$id() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstLong(pkColumnIndex, ((MessageRealmProxyInterface) object).realmGet$id());
            if (rowIndex != TableOrView.NO_MATCH) {
                realmObject = new MessageRealmProxy(realm.schema.getColumnInfo(Message.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No row has this key, so the update path is dropped and a new row is copied
                // instead.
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
     * Creates the row keyed by the source id and records the source-to-new-object pair in the
     * cache. It then copies all six fields through the accessors, id included.
     */
    public static Message copy(Realm realm, Message newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        Message realmObject = realm.createObject(Message.class, ((MessageRealmProxyInterface) newObject).realmGet$id());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((MessageRealmProxyInterface) realmObject).realmSet$id(((MessageRealmProxyInterface) newObject).realmGet$id());
        ((MessageRealmProxyInterface) realmObject).realmSet$title(((MessageRealmProxyInterface) newObject).realmGet$title());
        ((MessageRealmProxyInterface) realmObject).realmSet$content(((MessageRealmProxyInterface) newObject).realmGet$content());
        ((MessageRealmProxyInterface) realmObject).realmSet$type(((MessageRealmProxyInterface) newObject).realmGet$type());
        ((MessageRealmProxyInterface) realmObject).realmSet$createdAt(((MessageRealmProxyInterface) newObject).realmGet$createdAt());
        ((MessageRealmProxyInterface) realmObject).realmSet$updatedAt(((MessageRealmProxyInterface) newObject).realmGet$updatedAt());
        return realmObject;
    }

    /**
     * Builds an unmanaged Message from a managed one, giving up beyond maxDepth: past that depth,
     * or for a null input, it returns null. The cache maps each source object to its copy together
     * with the smallest depth at which that copy was filled.
     */
    public static Message createDetachedCopy(Message realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        Message standaloneObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (Message) cachedObject.object;
            } else {
                standaloneObject = (Message) cachedObject.object;
                // For example, an object first copied at depth 2 and met again at depth 1 is
                // refilled here and its minDepth drops to 1. If it is met again at depth 3, the
                // cached copy is returned as it is.
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // On the first visit, a plain Message is created and cached at the current depth
            // before its fields are filled.
            standaloneObject = new Message();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        ((MessageRealmProxyInterface) standaloneObject).realmSet$id(((MessageRealmProxyInterface) realmObject).realmGet$id());
        ((MessageRealmProxyInterface) standaloneObject).realmSet$title(((MessageRealmProxyInterface) realmObject).realmGet$title());
        ((MessageRealmProxyInterface) standaloneObject).realmSet$content(((MessageRealmProxyInterface) realmObject).realmGet$content());
        ((MessageRealmProxyInterface) standaloneObject).realmSet$type(((MessageRealmProxyInterface) realmObject).realmGet$type());
        ((MessageRealmProxyInterface) standaloneObject).realmSet$createdAt(((MessageRealmProxyInterface) realmObject).realmGet$createdAt());
        ((MessageRealmProxyInterface) standaloneObject).realmSet$updatedAt(((MessageRealmProxyInterface) realmObject).realmGet$updatedAt());
        return standaloneObject;
    }

    /**
     * Copies every field except id from newObject into the row-bound realmObject. The row was
     * found by that id, so its key already matches.
     */
    static Message update(Realm realm, Message realmObject, Message newObject, Map<RealmObject, RealmObjectProxy> cache) {
        ((MessageRealmProxyInterface) realmObject).realmSet$title(((MessageRealmProxyInterface) newObject).realmGet$title());
        ((MessageRealmProxyInterface) realmObject).realmSet$content(((MessageRealmProxyInterface) newObject).realmGet$content());
        ((MessageRealmProxyInterface) realmObject).realmSet$type(((MessageRealmProxyInterface) newObject).realmGet$type());
        ((MessageRealmProxyInterface) realmObject).realmSet$createdAt(((MessageRealmProxyInterface) newObject).realmGet$createdAt());
        ((MessageRealmProxyInterface) realmObject).realmSet$updatedAt(((MessageRealmProxyInterface) newObject).realmGet$updatedAt());
        return realmObject;
    }

    @Override
    public String toString() {
        // Returns fixed text when isValid is false, before any accessor would call checkIfValid.
        if (!isValid()) {
            return "Invalid object";
        }
        // The result looks like Message = [{id:7},{title:Hi},{content:null},...]. Nullable fields
        // print the word null, while id is appended directly since its column is non-nullable.
        StringBuilder stringBuilder = new StringBuilder("Message = [");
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
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type() != null ? realmGet$type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{createdAt:");
        stringBuilder.append(realmGet$createdAt() != null ? realmGet$createdAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updatedAt:");
        stringBuilder.append(realmGet$updatedAt() != null ? realmGet$updatedAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Identity comes from location, not from field values: the realm path, the table name and
        // the row index, combined with the usual 17 and 31 scheme.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XORing its upper and lower halves. For index 5
        // the upper half is 0, so this term is 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Equality requires the same class, the same realm path, the same table name and the same
        // row index. Field values are never compared, so two rows with identical contents are not
        // equal.
        if (o == null || getClass() != o.getClass()) return false;
        MessageRealmProxy aMessage = (MessageRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aMessage.realm.getPath();
        // A null-aware comparison in which two null paths count as equal. The table name check
        // below uses the same pattern.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aMessage.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Compares row positions last, after realm and table have been shown to match, so equal
        // indices refer to the same row.
        if (row.getIndex() != aMessage.row.getIndex()) return false;

        return true;
    }

}
