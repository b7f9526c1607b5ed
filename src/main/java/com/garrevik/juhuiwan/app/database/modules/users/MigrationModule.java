package com.garrevik.juhuiwan.app.database.modules.users;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.MigrationModuleRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The name of a data module the server asks to migrate, stored by SplashActivity; keyed by name.
 */
public class MigrationModule extends RealmObject implements MigrationModuleRealmProxyInterface {

    @PrimaryKey
    @Expose @SerializedName("name") private String name;

    public void setName(String name) {
        realmSet$name(name);
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
