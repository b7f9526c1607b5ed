// Stand-in for the LeanCloud (AVOS Cloud) SDK: an in-memory IM service inside this process: clients, conversations and message delivery to the other open members.
package com.avos.avoscloud.im.v2;

import android.os.Handler;
import android.os.Looper;

import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AVIMClient {
    static final Map<String, AVIMClient> clients = new LinkedHashMap<>();
    static final Map<String, AVIMConversation> conversations = new LinkedHashMap<>();
    static final Handler main = new Handler(Looper.getMainLooper());

    private final String clientId;
    boolean open;

    private AVIMClient(String clientId) {
        this.clientId = clientId;
    }

    public static synchronized AVIMClient getInstance(String clientId) {
        AVIMClient client = clients.get(clientId);
        if (client == null) {
            client = new AVIMClient(clientId);
            clients.put(clientId, client);
        }
        return client;
    }

    public String getClientId() {
        return clientId;
    }

    /**
     * This stub only sets a flag and reports success on the main looper; the LeanCloud SDK
     * connects to its servers and can report a failure to the callback.
     */
    public void open(final AVIMClientCallback callback) {
        open = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.done(AVIMClient.this, null);
            }
        });
    }

    public void close() {
        open = false;
    }

    public AVIMConversationQuery getQuery() {
        return new AVIMConversationQuery(this);
    }

    /**
     * isTransient is ignored in this stub, and every conversation is stored in the same
     * process-wide map.
     */
    public void createConversation(List<String> members, String name, Map<String, Object> attributes, boolean isTransient,
                                   boolean isUnique, final AVIMConversationCreatedCallback callback) {
        final List<String> all = new ArrayList<>(members);
        if (!all.contains(clientId)) {
            all.add(clientId);
        }
        AVIMConversation found = null;
        synchronized (AVIMClient.class) {
            if (isUnique) {
                for (AVIMConversation c : conversations.values()) {
                    if (c.members.size() == all.size() && c.members.containsAll(all)) {
                        found = c;
                    }
                }
            }
            if (found == null) {
                found = new AVIMConversation(this, UUID.randomUUID().toString().replace("-", ""), name, all, attributes);
                conversations.put(found.getConversationId(), found);
            }
        }
        final AVIMConversation result = found.of(this);
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.done(result, null);
            }
        });
    }
}
