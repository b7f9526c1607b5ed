/*
 * Backs the User model with one row of the "class_User" table in a Realm, reading and writing
 * every field through column indexes held in UserColumnInfo. Schema work goes through initTable,
 * which creates the table (and the Avatar table it links to) when it is absent, and validateTable,
 * which checks an existing table against eleven expected columns and returns the resolved indexes.
 * Static helpers bring data into the Realm from JSON objects, JSON streams or unmanaged User
 * instances, and createDetachedCopy copies it back out. Every accessor first calls
 * realm.checkIfValid(), so the proxy's realm and row must be set before any getter or setter runs;
 * equality and hashing use the Realm path, table name and row index, not field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.garrevik.juhuiwan.app.database.modules.users.Avatar;
import com.garrevik.juhuiwan.app.database.modules.users.User;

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

public class UserRealmProxy extends User
    implements RealmObjectProxy, UserRealmProxyInterface {

    /**
     * Resolves the column index of each of the eleven User fields once per table, so accessors can
     * address cells by number instead of looking up column names on every read or write.
     */
    static final class UserColumnInfo extends ColumnInfo {

        public final long jhw_idIndex;
        public final long nicknameIndex;
        public final long coinsIndex;
        public final long signatureIndex;
        public final long genderIndex;
        public final long birthdayIndex;
        public final long provinceIndex;
        public final long cityIndex;
        public final long countryIndex;
        public final long sequenceIndex;
        public final long avatarIndex;

        /**
         * Each index is kept twice: in its own field, for direct use by the accessors, and in the
         * name-to-index map handed to setIndicesMap at the end. Adding a field means updating
         * both, along with FIELD_NAMES, initTable and validateTable, which all list the same
         * eleven names.
         */
        UserColumnInfo(String path, Table table) {
            // The capacity of 11 matches the number of entries put below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(11);
            this.jhw_idIndex = getValidColumnIndex(path, table, "User", "jhw_id");
            indicesMap.put("jhw_id", this.jhw_idIndex);

            this.nicknameIndex = getValidColumnIndex(path, table, "User", "nickname");
            indicesMap.put("nickname", this.nicknameIndex);

            this.coinsIndex = getValidColumnIndex(path, table, "User", "coins");
            indicesMap.put("coins", this.coinsIndex);

            this.signatureIndex = getValidColumnIndex(path, table, "User", "signature");
            indicesMap.put("signature", this.signatureIndex);

            this.genderIndex = getValidColumnIndex(path, table, "User", "gender");
            indicesMap.put("gender", this.genderIndex);

            this.birthdayIndex = getValidColumnIndex(path, table, "User", "birthday");
            indicesMap.put("birthday", this.birthdayIndex);

            this.provinceIndex = getValidColumnIndex(path, table, "User", "province");
            indicesMap.put("province", this.provinceIndex);

            this.cityIndex = getValidColumnIndex(path, table, "User", "city");
            indicesMap.put("city", this.cityIndex);

            this.countryIndex = getValidColumnIndex(path, table, "User", "country");
            indicesMap.put("country", this.countryIndex);

            this.sequenceIndex = getValidColumnIndex(path, table, "User", "sequence");
            indicesMap.put("sequence", this.sequenceIndex);

            this.avatarIndex = getValidColumnIndex(path, table, "User", "avatar");
            indicesMap.put("avatar", this.avatarIndex);

            // Called only after all eleven indexes are resolved, so the map it receives is
            // complete.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Cast from the ColumnInfo given to the constructor; every accessor takes its column index
     * from here, so it must describe the same table that the row belongs to.
     */
    private final UserColumnInfo columnInfo;
    /**
     * Lists the fields in the same order as the columns created by initTable; it is wrapped
     * unmodifiable because getFieldNames returns this one shared list to every caller.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("jhw_id");
        fieldNames.add("nickname");
        fieldNames.add("coins");
        fieldNames.add("signature");
        fieldNames.add("gender");
        fieldNames.add("birthday");
        fieldNames.add("province");
        fieldNames.add("city");
        fieldNames.add("country");
        fieldNames.add("sequence");
        fieldNames.add("avatar");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Only the column info is set here; the inherited realm and row fields are assigned afterwards
     * by callers such as createOrUpdateUsingJsonObject and copyOrUpdate, and must be in place
     * before any accessor or equals/hashCode runs.
     */
    UserRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (UserColumnInfo) columnInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$jhw_id() {
        // Checks the owning Realm before the row is touched; the same call opens every getter and
        // setter in this class.
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.jhw_idIndex);
    }

    @Override
    public void realmSet$jhw_id(String value) {
        realm.checkIfValid();
        // jhw_id is the primary key and initTable creates its column as not nullable, so null is
        // rejected here with an IllegalArgumentException rather than written as a null cell.
        if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field jhw_id to null.");
        }
        row.setString(columnInfo.jhw_idIndex, value);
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
        // Nullable columns turn a Java null into a null cell and return early, so setString is
        // never given null.
        if (value == null) {
            row.setNull(columnInfo.nicknameIndex);
            return;
        }
        row.setString(columnInfo.nicknameIndex, value);
    }

    @Override
    public Long realmGet$coins() {
        realm.checkIfValid();
        // The isNull test comes first so that an empty cell reads back as null instead of a
        // number; a stored 500 returns Long 500.
        return row.isNull(columnInfo.coinsIndex) ? null : (long) row.getLong(columnInfo.coinsIndex);
    }

    @Override
    public void realmSet$coins(Long value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.coinsIndex);
            return;
        }
        // Unboxes the Long for the 64-bit integer column; null was already handled above.
        row.setLong(columnInfo.coinsIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$signature() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.signatureIndex);
    }

    @Override
    public void realmSet$signature(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.signatureIndex);
            return;
        }
        row.setString(columnInfo.signatureIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$gender() {
        realm.checkIfValid();
        // Returns whatever string is stored, or null for a null cell, since the column is created
        // nullable.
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
    @SuppressWarnings("cast")
    public String realmGet$province() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.provinceIndex);
    }

    @Override
    public void realmSet$province(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.provinceIndex);
            return;
        }
        row.setString(columnInfo.provinceIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$city() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.cityIndex);
    }

    @Override
    public void realmSet$city(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.cityIndex);
            return;
        }
        row.setString(columnInfo.cityIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$country() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.countryIndex);
    }

    @Override
    public void realmSet$country(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.countryIndex);
            return;
        }
        row.setString(columnInfo.countryIndex, value);
    }

    @Override
    public Integer realmGet$sequence() {
        realm.checkIfValid();
        // The column holds 64-bit integers but the value is narrowed with an int cast, so only the
        // low 32 bits come back: a stored 4294967301 (2^32 + 5) would read as 5, while anything
        // written through realmSet$sequence round-trips unchanged.
        return row.isNull(columnInfo.sequenceIndex) ? null : (int) row.getLong(columnInfo.sequenceIndex);
    }

    @Override
    public void realmSet$sequence(Integer value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.sequenceIndex);
            return;
        }
        // The int is widened to long because the INTEGER column stores 64-bit values.
        row.setLong(columnInfo.sequenceIndex, (long) value);
    }

    @Override
    public Avatar realmGet$avatar() {
        realm.checkIfValid();
        // An unset link returns null without asking the Realm for a row.
        if (row.isNullLink(columnInfo.avatarIndex)) {
            return null;
        }
        // Resolves the linked row index to an Avatar through this proxy's own Realm.
        return realm.get(com.garrevik.juhuiwan.app.database.modules.users.Avatar.class, row.getLink(columnInfo.avatarIndex));
    }

    @Override
    public void realmSet$avatar(Avatar value) {
        realm.checkIfValid();
        if (value == null) {
            // A null argument only removes the link from this row.
            row.nullifyLink(columnInfo.avatarIndex);
            return;
        }
        // The link stores nothing but a row index (value.row.getIndex()), which means something
        // only inside the Realm that owns that row, so the avatar must be a valid managed object.
        // Unmanaged avatars have to be brought in first, as copy and update do through
        // AvatarRealmProxy.copyOrUpdate.
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        // Compares Realm instances by identity, not by file path.
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.avatarIndex, value.row.getIndex());
    }

    /**
     * Creates class_User with all its columns the first time it is needed and returns the existing
     * table otherwise; an existing table is returned as it is, so checking its shape is left to
     * validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_User")) {
            Table table = transaction.getTable("class_User");
            // The third argument is nullability: jhw_id is the only column created with false,
            // matching the null check in realmSet$jhw_id.
            table.addColumn(RealmFieldType.STRING, "jhw_id", false);
            table.addColumn(RealmFieldType.STRING, "nickname", true);
            table.addColumn(RealmFieldType.INTEGER, "coins", true);
            table.addColumn(RealmFieldType.STRING, "signature", true);
            table.addColumn(RealmFieldType.STRING, "gender", true);
            table.addColumn(RealmFieldType.STRING, "birthday", true);
            table.addColumn(RealmFieldType.STRING, "province", true);
            table.addColumn(RealmFieldType.STRING, "city", true);
            table.addColumn(RealmFieldType.STRING, "country", true);
            table.addColumn(RealmFieldType.INTEGER, "sequence", true);
            // addColumnLink needs the target table to exist, so the Avatar table is created here
            // first when missing.
            if (!transaction.hasTable("class_Avatar")) {
                AvatarRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "avatar", transaction.getTable("class_Avatar"));
            // The search index and primary key on jhw_id are what validateTable later demands, and
            // the findFirstString lookups in copyOrUpdate and createOrUpdateUsingJsonObject search
            // this primary key column.
            table.addSearchIndex(table.getColumnIndex("jhw_id"));
            table.setPrimaryKey("jhw_id");
            return table;
        }
        return transaction.getTable("class_User");
    }

    /**
     * Throws RealmMigrationNeededException at the first difference between the stored class_User
     * table and the expected schema, and otherwise returns the resolved column indexes. Checks run
     * in order: the table exists, it has exactly 11 columns, then for each field its presence,
     * type and nullability, plus primary key and search index for jhw_id and the link target for
     * avatar.
     */
    public static UserColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_User")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The User class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_User");
        // The count must match exactly: a table holding all eleven expected columns plus one more
        // still fails here, with the message "expected 11 but was 12".
        if (table.getColumnCount() != 11) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 11 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // The fixed bound of 11 relies on the count check above; the map lets each field below be
        // looked up by name whatever its position.
        for (long i = 0; i < 11; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability and link checks below need its
        // indexes.
        final UserColumnInfo columnInfo = new UserColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("jhw_id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'jhw_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("jhw_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'jhw_id' in existing Realm file.");
        }
        // The rule is reversed for jhw_id: it must be non-nullable, while nickname and the other
        // string fields must be nullable.
        if (table.isColumnNullable(columnInfo.jhw_idIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'jhw_id' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'jhw_id' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // The table's primary key must be exactly the jhw_id column, since the update paths look
        // rows up by it.
        if (table.getPrimaryKey() != table.getColumnIndex("jhw_id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'jhw_id' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("jhw_id"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'jhw_id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }

        if (!columnTypes.containsKey("nickname")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'nickname' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("nickname") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'nickname' in existing Realm file.");
        }
        // nickname must accept nulls because realmSet$nickname writes null cells for a null value.
        if (!table.isColumnNullable(columnInfo.nicknameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'nickname' is required. Either set @Required to field 'nickname' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("coins")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'coins' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("coins") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Long' for field 'coins' in existing Realm file.");
        }
        // coins is read and written as a boxed Long that may be null, so its column must be
        // nullable.
        if (!table.isColumnNullable(columnInfo.coinsIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'coins' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'coins' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("signature")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'signature' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("signature") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'signature' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.signatureIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'signature' is required. Either set @Required to field 'signature' or migrate using io.realm.internal.Table.convertColumnToNullable().");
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

        if (!columnTypes.containsKey("province")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'province' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("province") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'province' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.provinceIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'province' is required. Either set @Required to field 'province' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("city")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'city' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("city") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'city' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.cityIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'city' is required. Either set @Required to field 'city' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("country")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'country' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("country") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'country' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.countryIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'country' is required. Either set @Required to field 'country' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("sequence")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'sequence' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sequence") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Integer' for field 'sequence' in existing Realm file.");
        }
        // sequence is a boxed Integer that may be null, so its column must be nullable too.
        if (!table.isColumnNullable(columnInfo.sequenceIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'sequence' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'sequence' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("avatar")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'avatar' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // The avatar column must be an OBJECT link, the type addColumnLink creates in initTable.
        if (columnTypes.get("avatar") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Avatar' for field 'avatar'");
        }
        // The link target table must exist before its schema can be compared.
        if (!transaction.hasTable("class_Avatar")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Avatar' for field 'avatar'");
        }
        Table table_avatar = transaction.getTable("class_Avatar");
        // Compares the schema of the table the avatar column actually points at with class_Avatar,
        // so a link that targets a table of a different shape fails here.
        if (!table.getLinkTarget(columnInfo.avatarIndex).hasSameSchema(table_avatar)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'avatar': '" + table.getLinkTarget(columnInfo.avatarIndex).getName() + "' expected - was '" + table_avatar.getName() + "'");
        }

        return columnInfo;
    }

    /**
     * The same table name used by initTable and validateTable.
     */
    public static String getTableName() {
        return "class_User";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true, first looks for a stored row whose jhw_id equals the JSON value and reuses
     * it; otherwise a new object keyed by the JSON jhw_id is created. Every key present in the
     * JSON then overwrites its field, explicit JSON null writes null, and absent keys leave
     * existing values untouched: update=true with {"jhw_id":"a","coins":5} on an existing row "a"
     * changes only coins (jhw_id is rewritten with the same value).
     */
    @SuppressWarnings("cast")
    public static User createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        User obj = null;
        if (update) {
            Table table = realm.getTable(User.class);
            long pkColumnIndex = table.getPrimaryKey();
            // Stays NO_MATCH when jhw_id is absent or null, since JSONObject.isNull is true in
            // both cases, and the code then falls through to creating a new object.
            long rowIndex = TableOrView.NO_MATCH;
            if (!json.isNull("jhw_id")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("jhw_id"));
            }
            if (rowIndex != TableOrView.NO_MATCH) {
                // A matching row is wrapped in a fresh proxy using the schema's column info for
                // User.
                obj = new UserRealmProxy(realm.schema.getColumnInfo(User.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        // Reached when update is false or no row had the given key.
        if (obj == null) {
            // The primary key value is passed to createObject when the JSON has one; without a
            // jhw_id key the keyless createObject is used.
            if (json.has("jhw_id")) {
                if (json.isNull("jhw_id")) {
                    obj = (UserRealmProxy) realm.createObject(User.class, null);
                } else {
                    obj = (UserRealmProxy) realm.createObject(User.class, json.getString("jhw_id"));
                }
            } else {
                obj = (UserRealmProxy) realm.createObject(User.class);
            }
        }
        // Runs even for a reused row; a JSON null here reaches realmSet$jhw_id(null), which throws
        // IllegalArgumentException.
        if (json.has("jhw_id")) {
            if (json.isNull("jhw_id")) {
                ((UserRealmProxyInterface) obj).realmSet$jhw_id(null);
            } else {
                ((UserRealmProxyInterface) obj).realmSet$jhw_id((String) json.getString("jhw_id"));
            }
        }
        if (json.has("nickname")) {
            if (json.isNull("nickname")) {
                ((UserRealmProxyInterface) obj).realmSet$nickname(null);
            } else {
                ((UserRealmProxyInterface) obj).realmSet$nickname((String) json.getString("nickname"));
            }
        }
        if (json.has("coins")) {
            if (json.isNull("coins")) {
                ((UserRealmProxyInterface) obj).realmSet$coins(null);
            } else {
                ((UserRealmProxyInterface) obj).realmSet$coins((long) json.getLong("coins"));
            }
        }
        if (json.has("signature")) {
            if (json.isNull("signature")) {
                ((UserRealmProxyInterface) obj).realmSet$signature(null);
            } else {
                ((UserRealmProxyInterface) obj).realmSet$signature((String) json.getString("signature"));
            }
        }
        if (json.has("gender")) {
            if (json.isNull("gender")) {
                ((UserRealmProxyInterface) obj).realmSet$gender(null);
            } else {
                ((UserRealmProxyInterface) obj).realmSet$gender((String) json.getString("gender"));
            }
        }
        if (json.has("birthday")) {
            if (json.isNull("birthday")) {
                ((UserRealmProxyInterface) obj).realmSet$birthday(null);
            } else {
                ((UserRealmProxyInterface) obj).realmSet$birthday((String) json.getString("birthday"));
            }
        }
        if (json.has("province")) {
            if (json.isNull("province")) {
                ((UserRealmProxyInterface) obj).realmSet$province(null);
            } else {
                ((UserRealmProxyInterface) obj).realmSet$province((String) json.getString("province"));
            }
        }
        if (json.has("city")) {
            if (json.isNull("city")) {
                ((UserRealmProxyInterface) obj).realmSet$city(null);
            } else {
                ((UserRealmProxyInterface) obj).realmSet$city((String) json.getString("city"));
            }
        }
        if (json.has("country")) {
            if (json.isNull("country")) {
                ((UserRealmProxyInterface) obj).realmSet$country(null);
            } else {
                ((UserRealmProxyInterface) obj).realmSet$country((String) json.getString("country"));
            }
        }
        if (json.has("sequence")) {
            if (json.isNull("sequence")) {
                ((UserRealmProxyInterface) obj).realmSet$sequence(null);
            } else {
                ((UserRealmProxyInterface) obj).realmSet$sequence((int) json.getInt("sequence"));
            }
        }
        if (json.has("avatar")) {
            if (json.isNull("avatar")) {
                ((UserRealmProxyInterface) obj).realmSet$avatar(null);
            } else {
                // The nested avatar object goes through the Avatar helper with the same update
                // flag, and the object it returns is then linked to this user.
                Avatar avatarObj = AvatarRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("avatar"), update);
                ((UserRealmProxyInterface) obj).realmSet$avatar(avatarObj);
            }
        }
        return obj;
    }

    /**
     * Creates a new User first, then reads one JSON object token by token and sets each recognised
     * field as its name appears; no existing row is looked up by jhw_id, and unknown names are
     * skipped.
     */
    @SuppressWarnings("cast")
    public static User createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        User obj = realm.createObject(User.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("jhw_id")) {
                // A null token is peeked and consumed with skipValue, so the reader is past it
                // before the next nextName call.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((UserRealmProxyInterface) obj).realmSet$jhw_id(null);
                } else {
                    ((UserRealmProxyInterface) obj).realmSet$jhw_id((String) reader.nextString());
                }
            } else if (name.equals("nickname")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((UserRealmProxyInterface) obj).realmSet$nickname(null);
                } else {
                    ((UserRealmProxyInterface) obj).realmSet$nickname((String) reader.nextString());
                }
            } else if (name.equals("coins")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((UserRealmProxyInterface) obj).realmSet$coins(null);
                } else {
                    ((UserRealmProxyInterface) obj).realmSet$coins((long) reader.nextLong());
                }
            } else if (name.equals("signature")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((UserRealmProxyInterface) obj).realmSet$signature(null);
                } else {
                    ((UserRealmProxyInterface) obj).realmSet$signature((String) reader.nextString());
                }
            } else if (name.equals("gender")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((UserRealmProxyInterface) obj).realmSet$gender(null);
                } else {
                    ((UserRealmProxyInterface) obj).realmSet$gender((String) reader.nextString());
                }
            } else if (name.equals("birthday")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((UserRealmProxyInterface) obj).realmSet$birthday(null);
                } else {
                    ((UserRealmProxyInterface) obj).realmSet$birthday((String) reader.nextString());
                }
            } else if (name.equals("province")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((UserRealmProxyInterface) obj).realmSet$province(null);
                } else {
                    ((UserRealmProxyInterface) obj).realmSet$province((String) reader.nextString());
                }
            } else if (name.equals("city")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((UserRealmProxyInterface) obj).realmSet$city(null);
                } else {
                    ((UserRealmProxyInterface) obj).realmSet$city((String) reader.nextString());
                }
            } else if (name.equals("country")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((UserRealmProxyInterface) obj).realmSet$country(null);
                } else {
                    ((UserRealmProxyInterface) obj).realmSet$country((String) reader.nextString());
                }
            } else if (name.equals("sequence")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((UserRealmProxyInterface) obj).realmSet$sequence(null);
                } else {
                    ((UserRealmProxyInterface) obj).realmSet$sequence((int) reader.nextInt());
                }
            } else if (name.equals("avatar")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((UserRealmProxyInterface) obj).realmSet$avatar(null);
                } else {
                    // Hands the same reader to the Avatar helper, which must consume the whole
                    // nested object so this loop resumes at the next field name.
                    Avatar avatarObj = AvatarRealmProxy.createUsingJsonStream(realm, reader);
                    ((UserRealmProxyInterface) obj).realmSet$avatar(avatarObj);
                }
            } else {
                // Unrecognised names are skipped together with their value, including nested
                // objects or arrays.
                reader.skipValue();
            }
        }
        // If reading throws before this point, the User created at the start keeps whatever fields
        // were already set.
        reader.endObject();
        return obj;
    }

    /**
     * Returns the object unchanged when it already belongs to a Realm at the same path. Otherwise,
     * with update, finds the stored row with the same jhw_id and overwrites it through update;
     * when no row is found, or update is false, copy inserts a new row. The cache maps source
     * objects to their managed counterparts so linked avatars already brought in can be reused.
     */
    public static User copyOrUpdate(Realm realm, User object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // Matching is by file path, so an object from another Realm instance opened on the same
        // file is also returned as it is.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        User realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(User.class);
            long pkColumnIndex = table.getPrimaryKey();
            // With update requested a null primary key is rejected before any lookup.
            if (((UserRealmProxyInterface) object).realmGet$jhw_id() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, ((UserRealmProxyInterface) object).realmGet$jhw_id());
            if (rowIndex != TableOrView.NO_MATCH) {
                realmObject = new UserRealmProxy(realm.schema.getColumnInfo(User.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The source is cached before update runs, so any nested copy made in the same
                // pass maps this object to the existing row.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No stored row has this key, so the insert path is taken.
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
     * Creates a row keyed by the source's jhw_id and copies every field; the new object goes into
     * the cache before the avatar is handled, so any later reference to the same source reuses it
     * instead of creating a second row.
     */
    public static User copy(Realm realm, User newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        User realmObject = realm.createObject(User.class, ((UserRealmProxyInterface) newObject).realmGet$jhw_id());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((UserRealmProxyInterface) realmObject).realmSet$jhw_id(((UserRealmProxyInterface) newObject).realmGet$jhw_id());
        ((UserRealmProxyInterface) realmObject).realmSet$nickname(((UserRealmProxyInterface) newObject).realmGet$nickname());
        ((UserRealmProxyInterface) realmObject).realmSet$coins(((UserRealmProxyInterface) newObject).realmGet$coins());
        ((UserRealmProxyInterface) realmObject).realmSet$signature(((UserRealmProxyInterface) newObject).realmGet$signature());
        ((UserRealmProxyInterface) realmObject).realmSet$gender(((UserRealmProxyInterface) newObject).realmGet$gender());
        ((UserRealmProxyInterface) realmObject).realmSet$birthday(((UserRealmProxyInterface) newObject).realmGet$birthday());
        ((UserRealmProxyInterface) realmObject).realmSet$province(((UserRealmProxyInterface) newObject).realmGet$province());
        ((UserRealmProxyInterface) realmObject).realmSet$city(((UserRealmProxyInterface) newObject).realmGet$city());
        ((UserRealmProxyInterface) realmObject).realmSet$country(((UserRealmProxyInterface) newObject).realmGet$country());
        ((UserRealmProxyInterface) realmObject).realmSet$sequence(((UserRealmProxyInterface) newObject).realmGet$sequence());

        // An avatar already brought in during this pass is taken from the cache; otherwise it is
        // copied or updated into this Realm with the same update flag, and a null source avatar
        // clears the link.
        Avatar avatarObj = ((UserRealmProxyInterface) newObject).realmGet$avatar();
        if (avatarObj != null) {
            Avatar cacheavatar = (Avatar) cache.get(avatarObj);
            if (cacheavatar != null) {
                ((UserRealmProxyInterface) realmObject).realmSet$avatar(cacheavatar);
            } else {
                ((UserRealmProxyInterface) realmObject).realmSet$avatar(AvatarRealmProxy.copyOrUpdate(realm, avatarObj, update, cache));
            }
        } else {
            ((UserRealmProxyInterface) realmObject).realmSet$avatar(null);
        }
        return realmObject;
    }

    /**
     * Builds a plain User not attached to any Realm, copying the scalar fields and recursing into
     * avatar at depth + 1; past maxDepth null is returned, so with maxDepth 0 the copy's avatar is
     * null (depth 1 > 0). The cache keeps one standalone copy per managed object, tagged with the
     * smallest depth it was reached at.
     */
    public static User createDetachedCopy(User realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        User standaloneObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Already copied at this depth or a shallower one, so its nested fields reach at
                // least as far as needed.
                return (User) cachedObject.object;
            } else {
                // Seen before only at a deeper level, where nesting was cut shorter, so the same
                // instance is refilled from this shallower depth; met first at depth 2 with
                // maxDepth 2 its avatar was cut off, and met again at depth 1 the avatar is copied
                // at depth 2.
                standaloneObject = (User) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            standaloneObject = new User();
            // Registered before the fields are filled, so a chain of links that leads back to this
            // object ends at the cache.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        ((UserRealmProxyInterface) standaloneObject).realmSet$jhw_id(((UserRealmProxyInterface) realmObject).realmGet$jhw_id());
        ((UserRealmProxyInterface) standaloneObject).realmSet$nickname(((UserRealmProxyInterface) realmObject).realmGet$nickname());
        ((UserRealmProxyInterface) standaloneObject).realmSet$coins(((UserRealmProxyInterface) realmObject).realmGet$coins());
        ((UserRealmProxyInterface) standaloneObject).realmSet$signature(((UserRealmProxyInterface) realmObject).realmGet$signature());
        ((UserRealmProxyInterface) standaloneObject).realmSet$gender(((UserRealmProxyInterface) realmObject).realmGet$gender());
        ((UserRealmProxyInterface) standaloneObject).realmSet$birthday(((UserRealmProxyInterface) realmObject).realmGet$birthday());
        ((UserRealmProxyInterface) standaloneObject).realmSet$province(((UserRealmProxyInterface) realmObject).realmGet$province());
        ((UserRealmProxyInterface) standaloneObject).realmSet$city(((UserRealmProxyInterface) realmObject).realmGet$city());
        ((UserRealmProxyInterface) standaloneObject).realmSet$country(((UserRealmProxyInterface) realmObject).realmGet$country());
        ((UserRealmProxyInterface) standaloneObject).realmSet$sequence(((UserRealmProxyInterface) realmObject).realmGet$sequence());

        // Deep copy of avatar
        ((UserRealmProxyInterface) standaloneObject).realmSet$avatar(AvatarRealmProxy.createDetachedCopy(((UserRealmProxyInterface) realmObject).realmGet$avatar(), currentDepth + 1, maxDepth, cache));
        // The returned object is the instance stored in the cache, so other references to the same
        // managed User share it.
        return standaloneObject;
    }

    /**
     * Overwrites every field except jhw_id on an existing managed row with the values of
     * newObject; jhw_id is left alone because the row was found by that same key. Avatars are
     * always passed on with update true, since this path runs only when copyOrUpdate was asked to
     * update.
     */
    static User update(Realm realm, User realmObject, User newObject, Map<RealmObject, RealmObjectProxy> cache) {
        ((UserRealmProxyInterface) realmObject).realmSet$nickname(((UserRealmProxyInterface) newObject).realmGet$nickname());
        ((UserRealmProxyInterface) realmObject).realmSet$coins(((UserRealmProxyInterface) newObject).realmGet$coins());
        ((UserRealmProxyInterface) realmObject).realmSet$signature(((UserRealmProxyInterface) newObject).realmGet$signature());
        ((UserRealmProxyInterface) realmObject).realmSet$gender(((UserRealmProxyInterface) newObject).realmGet$gender());
        ((UserRealmProxyInterface) realmObject).realmSet$birthday(((UserRealmProxyInterface) newObject).realmGet$birthday());
        ((UserRealmProxyInterface) realmObject).realmSet$province(((UserRealmProxyInterface) newObject).realmGet$province());
        ((UserRealmProxyInterface) realmObject).realmSet$city(((UserRealmProxyInterface) newObject).realmGet$city());
        ((UserRealmProxyInterface) realmObject).realmSet$country(((UserRealmProxyInterface) newObject).realmGet$country());
        ((UserRealmProxyInterface) realmObject).realmSet$sequence(((UserRealmProxyInterface) newObject).realmGet$sequence());

        // Same avatar handling as copy: a cached counterpart is reused, otherwise it is copied or
        // updated in, and a null clears the link.
        Avatar avatarObj = ((UserRealmProxyInterface) newObject).realmGet$avatar();
        if (avatarObj != null) {
            Avatar cacheavatar = (Avatar) cache.get(avatarObj);
            if (cacheavatar != null) {
                ((UserRealmProxyInterface) realmObject).realmSet$avatar(cacheavatar);
            } else {
                ((UserRealmProxyInterface) realmObject).realmSet$avatar(AvatarRealmProxy.copyOrUpdate(realm, avatarObj, true, cache));
            }
        } else {
            ((UserRealmProxyInterface) realmObject).realmSet$avatar(null);
        }
        return realmObject;
    }

    /**
     * Prints "Invalid object" for a proxy that is no longer valid; otherwise lists the fields in
     * FIELD_NAMES order, writes "null" for empty values, and shows a linked avatar only as the
     * word "Avatar", not its contents.
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("User = [");
        stringBuilder.append("{jhw_id:");
        // Appended without a null check because the jhw_id column is not nullable.
        stringBuilder.append(realmGet$jhw_id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nickname:");
        stringBuilder.append(realmGet$nickname() != null ? realmGet$nickname() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{coins:");
        stringBuilder.append(realmGet$coins() != null ? realmGet$coins() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{signature:");
        stringBuilder.append(realmGet$signature() != null ? realmGet$signature() : "null");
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
        stringBuilder.append("{province:");
        stringBuilder.append(realmGet$province() != null ? realmGet$province() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{city:");
        stringBuilder.append(realmGet$city() != null ? realmGet$city() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{country:");
        stringBuilder.append(realmGet$country() != null ? realmGet$country() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sequence:");
        stringBuilder.append(realmGet$sequence() != null ? realmGet$sequence() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{avatar:");
        stringBuilder.append(realmGet$avatar() != null ? "Avatar" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines the Realm path, table name and row index with the 17/31 scheme, the same three
     * values equals compares, so equal proxies hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits by xoring its high and low halves; index 5
        // contributes 5, while 2^32 + 5 contributes 1 xor 5 = 4.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same stored row: same Realm path, same table
     * name and same row index. Field values are never compared, and the exact classes must match,
     * so a plain User never equals a proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserRealmProxy aUser = (UserRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aUser.realm.getPath();
        // Null-safe comparison: two null paths count as equal, one null path does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aUser.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row indexes are compared last, after path and table name have matched.
        if (row.getIndex() != aUser.row.getIndex()) return false;

        return true;
    }

}
