/*
 * Gson-mapped wrapper for the "played_games" JSON array, in which each entry is a
 * UserRecentPlayGame holding a game id and a played time.
 */
package com.garrevik.juhuiwan.app.network.modules.userdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RecentPlayedGames {
    /**
     * Defaults to an empty list, so getRecentGames yields an empty list, not null, when nothing
     * has been set.
     */
    @Expose
    @SerializedName("played_games")
    private List<UserRecentPlayGame> played_games = new ArrayList<UserRecentPlayGame>();

    public List<UserRecentPlayGame> getRecentGames() {
        return played_games;
    }

    public void setRecentGames(List<UserRecentPlayGame> recent_games) {
        this.played_games = recent_games;
    }
}
