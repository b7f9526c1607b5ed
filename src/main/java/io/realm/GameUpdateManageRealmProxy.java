/*
 * Maps GameUpdateManage objects onto rows of the "class_GameUpdateManage" table, so that reading
 * or writing any of its twelve fields goes straight to the stored row and not to a Java field. A
 * proxy is only usable once its column indices, the inherited realm and the row are all set.
 * validateTable (or the ColumnInfo built from a new table) supplies the indices that the
 * constructor casts and keeps, and the static factories assign realm and row. initTable creates
 * the schema and validateTable checks an existing file against it. createOrUpdateUsingJsonObject
 * and createUsingJsonStream fill rows from JSON. copyOrUpdate picks either copy or update to bring
 * a plain object in, and createDetachedCopy copies a row back out into a plain object.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.garrevik.juhuiwan.app.database.modules.games.GameUpdateManage;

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
 * The realmGet$/realmSet$ overrides below take the place of the model's own accessors, so every
 * field access through the GameUpdateManageRealmProxyInterface casts used in this class reads or
 * writes the backing row.
 */
@SuppressWarnings("all")
public class GameUpdateManageRealmProxy extends GameUpdateManage
    implements RealmObjectProxy, GameUpdateManageRealmProxyInterface {

    /**
     * Holds the table's column positions, looked up once from the open file, so the accessors can
     * address cells by a fixed long index and never look up a column by name on each call.
     */
    static final class GameUpdateManageColumnInfo extends ColumnInfo {
        /**
         * Column of the primary key; the string setter rejects null for it, and initTable gives it
         * a search index.
         */
        public final long game_idIndex;
        public final long is_readyIndex;
        public final long need_updateIndex;
        public final long last_run_versionIndex;
        public final long new_versionIndex;
        public final long game_pathIndex;
        public final long download_tokenIndex;
        public final long is_downloadingIndex;
        public final long assets_pathIndex;
        public final long default_iconIndex;
        public final long is_likeIndex;
        public final long likesIndex;

        /**
         * Each getValidColumnIndex call finds the named column in the given table. The same index
         * is stored both in a final field and in a name-keyed map, so code that only holds the
         * base ColumnInfo can still find a column by its field name. The initial capacity of 12
         * matches the number of columns.
         */
        GameUpdateManageColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(12);
            game_idIndex = getValidColumnIndex(path, table, "GameUpdateManage", "game_id");
            indicesMap.put("game_id", game_idIndex);
            is_readyIndex = getValidColumnIndex(path, table, "GameUpdateManage", "is_ready");
            indicesMap.put("is_ready", is_readyIndex);
            need_updateIndex = getValidColumnIndex(path, table, "GameUpdateManage", "need_update");
            indicesMap.put("need_update", need_updateIndex);
            last_run_versionIndex = getValidColumnIndex(path, table, "GameUpdateManage", "last_run_version");
            indicesMap.put("last_run_version", last_run_versionIndex);
            new_versionIndex = getValidColumnIndex(path, table, "GameUpdateManage", "new_version");
            indicesMap.put("new_version", new_versionIndex);
            game_pathIndex = getValidColumnIndex(path, table, "GameUpdateManage", "game_path");
            indicesMap.put("game_path", game_pathIndex);
            download_tokenIndex = getValidColumnIndex(path, table, "GameUpdateManage", "download_token");
            indicesMap.put("download_token", download_tokenIndex);
            is_downloadingIndex = getValidColumnIndex(path, table, "GameUpdateManage", "is_downloading");
            indicesMap.put("is_downloading", is_downloadingIndex);
            assets_pathIndex = getValidColumnIndex(path, table, "GameUpdateManage", "assets_path");
            indicesMap.put("assets_path", assets_pathIndex);
            default_iconIndex = getValidColumnIndex(path, table, "GameUpdateManage", "default_icon");
            indicesMap.put("default_icon", default_iconIndex);
            is_likeIndex = getValidColumnIndex(path, table, "GameUpdateManage", "is_like");
            indicesMap.put("is_like", is_likeIndex);
            likesIndex = getValidColumnIndex(path, table, "GameUpdateManage", "likes");
            indicesMap.put("likes", likesIndex);

            // Hands the name-to-index map to the ColumnInfo base class. Only the fields above are
            // used by the accessors in this class.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Set once in the constructor. Every realmGet$/realmSet$ override reads its index from here,
     * so it must belong to the same table as the row the proxy wraps.
     */
    private final GameUpdateManageColumnInfo columnInfo;
    /**
     * Field names in the same order in which initTable adds the columns. They are exposed through
     * getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("game_id");
        fieldNames.add("is_ready");
        fieldNames.add("need_update");
        fieldNames.add("last_run_version");
        fieldNames.add("new_version");
        fieldNames.add("game_path");
        fieldNames.add("download_token");
        fieldNames.add("is_downloading");
        fieldNames.add("assets_path");
        fieldNames.add("default_icon");
        fieldNames.add("is_like");
        fieldNames.add("likes");
        // Wrapped as unmodifiable, so callers of getFieldNames cannot add or remove names from the
        // shared list.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The constructor casts to GameUpdateManageColumnInfo, so any other ColumnInfo subtype fails
     * here with a ClassCastException. It sets neither realm nor row; the callers in this class
     * assign both right after construction, before any accessor runs.
     */
    GameUpdateManageRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (GameUpdateManageColumnInfo) columnInfo;
    }

    /**
     * Every accessor first calls realm.checkIfValid() and only then touches the row. This getter
     * returns whatever string the game_id cell holds.
     */
    @Override
    public String realmGet$game_id() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.game_idIndex);
    }

    /**
     * game_id is a non-nullable column. Null is rejected with an IllegalArgumentException before
     * anything is written, so the row keeps its previous key.
     */
    @Override
    public void realmSet$game_id(String value) {
        realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field game_id to null.");
        }
        row.setString(columnInfo.game_idIndex, value);
    }

    /**
     * Boolean columns are non-nullable, so the getter returns the primitive value directly without
     * an isNull check.
     */
    @Override
    public boolean realmGet$is_ready() {
        realm.checkIfValid();
        return (boolean) row.getBoolean(columnInfo.is_readyIndex);
    }

    @Override
    public void realmSet$is_ready(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.is_readyIndex, value);
    }

    @Override
    public boolean realmGet$need_update() {
        realm.checkIfValid();
        return (boolean) row.getBoolean(columnInfo.need_updateIndex);
    }

    @Override
    public void realmSet$need_update(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.need_updateIndex, value);
    }

    /**
     * A nullable string column: getString hands back the stored value, null included, without a
     * separate isNull check.
     */
    @Override
    public String realmGet$last_run_version() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.last_run_versionIndex);
    }

    /**
     * Null clears the cell with setNull and returns early. Any other value is stored as is, and an
     * empty string stays an empty string, not null.
     */
    @Override
    public void realmSet$last_run_version(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.last_run_versionIndex);
            return;
        }
        row.setString(columnInfo.last_run_versionIndex, value);
    }

    /**
     * new_version is kept in an INTEGER (64-bit) column. isNull is checked first, so an empty cell
     * reads back as null rather than 0. Otherwise the long is narrowed to int, which is why values
     * stored through realmSet$new_version come back unchanged.
     */
    @Override
    public Integer realmGet$new_version() {
        realm.checkIfValid();
        return row.isNull(columnInfo.new_versionIndex) ? null : (int) row.getLong(columnInfo.new_versionIndex);
    }

    /**
     * Null clears the cell. Any other Integer is widened to long, so every int value, negative
     * ones included, round-trips.
     */
    @Override
    public void realmSet$new_version(Integer value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.new_versionIndex);
            return;
        }
        row.setLong(columnInfo.new_versionIndex, (long) value);
    }

    /**
     * Same nullable-string pattern as last_run_version: the stored value, or null, is returned as
     * is.
     */
    @Override
    public String realmGet$game_path() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.game_pathIndex);
    }

    /**
     * Null marks the game_path cell empty. Otherwise the string overwrites the previous value.
     */
    @Override
    public void realmSet$game_path(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.game_pathIndex);
            return;
        }
        row.setString(columnInfo.game_pathIndex, value);
    }

    /**
     * Returns the download_token cell as stored, null included.
     */
    @Override
    public String realmGet$download_token() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.download_tokenIndex);
    }

    /**
     * Null clears the download_token cell. Otherwise the given string is written.
     */
    @Override
    public void realmSet$download_token(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.download_tokenIndex);
            return;
        }
        row.setString(columnInfo.download_tokenIndex, value);
    }

    /**
     * Non-nullable boolean read straight from the row.
     */
    @Override
    public boolean realmGet$is_downloading() {
        realm.checkIfValid();
        return (boolean) row.getBoolean(columnInfo.is_downloadingIndex);
    }

    @Override
    public void realmSet$is_downloading(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.is_downloadingIndex, value);
    }

    /**
     * Returns the assets_path cell, null included.
     */
    @Override
    public String realmGet$assets_path() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.assets_pathIndex);
    }

    /**
     * Null becomes setNull. Any other value is written with setString.
     */
    @Override
    public void realmSet$assets_path(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.assets_pathIndex);
            return;
        }
        row.setString(columnInfo.assets_pathIndex, value);
    }

    /**
     * Returns the default_icon cell, null included.
     */
    @Override
    public String realmGet$default_icon() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.default_iconIndex);
    }

    /**
     * Null clears default_icon. Otherwise the string is stored.
     */
    @Override
    public void realmSet$default_icon(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.default_iconIndex);
            return;
        }
        row.setString(columnInfo.default_iconIndex, value);
    }

    /**
     * Non-nullable boolean read straight from the row.
     */
    @Override
    public boolean realmGet$is_like() {
        realm.checkIfValid();
        return (boolean) row.getBoolean(columnInfo.is_likeIndex);
    }

    @Override
    public void realmSet$is_like(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.is_likeIndex, value);
    }

    /**
     * likes is a boxed Long over an INTEGER column. A null cell gives null, and any stored value
     * is returned at full 64-bit width.
     */
    @Override
    public Long realmGet$likes() {
        realm.checkIfValid();
        return row.isNull(columnInfo.likesIndex) ? null : (long) row.getLong(columnInfo.likesIndex);
    }

    /**
     * Null clears the cell. Otherwise the value is written unchanged as a long.
     */
    @Override
    public void realmSet$likes(Long value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.likesIndex);
            return;
        }
        row.setLong(columnInfo.likesIndex, (long) value);
    }

    /**
     * Creates the table with its twelve columns only when the transaction does not have it yet.
     * Each addColumn call's third argument marks the column nullable, matching the boxed or
     * primitive type of its accessor. If the table already exists, it is returned untouched;
     * checking it against this layout is left to validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_GameUpdateManage")) {
            Table table = transaction.getTable("class_GameUpdateManage");
            // Column order here matches FIELD_NAMES, so a new table lists its columns in the same
            // order as getFieldNames.
            table.addColumn(RealmFieldType.STRING, "game_id", false);
            table.addColumn(RealmFieldType.BOOLEAN, "is_ready", false);
            table.addColumn(RealmFieldType.BOOLEAN, "need_update", false);
            table.addColumn(RealmFieldType.STRING, "last_run_version", true);
            table.addColumn(RealmFieldType.INTEGER, "new_version", true);
            table.addColumn(RealmFieldType.STRING, "game_path", true);
            table.addColumn(RealmFieldType.STRING, "download_token", true);
            table.addColumn(RealmFieldType.BOOLEAN, "is_downloading", false);
            table.addColumn(RealmFieldType.STRING, "assets_path", true);
            table.addColumn(RealmFieldType.STRING, "default_icon", true);
            table.addColumn(RealmFieldType.BOOLEAN, "is_like", false);
            table.addColumn(RealmFieldType.INTEGER, "likes", true);
            // game_id receives a search index and then becomes the primary key. validateTable
            // later requires both, so a table built here passes those checks.
            table.addSearchIndex(table.getColumnIndex("game_id"));
            table.setPrimaryKey("game_id");
            return table;
        }
        // An existing table is returned without any schema check.
        return transaction.getTable("class_GameUpdateManage");
    }

    /**
     * Checks an existing file against the expected schema and throws RealmMigrationNeededException
     * at the first mismatch. It checks that the table exists, that it has exactly 12 columns, and
     * then each field in turn for presence, type and nullability. game_id is also checked for
     * being the primary key and having a search index. The returned column info is what proxies
     * for this table are built with.
     */
    public static GameUpdateManageColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_GameUpdateManage")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The GameUpdateManage class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_GameUpdateManage");
        final long columnCount = table.getColumnCount();
        // An exact count is required, so an extra column fails just like a missing one. For
        // example, 13 columns produce "expected 12 but was 13".
        if (columnCount != 12) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 12 but was " + columnCount);
        }
        // Builds a map from column name to type over every column, so the checks below find fields
        // by name whatever their position in the file.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // The column indices are resolved here because the nullability checks below ask
        // isColumnNullable by index and not by name.
        final GameUpdateManageColumnInfo columnInfo = new GameUpdateManageColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("game_id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'game_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("game_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'game_id' in existing Realm file.");
        }
        // The primary key column must not accept null. Null keys are also refused by
        // realmSet$game_id.
        if (table.isColumnNullable(columnInfo.game_idIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'game_id' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'game_id' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Compares the table's primary-key column index with the index of game_id. Any other
        // column as key, or no key at all, fails.
        if (table.getPrimaryKey() != table.getColumnIndex("game_id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'game_id' in existing Realm file. Add @PrimaryKey.");
        }
        // The search index is the last game_id requirement. The lookups by key in
        // createOrUpdateUsingJsonObject and copyOrUpdate use findFirstString on this column.
        if (!table.hasSearchIndex(table.getColumnIndex("game_id"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'game_id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("is_ready")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'is_ready' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("is_ready") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'is_ready' in existing Realm file.");
        }
        // Primitive boolean fields need non-nullable columns, because their getters read the value
        // without an isNull check.
        if (table.isColumnNullable(columnInfo.is_readyIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'is_ready' does support null values in the existing Realm file. Use corresponding boxed type for field 'is_ready' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("need_update")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'need_update' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("need_update") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'need_update' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.need_updateIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'need_update' does support null values in the existing Realm file. Use corresponding boxed type for field 'need_update' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("last_run_version")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'last_run_version' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("last_run_version") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'last_run_version' in existing Realm file.");
        }
        // Fields whose setters write null with setNull need nullable columns. This check applies
        // to each nullable string field below.
        if (!table.isColumnNullable(columnInfo.last_run_versionIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'last_run_version' is required. Either set @Required to field 'last_run_version' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("new_version")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'new_version' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("new_version") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Integer' for field 'new_version' in existing Realm file.");
        }
        // The boxed Integer field needs a nullable column, so that realmSet$new_version(null) can
        // clear it.
        if (!table.isColumnNullable(columnInfo.new_versionIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'new_version' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'new_version' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("game_path")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'game_path' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("game_path") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'game_path' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.game_pathIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'game_path' is required. Either set @Required to field 'game_path' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("download_token")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'download_token' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("download_token") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'download_token' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.download_tokenIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'download_token' is required. Either set @Required to field 'download_token' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("is_downloading")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'is_downloading' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("is_downloading") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'is_downloading' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.is_downloadingIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'is_downloading' does support null values in the existing Realm file. Use corresponding boxed type for field 'is_downloading' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("assets_path")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'assets_path' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("assets_path") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'assets_path' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.assets_pathIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'assets_path' is required. Either set @Required to field 'assets_path' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("default_icon")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'default_icon' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("default_icon") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'default_icon' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.default_iconIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'default_icon' is required. Either set @Required to field 'default_icon' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("is_like")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'is_like' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("is_like") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'is_like' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.is_likeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'is_like' does support null values in the existing Realm file. Use corresponding boxed type for field 'is_like' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("likes")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'likes' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("likes") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Long' for field 'likes' in existing Realm file.");
        }
        // The boxed Long field is checked the same way as new_version. This is the last check;
        // after it, all twelve fields match.
        if (!table.isColumnNullable(columnInfo.likesIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'likes' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'likes' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        return columnInfo;
    }

    /**
     * Matches the name used by initTable and validateTable: the model name with the "class_"
     * prefix.
     */
    public static String getTableName() {
        return "class_GameUpdateManage";
    }

    /**
     * Returns the shared unmodifiable list, not a copy.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds or updates one row from a JSONObject. With update true and a non-null game_id whose
     * value is already stored, that row is wrapped and changed in place; otherwise a new row is
     * created. Only keys present in the JSON are written, so absent fields keep their existing or
     * default values. Example: with update true and an existing row "a", the input
     * {"game_id":"a","likes":5} changes only likes.
     */
    @SuppressWarnings("cast")
    public static GameUpdateManage createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        GameUpdateManage obj = null;
        if (update) {
            Table table = realm.getTable(GameUpdateManage.class);
            long pkColumnIndex = table.getPrimaryKey();
            // org.json's isNull is true both for a missing key and for an explicit null, so the
            // lookup by key is skipped in both cases.
            if (!json.isNull("game_id")) {
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("game_id"));
                // findFirstString returns -1 when no row has this key, and obj then stays null, so
                // a new row is created below.
                if (rowIndex != -1L) {
                    // The proxy is wired by hand: column info from the schema, then realm, then
                    // the row found by the lookup.
                    obj = new GameUpdateManageRealmProxy(realm.schema.getColumnInfo(GameUpdateManage.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        // Reached when update is false or when no matching row exists. The branches separate a
        // present non-null key, an explicit null key and an absent key, and each creates the row
        // in its own way.
        if (obj == null) {
            if (json.has("game_id")) {
                if (json.isNull("game_id")) {
                    obj = (GameUpdateManageRealmProxy) realm.createObject(GameUpdateManage.class, null);
                } else {
                    obj = (GameUpdateManageRealmProxy) realm.createObject(GameUpdateManage.class, json.getString("game_id"));
                }
            } else {
                obj = (GameUpdateManageRealmProxy) realm.createObject(GameUpdateManage.class);
            }
        }
        // game_id is written again through the setter. An explicit JSON null reaches
        // realmSet$game_id(null), which throws an IllegalArgumentException.
        if (json.has("game_id")) {
            if (json.isNull("game_id")) {
                ((GameUpdateManageRealmProxyInterface) obj).realmSet$game_id(null);
            } else {
                ((GameUpdateManageRealmProxyInterface) obj).realmSet$game_id((String) json.getString("game_id"));
            }
        }
        // Non-nullable booleans: an explicit JSON null throws, while a missing key leaves the
        // current value. The same rule applies to need_update, is_downloading and is_like.
        if (json.has("is_ready")) {
            if (json.isNull("is_ready")) {
                throw new IllegalArgumentException("Trying to set non-nullable field is_ready to null.");
            } else {
                ((GameUpdateManageRealmProxyInterface) obj).realmSet$is_ready((boolean) json.getBoolean("is_ready"));
            }
        }
        if (json.has("need_update")) {
            if (json.isNull("need_update")) {
                throw new IllegalArgumentException("Trying to set non-nullable field need_update to null.");
            } else {
                ((GameUpdateManageRealmProxyInterface) obj).realmSet$need_update((boolean) json.getBoolean("need_update"));
            }
        }
        // Nullable fields accept an explicit JSON null and clear the cell. The same pattern is
        // used for every String, Integer and Long field below.
        if (json.has("last_run_version")) {
            if (json.isNull("last_run_version")) {
                ((GameUpdateManageRealmProxyInterface) obj).realmSet$last_run_version(null);
            } else {
                ((GameUpdateManageRealmProxyInterface) obj).realmSet$last_run_version((String) json.getString("last_run_version"));
            }
        }
        // getInt relies on org.json's conversion: a number or a numeric string is accepted, and
        // anything else throws JSONException.
        if (json.has("new_version")) {
            if (json.isNull("new_version")) {
                ((GameUpdateManageRealmProxyInterface) obj).realmSet$new_version(null);
            } else {
                ((GameUpdateManageRealmProxyInterface) obj).realmSet$new_version((int) json.getInt("new_version"));
            }
        }
        if (json.has("game_path")) {
            if (json.isNull("game_path")) {
                ((GameUpdateManageRealmProxyInterface) obj).realmSet$game_path(null);
            } else {
                ((GameUpdateManageRealmProxyInterface) obj).realmSet$game_path((String) json.getString("game_path"));
            }
        }
        if (json.has("download_token")) {
            if (json.isNull("download_token")) {
                ((GameUpdateManageRealmProxyInterface) obj).realmSet$download_token(null);
            } else {
                ((GameUpdateManageRealmProxyInterface) obj).realmSet$download_token((String) json.getString("download_token"));
            }
        }
        if (json.has("is_downloading")) {
            if (json.isNull("is_downloading")) {
                throw new IllegalArgumentException("Trying to set non-nullable field is_downloading to null.");
            } else {
                ((GameUpdateManageRealmProxyInterface) obj).realmSet$is_downloading((boolean) json.getBoolean("is_downloading"));
            }
        }
        if (json.has("assets_path")) {
            if (json.isNull("assets_path")) {
                ((GameUpdateManageRealmProxyInterface) obj).realmSet$assets_path(null);
            } else {
                ((GameUpdateManageRealmProxyInterface) obj).realmSet$assets_path((String) json.getString("assets_path"));
            }
        }
        if (json.has("default_icon")) {
            if (json.isNull("default_icon")) {
                ((GameUpdateManageRealmProxyInterface) obj).realmSet$default_icon(null);
            } else {
                ((GameUpdateManageRealmProxyInterface) obj).realmSet$default_icon((String) json.getString("default_icon"));
            }
        }
        if (json.has("is_like")) {
            if (json.isNull("is_like")) {
                throw new IllegalArgumentException("Trying to set non-nullable field is_like to null.");
            } else {
                ((GameUpdateManageRealmProxyInterface) obj).realmSet$is_like((boolean) json.getBoolean("is_like"));
            }
        }
        // getLong keeps the full 64-bit range for likes.
        if (json.has("likes")) {
            if (json.isNull("likes")) {
                ((GameUpdateManageRealmProxyInterface) obj).realmSet$likes(null);
            } else {
                ((GameUpdateManageRealmProxyInterface) obj).realmSet$likes((long) json.getLong("likes"));
            }
        }
        // The returned object is the managed row, whether it was found or newly created.
        return obj;
    }

    /**
     * Streams one JSON object into a new row. Unlike the JSONObject variant, it never looks up an
     * existing row. Fields are applied in the order they appear, so a key that occurs twice ends
     * with its last value. Unknown names are skipped.
     */
    @SuppressWarnings("cast")
    public static GameUpdateManage createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The row is created before any JSON is read, so it exists even if parsing later throws.
        GameUpdateManage obj = realm.createObject(GameUpdateManage.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("game_id")) {
                // peek is checked first because nextString and the other typed reads throw on a
                // NULL token. skipValue consumes the null before the setter is called with null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GameUpdateManageRealmProxyInterface) obj).realmSet$game_id(null);
                } else {
                    ((GameUpdateManageRealmProxyInterface) obj).realmSet$game_id((String) reader.nextString());
                }
            } else if (name.equals("is_ready")) {
                // For a non-nullable boolean, the null token is consumed and then the
                // IllegalArgumentException ends the parse. The same pattern is used for
                // need_update, is_downloading and is_like.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field is_ready to null.");
                } else {
                    ((GameUpdateManageRealmProxyInterface) obj).realmSet$is_ready((boolean) reader.nextBoolean());
                }
            } else if (name.equals("need_update")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field need_update to null.");
                } else {
                    ((GameUpdateManageRealmProxyInterface) obj).realmSet$need_update((boolean) reader.nextBoolean());
                }
            } else if (name.equals("last_run_version")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GameUpdateManageRealmProxyInterface) obj).realmSet$last_run_version(null);
                } else {
                    ((GameUpdateManageRealmProxyInterface) obj).realmSet$last_run_version((String) reader.nextString());
                }
            } else if (name.equals("new_version")) {
                // A null token clears new_version. Otherwise nextInt reads the value, which must
                // fit in an int.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GameUpdateManageRealmProxyInterface) obj).realmSet$new_version(null);
                } else {
                    ((GameUpdateManageRealmProxyInterface) obj).realmSet$new_version((int) reader.nextInt());
                }
            } else if (name.equals("game_path")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GameUpdateManageRealmProxyInterface) obj).realmSet$game_path(null);
                } else {
                    ((GameUpdateManageRealmProxyInterface) obj).realmSet$game_path((String) reader.nextString());
                }
            } else if (name.equals("download_token")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GameUpdateManageRealmProxyInterface) obj).realmSet$download_token(null);
                } else {
                    ((GameUpdateManageRealmProxyInterface) obj).realmSet$download_token((String) reader.nextString());
                }
            } else if (name.equals("is_downloading")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field is_downloading to null.");
                } else {
                    ((GameUpdateManageRealmProxyInterface) obj).realmSet$is_downloading((boolean) reader.nextBoolean());
                }
            } else if (name.equals("assets_path")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GameUpdateManageRealmProxyInterface) obj).realmSet$assets_path(null);
                } else {
                    ((GameUpdateManageRealmProxyInterface) obj).realmSet$assets_path((String) reader.nextString());
                }
            } else if (name.equals("default_icon")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GameUpdateManageRealmProxyInterface) obj).realmSet$default_icon(null);
                } else {
                    ((GameUpdateManageRealmProxyInterface) obj).realmSet$default_icon((String) reader.nextString());
                }
            } else if (name.equals("is_like")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field is_like to null.");
                } else {
                    ((GameUpdateManageRealmProxyInterface) obj).realmSet$is_like((boolean) reader.nextBoolean());
                }
            } else if (name.equals("likes")) {
                // likes uses nextLong, so the full 64-bit range is accepted.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GameUpdateManageRealmProxyInterface) obj).realmSet$likes(null);
                } else {
                    ((GameUpdateManageRealmProxyInterface) obj).realmSet$likes((long) reader.nextLong());
                }
            } else {
                // Values of unrecognized names are skipped, nested objects and arrays included, so
                // extra properties in the stream do not stop the parse.
                reader.skipValue();
            }
        }
        // Consumes the closing brace. The reader is then positioned after this object.
        reader.endObject();
        return obj;
    }

    /**
     * Brings a plain object into this realm. An object already managed by a realm with the same
     * path is returned as is. With update true, the stored row with the same game_id is
     * overwritten by update(). If there is no such row, or if update is false, copy() creates a
     * new row.
     */
    public static GameUpdateManage copyOrUpdate(Realm realm, GameUpdateManage object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // Only the path is compared, so an object from another Realm instance on the same file
        // also counts as already managed.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        GameUpdateManage realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(GameUpdateManage.class);
            long pkColumnIndex = table.getPrimaryKey();
            // A null key throws before any lookup, so findFirstString never receives null.
            if (((GameUpdateManageRealmProxyInterface) object).realmGet$game_id() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, ((GameUpdateManageRealmProxyInterface) object).realmGet$game_id());
            if (rowIndex != -1L) {
                realmObject = new GameUpdateManageRealmProxy(realm.schema.getColumnInfo(GameUpdateManage.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The source object is put in the cache before update() runs, so the caller's
                // cache links it to the existing row.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No stored row has this key, so the object is inserted with copy() even though
                // update was requested.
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
     * Creates a new row keyed by the source's game_id and copies all twelve fields from the
     * source. Each value is read through the source's realmGet$ methods and written through the
     * new proxy's realmSet$ methods, so the nullability rules of the setters apply.
     */
    public static GameUpdateManage copy(Realm realm, GameUpdateManage newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        GameUpdateManage realmObject = realm.createObject(GameUpdateManage.class, ((GameUpdateManageRealmProxyInterface) newObject).realmGet$game_id());
        // The mapping from source to new row goes into the cache before the fields are copied.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((GameUpdateManageRealmProxyInterface) realmObject).realmSet$game_id(((GameUpdateManageRealmProxyInterface) newObject).realmGet$game_id());
        ((GameUpdateManageRealmProxyInterface) realmObject).realmSet$is_ready(((GameUpdateManageRealmProxyInterface) newObject).realmGet$is_ready());
        ((GameUpdateManageRealmProxyInterface) realmObject).realmSet$need_update(((GameUpdateManageRealmProxyInterface) newObject).realmGet$need_update());
        ((GameUpdateManageRealmProxyInterface) realmObject).realmSet$last_run_version(((GameUpdateManageRealmProxyInterface) newObject).realmGet$last_run_version());
        ((GameUpdateManageRealmProxyInterface) realmObject).realmSet$new_version(((GameUpdateManageRealmProxyInterface) newObject).realmGet$new_version());
        ((GameUpdateManageRealmProxyInterface) realmObject).realmSet$game_path(((GameUpdateManageRealmProxyInterface) newObject).realmGet$game_path());
        ((GameUpdateManageRealmProxyInterface) realmObject).realmSet$download_token(((GameUpdateManageRealmProxyInterface) newObject).realmGet$download_token());
        ((GameUpdateManageRealmProxyInterface) realmObject).realmSet$is_downloading(((GameUpdateManageRealmProxyInterface) newObject).realmGet$is_downloading());
        ((GameUpdateManageRealmProxyInterface) realmObject).realmSet$assets_path(((GameUpdateManageRealmProxyInterface) newObject).realmGet$assets_path());
        ((GameUpdateManageRealmProxyInterface) realmObject).realmSet$default_icon(((GameUpdateManageRealmProxyInterface) newObject).realmGet$default_icon());
        ((GameUpdateManageRealmProxyInterface) realmObject).realmSet$is_like(((GameUpdateManageRealmProxyInterface) newObject).realmGet$is_like());
        ((GameUpdateManageRealmProxyInterface) realmObject).realmSet$likes(((GameUpdateManageRealmProxyInterface) newObject).realmGet$likes());
        // Returns the managed proxy for the new row, not the object that was passed in.
        return realmObject;
    }

    /**
     * Copies a managed row out into a plain GameUpdateManage. It returns null when realmObject is
     * null or when currentDepth is above maxDepth. The cache keeps one plain copy per managed
     * object, together with the lowest depth at which it was filled. Example: a copy cached at
     * minDepth 2 and requested again at depth 1 is refilled and gets minDepth 1, while a request
     * at depth 3 returns it unchanged.
     */
    public static GameUpdateManage createDetachedCopy(GameUpdateManage realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        GameUpdateManage standaloneObject;
        if (currentDepth <= maxDepth && realmObject != null) {
            CacheData<RealmObject> cachedObject = cache.get(realmObject);
            if (cachedObject != null) {
                // Reuse cached object or recreate it because it was encountered at a lower depth.
                if (currentDepth >= cachedObject.minDepth) {
                    return (GameUpdateManage) cachedObject.object;
                }
                // The cached instance is reused and not replaced, so references already handed out
                // stay valid and see the refilled values.
                standaloneObject = (GameUpdateManage) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            } else {
                standaloneObject = new GameUpdateManage();
                // A new copy is registered in the cache before its fields are filled.
                cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
            }
            ((GameUpdateManageRealmProxyInterface) standaloneObject).realmSet$game_id(((GameUpdateManageRealmProxyInterface) realmObject).realmGet$game_id());
            ((GameUpdateManageRealmProxyInterface) standaloneObject).realmSet$is_ready(((GameUpdateManageRealmProxyInterface) realmObject).realmGet$is_ready());
            ((GameUpdateManageRealmProxyInterface) standaloneObject).realmSet$need_update(((GameUpdateManageRealmProxyInterface) realmObject).realmGet$need_update());
            ((GameUpdateManageRealmProxyInterface) standaloneObject).realmSet$last_run_version(((GameUpdateManageRealmProxyInterface) realmObject).realmGet$last_run_version());
            ((GameUpdateManageRealmProxyInterface) standaloneObject).realmSet$new_version(((GameUpdateManageRealmProxyInterface) realmObject).realmGet$new_version());
            ((GameUpdateManageRealmProxyInterface) standaloneObject).realmSet$game_path(((GameUpdateManageRealmProxyInterface) realmObject).realmGet$game_path());
            ((GameUpdateManageRealmProxyInterface) standaloneObject).realmSet$download_token(((GameUpdateManageRealmProxyInterface) realmObject).realmGet$download_token());
            ((GameUpdateManageRealmProxyInterface) standaloneObject).realmSet$is_downloading(((GameUpdateManageRealmProxyInterface) realmObject).realmGet$is_downloading());
            ((GameUpdateManageRealmProxyInterface) standaloneObject).realmSet$assets_path(((GameUpdateManageRealmProxyInterface) realmObject).realmGet$assets_path());
            ((GameUpdateManageRealmProxyInterface) standaloneObject).realmSet$default_icon(((GameUpdateManageRealmProxyInterface) realmObject).realmGet$default_icon());
            ((GameUpdateManageRealmProxyInterface) standaloneObject).realmSet$is_like(((GameUpdateManageRealmProxyInterface) realmObject).realmGet$is_like());
            ((GameUpdateManageRealmProxyInterface) standaloneObject).realmSet$likes(((GameUpdateManageRealmProxyInterface) realmObject).realmGet$likes());
            // The plain copy holds values only. Later changes to the row do not reach it.
            return standaloneObject;
        }
        return null;
    }

    /**
     * Overwrites every field of the managed row except game_id with the values of newObject. The
     * key is left out because the row was found by that key. The cache argument is not read here.
     */
    static GameUpdateManage update(Realm realm, GameUpdateManage realmObject, GameUpdateManage newObject, Map<RealmObject, RealmObjectProxy> cache) {
        ((GameUpdateManageRealmProxyInterface) realmObject).realmSet$is_ready(((GameUpdateManageRealmProxyInterface) newObject).realmGet$is_ready());
        ((GameUpdateManageRealmProxyInterface) realmObject).realmSet$need_update(((GameUpdateManageRealmProxyInterface) newObject).realmGet$need_update());
        ((GameUpdateManageRealmProxyInterface) realmObject).realmSet$last_run_version(((GameUpdateManageRealmProxyInterface) newObject).realmGet$last_run_version());
        ((GameUpdateManageRealmProxyInterface) realmObject).realmSet$new_version(((GameUpdateManageRealmProxyInterface) newObject).realmGet$new_version());
        ((GameUpdateManageRealmProxyInterface) realmObject).realmSet$game_path(((GameUpdateManageRealmProxyInterface) newObject).realmGet$game_path());
        ((GameUpdateManageRealmProxyInterface) realmObject).realmSet$download_token(((GameUpdateManageRealmProxyInterface) newObject).realmGet$download_token());
        ((GameUpdateManageRealmProxyInterface) realmObject).realmSet$is_downloading(((GameUpdateManageRealmProxyInterface) newObject).realmGet$is_downloading());
        ((GameUpdateManageRealmProxyInterface) realmObject).realmSet$assets_path(((GameUpdateManageRealmProxyInterface) newObject).realmGet$assets_path());
        ((GameUpdateManageRealmProxyInterface) realmObject).realmSet$default_icon(((GameUpdateManageRealmProxyInterface) newObject).realmGet$default_icon());
        ((GameUpdateManageRealmProxyInterface) realmObject).realmSet$is_like(((GameUpdateManageRealmProxyInterface) newObject).realmGet$is_like());
        ((GameUpdateManageRealmProxyInterface) realmObject).realmSet$likes(((GameUpdateManageRealmProxyInterface) newObject).realmGet$likes());
        // Returns the same managed proxy that was passed in.
        return realmObject;
    }

    /**
     * Formats the row as "GameUpdateManage = [{game_id:a},{is_ready:true},...]", in the same field
     * order as FIELD_NAMES.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // isValid is checked first, so an unusable object prints a fixed text and no cell is read.
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("GameUpdateManage = [");
        stringBuilder.append("{game_id:");
        stringBuilder.append(realmGet$game_id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{is_ready:");
        stringBuilder.append(realmGet$is_ready());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{need_update:");
        stringBuilder.append(realmGet$need_update());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{last_run_version:");
        // Nullable fields print the literal "null" when empty. Primitive booleans and game_id are
        // appended directly.
        stringBuilder.append(realmGet$last_run_version() != null ? realmGet$last_run_version() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{new_version:");
        stringBuilder.append(realmGet$new_version() != null ? realmGet$new_version() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{game_path:");
        stringBuilder.append(realmGet$game_path() != null ? realmGet$game_path() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{download_token:");
        stringBuilder.append(realmGet$download_token() != null ? realmGet$download_token() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{is_downloading:");
        stringBuilder.append(realmGet$is_downloading());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{assets_path:");
        stringBuilder.append(realmGet$assets_path() != null ? realmGet$assets_path() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{default_icon:");
        stringBuilder.append(realmGet$default_icon() != null ? realmGet$default_icon() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{is_like:");
        stringBuilder.append(realmGet$is_like());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{likes:");
        stringBuilder.append(realmGet$likes() != null ? realmGet$likes() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * The hash is built from the realm path, table name and row index, the same three values
     * equals compares, so equal proxies give equal hashes. Field values are not used, so it stays
     * the same when a field changes.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        // A null path or table name adds 0 instead of calling hashCode on null.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XOR-ing its high half with its low half. For
        // example, an index of 5 adds 5, and an index of 2^32 adds 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they wrap the same row: same realm path, same table name and same
     * row index. Field values are never compared, so separate proxies for one row are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class is compared, so a plain GameUpdateManage is never equal to a proxy, even
        // with identical field values.
        if (o == null || getClass() != o.getClass()) return false;

        GameUpdateManageRealmProxy aGameUpdateManage = (GameUpdateManageRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aGameUpdateManage.realm.getPath();
        // Null-aware comparison: two null paths count as equal, and a null path against a non-null
        // one does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aGameUpdateManage.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, after path and table name, since the same index in
        // another table or file is another row.
        if (row.getIndex() != aGameUpdateManage.row.getIndex()) return false;

        return true;
    }

}
