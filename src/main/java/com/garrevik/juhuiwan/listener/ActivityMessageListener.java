package com.garrevik.juhuiwan.listener;

/**
 * Hands a message code to a screen. A released dice cup is code 0, the table's "open the cups".
 */
public interface ActivityMessageListener {
	void postMessage(int msg);

	default void onCupReleased() {
		postMessage(0);
	}
}
