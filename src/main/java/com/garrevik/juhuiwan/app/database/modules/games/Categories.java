/*
 * A Realm model of a game category keyed by id, which Gson maps from the JSON fields id, name,
 * order and status when it is limited to exposed fields. The realmGet$ and realmSet$ pairs
 * implement the proxy interface that Realm uses to read and write each field. getName goes through
 * realmGet$name, so a managed proxy can supply the stored value instead of the plain field.
 */
package com.garrevik.juhuiwan.app.database.modules.games;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.CategoriesRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A game category, keyed by id.
 */
public class Categories extends RealmObject implements CategoriesRealmProxyInterface {

    /**
     * id is the primary key, so no two stored Categories share an id, and saving with
     * copyToRealmOrUpdate replaces the stored object with the same id instead of adding a second
     * one.
     */
    @PrimaryKey
    @Expose @SerializedName("id") private String id;
    @Expose @SerializedName("name") private String name;
    @Expose @SerializedName("order") private int order;
    @Expose @SerializedName("status") private int status;

    public String getName() {
        return realmGet$name();
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public int realmGet$order() {
        return order;
    }

    @Override
    public int realmGet$status() {
        return status;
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
    public void realmSet$order(int order) {
        this.order = order;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }
}
