/*
 * Maps the GameGiftPack model onto a Realm table named class_GameGiftPack with five columns: left
 * and all as nullable integers, id as a non-null, search-indexed string primary key, and title and
 * content as nullable strings. initTable creates that table when it is absent, and validateTable
 * checks an existing file against the same layout, returning the column positions that every proxy
 * instance then reads through. Each accessor first checks that the owning Realm is valid, then
 * reads or writes its row at those positions. Static helpers fill managed objects from a
 * JSONObject, a streaming JsonReader or an unmanaged instance, matching on id when updating, while
 * createDetachedCopy copies the other way into a plain object. equals and hashCode identify a
 * proxy by Realm path, table name and row index, not by field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.garrevik.juhuiwan.app.database.modules.games.GameGiftPack;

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

public class GameGiftPackRealmProxy extends GameGiftPack
    implements RealmObjectProxy, GameGiftPackRealmProxyInterface {

    /**
     * Resolves each field's column position once per table, so accessors can index the row by
     * number instead of looking up names on every access. The same positions are also recorded by
     * field name in the map handed to setIndicesMap.
     */
    static final class GameGiftPackColumnInfo extends ColumnInfo {

        /**
         * These positions are final, so they reflect the table as it was when this object was
         * built.
         */
        public final long leftIndex;
        public final long allIndex;
        public final long idIndex;
        public final long titleIndex;
        public final long contentIndex;

        GameGiftPackColumnInfo(String path, Table table) {
            // The capacity of 5 matches the five fields put into the map below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(5);
            this.leftIndex = getValidColumnIndex(path, table, "GameGiftPack", "left");
            indicesMap.put("left", this.leftIndex);

            this.allIndex = getValidColumnIndex(path, table, "GameGiftPack", "all");
            indicesMap.put("all", this.allIndex);

            this.idIndex = getValidColumnIndex(path, table, "GameGiftPack", "id");
            indicesMap.put("id", this.idIndex);

            this.titleIndex = getValidColumnIndex(path, table, "GameGiftPack", "title");
            indicesMap.put("title", this.titleIndex);

            this.contentIndex = getValidColumnIndex(path, table, "GameGiftPack", "content");
            indicesMap.put("content", this.contentIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Shared column positions; the constructor casts its argument, so passing any other ColumnInfo
     * subtype throws ClassCastException.
     */
    private final GameGiftPackColumnInfo columnInfo;
    /**
     * Field names are listed in the same order that initTable adds the columns, and the list is
     * wrapped as unmodifiable so callers of getFieldNames cannot change the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("left");
        fieldNames.add("all");
        fieldNames.add("id");
        fieldNames.add("title");
        fieldNames.add("content");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * A new proxy has neither realm nor row set; createOrUpdateUsingJsonObject and copyOrUpdate
     * assign both right after construction, because every accessor dereferences them.
     */
    GameGiftPackRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (GameGiftPackColumnInfo) columnInfo;
    }

    @Override
    public Integer realmGet$left() {
        // checkIfValid runs before any row access, so no cell is read through a Realm that fails
        // this check.
        realm.checkIfValid();
        // A null cell comes back as a null Integer, not 0; the stored long is narrowed to int,
        // which round-trips whatever realmSet$left wrote, since that value came from widening an
        // Integer.
        return row.isNull(columnInfo.leftIndex) ? null : (int) row.getLong(columnInfo.leftIndex);
    }

    @Override
    public void realmSet$left(Integer value) {
        realm.checkIfValid();
        // Null clears the cell instead of being unboxed, which would throw NullPointerException;
        // initTable creates this column as nullable.
        if (value == null) {
            row.setNull(columnInfo.leftIndex);
            return;
        }
        row.setLong(columnInfo.leftIndex, (long) value);
    }

    @Override
    public Integer realmGet$all() {
        realm.checkIfValid();
        return row.isNull(columnInfo.allIndex) ? null : (int) row.getLong(columnInfo.allIndex);
    }

    @Override
    public void realmSet$all(Integer value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.allIndex);
            return;
        }
        row.setLong(columnInfo.allIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        realm.checkIfValid();
        // The id column is created non-nullable and validateTable rejects a nullable one, so a
        // stored row holds a string here.
        return (java.lang.String) row.getString(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        realm.checkIfValid();
        // id is the primary key and its column is non-nullable, so null is rejected with
        // IllegalArgumentException before the row is touched.
        if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field id to null.");
        }
        row.setString(columnInfo.idIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$title() {
        realm.checkIfValid();
        // title is a nullable column, so this can return null, unlike the id getter.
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
     * Builds the table only when it is absent: getTable creates class_GameGiftPack, then columns
     * are added in the order FIELD_NAMES lists. The boolean passed to addColumn is nullability,
     * which is true for left, all, title and content and false for id. When the table already
     * exists it is returned as is, with no layout check; validateTable performs that check.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_GameGiftPack")) {
            Table table = transaction.getTable("class_GameGiftPack");
            table.addColumn(RealmFieldType.INTEGER, "left", true);
            table.addColumn(RealmFieldType.INTEGER, "all", true);
            table.addColumn(RealmFieldType.STRING, "id", false);
            table.addColumn(RealmFieldType.STRING, "title", true);
            table.addColumn(RealmFieldType.STRING, "content", true);
            // The search index is added on id before it is made the primary key, and validateTable
            // later requires both.
            table.addSearchIndex(table.getColumnIndex("id"));
            table.setPrimaryKey("id");
            return table;
        }
        return transaction.getTable("class_GameGiftPack");
    }

    /**
     * Checks in order that the table exists, that it has exactly five columns, and then each
     * field's presence, type and nullability; for id it also checks the primary key and the search
     * index. The first mismatch throws RealmMigrationNeededException carrying the file path. The
     * returned column info is what the proxy constructor expects.
     */
    public static GameGiftPackColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_GameGiftPack")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The GameGiftPack class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_GameGiftPack");
        // An extra column fails here just as a missing one does: a table with six columns is
        // rejected even if all five expected fields are present.
        if (table.getColumnCount() != 5) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 5 but was " + table.getColumnCount());
        }
        // Maps the name and type of columns 0 through 4; the loop bound is only safe because the
        // count was just checked to be 5.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < 5; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability checks below use its indices.
        final GameGiftPackColumnInfo columnInfo = new GameGiftPackColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("left")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'left' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("left") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Integer' for field 'left' in existing Realm file.");
        }
        // left is a boxed Integer field, so its column must accept null; a non-nullable integer
        // column is rejected.
        if (!table.isColumnNullable(columnInfo.leftIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'left' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'left' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("all")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'all' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("all") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Integer' for field 'all' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.allIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'all' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'all' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'id' in existing Realm file.");
        }
        // The reverse of the other fields' nullability checks: the primary key column must not
        // accept null.
        if (table.isColumnNullable(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'id' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'id' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Compares the table's primary key position with the position of id, so a table with no
        // key, or with its key on another column, fails here.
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

        return columnInfo;
    }

    /**
     * The same literal that initTable and validateTable use for this model's table.
     */
    public static String getTableName() {
        return "class_GameGiftPack";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true, looks up the row whose id equals the JSON id and wraps it in a new proxy;
     * otherwise, or when no row matches, it creates a new object keyed by the JSON id. Each field
     * present in the JSON is then written: an absent key leaves the field unchanged, while a JSON
     * null writes null. Example: {"id":"a","left":3} applied to an existing row "a" changes left
     * to 3 and keeps all, title and content.
     */
    @SuppressWarnings("cast")
    public static GameGiftPack createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        GameGiftPack obj = null;
        if (update) {
            Table table = realm.getTable(GameGiftPack.class);
            long pkColumnIndex = table.getPrimaryKey();
            // Starting at NO_MATCH means a null id skips the lookup and falls through to creation.
            long rowIndex = TableOrView.NO_MATCH;
            if (!json.isNull("id")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new GameGiftPackRealmProxy(realm.schema.getColumnInfo(GameGiftPack.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            // When the JSON carries an id, createObject receives it so the new row gets its key at
            // creation; without an id key, the single-argument createObject is used.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (GameGiftPackRealmProxy) realm.createObject(GameGiftPack.class, null);
                } else {
                    obj = (GameGiftPackRealmProxy) realm.createObject(GameGiftPack.class, json.getString("id"));
                }
            } else {
                obj = (GameGiftPackRealmProxy) realm.createObject(GameGiftPack.class);
            }
        }
        if (json.has("left")) {
            if (json.isNull("left")) {
                ((GameGiftPackRealmProxyInterface) obj).realmSet$left(null);
            } else {
                ((GameGiftPackRealmProxyInterface) obj).realmSet$left((int) json.getInt("left"));
            }
        }
        if (json.has("all")) {
            if (json.isNull("all")) {
                ((GameGiftPackRealmProxyInterface) obj).realmSet$all(null);
            } else {
                ((GameGiftPackRealmProxyInterface) obj).realmSet$all((int) json.getInt("all"));
            }
        }
        // On a row that was just found or created by this id, this writes the same value again.
        if (json.has("id")) {
            if (json.isNull("id")) {
                ((GameGiftPackRealmProxyInterface) obj).realmSet$id(null);
            } else {
                ((GameGiftPackRealmProxyInterface) obj).realmSet$id((String) json.getString("id"));
            }
        }
        if (json.has("title")) {
            if (json.isNull("title")) {
                ((GameGiftPackRealmProxyInterface) obj).realmSet$title(null);
            } else {
                ((GameGiftPackRealmProxyInterface) obj).realmSet$title((String) json.getString("title"));
            }
        }
        if (json.has("content")) {
            if (json.isNull("content")) {
                ((GameGiftPackRealmProxyInterface) obj).realmSet$content(null);
            } else {
                ((GameGiftPackRealmProxyInterface) obj).realmSet$content((String) json.getString("content"));
            }
        }
        return obj;
    }

    /**
     * Always creates a new object first, with no primary key lookup and no update, then reads
     * name/value pairs in whatever order the stream delivers them. A null token must be consumed
     * with skipValue so the reader advances to the next name.
     */
    @SuppressWarnings("cast")
    public static GameGiftPack createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The object exists before its id is known, since the stream may deliver id after the
        // other fields.
        GameGiftPack obj = realm.createObject(GameGiftPack.class);
        reader.beginObject();
        while (reader.hasNext()) {
            // Each branch consumes exactly one value, which keeps the reader positioned on the
            // next name.
            String name = reader.nextName();
            if (name.equals("left")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GameGiftPackRealmProxyInterface) obj).realmSet$left(null);
                } else {
                    ((GameGiftPackRealmProxyInterface) obj).realmSet$left((int) reader.nextInt());
                }
            } else if (name.equals("all")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GameGiftPackRealmProxyInterface) obj).realmSet$all(null);
                } else {
                    ((GameGiftPackRealmProxyInterface) obj).realmSet$all((int) reader.nextInt());
                }
            } else if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GameGiftPackRealmProxyInterface) obj).realmSet$id(null);
                } else {
                    ((GameGiftPackRealmProxyInterface) obj).realmSet$id((String) reader.nextString());
                }
            } else if (name.equals("title")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GameGiftPackRealmProxyInterface) obj).realmSet$title(null);
                } else {
                    ((GameGiftPackRealmProxyInterface) obj).realmSet$title((String) reader.nextString());
                }
            } else if (name.equals("content")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GameGiftPackRealmProxyInterface) obj).realmSet$content(null);
                } else {
                    ((GameGiftPackRealmProxyInterface) obj).realmSet$content((String) reader.nextString());
                }
            } else {
                // skipValue consumes the whole value, so a nested object or array under an unknown
                // key does not derail the loop.
                reader.skipValue();
            }
        }
        // endObject requires every member to have been consumed, which holds because the loop
        // exits only when hasNext is false.
        reader.endObject();
        return obj;
    }

    /**
     * Returns the input itself when it is already managed by a Realm at the same path. Otherwise,
     * with update true, it finds the row by id; if one is found, a proxy on it is cached against
     * the input and update overwrites the non-key fields. If no row matches, or update is false,
     * copy creates a new row. Example: update true with id "g1" absent sets canUpdate to false, so
     * copy runs.
     */
    public static GameGiftPack copyOrUpdate(Realm realm, GameGiftPack object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // Comparing paths rather than instances means an object from another Realm instance opened
        // on the same file is returned unchanged.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        GameGiftPack realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(GameGiftPack.class);
            long pkColumnIndex = table.getPrimaryKey();
            // A null id is rejected before the lookup, since findFirstString needs a key value and
            // the id column cannot hold null.
            if (((GameGiftPackRealmProxyInterface) object).realmGet$id() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, ((GameGiftPackRealmProxyInterface) object).realmGet$id());
            if (rowIndex != TableOrView.NO_MATCH) {
                realmObject = new GameGiftPackRealmProxy(realm.schema.getColumnInfo(GameGiftPack.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Caching here maps the unmanaged input to its managed row before its fields are
                // overwritten.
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
     * Creates the row with the input's id as its primary key, then copies all five fields from the
     * input.
     */
    public static GameGiftPack copy(Realm realm, GameGiftPack newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        GameGiftPack realmObject = realm.createObject(GameGiftPack.class, ((GameGiftPackRealmProxyInterface) newObject).realmGet$id());
        // The new row is cached right after creation, before any fields are copied.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((GameGiftPackRealmProxyInterface) realmObject).realmSet$left(((GameGiftPackRealmProxyInterface) newObject).realmGet$left());
        ((GameGiftPackRealmProxyInterface) realmObject).realmSet$all(((GameGiftPackRealmProxyInterface) newObject).realmGet$all());
        ((GameGiftPackRealmProxyInterface) realmObject).realmSet$id(((GameGiftPackRealmProxyInterface) newObject).realmGet$id());
        ((GameGiftPackRealmProxyInterface) realmObject).realmSet$title(((GameGiftPackRealmProxyInterface) newObject).realmGet$title());
        ((GameGiftPackRealmProxyInterface) realmObject).realmSet$content(((GameGiftPackRealmProxyInterface) newObject).realmGet$content());
        return realmObject;
    }

    /**
     * Builds a plain GameGiftPack holding the current values of the managed object, or returns
     * null for null input or beyond maxDepth. The cache keeps one standalone copy per source
     * object, and minDepth records the shallowest depth at which that copy was filled. Example:
     * first seen at depth 2 and then at depth 1, the same copy is reused, minDepth becomes 1 and
     * its fields are copied again; seen later at depth 3, it is returned directly.
     */
    public static GameGiftPack createDetachedCopy(GameGiftPack realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        // With maxDepth 0, only a call at depth 0 produces a copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        GameGiftPack standaloneObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (GameGiftPack) cachedObject.object;
            } else {
                standaloneObject = (GameGiftPack) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // A new cache entry records the current depth as its minDepth.
            standaloneObject = new GameGiftPack();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        ((GameGiftPackRealmProxyInterface) standaloneObject).realmSet$left(((GameGiftPackRealmProxyInterface) realmObject).realmGet$left());
        ((GameGiftPackRealmProxyInterface) standaloneObject).realmSet$all(((GameGiftPackRealmProxyInterface) realmObject).realmGet$all());
        ((GameGiftPackRealmProxyInterface) standaloneObject).realmSet$id(((GameGiftPackRealmProxyInterface) realmObject).realmGet$id());
        ((GameGiftPackRealmProxyInterface) standaloneObject).realmSet$title(((GameGiftPackRealmProxyInterface) realmObject).realmGet$title());
        ((GameGiftPackRealmProxyInterface) standaloneObject).realmSet$content(((GameGiftPackRealmProxyInterface) realmObject).realmGet$content());
        return standaloneObject;
    }

    /**
     * Copies left, all, title and content from newObject onto the managed row; id is not copied
     * because the row was found by that same id. Returns the managed object, not newObject.
     */
    static GameGiftPack update(Realm realm, GameGiftPack realmObject, GameGiftPack newObject, Map<RealmObject, RealmObjectProxy> cache) {
        ((GameGiftPackRealmProxyInterface) realmObject).realmSet$left(((GameGiftPackRealmProxyInterface) newObject).realmGet$left());
        ((GameGiftPackRealmProxyInterface) realmObject).realmSet$all(((GameGiftPackRealmProxyInterface) newObject).realmGet$all());
        ((GameGiftPackRealmProxyInterface) realmObject).realmSet$title(((GameGiftPackRealmProxyInterface) newObject).realmGet$title());
        ((GameGiftPackRealmProxyInterface) realmObject).realmSet$content(((GameGiftPackRealmProxyInterface) newObject).realmGet$content());
        return realmObject;
    }

    @Override
    public String toString() {
        // Checked first because every getter below calls checkIfValid on the Realm.
        if (!isValid()) {
            return "Invalid object";
        }
        // Produces output such as GameGiftPack =
        // [{left:3},{all:10},{id:g1},{title:null},{content:x}].
        StringBuilder stringBuilder = new StringBuilder("GameGiftPack = [");
        stringBuilder.append("{left:");
        stringBuilder.append(realmGet$left() != null ? realmGet$left() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{all:");
        stringBuilder.append(realmGet$all() != null ? realmGet$all() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{id:");
        // No null fallback is needed because the id column is non-nullable.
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
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // The hash is built from the realm path, table name and row index, so two proxy instances
        // on the same row hash the same, and changing field values does not change the hash.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits by XORing its high and low halves; for example,
        // index 5 contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes means an unmanaged GameGiftPack never equals a proxy, even when their
        // values match.
        if (o == null || getClass() != o.getClass()) return false;
        GameGiftPackRealmProxy aGameGiftPack = (GameGiftPackRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aGameGiftPack.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aGameGiftPack.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two proxies are equal when they share the file, the table and the row index; field
        // values are not compared.
        if (row.getIndex() != aGameGiftPack.row.getIndex()) return false;

        return true;
    }

}
