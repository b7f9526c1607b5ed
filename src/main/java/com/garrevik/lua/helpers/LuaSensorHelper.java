package com.garrevik.lua.helpers;

/**
 * Sensor calls of the Lua side; the host passes its sensor helper to LuaBridgerManager.init.
 */
public interface LuaSensorHelper {
}
