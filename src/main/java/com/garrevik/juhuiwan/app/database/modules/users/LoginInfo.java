/*
 * Models the login response: Gson fills either the token fields of a success body or the status
 * and message of an error body. Realm persists only the token fields, one row per jhw_id. Stored
 * properties go through realmGet$ and realmSet$ pairs so a managed copy reads the database. status
 * and message are marked @Ignore and read their fields directly. Callers can check getStatus or
 * getMessage on a freshly parsed object, but those values are not carried into the stored row.
 */
package com.garrevik.juhuiwan.app.database.modules.users;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.LoginInfoRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

/**
 * 登录用户信息.
 * REST的返回:
 * <pre>
 * { "access_token": "1234567", "expires_in": "1234567", "jhw_id": "1101",  "new_user": false,  "refresh_token": "qwertyuiop",  "token_type": "Basic" }
 * { "status": 401,   "message": "错误信息" }
 * </pre>
 */
public class LoginInfo extends RealmObject implements LoginInfoRealmProxyInterface {

    /**
     * Primary key: Realm keeps one row per jhw_id, so saving a second login for the same id with
     * copyToRealmOrUpdate replaces the earlier row, while a plain copyToRealm of a duplicate
     * throws.
     */
    @PrimaryKey
    @SerializedName("jhw_id")
    @Expose
    private String jhw_id;

    @SerializedName("access_token")
    @Expose
    private String access_token;

    /**
     * Kept as the raw JSON string, such as "1234567"; nothing here turns it into a number or a
     * time, so any expiry check must parse it first.
     */
    @SerializedName("expires_in")
    @Expose
    private String expires_in;

    /**
     * A primitive, so a body without new_user, such as the 401 error body, leaves it false rather
     * than null.
     */
    @SerializedName("new_user")
    @Expose
    private boolean new_user;

    @SerializedName("refresh_token")
    @Expose
    private String refresh_token;

    @SerializedName("token_type")
    @Expose
    private String token_type;

    @SerializedName("status")
    @Expose
    @Ignore
    private Integer status;

    @SerializedName("message")
    @Expose
    @Ignore
    private String message;

    /**
     * Realm requires a public no-argument constructor on model classes, and Gson can also use it
     * to build instances.
     */
    public LoginInfo() {
    }

    /**
     *
     * @return The jhw_id
     */
    public String getJhw_id() {
        return realmGet$jhw_id();
    }

    /**
     *
     * @param jhw_id The id
     */
    public void setJhw_id(String jhw_id) {
        realmSet$jhw_id(jhw_id);
    }

    /**
     * 
     * @return
     *     The access_token
     */
    public String getAccess_token() {
        return realmGet$access_token();
    }

    /**
     * 
     * @param access_token
     *     The access_token
     */
    public void setAccess_token(String access_token) {
        realmSet$access_token(access_token);
    }

    /**
     * 
     * @return
     *     The expires_in
     */
    public String getExpires_in() {
        return realmGet$expires_in();
    }

    /**
     * 
     * @param expires_in
     *     The expires_in
     */
    public void setExpires_in(String expires_in) {
        realmSet$expires_in(expires_in);
    }

    /**
     *
     * @return The status
     */
    public Integer getStatus() {
        // Reads the field directly rather than through a realm accessor, because Realm ignores
        // this value and never stores it.
        return status;
    }

    /**
     *
     * @param status The status
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * @return The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @param message The message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 
     * @return
     *     The new_user
     */
    public boolean isNew_user() {
        return realmGet$new_user();
    }

    /**
     * 
     * @param new_user
     *     The new_user
     */
    public void setNew_user(boolean new_user) {
        realmSet$new_user(new_user);
    }

    /**
     * 
     * @return
     *     The refresh_token
     */
    public String getRefresh_token() {
        return realmGet$refresh_token();
    }

    /**
     * 
     * @param refresh_token
     *     The refresh_token
     */
    public void setRefresh_token(String refresh_token) {
        realmSet$refresh_token(refresh_token);
    }

    /**
     * 
     * @return
     *     The token_type
     */
    public String getToken_type() {
        return realmGet$token_type();
    }

    /**
     * 
     * @param token_type
     *     The token_type
     */
    public void setToken_type(String token_type) {
        realmSet$token_type(token_type);
    }

    @Override
    public String realmGet$access_token() {
        return access_token;
    }

    @Override
    public String realmGet$expires_in() {
        return expires_in;
    }

    @Override
    public String realmGet$jhw_id() {
        return jhw_id;
    }

    public String realmGet$message() {
        return message;
    }

    @Override
    public boolean realmGet$new_user() {
        return new_user;
    }

    @Override
    public String realmGet$refresh_token() {
        return refresh_token;
    }

    public Integer realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$token_type() {
        return token_type;
    }

    @Override
    public void realmSet$access_token(String access_token) {
        this.access_token = access_token;
    }

    @Override
    public void realmSet$expires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    @Override
    public void realmSet$jhw_id(String jhw_id) {
        this.jhw_id = jhw_id;
    }

    public void realmSet$message(String message) {
        this.message = message;
    }

    @Override
    public void realmSet$new_user(boolean new_user) {
        this.new_user = new_user;
    }

    @Override
    public void realmSet$refresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void realmSet$status(Integer status) {
        this.status = status;
    }

    @Override
    public void realmSet$token_type(String token_type) {
        this.token_type = token_type;
    }

}
