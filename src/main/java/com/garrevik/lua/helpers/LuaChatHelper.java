/*
 * Declares the chat operations a helper must provide: private, feedback or room chats, typed
 * message sending, offline callback registration, ending chat, and unread messages returned as one
 * string.
 */
package com.garrevik.lua.helpers;

public interface LuaChatHelper {
    void startPrivateChat(String avatar, String name, String nick, String belongs);
    void startFeedbackChat(String avatar, String name, int callback);
    void sendMessage(int msgType, String message);
    void startChat(String roomId, String participant, int callback);
    void regOfflineCallback(int callback);
    void endchat();
    String getAllUnredMessage();
}
