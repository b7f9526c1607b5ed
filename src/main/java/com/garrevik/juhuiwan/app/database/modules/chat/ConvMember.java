/*
 * One chat member id, read from the JSON key "mem_id" and stored by Realm with that id as primary
 * key, so each id maps to one row. UnreadConv holds lists of these.
 */
package com.garrevik.juhuiwan.app.database.modules.chat;

import com.google.gson.annotations.SerializedName;

import io.realm.ConvMemberRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ConvMember extends RealmObject implements ConvMemberRealmProxyInterface {

    @PrimaryKey
    @SerializedName("mem_id")
    private String mem_id;

    public String getMem_id() {
        return realmGet$mem_id();
    }

    public void setMem_id(String mem_id) {
        realmSet$mem_id(mem_id);
    }

    @Override
    public String realmGet$mem_id() {
        return mem_id;
    }

    @Override
    public void realmSet$mem_id(String mem_id) {
        this.mem_id = mem_id;
    }
}
