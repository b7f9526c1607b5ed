/*
 * Declares push message handling: callback registration plus fetch, mark-read and delete calls
 * taking JSON strings.
 */
package com.garrevik.lua.helpers;

public interface LuaPushHelper {
    void registerCallback(int callback);

    void fetchMessages(String json);

    void readedMessage(String json);

    void deleteMessages(String json);
}
