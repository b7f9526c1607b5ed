package com.garrevik.lua.helpers;

/**
 * User calls of the Lua side; the host passes its user helper to LuaBridgerManager.init.
 */
public interface LuaUserHelper {
}
