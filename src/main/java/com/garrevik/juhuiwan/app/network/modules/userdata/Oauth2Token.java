/*
 * Holds the three fields of a token reply as Gson reads them, with setters for building one by
 * hand.
 */
package com.garrevik.juhuiwan.app.network.modules.userdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * OAuth2 client-credentials token (POST /oauth2/v1/token).
 */
public class Oauth2Token {

    /**
     * Fields stay null when their keys are missing, and nothing here checks them.
     */
    @Expose
    @SerializedName("access_token")
    private String access_token;

    @Expose
    @SerializedName("token_type")
    private String token_type;

    /**
     * expires_in is a String: a numeric JSON value is kept as its digits, so a caller needing a
     * duration must parse it.
     */
    @Expose
    @SerializedName("expires_in")
    private String expires_in;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }
}
