package com.garrevik.juhuiwan.chat;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.garrevik.juhuiwan.app.database.modules.chat.UnreadConv;

import io.realm.Realm;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the signed-in user's IM client, the conversation on screen and the unread conversations
 * (Realm UnreadConv).
 */
public class ChatClientManager {
    private AVIMClient client;
    private String currentConvId;
    private final Map<String, Integer> unreadCounts = new HashMap<>();

    /**
     * Opens the IM client of the given user id; a later call for another id replaces it.
     */
    public void open(String clientId, AVIMClientCallback callback) {
        if (client != null && !client.getClientId().equals(clientId)) {
            client.close();
        }
        client = AVIMClient.getInstance(clientId);
        client.open(callback);
    }

    public AVIMClient getClient() {
        return client;
    }

    public String getCurrentConvId() {
        return currentConvId;
    }

    public void setCurrentConvId(String convId) {
        currentConvId = convId;
    }

    /**
     * Counts one more unread message of the conversation and returns its unread count.
     */
    public int addUnread(String convId) {
        Integer count = unreadCounts.get(convId);
        unreadCounts.put(convId, count == null ? 1 : count + 1);
        return unreadCounts.get(convId);
    }

    /**
     * Drops the conversation from the unread ones.
     */
    public void clearUnread(String convId) {
        unreadCounts.remove(convId);
        Realm realm = Realm.getDefaultInstance();
        UnreadConv unread = realm.where(UnreadConv.class).equalTo("conv_id", convId).findFirst();
        if (unread != null) {
            realm.beginTransaction();
            unread.removeFromRealm();
            realm.commitTransaction();
        }
        realm.close();
    }
}
