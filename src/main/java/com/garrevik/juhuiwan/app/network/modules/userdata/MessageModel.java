/*
 * Wraps the messages array of the v1 reply as Message objects. The list starts empty, so a reply
 * lacking the messages key yields an empty list rather than null.
 */
package com.garrevik.juhuiwan.app.network.modules.userdata;

import com.garrevik.juhuiwan.app.database.modules.users.Message;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * Messages of the v1 API (/jhw/v1/messages).
 */
public class MessageModel {

    @Expose
    @SerializedName("messages")
    private List<Message> messages = new ArrayList<Message>();

    public List<Message> getMessages() {
        return messages;
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }
}
