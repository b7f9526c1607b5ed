/*
 * The methods the host implements for the Lua side: named events, level start and finish, the
 * player's level, money and coin flows in and out, and a lookup of a named config value.
 */
package com.garrevik.lua.helpers;

/**
 * Analytics calls of the Lua side: events, levels and the virtual-currency economy.
 */
public interface LuaUmengAnalyticsHelper {
    void onEvent(String event_id);

    void onEvent(String event_id, String key);

    void startLevel(String level);

    void finishLevel(String level);

    void setPlayerLevel(int level);

    void pay(float money, float coin, int source);

    void buy(String item, int number, float price);

    void use(String item, int number, float price);

    void bonus(float coin, int trigger);

    void bonus(String item, int num, float price, int trigger);

    String getConfigParam(String key);
}
