/*
 * Abstract player base that holds the shared playback state, the display targets, the host
 * callback and an optional QoS reporter, while subclasses supply the engine through the abstract
 * methods. setVideoURI resets the state before it stores a new URI. release clears the callback
 * and flags and then calls uninit. The Qos methods forward playback marks to one PlayQosReporter
 * between QosCreate and QosEnd.
 */
package tv.miroro.playsdklib.constants;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.View;

import java.io.File;

import tv.miroro.playsdklib.support.Logger;
import tv.miroro.playsdklib.support.PlayQosReporter;

public abstract class Player_Base {
    private final String TAG = "Player_Base";

    protected Context mContext = null;

    protected Uri m_uri = null;

    protected int m_iVideoWidth = 0;

    /**
     * 视频高度
     */
    protected int m_iVideoHeight = 0;

    /**
     * Here these flags are written only by reset and release, and both restore prepared=false,
     * stopped=true, paused=false.
     */
    protected boolean m_isPrepared = false;

    protected boolean m_isStopped = true;

    protected boolean m_isPaused = false;

    protected int m_iSeekPosWhenPrepared = 0;

    protected int m_iDuration = 0;

    protected boolean m_isLive = false;

    protected CSPlayerCallback m_ActivityCallBack = null;

    protected Object m_sh = null;
    protected Surface m_sf = null;

    protected PlayQosReporter mQosLog = null;

    protected View mDisplayView = null;

    /**
     * 基类构造函数
     *
     * @param ctx 应用上下文
     */
    public Player_Base(Context ctx) {
        mContext = ctx;
    }

    /**
     * 设置视频URI
     *
     * @param uri 视频URI
     */
    public void setVideoURI(Uri uri) {
        // reset runs first, so a null uri leaves m_uri null, and any earlier setIsLive(true) is
        // undone; call setIsLive after this.
        reset();
        if (uri != null) {
            // A bare absolute path such as /sdcard/a.mp4 becomes a file URI through Uri.fromFile;
            // anything else is stored as given.
            if (uri.toString().startsWith("/")) {
                m_uri = Uri.fromFile(new File(uri.toString()));
            } else {
                m_uri = uri;
            }
        }
    }

    /**
     * 设置是否直播
     *
     * @param live 是否直播
     */
    public void setIsLive(boolean live) {
        m_isLive = live;
    }

    /**
     * 获取是否可以拖拽进度条
     */
    public boolean isSeekable() {
        // Live streams are not seekable; because reset clears m_isLive, every stream counts as
        // seekable until setIsLive(true) is called.
        return !m_isLive;
    }

    /**
     * 重置播放器状态
     */
    private void reset() {
        Logger.info(TAG, "release");

        // Clears only stream state; the callback, display targets and QoS reporter survive a URI
        // change.
        m_uri = null;
        m_iVideoWidth = 0;
        m_iVideoHeight = 0;
        m_isPrepared = false;
        m_isStopped = true;
        m_isPaused = false;
        m_iSeekPosWhenPrepared = 0;
        m_iDuration = 0;
        m_isLive = false;

    }

    /**
     * 释放播放器
     */
    public void release() {
        Logger.info(TAG, "release");

        // Unlike reset, release keeps m_uri and the video size, and it does not end the QoS
        // reporter; QosEnd does that.
        m_ActivityCallBack = null;

        m_isPrepared = false;
        m_isStopped = true;
        m_isPaused = false;

        // The flags already read as not prepared and stopped before the subclass teardown runs.
        uninit();
    }

    /**
     * 设置回调
     */
    public void setOnActivityCallBack(CSPlayerCallback cb) {
        Logger.debug(TAG, "setOnActivityCallBack");
        m_ActivityCallBack = cb;
    }

    public void setDisplay(Object sh) {
        m_sh = sh;
    }

    public void setSurface(Surface sf) {
        m_sf = sf;
    }

    public void setDisplayView(View view) {
        mDisplayView = view;
    }

    /**
     * 截图
     */
    public String capture() {
        // Returns null unless a subclass overrides it.
        return null;
    }

    public int getDuration() {
        return m_iDuration;
    }

    public int getCurrentBufferPercent(){
        // The base answer is -1; subclasses may override it.
        return -1;
    }

    /**
     * 播放器暂停
     */
    public void onPause() {
    }

    /**
     * 获取视频宽度
     *
     * @return 宽度
     */
    public int getWidth() {
        return m_iVideoWidth;
    }

    /**
     * 获取视频高度
     *
     * @return 高度
     */
    public int getHeight() {
        return m_iVideoHeight;
    }

    /**
     * 播放器释放
     */
    protected abstract void uninit();


    /**
     * 打开视频地址
     */
    public abstract void open();

    /**
     * 设置播放容器
     *
     * @param x 横轴
     * @param y 纵轴
     * @param w 宽
     * @param h 高
     */
    public abstract void setDisplayRect(int x, int y, int w, int h);

    /**
     * 获取视频当前位置
     *
     * @return 播放位置
     */
    public abstract int getCurrentPos();


    /**
     * 播放
     */
    public abstract void play();

    /**
     * 拖动到位置
     *
     * @param msec 绝对位置
     */
    public abstract void seekTo(int msec);

    /**
     * 暂停
     */
    public abstract void pause();

    /**
     * 停止
     */
    public abstract void stop();

    /**
     * 获取播放器准备状态
     *
     * @return 播放器准备好了么
     */
    public abstract boolean isPrepared();

    /**
     * 当前是否播放中
     *
     * @return 播放中么
     */
    public abstract boolean isPlaying();

    /**
     * 获取播放器停止状态
     *
     * @return 播放器停止了么
     */
    public abstract boolean isStopped();

    /**
     * 获取播放器暂停状态
     *
     * @return 播放器暂停了么
     */
    public abstract boolean isPaused();

    /**
     * Reports once and drops the reporter, so a second call, or any later Qos mark, does nothing
     * until QosCreate runs again.
     */
    public void QosEnd() {
        if(mQosLog != null){
            mQosLog.reportPlayQos();
            mQosLog = null;
        }
    }

    public void QosCreate(String roomId, String protocol, String hdType, String playUrl, String liveSourceId) {
        // An existing session is reported before it is replaced, so two QosCreate calls in a row
        // produce two reports.
        if(mQosLog != null) {
            QosEnd();
        }
        mQosLog = new PlayQosReporter(roomId, protocol, hdType, playUrl, liveSourceId);
    }

    /**
     * Each mark does nothing while no reporter exists.
     */
    public void QosPlay() {
        if(mQosLog != null) {
            mQosLog.markPlaying();
        }
    }

    public void QosPause(){
        if(mQosLog != null) {
            mQosLog.markPaused();
        }
    }

    public void QosStart() {
        if(mQosLog != null) {
            mQosLog.markPlayStart();
        }
    }

    public void QosReady() {
        if(mQosLog != null) {
            mQosLog.markReadHeadDone();
        }
    }

    public void QosBufferStart() {
        if(mQosLog != null) {
            mQosLog.markBufferingStart();
        }
    }

    public void QosBufferEnd() {
        if(mQosLog != null) {
            mQosLog.markBufferingEnd();
        }
    }
}
