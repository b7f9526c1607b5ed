/*
 * Every operation reaches WifiManager through GameSession's stored context, so GameSession.init
 * must have run first. Enabling and disabling go through the hidden setWifiApEnabled method, found
 * by reflection. Any failure there is logged and reported as false.
 */
package com.garrevik.juhuiwan.util;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.content.Context;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Random;

/**
 * Creates, closes, joins and leaves the dice hotspot (an open network whose SSID starts with
 * GameSession.HOTSPOT_SSID_PREFIX). A device whose WifiManager has no hotspot methods reports
 * failure. Each call ends with GameSession.refresh().
 */
public class Hotspot {
	private static WifiManager wifi() {
		return (WifiManager) GameSession.context.getSystemService(Context.WIFI_SERVICE);
	}

	public static boolean create() {
		WifiConfiguration config = new WifiConfiguration();
		// The suffix runs from 1000 to 9999: nextInt returning 0 gives JHW_DICE_1000, and 8999
		// gives JHW_DICE_9999.
		config.SSID = GameSession.HOTSPOT_SSID_PREFIX + (1000 + new Random().nextInt(9000));
		config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		boolean ok = setEnabled(config, true);
		// Recorded only on success; the refresh after it then takes the enabled flag from the
		// system.
		if (ok)
			GameSession.setHotspot(true, config.SSID);
		GameSession.refresh();
		return ok;
	}

	public static boolean close() {
		boolean ok = setEnabled(null, false);
		// Cleared even when the call failed.
		GameSession.setHotspot(false, "");
		GameSession.refresh();
		return ok;
	}

	private static boolean setEnabled(WifiConfiguration config, boolean enabled) {
		try {
			Method m = WifiManager.class.getMethod("setWifiApEnabled", WifiConfiguration.class,
					boolean.class);
			return (Boolean) m.invoke(wifi(), config, enabled);
		} catch (Exception e) {
			Logger.log("hotspot not supported: " + e);
			return false;
		}
	}

	public static boolean connect() {
		WifiManager wm = wifi();
		List<ScanResult> scans = wm.getScanResults();
		boolean ok = false;
		if (scans != null)
			for (ScanResult r : scans)
				if (r.SSID != null && r.SSID.startsWith(GameSession.HOTSPOT_SSID_PREFIX)) {
					WifiConfiguration config = new WifiConfiguration();
					// WifiConfiguration expects a plain network name wrapped in double quotes.
					config.SSID = "\"" + r.SSID + "\"";
					config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
					int id = wm.addNetwork(config);
					// addNetwork returns -1 on failure, and only the first dice network found in
					// the scan is tried.
					ok = id != -1 && wm.enableNetwork(id, true);
					break;
				}
		GameSession.refresh();
		return ok;
	}

	public static boolean disconnect() {
		boolean ok = wifi().disconnect();
		GameSession.refresh();
		return ok;
	}
}
