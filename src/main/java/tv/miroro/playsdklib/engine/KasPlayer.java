/*
 * Wraps a second Player_Base and presents it to the app as one player. Calls from the app are
 * forwarded to the wrapped player. In prepare() this object registers itself as that player's
 * callback, so its events come back through the on* methods, which update local state and relay
 * them to m_ActivityCallBack. m_isPrepared becomes true only in onPreparedPlayback(), so the
 * working order is setVideoURI, open(), wait for the prepared event, then play(). Qos* reporting
 * and the keep-screen-on flag are updated alongside each transition.
 */
package tv.miroro.playsdklib.engine;

import android.content.Context;
import android.view.Surface;

import tv.miroro.playsdklib.constants.CSConstans;
import tv.miroro.playsdklib.constants.CSPlayerCallback;
import tv.miroro.playsdklib.constants.Player_Base;
import tv.miroro.playsdklib.support.Logger;

/**
 * 自定义播放器封装类
 *
 */
public class KasPlayer extends Player_Base implements CSPlayerCallback {
    /**
     * Null after uninit(); most methods check it before forwarding, so calls after teardown fall
     * back to 0, false or no-ops.
     */
    private Player_Base wrappedPlayer = null;// 封装的播放器
    private final String tag = "kasPlayer";

    public KasPlayer(Context applicationContext, Player_Base player) {
        super(applicationContext);
        wrappedPlayer = player;
    }

    @Override
    public void setDisplay(Object sh) {
        // Forwarded at once when a wrapped player exists; prepare() also passes m_sh, when
        // non-null, to the wrapped player again before each open.
        if (wrappedPlayer != null)
            wrappedPlayer.setDisplay(sh);

        super.setDisplay(sh);
    }

    @Override
    public void setSurface(Surface sf) {
        if (wrappedPlayer != null)
            wrappedPlayer.setSurface(sf);

        super.setSurface(sf);
    }

    @Override
    public void open() {
        // Without a URI nothing is opened: the error goes to the app callback, and prepare(),
        // QosStart() and the screen-on flag are all skipped.
        if (null == m_uri) {
            Logger.error(tag, "uri is null when doing open!");
            if (m_ActivityCallBack != null) {
                m_ActivityCallBack.onErrorAppeared(CSConstans.EXCEPTION_ERROR);
            }
            return;
        }
        prepare();

        QosStart();
        // 打开屏幕
        keepScreenOn(true);
    }

    /**
     * 重置状态并打开封装的播放器
     */
    private void prepare() {
        // Size, duration and the prepared flag are reset, so the getters report 0 or false until
        // onPreparedPlayback() arrives for this URI.
        m_iVideoWidth = 0;
        m_iVideoHeight = 0;
        m_iDuration = 0;
        m_isPrepared = false;

        if (wrappedPlayer != null) {
            // Registering as callback happens before open(), so events raised while opening
            // already reach onPreparedPlayback() and the other relays here.
            wrappedPlayer.setOnActivityCallBack(this);
            wrappedPlayer.setVideoURI(m_uri);
            if (m_sh != null)
            {
                wrappedPlayer.setDisplay(m_sh);
            }
            if (m_sf != null) {
                wrappedPlayer.setSurface(m_sf);
            }
            wrappedPlayer.open();
        } else {
            Logger.error(tag, "play is null when openplayer!");
            if (m_ActivityCallBack != null) {
                m_ActivityCallBack.onErrorAppeared(CSConstans.EXCEPTION_ERROR);
            }
        }
    }

    @Override
    public void play() {
        Logger.info(tag, "play");
        // Before the prepared event the wrapped player is not started and the flags stay
        // unchanged, yet onPlayerStart() and QosPlay() still fire.
        if (wrappedPlayer != null && m_isPrepared) {
            wrappedPlayer.play();
            m_isStopped = false;
            m_isPaused = false;
        }

        if (m_ActivityCallBack != null) {
            m_ActivityCallBack.onPlayerStart();
        }

        QosPlay();

        // 打开屏幕
        keepScreenOn(true);
    }

    @Override
    public void onPause() {
        // m_isPaused is set only by a pause() that reached a prepared wrapped player, so once that
        // has happened, further onPause() calls do nothing.
        if (!m_isPaused) {//如果用户未主动暂停才可以调用暂停
            pause();
        }
    }

    @Override
    public void pause() {
        Logger.info(tag, "pause");
        if (wrappedPlayer != null && m_isPrepared) {
            wrappedPlayer.pause();
            m_isPaused = true;
        }

        if (m_ActivityCallBack != null) {
            m_ActivityCallBack.onPlayerPause();
        }

        QosPause();

        // 关闭屏幕
        keepScreenOn(false);
    }

    @Override
    public void stop() {
        Logger.info(tag, "stop");
        // QosEnd() and onPlayerStop() run before the wrapped player stops; clearing m_isPrepared
        // stops play(), pause() and seekTo() from forwarding until a new open() is prepared.
        QosEnd();
        if (m_ActivityCallBack != null) {
            m_ActivityCallBack.onPlayerStop();
        }

        if (wrappedPlayer != null) {
            wrappedPlayer.stop();
            m_isStopped = true;
            m_isPaused = false;
            m_isPrepared = false;
        }
        // 关闭屏幕
        keepScreenOn(false);
    }

    /**
     * 保持屏幕常亮
     *
     * @param isOn 是否常亮
     */
    private void keepScreenOn(boolean isOn) {
        if (mDisplayView != null) {
            mDisplayView.setKeepScreenOn(isOn);
        }
    }

