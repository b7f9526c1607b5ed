// Stand-in for the LeanCloud (AVOS Cloud) SDK: a conversation kept in memory: members, attributes and message history.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AVIMConversation {
    private final AVIMClient client;
    private final String conversationId;
    private final String name;
    final List<String> members;
    final Map<String, Object> attributes;
    final List<AVIMMessage> history;

    AVIMConversation(AVIMClient client, String conversationId, String name, List<String> members, Map<String, Object> attributes) {
        this.client = client;
        this.conversationId = conversationId;
        this.name = name;
        this.members = new ArrayList<>(members);
        this.attributes = attributes == null ? new HashMap<String, Object>() : new HashMap<>(attributes);
        this.history = new ArrayList<>();
    }

    /**
     * The conversation as another client sees it: members, attributes and history are shared.
     */
    AVIMConversation(AVIMClient client, AVIMConversation shared) {
        this.client = client;
        this.conversationId = shared.conversationId;
        this.name = shared.name;
        this.members = shared.members;
        this.attributes = shared.attributes;
        this.history = shared.history;
    }

    AVIMConversation of(AVIMClient other) {
        return other == client ? this : new AVIMConversation(other, this);
    }

    public String getConversationId() {
        return conversationId;
    }

    public List<String> getMembers() {
        return new ArrayList<>(members);
    }

    public void join(final AVIMConversationCallback callback) {
        synchronized (AVIMClient.class) {
            if (!members.contains(client.getClientId())) {
                members.add(client.getClientId());
            }
        }
        AVIMClient.main.post(new Runnable() {
            @Override
            public void run() {
                callback.done(null);
            }
        });
    }

    public void queryMessages(AVIMMessagesQueryCallback callback) {
        queryMessages(null, Long.MAX_VALUE, 20, callback);
    }

    /**
     * The newest messages older than the given timestamp, oldest first.
     */
    public void queryMessages(String msgId, long timestamp, int limit, final AVIMMessagesQueryCallback callback) {
        final List<AVIMMessage> result = new ArrayList<>();
        synchronized (AVIMClient.class) {
            for (AVIMMessage m : history) {
                if (m.timestamp < timestamp) {
                    result.add(m);
                }
            }
        }
        final List<AVIMMessage> page = new ArrayList<>(result.subList(Math.max(0, result.size() - limit), result.size()));
        AVIMClient.main.post(new Runnable() {
            @Override
            public void run() {
                callback.done(page, null);
            }
        });
    }

    /**
     * The id, sender, timestamp and sent status are set locally here, and delivery goes only to
     * clients in this process that are open; the LeanCloud SDK sends through its servers.
     */
    public void sendMessage(final AVIMMessage message, final AVIMConversationCallback callback) {
        final List<AVIMClient> receivers = new ArrayList<>();
        synchronized (AVIMClient.class) {
            message.messageId = UUID.randomUUID().toString().replace("-", "");
            message.conversationId = conversationId;
            message.from = client.getClientId();
            long last = history.isEmpty() ? 0 : history.get(history.size() - 1).timestamp;
            message.timestamp = Math.max(System.currentTimeMillis(), last + 1);
            message.status = AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSent;
            history.add(message);
            for (String member : members) {
                AVIMClient other = AVIMClient.clients.get(member);
                if (other != null && other != client && other.open) {
                    receivers.add(other);
                }
            }
        }
        AVIMClient.main.post(new Runnable() {
            @Override
            public void run() {
                callback.done(null);
                for (AVIMClient receiver : receivers) {
                    if (AVIMMessageManager.defaultHandler != null) {
                        AVIMMessageManager.defaultHandler.onMessage(message, of(receiver), receiver);
                    }
                }
            }
        });
    }
}
