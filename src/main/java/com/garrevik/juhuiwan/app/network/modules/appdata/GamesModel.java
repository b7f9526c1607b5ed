/*
 * Wraps the games array of the catalogue response, and Gson builds each element as a Games object
 * ready to hand to Realm. A reply without the games key leaves the empty list in place.
 */
package com.garrevik.juhuiwan.app.network.modules.appdata;

import com.garrevik.juhuiwan.app.database.modules.games.Games;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Game catalogue answer (/jhw/v3/games).
 */
public class GamesModel {

    @Expose
    @SerializedName("games")
    private ArrayList<Games> games = new ArrayList<Games>();

    public ArrayList<Games> getGames() {
        return games;
    }

    public void setGames(ArrayList<Games> games) {
        this.games = games;
    }
}
