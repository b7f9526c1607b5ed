/*
 * Holds one message record that Gson parses from the keys id, title, content, type, created_at and
 * updated_at. Realm stores it with id as the primary key. The Java names createdAt and updatedAt
 * differ from the JSON keys, so @SerializedName does that mapping. Public accessors forward to
 * realmGet$ and realmSet$ methods so a Realm-managed instance reads and writes through the
 * database.
 */
package com.garrevik.juhuiwan.app.database.modules.users;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.MessageRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Message extends RealmObject implements MessageRealmProxyInterface {

    /**
     * Boxed Integer primary key: Realm allows one row per id value, so saving a message with an id
     * already stored through copyToRealmOrUpdate overwrites that row instead of adding one.
     */
    @PrimaryKey
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("content")
    @Expose
    private String content;
    /**
     * A numeric code kept as it arrives; this class gives no meaning to its values and checks
     * none.
     */
    @SerializedName("type")
    @Expose
    private Integer type;
    /**
     * Timestamp kept as the raw JSON string with no parsing, so a Realm sort on this field would
     * compare text, not time.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    /**
     * 
     * @return
     *     The id
     */
    public Integer getId() {
        // Calls realmGet$id rather than reading id so that a managed proxy can supply the stored
        // value.
        return realmGet$id();
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(Integer id) {
        realmSet$id(id);
    }

    /**
     * 
     * @return
     *     The title
     */
    public String getTitle() {
        return realmGet$title();
    }

    /**
     * 
     * @param title
     *     The title
     */
    public void setTitle(String title) {
        realmSet$title(title);
    }

    /**
     * 
     * @return
     *     The content
     */
    public String getContent() {
        return realmGet$content();
    }

    /**
     * 
     * @param content
     *     The content
     */
    public void setContent(String content) {
        realmSet$content(content);
    }

    /**
     * 
     * @return
     *     The type
     */
    public Integer getType() {
        return realmGet$type();
    }

    /**
     * 
     * @param type
     *     The type
     */
    public void setType(Integer type) {
        realmSet$type(type);
    }

    /**
     * 
     * @return
     *     The createdAt
     */
    public String getCreatedAt() {
        return realmGet$createdAt();
    }

    /**
     * 
     * @param createdAt
     *     The created_at
     */
    public void setCreatedAt(String createdAt) {
        realmSet$createdAt(createdAt);
    }

    /**
     * 
     * @return
     *     The updatedAt
     */
    public String getUpdatedAt() {
        return realmGet$updatedAt();
    }

    /**
     * 
     * @param updatedAt
     *     The updated_at
     */
    public void setUpdatedAt(String updatedAt) {
        realmSet$updatedAt(updatedAt);
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public String realmGet$createdAt() {
        return createdAt;
    }

    @Override
    public Integer realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    /**
     * Returns the boxed field, so a body without type gives null here and callers must check
     * before unboxing to int.
     */
    @Override
    public Integer realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$updatedAt() {
        return updatedAt;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public void realmSet$createdAt(String createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public void realmSet$id(Integer id) {
        this.id = id;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$type(Integer type) {
        this.type = type;
    }

    @Override
    public void realmSet$updatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

}
