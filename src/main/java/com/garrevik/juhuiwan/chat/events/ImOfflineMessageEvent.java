/*
 * Data holder pairing a conversation with its unread count and friend ID.
 */
package com.garrevik.juhuiwan.chat.events;

import com.avos.avoscloud.im.v2.AVIMConversation;

public class ImOfflineMessageEvent {
    public AVIMConversation conversation;
    public int unreadCount;
    public String friendId;
}
