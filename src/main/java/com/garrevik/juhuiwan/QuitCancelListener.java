package com.garrevik.juhuiwan;

import android.content.DialogInterface;

import com.garrevik.juhuiwan.object.JsonMessage;

import org.json.JSONObject;

/**
 * The host confirmed an action that takes it out of the room: the players are told the host has
 * quit (119), then the action runs.
 */
class QuitCancelListener implements DialogInterface.OnCancelListener {
	private final WifiDiceActivity activity;
	private final String action;

	QuitCancelListener(WifiDiceActivity activity, String action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (activity.connectionManager != null)
			activity.connectionManager.getActionConnection().send(
					new JsonMessage(119, new JSONObject()).toJson());
		activity.onSendFinished(action);
	}
}
