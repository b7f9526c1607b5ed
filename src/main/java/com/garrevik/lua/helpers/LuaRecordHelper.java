/*
 * Declares audio recording to a path and playback from a path, each with its own stop call.
 */
package com.garrevik.lua.helpers;

public interface LuaRecordHelper {

    void startRecord(String path, int callback);

    void finishRecord();

    void playAudio(String path, int callback);

    void stopAudio();
}
