/*
 * Gson-mapped wrapper that holds the "messages" JSON array as a list of PlatformMsgs objects.
 */
package com.garrevik.juhuiwan.app.network.modules.userdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.garrevik.juhuiwan.app.database.modules.users.PlatformMsgs;

import java.util.ArrayList;

public class MessagesModel {

	/**
	 * Unlike the other list holders here, this field has no initial value, so getMessages returns
	 * null until the setter or deserialization assigns it.
	 */
	@Expose
	@SerializedName("messages")
	private ArrayList<PlatformMsgs> messages;

	/**
	 *
	 * @return
	 * The messages
	 */
	public ArrayList<PlatformMsgs> getMessages() {
		return messages;
	}

	/**
	 *
	 * @param messagedata
	 * The messages
	 */
	public void setMessages(ArrayList<PlatformMsgs> messagedata) {
		this.messages = messagedata;
	}
}
