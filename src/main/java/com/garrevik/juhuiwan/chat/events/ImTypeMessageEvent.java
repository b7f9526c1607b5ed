/*
 * Carries a received typed message and its conversation; ChatFragment appends it when conversation
 * IDs match.
 */
package com.garrevik.juhuiwan.chat.events;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

public class ImTypeMessageEvent {
    public AVIMConversation conversation;
    public AVIMTypedMessage message;
}
