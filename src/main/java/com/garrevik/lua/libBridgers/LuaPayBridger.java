/*
 * Static wrappers passing payment channel and charge requests, each with a handle id, to the pay
 * helper unchanged.
 */
package com.garrevik.lua.libBridgers;

public class LuaPayBridger {
	
	public static void pingChannel(int value, int handle) {
		LuaBridgerManager.getInstance().getPayHelper().pingChannel(value, handle);
	}
	
	public static void pingCharge(String charge, int handle) {
		LuaBridgerManager.getInstance().getPayHelper().pingCharge(charge, handle);
	}
}
