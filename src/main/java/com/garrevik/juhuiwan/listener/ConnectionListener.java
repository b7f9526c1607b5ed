package com.garrevik.juhuiwan.listener;

/**
 * Receives the codes that arrive over the dice connection. The lobby names the callback
 * refreshUi, the table and the result screen postMessage: each implements one and the other
 * forwards to it.
 */
public interface ConnectionListener {
	default void refreshUi(int code) {
		postMessage(code);
	}

	default void postMessage(int code) {
		refreshUi(code);
	}
}
