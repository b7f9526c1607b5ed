/*
 * Backs Banners objects with rows of the class_Banners table. Each accessor checks the Realm, then
 * reads or writes the current row through column indexes held in BannersColumnInfo. initTable
 * creates the table with five columns and id as primary key. validateTable checks an existing file
 * against that schema and returns the indexes proxies use. The JSON and copy methods find rows by
 * id or create them, then fill them field by field, handing the pic link to PicsRealmProxy.
 * Equality and hashing use Realm path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.garrevik.juhuiwan.app.database.modules.Pics;
import com.garrevik.juhuiwan.app.database.modules.banners.Banners;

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

public class BannersRealmProxy extends Banners
    implements RealmObjectProxy, BannersRealmProxyInterface {

    /**
     * Holds the column index of each of the five fields, looked up by name in the given table. The
     * same indexes are also registered by field name through setIndicesMap.
     */
    static final class BannersColumnInfo extends ColumnInfo {

        public final long idIndex;
        public final long nameIndex;
        public final long orderIndex;
        public final long picIndex;
        public final long linkIndex;

        BannersColumnInfo(String path, Table table) {
            // Capacity 5 matches the five fields registered below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(5);
            this.idIndex = getValidColumnIndex(path, table, "Banners", "id");
            indicesMap.put("id", this.idIndex);

            this.nameIndex = getValidColumnIndex(path, table, "Banners", "name");
            indicesMap.put("name", this.nameIndex);

            this.orderIndex = getValidColumnIndex(path, table, "Banners", "order");
            indicesMap.put("order", this.orderIndex);

            this.picIndex = getValidColumnIndex(path, table, "Banners", "pic");
            indicesMap.put("pic", this.picIndex);

            this.linkIndex = getValidColumnIndex(path, table, "Banners", "link");
            indicesMap.put("link", this.linkIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Column indexes used by every accessor, set once from the column info handed to the
     * constructor.
     */
    private final BannersColumnInfo columnInfo;
    /**
     * Field names in the same order as the columns initTable adds. The list is wrapped so callers
     * cannot change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("name");
        fieldNames.add("order");
        fieldNames.add("pic");
        fieldNames.add("link");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The cast requires column info built for Banners; any other ColumnInfo subclass throws
     * ClassCastException.
     */
    BannersRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (BannersColumnInfo) columnInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        realm.checkIfValid();
        // id is a non-nullable column, so the getter reads it without a null check.
        return (java.lang.String) row.getString(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        realm.checkIfValid();
        // id is the non-nullable primary key, so null is refused instead of being written.
        if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field id to null.");
        }
        row.setString(columnInfo.idIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$name() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.nameIndex);
    }

    @Override
    public void realmSet$name(String value) {
        realm.checkIfValid();
        if (value == null) {
            // name is nullable, so null is stored as a null cell instead of a string.
            row.setNull(columnInfo.nameIndex);
            return;
        }
        row.setString(columnInfo.nameIndex, value);
    }

    @Override
    public Integer realmGet$order() {
        realm.checkIfValid();
        // A null cell reads as null. Otherwise the stored long is narrowed to int, keeping its low
        // 32 bits; for example, stored 7 reads back as 7.
        return row.isNull(columnInfo.orderIndex) ? null : (int) row.getLong(columnInfo.orderIndex);
    }

    @Override
    public void realmSet$order(Integer value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.orderIndex);
            return;
        }
        // Integer columns store longs, so the value is widened before writing.
        row.setLong(columnInfo.orderIndex, (long) value);
    }

    @Override
    public Pics realmGet$pic() {
        realm.checkIfValid();
        // An unset link reads as null instead of as a Pics object.
        if (row.isNullLink(columnInfo.picIndex)) {
            return null;
        }
        // The link holds a row index in class_Pics, which the Realm turns into a Pics object.
        return realm.get(com.garrevik.juhuiwan.app.database.modules.Pics.class, row.getLink(columnInfo.picIndex));
    }

    @Override
    public void realmSet$pic(Pics value) {
        realm.checkIfValid();
        if (value == null) {
            // Null clears the link.
            row.nullifyLink(columnInfo.picIndex);
            return;
        }
        // Only a valid managed Pics from this same Realm can be linked, because the link stores
        // that object's row index in this Realm's table.
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.picIndex, value.row.getIndex());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$link() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.linkIndex);
    }

    @Override
    public void realmSet$link(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.linkIndex);
            return;
        }
        row.setString(columnInfo.linkIndex, value);
    }

    /**
     * Creates class_Banners when the transaction lacks it and returns the existing table
     * otherwise. Columns are added in FIELD_NAMES order, and id is the only non-nullable one.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Banners")) {
            Table table = transaction.getTable("class_Banners");
            table.addColumn(RealmFieldType.STRING, "id", false);
            table.addColumn(RealmFieldType.STRING, "name", true);
            table.addColumn(RealmFieldType.INTEGER, "order", true);
            // The pic column links into class_Pics, so that table is created first when it is
            // missing.
            if (!transaction.hasTable("class_Pics")) {
                PicsRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "pic", transaction.getTable("class_Pics"));
            table.addColumn(RealmFieldType.STRING, "link", true);
            // id is indexed and made the primary key; the findFirstString lookups below search
            // that key column.
            table.addSearchIndex(table.getColumnIndex("id"));
            table.setPrimaryKey("id");
            return table;
        }
        return transaction.getTable("class_Banners");
    }

    /**
     * Checks an existing class_Banners table against this class's schema. It throws
     * RealmMigrationNeededException at the first mismatch, and on success returns the column
     * indexes that proxies use.
     */
    public static BannersColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Banners")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Banners class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Banners");
        // Exactly five columns are expected. For example, a table with a sixth column fails here,
        // before any single field is checked.
        if (table.getColumnCount() != 5) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 5 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Maps each column's name to its type, so fields are checked by name rather than by
        // position.
        for (long i = 0; i < 5; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the field checks because the nullability and link checks reach the columns
        // through its indexes.
        final BannersColumnInfo columnInfo = new BannersColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'id' in existing Realm file.");
        }
        // id must be non-nullable, the primary key and indexed, matching what initTable creates.
        if (table.isColumnNullable(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'id' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'id' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (table.getPrimaryKey() != table.getColumnIndex("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'id' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("id"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }

        // name, order and link must each exist with their type and be nullable, matching
        // initTable.
        if (!columnTypes.containsKey("name")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'name' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.nameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'name' is required. Either set @Required to field 'name' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("order")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'order' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("order") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Integer' for field 'order' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.orderIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'order' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'order' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("pic")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'pic' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("pic") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Pics' for field 'pic'");
        }
        // pic also needs class_Pics to exist, and the table its column links to must share the
        // schema of class_Pics.
        if (!transaction.hasTable("class_Pics")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Pics' for field 'pic'");
        }
        Table table_pic = transaction.getTable("class_Pics");
        if (!table.getLinkTarget(columnInfo.picIndex).hasSameSchema(table_pic)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'pic': '" + table.getLinkTarget(columnInfo.picIndex).getName() + "' expected - was '" + table_pic.getName() + "'");
        }

        if (!columnTypes.containsKey("link")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'link' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("link") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'link' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.linkIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'link' is required. Either set @Required to field 'link' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        return columnInfo;
    }

    public static String getTableName() {
        return "class_Banners";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update set, a row whose id matches the JSON's id is reused; otherwise a new row is
     * created. Each field present in the JSON is then written, and a JSON null writes null. Absent
     * keys leave the row's value untouched.
     */
    @SuppressWarnings("cast")
    public static Banners createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        Banners obj = null;
        if (update) {
            Table table = realm.getTable(Banners.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = TableOrView.NO_MATCH;
            // A null or missing id keeps NO_MATCH, so no lookup runs and a new row is created
            // below.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != TableOrView.NO_MATCH) {
                // A proxy is wrapped directly around the found row, with no new row created.
                obj = new BannersRealmProxy(realm.schema.getColumnInfo(Banners.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            // New rows are keyed by the JSON's id when the key exists, and created without a key
            // otherwise.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (BannersRealmProxy) realm.createObject(Banners.class, null);
                } else {
                    obj = (BannersRealmProxy) realm.createObject(Banners.class, json.getString("id"));
                }
            } else {
                obj = (BannersRealmProxy) realm.createObject(Banners.class);
            }
        }
        // On a found row, id is written again with the same value used for the lookup.
        if (json.has("id")) {
            if (json.isNull("id")) {
                ((BannersRealmProxyInterface) obj).realmSet$id(null);
            } else {
                ((BannersRealmProxyInterface) obj).realmSet$id((String) json.getString("id"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                ((BannersRealmProxyInterface) obj).realmSet$name(null);
            } else {
                ((BannersRealmProxyInterface) obj).realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("order")) {
            if (json.isNull("order")) {
                ((BannersRealmProxyInterface) obj).realmSet$order(null);
            } else {
                ((BannersRealmProxyInterface) obj).realmSet$order((int) json.getInt("order"));
            }
        }
        if (json.has("pic")) {
            if (json.isNull("pic")) {
                ((BannersRealmProxyInterface) obj).realmSet$pic(null);
            } else {
                // A non-null pic is created or updated from its nested object with the same update
                // flag, then linked.
                Pics picObj = PicsRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("pic"), update);
                ((BannersRealmProxyInterface) obj).realmSet$pic(picObj);
            }
        }
        if (json.has("link")) {
            if (json.isNull("link")) {
                ((BannersRealmProxyInterface) obj).realmSet$link(null);
            } else {
                ((BannersRealmProxyInterface) obj).realmSet$link((String) json.getString("link"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a newly created row, with no lookup by id. Each
     * recognised name sets its field, and a JSON null sets null.
     */
    @SuppressWarnings("cast")
    public static Banners createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The row is created before any name is read, so no primary key value is passed.
        Banners obj = realm.createObject(Banners.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // A JSON null must be consumed with skipValue before the field is cleared, or the
                // reader would still stand on that value at the next nextName.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BannersRealmProxyInterface) obj).realmSet$id(null);
                } else {
                    ((BannersRealmProxyInterface) obj).realmSet$id((String) reader.nextString());
                }
            } else if (name.equals("name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BannersRealmProxyInterface) obj).realmSet$name(null);
                } else {
                    ((BannersRealmProxyInterface) obj).realmSet$name((String) reader.nextString());
                }
            } else if (name.equals("order")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BannersRealmProxyInterface) obj).realmSet$order(null);
                } else {
                    ((BannersRealmProxyInterface) obj).realmSet$order((int) reader.nextInt());
                }
            } else if (name.equals("pic")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BannersRealmProxyInterface) obj).realmSet$pic(null);
                } else {
                    // The nested pic object is read from the same reader.
                    Pics picObj = PicsRealmProxy.createUsingJsonStream(realm, reader);
                    ((BannersRealmProxyInterface) obj).realmSet$pic(picObj);
                }
            } else if (name.equals("link")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BannersRealmProxyInterface) obj).realmSet$link(null);
                } else {
                    ((BannersRealmProxyInterface) obj).realmSet$link((String) reader.nextString());
                }
            } else {
                // Values of unknown names are skipped so parsing can continue with the next name.
                reader.skipValue();
            }
        }
        // Closes the object that beginObject opened.
        reader.endObject();
        return obj;
    }

    /**
     * Returns the object unchanged when it already belongs to a Realm at this path. With update
     * set, a row with the same id is updated in place when found. When no row is found, or update
     * is off, a new row is copied.
     */
    public static Banners copyOrUpdate(Realm realm, Banners object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        Banners realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Banners.class);
            long pkColumnIndex = table.getPrimaryKey();
            // Updating needs an id to search with, so a null id throws.
            if (((BannersRealmProxyInterface) object).realmGet$id() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, ((BannersRealmProxyInterface) object).realmGet$id());
            if (rowIndex != TableOrView.NO_MATCH) {
                realmObject = new BannersRealmProxy(realm.schema.getColumnInfo(Banners.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The found row is cached against the source object, so nested copies that meet it
                // reuse this row.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No row has this id, so a copy is made, still passing update to the nested
                // objects.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    public static Banners copy(Realm realm, Banners newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // The new row is created with the source's id as primary key. It is cached before nested
        // objects are copied, so a later encounter with the same source reuses it.
        Banners realmObject = realm.createObject(Banners.class, ((BannersRealmProxyInterface) newObject).realmGet$id());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((BannersRealmProxyInterface) realmObject).realmSet$id(((BannersRealmProxyInterface) newObject).realmGet$id());
        ((BannersRealmProxyInterface) realmObject).realmSet$name(((BannersRealmProxyInterface) newObject).realmGet$name());
        ((BannersRealmProxyInterface) realmObject).realmSet$order(((BannersRealmProxyInterface) newObject).realmGet$order());

        Pics picObj = ((BannersRealmProxyInterface) newObject).realmGet$pic();
        if (picObj != null) {
            // A pic already copied in this pass is reused from the cache instead of being copied
            // twice.
            Pics cachepic = (Pics) cache.get(picObj);
            if (cachepic != null) {
                ((BannersRealmProxyInterface) realmObject).realmSet$pic(cachepic);
            } else {
                ((BannersRealmProxyInterface) realmObject).realmSet$pic(PicsRealmProxy.copyOrUpdate(realm, picObj, update, cache));
            }
        } else {
            ((BannersRealmProxyInterface) realmObject).realmSet$pic(null);
        }
        ((BannersRealmProxyInterface) realmObject).realmSet$link(((BannersRealmProxyInterface) newObject).realmGet$link());
        return realmObject;
    }

    /**
     * Builds an unmanaged Banners with the same field values and descends into pic. The cache
     * keeps one copy per managed object together with the lowest depth at which it was reached.
     */
    public static Banners createDetachedCopy(Banners realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        // Null input, or a depth past maxDepth, yields null. For example, with maxDepth 0 a
        // top-level banner keeps its fields, but its pic, reached at depth 1, becomes null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        Banners standaloneObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (Banners) cachedObject.object;
            } else {
                // For example, a copy cached at depth 2 and reached again at depth 1 is refilled,
                // and its minDepth drops to 1, so its pic can go one level deeper.
                standaloneObject = (Banners) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            standaloneObject = new Banners();
            // Cached before its fields are filled, so any later path to the same object reuses
            // this copy.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        ((BannersRealmProxyInterface) standaloneObject).realmSet$id(((BannersRealmProxyInterface) realmObject).realmGet$id());
        ((BannersRealmProxyInterface) standaloneObject).realmSet$name(((BannersRealmProxyInterface) realmObject).realmGet$name());
        ((BannersRealmProxyInterface) standaloneObject).realmSet$order(((BannersRealmProxyInterface) realmObject).realmGet$order());

        // Deep copy of pic
        ((BannersRealmProxyInterface) standaloneObject).realmSet$pic(PicsRealmProxy.createDetachedCopy(((BannersRealmProxyInterface) realmObject).realmGet$pic(), currentDepth + 1, maxDepth, cache));
        ((BannersRealmProxyInterface) standaloneObject).realmSet$link(((BannersRealmProxyInterface) realmObject).realmGet$link());
        return standaloneObject;
    }

    /**
     * Overwrites every field except id on a row that was found by that id. pic comes from the
     * cache when already copied, or else goes through copyOrUpdate with update forced to true.
     */
    static Banners update(Realm realm, Banners realmObject, Banners newObject, Map<RealmObject, RealmObjectProxy> cache) {
        ((BannersRealmProxyInterface) realmObject).realmSet$name(((BannersRealmProxyInterface) newObject).realmGet$name());
        ((BannersRealmProxyInterface) realmObject).realmSet$order(((BannersRealmProxyInterface) newObject).realmGet$order());

        Pics picObj = ((BannersRealmProxyInterface) newObject).realmGet$pic();
        if (picObj != null) {
            Pics cachepic = (Pics) cache.get(picObj);
            if (cachepic != null) {
                ((BannersRealmProxyInterface) realmObject).realmSet$pic(cachepic);
            } else {
                ((BannersRealmProxyInterface) realmObject).realmSet$pic(PicsRealmProxy.copyOrUpdate(realm, picObj, true, cache));
            }
        } else {
            ((BannersRealmProxyInterface) realmObject).realmSet$pic(null);
        }
        ((BannersRealmProxyInterface) realmObject).realmSet$link(((BannersRealmProxyInterface) newObject).realmGet$link());
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object prints a fixed text instead of reading its row.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Banners = [");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{order:");
        stringBuilder.append(realmGet$order() != null ? realmGet$order() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pic:");
        // pic shows only its class name or null, not its fields.
        stringBuilder.append(realmGet$pic() != null ? "Pics" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{link:");
        stringBuilder.append(realmGet$link() != null ? realmGet$link() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the Realm path, table name and row index, the same values equals compares, so equal
     * proxies hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long row index is folded into an int by XORing its high and low halves.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Equal only to another BannersRealmProxy with the same Realm path, table name and row index;
     * field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BannersRealmProxy aBanners = (BannersRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aBanners.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aBanners.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, after path and table show that both rows sit in the same
        // table.
        if (row.getIndex() != aBanners.row.getIndex()) return false;

        return true;
    }

}
