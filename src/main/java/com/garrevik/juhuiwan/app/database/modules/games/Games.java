/*
 * Carries one catalogue game from the server's JSON into Realm. Gson fills the private fields
 * straight from the keys named in @SerializedName, and Realm stores the object with id as primary
 * key, together with its linked Icon, its GameRecommand and its Categories and GameGiftPack lists.
 * Callers read values through the public getters, which forward to the realmGet$ accessors, and
 * change only played_time and the thumb counts through public setters. Numbers use boxed types, so
 * a key missing from the JSON leaves the field null, and a caller unboxing getSize(), getLikes()
 * or getVersion_code() must check for that first.
 */
package com.garrevik.juhuiwan.app.database.modules.games;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.GamesRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A game of the catalogue, keyed by id. Saving it again with copyToRealmOrUpdate replaces the
 * stored fields; its icon, categories, gifts and recommendation are saved with it. manage holds the
 * local install and download state and is not read from the server's JSON.
 */
public class Games extends RealmObject implements GamesRealmProxyInterface {

    /**
     * Primary key: Realm keeps one row per id, so a later save of an object with the same id
     * updates that row instead of adding another.
     */
    @PrimaryKey
    @Expose @SerializedName("id") private String id;
    /**
     * Strings are stored exactly as sent, and a key missing from the JSON leaves the field null.
     */
    @Expose @SerializedName("name") private String name;
    /**
     * Numbers are boxed so that Realm stores them as nullable and an absent key leaves null rather
     * than 0. status has no public getter and is reached only through realmGet$status.
     */
    @Expose @SerializedName("status") private Integer status;
    /**
     * size, download_times and likes are Long. getSize() and getLikes() return the boxed value, so
     * unboxing one that is null throws NullPointerException.
     */
    @Expose @SerializedName("size") private Long size;
    @Expose @SerializedName("download_times") private Long download_times;
    @Expose @SerializedName("likes") private Long likes;
    @Expose @SerializedName("fingerprint") private String fingerprint;
    @Expose @SerializedName("package_name") private String package_name;
    @Expose @SerializedName("alias") private String alias;
    @Expose @SerializedName("homepage") private String homepage;
    @Expose @SerializedName("version_name") private String version_name;
    @Expose @SerializedName("version_code") private Integer version_code;
    @Expose @SerializedName("what_is_new") private String what_is_new;
    /**
     * played_time and the two thumb counts are the only fields with public setters. A save of a
     * fresh server copy replaces the stored fields, so a value set locally holds only until the
     * next such save.
     */
    @Expose @SerializedName("played_time") private String played_time;
    @Expose @SerializedName("thumb_up") private Integer thumb_up;
    @Expose @SerializedName("thumb_down") private Integer thumb_down;
    @Expose @SerializedName("download_link") private String download_link;
    /**
     * The linked Icon is keyed by its original URL, so games that share that URL point at one Icon
     * row and see each other's updates to it.
     */
    @Expose @SerializedName("icon") private Icon icon;
    /**
     * Not exposed to Gson, so a freshly parsed Games has manage null. Under the replace-on-save
     * rule above, saving that copy writes the null over any stored link unless the caller sets
     * manage first.
     */
    private GameUpdateManage manage;
    @Expose @SerializedName("price") private Integer price;
    @Expose @SerializedName("label") private String label;
    /**
     * star is a nullable Float, like the other boxed numbers.
     */
    @Expose @SerializedName("star") private Float star;
    @Expose @SerializedName("type") private String type;
    @Expose @SerializedName("subcategory") private String subcategory;
    /**
     * Gson creates the RealmList itself. A key absent from the JSON leaves the list null, while an
     * empty JSON array gives an empty list, so callers of getCategories and getGifts must handle
     * both cases.
     */
    @Expose @SerializedName("categories") private RealmList<Categories> categories;
    @Expose @SerializedName("gifts") private RealmList<GameGiftPack> gifts;
    @Expose @SerializedName("players") private String players;
    @Expose @SerializedName("description") private String description;
    @Expose @SerializedName("editor_choice") private String editor_choice;
    @Expose @SerializedName("order") private Integer order;
    /**
     * The JSON key is recommendation but the public getter is getRecommand. The linked
     * GameRecommand is keyed by its own id.
     */
    @Expose @SerializedName("recommendation") private GameRecommand recommendation;

    /**
     * Every public getter forwards to its realmGet$ accessor instead of reading the field. On a
     * Realm-managed object, whose proxy overrides the accessors, the value then comes from the
     * database, because the plain field of a managed object is not kept in step.
     */
    public String getId() {
        return realmGet$id();
    }

    public String getName() {
        return realmGet$name();
    }

    public Long getSize() {
        return realmGet$size();
    }

    public Long getLikes() {
        return realmGet$likes();
    }

    public String getPackage_name() {
        return realmGet$package_name();
    }

    public String getAlias() {
        return realmGet$alias();
    }

    public String getHomepage() {
        return realmGet$homepage();
    }

    public Integer getVersion_code() {
        return realmGet$version_code();
    }

    /**
     * Setters go through realmSet$ for the same reason. On a managed object, Realm accepts the
     * change only inside a write transaction and throws IllegalStateException outside one.
     */
    public void setPlayed_time(String played_time) {
        realmSet$played_time(played_time);
    }

    public Integer getThumb_up() {
        return realmGet$thumb_up();
    }

    /**
     * Thumb counts are boxed Integer, so getThumb_up() and getThumb_down() return null when the
     * server omitted those keys.
     */
    public void setThumb_up(Integer thumb_up) {
        realmSet$thumb_up(thumb_up);
    }

