/*
 * Adapts an IjkMediaPlayer to the Player_Base contract, creating the native player lazily in open
 * and acting as its listener for prepare, size, completion, error, buffering and info events. open
 * resets the player, applies fixed options, binds whichever display is set, sets the data source
 * and starts asynchronous preparation. onPrepared then marks the player prepared, records the
 * duration and applies any seek requested meanwhile. Most controls and getters act only once
 * prepared, otherwise doing nothing or returning zero or false. Errors reach the activity callback
 * as a code and are followed by stop, and uninit releases the native player.
 */
package tv.miroro.playsdk.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import tv.miroro.playsdk.util.Logger;
import tv.miroro.playsdklib.constants.Player_Base;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkPlayer extends Player_Base implements IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnVideoSizeChangedListener
        , IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener {
    private final String tag = "Player_Ijk";


    /**
     * Created on the first open and reused by later opens; uninit nulls it so the next open builds
     * a fresh one.
     */
    private IMediaPlayer player = null;


    public IjkPlayer(Context context) {
        super(context);
    }

    @Override
    public void open() {
        // Cached sizes are cleared so getWidth and getHeight query the new stream instead of
        // returning the previous stream's values.
        m_iVideoWidth = 0;
        m_iVideoHeight = 0;

        // Without a URI nothing is reset or reported, and the prepared flag keeps its old value.
        if (null == m_uri) return;

        // Cleared before preparing so play, pause, seekTo and the getters treat the player as not
        // ready until onPrepared sets it again.
        m_isPrepared = false;

        try {
            if (player == null) {
                player = new IjkMediaPlayer();
                if (player == null) {
                    onError(player, 0, 0);
                    return;
                }

                // Listeners are attached only once, when the player is created; a reused player
                // keeps the ones set here.
                player.setOnPreparedListener(this);
                player.setOnVideoSizeChangedListener(this);
                player.setOnCompletionListener(this);
                player.setOnErrorListener(this);
                player.setOnBufferingUpdateListener(this);
                player.setOnInfoListener(this);
            }

            if (player != null) {
                // reset runs on every open, before the options and data source, so each open
                // configures the player from the idle state.
                player.reset();
                // RV32
                ((IjkMediaPlayer) player).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", 842225234L);
                //视频帧处理不过来的时候丢弃一些帧达到同步的效果
                ((IjkMediaPlayer) player).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
                ((IjkMediaPlayer) player).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
                //就绪后不自动开始播放
                ((IjkMediaPlayer) player).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
                ((IjkMediaPlayer) player).setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
                ((IjkMediaPlayer) player).setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
                ((IjkMediaPlayer) player).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 1024 * 1024);
                ((IjkMediaPlayer) player).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 30);

                // A SurfaceHolder takes precedence over a Surface when both are set.
                if (m_sh != null) {
                    setDisplay(m_sh);
                } else if (m_sf != null) {
                    setSurface(m_sf);
                }

                // On failure the error path reports it and prepareAsync is not called for this
                // open.
                if (!applyDataSource(mContext, player, m_uri)) {
                    Logger.error(tag, "toSetDataSource 2 error:" + m_uri.toString());
                    onError(player, 0, 0);
                } else {
                    player.setScreenOnWhilePlaying(true);
                    // play must follow onPrepared; any play call made while preparing is ignored
                    // because m_isPrepared is still false.
                    player.prepareAsync();
                }
            }
        } catch (Exception ex) {
            Logger.error(tag, "Unable to open content: " + m_uri.toString() + ex.toString());
            onError(player, 0, 0);
        } catch (UnsatisfiedLinkError ex) {
            // UnsatisfiedLinkError is an Error, not an Exception, so it needs its own clause; it
            // is reported through the same error path.
            Logger.error(tag, "UnsatisfiedLinkError: " + m_uri.toString() + ex.toString());
            onError(player, 0, 0);
        }
    }

    @Override
    public void play() {
        Logger.info(tag, "play");

        // Calls before onPrepared are dropped silently, and a failed start leaves the stopped and
        // paused flags unchanged.
        if (player != null && m_isPrepared) {
            try {
                player.start();
            } catch (IllegalStateException e) {
                Logger.error(tag, "MediaPlayer start Failed!");
                return;
            }

            m_isStopped = false;
            m_isPaused = false;
        }
    }

    @Override
    public void pause() {
        Logger.info(tag, "pause");

        if (player != null && m_isPrepared) {
            player.pause();
            m_isPaused = true;
        }
    }

    @Override
    public void stop() {
        Logger.info(tag, "stop");

        // Unlike pause, stop does not require preparation, so onError can call it while the player
        // is still preparing.
        if (player != null) {
            player.stop();
            m_isStopped = true;
            m_isPaused = false;
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (player != null) {
            player.setSurface(surface);
        }

        super.setSurface(surface);
    }

    @Override
    public void setDisplay(Object sh) {
        if (player != null) {
            try {
                player.setDisplay((SurfaceHolder) sh);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.setDisplay(sh);
    }

    @Override
    public void setDisplayRect(int l, int t, int r, int b) {

    }

    @Override
    public int getCurrentPos() {
        // Returns 0 until prepared; the long position is narrowed to an int.
        return player != null && m_isPrepared ? (int) player.getCurrentPosition() : 0;
    }

    @Override
    public int getWidth() {
        // Filled lazily with 0 meaning unknown, so a stream that really reports 0 is queried again
        // on each call; onVideoSizeChanged also sets this directly.
        if (m_iVideoWidth == 0 && player != null) {
            m_iVideoWidth = player.getVideoWidth();
        }
        return m_iVideoWidth;
    }

    @Override
    public int getHeight() {
        if (m_iVideoHeight == 0 && player != null) {
            m_iVideoHeight = player.getVideoHeight();
        }
        return m_iVideoHeight;
    }

    @Override
    public int getDuration() {
        // Live streams report 0; otherwise the value is m_iDuration, captured once in onPrepared.
        return player != null && m_isPrepared && !m_isLive ? m_iDuration : 0;
    }

    @Override
    public int getCurrentBufferPercent() {
        return super.getCurrentBufferPercent();
    }

    @Override
    public boolean isPlaying() {
        return player != null && m_isPrepared ? player.isPlaying() : false;
    }

    @Override
    public boolean isPaused() {
        return player != null && m_isPrepared ? m_isPaused : false;
    }

    @Override
    public boolean isStopped() {
        return player != null && m_isPrepared ? m_isStopped : false;
    }

    @Override
    public boolean isPrepared() {
        return player != null ? m_isPrepared : false;
    }

    @Override
    public void seekTo(int msec) {
        Logger.info(tag, "seekTo");

        // Before preparation the position is stored and applied by onPrepared; a later call
        // overwrites an earlier stored one.
        if (player != null && m_isPrepared) {
            player.seekTo(msec);
        } else {
            m_iSeekPosWhenPrepared = msec;
        }
    }

    @Override
    protected void uninit() {
        // The field is nulled before stopping and releasing, so other methods see no player while
        // the old instance is torn down.
        if (player != null) {
            IMediaPlayer pl = player;
            player = null;
            if (pl.isPlaying()) {
                pl.stop();
            }
            pl.release();
        }
    }

    /**
     * Any exception from setDataSource becomes a false result, which open then reports through
     * onError.
     */
    private boolean applyDataSource(Context context, IMediaPlayer mp, Uri uri) {
        Logger.debug(tag, "******SetDataSource:" + m_uri.toString());

        boolean result = true;
        try {
            mp.setDataSource((m_uri.toString()));
        } catch (Exception ex) {
            result = false;
            Logger.error(tag, "toSetDataSource error:" + ex.toString());
        }

        return result;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        if (m_ActivityCallBack != null) {
            m_ActivityCallBack.onBufferingback(percent);
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        Logger.debug(tag, "onCompletion");
        // Clearing the pending seek keeps a stale position from being applied by a later
        // onPrepared.
        m_iSeekPosWhenPrepared = 0;
        if (m_ActivityCallBack != null) {
            m_ActivityCallBack.onCompletePlayback();
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // Unknown, server-died and unlisted codes map to 500; progressive-playback and
        // unsupported-codec errors map to 504, so open's onError(player, 0, 0) calls report 500.
        switch (what) {
            case IMediaPlayer.MEDIA_ERROR_UNKNOWN:
                Logger.error(tag, "Unknown error, extra is " + extra);
                if (m_ActivityCallBack != null) {
                    m_ActivityCallBack.onErrorAppeared(500);
                }
                break;
            case IMediaPlayer.MEDIA_ERROR_SERVER_DIED:
                Logger.error(tag, "Media Server died, extra is " + extra);
                if (m_ActivityCallBack != null) {
                    m_ActivityCallBack.onErrorAppeared(500);
                }
                break;
            case IMediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                Logger.error(tag, "File not valid for progressive playback, extra is " + extra);
                if (m_ActivityCallBack != null) {
                    m_ActivityCallBack.onErrorAppeared(504);
                }
                break;
            case IMediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                if (m_ActivityCallBack != null) {
                    m_ActivityCallBack.onErrorAppeared(504);
                }
                Logger.error(tag, "Codec unsupport, extra is " + extra);
                break;
            default:
                Logger.error(tag, "error what is " + what + "  code is " + extra);
                if (m_ActivityCallBack != null) {
                    m_ActivityCallBack.onErrorAppeared(500);
                }
                break;
        }

        // Every error stops the player, and returning true marks the error as handled.
        stop();

        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_UNKNOWN:
                Logger.debug(tag, "Unknown info, extra is " + extra);
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                Logger.debug(tag, "It's too complex for the decoder, extra is " + extra);
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                Logger.info(tag, "Buffering start");
                // Buffering start is forwarded only while the buffer percent from the base class
                // is below 100.
                if (m_ActivityCallBack != null && (getCurrentBufferPercent() < 100)) {
                    m_ActivityCallBack.onBufferingStart();
                }
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                Logger.info(tag, "Buffering end, start play");
                if (m_ActivityCallBack != null) {
                    m_ActivityCallBack.onBufferingEnd();
                }
                break;
            case IMediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                Logger.error(tag, "Bad interleaving of media file, audio/video are not well-formed, extra is " + extra);
                break;
            case IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                Logger.error(tag, "The stream cannot be seeked, extra is " + extra);
                break;
            case IMediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                Logger.debug(tag, "A new set of metadata is available, extra is " + extra);
                break;
            default:
                Logger.info(tag, "Unknown info code: " + what + ", extra is " + extra);
                break;
        }

        return true;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        Logger.debug(tag, "onPrepared ,isPrepared:" + m_isPrepared);
        // Set before the pending seek below, because seekTo only issues a real seek once
        // m_isPrepared is true; otherwise it would just store the value again.
        m_isPrepared = true;
        m_isStopped = false;
        m_iDuration = (int) mp.getDuration();

        // seek to initial position starting playback, m_iSeekPosWhenPrepared set
        // only when call seekTo on preparing
        if (m_iSeekPosWhenPrepared > 0) {
            seekTo(m_iSeekPosWhenPrepared);
            m_iSeekPosWhenPrepared = 0;
        }

        // The callback runs after the pending seek, so the listener sees the requested start
        // position already applied.
        if (m_ActivityCallBack != null) {
            m_ActivityCallBack.onPreparedPlayback();
        }
    }


    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height,
                                   int sar_num, int sar_den) {
        // Overwrites the lazily cached size so getWidth and getHeight report the new dimensions
        // before the layout callback fires.
        this.m_iVideoWidth = width;
        this.m_iVideoHeight = height;

        if (m_ActivityCallBack != null) {
            m_ActivityCallBack.onSetVideoViewLayout();
        }
    }

}
