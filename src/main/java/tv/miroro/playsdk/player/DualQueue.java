/*
 * Holds two separate FIFO queues of ChannelInfo, each guarded by its own lock object, so callers
 * on one queue never wait on the other. Batches are appended at the tail by the enqueue methods
 * and taken one at a time from the head by the dequeue methods. After release nulls both lists the
 * object stays usable but inert: enqueue calls are ignored, dequeue returns null and the has
 * checks return false.
 */
package tv.miroro.playsdk.player;

import java.util.ArrayList;
import java.util.LinkedList;

import tv.miroro.playsdk.constants.ChannelInfo;

/**
 * Two independent FIFO queues of ChannelInfo. Each queue locks only its own lock, so work on one
 * never blocks the other.
 */
public class DualQueue {
    /**
     * Set to null by release; every accessor checks for null under firstLock, so null is the
     * released state rather than an error.
     */
    private LinkedList<ChannelInfo> firstQueue = new LinkedList<ChannelInfo>();
    private LinkedList<ChannelInfo> secondQueue = new LinkedList<ChannelInfo>();
    private final Object firstLock = new Object();
    private final Object secondLock = new Object();

    /**
     * Takes each lock in turn and never holds both at once, matching the single-lock methods.
     */
    public void release() {
        synchronized (firstLock) {
            if (firstQueue != null) {
                firstQueue.clear();
                firstQueue = null;
            }
        }
        synchronized (secondLock) {
            if (secondQueue != null) {
                secondQueue.clear();
                secondQueue = null;
            }
        }
    }

    public void enqueueFirst(ArrayList<ChannelInfo> channelInfos) {
        synchronized (firstLock) {
            if (firstQueue == null) return;
            firstQueue.addAll(channelInfos);
        }
    }

    public ChannelInfo dequeueFirst() {
        synchronized (firstLock) {
            // Returns null both when the queue is empty and after release, so callers cannot tell
            // the two apart.
            if (firstQueue == null) return null;
            if (firstQueue.size() > 0) {
                return firstQueue.removeFirst();
            }
        }
        return null;
    }

    public boolean hasFirst() {
        synchronized (firstLock) {
            if (firstQueue == null) return false;
            if (firstQueue.size() > 0) {
                return true;
            }
        }
        return false;
    }

    public void enqueueSecond(ArrayList<ChannelInfo> channelInfos) {
        synchronized (secondLock) {
            if (secondQueue == null) return;
            secondQueue.addAll(channelInfos);
        }
    }

    public ChannelInfo dequeueSecond() {
        synchronized (secondLock) {
            if (secondQueue == null) return null;
            if (secondQueue.size() > 0) {
                return secondQueue.removeFirst();
            }
        }
        return null;
    }

    public boolean hasSecond() {
        synchronized (secondLock) {
            if (secondQueue == null) return false;
            if (secondQueue.size() > 0) {
                return true;
            }
        }
        return false;
    }
}
