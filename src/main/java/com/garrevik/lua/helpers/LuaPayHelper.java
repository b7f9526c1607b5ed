/*
 * Declares two payment calls: a charge by price string and a channel by id.
 */
package com.garrevik.lua.helpers;

public interface LuaPayHelper {
    void pingCharge(String price, int callback);
    void pingChannel(int pingChannelId, int callback);

}