    @Override
    protected void uninit() {
        if (wrappedPlayer != null) {
            // After the field is cleared, stop() is called only while still playing, then
            // release() frees the wrapped player, so it must not be reused after uninit().
            Player_Base player = wrappedPlayer;
            wrappedPlayer = null;// 只能在这里置空，不然其他对player的非空判断一直OK,会出现各种错误。
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
        }
    }

    @Override
    public boolean isPlaying() {
        // isPlaying() and isPaused() read false until prepared; isStopped() and isPrepared() need
        // only a wrapped player.
        return (wrappedPlayer != null && m_isPrepared) ? wrappedPlayer.isPlaying() : false;
    }

    @Override
    public boolean isPaused() {
        return (wrappedPlayer != null && m_isPrepared) ? m_isPaused : false;
    }

    @Override
    public boolean isStopped() {
        return (wrappedPlayer != null) ? m_isStopped : false;
    }

    @Override
    public boolean isPrepared() {
        return (wrappedPlayer != null) ? m_isPrepared : false;
    }

    @Override
    public void seekTo(int msec) {
        Logger.info(tag, "seekTo");
        // A seek is forwarded only when prepared and short of the duration; otherwise the position
        // is kept for onPreparedPlayback(). Example: seekTo(30000) before preparing is stored and
        // applied once a 60000 ms stream is prepared. seekTo(90000) on that stream is stored,
        // retried at prepare time, stored again and then cleared to 0, so it is dropped.
        if (wrappedPlayer != null && m_isPrepared && msec < wrappedPlayer.getDuration()) {
            wrappedPlayer.seekTo(msec);
        } else {
            m_iSeekPosWhenPrepared = msec;
        }
    }

    @Override
    public int getCurrentPos() {
        return (wrappedPlayer != null && m_isPrepared) ? wrappedPlayer.getCurrentPos() : 0;
    }

    @Override
    public void setDisplayRect(int left, int top, int width, int height) {
        Logger.debug(tag, "kasPlayer-------------setDisplayRect(" + left + "," + top + "," + width + "," + height + ")");
        if (wrappedPlayer != null) {
            wrappedPlayer.setDisplayRect(left, top, width, height);
        }
    }

    @Override
    public void onSetVideoViewLayout() {
        if (m_ActivityCallBack != null) {
            m_ActivityCallBack.onSetVideoViewLayout();
        }
    }

    @Override
    public void onBufferingback(int ipercent) {
        if (m_ActivityCallBack != null) {
            m_ActivityCallBack.onBufferingback(ipercent);
        }
    }

    @Override
    public void onCompletePlayback() {
        m_isStopped = true;
        if (m_ActivityCallBack != null) {
            m_ActivityCallBack.onCompletePlayback();
        }
    }

    @Override
    public void onPreparedPlayback() {
        // Called by the wrapped player after open() and relies on wrappedPlayer being non-null.
        // The pending seek runs after m_isPrepared is set, because seekTo() forwards only when
        // prepared.
        m_isPrepared = true;
        m_isStopped = false;
        m_iDuration = wrappedPlayer.getDuration();
        if (m_iSeekPosWhenPrepared > 0)
        {
            seekTo(m_iSeekPosWhenPrepared);
            m_iSeekPosWhenPrepared = 0;
        }
        if (m_ActivityCallBack != null) {
            m_ActivityCallBack.onPreparedPlayback();
        }

        QosReady();

        QosPlay();
    }

    @Override
    public void onErrorAppeared(int code) {
        if (m_ActivityCallBack != null) {
            m_ActivityCallBack.onErrorAppeared(code);
        }
    }

    @Override
    public void onBufferingStart() {
        if (m_ActivityCallBack != null) {
            m_ActivityCallBack.onBufferingStart();
        }
        QosBufferStart();
    }

    @Override
    public void onBufferingEnd() {
        if (m_ActivityCallBack != null) {
            m_ActivityCallBack.onBufferingEnd();
        }
        QosBufferEnd();
    }

    @Override
    public void onPlayerStart() {
        if (m_ActivityCallBack != null) {
            m_ActivityCallBack.onPlayerStart();
        }
    }

    @Override
    public void onPlayerPause() {
        if (m_ActivityCallBack != null) {
            m_ActivityCallBack.onPlayerPause();
        }
    }

    @Override
    public void onPlayerStop() {
        if (m_ActivityCallBack != null) {
            m_ActivityCallBack.onPlayerStop();
        }
    }

    @Override
    public int getWidth() {
        return (wrappedPlayer != null) ? wrappedPlayer.getWidth() : 0;
    }

    @Override
    public int getHeight() {
        return (wrappedPlayer != null) ? wrappedPlayer.getHeight() : 0;
    }

    @Override
    public int getDuration() {
        // Live streams (m_isLive) and unprepared players report a duration of 0.
        return (wrappedPlayer != null && m_isPrepared && !m_isLive) ? wrappedPlayer.getDuration() : 0;
    }

    @Override
    public int getCurrentBufferPercent() {
        // Without a wrapped player the base class value is returned instead of 0.
        return (wrappedPlayer != null) ? wrappedPlayer.getCurrentBufferPercent() : super.getCurrentBufferPercent();
    }

    @Override
    public String capture() {
        return (wrappedPlayer != null) ? wrappedPlayer.capture() : null;
    }
}
