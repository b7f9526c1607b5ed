// Stand-in for the LeanCloud (AVOS Cloud) SDK: receives messages delivered to an open client.
package com.avos.avoscloud.im.v2;

public class AVIMMessageHandler {
    public void onMessage(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
    }
}
