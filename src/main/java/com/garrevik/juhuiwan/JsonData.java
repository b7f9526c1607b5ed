package com.garrevik.juhuiwan;

/**
 * The screens' names for the listener interfaces; each is the listener type of the same name.
 */
public class JsonData {
	public interface DeleteCallback extends com.garrevik.juhuiwan.listener.DeleteCallback {
	}

	public interface ActivityMessageListener extends
			com.garrevik.juhuiwan.listener.ActivityMessageListener {
	}

	public interface ConnectionListener extends com.garrevik.juhuiwan.listener.ConnectionListener {
	}

	public interface DiceActionListener extends com.garrevik.juhuiwan.listener.DiceActionListener {
	}

	public interface DiceStateListener extends com.garrevik.juhuiwan.listener.DiceStateListener {
	}
}
