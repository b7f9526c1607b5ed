package com.garrevik.juhuiwan.listener;

/**
 * Told when a message that carried a pending event (dice_to_quit, dice_create_hot, ...) has been
 * sent.
 */
public interface DiceStateListener {
	default void onSendFinished(String pendingEvent) {
	}
}
