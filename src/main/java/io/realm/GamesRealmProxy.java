/*
 * Binds the Games model to a Realm table of 31 columns. These are id, the non-nullable indexed
 * string primary key; nullable strings and numbers; single links to Icon, GameUpdateManage and
 * GameRecommand; and link lists of Categories and GameGiftPack. initTable creates the table
 * together with any missing link target tables. validateTable checks an existing file and returns
 * the column positions each proxy uses in accessors that read and write its bound row. Static
 * helpers create objects from a JSONObject or JsonReader, copy or update standalone graphs through
 * a cache of managed results, and build depth-limited detached copies, handing linked objects to
 * the other classes' proxies.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.garrevik.juhuiwan.app.database.modules.games.Categories;
import com.garrevik.juhuiwan.app.database.modules.games.GameGiftPack;
import com.garrevik.juhuiwan.app.database.modules.games.GameRecommand;
import com.garrevik.juhuiwan.app.database.modules.games.GameUpdateManage;
import com.garrevik.juhuiwan.app.database.modules.games.Games;
import com.garrevik.juhuiwan.app.database.modules.games.Icon;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.TableOrView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed subclass of Games. Each realmGet$/realmSet$ method reads or writes one column of the row
 * held in the inherited row field, within the Realm held in the inherited realm field. Besides the
 * shared column info, each instance keeps its own wrappers for the two link lists.
 */
