/*
 * Holds one message entry as Gson reads it. Every field is kept as a String and only getters are
 * provided, so instances come from parsing and are not filled by hand.
 */
package com.garrevik.juhuiwan.app.network.modules.friends;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One game message of a user (/jhw/v3/message/...); data is a JSON string.
 */
public class GameMessageModel {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("type")
    private String type;

    /**
     * data must arrive as a JSON string. A nested object under that key makes Gson fail, and
     * callers parse the returned text themselves.
     */
    @Expose
    @SerializedName("data")
    private String data;

    @Expose
    @SerializedName("created_at")
    private String createdAt;

    @Expose
    @SerializedName("expiration_time")
    private String expirationTime;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * viewed is text too: a JSON true or a number arrives in its written form, so compare strings
     * rather than casting.
     */
    @Expose
    @SerializedName("viewed")
    private String viewed;

    @Expose
    @SerializedName("jhw_id")
    private String jhwId;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getViewed() {
        return viewed;
    }

    public String getJhwId() {
        return jhwId;
    }
}