    public Integer getThumb_down() {
        return realmGet$thumb_down();
    }

    public void setThumb_down(Integer thumb_down) {
        realmSet$thumb_down(thumb_down);
    }

    public String getDownload_link() {
        return realmGet$download_link();
    }

    public Icon getIcon() {
        return realmGet$icon();
    }

    public GameUpdateManage getManage() {
        return realmGet$manage();
    }

    public String getLabel() {
        return realmGet$label();
    }

    public String getType() {
        return realmGet$type();
    }

    public RealmList<Categories> getCategories() {
        return realmGet$categories();
    }

    public RealmList<GameGiftPack> getGifts() {
        return realmGet$gifts();
    }

    public String getDescription() {
        return realmGet$description();
    }

    public String getEditor_choice() {
        return realmGet$editor_choice();
    }

    public GameRecommand getRecommand() {
        return realmGet$recommendation();
    }

    /**
     * On an unmanaged object, such as one just built by Gson, these accessors simply read and
     * write the fields.
     */
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public Integer realmGet$status() {
        return status;
    }

    @Override
    public Long realmGet$size() {
        return size;
    }

    @Override
    public Long realmGet$download_times() {
        return download_times;
    }

    @Override
    public Long realmGet$likes() {
        return likes;
    }

    @Override
    public String realmGet$fingerprint() {
        return fingerprint;
    }

    @Override
    public String realmGet$package_name() {
        return package_name;
    }

    @Override
    public String realmGet$alias() {
        return alias;
    }

    @Override
    public String realmGet$homepage() {
        return homepage;
    }

    @Override
    public String realmGet$version_name() {
        return version_name;
    }

    @Override
    public Integer realmGet$version_code() {
        return version_code;
    }

    @Override
    public String realmGet$what_is_new() {
        return what_is_new;
    }

    @Override
    public String realmGet$played_time() {
        return played_time;
    }

    @Override
    public Integer realmGet$thumb_up() {
        return thumb_up;
    }

    @Override
    public Integer realmGet$thumb_down() {
        return thumb_down;
    }

    @Override
    public String realmGet$download_link() {
        return download_link;
    }

    @Override
    public Icon realmGet$icon() {
        return icon;
    }

    @Override
    public GameUpdateManage realmGet$manage() {
        return manage;
    }

    @Override
    public Integer realmGet$price() {
        return price;
    }

    @Override
    public String realmGet$label() {
        return label;
    }

    @Override
    public Float realmGet$star() {
        return star;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$subcategory() {
        return subcategory;
    }

    @Override
    public RealmList<Categories> realmGet$categories() {
        return categories;
    }

    @Override
    public RealmList<GameGiftPack> realmGet$gifts() {
        return gifts;
    }

    @Override
    public String realmGet$players() {
        return players;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$editor_choice() {
        return editor_choice;
    }

    @Override
    public Integer realmGet$order() {
        return order;
    }

    @Override
    public GameRecommand realmGet$recommendation() {
        return recommendation;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$status(Integer status) {
        this.status = status;
    }

    @Override
    public void realmSet$size(Long size) {
        this.size = size;
    }

    @Override
    public void realmSet$download_times(Long download_times) {
        this.download_times = download_times;
    }

    @Override
    public void realmSet$likes(Long likes) {
        this.likes = likes;
    }

    @Override
    public void realmSet$fingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    @Override
    public void realmSet$package_name(String package_name) {
        this.package_name = package_name;
    }

    @Override
    public void realmSet$alias(String alias) {
        this.alias = alias;
    }

    @Override
    public void realmSet$homepage(String homepage) {
        this.homepage = homepage;
    }

    @Override
    public void realmSet$version_name(String version_name) {
        this.version_name = version_name;
    }

    @Override
    public void realmSet$version_code(Integer version_code) {
        this.version_code = version_code;
    }

    @Override
    public void realmSet$what_is_new(String what_is_new) {
        this.what_is_new = what_is_new;
    }

    @Override
    public void realmSet$played_time(String played_time) {
        this.played_time = played_time;
    }

    @Override
    public void realmSet$thumb_up(Integer thumb_up) {
        this.thumb_up = thumb_up;
    }

    @Override
    public void realmSet$thumb_down(Integer thumb_down) {
        this.thumb_down = thumb_down;
    }

    @Override
    public void realmSet$download_link(String download_link) {
        this.download_link = download_link;
    }

    @Override
    public void realmSet$icon(Icon icon) {
        this.icon = icon;
    }

    /**
     * This accessor is the only code here that assigns manage. Call it inside a write transaction
     * when the object is managed.
     */
    @Override
    public void realmSet$manage(GameUpdateManage manage) {
        this.manage = manage;
    }

    @Override
    public void realmSet$price(Integer price) {
        this.price = price;
    }

    @Override
    public void realmSet$label(String label) {
        this.label = label;
    }

    @Override
    public void realmSet$star(Float star) {
        this.star = star;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$subcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    @Override
    public void realmSet$categories(RealmList<Categories> categories) {
        this.categories = categories;
    }

    @Override
    public void realmSet$gifts(RealmList<GameGiftPack> gifts) {
        this.gifts = gifts;
    }

    @Override
    public void realmSet$players(String players) {
        this.players = players;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$editor_choice(String editor_choice) {
        this.editor_choice = editor_choice;
    }

    @Override
    public void realmSet$order(Integer order) {
        this.order = order;
    }

    @Override
    public void realmSet$recommendation(GameRecommand recommendation) {
        this.recommendation = recommendation;
    }
}
