/*
 * Routes each typed IM message received by the manager's current client. A message from the
 * conversation the manager marks as open is posted on the bus. Any other message stores or
 * refreshes an UnreadConv row with its time, raises the manager's in-memory count, and posts an
 * offline event with that count and the sender. The fields must be injected before messages
 * arrive.
 */
package com.garrevik.juhuiwan.chat;

import android.content.Context;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessageHandler;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.garrevik.juhuiwan.app.database.modules.chat.UnreadConv;
import com.garrevik.juhuiwan.base.BusProvider;
import com.garrevik.juhuiwan.chat.events.ImOfflineMessageEvent;
import com.garrevik.juhuiwan.chat.events.ImTypeMessageEvent;

import io.realm.Realm;

import java.util.Date;

import javax.inject.Inject;

/**
 * Receives IM messages: a message of the conversation on screen is posted as ImTypeMessageEvent,
 * any other marks its conversation unread and is posted as ImOfflineMessageEvent with the
 * conversation's unread count.
 */
public class MessageHandler extends AVIMTypedMessageHandler<AVIMTypedMessage> {
    @Inject
    Context context;
    @Inject
    ChatClientManager manager;

    @Override
    public void onMessage(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
        // Compared by identity, so messages from any client other than the manager's present one,
        // such as a replaced client, are dropped.
        if (!(message instanceof AVIMTypedMessage) || manager.getClient() != client) {
            return;
        }
        // When no conversation is marked open, nothing matches and every message goes the unread
        // way.
        if (conversation.getConversationId().equals(manager.getCurrentConvId())) {
            ImTypeMessageEvent event = new ImTypeMessageEvent();
            event.conversation = conversation;
            event.message = (AVIMTypedMessage) message;
            BusProvider.getBus().post(event);
        } else {
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            UnreadConv unread = new UnreadConv();
            unread.setConv_id(conversation.getConversationId());
            unread.setUpdate_time(new Date(message.getTimestamp()));
            // copyToRealmOrUpdate updates an existing row with the same primary key instead of
            // adding a second one.
            realm.copyToRealmOrUpdate(unread);
            realm.commitTransaction();
            realm.close();
            ImOfflineMessageEvent offline = new ImOfflineMessageEvent();
            offline.conversation = conversation;
            // Example: the third message from a conversation that is not open gives a count of 3.
            offline.unreadCount = manager.addUnread(conversation.getConversationId());
            offline.friendId = message.getFrom();
            BusProvider.getBus().post(offline);
        }
    }
}
