/*
 * Static wrappers that forward push callback registration, message fetching, read marking and
 * deletion to the push helper, using message id strings.
 */
package com.garrevik.lua.libBridgers;

public final class LuaPushBridger {

    public static void registerCallback(int callback){
        LuaBridgerManager.getInstance().getPushHelper().registerCallback(callback);
    }

    public static void fetchMessages(String last_id){
        LuaBridgerManager.getInstance().getPushHelper().fetchMessages(last_id);
    }

    public static void readedMessage(String message_id){
        LuaBridgerManager.getInstance().getPushHelper().readedMessage(message_id);
    }

    /**
     * Maps to the helper's plural deleteMessages with a single message id.
     */
    public static void deleteMessage(String message_id){
        LuaBridgerManager.getInstance().getPushHelper().deleteMessages(message_id);
    }
}
