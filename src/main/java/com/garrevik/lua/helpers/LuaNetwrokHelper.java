/*
 * Declares network queries and Wi-Fi control: connection, Wi-Fi and hotspot state, local IP,
 * device name, SSID lookup, Wi-Fi switching, and creating or joining a hotspot by SSID.
 */
package com.garrevik.lua.helpers;

public interface LuaNetwrokHelper {
    boolean isNetworkConnected();

    boolean isWifiEnabled();

    boolean isApEnabled();

    String getLocalIpAddress();

    String getDeviceName();

    void getWifiSSID(int callback);

    String getCurrentSSID();

    void openWifi();

    void closeWifi();

    boolean genHotSpot(String SSID);

    boolean connectHotSpot(String SSID);
}
