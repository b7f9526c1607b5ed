/*
 * Keeps the screen_name, gender and avatar_large values read from a Weibo user reply, one String
 * each.
 */
package com.garrevik.juhuiwan.app.network.modules.userdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Weibo user profile (2/users/show.json).
 */
public class WeiboUserModel {

    /**
     * Any key missing from the reply leaves its field null. The setters let a caller build a
     * profile by hand.
     */
    @Expose
    @SerializedName("screen_name")
    private String screen_name;

    /**
     * gender is kept as the reply's text, with no mapping to other values.
     */
    @Expose
    @SerializedName("gender")
    private String gender;

    @Expose
    @SerializedName("avatar_large")
    private String avatar_large;

    public String getScreen_name() {
        return screen_name;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAvatar_large() {
        return avatar_large;
    }

    public void setAvatar_large(String avatar_large) {
        this.avatar_large = avatar_large;
    }
}
