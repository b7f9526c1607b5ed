/*
 * Mutable holder that carries a single VideoInfo as an event's payload.
 */
package tv.miroro.playsdk.bus.event;

import tv.miroro.playsdk.constants.VideoInfo;

public class EventPayload {

    public EventPayload() {
    }

    public VideoInfo payload;
}
