/*
 * Carries a byte code naming which game data changed: game list, banners or recent games.
 */
package com.garrevik.juhuiwan.gamecenter.events;

/**
 * game data update event
 */
public class GameDataUpdateEvent {

    public byte what;
    public static final byte GAMELISTUPDATED = 1;
    public static final byte BANNERSUPDATED = 2;
    public static final byte RECENT_GAMES_UPDATED = 3;


}
