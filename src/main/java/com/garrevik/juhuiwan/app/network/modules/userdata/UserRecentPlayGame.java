/*
 * One entry of the played-games list: a game id and the time it was played, both kept as strings
 * as they arrive in JSON.
 */
package com.garrevik.juhuiwan.app.network.modules.userdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.annotations.PrimaryKey;

public class UserRecentPlayGame {
    /**
     * The same field is mapped from the game_id JSON key and also carries the Realm primary-key
     * marker.
     */
    @Expose
    @PrimaryKey
    @SerializedName("game_id")
    private String game_id;

    /**
     * The time stays as the raw JSON string, and nothing in this class parses it.
     */
    @Expose
    @SerializedName("played_time")
    private String played_time;

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getPlayed_time() {
        return played_time;
    }

    public void setPlayed_time(String played_time) {
        this.played_time = played_time;
    }
}
