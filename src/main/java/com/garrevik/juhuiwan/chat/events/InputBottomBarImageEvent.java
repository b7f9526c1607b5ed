/*
 * Event carrying a picked image's file path, which ChatFragment sends as an image message.
 */
package com.garrevik.juhuiwan.chat.events;

public class InputBottomBarImageEvent extends  InputBottomBarEvent {
    public String filePath;

    public InputBottomBarImageEvent(int msgId, Object tag, String filePath) {
        super(msgId, tag);
        this.filePath = filePath;
    }
}
