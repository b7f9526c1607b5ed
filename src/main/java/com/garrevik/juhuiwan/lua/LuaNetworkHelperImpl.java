/*
 * Answers the Lua scripts' network questions and Wi-Fi actions through one WifiManager taken from
 * the application context, with ConnectivityManager used for general connectivity. Most calls
 * answer directly, but getWifiSSID answers through a Lua callback id via LuaBridgerManager. The
 * hotspot query and switch are reached by reflection, while joining a hotspot uses the public
 * addNetwork and enableNetwork calls.
 */
package com.garrevik.juhuiwan.lua;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.garrevik.lua.helpers.LuaNetwrokHelper;
import com.garrevik.lua.libBridgers.LuaBridgerManager;

import java.lang.reflect.Method;

/**
 * Network and Wi-Fi state for the scripts (the Wi-Fi dice games): connection, SSID, local address,
 * Wi-Fi on/off, and an open hotspot to host a game or join one.
 */
public class LuaNetworkHelperImpl implements LuaNetwrokHelper {

    private final Context mContext;
    private final WifiManager mWifiManager;

    public LuaNetworkHelperImpl(Context context) {
        // The application context keeps this helper from holding on to the Activity that created
        // it.
        mContext = context.getApplicationContext();
        mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when no network is active, which counts as not connected.
        return info != null && info.isConnected();
    }

    @Override
    public boolean isWifiEnabled() {
        return mWifiManager.isWifiEnabled();
    }

    /**
     * The hotspot calls are hidden platform methods; where a device lacks them the answer is false.
     */
    @Override
    public boolean isApEnabled() {
        try {
            // The method is looked up by name at run time, so a missing method or a failed call
            // lands in the catch.
            Method method = mWifiManager.getClass().getMethod("isWifiApEnabled");
            return (Boolean) method.invoke(mWifiManager);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The Wi-Fi address as dotted text, "" when there is none.
     */
    @Override
    public String getLocalIpAddress() {
        int ip = mWifiManager.getConnectionInfo() == null ? 0 : mWifiManager.getConnectionInfo().getIpAddress();
        if (ip == 0) {
            return "";
        }
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
    }

    @Override
    public String getDeviceName() {
        return Build.MODEL;
    }

    @Override
    public void getWifiSSID(int callback) {
        LuaBridgerManager.callLuaFunc(callback, getCurrentSSID());
    }

    /**
     * The SSID without its quotes, "" when not on Wi-Fi.
     */
    @Override
    public String getCurrentSSID() {
        WifiInfo info = mWifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // UNKNOWN_SSID is what the platform reports when no network name is available.
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        // The platform wraps a plain name in double quotes, so "Dice" with its quotes becomes
        // Dice.
        return ssid.replace("\"", "");
    }

    @Override
    public void openWifi() {
        mWifiManager.setWifiEnabled(true);
    }

    @Override
    public void closeWifi() {
        mWifiManager.setWifiEnabled(false);
    }

    @Override
    public boolean genHotSpot(String SSID) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = SSID;
        // KeyMgmt.NONE makes the hotspot an open network with no password.
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        try {
            mWifiManager.setWifiEnabled(false);
            Method method = mWifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            return (Boolean) method.invoke(mWifiManager, config, true);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean connectHotSpot(String SSID) {
        WifiConfiguration config = new WifiConfiguration();
        // A station configuration needs the SSID in double quotes, unlike the hotspot
        // configuration above.
        config.SSID = "\"" + SSID + "\"";
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        mWifiManager.setWifiEnabled(true);
        int networkId = mWifiManager.addNetwork(config);
        // addNetwork answers -1 on failure, and the short-circuit keeps enableNetwork from being
        // called with it. Passing true disables the other saved networks so this one is chosen.
        return networkId != -1 && mWifiManager.enableNetwork(networkId, true);
    }
}
