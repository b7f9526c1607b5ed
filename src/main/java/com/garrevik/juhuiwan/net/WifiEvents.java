package com.garrevik.juhuiwan.net;

public class WifiEvents {
	/** Told when this device's own hotspot is up: it hosts the room on that port. */
	public interface WifiListener {
		void connectOnPort(int port);
	}
}
