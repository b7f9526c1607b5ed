package com.garrevik.juhuiwan.listener;

/**
 * Told of each code that reaches the dice room.
 */
public interface ResultListener {
	void onStateChanged(int code);
}
