package com.garrevik.juhuiwan.chat.events;

/**
 * A text the user sends from the chat input bar.
 */
public class InputBottomBarTextEvent extends InputBottomBarEvent {
    public String sendContent;

    public InputBottomBarTextEvent(int msgId, String sendContent, Object tag) {
        super(msgId, tag);
        this.sendContent = sendContent;
    }
}
