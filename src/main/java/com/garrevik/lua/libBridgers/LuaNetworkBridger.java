/*
 * Static wrappers exposing network state queries and Wi-Fi and hotspot actions of the network
 * helper. Most return the helper's value directly. getWifiSSID instead hands a callback id to the
 * helper and returns nothing, while getCurrentSSID returns a String at once.
 */
package com.garrevik.lua.libBridgers;

public final class LuaNetworkBridger {

	public static boolean isNetworkConnected() {
		return LuaBridgerManager.getInstance().getNetworkHelper().isNetworkConnected();
	}

	public static boolean isWifiEnabled() {
		return LuaBridgerManager.getInstance().getNetworkHelper().isWifiEnabled();
	}

	public static String getLocalIpAddress() {
		return LuaBridgerManager.getInstance().getNetworkHelper().getLocalIpAddress();
	}

	public static boolean isApEnabled() {
		return LuaBridgerManager.getInstance().getNetworkHelper().isApEnabled();
	}

	public static String getDeviceName() {
		return LuaBridgerManager.getInstance().getNetworkHelper().getDeviceName();
	}

	public static void getWifiSSID(int callback) {
		LuaBridgerManager.getInstance().getNetworkHelper().getWifiSSID(callback);
	}

	public static String getCurrentSSID() {
		return LuaBridgerManager.getInstance().getNetworkHelper().getCurrentSSID();
	}

	/**
	 * genHotSpot and connectHotSpot return the helper's boolean unchanged for the given SSID.
	 */
	public static boolean genHotSpot(String ssid) {
		return LuaBridgerManager.getInstance().getNetworkHelper().genHotSpot(ssid);
	}

	public static boolean connectHotSpot(String ssid) {
		return LuaBridgerManager.getInstance().getNetworkHelper().connectHotSpot(ssid);
	}

	public static void openWifi() {
		LuaBridgerManager.getInstance().getNetworkHelper().openWifi();
	}

	public static void closeWifi() {
		LuaBridgerManager.getInstance().getNetworkHelper().closeWifi();
	}
}
