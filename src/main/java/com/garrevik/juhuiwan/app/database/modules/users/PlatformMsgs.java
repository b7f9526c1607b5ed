/*
 * Stores platform messages that Gson parses from JSON and Realm persists under a String id primary
 * key, along with a local read flag. The seven JSON-backed properties keep the server's snake_case
 * names and raw string values, including the type code and the three timestamps. readed has
 * neither @Expose nor @SerializedName. When Gson is set to honor @Expose, it skips readed while
 * parsing, and the flag stays false until app code calls setReaded. Every accessor forwards to a
 * realmGet$ and realmSet$ pair so a managed instance goes through the database.
 */
package com.garrevik.juhuiwan.app.database.modules.users;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.PlatformMsgsRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 平台消息.
 */
public class PlatformMsgs extends RealmObject implements PlatformMsgsRealmProxyInterface {

    /**
     * String primary key: saving a message whose id is already stored replaces that row under
     * copyToRealmOrUpdate instead of creating a second one.
     */
    @PrimaryKey
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("content")
    @Expose
    private String content;

    /**
     * The type code is kept as a string here, whereas Message keeps its type as an Integer, so the
     * two cannot be compared without converting.
     */
    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("created_at")
    @Expose
    private String created_at;

    @SerializedName("updated_at")
    @Expose
    private String updated_at;

    /**
     * Raw timestamp string that is null when the key is absent; nothing in this class filters or
     * hides messages where it is set.
     */
    @SerializedName("deleted_at")
    @Expose
    private String deleted_at;

    /**
     * As a primitive it starts false on every new instance, whether parsed or built by hand.
     */
    private boolean readed;// false代表未读，true代表已读

    /**
     * @return The id
     */
    public String getId() {
        return realmGet$id();
    }

    /**
     * @param id The id
     */
    public void setId(String id) {
        realmSet$id(id);
    }

    /**
     * @return The title
     */
    public String getTitle() {
        return realmGet$title();
    }

    /**
     * @param title The title
     */
    public void setTitle(String title) {
        realmSet$title(title);
    }

    /**
     * @return The content
     */
    public String getContent() {
        return realmGet$content();
    }

    /**
     * @param content The content
     */
    public void setContent(String content) {
        realmSet$content(content);
    }

    /**
     * @return The type
     */
    public String getType() {
        return realmGet$type();
    }

    /**
     * @param type The type
     */
    public void setType(String type) {
        realmSet$type(type);
    }

    /**
     * @return The created_at
     */
    public String getCreated_at() {
        return realmGet$created_at();
    }

    /**
     * @param created_at The created_at
     */
    public void setCreated_at(String created_at) {
        realmSet$created_at(created_at);
    }

    /**
     * @return The updated_at
     */
    public String getUpdated_at() {
        return realmGet$updated_at();
    }

    /**
     * @param updated_at The updated_at
     */
    public void setUpdated_at(String updated_at) {
        realmSet$updated_at(updated_at);
    }

    /**
     * @return The deleted_at
     */
    public String getDeleted_at() {
        return realmGet$deleted_at();
    }

    /**
     * @param deleted_at The deleted_at
     */
    public void setDeleted_at(String deleted_at) {
        realmSet$deleted_at(deleted_at);
    }

    /**
     * Whether this message is readed.
     * 是否已读
     * @return
     */
    public boolean isReaded() {
        // Goes through realmGet$readed so that a managed message reports the flag saved in the
        // database.
        return realmGet$readed();
    }

    /**
     * Sets message is readed.
     * 设置是否已读
     * @param readed
     */
    public void setReaded(boolean readed) {
        // On a managed object Realm requires this call inside a write transaction; on an unmanaged
        // copy it only changes the field.
        realmSet$readed(readed);
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public String realmGet$created_at() {
        return created_at;
    }

    @Override
    public String realmGet$deleted_at() {
        return deleted_at;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$readed() {
        return readed;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$updated_at() {
        return updated_at;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public void realmSet$created_at(String created_at) {
        this.created_at = created_at;
    }

    @Override
    public void realmSet$deleted_at(String deleted_at) {
        this.deleted_at = deleted_at;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$readed(boolean readed) {
        this.readed = readed;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$updated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
