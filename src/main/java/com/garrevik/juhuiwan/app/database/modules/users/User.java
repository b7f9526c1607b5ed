/*
 * Holds a user profile that Gson parses from the REST response and Realm stores, one row per
 * jhw_id primary key. Simple fields keep the JSON values as they arrive: birthday is text and
 * coins is a nullable Long. The nested avatar object becomes a linked Avatar record. Each public
 * accessor forwards to a realmGet$ and realmSet$ pair so a managed instance reads and writes its
 * row, which means changes to a managed user must happen inside a Realm write transaction.
 */
package com.garrevik.juhuiwan.app.database.modules.users;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.UserRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

/**
 * 用户信息.与REST的返回的消息对应
 * <pre>
 *     { "jhw_id": "1101", "coins": 10000, "nickname": "欢乐无限", "signature": "123121", "gender": "female", "birthday": "1991-04-12", "city": "soyan", "country": "zhongguo", "avatar": {"large": "...", "original": "...", "medium": "...", "thumb": "..."} }
 * </pre>
 */
public class User extends RealmObject implements UserRealmProxyInterface {

    /**
     * Primary key: saving a profile whose jhw_id is already stored, such as "1101" in the example,
     * through copyToRealmOrUpdate replaces that stored row.
     */
    @Expose
    @SerializedName("jhw_id")
    @PrimaryKey
    private String jhw_id;

    @Expose
    @SerializedName("nickname")
    private String nickname;

    /**
     * Boxed Long: the example gives 10000, but a body without coins leaves null, so callers must
     * check for null before unboxing to long.
     */
    @Expose
    @SerializedName("coins")
    private Long coins;

    @Expose
    @SerializedName("signature")
    private String signature;

    /**
     * Free text; the example uses "female", but no set of allowed values is checked here.
     */
    @Expose
    @SerializedName("gender")
    private String gender;

    /**
     * Kept as raw text such as "1991-04-12"; nothing here parses the date or checks its format.
     */
    @Expose
    @SerializedName("birthday")
    private String birthday;

    /**
     * The example body has no province key, so after parsing that body this stays null.
     */
    @Expose
    @SerializedName("province")
    private String province;

    @Expose
    @SerializedName("city")
    private String city;

    @Expose
    @SerializedName("country")
    private String country;

    /**
     * Also absent from the example body; being boxed, it stays null rather than 0 when missing.
     */
    @Expose
    @SerializedName("sequence")
    private Integer sequence;

    /**
     * Link to a separate Avatar object: Gson builds it from the nested avatar JSON, and Realm
     * stores it as its own row that this user points to.
     */
    @SerializedName("avatar")
    @Expose
    private Avatar avatar;

    /**
     * @return The coins
     */
    public Long getCoins() {
        return realmGet$coins();
    }

    /**
     * @param coins The coins
     */
    public void setCoins(Long coins) {
        realmSet$coins(coins);
    }

    /**
     * 获取用户ID
     *
     * @return The jhw_id
     */
    public String getJhw_id() {
        return realmGet$jhw_id();
    }

    /**
     * 设置用户ID
     *
     * @param jhw_id The id
     */
    public void setJhw_id(String jhw_id) {
        realmSet$jhw_id(jhw_id);
    }

    /**
     * 获取用户昵称
     *
     * @return The nickname
     */
    public String getNickname() {
        return realmGet$nickname();
    }

    /**
     * 设置用户昵称
     *
     * @param nickname The nickname
     */
    public void setNickname(String nickname) {
        realmSet$nickname(nickname);
    }

    /**
     * 获取性别
     *
     * @return The gender
     */
    public String getGender() {
        return realmGet$gender();
    }

    /**
     * 设置性别
     *
     * @param gender The gender
     */
    public void setGender(String gender) {
        realmSet$gender(gender);
    }

    /**
     * 获取生日
     *
     * @return The birthday
     */
    public String getBirthday() {
        return realmGet$birthday();
    }

    /**
     * 设置生日
     *
     * @param birthday The birthday
     */
    public void setBirthday(String birthday) {
        realmSet$birthday(birthday);
    }

    public String getSignature() {
        return realmGet$signature();
    }

    public void setSignature(String signature) {
        realmSet$signature(signature);
    }

    /**
     * @return The province
     */
    public String getProvince() {
        return realmGet$province();
    }

    /**
     * @param province The province
     */
    public void setProvince(String province) {
        realmSet$province(province);
    }

    /**
     * 获取城市
     *
     * @return The city
     */
    public String getCity() {
        return realmGet$city();
    }

    /**
     * 设置城市
     *
     * @param city The city
     */
    public void setCity(String city) {
        realmSet$city(city);
    }

    /**
     * 获取用户头像
     *
     * @return The avatar
     */
    public Avatar getAvatar() {
        // On a managed user this returns the linked managed Avatar, so calls to that avatar's
        // setters also need a write transaction.
        return realmGet$avatar();
    }

    /**
     * 设置用户头像
     *
     * @param avatar
     *         The avatar
     */
    public void setAvatar(Avatar avatar) {
        // Passing null clears the link. Passing an unmanaged Avatar to a managed user makes Realm
        // copy it into the database as a new object.
        realmSet$avatar(avatar);
    }

    /**
     * 获取国家
     *
     * @return The country
     */
    public String getCountry() {
        return realmGet$country();
    }

    /**
     * 设置国家
     *
     * @param country The country
     */
    public void setCountry(String country) {
        realmSet$country(country);
    }

    public Integer getSequence() {
        // Returns the boxed value, so it is null for a body like the example that has no sequence
        // key.
        return realmGet$sequence();
    }

    public void setSequence(Integer sequence) {
        realmSet$sequence(sequence);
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
    public String realmGet$city() {
        return city;
    }

    @Override
    public Long realmGet$coins() {
        return coins;
    }

    @Override
    public String realmGet$country() {
        return country;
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
    public String realmGet$province() {
        return province;
    }

    @Override
    public Integer realmGet$sequence() {
        return sequence;
    }

    @Override
    public String realmGet$signature() {
        return signature;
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
    public void realmSet$city(String city) {
        this.city = city;
    }

    @Override
    public void realmSet$coins(Long coins) {
        this.coins = coins;
    }

    @Override
    public void realmSet$country(String country) {
        this.country = country;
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
    public void realmSet$province(String province) {
        this.province = province;
    }

    @Override
    public void realmSet$sequence(Integer sequence) {
        this.sequence = sequence;
    }

    @Override
    public void realmSet$signature(String signature) {
        this.signature = signature;
    }
}
