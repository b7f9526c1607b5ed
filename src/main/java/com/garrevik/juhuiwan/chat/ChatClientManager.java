package com.garrevik.juhuiwan.chat;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.garrevik.juhuiwan.app.database.modules.chat.UnreadConv;

import io.realm.Realm;

/**
 * Holds the signed-in user's IM client, the conversation on screen and the unread conversations
 * (Realm UnreadConv).
 */
public class ChatClientManager {
    private AVIMClient client;
    private String currentConvId;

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
     * Drops the conversation from the unread ones.
     */
    public void clearUnread(String convId) {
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
