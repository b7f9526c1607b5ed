/*
 * Carries a game id, a byte action from the two constants, an int code and an untyped payload.
 */
package com.garrevik.juhuiwan.gamecenter.events;

/**
 * game event
 */
public class GameDoUpdateEvent {

    public String game_id;
    public byte msg;
    public static final byte UPDATE_THUNBS_NUMBER = 0;
    public static final byte UPDATE_GIFT_INFO = 1;
    public int code;
    public Object what;

}
