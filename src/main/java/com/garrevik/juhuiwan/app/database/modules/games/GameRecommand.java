/*
 * Holds what Gson reads from a game's recommendation object and what Realm stores as the row that
 * Games links to. Only image and note have public getters. id is reached only through realmGet$id,
 * and all three fields are set only through the realmSet$ accessors.
 */
package com.garrevik.juhuiwan.app.database.modules.games;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.GameRecommandRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The recommendation banner of a game (image and note), keyed by id.
 */
public class GameRecommand extends RealmObject implements GameRecommandRealmProxyInterface {

    /**
     * Saving another recommendation with the same id updates this row, so every game linked to it
     * sees the new image and note.
     */
    @PrimaryKey
    @Expose @SerializedName("id") private String id;
    @Expose @SerializedName("image") private String image;
    @Expose @SerializedName("note") private String note;

    /**
     * Both getters go through realmGet$, so a Realm-managed instance answers from the stored row
     * rather than from the Java field.
     */
    public String getImage() {
        return realmGet$image();
    }

    public String getNote() {
        return realmGet$note();
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$image() {
        return image;
    }

    @Override
    public String realmGet$note() {
        return note;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$image(String image) {
        this.image = image;
    }

    @Override
    public void realmSet$note(String note) {
        this.note = note;
    }
}
