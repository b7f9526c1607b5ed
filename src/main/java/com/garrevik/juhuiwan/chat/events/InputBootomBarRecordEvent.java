/*
 * Event carrying a recorded audio file's path and duration; ChatFragment sends it as an audio
 * message when its tag matches the open conversation.
 */
package com.garrevik.juhuiwan.chat.events;

public class InputBootomBarRecordEvent extends InputBottomBarEvent {
    public String audioPath;
    public int audioDuration;

    public InputBootomBarRecordEvent(int msgId, String path, int duration, Object tag) {
        super(msgId, tag);
        this.audioPath = path;
        this.audioDuration = duration;
    }
}
