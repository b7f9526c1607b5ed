/*
 * Carries only the id of a game, set at construction.
 */
package com.garrevik.juhuiwan.gamecenter.events;

public class GameStatusEvent {
    public String game_id;

    public GameStatusEvent(String game_id) {
        this.game_id = game_id;
    }
}
