/*
 * Records a conversation with unread messages: its id, the members in it and its last update time,
 * filled from JSON by Gson and kept by Realm. The member list links ConvMember rows keyed by
 * mem_id, so saving with update lets conversations that share a member point at one row. Access
 * goes through the realmGet$/realmSet$ methods.
 */
package com.garrevik.juhuiwan.app.database.modules.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.UnreadConvRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class UnreadConv extends RealmObject implements UnreadConvRealmProxyInterface {
    /**
     * Primary key: saving a conversation whose conv_id is already stored with copyToRealmOrUpdate
     * replaces it rather than adding a row.
     */
    @PrimaryKey
    @Expose
    @SerializedName("conv_id")
    private String conv_id;
    /**
     * No initializer, so a Gson-built instance whose JSON lacks "msg_members" holds a null list;
     * check for null before iterating.
     */
    @Expose
    @SerializedName("msg_members")
    private RealmList<ConvMember> msg_members;
    /**
     * Gson turns "update_time" into a Date using whatever date format or adapter its Gson instance
     * has registered.
     */
    @Expose
    @SerializedName("update_time")
    private Date update_time;

    public RealmList<ConvMember> getMsg_members() {
        return realmGet$msg_members();
    }

    public void setMsg_members(RealmList<ConvMember> msg_members) {
        realmSet$msg_members(msg_members);
    }

    public String getConv_id() {
        return realmGet$conv_id();
    }

    public void setConv_id(String conv_id) {
        realmSet$conv_id(conv_id);
    }

    public Date getUpdate_time() {
        return realmGet$update_time();
    }

    public void setUpdate_time(Date update_time) {
        realmSet$update_time(update_time);
    }

    @Override
    public String realmGet$conv_id() {
        return conv_id;
    }

    @Override
    public RealmList realmGet$msg_members() {
        return msg_members;
    }

    @Override
    public Date realmGet$update_time() {
        return update_time;
    }

    @Override
    public void realmSet$conv_id(String conv_id) {
        this.conv_id = conv_id;
    }

    @Override
    public void realmSet$msg_members(RealmList msg_members) {
        this.msg_members = msg_members;
    }

    @Override
    public void realmSet$update_time(Date update_time) {
        this.update_time = update_time;
    }
}
