/*
 * Maps the Friend model onto a row of class_Friend, where jhw_id is the non-null, indexed primary
 * key, gameName, nickname, gender, birthday, state and sequence may be null, and avatar is a link
 * to a row of class_Avatar. Accessors check the owning Realm, then use column positions held by
 * the nested column-info class; the avatar accessors convert between a link cell and an Avatar
 * object. Static helpers create or verify the table, building the Avatar table first when needed,
 * fill objects from JSON objects or streams, copy standalone objects in or merge them into the row
 * with the same jhw_id, and make depth-limited standalone copies out. At each of these steps
 * avatar work is handed to AvatarRealmProxy, passing on the caller's realm, cache and flags.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.garrevik.juhuiwan.app.database.modules.friends.Friend;
import com.garrevik.juhuiwan.app.database.modules.users.Avatar;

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

public class FriendRealmProxy extends Friend
    implements RealmObjectProxy, FriendRealmProxyInterface {

    /**
     * Resolves the eight column positions once for a given table and registers them by name with
     * the base class; getters and setters use these positions instead of looking columns up by
     * name.
     */
    static final class FriendColumnInfo extends ColumnInfo {

        public final long jhw_idIndex;
        public final long gameNameIndex;
        public final long nicknameIndex;
        public final long genderIndex;
        public final long birthdayIndex;
        public final long avatarIndex;
        public final long stateIndex;
        public final long sequenceIndex;

        FriendColumnInfo(String path, Table table) {
            // Capacity 8 matches the eight entries put below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(8);
            this.jhw_idIndex = getValidColumnIndex(path, table, "Friend", "jhw_id");
            indicesMap.put("jhw_id", this.jhw_idIndex);

            this.gameNameIndex = getValidColumnIndex(path, table, "Friend", "gameName");
            indicesMap.put("gameName", this.gameNameIndex);

            this.nicknameIndex = getValidColumnIndex(path, table, "Friend", "nickname");
            indicesMap.put("nickname", this.nicknameIndex);

            this.genderIndex = getValidColumnIndex(path, table, "Friend", "gender");
            indicesMap.put("gender", this.genderIndex);

            this.birthdayIndex = getValidColumnIndex(path, table, "Friend", "birthday");
            indicesMap.put("birthday", this.birthdayIndex);

            this.avatarIndex = getValidColumnIndex(path, table, "Friend", "avatar");
            indicesMap.put("avatar", this.avatarIndex);

            this.stateIndex = getValidColumnIndex(path, table, "Friend", "state");
            indicesMap.put("state", this.stateIndex);

            this.sequenceIndex = getValidColumnIndex(path, table, "Friend", "sequence");
            indicesMap.put("sequence", this.sequenceIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Positions for this class's columns, fixed at construction; the cast in the constructor fails
     * with ClassCastException for column info of another class.
     */
    private final FriendColumnInfo columnInfo;
    /**
     * Field names in declaration order, exposed through getFieldNames as a read-only list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("jhw_id");
        fieldNames.add("gameName");
        fieldNames.add("nickname");
        fieldNames.add("gender");
        fieldNames.add("birthday");
        fieldNames.add("avatar");
        fieldNames.add("state");
        fieldNames.add("sequence");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Sets only the column positions; callers must assign the realm and row fields before any
     * accessor runs, as the JSON and copy helpers below do.
     */
    FriendRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (FriendColumnInfo) columnInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$jhw_id() {
        // Every accessor starts with checkIfValid so an unusable Realm is rejected before the row
        // is read or written.
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.jhw_idIndex);
    }

    @Override
    public void realmSet$jhw_id(String value) {
        realm.checkIfValid();
        // jhw_id is the primary key and initTable creates its column non-nullable, so null is
        // refused here with IllegalArgumentException.
        if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field jhw_id to null.");
        }
        row.setString(columnInfo.jhw_idIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$gameName() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.gameNameIndex);
    }

    @Override
    public void realmSet$gameName(String value) {
        realm.checkIfValid();
        if (value == null) {
            // gameName's column is nullable, so null is written with setNull rather than as a
            // string; nickname, gender, birthday and state below follow the same pattern.
            row.setNull(columnInfo.gameNameIndex);
            return;
        }
        row.setString(columnInfo.gameNameIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$nickname() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.nicknameIndex);
    }

    @Override
    public void realmSet$nickname(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.nicknameIndex);
            return;
        }
        row.setString(columnInfo.nicknameIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$gender() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.genderIndex);
    }

    @Override
    public void realmSet$gender(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.genderIndex);
            return;
        }
        row.setString(columnInfo.genderIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$birthday() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.birthdayIndex);
    }

    @Override
    public void realmSet$birthday(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.birthdayIndex);
            return;
        }
        row.setString(columnInfo.birthdayIndex, value);
    }

    @Override
    public Avatar realmGet$avatar() {
        realm.checkIfValid();
        // An unset link has no row index to read, so null is returned before getLink is called.
        if (row.isNullLink(columnInfo.avatarIndex)) {
            return null;
        }
        // getLink gives the row index in class_Avatar, and realm.get turns that index into an
        // Avatar object bound to that row.
        return realm.get(com.garrevik.juhuiwan.app.database.modules.users.Avatar.class, row.getLink(columnInfo.avatarIndex));
    }

    @Override
    public void realmSet$avatar(Avatar value) {
        realm.checkIfValid();
        if (value == null) {
            // Null clears only this row's link cell.
            row.nullifyLink(columnInfo.avatarIndex);
            return;
        }
        // Only a managed Avatar has a row to point at, so a standalone or deleted one is refused;
        // the stored row index only has meaning inside this Realm, hence the identity check on
        // realm that follows.
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // Stores just the Avatar's row index in this row's link column.
        row.setLink(columnInfo.avatarIndex, value.row.getIndex());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$state() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.stateIndex);
    }

    @Override
    public void realmSet$state(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.stateIndex);
            return;
        }
        row.setString(columnInfo.stateIndex, value);
    }

    @Override
    public Integer realmGet$sequence() {
        realm.checkIfValid();
        // An empty cell maps to a null Integer; otherwise the stored long is narrowed to int,
        // which is lossless for values written by realmSet$sequence.
        return row.isNull(columnInfo.sequenceIndex) ? null : (int) row.getLong(columnInfo.sequenceIndex);
    }

    @Override
    public void realmSet$sequence(Integer value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.sequenceIndex);
            return;
        }
        // Unboxes the Integer and widens it to long for the integer column.
        row.setLong(columnInfo.sequenceIndex, (long) value);
    }

    /**
     * Creates class_Friend only when it is missing; an existing table is returned as it is,
     * without any check. The boolean on addColumn is nullability, and only jhw_id is created
     * non-nullable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Friend")) {
            Table table = transaction.getTable("class_Friend");
            table.addColumn(RealmFieldType.STRING, "jhw_id", false);
            table.addColumn(RealmFieldType.STRING, "gameName", true);
            table.addColumn(RealmFieldType.STRING, "nickname", true);
            table.addColumn(RealmFieldType.STRING, "gender", true);
            table.addColumn(RealmFieldType.STRING, "birthday", true);
            // addColumnLink needs its target table to exist, so class_Avatar is created first when
            // absent.
            if (!transaction.hasTable("class_Avatar")) {
                AvatarRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "avatar", transaction.getTable("class_Avatar"));
            table.addColumn(RealmFieldType.STRING, "state", true);
            table.addColumn(RealmFieldType.INTEGER, "sequence", true);
            // The search index is added before setPrimaryKey, and validateTable requires both on
            // jhw_id.
            table.addSearchIndex(table.getColumnIndex("jhw_id"));
            table.setPrimaryKey("jhw_id");
            return table;
        }
        return transaction.getTable("class_Friend");
    }

    /**
     * Checks an existing class_Friend against this model, throwing RealmMigrationNeededException
     * at the first column that is missing or has the wrong type, nullability, key or link target;
     * on success returns the column positions.
     */
    public static FriendColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Friend")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Friend class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Friend");
        // Exactly eight columns are required, so a file with an additional column is rejected as
        // well as one with too few.
        if (table.getColumnCount() != 8) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 8 but was " + table.getColumnCount());
        }
        // A name-to-type map, so presence and type checks do not depend on column order.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < 8; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Needed before the per-field checks, since the nullability and link checks address
        // columns by these indices.
        final FriendColumnInfo columnInfo = new FriendColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("jhw_id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'jhw_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("jhw_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'jhw_id' in existing Realm file.");
        }
        // The primary key column must be non-nullable, matching the false passed to addColumn in
        // initTable.
        if (table.isColumnNullable(columnInfo.jhw_idIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'jhw_id' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'jhw_id' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Compares column positions: the table's primary key must be exactly the jhw_id column.
        if (table.getPrimaryKey() != table.getColumnIndex("jhw_id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'jhw_id' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("jhw_id"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'jhw_id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }

        if (!columnTypes.containsKey("gameName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'gameName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("gameName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'gameName' in existing Realm file.");
        }
        // Nullable string fields must allow null because their setters write nulls; the same check
        // repeats for nickname, gender, birthday and state.
        if (!table.isColumnNullable(columnInfo.gameNameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'gameName' is required. Either set @Required to field 'gameName' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("nickname")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'nickname' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("nickname") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'nickname' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.nicknameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'nickname' is required. Either set @Required to field 'nickname' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("gender")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'gender' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("gender") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'gender' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.genderIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'gender' is required. Either set @Required to field 'gender' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("birthday")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'birthday' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("birthday") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'birthday' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.birthdayIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'birthday' is required. Either set @Required to field 'birthday' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("avatar")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'avatar' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // Link columns report OBJECT as their type; a column of any other type cannot hold an
        // Avatar.
        if (columnTypes.get("avatar") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Avatar' for field 'avatar'");
        }
        // The target table must exist before the link column can be compared with it.
        if (!transaction.hasTable("class_Avatar")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Avatar' for field 'avatar'");
        }
        Table table_avatar = transaction.getTable("class_Avatar");
        // The table the avatar link actually points to must have the same schema as class_Avatar.
        if (!table.getLinkTarget(columnInfo.avatarIndex).hasSameSchema(table_avatar)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'avatar': '" + table.getLinkTarget(columnInfo.avatarIndex).getName() + "' expected - was '" + table_avatar.getName() + "'");
        }

        if (!columnTypes.containsKey("state")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'state' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("state") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'state' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.stateIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'state' is required. Either set @Required to field 'state' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("sequence")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'sequence' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sequence") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Integer' for field 'sequence' in existing Realm file.");
        }
        // sequence is a boxed Integer whose setter writes nulls, so its column must be nullable.
        if (!table.isColumnNullable(columnInfo.sequenceIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'sequence' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'sequence' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        return columnInfo;
    }

    public static String getTableName() {
        return "class_Friend";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true, looks up a row whose jhw_id equals the JSON value and binds a new proxy to
     * it; otherwise, or when nothing matches, creates a row keyed by that value. Each key present
     * in the JSON is then written and absent keys leave the row unchanged. Example: update true
     * and {"jhw_id":"7","nickname":null} on an existing row "7" clear only nickname.
     */
    @SuppressWarnings("cast")
    public static Friend createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        Friend obj = null;
        if (update) {
            Table table = realm.getTable(Friend.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = TableOrView.NO_MATCH;
            // org.json's isNull is true for a missing key as well as an explicit null, so both
            // skip the lookup and lead to creating a new object.
            if (!json.isNull("jhw_id")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("jhw_id"));
            }
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new FriendRealmProxy(realm.schema.getColumnInfo(Friend.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            if (json.has("jhw_id")) {
                if (json.isNull("jhw_id")) {
                    obj = (FriendRealmProxy) realm.createObject(Friend.class, null);
                } else {
                    obj = (FriendRealmProxy) realm.createObject(Friend.class, json.getString("jhw_id"));
                }
            } else {
                obj = (FriendRealmProxy) realm.createObject(Friend.class);
            }
        }
        // jhw_id is written again even on a matched or just-created row; the value equals the one
        // used to find or create it.
        if (json.has("jhw_id")) {
            if (json.isNull("jhw_id")) {
                ((FriendRealmProxyInterface) obj).realmSet$jhw_id(null);
            } else {
                ((FriendRealmProxyInterface) obj).realmSet$jhw_id((String) json.getString("jhw_id"));
            }
        }
        if (json.has("gameName")) {
            if (json.isNull("gameName")) {
                ((FriendRealmProxyInterface) obj).realmSet$gameName(null);
            } else {
                ((FriendRealmProxyInterface) obj).realmSet$gameName((String) json.getString("gameName"));
            }
        }
        if (json.has("nickname")) {
            if (json.isNull("nickname")) {
                ((FriendRealmProxyInterface) obj).realmSet$nickname(null);
            } else {
                ((FriendRealmProxyInterface) obj).realmSet$nickname((String) json.getString("nickname"));
            }
        }
        if (json.has("gender")) {
            if (json.isNull("gender")) {
                ((FriendRealmProxyInterface) obj).realmSet$gender(null);
            } else {
                ((FriendRealmProxyInterface) obj).realmSet$gender((String) json.getString("gender"));
            }
        }
        if (json.has("birthday")) {
            if (json.isNull("birthday")) {
                ((FriendRealmProxyInterface) obj).realmSet$birthday(null);
            } else {
                ((FriendRealmProxyInterface) obj).realmSet$birthday((String) json.getString("birthday"));
            }
        }
        // A nested JSON object for avatar becomes an Avatar through AvatarRealmProxy, which
        // receives the same update flag; the result is then linked through the setter's validity
        // and Realm checks.
        if (json.has("avatar")) {
            if (json.isNull("avatar")) {
                ((FriendRealmProxyInterface) obj).realmSet$avatar(null);
            } else {
                Avatar avatarObj = AvatarRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("avatar"), update);
                ((FriendRealmProxyInterface) obj).realmSet$avatar(avatarObj);
            }
        }
        if (json.has("state")) {
            if (json.isNull("state")) {
                ((FriendRealmProxyInterface) obj).realmSet$state(null);
            } else {
                ((FriendRealmProxyInterface) obj).realmSet$state((String) json.getString("state"));
            }
        }
        // getInt reads the JSON number as int and the result is boxed for the Integer setter; a
        // JSON null clears the cell instead.
        if (json.has("sequence")) {
            if (json.isNull("sequence")) {
                ((FriendRealmProxyInterface) obj).realmSet$sequence(null);
            } else {
                ((FriendRealmProxyInterface) obj).realmSet$sequence((int) json.getInt("sequence"));
            }
        }
        return obj;
    }

    /**
     * Creates a new Friend first, then walks the JSON object once, setting each known field as its
     * name arrives and skipping unknown names. No lookup by jhw_id is done, so this path does not
     * reuse an existing row.
     */
    @SuppressWarnings("cast")
    public static Friend createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        Friend obj = realm.createObject(Friend.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("jhw_id")) {
                // A null token must still be consumed with skipValue, otherwise the next nextName
                // call would meet a value instead of a name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FriendRealmProxyInterface) obj).realmSet$jhw_id(null);
                } else {
                    ((FriendRealmProxyInterface) obj).realmSet$jhw_id((String) reader.nextString());
                }
            } else if (name.equals("gameName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FriendRealmProxyInterface) obj).realmSet$gameName(null);
                } else {
                    ((FriendRealmProxyInterface) obj).realmSet$gameName((String) reader.nextString());
                }
            } else if (name.equals("nickname")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FriendRealmProxyInterface) obj).realmSet$nickname(null);
                } else {
                    ((FriendRealmProxyInterface) obj).realmSet$nickname((String) reader.nextString());
                }
            } else if (name.equals("gender")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FriendRealmProxyInterface) obj).realmSet$gender(null);
                } else {
                    ((FriendRealmProxyInterface) obj).realmSet$gender((String) reader.nextString());
                }
            } else if (name.equals("birthday")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FriendRealmProxyInterface) obj).realmSet$birthday(null);
                } else {
                    ((FriendRealmProxyInterface) obj).realmSet$birthday((String) reader.nextString());
                }
            } else if (name.equals("avatar")) {
                // For avatar, the next token is either null or the nested object itself.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FriendRealmProxyInterface) obj).realmSet$avatar(null);
                } else {
                    // The nested Avatar is read from the same reader, and the loop continues with
                    // this object's next name after the call returns.
                    Avatar avatarObj = AvatarRealmProxy.createUsingJsonStream(realm, reader);
                    ((FriendRealmProxyInterface) obj).realmSet$avatar(avatarObj);
                }
            } else if (name.equals("state")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FriendRealmProxyInterface) obj).realmSet$state(null);
                } else {
                    ((FriendRealmProxyInterface) obj).realmSet$state((String) reader.nextString());
                }
            } else if (name.equals("sequence")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FriendRealmProxyInterface) obj).realmSet$sequence(null);
                } else {
                    ((FriendRealmProxyInterface) obj).realmSet$sequence((int) reader.nextInt());
                }
            } else {
                // Unknown names have their value skipped so parsing stays in step.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Returns the argument itself when it is already managed by a Realm at the same path.
     * Otherwise, with update true, a row with the same jhw_id is looked up and overwritten through
     * update; with update false or no match, copy inserts a new row. The cache carries
     * source-to-managed pairs across nested Avatar copies in the same operation.
     */
    public static Friend copyOrUpdate(Realm realm, Friend object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        Friend realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Friend.class);
            long pkColumnIndex = table.getPrimaryKey();
            // The lookup needs a jhw_id, so a null one fails here before any search.
            if (((FriendRealmProxyInterface) object).realmGet$jhw_id() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, ((FriendRealmProxyInterface) object).realmGet$jhw_id());
            if (rowIndex != TableOrView.NO_MATCH) {
                realmObject = new FriendRealmProxy(realm.schema.getColumnInfo(Friend.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Recorded before update runs, so the same source object met again in this
                // operation maps to this row.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No matching row, so fall back to inserting a new one through copy.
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
     * Creates the row with the source's jhw_id as primary key and registers it in the cache before
     * copying fields, so later lookups of newObject in the same operation find this row; each
     * field then goes through its setter.
     */
    public static Friend copy(Realm realm, Friend newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        Friend realmObject = realm.createObject(Friend.class, ((FriendRealmProxyInterface) newObject).realmGet$jhw_id());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((FriendRealmProxyInterface) realmObject).realmSet$jhw_id(((FriendRealmProxyInterface) newObject).realmGet$jhw_id());
        ((FriendRealmProxyInterface) realmObject).realmSet$gameName(((FriendRealmProxyInterface) newObject).realmGet$gameName());
        ((FriendRealmProxyInterface) realmObject).realmSet$nickname(((FriendRealmProxyInterface) newObject).realmGet$nickname());
        ((FriendRealmProxyInterface) realmObject).realmSet$gender(((FriendRealmProxyInterface) newObject).realmGet$gender());
        ((FriendRealmProxyInterface) realmObject).realmSet$birthday(((FriendRealmProxyInterface) newObject).realmGet$birthday());

        // The avatar cannot be copied as a value: it has to become a managed Avatar in this Realm
        // before it can be linked.
        Avatar avatarObj = ((FriendRealmProxyInterface) newObject).realmGet$avatar();
        if (avatarObj != null) {
            // A cache hit means this Avatar was already copied earlier in the same operation, so
            // its managed copy is linked rather than creating a second row.
            Avatar cacheavatar = (Avatar) cache.get(avatarObj);
            if (cacheavatar != null) {
                ((FriendRealmProxyInterface) realmObject).realmSet$avatar(cacheavatar);
            } else {
                ((FriendRealmProxyInterface) realmObject).realmSet$avatar(AvatarRealmProxy.copyOrUpdate(realm, avatarObj, update, cache));
            }
        } else {
            ((FriendRealmProxyInterface) realmObject).realmSet$avatar(null);
        }
        ((FriendRealmProxyInterface) realmObject).realmSet$state(((FriendRealmProxyInterface) newObject).realmGet$state());
        ((FriendRealmProxyInterface) realmObject).realmSet$sequence(((FriendRealmProxyInterface) newObject).realmGet$sequence());
        return realmObject;
    }

    /**
     * Builds a standalone Friend from the managed one, or returns null when realmObject is null or
     * currentDepth is past maxDepth. The avatar is copied one level deeper, sharing the cache, so
     * a managed object reached twice yields one copy. Example: with maxDepth 1, the Friend at
     * depth 0 and its avatar at depth 1 are both copied; with maxDepth 0 the avatar call gets
     * depth 1 and returns null, leaving avatar empty.
     */
    public static Friend createDetachedCopy(Friend realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        Friend standaloneObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (Friend) cachedObject.object;
            } else {
                // Reached now at a shallower depth: reuse the same copy, record the new depth and
                // refill its fields, so the avatar can be copied again from this depth with more
                // levels left.
                standaloneObject = (Friend) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            standaloneObject = new Friend();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        ((FriendRealmProxyInterface) standaloneObject).realmSet$jhw_id(((FriendRealmProxyInterface) realmObject).realmGet$jhw_id());
        ((FriendRealmProxyInterface) standaloneObject).realmSet$gameName(((FriendRealmProxyInterface) realmObject).realmGet$gameName());
        ((FriendRealmProxyInterface) standaloneObject).realmSet$nickname(((FriendRealmProxyInterface) realmObject).realmGet$nickname());
        ((FriendRealmProxyInterface) standaloneObject).realmSet$gender(((FriendRealmProxyInterface) realmObject).realmGet$gender());
        ((FriendRealmProxyInterface) standaloneObject).realmSet$birthday(((FriendRealmProxyInterface) realmObject).realmGet$birthday());

        // Deep copy of avatar
        ((FriendRealmProxyInterface) standaloneObject).realmSet$avatar(AvatarRealmProxy.createDetachedCopy(((FriendRealmProxyInterface) realmObject).realmGet$avatar(), currentDepth + 1, maxDepth, cache));
        ((FriendRealmProxyInterface) standaloneObject).realmSet$state(((FriendRealmProxyInterface) realmObject).realmGet$state());
        ((FriendRealmProxyInterface) standaloneObject).realmSet$sequence(((FriendRealmProxyInterface) realmObject).realmGet$sequence());
        return standaloneObject;
    }

    /**
     * Overwrites every field but jhw_id, by which the row was found. The avatar is resolved as in
     * copy, except that copyOrUpdate always receives true for its update flag.
     */
    static Friend update(Realm realm, Friend realmObject, Friend newObject, Map<RealmObject, RealmObjectProxy> cache) {
        ((FriendRealmProxyInterface) realmObject).realmSet$gameName(((FriendRealmProxyInterface) newObject).realmGet$gameName());
        ((FriendRealmProxyInterface) realmObject).realmSet$nickname(((FriendRealmProxyInterface) newObject).realmGet$nickname());
        ((FriendRealmProxyInterface) realmObject).realmSet$gender(((FriendRealmProxyInterface) newObject).realmGet$gender());
        ((FriendRealmProxyInterface) realmObject).realmSet$birthday(((FriendRealmProxyInterface) newObject).realmGet$birthday());

        Avatar avatarObj = ((FriendRealmProxyInterface) newObject).realmGet$avatar();
        if (avatarObj != null) {
            // A cache hit means this Avatar was already handled in the same operation, so its
            // managed counterpart is linked directly.
            Avatar cacheavatar = (Avatar) cache.get(avatarObj);
            if (cacheavatar != null) {
                ((FriendRealmProxyInterface) realmObject).realmSet$avatar(cacheavatar);
            } else {
                ((FriendRealmProxyInterface) realmObject).realmSet$avatar(AvatarRealmProxy.copyOrUpdate(realm, avatarObj, true, cache));
            }
        } else {
            ((FriendRealmProxyInterface) realmObject).realmSet$avatar(null);
        }
        ((FriendRealmProxyInterface) realmObject).realmSet$state(((FriendRealmProxyInterface) newObject).realmGet$state());
        ((FriendRealmProxyInterface) realmObject).realmSet$sequence(((FriendRealmProxyInterface) newObject).realmGet$sequence());
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object cannot be read, so a fixed text is returned instead of throwing.
        if (!isValid()) {
            return "Invalid object";
        }
        // Example output: Friend =
        // [{jhw_id:7},{gameName:null},{nickname:x},{gender:null},{birthday:null},{avatar:Avatar},{state:null},{sequence:3}].
        StringBuilder stringBuilder = new StringBuilder("Friend = [");
        stringBuilder.append("{jhw_id:");
        stringBuilder.append(realmGet$jhw_id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{gameName:");
        stringBuilder.append(realmGet$gameName() != null ? realmGet$gameName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nickname:");
        stringBuilder.append(realmGet$nickname() != null ? realmGet$nickname() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{gender:");
        stringBuilder.append(realmGet$gender() != null ? realmGet$gender() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{birthday:");
        stringBuilder.append(realmGet$birthday() != null ? realmGet$birthday() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{avatar:");
        // Only whether a link is set is shown, as the word Avatar, not the linked object's fields.
        stringBuilder.append(realmGet$avatar() != null ? "Avatar" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{state:");
        stringBuilder.append(realmGet$state() != null ? realmGet$state() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sequence:");
        stringBuilder.append(realmGet$sequence() != null ? realmGet$sequence() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // The hash identifies the stored row rather than field values: Realm path, table name and
        // row index, mixed with 17 and 31, so it agrees with equals.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR of its high and low halves, as
        // Long.hashCode does.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match, so a plain Friend never equals a proxy, even with identical fields.
        if (o == null || getClass() != o.getClass()) return false;
        FriendRealmProxy aFriend = (FriendRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aFriend.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aFriend.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same path and same table, so equal row indices mean both proxies point at the same
        // stored row.
        if (row.getIndex() != aFriend.row.getIndex()) return false;

        return true;
    }

}
