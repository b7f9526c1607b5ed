/*
 * Realm-stored friend entry parsed by Gson from JSON: account id, nickname, gender, a linked
 * Avatar, birthday, list position, state and game name. Gson writes the private fields directly by
 * their @SerializedName keys. App code instead goes through the public getters and setters, which
 * forward to the matching realmGet$/realmSet$ method so a Realm-managed proxy can serve them from
 * the database. jhw_id is the primary key that ties repeated downloads of the same friend to one
 * row.
 */
package com.garrevik.juhuiwan.app.database.modules.friends;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.garrevik.juhuiwan.app.database.modules.users.Avatar;

import io.realm.FriendRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Friend extends RealmObject implements FriendRealmProxyInterface {

    /**
     * Realm allows one Friend per jhw_id. copyToRealmOrUpdate with a known id overwrites the
     * stored fields with the new object's values, so a field left null in the new object becomes
     * null in the database.
     */
    @PrimaryKey
    @Expose
    @SerializedName("jhw_id") private String jhw_id;
    @Expose @SerializedName("nickname") private String nickname;
    /**
     * Plain String exactly as the server sent it; nothing here limits it to a fixed set of values.
     */
    @Expose @SerializedName("gender") private String gender;
    /**
     * Links an Avatar stored as its own Realm row; it stays null when the JSON has no "avatar"
     * key.
     */
    @Expose @SerializedName("avatar") private Avatar avatar;
    /**
     * Kept as text rather than parsed into a Date, so any age or date calculation needs its own
     * parsing.
     */
    @Expose @SerializedName("birthday") private String birthday;
    /**
     * Boxed Integer that is null when the server omits "sequence"; sorting or unboxing code has to
     * handle that null first.
     */
    @Expose @SerializedName("sequence") private Integer sequence; // 好友排列顺序
    @Expose @SerializedName("state") private String state;                       // 状态
    @Expose @SerializedName("gameName") private String gameName;                 // 游戏名称

    public String getBirthday() {
        return realmGet$birthday();
    }

    /**
     * Stores the value unchanged, with no format check.
     */
    public void setBirthday(String newBirthday) {
        realmSet$birthday(newBirthday);
    }

    public Integer getSequence() {
        return realmGet$sequence();
    }

    public void setSequence(Integer sequence) {
        realmSet$sequence(sequence);
    }

    public String getJhw_id() {
        return realmGet$jhw_id();
    }

    public void setJhw_id(String jhw_id) {
        realmSet$jhw_id(jhw_id);
    }

    public String getNickname() {
        return realmGet$nickname();
    }

    public void setNickname(String nickname) {
        realmSet$nickname(nickname);
    }

    public String getGender() {
        return realmGet$gender();
    }

    public void setGender(String gender) {
        realmSet$gender(gender);
    }

    public Avatar getAvatar() {
        return realmGet$avatar();
    }

    public void setAvatar(Avatar avatar) {
        realmSet$avatar(avatar);
    }

    public String getGameName() {
        return realmGet$gameName();
    }

    public void setGameName(String gameName) {
        realmSet$gameName(gameName);
    }

    public String getState() {
        return realmGet$state();
    }

    public void setState(String state) {
        realmSet$state(state);
    }

    @Override
    public Avatar realmGet$avatar() {
        return avatar;
    }

    @Override
    public String realmGet$birthday() {
        return birthday;
    }

    @Override
    public String realmGet$gameName() {
        return gameName;
    }

    @Override
    public String realmGet$gender() {
        return gender;
    }

    @Override
    public String realmGet$jhw_id() {
        return jhw_id;
    }

    @Override
    public String realmGet$nickname() {
        return nickname;
    }

    @Override
    public Integer realmGet$sequence() {
        return sequence;
    }

    @Override
    public String realmGet$state() {
        return state;
    }

    @Override
    public void realmSet$avatar(Avatar avatar) {
        this.avatar = avatar;
    }

    @Override
    public void realmSet$birthday(String birthday) {
        this.birthday = birthday;
    }

    @Override
    public void realmSet$gameName(String gameName) {
        this.gameName = gameName;
    }

    @Override
    public void realmSet$gender(String gender) {
        this.gender = gender;
    }

    @Override
    public void realmSet$jhw_id(String jhw_id) {
        this.jhw_id = jhw_id;
    }

    @Override
    public void realmSet$nickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public void realmSet$sequence(Integer sequence) {
        this.sequence = sequence;
    }

    @Override
    public void realmSet$state(String state) {
        this.state = state;
    }
}
