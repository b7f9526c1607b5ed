package com.garrevik.lua.helpers;

/**
 * Cam calls of the Lua side; the host passes its cam helper to LuaBridgerManager.init.
 */
public interface LuaCamHelper {
}
