package com.garrevik.juhuiwan.net;

public class SocketEvents {
	/** Told when the host cannot be reached: this device then hosts on that port itself. */
	public interface SocketListener {
		void connectOnPort(int port);
	}
}
