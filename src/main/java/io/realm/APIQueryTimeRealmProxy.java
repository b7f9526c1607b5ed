/*
 * Binds the APIQueryTime model to the Realm table "class_APIQueryTime", which holds two nullable
 * date columns. validateTable checks an existing table and yields the column indices that each
 * proxy keeps and uses, after a validity check, to read and write its row. Other static helpers
 * create the table and build managed objects from a JSON tree or stream. They also copy objects
 * into a Realm and make detached copies up to a depth limit. equals and hashCode identify an
 * object by Realm path, table name and row index, not by field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.garrevik.juhuiwan.app.database.modules.APIQueryTime;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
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

public class APIQueryTimeRealmProxy extends APIQueryTime
    implements RealmObjectProxy, APIQueryTimeRealmProxyInterface {

    /**
     * Caches both column indices so accessors need no name lookup. It also hands a name-to-index
     * map to setIndicesMap.
     */
    static final class APIQueryTimeColumnInfo extends ColumnInfo {

        public final long banner_query_timeIndex;
        public final long games_query_timeIndex;

        APIQueryTimeColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(2);
            this.banner_query_timeIndex = getValidColumnIndex(path, table, "APIQueryTime", "banner_query_time");
            indicesMap.put("banner_query_time", this.banner_query_timeIndex);
            this.games_query_timeIndex = getValidColumnIndex(path, table, "APIQueryTime", "games_query_time");
            indicesMap.put("games_query_time", this.games_query_timeIndex);

            setIndicesMap(indicesMap);
        }
    }

    private final APIQueryTimeColumnInfo columnInfo;

    /**
     * The cast needs the APIQueryTimeColumnInfo made by validateTable; any other ColumnInfo
     * subtype throws ClassCastException here.
     */
    APIQueryTimeRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (APIQueryTimeColumnInfo)columnInfo;
    }

    @Override
    public Date realmGet$banner_query_time() {
        realm.checkIfValid();
        // A null cell gives null instead of reaching getDate.
        return row.isNull(columnInfo.banner_query_timeIndex) ? null : row.getDate(columnInfo.banner_query_timeIndex);
    }

    @Override
    public void realmSet$banner_query_time(Date value) {
        realm.checkIfValid();
        // Null is stored as a cell null, which the nullable column created in initTable allows.
        if (value == null) {
            row.setNull(columnInfo.banner_query_timeIndex);
            return;
        }
        row.setDate(columnInfo.banner_query_timeIndex, value);
    }

    @Override
    public Date realmGet$games_query_time() {
        realm.checkIfValid();
        return row.isNull(columnInfo.games_query_timeIndex) ? null : row.getDate(columnInfo.games_query_timeIndex);
    }

    @Override
    public void realmSet$games_query_time(Date value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.games_query_timeIndex);
            return;
        }
        row.setDate(columnInfo.games_query_timeIndex, value);
    }

    /**
     * Creates the table only when absent, with both date columns nullable (third argument true),
     * matching what validateTable demands. An existing table is returned as it is, without checks.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_APIQueryTime")) {
            Table table = transaction.getTable("class_APIQueryTime");
            table.addColumn(RealmFieldType.DATE, "banner_query_time", true);
            table.addColumn(RealmFieldType.DATE, "games_query_time", true);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_APIQueryTime");
    }

    /**
     * Checks run in a fixed order: the table exists, it has exactly 2 columns, then each field
     * exists, is DATE and is nullable. The first failure throws RealmMigrationNeededException
     * carrying the file path.
     */
    public static APIQueryTimeColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_APIQueryTime")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The APIQueryTime class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_APIQueryTime");
        if (table.getColumnCount() != 2) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 2 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Collects names and types by column position so the checks below can look fields up by
        // name.
        for (long i = 0; i < 2; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        final APIQueryTimeColumnInfo columnInfo = new APIQueryTimeColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("banner_query_time")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'banner_query_time' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("banner_query_time") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'banner_query_time' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.banner_query_timeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'banner_query_time' is required. Either set @Required to field 'banner_query_time' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("games_query_time")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'games_query_time' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("games_query_time") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'games_query_time' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.games_query_timeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'games_query_time' is required. Either set @Required to field 'games_query_time' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_APIQueryTime";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always creates a new managed object. An absent key leaves its field untouched. An explicit
     * JSON null stores null. A string goes through JsonUtils.stringToDate. Any other value is read
     * with getLong as epoch milliseconds, so 0 gives 1970-01-01T00:00Z, and a non-numeric value
     * makes getLong throw JSONException.
     */
    @SuppressWarnings("cast")
    public static APIQueryTime createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        APIQueryTime obj = realm.createObject(APIQueryTime.class);
        if (json.has("banner_query_time")) {
            if (json.isNull("banner_query_time")) {
                ((APIQueryTimeRealmProxyInterface) obj).realmSet$banner_query_time(null);
            } else {
                Object timestamp = json.get("banner_query_time");
                if (timestamp instanceof String) {
                    ((APIQueryTimeRealmProxyInterface) obj).realmSet$banner_query_time(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((APIQueryTimeRealmProxyInterface) obj).realmSet$banner_query_time(new Date(json.getLong("banner_query_time")));
                }
            }
        }
        if (json.has("games_query_time")) {
            if (json.isNull("games_query_time")) {
                ((APIQueryTimeRealmProxyInterface) obj).realmSet$games_query_time(null);
            } else {
                Object timestamp = json.get("games_query_time");
                if (timestamp instanceof String) {
                    ((APIQueryTimeRealmProxyInterface) obj).realmSet$games_query_time(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((APIQueryTimeRealmProxyInterface) obj).realmSet$games_query_time(new Date(json.getLong("games_query_time")));
                }
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object between beginObject and endObject and skips unknown names. A null
     * token is consumed with skipValue so the reader advances. A number of 0 or more becomes a
     * Date, but a negative one such as -1 is consumed and leaves the field unset. Any other token
     * is read as a string for stringToDate.
     */
    @SuppressWarnings("cast")
    public static APIQueryTime createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        APIQueryTime obj = realm.createObject(APIQueryTime.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("banner_query_time")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((APIQueryTimeRealmProxyInterface) obj).realmSet$banner_query_time(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong() ;
                    if (timestamp > -1) {
                        ((APIQueryTimeRealmProxyInterface) obj).realmSet$banner_query_time(new Date(timestamp));
                    }
                } else {
                    ((APIQueryTimeRealmProxyInterface) obj).realmSet$banner_query_time(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("games_query_time")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((APIQueryTimeRealmProxyInterface) obj).realmSet$games_query_time(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong() ;
                    if (timestamp > -1) {
                        ((APIQueryTimeRealmProxyInterface) obj).realmSet$games_query_time(new Date(timestamp));
                    }
                } else {
                    ((APIQueryTimeRealmProxyInterface) obj).realmSet$games_query_time(JsonUtils.stringToDate(reader.nextString()));
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    public static APIQueryTime copyOrUpdate(Realm realm, APIQueryTime object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // An object already managed by a Realm at the same path is returned unchanged. A
        // standalone object, with null realm, or one from another file is copied.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    public static APIQueryTime copy(Realm realm, APIQueryTime newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        APIQueryTime realmObject = realm.createObject(APIQueryTime.class);
        // The source is mapped to its new managed copy in the cache before any field is copied.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((APIQueryTimeRealmProxyInterface) realmObject).realmSet$banner_query_time(((APIQueryTimeRealmProxyInterface) newObject).realmGet$banner_query_time());
        ((APIQueryTimeRealmProxyInterface) realmObject).realmSet$games_query_time(((APIQueryTimeRealmProxyInterface) newObject).realmGet$games_query_time());
        return realmObject;
    }

    /**
     * Stops past the depth limit; with maxDepth 0, a call at currentDepth 1 returns null. A cached
     * copy made at a depth no deeper than now is returned as it is.
     */
    public static APIQueryTime createDetachedCopy(APIQueryTime realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        APIQueryTime standaloneObject;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (APIQueryTime) cachedObject.object;
            }
            // Reuse the cached object, met before at a deeper level, and record the lower depth.
            standaloneObject = (APIQueryTime) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            standaloneObject = new APIQueryTime();
            // Records the depth at which this copy was first made, which later calls compare
            // against.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        ((APIQueryTimeRealmProxyInterface) standaloneObject).realmSet$banner_query_time(((APIQueryTimeRealmProxyInterface) realmObject).realmGet$banner_query_time());
        ((APIQueryTimeRealmProxyInterface) standaloneObject).realmSet$games_query_time(((APIQueryTimeRealmProxyInterface) realmObject).realmGet$games_query_time());
        return standaloneObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Reading fields from an invalid row would fail, so a fixed text is returned instead.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("APIQueryTime = [");
        stringBuilder.append("{banner_query_time:");
        // A date is shown with Date.toString and a null as "null", giving for example APIQueryTime
        // = [{banner_query_time:null},{games_query_time:null}].
        stringBuilder.append(realmGet$banner_query_time() != null ? realmGet$banner_query_time() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{games_query_time:");
        stringBuilder.append(realmGet$games_query_time() != null ? realmGet$games_query_time() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Hashes only row identity, so it matches equals and stays the same when field values
        // change.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XOR of its halves: index 5 adds 5, while index
        // 2^32+1 adds 1^1 = 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so an instance of any other class is never equal.
        if (o == null || getClass() != o.getClass()) return false;

        APIQueryTimeRealmProxy aAPIQueryTime = (APIQueryTimeRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aAPIQueryTime.realm.getPath();
        // Compares paths, treating two null paths as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aAPIQueryTime.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aAPIQueryTime.row.getIndex()) return false;

        return true;
    }

    /**
     * Field names in the same order as the columns added in initTable, wrapped so callers cannot
     * change the list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("banner_query_time");
        fieldNames.add("games_query_time");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }
}