public class GamesRealmProxy extends Games
    implements RealmObjectProxy, GamesRealmProxyInterface {

    /**
     * Holds the column position of each of the 31 fields, resolved from the table that
     * validateTable passes in. Accessors use these numbers directly, and the same pairs are
     * registered by name through setIndicesMap so name lookups agree with them. A link field's
     * position is that of the link column in this table, not a position in the target table.
     */
    static final class GamesColumnInfo extends ColumnInfo {

        public final long idIndex;
        public final long nameIndex;
        public final long statusIndex;
        public final long sizeIndex;
        public final long download_timesIndex;
        public final long likesIndex;
        public final long fingerprintIndex;
        public final long package_nameIndex;
        public final long aliasIndex;
        public final long homepageIndex;
        public final long version_nameIndex;
        public final long version_codeIndex;
        public final long what_is_newIndex;
        public final long played_timeIndex;
        public final long thumb_upIndex;
        public final long thumb_downIndex;
        public final long download_linkIndex;
        public final long iconIndex;
        public final long manageIndex;
        public final long priceIndex;
        public final long labelIndex;
        public final long starIndex;
        public final long typeIndex;
        public final long subcategoryIndex;
        public final long categoriesIndex;
        public final long giftsIndex;
        public final long playersIndex;
        public final long descriptionIndex;
        public final long editor_choiceIndex;
        public final long orderIndex;
        public final long recommendationIndex;

        GamesColumnInfo(String path, Table table) {
            // Sized for the 31 fields registered below, one entry each.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(31);
            this.idIndex = getValidColumnIndex(path, table, "Games", "id");
            indicesMap.put("id", this.idIndex);

            this.nameIndex = getValidColumnIndex(path, table, "Games", "name");
            indicesMap.put("name", this.nameIndex);

            this.statusIndex = getValidColumnIndex(path, table, "Games", "status");
            indicesMap.put("status", this.statusIndex);

            this.sizeIndex = getValidColumnIndex(path, table, "Games", "size");
            indicesMap.put("size", this.sizeIndex);

            this.download_timesIndex = getValidColumnIndex(path, table, "Games", "download_times");
            indicesMap.put("download_times", this.download_timesIndex);

            this.likesIndex = getValidColumnIndex(path, table, "Games", "likes");
            indicesMap.put("likes", this.likesIndex);

            this.fingerprintIndex = getValidColumnIndex(path, table, "Games", "fingerprint");
            indicesMap.put("fingerprint", this.fingerprintIndex);

            this.package_nameIndex = getValidColumnIndex(path, table, "Games", "package_name");
            indicesMap.put("package_name", this.package_nameIndex);

            this.aliasIndex = getValidColumnIndex(path, table, "Games", "alias");
            indicesMap.put("alias", this.aliasIndex);

            this.homepageIndex = getValidColumnIndex(path, table, "Games", "homepage");
            indicesMap.put("homepage", this.homepageIndex);

            this.version_nameIndex = getValidColumnIndex(path, table, "Games", "version_name");
            indicesMap.put("version_name", this.version_nameIndex);

            this.version_codeIndex = getValidColumnIndex(path, table, "Games", "version_code");
            indicesMap.put("version_code", this.version_codeIndex);

            this.what_is_newIndex = getValidColumnIndex(path, table, "Games", "what_is_new");
            indicesMap.put("what_is_new", this.what_is_newIndex);

            this.played_timeIndex = getValidColumnIndex(path, table, "Games", "played_time");
            indicesMap.put("played_time", this.played_timeIndex);

            this.thumb_upIndex = getValidColumnIndex(path, table, "Games", "thumb_up");
            indicesMap.put("thumb_up", this.thumb_upIndex);

            this.thumb_downIndex = getValidColumnIndex(path, table, "Games", "thumb_down");
            indicesMap.put("thumb_down", this.thumb_downIndex);

            this.download_linkIndex = getValidColumnIndex(path, table, "Games", "download_link");
            indicesMap.put("download_link", this.download_linkIndex);

            // icon, manage and recommendation are single link columns; their positions are passed
            // to the link calls (isNullLink, getLink, setLink) rather than to the scalar getters.
            this.iconIndex = getValidColumnIndex(path, table, "Games", "icon");
            indicesMap.put("icon", this.iconIndex);

            this.manageIndex = getValidColumnIndex(path, table, "Games", "manage");
            indicesMap.put("manage", this.manageIndex);

            this.priceIndex = getValidColumnIndex(path, table, "Games", "price");
            indicesMap.put("price", this.priceIndex);

            this.labelIndex = getValidColumnIndex(path, table, "Games", "label");
            indicesMap.put("label", this.labelIndex);

            this.starIndex = getValidColumnIndex(path, table, "Games", "star");
            indicesMap.put("star", this.starIndex);

            this.typeIndex = getValidColumnIndex(path, table, "Games", "type");
            indicesMap.put("type", this.typeIndex);

            this.subcategoryIndex = getValidColumnIndex(path, table, "Games", "subcategory");
            indicesMap.put("subcategory", this.subcategoryIndex);

            // categories and gifts are list link columns; their positions go to getLinkList, which
            // returns the stored list of linked row indices.
            this.categoriesIndex = getValidColumnIndex(path, table, "Games", "categories");
            indicesMap.put("categories", this.categoriesIndex);

            this.giftsIndex = getValidColumnIndex(path, table, "Games", "gifts");
            indicesMap.put("gifts", this.giftsIndex);

            this.playersIndex = getValidColumnIndex(path, table, "Games", "players");
            indicesMap.put("players", this.playersIndex);

            this.descriptionIndex = getValidColumnIndex(path, table, "Games", "description");
            indicesMap.put("description", this.descriptionIndex);

            this.editor_choiceIndex = getValidColumnIndex(path, table, "Games", "editor_choice");
            indicesMap.put("editor_choice", this.editor_choiceIndex);

            this.orderIndex = getValidColumnIndex(path, table, "Games", "order");
            indicesMap.put("order", this.orderIndex);

            this.recommendationIndex = getValidColumnIndex(path, table, "Games", "recommendation");
            indicesMap.put("recommendation", this.recommendationIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Column positions shared by all proxies of this class. The value is cast from the constructor
     * argument, so column info built for another class fails at construction.
     */
    private final GamesColumnInfo columnInfo;
    /**
     * Wrapper over the categories link list, created on the first realmGet$categories call and
     * returned on later calls. It is assigned nowhere else, so it stays tied to the row this proxy
     * was bound to when the list was first read.
     */
    private RealmList<Categories> categoriesRealmList;
    /**
     * The same kind of lazy wrapper for the gifts link list, created on the first realmGet$gifts
     * call.
     */
    private RealmList<GameGiftPack> giftsRealmList;
    /**
     * The 31 field names in the order initTable adds the columns. The list is unmodifiable so
     * getFieldNames cannot be used to change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("name");
        fieldNames.add("status");
        fieldNames.add("size");
        fieldNames.add("download_times");
        fieldNames.add("likes");
        fieldNames.add("fingerprint");
        fieldNames.add("package_name");
        fieldNames.add("alias");
        fieldNames.add("homepage");
        fieldNames.add("version_name");
        fieldNames.add("version_code");
        fieldNames.add("what_is_new");
        fieldNames.add("played_time");
        fieldNames.add("thumb_up");
        fieldNames.add("thumb_down");
        fieldNames.add("download_link");
        fieldNames.add("icon");
        fieldNames.add("manage");
        fieldNames.add("price");
        fieldNames.add("label");
        fieldNames.add("star");
        fieldNames.add("type");
        fieldNames.add("subcategory");
        fieldNames.add("categories");
        fieldNames.add("gifts");
        fieldNames.add("players");
        fieldNames.add("description");
        fieldNames.add("editor_choice");
        fieldNames.add("order");
        fieldNames.add("recommendation");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Sets only the column info. realm and row are assigned afterwards by the code that creates
     * the proxy, as createOrUpdateUsingJsonObject and copyOrUpdate do, and no accessor works
     * before both are set.
     */
    GamesRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (GamesColumnInfo) columnInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        // Every accessor starts by confirming that the bound Realm is usable, so use after close
        // or from a wrong thread fails with an exception here rather than inside the row call.
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        realm.checkIfValid();
        // id is the primary key in a non-nullable column, so null is rejected with
        // IllegalArgumentException before the row is written. Every other setter in this class
        // accepts null.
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
            // A null name becomes a stored null, not an empty string, and the getter returns null
            // for it.
            row.setNull(columnInfo.nameIndex);
            return;
        }
        row.setString(columnInfo.nameIndex, value);
    }

    @Override
    public Integer realmGet$status() {
        realm.checkIfValid();
        // Integer fields live in integer columns that are read as long. The null check comes first
        // so a stored null comes back as null rather than a number. The long is then narrowed to
        // int: values written through realmSet$status fit, but a stored value outside the int
        // range keeps only its low 32 bits, so 4294967297 reads as 1.
        return row.isNull(columnInfo.statusIndex) ? null : (int) row.getLong(columnInfo.statusIndex);
    }

    @Override
    public void realmSet$status(Integer value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.statusIndex);
            return;
        }
        // The Integer is unboxed and widened to long for the integer column, so -3 is stored as
        // the long -3 and reads back as -3.
        row.setLong(columnInfo.statusIndex, (long) value);
    }

    @Override
    public Long realmGet$size() {
        realm.checkIfValid();
        // Long fields share the integer column type with the Integer ones but need no narrowing; a
        // stored null again returns null instead of a number.
        return row.isNull(columnInfo.sizeIndex) ? null : (long) row.getLong(columnInfo.sizeIndex);
    }

    @Override
    public void realmSet$size(Long value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.sizeIndex);
            return;
        }
        row.setLong(columnInfo.sizeIndex, (long) value);
    }

    @Override
    public Long realmGet$download_times() {
        realm.checkIfValid();
        return row.isNull(columnInfo.download_timesIndex) ? null : (long) row.getLong(columnInfo.download_timesIndex);
    }

    @Override
    public void realmSet$download_times(Long value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.download_timesIndex);
            return;
        }
        row.setLong(columnInfo.download_timesIndex, (long) value);
    }

    @Override
    public Long realmGet$likes() {
        realm.checkIfValid();
        return row.isNull(columnInfo.likesIndex) ? null : (long) row.getLong(columnInfo.likesIndex);
    }

    @Override
    public void realmSet$likes(Long value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.likesIndex);
            return;
        }
        row.setLong(columnInfo.likesIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$fingerprint() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.fingerprintIndex);
    }

    @Override
    public void realmSet$fingerprint(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.fingerprintIndex);
            return;
        }
        row.setString(columnInfo.fingerprintIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$package_name() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.package_nameIndex);
    }

    @Override
    public void realmSet$package_name(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.package_nameIndex);
            return;
        }
        row.setString(columnInfo.package_nameIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$alias() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.aliasIndex);
    }

    @Override
    public void realmSet$alias(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.aliasIndex);
            return;
        }
        row.setString(columnInfo.aliasIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$homepage() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.homepageIndex);
    }

    @Override
    public void realmSet$homepage(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.homepageIndex);
            return;
        }
        row.setString(columnInfo.homepageIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$version_name() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.version_nameIndex);
    }

    @Override
    public void realmSet$version_name(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.version_nameIndex);
            return;
        }
        row.setString(columnInfo.version_nameIndex, value);
    }

    @Override
    public Integer realmGet$version_code() {
        realm.checkIfValid();
        // version_code uses the same mapping as status: null check first, then the stored long is
        // narrowed to int.
        return row.isNull(columnInfo.version_codeIndex) ? null : (int) row.getLong(columnInfo.version_codeIndex);
    }

    @Override
    public void realmSet$version_code(Integer value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.version_codeIndex);
            return;
        }
        row.setLong(columnInfo.version_codeIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$what_is_new() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.what_is_newIndex);
    }

    @Override
    public void realmSet$what_is_new(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.what_is_newIndex);
            return;
        }
        row.setString(columnInfo.what_is_newIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$played_time() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.played_timeIndex);
    }

    @Override
    public void realmSet$played_time(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.played_timeIndex);
            return;
        }
        row.setString(columnInfo.played_timeIndex, value);
    }

    @Override
    public Integer realmGet$thumb_up() {
        realm.checkIfValid();
        return row.isNull(columnInfo.thumb_upIndex) ? null : (int) row.getLong(columnInfo.thumb_upIndex);
    }

    @Override
    public void realmSet$thumb_up(Integer value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.thumb_upIndex);
            return;
        }
        row.setLong(columnInfo.thumb_upIndex, (long) value);
    }

    @Override
    public Integer realmGet$thumb_down() {
        realm.checkIfValid();
        return row.isNull(columnInfo.thumb_downIndex) ? null : (int) row.getLong(columnInfo.thumb_downIndex);
    }

    @Override
    public void realmSet$thumb_down(Integer value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.thumb_downIndex);
            return;
        }
        row.setLong(columnInfo.thumb_downIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$download_link() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.download_linkIndex);
    }

    @Override
    public void realmSet$download_link(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.download_linkIndex);
            return;
        }
        row.setString(columnInfo.download_linkIndex, value);
    }

    /**
     * Returns null when the link column is empty. Otherwise it asks the Realm for a managed Icon
     * on the row index held in the link.
     */
    @Override
    public Icon realmGet$icon() {
        realm.checkIfValid();
        if (row.isNullLink(columnInfo.iconIndex)) {
            return null;
        }
        return realm.get(com.garrevik.juhuiwan.app.database.modules.games.Icon.class, row.getLink(columnInfo.iconIndex));
    }

    @Override
    public void realmSet$icon(Icon value) {
        realm.checkIfValid();
        if (value == null) {
            // Clearing the link leaves the Icon row it pointed to in its own table; only this
            // row's reference is removed.
            row.nullifyLink(columnInfo.iconIndex);
            return;
        }
        // Only managed, valid objects can be linked, because only they have a row index. A
        // standalone Icon must first be put into the Realm, for instance through
        // IconRealmProxy.copyOrUpdate as copy below does.
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        // Realm instances are compared by reference here, so an Icon from any other Realm instance
        // is turned away, even one opened on the same file.
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // The link stores only the target's row index in the Icon table.
        row.setLink(columnInfo.iconIndex, value.row.getIndex());
    }

    @Override
    public GameUpdateManage realmGet$manage() {
        realm.checkIfValid();
        // Same link read as icon, with GameUpdateManage as the target class.
        if (row.isNullLink(columnInfo.manageIndex)) {
            return null;
        }
        return realm.get(com.garrevik.juhuiwan.app.database.modules.games.GameUpdateManage.class, row.getLink(columnInfo.manageIndex));
    }

    @Override
    public void realmSet$manage(GameUpdateManage value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.manageIndex);
            return;
        }
        // Same rules as realmSet$icon: the value must be a valid managed object of this very Realm
        // instance, otherwise IllegalArgumentException is thrown.
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.manageIndex, value.row.getIndex());
    }

    @Override
    public Integer realmGet$price() {
        realm.checkIfValid();
        return row.isNull(columnInfo.priceIndex) ? null : (int) row.getLong(columnInfo.priceIndex);
    }

    @Override
    public void realmSet$price(Integer value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.priceIndex);
            return;
        }
        row.setLong(columnInfo.priceIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$label() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.labelIndex);
    }

    @Override
    public void realmSet$label(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.labelIndex);
            return;
        }
        row.setString(columnInfo.labelIndex, value);
    }

    @Override
    public Float realmGet$star() {
        realm.checkIfValid();
        // star is read from a float column; as with the other nullable numbers, the null marker is
        // checked before reading.
        return row.isNull(columnInfo.starIndex) ? null : (float) row.getFloat(columnInfo.starIndex);
    }

    @Override
    public void realmSet$star(Float value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.starIndex);
            return;
        }
        // Stored in a float column, so a value passed in keeps its float precision exactly.
        row.setFloat(columnInfo.starIndex, (float) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$type() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.typeIndex);
    }

    @Override
    public void realmSet$type(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.typeIndex);
            return;
        }
        row.setString(columnInfo.typeIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$subcategory() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.subcategoryIndex);
    }

    @Override
    public void realmSet$subcategory(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.subcategoryIndex);
            return;
        }
        row.setString(columnInfo.subcategoryIndex, value);
    }

    /**
     * Returns a live RealmList over this row's categories links. The wrapper is built once per
     * proxy from the row's LinkView and reused, so callers adding or removing through it change
     * the stored links directly.
     */
    @Override
    public RealmList<Categories> realmGet$categories() {
        realm.checkIfValid();
        // use the cached value if available
        if (categoriesRealmList != null) {
            return categoriesRealmList;
        } else {
            // The LinkView is a view on the stored link list, not a copy, so the wrapper built
            // from it reflects later changes to the links.
            LinkView linkView = row.getLinkList(columnInfo.categoriesIndex);
            categoriesRealmList = new RealmList<Categories>(Categories.class, linkView, realm);
            return categoriesRealmList;
        }
    }

    @Override
    public void realmSet$categories(RealmList<Categories> value) {
        realm.checkIfValid();
        // The existing links are cleared before anything else, so passing null leaves an empty
        // list rather than keeping the old links. Linked Categories rows are not deleted, only
        // unlinked.
        LinkView links = row.getLinkList(columnInfo.categoriesIndex);
        links.clear();
        if (value == null) {
            return;
        }
        // Each element is checked as it is added. If one is invalid or from another Realm
        // instance, the exception is thrown after the earlier elements were already linked, so the
        // list then holds only the elements before it.
        for (RealmObject linkedObject : (RealmList<? extends RealmObject>) value) {
            if (!linkedObject.isValid()) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.realm != this.realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Only the element's row index is stored, and links are appended in the order of
            // value.
            links.add(linkedObject.row.getIndex());
        }
    }

    @Override
    public RealmList<GameGiftPack> realmGet$gifts() {
        // Same cached live wrapper as realmGet$categories, over the gifts link list.
        realm.checkIfValid();
        // use the cached value if available
        if (giftsRealmList != null) {
            return giftsRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.giftsIndex);
            giftsRealmList = new RealmList<GameGiftPack>(GameGiftPack.class, linkView, realm);
            return giftsRealmList;
        }
    }

    @Override
    public void realmSet$gifts(RealmList<GameGiftPack> value) {
        realm.checkIfValid();
        // Same replace-all rule as realmSet$categories: the links are cleared first, null leaves
        // the list empty, and each element must be a valid managed object of this Realm instance.
        LinkView links = row.getLinkList(columnInfo.giftsIndex);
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
    @SuppressWarnings("cast")
    public String realmGet$players() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.playersIndex);
    }

    @Override
    public void realmSet$players(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.playersIndex);
            return;
        }
        row.setString(columnInfo.playersIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$description() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.descriptionIndex);
    }

    @Override
    public void realmSet$description(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.descriptionIndex);
            return;
        }
        row.setString(columnInfo.descriptionIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$editor_choice() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.editor_choiceIndex);
    }

    @Override
    public void realmSet$editor_choice(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.editor_choiceIndex);
            return;
        }
        row.setString(columnInfo.editor_choiceIndex, value);
    }

    @Override
    public Integer realmGet$order() {
        realm.checkIfValid();
        // order uses the same nullable Integer mapping as status.
        return row.isNull(columnInfo.orderIndex) ? null : (int) row.getLong(columnInfo.orderIndex);
    }

    @Override
    public void realmSet$order(Integer value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.orderIndex);
            return;
        }
        row.setLong(columnInfo.orderIndex, (long) value);
    }

    @Override
    public GameRecommand realmGet$recommendation() {
        realm.checkIfValid();
        // Same link read as icon, with GameRecommand as the target.
        if (row.isNullLink(columnInfo.recommendationIndex)) {
            return null;
        }
        return realm.get(com.garrevik.juhuiwan.app.database.modules.games.GameRecommand.class, row.getLink(columnInfo.recommendationIndex));
    }

    @Override
    public void realmSet$recommendation(GameRecommand value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.recommendationIndex);
            return;
        }
        // Same checks as realmSet$icon run before the GameRecommand row index is stored.
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.recommendationIndex, value.row.getIndex());
    }

    /**
     * Creates the Games table only when it is absent, adding the 31 columns in the order of
     * FIELD_NAMES, then gives id a search index and makes it the primary key. A link column needs
     * its target table to exist, so before each link column the target class's initTable runs if
     * that table is missing. An existing table is returned without any check; that is left to
     * validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Games")) {
            Table table = transaction.getTable("class_Games");
            // id is the only column created non-nullable; every other scalar column is created
            // nullable, which is what validateTable later requires.
            table.addColumn(RealmFieldType.STRING, "id", false);
            table.addColumn(RealmFieldType.STRING, "name", true);
            table.addColumn(RealmFieldType.INTEGER, "status", true);
            table.addColumn(RealmFieldType.INTEGER, "size", true);
            table.addColumn(RealmFieldType.INTEGER, "download_times", true);
            table.addColumn(RealmFieldType.INTEGER, "likes", true);
            table.addColumn(RealmFieldType.STRING, "fingerprint", true);
            table.addColumn(RealmFieldType.STRING, "package_name", true);
            table.addColumn(RealmFieldType.STRING, "alias", true);
            table.addColumn(RealmFieldType.STRING, "homepage", true);
            table.addColumn(RealmFieldType.STRING, "version_name", true);
            table.addColumn(RealmFieldType.INTEGER, "version_code", true);
            table.addColumn(RealmFieldType.STRING, "what_is_new", true);
            table.addColumn(RealmFieldType.STRING, "played_time", true);
            table.addColumn(RealmFieldType.INTEGER, "thumb_up", true);
            table.addColumn(RealmFieldType.INTEGER, "thumb_down", true);
            table.addColumn(RealmFieldType.STRING, "download_link", true);
            if (!transaction.hasTable("class_Icon")) {
                // Creates the Icon table on demand so the link column below has a target; an
                // existing Icon table is left as it is.
                IconRealmProxy.initTable(transaction);
            }
            // An OBJECT link holds at most one target row of the Icon table.
            table.addColumnLink(RealmFieldType.OBJECT, "icon", transaction.getTable("class_Icon"));
            if (!transaction.hasTable("class_GameUpdateManage")) {
                GameUpdateManageRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "manage", transaction.getTable("class_GameUpdateManage"));
            table.addColumn(RealmFieldType.INTEGER, "price", true);
            table.addColumn(RealmFieldType.STRING, "label", true);
            table.addColumn(RealmFieldType.FLOAT, "star", true);
            table.addColumn(RealmFieldType.STRING, "type", true);
            table.addColumn(RealmFieldType.STRING, "subcategory", true);
            if (!transaction.hasTable("class_Categories")) {
                CategoriesRealmProxy.initTable(transaction);
            }
            // A LIST link holds an ordered list of rows of the Categories table.
            table.addColumnLink(RealmFieldType.LIST, "categories", transaction.getTable("class_Categories"));
            if (!transaction.hasTable("class_GameGiftPack")) {
                GameGiftPackRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "gifts", transaction.getTable("class_GameGiftPack"));
            table.addColumn(RealmFieldType.STRING, "players", true);
            table.addColumn(RealmFieldType.STRING, "description", true);
            table.addColumn(RealmFieldType.STRING, "editor_choice", true);
            table.addColumn(RealmFieldType.INTEGER, "order", true);
            if (!transaction.hasTable("class_GameRecommand")) {
                // The GameRecommand table, with its own id primary key, is created by
                // GameRecommandRealmProxy.initTable if it is missing.
                GameRecommandRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "recommendation", transaction.getTable("class_GameRecommand"));
            // The search index and primary key are set only after every column exists, on the id
            // column that was added first.
            table.addSearchIndex(table.getColumnIndex("id"));
            table.setPrimaryKey("id");
            return table;
        }
        // Returns the existing table as it is, even if its columns differ from the ones above.
        return transaction.getTable("class_Games");
    }

    /**
     * Checks an existing Games table against the expected schema, field by field in FIELD_NAMES
     * order, and throws RealmMigrationNeededException with the file path on the first mismatch.
     * For scalar fields it checks presence, type and nullability. For link fields it checks the
     * link kind, that the target table exists and that it has the expected schema. Returns the
     * column positions on success.
     */
    public static GamesColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Games")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Games class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Games");
        // The count is checked first so the loop below reads exactly positions 0 to 30. A table
        // with 30 or 32 columns fails here before any field is looked at.
        if (table.getColumnCount() != 31) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 31 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Types are keyed by column name, so the per-field checks below depend on names and types,
        // not on column order.
        for (long i = 0; i < 31; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // The column info is built before the field checks because the nullability and link checks
        // need the column positions it holds.
        final GamesColumnInfo columnInfo = new GamesColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'id' in existing Realm file.");
        }
        // id must be non-nullable, unlike every other scalar field here, which must be nullable.
        if (table.isColumnNullable(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'id' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'id' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // The table's primary key must be exactly the id column; no key, or a key on another
        // column, fails.
        if (table.getPrimaryKey() != table.getColumnIndex("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'id' in existing Realm file. Add @PrimaryKey.");
        }
        // id must also carry a search index, as initTable gives it one.
        if (!table.hasSearchIndex(table.getColumnIndex("id"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }

        if (!columnTypes.containsKey("name")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'name' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.nameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'name' is required. Either set @Required to field 'name' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("status")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'status' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("status") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Integer' for field 'status' in existing Realm file.");
        }
        // Boxed numeric fields (Integer, Long, Float) must be nullable columns too, so a
        // non-nullable integer column for status fails here.
        if (!table.isColumnNullable(columnInfo.statusIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'status' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'status' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("size")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'size' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("size") != RealmFieldType.INTEGER) {
            // size is a Long field but still maps to the INTEGER column type, like the Integer
            // fields.
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Long' for field 'size' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.sizeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'size' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'size' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("download_times")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'download_times' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("download_times") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Long' for field 'download_times' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.download_timesIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'download_times' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'download_times' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("likes")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'likes' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("likes") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Long' for field 'likes' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.likesIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'likes' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'likes' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("fingerprint")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'fingerprint' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fingerprint") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'fingerprint' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.fingerprintIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'fingerprint' is required. Either set @Required to field 'fingerprint' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("package_name")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'package_name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("package_name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'package_name' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.package_nameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'package_name' is required. Either set @Required to field 'package_name' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("alias")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'alias' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("alias") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'alias' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.aliasIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'alias' is required. Either set @Required to field 'alias' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("homepage")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'homepage' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("homepage") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'homepage' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.homepageIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'homepage' is required. Either set @Required to field 'homepage' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("version_name")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'version_name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("version_name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'version_name' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.version_nameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'version_name' is required. Either set @Required to field 'version_name' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("version_code")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'version_code' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("version_code") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Integer' for field 'version_code' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.version_codeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'version_code' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'version_code' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("what_is_new")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'what_is_new' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("what_is_new") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'what_is_new' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.what_is_newIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'what_is_new' is required. Either set @Required to field 'what_is_new' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("played_time")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'played_time' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("played_time") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'played_time' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.played_timeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'played_time' is required. Either set @Required to field 'played_time' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("thumb_up")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'thumb_up' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("thumb_up") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Integer' for field 'thumb_up' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.thumb_upIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'thumb_up' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'thumb_up' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("thumb_down")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'thumb_down' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("thumb_down") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Integer' for field 'thumb_down' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.thumb_downIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'thumb_down' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'thumb_down' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("download_link")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'download_link' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("download_link") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'download_link' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.download_linkIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'download_link' is required. Either set @Required to field 'download_link' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("icon")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'icon' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // A single link must be an OBJECT column, not a LIST, and its target class table must
        // exist in the file.
        if (columnTypes.get("icon") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Icon' for field 'icon'");
        }
        if (!transaction.hasTable("class_Icon")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Icon' for field 'icon'");
        }
        Table table_icon = transaction.getTable("class_Icon");
        // The table the link column actually points at must have the same schema as the class_Icon
        // table; a link into a table with other columns fails.
        if (!table.getLinkTarget(columnInfo.iconIndex).hasSameSchema(table_icon)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'icon': '" + table.getLinkTarget(columnInfo.iconIndex).getName() + "' expected - was '" + table_icon.getName() + "'");
        }

        if (!columnTypes.containsKey("manage")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'manage' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("manage") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'GameUpdateManage' for field 'manage'");
        }
        if (!transaction.hasTable("class_GameUpdateManage")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_GameUpdateManage' for field 'manage'");
        }
        Table table_manage = transaction.getTable("class_GameUpdateManage");
        // Same target schema comparison for manage, against class_GameUpdateManage.
        if (!table.getLinkTarget(columnInfo.manageIndex).hasSameSchema(table_manage)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'manage': '" + table.getLinkTarget(columnInfo.manageIndex).getName() + "' expected - was '" + table_manage.getName() + "'");
        }

        if (!columnTypes.containsKey("price")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'price' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("price") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Integer' for field 'price' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.priceIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'price' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'price' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("label")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'label' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("label") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'label' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.labelIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'label' is required. Either set @Required to field 'label' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("star")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'star' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // star is the only FLOAT column; an INTEGER or DOUBLE column under that name fails.
        if (columnTypes.get("star") != RealmFieldType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Float' for field 'star' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.starIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'star' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'star' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("type")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("type") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'type' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.typeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'type' is required. Either set @Required to field 'type' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("subcategory")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'subcategory' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("subcategory") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'subcategory' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.subcategoryIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'subcategory' is required. Either set @Required to field 'subcategory' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("categories")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'categories' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // categories must be a LIST link column; an OBJECT link with the same name fails.
        if (columnTypes.get("categories") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Categories' for field 'categories'");
        }
        if (!transaction.hasTable("class_Categories")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Categories' for field 'categories'");
        }
        Table table_categories = transaction.getTable("class_Categories");
        // The list's target table must match class_Categories in schema, checked the same way as
        // the single links.
        if (!table.getLinkTarget(columnInfo.categoriesIndex).hasSameSchema(table_categories)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'categories': '" + table.getLinkTarget(columnInfo.categoriesIndex).getName() + "' expected - was '" + table_categories.getName() + "'");
        }

        if (!columnTypes.containsKey("gifts")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'gifts' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("gifts") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'GameGiftPack' for field 'gifts'");
        }
        if (!transaction.hasTable("class_GameGiftPack")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_GameGiftPack' for field 'gifts'");
        }
        Table table_gifts = transaction.getTable("class_GameGiftPack");
        // gifts' list target is compared with class_GameGiftPack in the same way.
        if (!table.getLinkTarget(columnInfo.giftsIndex).hasSameSchema(table_gifts)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'gifts': '" + table.getLinkTarget(columnInfo.giftsIndex).getName() + "' expected - was '" + table_gifts.getName() + "'");
        }

        if (!columnTypes.containsKey("players")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'players' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("players") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'players' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.playersIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'players' is required. Either set @Required to field 'players' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("description")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'description' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("description") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'description' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.descriptionIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'description' is required. Either set @Required to field 'description' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("editor_choice")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'editor_choice' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("editor_choice") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'editor_choice' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.editor_choiceIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'editor_choice' is required. Either set @Required to field 'editor_choice' or migrate using io.realm.internal.Table.convertColumnToNullable().");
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

        if (!columnTypes.containsKey("recommendation")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'recommendation' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("recommendation") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'GameRecommand' for field 'recommendation'");
        }
        if (!transaction.hasTable("class_GameRecommand")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_GameRecommand' for field 'recommendation'");
        }
        Table table_recommendation = transaction.getTable("class_GameRecommand");
        // Last check: recommendation's target must match the class_GameRecommand table.
        if (!table.getLinkTarget(columnInfo.recommendationIndex).hasSameSchema(table_recommendation)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'recommendation': '" + table.getLinkTarget(columnInfo.recommendationIndex).getName() + "' expected - was '" + table_recommendation.getName() + "'");
        }

        // All 31 fields passed, so the positions resolved above are returned for the proxies to
        // share.
        return columnInfo;
    }

    public static String getTableName() {
        return "class_Games";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds or updates one managed Games, with its links, from a JSONObject. With update set, the
     * row whose id equals the JSON id is reused; otherwise a new row is created with that id. Each
     * key present in the JSON is then written: absent keys keep their current values and a JSON
     * null clears the field or link. Nested objects and array elements go through the target
     * class's own createOrUpdateUsingJsonObject with the same update flag.
     */
    @SuppressWarnings("cast")
    public static Games createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        Games obj = null;
        if (update) {
            Table table = realm.getTable(Games.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = TableOrView.NO_MATCH;
            // isNull is true for a missing key as well as for a JSON null, so the search runs only
            // for a present, non-null id; otherwise no row is matched.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != TableOrView.NO_MATCH) {
                // The found row is wrapped in a fresh proxy with the Realm's column info for
                // Games, instead of creating another row.
                obj = new GamesRealmProxy(realm.schema.getColumnInfo(Games.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        // No reusable row: the id goes to createObject so the new row gets its primary key at
        // creation. A JSON object without an id key creates the object without one.
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (GamesRealmProxy) realm.createObject(Games.class, null);
                } else {
                    obj = (GamesRealmProxy) realm.createObject(Games.class, json.getString("id"));
                }
            } else {
                obj = (GamesRealmProxy) realm.createObject(Games.class);
            }
        }
        // Writes the id onto the chosen row; on a reused row it is the value the row was found by.
        if (json.has("id")) {
            if (json.isNull("id")) {
                ((GamesRealmProxyInterface) obj).realmSet$id(null);
            } else {
                ((GamesRealmProxyInterface) obj).realmSet$id((String) json.getString("id"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                ((GamesRealmProxyInterface) obj).realmSet$name(null);
            } else {
                ((GamesRealmProxyInterface) obj).realmSet$name((String) json.getString("name"));
            }
        }
        // getInt throws JSONException for a value that cannot be read as an int. Fields are
        // written one by one, so the fields before it stay written on the object.
        if (json.has("status")) {
            if (json.isNull("status")) {
                ((GamesRealmProxyInterface) obj).realmSet$status(null);
            } else {
                ((GamesRealmProxyInterface) obj).realmSet$status((int) json.getInt("status"));
            }
        }
        // Long fields are read with getLong, so values beyond the int range such as 5000000000
        // keep their full value.
        if (json.has("size")) {
            if (json.isNull("size")) {
                ((GamesRealmProxyInterface) obj).realmSet$size(null);
            } else {
                ((GamesRealmProxyInterface) obj).realmSet$size((long) json.getLong("size"));
            }
        }
        if (json.has("download_times")) {
            if (json.isNull("download_times")) {
                ((GamesRealmProxyInterface) obj).realmSet$download_times(null);
            } else {
                ((GamesRealmProxyInterface) obj).realmSet$download_times((long) json.getLong("download_times"));
            }
        }
        if (json.has("likes")) {
            if (json.isNull("likes")) {
                ((GamesRealmProxyInterface) obj).realmSet$likes(null);
            } else {
                ((GamesRealmProxyInterface) obj).realmSet$likes((long) json.getLong("likes"));
            }
        }
        if (json.has("fingerprint")) {
            if (json.isNull("fingerprint")) {
                ((GamesRealmProxyInterface) obj).realmSet$fingerprint(null);
            } else {
                ((GamesRealmProxyInterface) obj).realmSet$fingerprint((String) json.getString("fingerprint"));
            }
        }
        if (json.has("package_name")) {
            if (json.isNull("package_name")) {
                ((GamesRealmProxyInterface) obj).realmSet$package_name(null);
            } else {
                ((GamesRealmProxyInterface) obj).realmSet$package_name((String) json.getString("package_name"));
            }
        }
        if (json.has("alias")) {
            if (json.isNull("alias")) {
                ((GamesRealmProxyInterface) obj).realmSet$alias(null);
            } else {
                ((GamesRealmProxyInterface) obj).realmSet$alias((String) json.getString("alias"));
            }
        }
        if (json.has("homepage")) {
            if (json.isNull("homepage")) {
                ((GamesRealmProxyInterface) obj).realmSet$homepage(null);
            } else {
                ((GamesRealmProxyInterface) obj).realmSet$homepage((String) json.getString("homepage"));
            }
        }
        if (json.has("version_name")) {
            if (json.isNull("version_name")) {
                ((GamesRealmProxyInterface) obj).realmSet$version_name(null);
            } else {
                ((GamesRealmProxyInterface) obj).realmSet$version_name((String) json.getString("version_name"));
            }
        }
        if (json.has("version_code")) {
            if (json.isNull("version_code")) {
                ((GamesRealmProxyInterface) obj).realmSet$version_code(null);
            } else {
                ((GamesRealmProxyInterface) obj).realmSet$version_code((int) json.getInt("version_code"));
            }
        }
        if (json.has("what_is_new")) {
            if (json.isNull("what_is_new")) {
                ((GamesRealmProxyInterface) obj).realmSet$what_is_new(null);
            } else {
                ((GamesRealmProxyInterface) obj).realmSet$what_is_new((String) json.getString("what_is_new"));
            }
        }
        if (json.has("played_time")) {
            if (json.isNull("played_time")) {
                ((GamesRealmProxyInterface) obj).realmSet$played_time(null);
            } else {
                ((GamesRealmProxyInterface) obj).realmSet$played_time((String) json.getString("played_time"));
            }
        }
        if (json.has("thumb_up")) {
            if (json.isNull("thumb_up")) {
                ((GamesRealmProxyInterface) obj).realmSet$thumb_up(null);
            } else {
                ((GamesRealmProxyInterface) obj).realmSet$thumb_up((int) json.getInt("thumb_up"));
            }
        }
        if (json.has("thumb_down")) {
            if (json.isNull("thumb_down")) {
                ((GamesRealmProxyInterface) obj).realmSet$thumb_down(null);
            } else {
                ((GamesRealmProxyInterface) obj).realmSet$thumb_down((int) json.getInt("thumb_down"));
            }
        }
        if (json.has("download_link")) {
            if (json.isNull("download_link")) {
                ((GamesRealmProxyInterface) obj).realmSet$download_link(null);
            } else {
                ((GamesRealmProxyInterface) obj).realmSet$download_link((String) json.getString("download_link"));
            }
        }
        if (json.has("icon")) {
            if (json.isNull("icon")) {
                ((GamesRealmProxyInterface) obj).realmSet$icon(null);
            } else {
                // The nested icon object is created or updated first, so a managed Icon exists
                // before it is linked; the setter would reject a standalone one.
                Icon iconObj = IconRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("icon"), update);
                ((GamesRealmProxyInterface) obj).realmSet$icon(iconObj);
            }
        }
        if (json.has("manage")) {
            if (json.isNull("manage")) {
                ((GamesRealmProxyInterface) obj).realmSet$manage(null);
            } else {
                // Same pattern as icon: the nested manage object is built through
                // GameUpdateManageRealmProxy with the same update flag, then linked.
                GameUpdateManage manageObj = GameUpdateManageRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("manage"), update);
                ((GamesRealmProxyInterface) obj).realmSet$manage(manageObj);
            }
        }
        if (json.has("price")) {
            if (json.isNull("price")) {
                ((GamesRealmProxyInterface) obj).realmSet$price(null);
            } else {
                ((GamesRealmProxyInterface) obj).realmSet$price((int) json.getInt("price"));
            }
        }
        if (json.has("label")) {
            if (json.isNull("label")) {
                ((GamesRealmProxyInterface) obj).realmSet$label(null);
            } else {
                ((GamesRealmProxyInterface) obj).realmSet$label((String) json.getString("label"));
            }
        }
        // getDouble is narrowed to float, so 4.5 is kept exactly while 4.1 is stored as the
        // nearest float value.
        if (json.has("star")) {
            if (json.isNull("star")) {
                ((GamesRealmProxyInterface) obj).realmSet$star(null);
            } else {
                ((GamesRealmProxyInterface) obj).realmSet$star((float) json.getDouble("star"));
            }
        }
        if (json.has("type")) {
            if (json.isNull("type")) {
                ((GamesRealmProxyInterface) obj).realmSet$type(null);
            } else {
                ((GamesRealmProxyInterface) obj).realmSet$type((String) json.getString("type"));
            }
        }
        if (json.has("subcategory")) {
            if (json.isNull("subcategory")) {
                ((GamesRealmProxyInterface) obj).realmSet$subcategory(null);
            } else {
                ((GamesRealmProxyInterface) obj).realmSet$subcategory((String) json.getString("subcategory"));
            }
        }
        // For categories, an absent key keeps the current list, a JSON null empties it through the
        // setter, and an array replaces it.
        if (json.has("categories")) {
            if (json.isNull("categories")) {
                ((GamesRealmProxyInterface) obj).realmSet$categories(null);
            } else {
                ((GamesRealmProxyInterface) obj).realmGet$categories().clear();
                JSONArray array = json.getJSONArray("categories");
                for (int i = 0; i < array.length(); i++) {
                    // Elements are created or updated one at a time and appended in array order,
                    // so the link list follows the JSON order. getJSONObject throws JSONException
                    // if an element is not an object.
                    Categories item = CategoriesRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((GamesRealmProxyInterface) obj).realmGet$categories().add(item);
                }
            }
        }
        if (json.has("gifts")) {
            if (json.isNull("gifts")) {
                ((GamesRealmProxyInterface) obj).realmSet$gifts(null);
            } else {
                ((GamesRealmProxyInterface) obj).realmGet$gifts().clear();
                JSONArray array = json.getJSONArray("gifts");
                for (int i = 0; i < array.length(); i++) {
                    // Same replace-and-append handling for gifts, through GameGiftPackRealmProxy.
                    GameGiftPack item = GameGiftPackRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((GamesRealmProxyInterface) obj).realmGet$gifts().add(item);
                }
            }
        }
        if (json.has("players")) {
            if (json.isNull("players")) {
                ((GamesRealmProxyInterface) obj).realmSet$players(null);
            } else {
                ((GamesRealmProxyInterface) obj).realmSet$players((String) json.getString("players"));
            }
        }
        if (json.has("description")) {
            if (json.isNull("description")) {
                ((GamesRealmProxyInterface) obj).realmSet$description(null);
            } else {
                ((GamesRealmProxyInterface) obj).realmSet$description((String) json.getString("description"));
            }
        }
        if (json.has("editor_choice")) {
            if (json.isNull("editor_choice")) {
                ((GamesRealmProxyInterface) obj).realmSet$editor_choice(null);
            } else {
                ((GamesRealmProxyInterface) obj).realmSet$editor_choice((String) json.getString("editor_choice"));
            }
        }
        if (json.has("order")) {
            if (json.isNull("order")) {
                ((GamesRealmProxyInterface) obj).realmSet$order(null);
            } else {
                ((GamesRealmProxyInterface) obj).realmSet$order((int) json.getInt("order"));
            }
        }
        if (json.has("recommendation")) {
            if (json.isNull("recommendation")) {
                ((GamesRealmProxyInterface) obj).realmSet$recommendation(null);
            } else {
                // The nested recommendation is created or updated through GameRecommandRealmProxy
                // before it is linked.
                GameRecommand recommendationObj = GameRecommandRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("recommendation"), update);
                ((GamesRealmProxyInterface) obj).realmSet$recommendation(recommendationObj);
            }
        }
        // Returns the managed object with only the keys present in the JSON applied.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a new managed Games, applying each key as it is
     * read, in any order. There is no lookup by id, so every call adds rows, including rows for
     * nested objects and array elements.
     */
    @SuppressWarnings("cast")
    public static Games createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The object is created before any key is read, so the id gets its value only when the id
        // key is reached.
        Games obj = realm.createObject(Games.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    // A JSON null must be consumed with skipValue so the reader moves on to the
                    // next name.
                    reader.skipValue();
                    ((GamesRealmProxyInterface) obj).realmSet$id(null);
                } else {
                    ((GamesRealmProxyInterface) obj).realmSet$id((String) reader.nextString());
                }
            } else if (name.equals("name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GamesRealmProxyInterface) obj).realmSet$name(null);
                } else {
                    ((GamesRealmProxyInterface) obj).realmSet$name((String) reader.nextString());
                }
            } else if (name.equals("status")) {
                // nextInt throws if the token cannot be read exactly as an int, such as a
                // fractional number like 2.5.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GamesRealmProxyInterface) obj).realmSet$status(null);
                } else {
                    ((GamesRealmProxyInterface) obj).realmSet$status((int) reader.nextInt());
                }
            } else if (name.equals("size")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GamesRealmProxyInterface) obj).realmSet$size(null);
                } else {
                    ((GamesRealmProxyInterface) obj).realmSet$size((long) reader.nextLong());
                }
            } else if (name.equals("download_times")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GamesRealmProxyInterface) obj).realmSet$download_times(null);
                } else {
                    ((GamesRealmProxyInterface) obj).realmSet$download_times((long) reader.nextLong());
                }
            } else if (name.equals("likes")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GamesRealmProxyInterface) obj).realmSet$likes(null);
                } else {
                    ((GamesRealmProxyInterface) obj).realmSet$likes((long) reader.nextLong());
                }
            } else if (name.equals("fingerprint")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GamesRealmProxyInterface) obj).realmSet$fingerprint(null);
                } else {
                    ((GamesRealmProxyInterface) obj).realmSet$fingerprint((String) reader.nextString());
                }
            } else if (name.equals("package_name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GamesRealmProxyInterface) obj).realmSet$package_name(null);
                } else {
                    ((GamesRealmProxyInterface) obj).realmSet$package_name((String) reader.nextString());
                }
            } else if (name.equals("alias")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GamesRealmProxyInterface) obj).realmSet$alias(null);
                } else {
                    ((GamesRealmProxyInterface) obj).realmSet$alias((String) reader.nextString());
                }
            } else if (name.equals("homepage")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GamesRealmProxyInterface) obj).realmSet$homepage(null);
                } else {
                    ((GamesRealmProxyInterface) obj).realmSet$homepage((String) reader.nextString());
                }
            } else if (name.equals("version_name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GamesRealmProxyInterface) obj).realmSet$version_name(null);
                } else {
                    ((GamesRealmProxyInterface) obj).realmSet$version_name((String) reader.nextString());
                }
            } else if (name.equals("version_code")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GamesRealmProxyInterface) obj).realmSet$version_code(null);
                } else {
                    ((GamesRealmProxyInterface) obj).realmSet$version_code((int) reader.nextInt());
                }
            } else if (name.equals("what_is_new")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GamesRealmProxyInterface) obj).realmSet$what_is_new(null);
                } else {
                    ((GamesRealmProxyInterface) obj).realmSet$what_is_new((String) reader.nextString());
                }
            } else if (name.equals("played_time")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GamesRealmProxyInterface) obj).realmSet$played_time(null);
                } else {
                    ((GamesRealmProxyInterface) obj).realmSet$played_time((String) reader.nextString());
                }
            } else if (name.equals("thumb_up")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GamesRealmProxyInterface) obj).realmSet$thumb_up(null);
                } else {
                    ((GamesRealmProxyInterface) obj).realmSet$thumb_up((int) reader.nextInt());
                }
            } else if (name.equals("thumb_down")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GamesRealmProxyInterface) obj).realmSet$thumb_down(null);
                } else {
                    ((GamesRealmProxyInterface) obj).realmSet$thumb_down((int) reader.nextInt());
                }
            } else if (name.equals("download_link")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GamesRealmProxyInterface) obj).realmSet$download_link(null);
                } else {
                    ((GamesRealmProxyInterface) obj).realmSet$download_link((String) reader.nextString());
                }
            } else if (name.equals("icon")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GamesRealmProxyInterface) obj).realmSet$icon(null);
                } else {
                    // The nested object is read from the same reader, which
                    // IconRealmProxy.createUsingJsonStream advances past it. After linking, the
                    // loop continues with the next name of this object.
                    Icon iconObj = IconRealmProxy.createUsingJsonStream(realm, reader);
                    ((GamesRealmProxyInterface) obj).realmSet$icon(iconObj);
                }
            } else if (name.equals("manage")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GamesRealmProxyInterface) obj).realmSet$manage(null);
                } else {
                    GameUpdateManage manageObj = GameUpdateManageRealmProxy.createUsingJsonStream(realm, reader);
                    ((GamesRealmProxyInterface) obj).realmSet$manage(manageObj);
                }
            } else if (name.equals("price")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GamesRealmProxyInterface) obj).realmSet$price(null);
                } else {
                    ((GamesRealmProxyInterface) obj).realmSet$price((int) reader.nextInt());
                }
            } else if (name.equals("label")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GamesRealmProxyInterface) obj).realmSet$label(null);
                } else {
                    ((GamesRealmProxyInterface) obj).realmSet$label((String) reader.nextString());
                }
            } else if (name.equals("star")) {
                if (reader.peek() == JsonToken.NULL) {
                    // nextDouble is narrowed to float, as getDouble is in the JSONObject path.
                    reader.skipValue();
                    ((GamesRealmProxyInterface) obj).realmSet$star(null);
                } else {
                    ((GamesRealmProxyInterface) obj).realmSet$star((float) reader.nextDouble());
                }
            } else if (name.equals("type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GamesRealmProxyInterface) obj).realmSet$type(null);
                } else {
                    ((GamesRealmProxyInterface) obj).realmSet$type((String) reader.nextString());
                }
            } else if (name.equals("subcategory")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GamesRealmProxyInterface) obj).realmSet$subcategory(null);
                } else {
                    ((GamesRealmProxyInterface) obj).realmSet$subcategory((String) reader.nextString());
                }
            } else if (name.equals("categories")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GamesRealmProxyInterface) obj).realmSet$categories(null);
                } else {
                    // Array elements are read in order between beginArray and endArray, each one
                    // parsed by the Categories proxy and appended. The list is not cleared first,
                    // because the object is new.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Categories item = CategoriesRealmProxy.createUsingJsonStream(realm, reader);
                        ((GamesRealmProxyInterface) obj).realmGet$categories().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("gifts")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GamesRealmProxyInterface) obj).realmSet$gifts(null);
                } else {
                    // Same in-order reading for gifts, through GameGiftPackRealmProxy.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        GameGiftPack item = GameGiftPackRealmProxy.createUsingJsonStream(realm, reader);
                        ((GamesRealmProxyInterface) obj).realmGet$gifts().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("players")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GamesRealmProxyInterface) obj).realmSet$players(null);
                } else {
                    ((GamesRealmProxyInterface) obj).realmSet$players((String) reader.nextString());
                }
            } else if (name.equals("description")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GamesRealmProxyInterface) obj).realmSet$description(null);
                } else {
                    ((GamesRealmProxyInterface) obj).realmSet$description((String) reader.nextString());
                }
            } else if (name.equals("editor_choice")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GamesRealmProxyInterface) obj).realmSet$editor_choice(null);
                } else {
                    ((GamesRealmProxyInterface) obj).realmSet$editor_choice((String) reader.nextString());
                }
            } else if (name.equals("order")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GamesRealmProxyInterface) obj).realmSet$order(null);
                } else {
                    ((GamesRealmProxyInterface) obj).realmSet$order((int) reader.nextInt());
                }
            } else if (name.equals("recommendation")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GamesRealmProxyInterface) obj).realmSet$recommendation(null);
                } else {
                    // recommendation is read from the same reader through GameRecommandRealmProxy
                    // and linked once it is managed.
                    GameRecommand recommendationObj = GameRecommandRealmProxy.createUsingJsonStream(realm, reader);
                    ((GamesRealmProxyInterface) obj).realmSet$recommendation(recommendationObj);
                }
            } else {
                // Unknown keys are skipped together with their whole value, nested or not, so the
                // reader stays aligned.
                reader.skipValue();
            }
        }
        // Consumes the closing brace so the caller's reader is positioned after this object, for
        // instance at the next element of an enclosing array.
        reader.endObject();
        return obj;
    }

    /**
     * Returns a managed Games for the given object. One already managed by a Realm with the same
     * path comes back unchanged. With update set, a row with the same id is looked up: when found,
     * update overwrites it; otherwise copy creates a new row. The cache maps each source object to
     * its managed result for the whole operation.
     */
    public static Games copyOrUpdate(Realm realm, Games object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // Paths are compared, not instances, so an object managed by another instance of the same
        // file is returned as is rather than copied.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        Games realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Games.class);
            long pkColumnIndex = table.getPrimaryKey();
            // A lookup by key requires a key, so update with a null id fails with
            // IllegalArgumentException; without update this check is skipped.
            if (((GamesRealmProxyInterface) object).realmGet$id() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, ((GamesRealmProxyInterface) object).realmGet$id());
            if (rowIndex != TableOrView.NO_MATCH) {
                realmObject = new GamesRealmProxy(realm.schema.getColumnInfo(Games.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Registered before update runs, so any later lookup of this source in the same
                // operation finds this row.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No row has this id, so the object is copied as new. The update flag is still
                // handed to copy, and from there to nested copies.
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
     * Creates a new row with the source's id and copies the scalar fields in column order. Each
     * link is resolved through the cache or through the target class's copyOrUpdate, with the same
     * update flag.
     */
    public static Games copy(Realm realm, Games newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        Games realmObject = realm.createObject(Games.class, ((GamesRealmProxyInterface) newObject).realmGet$id());
        // Cached before any field or link is copied, so nested copies that meet this same source
        // object link to this row rather than creating a second Games with the same id.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((GamesRealmProxyInterface) realmObject).realmSet$id(((GamesRealmProxyInterface) newObject).realmGet$id());
        ((GamesRealmProxyInterface) realmObject).realmSet$name(((GamesRealmProxyInterface) newObject).realmGet$name());
        ((GamesRealmProxyInterface) realmObject).realmSet$status(((GamesRealmProxyInterface) newObject).realmGet$status());
        ((GamesRealmProxyInterface) realmObject).realmSet$size(((GamesRealmProxyInterface) newObject).realmGet$size());
        ((GamesRealmProxyInterface) realmObject).realmSet$download_times(((GamesRealmProxyInterface) newObject).realmGet$download_times());
        ((GamesRealmProxyInterface) realmObject).realmSet$likes(((GamesRealmProxyInterface) newObject).realmGet$likes());
        ((GamesRealmProxyInterface) realmObject).realmSet$fingerprint(((GamesRealmProxyInterface) newObject).realmGet$fingerprint());
        ((GamesRealmProxyInterface) realmObject).realmSet$package_name(((GamesRealmProxyInterface) newObject).realmGet$package_name());
        ((GamesRealmProxyInterface) realmObject).realmSet$alias(((GamesRealmProxyInterface) newObject).realmGet$alias());
        ((GamesRealmProxyInterface) realmObject).realmSet$homepage(((GamesRealmProxyInterface) newObject).realmGet$homepage());
        ((GamesRealmProxyInterface) realmObject).realmSet$version_name(((GamesRealmProxyInterface) newObject).realmGet$version_name());
        ((GamesRealmProxyInterface) realmObject).realmSet$version_code(((GamesRealmProxyInterface) newObject).realmGet$version_code());
        ((GamesRealmProxyInterface) realmObject).realmSet$what_is_new(((GamesRealmProxyInterface) newObject).realmGet$what_is_new());
        ((GamesRealmProxyInterface) realmObject).realmSet$played_time(((GamesRealmProxyInterface) newObject).realmGet$played_time());
        ((GamesRealmProxyInterface) realmObject).realmSet$thumb_up(((GamesRealmProxyInterface) newObject).realmGet$thumb_up());
        ((GamesRealmProxyInterface) realmObject).realmSet$thumb_down(((GamesRealmProxyInterface) newObject).realmGet$thumb_down());
        ((GamesRealmProxyInterface) realmObject).realmSet$download_link(((GamesRealmProxyInterface) newObject).realmGet$download_link());

        // A linked Icon is copied only when this operation has not already produced a managed Icon
        // for it; otherwise the cached row is linked, so two references to one source Icon end up
        // on one row.
        Icon iconObj = ((GamesRealmProxyInterface) newObject).realmGet$icon();
        // A null source link falls to the else branch and is written as null, leaving the new
        // row's icon link empty.
        if (iconObj != null) {
            Icon cacheicon = (Icon) cache.get(iconObj);
            if (cacheicon != null) {
                ((GamesRealmProxyInterface) realmObject).realmSet$icon(cacheicon);
            } else {
                ((GamesRealmProxyInterface) realmObject).realmSet$icon(IconRealmProxy.copyOrUpdate(realm, iconObj, update, cache));
            }
        } else {
            ((GamesRealmProxyInterface) realmObject).realmSet$icon(null);
        }

        GameUpdateManage manageObj = ((GamesRealmProxyInterface) newObject).realmGet$manage();
        if (manageObj != null) {
            // Same cache-or-copy resolution for manage, through GameUpdateManageRealmProxy.
            GameUpdateManage cachemanage = (GameUpdateManage) cache.get(manageObj);
            if (cachemanage != null) {
                ((GamesRealmProxyInterface) realmObject).realmSet$manage(cachemanage);
            } else {
                ((GamesRealmProxyInterface) realmObject).realmSet$manage(GameUpdateManageRealmProxy.copyOrUpdate(realm, manageObj, update, cache));
            }
        } else {
            ((GamesRealmProxyInterface) realmObject).realmSet$manage(null);
        }
        ((GamesRealmProxyInterface) realmObject).realmSet$price(((GamesRealmProxyInterface) newObject).realmGet$price());
        ((GamesRealmProxyInterface) realmObject).realmSet$label(((GamesRealmProxyInterface) newObject).realmGet$label());
        ((GamesRealmProxyInterface) realmObject).realmSet$star(((GamesRealmProxyInterface) newObject).realmGet$star());
        ((GamesRealmProxyInterface) realmObject).realmSet$type(((GamesRealmProxyInterface) newObject).realmGet$type());
        ((GamesRealmProxyInterface) realmObject).realmSet$subcategory(((GamesRealmProxyInterface) newObject).realmGet$subcategory());

        RealmList<Categories> categoriesList = ((GamesRealmProxyInterface) newObject).realmGet$categories();
        // A null source list, possible on a standalone object, is skipped and leaves the new row's
        // list empty.
        if (categoriesList != null) {
            // The target is the live wrapper over the new row's links. A new row starts with no
            // links, so items are appended without clearing.
            RealmList<Categories> categoriesRealmList = ((GamesRealmProxyInterface) realmObject).realmGet$categories();
            for (int i = 0; i < categoriesList.size(); i++) {
                Categories categoriesItem = (Categories) categoriesList.get(i);
                // Repeated sources resolve to one managed row: for [A, B, A] the first A is copied
                // and cached, so the list ends up linking rowA, rowB, rowA.
                Categories cachecategories = (Categories) cache.get(categoriesItem);
                if (cachecategories != null) {
                    categoriesRealmList.add(cachecategories);
                } else {
                    categoriesRealmList.add(CategoriesRealmProxy.copyOrUpdate(realm, categoriesItem, update, cache));
                }
            }
        }

        RealmList<GameGiftPack> giftsList = ((GamesRealmProxyInterface) newObject).realmGet$gifts();
        if (giftsList != null) {
            // Gifts are resolved the same way as categories, element by element, in order.
            RealmList<GameGiftPack> giftsRealmList = ((GamesRealmProxyInterface) realmObject).realmGet$gifts();
            for (int i = 0; i < giftsList.size(); i++) {
                GameGiftPack giftsItem = (GameGiftPack) giftsList.get(i);
                GameGiftPack cachegifts = (GameGiftPack) cache.get(giftsItem);
                if (cachegifts != null) {
                    giftsRealmList.add(cachegifts);
                } else {
                    giftsRealmList.add(GameGiftPackRealmProxy.copyOrUpdate(realm, giftsItem, update, cache));
                }
            }
        }
        ((GamesRealmProxyInterface) realmObject).realmSet$players(((GamesRealmProxyInterface) newObject).realmGet$players());
        ((GamesRealmProxyInterface) realmObject).realmSet$description(((GamesRealmProxyInterface) newObject).realmGet$description());
        ((GamesRealmProxyInterface) realmObject).realmSet$editor_choice(((GamesRealmProxyInterface) newObject).realmGet$editor_choice());
        ((GamesRealmProxyInterface) realmObject).realmSet$order(((GamesRealmProxyInterface) newObject).realmGet$order());

        GameRecommand recommendationObj = ((GamesRealmProxyInterface) newObject).realmGet$recommendation();
        if (recommendationObj != null) {
            // recommendation is resolved last, through the cache or
            // GameRecommandRealmProxy.copyOrUpdate.
            GameRecommand cacherecommendation = (GameRecommand) cache.get(recommendationObj);
            if (cacherecommendation != null) {
                ((GamesRealmProxyInterface) realmObject).realmSet$recommendation(cacherecommendation);
            } else {
                ((GamesRealmProxyInterface) realmObject).realmSet$recommendation(GameRecommandRealmProxy.copyOrUpdate(realm, recommendationObj, update, cache));
            }
        } else {
            ((GamesRealmProxyInterface) realmObject).realmSet$recommendation(null);
        }
        // Returns the new managed object, which is also the value cached for newObject.
        return realmObject;
    }

    /**
     * Builds a standalone Games holding copies of a managed one's values, descending into links up
     * to maxDepth. The cache maps each managed object to its standalone copy and the shallowest
     * depth at which it was seen, so shared or repeated objects give one copy each.
     */
    public static Games createDetachedCopy(Games realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        // Past the depth limit, or for a missing link, the result is null; with maxDepth 1, a call
        // at currentDepth 2 returns null at once.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        Games standaloneObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (Games) cachedObject.object;
            } else {
                // An object first reached deeper and now reached at a shallower level is refilled
                // in place. The same instance is reused so earlier references see the fuller copy,
                // and its recorded depth drops, say from 2 to 1, so its links get one more level.
                standaloneObject = (Games) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // Registered before its links are copied, so a link cycle back to this object returns
            // this instance instead of recursing without end.
            standaloneObject = new Games();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        ((GamesRealmProxyInterface) standaloneObject).realmSet$id(((GamesRealmProxyInterface) realmObject).realmGet$id());
        ((GamesRealmProxyInterface) standaloneObject).realmSet$name(((GamesRealmProxyInterface) realmObject).realmGet$name());
        ((GamesRealmProxyInterface) standaloneObject).realmSet$status(((GamesRealmProxyInterface) realmObject).realmGet$status());
        ((GamesRealmProxyInterface) standaloneObject).realmSet$size(((GamesRealmProxyInterface) realmObject).realmGet$size());
        ((GamesRealmProxyInterface) standaloneObject).realmSet$download_times(((GamesRealmProxyInterface) realmObject).realmGet$download_times());
        ((GamesRealmProxyInterface) standaloneObject).realmSet$likes(((GamesRealmProxyInterface) realmObject).realmGet$likes());
        ((GamesRealmProxyInterface) standaloneObject).realmSet$fingerprint(((GamesRealmProxyInterface) realmObject).realmGet$fingerprint());
        ((GamesRealmProxyInterface) standaloneObject).realmSet$package_name(((GamesRealmProxyInterface) realmObject).realmGet$package_name());
        ((GamesRealmProxyInterface) standaloneObject).realmSet$alias(((GamesRealmProxyInterface) realmObject).realmGet$alias());
        ((GamesRealmProxyInterface) standaloneObject).realmSet$homepage(((GamesRealmProxyInterface) realmObject).realmGet$homepage());
        ((GamesRealmProxyInterface) standaloneObject).realmSet$version_name(((GamesRealmProxyInterface) realmObject).realmGet$version_name());
        ((GamesRealmProxyInterface) standaloneObject).realmSet$version_code(((GamesRealmProxyInterface) realmObject).realmGet$version_code());
        ((GamesRealmProxyInterface) standaloneObject).realmSet$what_is_new(((GamesRealmProxyInterface) realmObject).realmGet$what_is_new());
        ((GamesRealmProxyInterface) standaloneObject).realmSet$played_time(((GamesRealmProxyInterface) realmObject).realmGet$played_time());
        ((GamesRealmProxyInterface) standaloneObject).realmSet$thumb_up(((GamesRealmProxyInterface) realmObject).realmGet$thumb_up());
        ((GamesRealmProxyInterface) standaloneObject).realmSet$thumb_down(((GamesRealmProxyInterface) realmObject).realmGet$thumb_down());
        ((GamesRealmProxyInterface) standaloneObject).realmSet$download_link(((GamesRealmProxyInterface) realmObject).realmGet$download_link());

        // Deep copy of icon
        ((GamesRealmProxyInterface) standaloneObject).realmSet$icon(IconRealmProxy.createDetachedCopy(((GamesRealmProxyInterface) realmObject).realmGet$icon(), currentDepth + 1, maxDepth, cache));

        // Deep copy of manage
        ((GamesRealmProxyInterface) standaloneObject).realmSet$manage(GameUpdateManageRealmProxy.createDetachedCopy(((GamesRealmProxyInterface) realmObject).realmGet$manage(), currentDepth + 1, maxDepth, cache));
        ((GamesRealmProxyInterface) standaloneObject).realmSet$price(((GamesRealmProxyInterface) realmObject).realmGet$price());
        ((GamesRealmProxyInterface) standaloneObject).realmSet$label(((GamesRealmProxyInterface) realmObject).realmGet$label());
        ((GamesRealmProxyInterface) standaloneObject).realmSet$star(((GamesRealmProxyInterface) realmObject).realmGet$star());
        ((GamesRealmProxyInterface) standaloneObject).realmSet$type(((GamesRealmProxyInterface) realmObject).realmGet$type());
        ((GamesRealmProxyInterface) standaloneObject).realmSet$subcategory(((GamesRealmProxyInterface) realmObject).realmGet$subcategory());

        // Deep copy of categories
        if (currentDepth == maxDepth) {
            ((GamesRealmProxyInterface) standaloneObject).realmSet$categories(null);
        } else {
            // Reached only below the depth limit; at the limit the list is set to null, not to an
            // empty list. Single links behave differently: they get a null copy one level later,
            // when their nested call at currentDepth + 1 exceeds maxDepth.
            RealmList<Categories> managedcategoriesList = ((GamesRealmProxyInterface) realmObject).realmGet$categories();
            RealmList<Categories> standalonecategoriesList = new RealmList<Categories>();
            ((GamesRealmProxyInterface) standaloneObject).realmSet$categories(standalonecategoriesList);
            // This branch runs only when currentDepth < maxDepth, so nextDepth is at most maxDepth
            // and no element is dropped for depth.
            int nextDepth = currentDepth + 1;
            int size = managedcategoriesList.size();
            for (int i = 0; i < size; i++) {
                // Elements shared with other links come from the cache, so a Categories object
                // reached twice maps to the same standalone instance.
                Categories item = CategoriesRealmProxy.createDetachedCopy((Categories) managedcategoriesList.get(i), nextDepth, maxDepth, cache);
                standalonecategoriesList.add(item);
            }
        }

        // Deep copy of gifts
        if (currentDepth == maxDepth) {
            ((GamesRealmProxyInterface) standaloneObject).realmSet$gifts(null);
        } else {
            // gifts follow the same depth rule and element copying as categories.
            RealmList<GameGiftPack> managedgiftsList = ((GamesRealmProxyInterface) realmObject).realmGet$gifts();
            RealmList<GameGiftPack> standalonegiftsList = new RealmList<GameGiftPack>();
            ((GamesRealmProxyInterface) standaloneObject).realmSet$gifts(standalonegiftsList);
            int nextDepth = currentDepth + 1;
            int size = managedgiftsList.size();
            for (int i = 0; i < size; i++) {
                GameGiftPack item = GameGiftPackRealmProxy.createDetachedCopy((GameGiftPack) managedgiftsList.get(i), nextDepth, maxDepth, cache);
                standalonegiftsList.add(item);
            }
        }
        ((GamesRealmProxyInterface) standaloneObject).realmSet$players(((GamesRealmProxyInterface) realmObject).realmGet$players());
        ((GamesRealmProxyInterface) standaloneObject).realmSet$description(((GamesRealmProxyInterface) realmObject).realmGet$description());
        ((GamesRealmProxyInterface) standaloneObject).realmSet$editor_choice(((GamesRealmProxyInterface) realmObject).realmGet$editor_choice());
        ((GamesRealmProxyInterface) standaloneObject).realmSet$order(((GamesRealmProxyInterface) realmObject).realmGet$order());

        // Deep copy of recommendation
        ((GamesRealmProxyInterface) standaloneObject).realmSet$recommendation(GameRecommandRealmProxy.createDetachedCopy(((GamesRealmProxyInterface) realmObject).realmGet$recommendation(), currentDepth + 1, maxDepth, cache));
        // The returned instance was created with new Games() and is not bound to any row.
        return standaloneObject;
    }

    /**
     * Overwrites every field except id on a row found by that id. Links are resolved through the
     * cache or through the target proxy's copyOrUpdate with update forced to true, so linked
     * objects whose id already exists are updated too. Both lists are cleared and rebuilt from the
     * source.
     */
    static Games update(Realm realm, Games realmObject, Games newObject, Map<RealmObject, RealmObjectProxy> cache) {
        ((GamesRealmProxyInterface) realmObject).realmSet$name(((GamesRealmProxyInterface) newObject).realmGet$name());
        ((GamesRealmProxyInterface) realmObject).realmSet$status(((GamesRealmProxyInterface) newObject).realmGet$status());
        ((GamesRealmProxyInterface) realmObject).realmSet$size(((GamesRealmProxyInterface) newObject).realmGet$size());
        ((GamesRealmProxyInterface) realmObject).realmSet$download_times(((GamesRealmProxyInterface) newObject).realmGet$download_times());
        ((GamesRealmProxyInterface) realmObject).realmSet$likes(((GamesRealmProxyInterface) newObject).realmGet$likes());
        ((GamesRealmProxyInterface) realmObject).realmSet$fingerprint(((GamesRealmProxyInterface) newObject).realmGet$fingerprint());
        ((GamesRealmProxyInterface) realmObject).realmSet$package_name(((GamesRealmProxyInterface) newObject).realmGet$package_name());
        ((GamesRealmProxyInterface) realmObject).realmSet$alias(((GamesRealmProxyInterface) newObject).realmGet$alias());
        ((GamesRealmProxyInterface) realmObject).realmSet$homepage(((GamesRealmProxyInterface) newObject).realmGet$homepage());
        ((GamesRealmProxyInterface) realmObject).realmSet$version_name(((GamesRealmProxyInterface) newObject).realmGet$version_name());
        ((GamesRealmProxyInterface) realmObject).realmSet$version_code(((GamesRealmProxyInterface) newObject).realmGet$version_code());
        ((GamesRealmProxyInterface) realmObject).realmSet$what_is_new(((GamesRealmProxyInterface) newObject).realmGet$what_is_new());
        ((GamesRealmProxyInterface) realmObject).realmSet$played_time(((GamesRealmProxyInterface) newObject).realmGet$played_time());
        ((GamesRealmProxyInterface) realmObject).realmSet$thumb_up(((GamesRealmProxyInterface) newObject).realmGet$thumb_up());
        ((GamesRealmProxyInterface) realmObject).realmSet$thumb_down(((GamesRealmProxyInterface) newObject).realmGet$thumb_down());
        ((GamesRealmProxyInterface) realmObject).realmSet$download_link(((GamesRealmProxyInterface) newObject).realmGet$download_link());

        Icon iconObj = ((GamesRealmProxyInterface) newObject).realmGet$icon();
        if (iconObj != null) {
            // A cached managed Icon is reused; otherwise the source Icon is copied or updated in
            // place; a null source clears the link.
            Icon cacheicon = (Icon) cache.get(iconObj);
            if (cacheicon != null) {
                ((GamesRealmProxyInterface) realmObject).realmSet$icon(cacheicon);
            } else {
                ((GamesRealmProxyInterface) realmObject).realmSet$icon(IconRealmProxy.copyOrUpdate(realm, iconObj, true, cache));
            }
        } else {
            ((GamesRealmProxyInterface) realmObject).realmSet$icon(null);
        }

        GameUpdateManage manageObj = ((GamesRealmProxyInterface) newObject).realmGet$manage();
        if (manageObj != null) {
            GameUpdateManage cachemanage = (GameUpdateManage) cache.get(manageObj);
            if (cachemanage != null) {
                ((GamesRealmProxyInterface) realmObject).realmSet$manage(cachemanage);
            } else {
                ((GamesRealmProxyInterface) realmObject).realmSet$manage(GameUpdateManageRealmProxy.copyOrUpdate(realm, manageObj, true, cache));
            }
        } else {
            ((GamesRealmProxyInterface) realmObject).realmSet$manage(null);
        }
        ((GamesRealmProxyInterface) realmObject).realmSet$price(((GamesRealmProxyInterface) newObject).realmGet$price());
        ((GamesRealmProxyInterface) realmObject).realmSet$label(((GamesRealmProxyInterface) newObject).realmGet$label());
        ((GamesRealmProxyInterface) realmObject).realmSet$star(((GamesRealmProxyInterface) newObject).realmGet$star());
        ((GamesRealmProxyInterface) realmObject).realmSet$type(((GamesRealmProxyInterface) newObject).realmGet$type());
        ((GamesRealmProxyInterface) realmObject).realmSet$subcategory(((GamesRealmProxyInterface) newObject).realmGet$subcategory());

        // Unlike copy, the existing links must be dropped first, because the row already has a
        // list and appending alone would keep old entries. Stored [A, B] updated with source [C]
        // becomes [C].
        RealmList<Categories> categoriesList = ((GamesRealmProxyInterface) newObject).realmGet$categories();
        RealmList<Categories> categoriesRealmList = ((GamesRealmProxyInterface) realmObject).realmGet$categories();
        // Cleared before the null check, so a null source list leaves the row with no categories.
        categoriesRealmList.clear();
        if (categoriesList != null) {
            for (int i = 0; i < categoriesList.size(); i++) {
                Categories categoriesItem = (Categories) categoriesList.get(i);
                Categories cachecategories = (Categories) cache.get(categoriesItem);
                if (cachecategories != null) {
                    categoriesRealmList.add(cachecategories);
                } else {
                    categoriesRealmList.add(CategoriesRealmProxy.copyOrUpdate(realm, categoriesItem, true, cache));
                }
            }
        }

        RealmList<GameGiftPack> giftsList = ((GamesRealmProxyInterface) newObject).realmGet$gifts();
        RealmList<GameGiftPack> giftsRealmList = ((GamesRealmProxyInterface) realmObject).realmGet$gifts();
        // gifts are replaced the same way: cleared, then refilled in source order.
        giftsRealmList.clear();
        if (giftsList != null) {
            for (int i = 0; i < giftsList.size(); i++) {
                GameGiftPack giftsItem = (GameGiftPack) giftsList.get(i);
                GameGiftPack cachegifts = (GameGiftPack) cache.get(giftsItem);
                if (cachegifts != null) {
                    giftsRealmList.add(cachegifts);
                } else {
                    giftsRealmList.add(GameGiftPackRealmProxy.copyOrUpdate(realm, giftsItem, true, cache));
                }
            }
        }
        ((GamesRealmProxyInterface) realmObject).realmSet$players(((GamesRealmProxyInterface) newObject).realmGet$players());
        ((GamesRealmProxyInterface) realmObject).realmSet$description(((GamesRealmProxyInterface) newObject).realmGet$description());
        ((GamesRealmProxyInterface) realmObject).realmSet$editor_choice(((GamesRealmProxyInterface) newObject).realmGet$editor_choice());
        ((GamesRealmProxyInterface) realmObject).realmSet$order(((GamesRealmProxyInterface) newObject).realmGet$order());

        // recommendation is resolved last, again with update forced to true for any new lookup.
        GameRecommand recommendationObj = ((GamesRealmProxyInterface) newObject).realmGet$recommendation();
        if (recommendationObj != null) {
            GameRecommand cacherecommendation = (GameRecommand) cache.get(recommendationObj);
            if (cacherecommendation != null) {
                ((GamesRealmProxyInterface) realmObject).realmSet$recommendation(cacherecommendation);
            } else {
                ((GamesRealmProxyInterface) realmObject).realmSet$recommendation(GameRecommandRealmProxy.copyOrUpdate(realm, recommendationObj, true, cache));
            }
        } else {
            ((GamesRealmProxyInterface) realmObject).realmSet$recommendation(null);
        }
        // Returns the same managed object that was passed in, now holding the new values.
        return realmObject;
    }

    /**
     * Builds a one-line summary by reading every field, links included, so it needs a usable
     * Realm. An invalid proxy gets fixed text instead.
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Games = [");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{status:");
        stringBuilder.append(realmGet$status() != null ? realmGet$status() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{size:");
        stringBuilder.append(realmGet$size() != null ? realmGet$size() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{download_times:");
        stringBuilder.append(realmGet$download_times() != null ? realmGet$download_times() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{likes:");
        stringBuilder.append(realmGet$likes() != null ? realmGet$likes() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fingerprint:");
        stringBuilder.append(realmGet$fingerprint() != null ? realmGet$fingerprint() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{package_name:");
        stringBuilder.append(realmGet$package_name() != null ? realmGet$package_name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{alias:");
        stringBuilder.append(realmGet$alias() != null ? realmGet$alias() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{homepage:");
        stringBuilder.append(realmGet$homepage() != null ? realmGet$homepage() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{version_name:");
        stringBuilder.append(realmGet$version_name() != null ? realmGet$version_name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{version_code:");
        stringBuilder.append(realmGet$version_code() != null ? realmGet$version_code() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{what_is_new:");
        stringBuilder.append(realmGet$what_is_new() != null ? realmGet$what_is_new() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{played_time:");
        stringBuilder.append(realmGet$played_time() != null ? realmGet$played_time() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{thumb_up:");
        stringBuilder.append(realmGet$thumb_up() != null ? realmGet$thumb_up() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{thumb_down:");
        stringBuilder.append(realmGet$thumb_down() != null ? realmGet$thumb_down() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{download_link:");
        stringBuilder.append(realmGet$download_link() != null ? realmGet$download_link() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{icon:");
        // Linked objects are shown only by class name, not by their contents, so printing does not
        // descend into linked rows.
        stringBuilder.append(realmGet$icon() != null ? "Icon" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{manage:");
        stringBuilder.append(realmGet$manage() != null ? "GameUpdateManage" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{price:");
        stringBuilder.append(realmGet$price() != null ? realmGet$price() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{label:");
        stringBuilder.append(realmGet$label() != null ? realmGet$label() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{star:");
        stringBuilder.append(realmGet$star() != null ? realmGet$star() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type() != null ? realmGet$type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subcategory:");
        stringBuilder.append(realmGet$subcategory() != null ? realmGet$subcategory() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{categories:");
        // Lists are shown by size only; two linked categories print as RealmList<Categories>[2].
        stringBuilder.append("RealmList<Categories>[").append(realmGet$categories().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{gifts:");
        stringBuilder.append("RealmList<GameGiftPack>[").append(realmGet$gifts().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{players:");
        stringBuilder.append(realmGet$players() != null ? realmGet$players() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        stringBuilder.append(realmGet$description() != null ? realmGet$description() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{editor_choice:");
        stringBuilder.append(realmGet$editor_choice() != null ? realmGet$editor_choice() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{order:");
        stringBuilder.append(realmGet$order() != null ? realmGet$order() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{recommendation:");
        stringBuilder.append(realmGet$recommendation() != null ? "GameRecommand" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hash from Realm path, table name and row index, consistent with equals, so two proxies on
     * one row hash alike. Row 5 folds to 5, and row 2^32 + 5 folds to 4, by xoring the two halves
     * of the long.
     */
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

    /**
     * Equal when both are GamesRealmProxy instances on the same Realm path, table name and row
     * index. Field values are not compared, so two rows with identical data are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GamesRealmProxy aGames = (GamesRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aGames.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aGames.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aGames.row.getIndex()) return false;

        return true;
    }

}
