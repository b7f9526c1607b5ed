// Stand-in for ijkplayer's IjkMediaPlayer: no decoding; prepare reports back on the main looper, start/pause/stop flip the state, the end of the duration reports completion, a bad source reports an error.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;

    /** Duration reported for every source, in ms (0: a live stream). */
    public static long sDuration = 0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPrepared;
    private OnVideoSizeChangedListener onVideoSizeChanged;
    private OnCompletionListener onCompletion;
    private OnErrorListener onError;
    private OnBufferingUpdateListener onBufferingUpdate;
    private OnInfoListener onInfo;
    private String dataSource;
    private boolean playing = false;
    private long startedAt = 0;
    private long position = 0;
    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            position = sDuration;
            playing = false;
            if (onCompletion != null) {
                onCompletion.onCompletion(IjkMediaPlayer.this);
            }
        }
    };

    /**
     * Loads nothing here; ijkplayer's version loads its native libraries through the loader.
     */
    public static void loadLibrariesOnce(IjkLibLoader loader) {
    }

    public void setOption(int category, String name, long value) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPrepared = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChanged = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletion = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onError = listener;
    }

    /**
     * Kept but never called in this stub, unlike ijkplayer, which reports buffering progress
     * through it.
     */
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdate = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfo = listener;
    }

    public void reset() {
        handler.removeCallbacksAndMessages(null);
        dataSource = null;
        playing = false;
        position = 0;
    }

    public void setDisplay(SurfaceHolder sh) {
    }

    public void setSurface(Surface surface) {
    }

    public void setDataSource(String path) throws Exception {
        dataSource = path;
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    /**
     * No decoding here: a source without "://", such as a plain file path, gets
     * MEDIA_ERROR_UNKNOWN, where ijkplayer would open it, and any valid one reports a fixed
     * 640x360 size.
     */
    public void prepareAsync() {
        final boolean valid = dataSource != null && dataSource.contains("://");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!valid) {
                    if (onError != null) {
                        onError.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN, 0);
                    }
                    return;
                }
                if (onVideoSizeChanged != null) {
                    onVideoSizeChanged.onVideoSizeChanged(IjkMediaPlayer.this, 640, 360, 1, 1);
                }
                if (onPrepared != null) {
                    onPrepared.onPrepared(IjkMediaPlayer.this);
                }
            }
        });
    }

    public void start() {
        if (!playing) {
            playing = true;
            startedAt = SystemClock.uptimeMillis();
            scheduleCompletion();
        }
    }

    /** A stream with a duration completes when the rest of it has played. */
    private void scheduleCompletion() {
        handler.removeCallbacks(complete);
        if (playing && sDuration > 0) {
            handler.postDelayed(complete, Math.max(0, sDuration - position));
        }
    }

    public void pause() {
        position = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(complete);
    }

    public void stop() {
        pause();
    }

    /**
     * Only resets here, so the player stays usable; ijkplayer's release frees its native player.
     */
    public void release() {
        reset();
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getCurrentPosition() {
        long pos = playing ? position + SystemClock.uptimeMillis() - startedAt : position;
        return sDuration > 0 ? Math.min(pos, sDuration) : pos;
    }

    public long getDuration() {
        return sDuration;
    }

    public int getVideoWidth() {
        return 640;
    }

    public int getVideoHeight() {
        return 360;
    }

    public void seekTo(long msec) {
        position = msec;
        startedAt = SystemClock.uptimeMillis();
        scheduleCompletion();
    }
}
