/*
 * Keeps a static snapshot of Wi-Fi and hotspot state. init stores the application context, and
 * refresh reads WifiManager into the static fields. The getters return the last snapshot, so
 * values keep their defaults until both init and refresh have run. Hotspot uses the same context
 * and records its hotspot through setHotspot. An instance forwards a listener and outgoing text to
 * one ActionConnectionListener and builds one-key JSON messages.
 */
package com.garrevik.juhuiwan.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.garrevik.juhuiwan.listener.ActivityMessageListener;
import com.garrevik.juhuiwan.listener.DiceActionListener.DiceResultStore;
import com.garrevik.juhuiwan.net.ActionConnectionListener;
import com.garrevik.juhuiwan.object.JsonMessage;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Wi-Fi state the dice screens read (refreshed by refresh()), and, as an instance, the
 * session through which the hotspot host's table talks to its room.
 */
public class GameSession {
	/**
	 * The hotspot that Hotspot.create names, and the networks that refresh and Hotspot.connect
	 * look for, are all recognised by this prefix.
	 */
	public static final String HOTSPOT_SSID_PREFIX = "JHW_DICE_";
	/** The address a hotspot's own device has; a setting, so runs and tests use this machine. */
	public static final String HOTSPOT_HOST = System.getProperty("dice.hotspot.host",
			"192.168.43.1");
	/** WifiManager.WIFI_AP_STATE_* values; 4 stands for "this device has no hotspot". */
	public static final int HOTSPOT_UNSUPPORTED = 4;

	/**
	 * Package-private so Hotspot can reach WifiManager through it; it is null until init, and
	 * refresh returns at once while it is null.
	 */
	static Context context;
	private static boolean wifiEnabled;
	private static boolean hotspotEnabled;
	private static int hotspotState = HOTSPOT_UNSUPPORTED;
	private static String localIp = "127.0.0.1";
	private static String connectedSsid = "";
	private static String hotspotSsid = "";
	private static boolean autoConnect;

	private final ActionConnectionListener room;

	public GameSession(ActionConnectionListener room) {
		this.room = room;
	}

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}

	public static void refresh() {
		if (context == null)
			return;
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		wifiEnabled = wm.isWifiEnabled();
		WifiInfo info = wm.getConnectionInfo();
		int ip = info == null ? 0 : info.getIpAddress();
		localIp = ip == 0 ? "127.0.0.1" : ((ip & 0xff) + "." + (ip >> 8 & 0xff) + "."
				+ (ip >> 16 & 0xff) + "." + (ip >>> 24));
		String ssid = info == null ? null : info.getSSID();
		// A name in angle brackets is not a real network, so it is stored as the empty string.
		connectedSsid = ssid == null || ssid.startsWith("<") ? "" : ssid;
		hotspotState = (Integer) call(wm, "getWifiApState", HOTSPOT_UNSUPPORTED);
		hotspotEnabled = (Boolean) call(wm, "isWifiApEnabled", false);
		// On the hotspot's own device, the hotspot address replaces the Wi-Fi one.
		if (hotspotEnabled)
			localIp = HOTSPOT_HOST;
		autoConnect = false;
		// getSSID reports the name in double quotes, so the quotes are stripped before the prefix
		// test. A scan only counts while Wi-Fi is on and no dice network is joined.
		if (wifiEnabled && !connectedSsid.replaceAll("\"", "").startsWith(HOTSPOT_SSID_PREFIX)) {
			List<ScanResult> scans = wm.getScanResults();
			if (scans != null)
				for (ScanResult r : scans)
					if (r.SSID != null && r.SSID.startsWith(HOTSPOT_SSID_PREFIX))
						autoConnect = true;
		}
	}

	/** Calls a hidden WifiManager method; devices (and hosts) without it give the fallback. */
	static Object call(WifiManager wm, String name, Object fallback) {
		try {
			Method m = WifiManager.class.getMethod(name);
			return m.invoke(wm);
		} catch (Exception e) {
			return fallback;
		} catch (LinkageError e) {
			return fallback;
		}
	}

	public static boolean isWifiEnabled() {
		return wifiEnabled;
	}

	public static boolean isHotspotEnabled() {
		return hotspotEnabled;
	}

	static void setHotspot(boolean enabled, String ssid) {
		// A later refresh overwrites this flag from the system but keeps the SSID.
		hotspotEnabled = enabled;
		hotspotSsid = ssid;
	}

	public static String getLocalIp() {
		return localIp;
	}

	public static String getHotspotSsid() {
		return hotspotSsid;
	}

	public static String getConnectedSsid() {
		return connectedSsid;
	}

	public static int getHotspotState() {
		return hotspotState;
	}

	public static boolean shouldAutoConnect() {
		return autoConnect;
	}

	public static boolean isHost() {
		return DiceResultStore.isHost();
	}

	public void setMessageListener(ActivityMessageListener l) {
		room.setMessageListener(l);
	}

	public void send(String json) {
		room.send(json);
	}

	public String buildMessage(int code, String key, Object value) {
		JSONObject data = new JSONObject();
		try {
			// A null value becomes JSONObject.NULL so the key is still written; put with a plain
			// null would drop the key.
			data.put(key, value == null ? JSONObject.NULL : value);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return new JsonMessage(code, data).toJson();
	}
}
