/*
 * Hotspot actions a screen implements: creating or closing one, and connecting to or disconnecting
 * from one.
 */
package com.garrevik.juhuiwan.listener;

public interface HotspotActionCallback {
	void createHotspot();

	void connectHotspot();

	void closeHotspot();

	void disconnectHotspot();
}
