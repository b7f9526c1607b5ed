package tv.miroro.playsdk.player;

import java.util.ArrayList;
import java.util.LinkedList;

import tv.miroro.playsdk.constants.ChannelInfo;

/**
 * Two independent FIFO queues of ChannelInfo. Each queue locks only its own list, so work on one
 * never blocks the other.
 */
public class DualQueue {
    private LinkedList<ChannelInfo> firstQueue = new LinkedList<ChannelInfo>();
    private LinkedList<ChannelInfo> secondQueue = new LinkedList<ChannelInfo>();

    /**
     * After release both lists are null and every method does nothing: enqueue drops its input,
     * dequeue returns null and the has methods return false.
     */
    public void release() {
        if (firstQueue != null) {
            firstQueue.clear();
            firstQueue = null;
        }
        if (secondQueue != null) {
            secondQueue.clear();
            secondQueue = null;
        }
    }

    /**
     * Items are appended in list order, so channelInfos.get(0) is the first to be dequeued among
     * them. A null argument makes addAll throw NullPointerException.
     */
    public void enqueueFirst(ArrayList<ChannelInfo> channelInfos) {
        if (firstQueue == null) return;
        synchronized (firstQueue) {
            firstQueue.addAll(channelInfos);
        }
    }

    /**
     * Returns null both when the queue is empty and when it has been released.
     */
    public ChannelInfo dequeueFirst() {
        if (firstQueue == null) return null;
        synchronized (firstQueue) {
            if (firstQueue.size() > 0) {
                return firstQueue.removeFirst();
            }
        }
        return null;
    }

    public boolean hasFirst() {
        if (firstQueue == null) return false;
        synchronized (firstQueue) {
            if (firstQueue.size() > 0) {
                return true;
            }
        }
        return false;
    }

    public void enqueueSecond(ArrayList<ChannelInfo> channelInfos) {
        if (secondQueue == null) return;
        synchronized (secondQueue) {
            secondQueue.addAll(channelInfos);
        }
    }

    public ChannelInfo dequeueSecond() {
        if (secondQueue == null) return null;
        synchronized (secondQueue) {
            if (secondQueue.size() > 0) {
                return secondQueue.removeFirst();
            }
        }
        return null;
    }

    public boolean hasSecond() {
        if (secondQueue == null) return false;
        synchronized (secondQueue) {
            if (secondQueue.size() > 0) {
                return true;
            }
        }
        return false;
    }
}
