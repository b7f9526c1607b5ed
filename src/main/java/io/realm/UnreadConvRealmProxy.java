package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.garrevik.juhuiwan.app.database.modules.chat.ConvMember;
import com.garrevik.juhuiwan.app.database.modules.chat.UnreadConv;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnreadConvRealmProxy extends UnreadConv
    implements RealmObjectProxy, UnreadConvRealmProxyInterface {

    static final class UnreadConvColumnInfo extends ColumnInfo {

        public final long conv_idIndex;
        public final long msg_membersIndex;
        public final long update_timeIndex;

        UnreadConvColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            this.conv_idIndex = getValidColumnIndex(path, table, "UnreadConv", "conv_id");
            indicesMap.put("conv_id", this.conv_idIndex);

            this.msg_membersIndex = getValidColumnIndex(path, table, "UnreadConv", "msg_members");
            indicesMap.put("msg_members", this.msg_membersIndex);

            this.update_timeIndex = getValidColumnIndex(path, table, "UnreadConv", "update_time");
            indicesMap.put("update_time", this.update_timeIndex);

            setIndicesMap(indicesMap);
        }
    }

    private final UnreadConvColumnInfo columnInfo;
    private RealmList msg_membersRealmList;
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("conv_id");
        fieldNames.add("msg_members");
        fieldNames.add("update_time");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    UnreadConvRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (UnreadConvColumnInfo) columnInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$conv_id() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.conv_idIndex);
    }

    @Override
    public void realmSet$conv_id(String value) {
        realm.checkIfValid();
        if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field conv_id to null.");
        }
        row.setString(columnInfo.conv_idIndex, value);
    }

    @Override
    public RealmList realmGet$msg_members() {
        realm.checkIfValid();
        // use the cached value if available
        if (msg_membersRealmList != null) {
            return msg_membersRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.msg_membersIndex);
            msg_membersRealmList = new RealmList<ConvMember>(ConvMember.class, linkView, realm);
            return msg_membersRealmList;
        }
    }

    @Override
    public void realmSet$msg_members(RealmList value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.msg_membersIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : (RealmList<? extends RealmObject>) value) {
            if (!linkedObject.isValid()) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.realm != this.realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(linkedObject.row.getIndex());
        }
    }

    @Override
    public Date realmGet$update_time() {
        realm.checkIfValid();
        return row.isNull(columnInfo.update_timeIndex) ? null : row.getDate(columnInfo.update_timeIndex);
    }

    @Override
    public void realmSet$update_time(Date value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.update_timeIndex);
            return;
        }
        row.setDate(columnInfo.update_timeIndex, value);
    }

    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_UnreadConv")) {
            Table table = transaction.getTable("class_UnreadConv");
            table.addColumn(RealmFieldType.STRING, "conv_id", false);
            if (!transaction.hasTable("class_ConvMember")) {
                ConvMemberRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "msg_members", transaction.getTable("class_ConvMember"));
            table.addColumn(RealmFieldType.DATE, "update_time", true);
            table.addSearchIndex(table.getColumnIndex("conv_id"));
            table.setPrimaryKey("conv_id");
            return table;
        }
        return transaction.getTable("class_UnreadConv");
    }

    public static UnreadConvColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_UnreadConv")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The UnreadConv class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_UnreadConv");
        if (table.getColumnCount() != 3) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 3 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < 3; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        final UnreadConvColumnInfo columnInfo = new UnreadConvColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("conv_id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'conv_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("conv_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'conv_id' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.conv_idIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'conv_id' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'conv_id' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (table.getPrimaryKey() != table.getColumnIndex("conv_id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'conv_id' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("conv_id"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'conv_id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }

        if (!columnTypes.containsKey("msg_members")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'msg_members' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("msg_members") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'ConvMember' for field 'msg_members'");
        }
        if (!transaction.hasTable("class_ConvMember")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_ConvMember' for field 'msg_members'");
        }
        Table table_msg_members = transaction.getTable("class_ConvMember");
        if (!table.getLinkTarget(columnInfo.msg_membersIndex).hasSameSchema(table_msg_members)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'msg_members': '" + table.getLinkTarget(columnInfo.msg_membersIndex).getName() + "' expected - was '" + table_msg_members.getName() + "'");
        }

        if (!columnTypes.containsKey("update_time")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'update_time' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("update_time") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'update_time' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.update_timeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'update_time' is required. Either set @Required to field 'update_time' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        return columnInfo;
    }

    public static String getTableName() {
        return "class_UnreadConv";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static UnreadConv createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        UnreadConv obj = null;
        if (update) {
            Table table = realm.getTable(UnreadConv.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = TableOrView.NO_MATCH;
            if (!json.isNull("conv_id")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("conv_id"));
            }
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new UnreadConvRealmProxy(realm.schema.getColumnInfo(UnreadConv.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            if (json.has("conv_id")) {
                if (json.isNull("conv_id")) {
                    obj = (UnreadConvRealmProxy) realm.createObject(UnreadConv.class, null);
                } else {
                    obj = (UnreadConvRealmProxy) realm.createObject(UnreadConv.class, json.getString("conv_id"));
                }
            } else {
                obj = (UnreadConvRealmProxy) realm.createObject(UnreadConv.class);
            }
        }
        if (json.has("conv_id")) {
            if (json.isNull("conv_id")) {
                ((UnreadConvRealmProxyInterface) obj).realmSet$conv_id(null);
            } else {
                ((UnreadConvRealmProxyInterface) obj).realmSet$conv_id((String) json.getString("conv_id"));
            }
        }
        if (json.has("msg_members")) {
            if (json.isNull("msg_members")) {
                ((UnreadConvRealmProxyInterface) obj).realmSet$msg_members(null);
            } else {
                ((UnreadConvRealmProxyInterface) obj).realmGet$msg_members().clear();
                JSONArray array = json.getJSONArray("msg_members");
                for (int i = 0; i < array.length(); i++) {
                    ConvMember item = ConvMemberRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((UnreadConvRealmProxyInterface) obj).realmGet$msg_members().add(item);
                }
            }
        }
        if (json.has("update_time")) {
            if (json.isNull("update_time")) {
                ((UnreadConvRealmProxyInterface) obj).realmSet$update_time(null);
            } else {
                Object timestamp = json.get("update_time");
                if (timestamp instanceof String) {
                    ((UnreadConvRealmProxyInterface) obj).realmSet$update_time(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((UnreadConvRealmProxyInterface) obj).realmSet$update_time(new Date(json.getLong("update_time")));
                }
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static UnreadConv createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        UnreadConv obj = realm.createObject(UnreadConv.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("conv_id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((UnreadConvRealmProxyInterface) obj).realmSet$conv_id(null);
                } else {
                    ((UnreadConvRealmProxyInterface) obj).realmSet$conv_id((String) reader.nextString());
                }
            } else if (name.equals("msg_members")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((UnreadConvRealmProxyInterface) obj).realmSet$msg_members(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ConvMember item = ConvMemberRealmProxy.createUsingJsonStream(realm, reader);
                        ((UnreadConvRealmProxyInterface) obj).realmGet$msg_members().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("update_time")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((UnreadConvRealmProxyInterface) obj).realmSet$update_time(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        ((UnreadConvRealmProxyInterface) obj).realmSet$update_time(new Date(timestamp));
                    }
                } else {
                    ((UnreadConvRealmProxyInterface) obj).realmSet$update_time(JsonUtils.stringToDate(reader.nextString()));
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    public static UnreadConv copyOrUpdate(Realm realm, UnreadConv object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        UnreadConv realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(UnreadConv.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (((UnreadConvRealmProxyInterface) object).realmGet$conv_id() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, ((UnreadConvRealmProxyInterface) object).realmGet$conv_id());
            if (rowIndex != TableOrView.NO_MATCH) {
                realmObject = new UnreadConvRealmProxy(realm.schema.getColumnInfo(UnreadConv.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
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

    public static UnreadConv copy(Realm realm, UnreadConv newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        UnreadConv realmObject = realm.createObject(UnreadConv.class, ((UnreadConvRealmProxyInterface) newObject).realmGet$conv_id());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((UnreadConvRealmProxyInterface) realmObject).realmSet$conv_id(((UnreadConvRealmProxyInterface) newObject).realmGet$conv_id());

        RealmList msg_membersList = ((UnreadConvRealmProxyInterface) newObject).realmGet$msg_members();
        if (msg_membersList != null) {
            RealmList msg_membersRealmList = ((UnreadConvRealmProxyInterface) realmObject).realmGet$msg_members();
            for (int i = 0; i < msg_membersList.size(); i++) {
                ConvMember msg_membersItem = (ConvMember) msg_membersList.get(i);
                ConvMember cachemsg_members = (ConvMember) cache.get(msg_membersItem);
                if (cachemsg_members != null) {
                    msg_membersRealmList.add(cachemsg_members);
                } else {
                    msg_membersRealmList.add(ConvMemberRealmProxy.copyOrUpdate(realm, msg_membersItem, update, cache));
                }
            }
        }
        ((UnreadConvRealmProxyInterface) realmObject).realmSet$update_time(((UnreadConvRealmProxyInterface) newObject).realmGet$update_time());
        return realmObject;
    }

    public static UnreadConv createDetachedCopy(UnreadConv realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        UnreadConv standaloneObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (UnreadConv) cachedObject.object;
            } else {
                standaloneObject = (UnreadConv) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            standaloneObject = new UnreadConv();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        ((UnreadConvRealmProxyInterface) standaloneObject).realmSet$conv_id(((UnreadConvRealmProxyInterface) realmObject).realmGet$conv_id());

        // Deep copy of msg_members
        if (currentDepth == maxDepth) {
            ((UnreadConvRealmProxyInterface) standaloneObject).realmSet$msg_members(null);
        } else {
            RealmList managedmsg_membersList = ((UnreadConvRealmProxyInterface) realmObject).realmGet$msg_members();
            RealmList standalonemsg_membersList = new RealmList<ConvMember>();
            ((UnreadConvRealmProxyInterface) standaloneObject).realmSet$msg_members(standalonemsg_membersList);
            int nextDepth = currentDepth + 1;
            int size = managedmsg_membersList.size();
            for (int i = 0; i < size; i++) {
                ConvMember item = ConvMemberRealmProxy.createDetachedCopy((ConvMember) managedmsg_membersList.get(i), nextDepth, maxDepth, cache);
                standalonemsg_membersList.add(item);
            }
        }
        ((UnreadConvRealmProxyInterface) standaloneObject).realmSet$update_time(((UnreadConvRealmProxyInterface) realmObject).realmGet$update_time());
        return standaloneObject;
    }

    static UnreadConv update(Realm realm, UnreadConv realmObject, UnreadConv newObject, Map<RealmObject, RealmObjectProxy> cache) {

        RealmList msg_membersList = ((UnreadConvRealmProxyInterface) newObject).realmGet$msg_members();
        RealmList msg_membersRealmList = ((UnreadConvRealmProxyInterface) realmObject).realmGet$msg_members();
        msg_membersRealmList.clear();
        if (msg_membersList != null) {
            for (int i = 0; i < msg_membersList.size(); i++) {
                ConvMember msg_membersItem = (ConvMember) msg_membersList.get(i);
                ConvMember cachemsg_members = (ConvMember) cache.get(msg_membersItem);
                if (cachemsg_members != null) {
                    msg_membersRealmList.add(cachemsg_members);
                } else {
                    msg_membersRealmList.add(ConvMemberRealmProxy.copyOrUpdate(realm, msg_membersItem, true, cache));
                }
            }
        }
        ((UnreadConvRealmProxyInterface) realmObject).realmSet$update_time(((UnreadConvRealmProxyInterface) newObject).realmGet$update_time());
        return realmObject;
    }

    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("UnreadConv = [");
        stringBuilder.append("{conv_id:");
        stringBuilder.append(realmGet$conv_id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{msg_members:");
        stringBuilder.append("RealmList<ConvMember>[").append(realmGet$msg_members().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{update_time:");
        stringBuilder.append(realmGet$update_time() != null ? realmGet$update_time() : "null");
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
        UnreadConvRealmProxy aUnreadConv = (UnreadConvRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aUnreadConv.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aUnreadConv.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aUnreadConv.row.getIndex()) return false;

        return true;
    }

}
