/*
 * Realm-stored gift pack summary from JSON: id, total count, remaining count, title and content.
 * Gson fills the fields by key. The getters and setters forward through realmGet$/realmSet$, so
 * they act on the field for a plain instance and on the database for a managed one.
 */
package com.garrevik.juhuiwan.app.database.modules.games;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.GameGiftPackRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class GameGiftPack extends RealmObject implements GameGiftPackRealmProxyInterface {

    /**
     * Primary key: saving a pack whose id already exists through copyToRealmOrUpdate updates its
     * stored counts instead of adding a row.
     */
    @PrimaryKey
    @Expose @SerializedName("id") private String id;
    /**
     * Boxed Integer that is null when "all" is missing. Neither setter checks left against all or
     * against zero, so the stored pair is exactly what the JSON sent.
     */
    @Expose @SerializedName("all") private Integer all;
    /**
     * Null when "left" is absent, and unboxing getLeft() to int then throws NullPointerException.
     */
    @Expose @SerializedName("left") private Integer left;
    @Expose @SerializedName("title") private String title;
    @Expose @SerializedName("content") private String content;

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

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public Integer getLeft() {
        return realmGet$left();
    }

    public void setLeft(Integer left) {
        realmSet$left(left);
    }

    public Integer getAll() {
        return realmGet$all();
    }

    public void setAll(Integer all) {
        realmSet$all(all);
    }

    @Override
    public Integer realmGet$all() {
        return all;
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public Integer realmGet$left() {
        return left;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$all(Integer all) {
        this.all = all;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$left(Integer left) {
        this.left = left;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }
}
