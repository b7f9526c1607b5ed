/*
 * Realm-stored gift entry parsed from JSON: id, key, expiry time, title, content and the owning
 * game's id. Gson fills the fields by their @SerializedName keys. App code uses getters and
 * setters that forward to realmGet$/realmSet$, so the same calls work on a plain instance and on a
 * Realm-managed one. game_id is a plain string rather than a Realm link, so a game's gifts are
 * found by querying on that value.
 */
package com.garrevik.juhuiwan.app.database.modules.games;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.GameGiftInfoRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class GameGiftInfo extends RealmObject implements GameGiftInfoRealmProxyInterface {

    /**
     * Primary key: one row per id, and re-saving the same id with copyToRealmOrUpdate overwrites
     * the stored gift.
     */
    @PrimaryKey
    @Expose @SerializedName("id") private String id;
    /**
     * Plain String as received; nothing in this class transforms or checks it.
     */
    @Expose @SerializedName("key") private String key;
    /**
     * Gson converts "expires_time" to a Date using its configured format. A missing key leaves it
     * null, and nothing here compares it with the current time.
     */
    @Expose @SerializedName("expires_time") private Date expires_time;
    @Expose @SerializedName("title") private String title; // 标题
    @Expose @SerializedName("content") private String content; // 内容
    /**
     * Stored as text, not as a link to a game object, so removing a game row leaves its gifts in
     * place.
     */
    @Expose @SerializedName("game_id") private String game_id; // 游戏 ID

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getKey() {
        return realmGet$key();
    }

    public void setKey(String key) {
        realmSet$key(key);
    }

    public Date getExpires_time() {
        return realmGet$expires_time();
    }

    public void setExpires_time(Date expires_time) {
        realmSet$expires_time(expires_time);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String getContent() {
        return realmGet$content();
    }

    public void setContent(String content) {
        realmSet$content(content);
    }

    public String getGame_id() {
        return realmGet$game_id();
    }

    public void setGame_id(String game_id) {
        realmSet$game_id(game_id);
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public Date realmGet$expires_time() {
        return expires_time;
    }

    @Override
    public String realmGet$game_id() {
        return game_id;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public void realmSet$expires_time(Date expires_time) {
        this.expires_time = expires_time;
    }

    @Override
    public void realmSet$game_id(String game_id) {
        this.game_id = game_id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }
}
