package com.garrevik.juhuiwan.chat.events;

/**
 * What the chat input bar posts: an action id and the tag of the bar (the conversation id it
 * belongs to).
 */
public class InputBottomBarEvent {
    public int msgId;
    public Object tag;

    public InputBottomBarEvent(int msgId, Object tag) {
        this.msgId = msgId;
        this.tag = tag;
    }
}
