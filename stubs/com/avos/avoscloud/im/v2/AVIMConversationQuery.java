// Stand-in for the LeanCloud (AVOS Cloud) SDK: a query over the in-memory conversations that the client is a member of.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AVIMConversationQuery {
    private final AVIMClient client;
    private final List<String> containsMembers = new ArrayList<>();
    private List<String> exactMembers;
    private final Map<String, Object> equals = new HashMap<>();

    AVIMConversationQuery(AVIMClient client) {
        this.client = client;
    }

    /**
     * The cache policy is ignored in this stub; the LeanCloud SDK uses it to choose between its
     * local cache and the network.
     */
    public void setQueryPolicy(AVQuery.CachePolicy policy) {
    }

    public AVIMConversationQuery containsMembers(List<String> members) {
        containsMembers.addAll(members);
        return this;
    }

    public AVIMConversationQuery withMembers(List<String> members, boolean includeSelf) {
        exactMembers = new ArrayList<>(members);
        if (includeSelf && !exactMembers.contains(client.getClientId())) {
            exactMembers.add(client.getClientId());
        }
        return this;
    }

    public AVIMConversationQuery whereEqualTo(String key, Object value) {
        equals.put(key.startsWith("attr.") ? key.substring(5) : key, value);
        return this;
    }

    public void findInBackground(final AVIMConversationQueryCallback callback) {
        final List<AVIMConversation> found = new ArrayList<>();
        synchronized (AVIMClient.class) {
            for (AVIMConversation c : AVIMClient.conversations.values()) {
                if (!c.members.containsAll(containsMembers)) {
                    continue;
                }
                if (exactMembers != null && !(c.members.size() == exactMembers.size() && c.members.containsAll(exactMembers))) {
                    continue;
                }
                boolean match = true;
                for (Map.Entry<String, Object> e : equals.entrySet()) {
                    Object v = c.attributes.get(e.getKey());
                    match &= v != null && String.valueOf(v).equals(String.valueOf(e.getValue()));
                }
                if (match) {
                    found.add(c.of(client));
                }
            }
        }
        AVIMClient.main.post(new Runnable() {
            @Override
            public void run() {
                callback.done(found, null);
            }
        });
    }
}
