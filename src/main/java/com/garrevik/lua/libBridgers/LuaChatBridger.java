/*
 * Static entry points that forward chat actions from Lua to the chat helper held by
 * LuaBridgerManager. Handle and callback ids are passed through unchanged.
 */
package com.garrevik.lua.libBridgers;

import android.text.TextUtils;

public final class LuaChatBridger {
	
	public static void startChat(String chatroom_id,String participant,int handle) {
		// If either the room id or the participant is null or empty, nothing is forwarded and the
		// handle is dropped without any callback. The other methods pass their arguments
		// unchecked.
		if(!TextUtils.isEmpty(chatroom_id)&&!TextUtils.isEmpty(participant))
			LuaBridgerManager.getInstance().getChatHelper().startChat(chatroom_id,participant,handle);
	}
	
	public static void endChat() {
		LuaBridgerManager.getInstance().getChatHelper().endchat();
	}
	
	public static void sendMessage(int type, String data) {
		LuaBridgerManager.getInstance().getChatHelper().sendMessage(type, data);
	}
	
	public static void startPrivateChat(String avatar, String name, String nick, String belongs) {
		LuaBridgerManager.getInstance().getChatHelper().startPrivateChat(avatar, name, nick, belongs);
	}

	public static void startFeedbackChat(String avatar, String name, int callback) {
		LuaBridgerManager.getInstance().getChatHelper().startFeedbackChat(avatar, name, callback);
	}

	public static void regOfflineCallback(int callback) {
		LuaBridgerManager.getInstance().getChatHelper().regOfflineCallback(callback);
	}

	public static String getAllUnreadMessage() {
		return LuaBridgerManager.getInstance().getChatHelper().getAllUnredMessage();
	}
}
