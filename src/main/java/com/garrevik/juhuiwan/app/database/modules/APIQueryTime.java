/*
 * Realm-stored record of two timestamps, one for the banner query and one for the games query.
 * Callers use the public getters and setters, each of which passes through its realmGet$/realmSet$
 * method.
 */
package com.garrevik.juhuiwan.app.database.modules;

import io.realm.APIQueryTimeRealmProxyInterface;
import io.realm.RealmObject;

import java.util.Date;

public class APIQueryTime extends RealmObject implements APIQueryTimeRealmProxyInterface {

    private Date banner_query_time;

    private Date games_query_time;

    public Date getBanner_query_time() {
        return realmGet$banner_query_time();
    }

    public void setBanner_query_time(Date banner_query_time) {
        realmSet$banner_query_time(banner_query_time);
    }

    public Date getGames_query_time() {
        return realmGet$games_query_time();
    }

    public void setGames_query_time(Date games_query_time) {
        realmSet$games_query_time(games_query_time);
    }

    @Override
    public Date realmGet$banner_query_time() {
        return banner_query_time;
    }

    @Override
    public Date realmGet$games_query_time() {
        return games_query_time;
    }

    @Override
    public void realmSet$banner_query_time(Date banner_query_time) {
        this.banner_query_time = banner_query_time;
    }

    @Override
    public void realmSet$games_query_time(Date games_query_time) {
        this.games_query_time = games_query_time;
    }
}
