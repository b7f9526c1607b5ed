/*
 * Binds the GameRecommand model to a Realm table with three string columns, id, image and note,
 * where id is the non-nullable, indexed primary key. initTable creates the table. validateTable
 * checks an existing table and returns the column positions that every proxy instance then uses in
 * its getters and setters, which read and write the bound row directly. The static helpers do
 * three things: build managed objects from a JSONObject or a streaming JsonReader, copy standalone
 * objects into a Realm (updating an existing row with the same id when asked), and make detached
 * copies bounded by depth. equals and hashCode identify a proxy by Realm path, table name and row
 * index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.garrevik.juhuiwan.app.database.modules.games.GameRecommand;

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

public class GameRecommandRealmProxy extends GameRecommand
    implements RealmObjectProxy, GameRecommandRealmProxyInterface {

    /**
     * Resolves the column position of each of the three fields once, from the table given by
     * validateTable, so accessors can index the row by number instead of by name. The same
     * positions are also registered by name through setIndicesMap, so name-based lookups and these
     * fields agree.
     */
    static final class GameRecommandColumnInfo extends ColumnInfo {

        public final long idIndex;
        public final long imageIndex;
        public final long noteIndex;

        GameRecommandColumnInfo(String path, Table table) {
            // Sized for exactly the three fields registered below, one entry each.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            this.idIndex = getValidColumnIndex(path, table, "GameRecommand", "id");
            indicesMap.put("id", this.idIndex);

            this.imageIndex = getValidColumnIndex(path, table, "GameRecommand", "image");
            indicesMap.put("image", this.imageIndex);

            this.noteIndex = getValidColumnIndex(path, table, "GameRecommand", "note");
            indicesMap.put("note", this.noteIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Column positions shared by proxies of this class. The constructor casts its argument, so
     * column info built for another class fails with ClassCastException at construction rather
     * than at the first access.
     */
    private final GameRecommandColumnInfo columnInfo;
    /**
     * Field names in the same order as the columns created in initTable. The list is wrapped as
     * unmodifiable so the one handed out by getFieldNames cannot be changed by callers.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("image");
        fieldNames.add("note");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Only the column info is set here. The realm and row fields are assigned afterwards by the
     * caller, as createOrUpdateUsingJsonObject and copyOrUpdate do, and every accessor depends on
     * both being set.
     */
    GameRecommandRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (GameRecommandColumnInfo) columnInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        // Each getter and setter first confirms that the bound Realm can still be used, so use
        // after close or from a wrong thread fails here with an exception rather than inside the
        // row access.
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        realm.checkIfValid();
        // id is the primary key and its column is created non-nullable in initTable, so null is
        // turned away here with IllegalArgumentException before the row is touched.
        if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field id to null.");
        }
        row.setString(columnInfo.idIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$image() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.imageIndex);
    }

    @Override
    public void realmSet$image(String value) {
        realm.checkIfValid();
        // image is nullable, so null is stored as a real null marker in the column rather than as
        // an empty string, and the getter returns null for it again.
        if (value == null) {
            row.setNull(columnInfo.imageIndex);
            return;
        }
        row.setString(columnInfo.imageIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$note() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.noteIndex);
    }

    @Override
    public void realmSet$note(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.noteIndex);
            return;
        }
        row.setString(columnInfo.noteIndex, value);
    }

    /**
     * Creates the table only when it is absent. id is added as a non-nullable string and image and
     * note as nullable strings, then id gets a search index and becomes the primary key. When the
     * table already exists it is returned unchanged, without any check of its columns; that check
     * is left to validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_GameRecommand")) {
            Table table = transaction.getTable("class_GameRecommand");
            table.addColumn(RealmFieldType.STRING, "id", false);
            table.addColumn(RealmFieldType.STRING, "image", true);
            table.addColumn(RealmFieldType.STRING, "note", true);
            // The search index is placed on id before it is declared the primary key, matching
            // what validateTable later requires of an existing file.
            table.addSearchIndex(table.getColumnIndex("id"));
            table.setPrimaryKey("id");
            return table;
        }
        return transaction.getTable("class_GameRecommand");
    }

    /**
     * Checks an existing table against the expected schema and stops at the first mismatch with a
     * RealmMigrationNeededException carrying the file path. On success it returns the column
     * positions that all proxies of this class share.
     */
    public static GameRecommandColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_GameRecommand")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The GameRecommand class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_GameRecommand");
        // The count check runs first, so the loop below only reads positions 0 to 2 of a table
        // known to have exactly three columns. A table with four columns fails here even if the
        // three expected ones are correct.
        if (table.getColumnCount() != 3) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 3 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Types are collected by column name, so the checks below depend only on names, types and
        // nullability, not on column order.
        for (long i = 0; i < 3; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        final GameRecommandColumnInfo columnInfo = new GameRecommandColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'id' in existing Realm file.");
        }
        // The nullability rule for id is the reverse of the others: id must be non-nullable, while
        // image and note (checked below) must be nullable.
        if (table.isColumnNullable(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'id' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'id' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // The table's primary key must be the id column itself; a table with no primary key or
        // with a key on another column fails here.
        if (table.getPrimaryKey() != table.getColumnIndex("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'id' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("id"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }

        if (!columnTypes.containsKey("image")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'image' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("image") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'image' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.imageIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'image' is required. Either set @Required to field 'image' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("note")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'note' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("note") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'note' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.noteIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'note' is required. Either set @Required to field 'note' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        return columnInfo;
    }

    public static String getTableName() {
        return "class_GameRecommand";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds or updates one managed GameRecommand from a JSONObject. With update set, a row whose
     * id equals the JSON id is reused; otherwise a new row is created with that id. Afterwards
     * only keys present in the JSON are written. Absent keys keep their current values on a reused
     * row, and an explicit JSON null clears a nullable field: {"id":"7","note":null} on existing
     * row 7 keeps image and clears note.
     */
    @SuppressWarnings("cast")
    public static GameRecommand createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        GameRecommand obj = null;
        if (update) {
            Table table = realm.getTable(GameRecommand.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = TableOrView.NO_MATCH;
            // isNull is true both for a missing key and for a JSON null, so the lookup runs only
            // for a present, non-null id. Otherwise rowIndex stays NO_MATCH and a new object is
            // created below.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new GameRecommandRealmProxy(realm.schema.getColumnInfo(GameRecommand.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        // No reusable row: the primary key value is handed to createObject so the new row is
        // created with its id in place. With no id key at all, the object is created without one.
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (GameRecommandRealmProxy) realm.createObject(GameRecommand.class, null);
                } else {
                    obj = (GameRecommandRealmProxy) realm.createObject(GameRecommand.class, json.getString("id"));
                }
            } else {
                obj = (GameRecommandRealmProxy) realm.createObject(GameRecommand.class);
            }
        }
        // On a reused row this writes back the same id it was found by. The id setter rejects null
        // with IllegalArgumentException.
        if (json.has("id")) {
            if (json.isNull("id")) {
                ((GameRecommandRealmProxyInterface) obj).realmSet$id(null);
            } else {
                ((GameRecommandRealmProxyInterface) obj).realmSet$id((String) json.getString("id"));
            }
        }
        if (json.has("image")) {
            if (json.isNull("image")) {
                ((GameRecommandRealmProxyInterface) obj).realmSet$image(null);
            } else {
                ((GameRecommandRealmProxyInterface) obj).realmSet$image((String) json.getString("image"));
            }
        }
        if (json.has("note")) {
            if (json.isNull("note")) {
                ((GameRecommandRealmProxyInterface) obj).realmSet$note(null);
            } else {
                ((GameRecommandRealmProxyInterface) obj).realmSet$note((String) json.getString("note"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream and writes each known key into a new managed object as
     * it arrives; keys may come in any order. The object is created before any key is read, so the
     * id is filled in only when the id key is reached. There is no lookup by id here, so each call
     * adds a row.
     */
    @SuppressWarnings("cast")
    public static GameRecommand createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        GameRecommand obj = realm.createObject(GameRecommand.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // A JSON null must still be consumed from the reader with skipValue; otherwise the
                // next nextName call would meet the null token instead of a name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GameRecommandRealmProxyInterface) obj).realmSet$id(null);
                } else {
                    ((GameRecommandRealmProxyInterface) obj).realmSet$id((String) reader.nextString());
                }
            } else if (name.equals("image")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GameRecommandRealmProxyInterface) obj).realmSet$image(null);
                } else {
                    ((GameRecommandRealmProxyInterface) obj).realmSet$image((String) reader.nextString());
                }
            } else if (name.equals("note")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GameRecommandRealmProxyInterface) obj).realmSet$note(null);
                } else {
                    ((GameRecommandRealmProxyInterface) obj).realmSet$note((String) reader.nextString());
                }
            } else {
                // Unknown keys are skipped together with their whole value, nested or not, so the
                // reader stays aligned on the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Returns a managed GameRecommand for the given object. An object already managed by a Realm
     * with the same path is returned as is. With update set, a row with the same id is looked up:
     * if found, update overwrites it. If no row is found, or update is not set, copy creates a new
     * row.
     */
    public static GameRecommand copyOrUpdate(Realm realm, GameRecommand object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // Paths are compared rather than Realm instances, so an object managed by another instance
        // of the same file is also returned unchanged instead of copied.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        GameRecommand realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(GameRecommand.class);
            long pkColumnIndex = table.getPrimaryKey();
            // A lookup by key needs a key, so a null id is rejected when update is set. Without
            // update this check is skipped and the id goes straight to copy.
            if (((GameRecommandRealmProxyInterface) object).realmGet$id() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, ((GameRecommandRealmProxyInterface) object).realmGet$id());
            if (rowIndex != TableOrView.NO_MATCH) {
                realmObject = new GameRecommandRealmProxy(realm.schema.getColumnInfo(GameRecommand.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Registered in the cache so later references to the same source object in this
                // operation reuse this row.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No row with this id exists, so the object is copied as new; the original update
                // flag is still passed on to copy.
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
     * Creates a new row with the source's id and copies all three fields onto it. The cache entry
     * is added before the fields are copied, so any lookup of the same source during the copy
     * finds this row.
     */
    public static GameRecommand copy(Realm realm, GameRecommand newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        GameRecommand realmObject = realm.createObject(GameRecommand.class, ((GameRecommandRealmProxyInterface) newObject).realmGet$id());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((GameRecommandRealmProxyInterface) realmObject).realmSet$id(((GameRecommandRealmProxyInterface) newObject).realmGet$id());
        ((GameRecommandRealmProxyInterface) realmObject).realmSet$image(((GameRecommandRealmProxyInterface) newObject).realmGet$image());
        ((GameRecommandRealmProxyInterface) realmObject).realmSet$note(((GameRecommandRealmProxyInterface) newObject).realmGet$note());
        return realmObject;
    }

    /**
     * Builds a standalone GameRecommand holding the field values of a managed one, for use outside
     * the Realm. The cache maps each managed object to its standalone copy and the shallowest
     * depth at which it was copied, so an object reached twice yields one copy.
     */
    public static GameRecommand createDetachedCopy(GameRecommand realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        // A depth past the limit or a missing object yields null; with maxDepth 1, a call at
        // currentDepth 2 returns null at once.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        GameRecommand standaloneObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (GameRecommand) cachedObject.object;
            } else {
                standaloneObject = (GameRecommand) cachedObject.object;
                // An object first met at a deeper level is copied again into the same standalone
                // instance, and its recorded depth is lowered; first met at depth 2 and now at
                // depth 1, minDepth becomes 1.
                cachedObject.minDepth = currentDepth;
            }
        } else {
            standaloneObject = new GameRecommand();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        ((GameRecommandRealmProxyInterface) standaloneObject).realmSet$id(((GameRecommandRealmProxyInterface) realmObject).realmGet$id());
        ((GameRecommandRealmProxyInterface) standaloneObject).realmSet$image(((GameRecommandRealmProxyInterface) realmObject).realmGet$image());
        ((GameRecommandRealmProxyInterface) standaloneObject).realmSet$note(((GameRecommandRealmProxyInterface) realmObject).realmGet$note());
        return standaloneObject;
    }

    /**
     * Overwrites only image and note on the row that copyOrUpdate found. id is not written because
     * the row was matched on that same id. The cache is not consulted, since this class has no
     * link fields.
     */
    static GameRecommand update(Realm realm, GameRecommand realmObject, GameRecommand newObject, Map<RealmObject, RealmObjectProxy> cache) {
        ((GameRecommandRealmProxyInterface) realmObject).realmSet$image(((GameRecommandRealmProxyInterface) newObject).realmGet$image());
        ((GameRecommandRealmProxyInterface) realmObject).realmSet$note(((GameRecommandRealmProxyInterface) newObject).realmGet$note());
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid proxy, such as one whose row was deleted, is reported with fixed text instead
        // of reading the row.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("GameRecommand = [");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{image:");
        // Nullable fields print the word null when empty. id is appended directly, since its
        // column cannot hold null.
        stringBuilder.append(realmGet$image() != null ? realmGet$image() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{note:");
        stringBuilder.append(realmGet$note() != null ? realmGet$note() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines Realm path, table name and row index with the usual 31-multiplier scheme, so two
     * proxies on the same row hash alike. Starting from 17, the result is 31·(31·(31·17 +
     * pathHash) + tableHash) + foldedIndex.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by xoring its two halves. Row 5 gives 5, and row
        // 4294967301 (2^32 + 5) gives 1 xor 5 = 4.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GameRecommandRealmProxy aGameRecommand = (GameRecommandRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aGameRecommand.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aGameRecommand.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aGameRecommand.row.getIndex()) return false;

        return true;
    }

}
