/*
 * Lazily creates one shared EventBus and hands it out; the bus logs subscriber exceptions and
 * missing subscribers but posts no NoSubscriberEvent.
 */
package com.garrevik.juhuiwan.base;

import org.greenrobot.eventbus.EventBus;

public final class BusProvider {

	private static EventBus sInstance;

	public static EventBus getBus() {
        // The bus is built on the first call, and every later call returns that same instance.
        if (sInstance == null) {
            sInstance = EventBus.builder()
                .logSubscriberExceptions(true)
                .logNoSubscriberMessages(true)
                .sendNoSubscriberEvent(false)
                .build();
        }
        return sInstance;
    }
}
