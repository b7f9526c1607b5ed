/*
 * Holds a picture's file name and three size variants (original, medium, thumb). Gson fills them
 * from JSON keys of the same names, and Realm stores them. Each public getter and setter forwards
 * to its realmGet$/realmSet$ pair, so a Realm-managed proxy can read and write the database in
 * place of the field.
 */
package com.garrevik.juhuiwan.app.database.modules;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.PicsRealmProxyInterface;
import io.realm.RealmObject;

public class Pics extends RealmObject implements PicsRealmProxyInterface {

    @Expose @SerializedName("filename") private String filename;
    @Expose @SerializedName("original") private String original;
    @Expose @SerializedName("medium") private String medium;
    @Expose @SerializedName("thumb") private String thumb;

    public String getFilename() {
        return realmGet$filename();
    }

    public void setFilename(final String filename) {
        realmSet$filename(filename);
    }

    public String getOriginal() {
        return realmGet$original();
    }

    public void setOriginal(final String original) {
        realmSet$original(original);
    }

    public String getMedium() {
        return realmGet$medium();
    }

    public void setMedium(final String medium) {
        realmSet$medium(medium);
    }

    public String getThumb() {
        return realmGet$thumb();
    }

    public void setThumb(final String thumb) {
        realmSet$thumb(thumb);
    }

    @Override
    public String realmGet$filename() {
        return filename;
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
    public void realmSet$filename(String filename) {
        this.filename = filename;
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
