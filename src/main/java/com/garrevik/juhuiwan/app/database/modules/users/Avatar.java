/*
 * Holds four avatar strings under the JSON keys large, original, medium and thumb. Gson fills them
 * and Realm stores them as an object with no primary key of its own. Each public getter and setter
 * forwards to its realmGet$ or realmSet$ partner. When Realm manages the instance, its proxy can
 * then send reads and writes to the stored row, while an unmanaged copy just uses the plain
 * fields.
 */
package com.garrevik.juhuiwan.app.database.modules.users;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.AvatarRealmProxyInterface;
import io.realm.RealmObject;

public class Avatar extends RealmObject implements AvatarRealmProxyInterface {

    /**
     * A field stays null when the JSON body lacks its key, because Gson only fills the keys it
     * finds.
     */
    @SerializedName("large")
    @Expose
    private String large;
    @SerializedName("original")
    @Expose
    private String original;
    @SerializedName("medium")
    @Expose
    private String medium;
    @SerializedName("thumb")
    @Expose
    private String thumb;

    /**
     * 
     * @return
     *     The large
     */
    public String getLarge() {
        // Going through realmGet$large instead of the field lets a managed instance return the
        // stored value rather than the unset Java field.
        return realmGet$large();
    }

    /**
     * 
     * @param large
     *     The large
     */
    public void setLarge(String large) {
        realmSet$large(large);
    }

    /**
     * 
     * @return
     *     The original
     */
    public String getOriginal() {
        return realmGet$original();
    }

    /**
     * 
     * @param original
     *     The original
     */
    public void setOriginal(String original) {
        realmSet$original(original);
    }

    /**
     * 
     * @return
     *     The medium
     */
    public String getMedium() {
        return realmGet$medium();
    }

    /**
     * 
     * @param medium
     *     The medium
     */
    public void setMedium(String medium) {
        realmSet$medium(medium);
    }

    /**
     * 
     * @return
     *     The thumb
     */
    public String getThumb() {
        return realmGet$thumb();
    }

    /**
     * 
     * @param thumb
     *     The thumb
     */
    public void setThumb(String thumb) {
        realmSet$thumb(thumb);
    }

    @Override
    public String realmGet$large() {
        return large;
    }

    @Override
    public String realmGet$medium() {
        return medium;
    }

    @Override
    public String realmGet$original() {
        return original;
    }

    @Override
    public String realmGet$thumb() {
        return thumb;
    }

    @Override
    public void realmSet$large(String large) {
        this.large = large;
    }

    @Override
    public void realmSet$medium(String medium) {
        this.medium = medium;
    }

    @Override
    public void realmSet$original(String original) {
        this.original = original;
    }

    @Override
    public void realmSet$thumb(String thumb) {
        this.thumb = thumb;
    }

}
