package com.garrevik.lua.helpers;

/**
 * Chat operations for the Lua side. Arguments and results are only strings and ints.
 */
public interface LuaChatHelper {
    void startPrivateChat(String roomId, String callerId, String callerName, String peerNickName);
    void startFeedbackChat(String callerId, String callerName, int tagId);
    void sendMessage(int msgType, String message);
    void startChat(String roomId, String participant, int callback);
    void regOfflineCallback(int msgCount);
    void endchat();
    String getAllUnredMessage();
}
