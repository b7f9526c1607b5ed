/*
 * Holds the access_token, openid and unionid of a WeChat access-token reply, read by Gson and also
 * settable by hand.
 */
package com.garrevik.juhuiwan.app.network.modules.userdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * WeChat access-token answer (sns/oauth2/access_token).
 */
public class WechatModel {

    /**
     * Fields hold the reply's text as is, and nothing here checks or refreshes the token.
     */
    @Expose
    @SerializedName("access_token")
    private String access_token;

    @Expose
    @SerializedName("openid")
    private String openid;

    /**
     * unionid stays null when the reply lacks the key, so a caller must check it before use.
     */
    @Expose
    @SerializedName("unionid")
    private String unionid;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
