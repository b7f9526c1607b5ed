/*
 * Holds the per-session state of a player view, such as the playlist, stream info, candidate and
 * selected play URLs, a DualQueue, a bounded channel history, readiness and autoplay flags, a
 * retry counter and a play record. Most members are plain accessors; release tears down the
 * collections and owned objects while the flags and selected URL remain.
 */
package tv.miroro.playsdk.player;

import java.util.ArrayList;

import tv.miroro.playsdk.constants.ChannelInfo;
import tv.miroro.playsdk.constants.GamePlayerInfo;
import tv.miroro.playsdk.constants.PlayRecord;
import tv.miroro.playsdk.constants.Playlist;
import tv.miroro.playsdklib.constants.PlayUrl;

public class PlayerViewHelper {
    private final String tag = "PlayerViewHelper";
    private boolean ready = false;

    private Playlist playlist = null;
    private GamePlayerInfo streamInfo = null;
    public ArrayList<PlayUrl> playUrls = null;
    private PlayUrl playUrl = null;

    private boolean autoPlay = true;

    public int retryCount = 0;
    private ArrayList<ChannelInfo> history = null;

    public DualQueue queue = null;

    public PlayRecord config = null;

    /**
     * Only the queue, lists, playlist and stream info are released and nulled. ready, autoPlay,
     * retryCount, playUrl and config keep their values.
     */
    public void release() {
        if (queue != null) {
            queue.release();
            queue = null;
        }
        if (playUrls != null) {
            playUrls.clear();
            playUrls = null;
        }
        if (history != null) {
            history.clear();
            history = null;
        }
        if (playlist != null) {
            playlist.release();
            playlist = null;
        }
        if (streamInfo != null) {
            streamInfo.release();
            streamInfo = null;
        }
    }

    /**
     * Copies the given list so later changes to the caller's list do not alter the history; null
     * or empty input is ignored.
     */
    public void addToHistory(ArrayList<ChannelInfo> data) {
        if (data == null || data.size() == 0) return;
        if (history == null) {
            history = new ArrayList<ChannelInfo>(data);
        } else {
            history.addAll(new ArrayList<ChannelInfo>(data));

            // keep only the newest 100 entries
            int len = history.size();
            // Oldest entries are removed from the front: with 95 stored and 10 added, len is 105
            // and five removals leave the newest 100.
            if (len > 100) {
                for (int i = 0; i < len - 100; i++) {
                    history.remove(0);
                }
            }
        }
    }

    /**
     * Returns the live list, not a copy, and null before any entries are added or after release.
     */
    public ArrayList<ChannelInfo> getHistory() {
        return history;
    }

    public void setReady(boolean flag) {
        ready = flag;
    }

    public boolean isReady() {
        return ready;
    }

    public void setPlaylist(Playlist playlist) {
        this.playlist = playlist;
    }

    public void setStreamInfo(GamePlayerInfo roomInfo) {
        streamInfo = roomInfo;
    }

    public void setConfig(PlayRecord info) {
        config = info;
    }

    public PlayRecord getConfig() {
        return config;
    }

    public Playlist getPlaylist() {
        return playlist;
    }

    public GamePlayerInfo getStreamInfo() {
        return streamInfo;
    }

    public void setPlayUrl(PlayUrl url) {
        playUrl = url;
    }

    public PlayUrl getPlayUrl() {
        return playUrl;
    }

    public void setAutoPlay(boolean auto) {
        autoPlay = auto;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    /**
     * False when no stream info is set, including after release.
     */
    public boolean isStreamActive() {
        if (streamInfo != null) {
            return streamInfo.active;
        } else {
            return false;
        }
    }
}
