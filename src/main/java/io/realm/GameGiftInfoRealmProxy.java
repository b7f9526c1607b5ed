/*
 * Stores GameGiftInfo values in a Realm table named class_GameGiftInfo with six columns, where id
 * is a non-null string that serves as the primary key. initTable creates that table, and
 * validateTable checks an existing one. Both work from the same column layout, and validateTable
 * records each column position in a GameGiftInfoColumnInfo that every proxy instance holds. The
 * realmGet$ and realmSet$ accessors read and write the inherited row through those positions,
 * after checking the inherited realm. Objects come in from a JSONObject, from a streaming
 * JsonReader, or from a standalone instance through copyOrUpdate. createDetachedCopy goes the
 * other way and builds a plain GameGiftInfo. Equality and hashing compare where a row lives, not
 * what it holds.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.garrevik.juhuiwan.app.database.modules.games.GameGiftInfo;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.TableOrView;
import io.realm.internal.android.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of the model whose accessors go to a database row instead of Java fields, so callers
 * can treat a stored object as an ordinary GameGiftInfo.
 */
public class GameGiftInfoRealmProxy extends GameGiftInfo
    implements RealmObjectProxy, GameGiftInfoRealmProxyInterface {

    /**
     * Holds the column position of each of the six fields, looked up by name once per table
     * through getValidColumnIndex, so accessors never search by name.
     */
    static final class GameGiftInfoColumnInfo extends ColumnInfo {

        public final long idIndex;
        public final long game_idIndex;
        public final long titleIndex;
        public final long keyIndex;
        public final long expires_timeIndex;
        public final long contentIndex;

        GameGiftInfoColumnInfo(String path, Table table) {
            // The capacity of 6 matches the six fields registered below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(6);
            this.idIndex = getValidColumnIndex(path, table, "GameGiftInfo", "id");
            indicesMap.put("id", this.idIndex);

            this.game_idIndex = getValidColumnIndex(path, table, "GameGiftInfo", "game_id");
            indicesMap.put("game_id", this.game_idIndex);

            this.titleIndex = getValidColumnIndex(path, table, "GameGiftInfo", "title");
            indicesMap.put("title", this.titleIndex);

            this.keyIndex = getValidColumnIndex(path, table, "GameGiftInfo", "key");
            indicesMap.put("key", this.keyIndex);

            this.expires_timeIndex = getValidColumnIndex(path, table, "GameGiftInfo", "expires_time");
            indicesMap.put("expires_time", this.expires_timeIndex);

            this.contentIndex = getValidColumnIndex(path, table, "GameGiftInfo", "content");
            indicesMap.put("content", this.contentIndex);

            // The name-to-index map is handed to the ColumnInfo base class alongside the typed
            // fields.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Shared by every accessor of this instance, and fixed at construction.
     */
    private final GameGiftInfoColumnInfo columnInfo;
    /**
     * Field names in the same order as the columns that initTable adds.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("game_id");
        fieldNames.add("title");
        fieldNames.add("key");
        fieldNames.add("expires_time");
        fieldNames.add("content");
        // Wrapped as unmodifiable because getFieldNames returns this very list to callers.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    GameGiftInfoRealmProxy(ColumnInfo columnInfo) {
        // The cast requires the argument to be a GameGiftInfoColumnInfo; any other ColumnInfo
        // fails here with a ClassCastException.
        this.columnInfo = (GameGiftInfoColumnInfo) columnInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        // Each accessor checks the owning Realm before touching row; the getters and setters below
        // follow the same pattern.
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        realm.checkIfValid();
        // id is added as non-nullable in initTable, so null is refused here with an exception
        // rather than written; the other string setters store a column null instead.
        if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field id to null.");
        }
        row.setString(columnInfo.idIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$game_id() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.game_idIndex);
    }

    @Override
    public void realmSet$game_id(String value) {
        realm.checkIfValid();
        // game_id, title, key, expires_time and content are nullable columns, so a null argument
        // clears the cell.
        if (value == null) {
            row.setNull(columnInfo.game_idIndex);
            return;
        }
        row.setString(columnInfo.game_idIndex, value);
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
        if (value == null) {
            row.setNull(columnInfo.titleIndex);
            return;
        }
        row.setString(columnInfo.titleIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$key() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.keyIndex);
    }

    @Override
    public void realmSet$key(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.keyIndex);
            return;
        }
        row.setString(columnInfo.keyIndex, value);
    }

    @Override
    public Date realmGet$expires_time() {
        realm.checkIfValid();
        // isNull is tested first so that an empty date cell comes back as Java null instead of
        // being passed to getDate.
        return row.isNull(columnInfo.expires_timeIndex) ? null : row.getDate(columnInfo.expires_timeIndex);
    }

    @Override
    public void realmSet$expires_time(Date value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.expires_timeIndex);
            return;
        }
        row.setDate(columnInfo.expires_timeIndex, value);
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

    /**
     * Creates the table and its six columns only when the transaction lacks it; an existing table
     * is returned as it is, without any checks on its shape.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_GameGiftInfo")) {
            Table table = transaction.getTable("class_GameGiftInfo");
            // The third argument marks nullability: false only for id, true for the other five,
            // which matches what validateTable later demands.
            table.addColumn(RealmFieldType.STRING, "id", false);
            table.addColumn(RealmFieldType.STRING, "game_id", true);
            table.addColumn(RealmFieldType.STRING, "title", true);
            table.addColumn(RealmFieldType.STRING, "key", true);
            table.addColumn(RealmFieldType.DATE, "expires_time", true);
            table.addColumn(RealmFieldType.STRING, "content", true);
            // id gets a search index and becomes the primary key; validateTable rejects a table
            // that lacks either one.
            table.addSearchIndex(table.getColumnIndex("id"));
            table.setPrimaryKey("id");
            return table;
        }
        return transaction.getTable("class_GameGiftInfo");
    }

    /**
     * Rejects an existing table unless it matches this model exactly: present, exactly six
     * columns, each named field of the right type, id non-nullable, primary key and indexed, every
     * other field nullable. Each mismatch throws RealmMigrationNeededException, and on success the
     * returned column info is what proxies are built with.
     */
    public static GameGiftInfoColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_GameGiftInfo")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The GameGiftInfo class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_GameGiftInfo");
        // A table with seven columns fails here even when the six expected ones are all correct.
        if (table.getColumnCount() != 6) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 6 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Collects each column name with its type by position 0 to 5, so the later checks can look
        // columns up by name whatever their order.
        for (long i = 0; i < 6; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability tests below need its resolved
        // indices.
        final GameGiftInfoColumnInfo columnInfo = new GameGiftInfoColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'id' in existing Realm file.");
        }
        // Unlike the other fields, id must not allow null values.
        if (table.isColumnNullable(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'id' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'id' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Compares the table's primary-key column position with the position of the column named
        // id.
        if (table.getPrimaryKey() != table.getColumnIndex("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'id' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("id"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }

        if (!columnTypes.containsKey("game_id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'game_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("game_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'game_id' in existing Realm file.");
        }
        // The reverse rule from id: these columns must accept null, so a column converted to
        // required is rejected.
        if (!table.isColumnNullable(columnInfo.game_idIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'game_id' is required. Either set @Required to field 'game_id' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("title")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'title' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("title") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'title' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.titleIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'title' is required. Either set @Required to field 'title' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("key")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'key' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("key") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'key' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.keyIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'key' is required. Either set @Required to field 'key' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("expires_time")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'expires_time' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("expires_time") != RealmFieldType.DATE) {
            // expires_time is the only field checked for DATE instead of STRING.
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'expires_time' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.expires_timeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'expires_time' is required. Either set @Required to field 'expires_time' or migrate using io.realm.internal.Table.convertColumnToNullable().");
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

        return columnInfo;
    }

    /**
     * The same class_ prefixed name that initTable and validateTable use.
     */
    public static String getTableName() {
        return "class_GameGiftInfo";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true, first looks for an existing row whose primary key equals the JSON id. If
     * one is found, that row is bound to a fresh proxy; otherwise a new object is created. After
     * that, only keys present in json overwrite their fields, and absent keys leave them
     * untouched. Example: {"id":"7","title":null} with update true and row "7" stored sets title
     * to null and keeps game_id, key, expires_time and content.
     */
    @SuppressWarnings("cast")
    public static GameGiftInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        GameGiftInfo obj = null;
        if (update) {
            Table table = realm.getTable(GameGiftInfo.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = TableOrView.NO_MATCH;
            // org.json's isNull is true both for an explicit null and for a missing key, so in
            // either case rowIndex stays NO_MATCH and a new object is created.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != TableOrView.NO_MATCH) {
                // This proxy is wired up by hand: the column info comes from the schema, then
                // realm and row are assigned directly to point it at the matched row.
                obj = new GameGiftInfoRealmProxy(realm.schema.getColumnInfo(GameGiftInfo.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            // A present id is passed to createObject as the primary-key value; without an id key
            // the object is created with no key argument.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (GameGiftInfoRealmProxy) realm.createObject(GameGiftInfo.class, null);
                } else {
                    obj = (GameGiftInfoRealmProxy) realm.createObject(GameGiftInfo.class, json.getString("id"));
                }
            } else {
                obj = (GameGiftInfoRealmProxy) realm.createObject(GameGiftInfo.class);
            }
        }
        // id is written again even for a row found by that same id; a null id here goes to
        // realmSet$id, which refuses null.
        if (json.has("id")) {
            if (json.isNull("id")) {
                ((GameGiftInfoRealmProxyInterface) obj).realmSet$id(null);
            } else {
                ((GameGiftInfoRealmProxyInterface) obj).realmSet$id((String) json.getString("id"));
            }
        }
        if (json.has("game_id")) {
            if (json.isNull("game_id")) {
                ((GameGiftInfoRealmProxyInterface) obj).realmSet$game_id(null);
            } else {
                ((GameGiftInfoRealmProxyInterface) obj).realmSet$game_id((String) json.getString("game_id"));
            }
        }
        if (json.has("title")) {
            if (json.isNull("title")) {
                ((GameGiftInfoRealmProxyInterface) obj).realmSet$title(null);
            } else {
                ((GameGiftInfoRealmProxyInterface) obj).realmSet$title((String) json.getString("title"));
            }
        }
        if (json.has("key")) {
            if (json.isNull("key")) {
                ((GameGiftInfoRealmProxyInterface) obj).realmSet$key(null);
            } else {
                ((GameGiftInfoRealmProxyInterface) obj).realmSet$key((String) json.getString("key"));
            }
        }
        if (json.has("expires_time")) {
            if (json.isNull("expires_time")) {
                ((GameGiftInfoRealmProxyInterface) obj).realmSet$expires_time(null);
            } else {
                // A string date goes through JsonUtils.stringToDate; any other value is read as
                // milliseconds since the epoch, so 1000 becomes one second past 1970-01-01 UTC.
                Object timestamp = json.get("expires_time");
                if (timestamp instanceof String) {
                    ((GameGiftInfoRealmProxyInterface) obj).realmSet$expires_time(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((GameGiftInfoRealmProxyInterface) obj).realmSet$expires_time(new Date(json.getLong("expires_time")));
                }
            }
        }
        if (json.has("content")) {
            if (json.isNull("content")) {
                ((GameGiftInfoRealmProxyInterface) obj).realmSet$content(null);
            } else {
                ((GameGiftInfoRealmProxyInterface) obj).realmSet$content((String) json.getString("content"));
            }
        }
        return obj;
    }

    /**
     * Always creates a new object, with no primary-key lookup and no key argument, then sets
     * fields in the order their names arrive in the stream. Unknown names are skipped, and fields
     * whose names never appear keep their values from createObject.
     */
    @SuppressWarnings("cast")
    public static GameGiftInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        GameGiftInfo obj = realm.createObject(GameGiftInfo.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // skipValue consumes the null token so that the reader is positioned on the next
                // name before the field is cleared.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GameGiftInfoRealmProxyInterface) obj).realmSet$id(null);
                } else {
                    ((GameGiftInfoRealmProxyInterface) obj).realmSet$id((String) reader.nextString());
                }
            } else if (name.equals("game_id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GameGiftInfoRealmProxyInterface) obj).realmSet$game_id(null);
                } else {
                    ((GameGiftInfoRealmProxyInterface) obj).realmSet$game_id((String) reader.nextString());
                }
            } else if (name.equals("title")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GameGiftInfoRealmProxyInterface) obj).realmSet$title(null);
                } else {
                    ((GameGiftInfoRealmProxyInterface) obj).realmSet$title((String) reader.nextString());
                }
            } else if (name.equals("key")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GameGiftInfoRealmProxyInterface) obj).realmSet$key(null);
                } else {
                    ((GameGiftInfoRealmProxyInterface) obj).realmSet$key((String) reader.nextString());
                }
            } else if (name.equals("expires_time")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GameGiftInfoRealmProxyInterface) obj).realmSet$expires_time(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // Numeric dates are epoch milliseconds; a value of -1 or below makes no setter
                    // call, so the field stays as created.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        ((GameGiftInfoRealmProxyInterface) obj).realmSet$expires_time(new Date(timestamp));
                    }
                } else {
                    ((GameGiftInfoRealmProxyInterface) obj).realmSet$expires_time(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("content")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GameGiftInfoRealmProxyInterface) obj).realmSet$content(null);
                } else {
                    ((GameGiftInfoRealmProxyInterface) obj).realmSet$content((String) reader.nextString());
                }
            } else {
                // Unrecognised names are skipped with their whole value, nested objects and arrays
                // included, so the loop stays aligned with the next name.
                reader.skipValue();
            }
        }
        // Closes the object; this requires that every member value was consumed above.
        reader.endObject();
        return obj;
    }

    /**
     * An object already managed by a Realm at the same path is returned as is. Otherwise, when
     * update is true, the non-null id selects an existing row to overwrite; when no row matches,
     * or update is false, a new row is created through copy. The cache maps each source object to
     * its managed counterpart.
     */
    public static GameGiftInfo copyOrUpdate(Realm realm, GameGiftInfo object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        GameGiftInfo realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(GameGiftInfo.class);
            long pkColumnIndex = table.getPrimaryKey();
            // Checked before the lookup because findFirstString needs a key value.
            if (((GameGiftInfoRealmProxyInterface) object).realmGet$id() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, ((GameGiftInfoRealmProxyInterface) object).realmGet$id());
            if (rowIndex != TableOrView.NO_MATCH) {
                realmObject = new GameGiftInfoRealmProxy(realm.schema.getColumnInfo(GameGiftInfo.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Recorded in the cache before the fields are written, the same order that copy
                // uses.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No stored row has this id, so control falls through to the copy branch as if
                // update had been false.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            // update is passed along, although copy itself does not read it.
            return copy(realm, object, update, cache);
        }
    }

    public static GameGiftInfo copy(Realm realm, GameGiftInfo newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // The primary key is given at creation, so the row exists under its id before the other
        // fields are set.
        GameGiftInfo realmObject = realm.createObject(GameGiftInfo.class, ((GameGiftInfoRealmProxyInterface) newObject).realmGet$id());
        // Registered before the field copies, so the cache already maps newObject to its managed
        // copy.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((GameGiftInfoRealmProxyInterface) realmObject).realmSet$id(((GameGiftInfoRealmProxyInterface) newObject).realmGet$id());
        ((GameGiftInfoRealmProxyInterface) realmObject).realmSet$game_id(((GameGiftInfoRealmProxyInterface) newObject).realmGet$game_id());
        ((GameGiftInfoRealmProxyInterface) realmObject).realmSet$title(((GameGiftInfoRealmProxyInterface) newObject).realmGet$title());
        ((GameGiftInfoRealmProxyInterface) realmObject).realmSet$key(((GameGiftInfoRealmProxyInterface) newObject).realmGet$key());
        ((GameGiftInfoRealmProxyInterface) realmObject).realmSet$expires_time(((GameGiftInfoRealmProxyInterface) newObject).realmGet$expires_time());
        ((GameGiftInfoRealmProxyInterface) realmObject).realmSet$content(((GameGiftInfoRealmProxyInterface) newObject).realmGet$content());
        return realmObject;
    }

    /**
     * Builds a plain GameGiftInfo holding the stored values. The cache records for each source
     * object the shallowest depth at which it was met, so a shared object becomes a single copy
     * and deeper visits reuse it.
     */
    public static GameGiftInfo createDetachedCopy(GameGiftInfo realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        // Example: currentDepth 3 with maxDepth 2 returns null, as does a null source at any
        // depth.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        GameGiftInfo standaloneObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (GameGiftInfo) cachedObject.object;
            } else {
                standaloneObject = (GameGiftInfo) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // A new standalone object is cached together with its depth before the fields are
            // filled.
            standaloneObject = new GameGiftInfo();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        ((GameGiftInfoRealmProxyInterface) standaloneObject).realmSet$id(((GameGiftInfoRealmProxyInterface) realmObject).realmGet$id());
        ((GameGiftInfoRealmProxyInterface) standaloneObject).realmSet$game_id(((GameGiftInfoRealmProxyInterface) realmObject).realmGet$game_id());
        ((GameGiftInfoRealmProxyInterface) standaloneObject).realmSet$title(((GameGiftInfoRealmProxyInterface) realmObject).realmGet$title());
        ((GameGiftInfoRealmProxyInterface) standaloneObject).realmSet$key(((GameGiftInfoRealmProxyInterface) realmObject).realmGet$key());
        ((GameGiftInfoRealmProxyInterface) standaloneObject).realmSet$expires_time(((GameGiftInfoRealmProxyInterface) realmObject).realmGet$expires_time());
        ((GameGiftInfoRealmProxyInterface) standaloneObject).realmSet$content(((GameGiftInfoRealmProxyInterface) realmObject).realmGet$content());
        // Every one of the six fields is a plain value, so no nested copies are needed and
        // currentDepth is never passed on.
        return standaloneObject;
    }

    /**
     * Copies every field except id onto a row already found by that id, so the primary key never
     * changes here. The realm and cache parameters are not read.
     */
    static GameGiftInfo update(Realm realm, GameGiftInfo realmObject, GameGiftInfo newObject, Map<RealmObject, RealmObjectProxy> cache) {
        ((GameGiftInfoRealmProxyInterface) realmObject).realmSet$game_id(((GameGiftInfoRealmProxyInterface) newObject).realmGet$game_id());
        ((GameGiftInfoRealmProxyInterface) realmObject).realmSet$title(((GameGiftInfoRealmProxyInterface) newObject).realmGet$title());
        ((GameGiftInfoRealmProxyInterface) realmObject).realmSet$key(((GameGiftInfoRealmProxyInterface) newObject).realmGet$key());
        ((GameGiftInfoRealmProxyInterface) realmObject).realmSet$expires_time(((GameGiftInfoRealmProxyInterface) newObject).realmGet$expires_time());
        ((GameGiftInfoRealmProxyInterface) realmObject).realmSet$content(((GameGiftInfoRealmProxyInterface) newObject).realmGet$content());
        return realmObject;
    }

    @Override
    public String toString() {
        // A proxy whose row is no longer valid prints a fixed text instead of reading any columns.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("GameGiftInfo = [");
        stringBuilder.append("{id:");
        // id is appended without the null fallback that the nullable fields get, since its column
        // cannot hold null.
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{game_id:");
        stringBuilder.append(realmGet$game_id() != null ? realmGet$game_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{key:");
        stringBuilder.append(realmGet$key() != null ? realmGet$key() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{expires_time:");
        stringBuilder.append(realmGet$expires_time() != null ? realmGet$expires_time() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{content:");
        stringBuilder.append(realmGet$content() != null ? realmGet$content() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Built from the same three parts that equals compares (Realm path, table name, row
        // index), so equal proxies hash alike whatever their field values.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // The standard 17 and 31 mixing: each part multiplies the running result by 31 and then
        // adds its own hash, with 0 for a null string.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR-ing its high half into its low half; for a
        // small index such as 5, the high half is 0, so the result is 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An exact class match is required, so a plain GameGiftInfo never equals a proxy even with
        // identical field values.
        if (o == null || getClass() != o.getClass()) return false;
        GameGiftInfoRealmProxy aGameGiftInfo = (GameGiftInfoRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aGameGiftInfo.realm.getPath();
        // Paths are compared null-safely: two null paths count as equal, while one null path and
        // one non-null path do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aGameGiftInfo.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same Realm and same table, so the row index alone decides whether both proxies point to
        // the same record.
        if (row.getIndex() != aGameGiftInfo.row.getIndex()) return false;

        return true;
    }

}
