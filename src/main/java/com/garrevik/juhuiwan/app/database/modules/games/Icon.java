/*
 * Stores the set of image URLs the server sends for one game icon. Gson fills it from the icon
 * object inside a game's JSON, and Realm saves it as the row that the Games icon link points to.
 * Because original is the primary key, games whose icons share an original URL share one Icon row,
 * and saving either game updates it.
 */
package com.garrevik.juhuiwan.app.database.modules.games;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.IconRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The image variants of a game icon, keyed by the original image URL.
 */
public class Icon extends RealmObject implements IconRealmProxyInterface {

    /**
     * content_type and filename are stored with the row but have no public getter, so only the
     * realmGet$ accessors reach them.
     */
    @Expose @SerializedName("content_type") private String content_type;
    @Expose @SerializedName("filename") private String filename;
    /**
     * Saving an Icon whose original matches a stored row replaces that row's other URLs, and the
     * new URLs then show for every game linked to it.
     */
    @PrimaryKey
    @Expose @SerializedName("original") private String original;
    @Expose @SerializedName("medium") private String medium;
    @Expose @SerializedName("thumb") private String thumb;
    @Expose @SerializedName("large") private String large;

    /**
     * Only original, medium and large have public getters. thumb is read only through
     * realmGet$thumb.
     */
    public String getOriginal() {
        return realmGet$original();
    }

    public String getMedium() {
        return realmGet$medium();
    }

    public String getLarge() {
        return realmGet$large();
    }

    /**
     * These are plain field reads. A Realm-managed instance answers them from the database through
     * its proxy instead.
     */
    @Override
    public String realmGet$content_type() {
        return content_type;
    }

    @Override
    public String realmGet$filename() {
        return filename;
    }

    @Override
    public String realmGet$original() {
        return original;
    }

    @Override
    public String realmGet$medium() {
        return medium;
    }

    @Override
    public String realmGet$thumb() {
        return thumb;
    }

    @Override
    public String realmGet$large() {
        return large;
    }

    @Override
    public void realmSet$content_type(String content_type) {
        this.content_type = content_type;
    }

    @Override
    public void realmSet$filename(String filename) {
        this.filename = filename;
    }

    @Override
    public void realmSet$original(String original) {
        this.original = original;
    }

    @Override
    public void realmSet$medium(String medium) {
        this.medium = medium;
    }

    @Override
    public void realmSet$thumb(String thumb) {
        this.thumb = thumb;
    }

    @Override
    public void realmSet$large(String large) {
        this.large = large;
    }
}
