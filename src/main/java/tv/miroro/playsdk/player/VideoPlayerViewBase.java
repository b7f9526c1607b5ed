/*
 * Drives the video area of a player screen as an abstract Fragment that a hosting VideoPlayer
 * activity feeds with player events, parsed stream data and user input. Player callbacks such as
 * prepareToPlay, onBufferingStart, updatePlaybackState, onErrorAppeared and onVideoComplete update
 * the shared flags paused, userPaused, completed and playData's ready state, and these flags
 * decide whether onResume restarts playback or asks the activity to load the stream again. Timed
 * UI work is posted as numbered messages on the shared handler, which paces the overlay queues,
 * the loading tip and progress refreshes. Overlay pieces (barrage text, gift panel, flake and
 * slide banners, top tips, guide) are created lazily and torn down in releaseResources. Subclasses
 * supply the popups, gesture reactions and state display through the empty hooks.
 */
package tv.miroro.playsdk.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ant.liao.GifView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONObject;

import tv.miroro.playsdk.R;
import tv.miroro.playsdk.ConfigManager;
import tv.miroro.playsdk.constants.ChannelInfo;
import tv.miroro.playsdk.constants.PlayRecord;
import tv.miroro.playsdk.constants.Playlist;
import tv.miroro.playsdk.constants.SessionState;
import tv.miroro.playsdk.parser.DanmuParser;
import tv.miroro.playsdk.parser.GameZoomParser;
import tv.miroro.playsdk.util.KasUtil;
import tv.miroro.playsdk.util.Logger;
import tv.miroro.playsdk.widget.DanmuEffectView;
import tv.miroro.playsdk.widget.HttpThumbnailView;
import tv.miroro.playsdk.widget.LoadingTip;
import tv.miroro.playsdk.widget.MyLoadingImageView;
import tv.miroro.playsdk.widget.RoundProgressBar;
import tv.miroro.playsdk.widget.anim.Rotate3dAnimation;
import tv.miroro.playsdk.widget.barrage.BarrageController;
import tv.miroro.playsdk.widget.barrage.BarrageView;
import tv.miroro.playsdk.widget.emanate.view.EmanateView;
import tv.miroro.playsdk.widget.flake.LoadingFlakeView;
import tv.miroro.playsdk.widget.gifts.NormalGiftViewP;
import tv.miroro.playsdk.widget.guide.PaoGuideView;
import tv.miroro.playsdk.widget.menu.KasBaseMenuView;
import tv.miroro.playsdk.widget.photoview.PhotoViewPager;
import tv.miroro.playsdk.widget.richtext.RichTextView;
import tv.miroro.playsdk.widget.tip.TipAnimation;
import tv.miroro.playsdk.widget.tip.TipStyle;
import tv.miroro.playsdk.widget.tip.TipView;
import tv.miroro.playsdk.widget.tip.callback.TipCallback;
import tv.miroro.playsdklib.MiroRoTVLib;
import tv.miroro.playsdklib.constants.OkHttpHandler;
import tv.miroro.playsdklib.constants.ParserRet;
import tv.miroro.playsdklib.constants.PlayUrl;
import tv.miroro.playsdklib.constants.Player_Base;

/**
 * Receives surface callbacks so playback waits for a drawable surface, and BarrageController
 * callbacks for the barrage controls; every cast of context assumes the host activity is a
 * VideoPlayer.
 */
public abstract class VideoPlayerViewBase extends Fragment implements SurfaceHolder.Callback, BarrageController.Callback {
    /**
     * Never assigned in this class; the code here only posts and removes numbered messages on it,
     * and most call sites check it for null first because it may be absent.
     */
    protected Handler handler;

    protected Player_Base player = null;
    protected PlayerViewHelper playData = null;
    protected View playView = null;
    /**
     * Set true in surfaceCreated after the holder is handed to the player, and false again in
     * surfaceDestroyed.
     */
    protected boolean surfaceReady = false;
    protected int displayMode;
    protected Context context = null;
    protected View rootView = null;
    protected ImageButton controlButton = null;
    protected BarrageController mediaController;
    protected String sourceTag = null;
    protected BarrageView barrageView = null;
    protected boolean barrageEnabled = true;
    protected NormalGiftViewP giftView;
    protected EmanateView emanateView;
    protected RoundProgressBar roundProgress;
    protected PaoGuideView guideView;
    protected DanmuEffectView danmuEffectView;
    private View flakeView;
    private TipView tipView;
    protected HttpThumbnailView thumbnailView;
    protected TextView titleText;

    // UI
    protected ImageView qualityIcon = null;
    protected LoadingTip loadingTip = null;
    protected RelativeLayout rootLayout;
    protected int playAreaHeight = 0;
    protected int playAreaWidth = 0;
    /**
     * updateVideoLayout reads it: 1 fits the video inside the play area while keeping its aspect
     * ratio, 2 keeps the native size when it fits and otherwise fits it, and any other value
     * stretches the view over the whole play area.
     */
    protected int scaleMode = 1;// 0全屏 1适应 2原始
    protected int seekStartPos = 0;
    protected PopupWindow qualityPopup;
    protected PopupWindow settingsPopup;
    protected GestureDetector gestureDetector;
    protected GestureHandler gestureListener;
    /**
     * True between onPause and onResume; prepareToPlay then leaves playback stopped and marks the
     * data not ready, so the next resume starts it again.
     */
    protected boolean paused = false;
    protected boolean completed = false;
    protected boolean stopped = false;
    /**
     * Set only by pausePlayback(true) and cleared only by startPlayback(true); while it is set,
     * onResume and prepareToPlay do not start playback on their own.
     */
    protected boolean userPaused = false;
    protected boolean interactive = true;
    protected boolean controlsEnabled = true;
    protected boolean loadingVisible = false;
    /**
     * Stays -1 until setOrientation runs; only values of 0 or more let updateVideoLayout rotate
     * the screen, and the sign also picks the barrage text scale and the guide capture ratio.
     */
    protected int orientation = -1;
    protected TextView currentTimeText = null;
    protected TextView totalTimeText = null;
    /**
     * Position in ms that the pending seek message 14 acts on; onPlayerTouch and prepareToPlay
     * write it.
     */
    protected long seekTarget = 0;
    /**
     * Offset in ms built up during a drag; onPlayerTouch adds it to the current position when the
     * finger lifts and then resets it to 0.
     */
    protected int seekDelta = 0;
    protected boolean seeking = false;
    /**
     * Time span in ms that a full-width drag covers in calcSeekStep, set in prepareToPlay from the
     * stream duration.
     */
    protected int previewDuration = 0;
    protected ProgressBar progressBar = null;
    protected KasBaseMenuView.VisibilityListener menuVisibilityListener;
    protected PhotoViewPager photoPager;

    protected long progressTime = 0L;
    protected int lastProgress = 0;
    protected int lastErrorCode = 0;
    protected long lastSeekTime = 0;

    protected void onPlayerReady() {

    }

    // life cycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void onActivityResumeRequest() {
        ((VideoPlayer) this.context).handleResumeRequest();
    }


    // 正常pause
    @Override
    public void onPause() {
        super.onPause();
        // Playback itself is not paused here; the view is hidden and the flag makes prepareToPlay
        // and onResume behave as backgrounded.
        paused = true;
        if (playView != null && player != null) {
            playView.setVisibility(View.GONE);
        }
        if (handler != null) {
            // Drops the queued message 15 so nothing it drives runs while the screen is hidden;
            // startPlayback and updatePlaybackState post it again.
            handler.removeMessages(15);
        }
    }

    protected boolean hasPlayData() {
        // True only when both the helper and its stream info exist; used as the test for whether a
        // stream has already been parsed.
        return (playData != null && playData.getStreamInfo() != null);
    }

    @Override
    public void onResume() {
        // Resume only acts when there is a source or parsed data; with reloadOnResume set on the
        // activity it either restarts the prepared stream or asks the activity to reload,
        // otherwise it restores the saved music volume and then restarts or reloads.
        super.onResume();

        Logger.info("VideoPlayer_ViewBase", "xyz - onResume");
        paused = false;
        if (hasVideoSource() || hasPlayData()) {
            if (playView != null) {
                playView.setVisibility(View.VISIBLE);
            }
            // The activity's reloadOnResume flag is cleared at the end of every resume, so it
            // affects one resume only.
            if (((VideoPlayer) this.context).reloadOnResume) {
                if (hasPlayData() && playData.isReady()) {
                    // A user pause survives the resume: the stream stays prepared but does not
                    // start.
                    if (!userPaused) {
                        startPlayback(true);
                    }
                } else {
                    ((VideoPlayer) this.context).startPlay(true, null);
                }
            } else {
                // Puts back the music stream volume that VideoPlayer.savedVolume holds, with no UI
                // flags.
                AudioManager am = ((VideoPlayer) this.context).audioManager;
                am.setStreamVolume(AudioManager.STREAM_MUSIC, VideoPlayer.savedVolume, 0);

                if (playData.isReady()) {
                    if (!userPaused) {
                        startPlayback(true);
                    }
                } else {
                    // A finished or stopped stream is not reloaded; onVideoComplete sets
                    // completed, so a played-out video stays at its end after resume.
                    if (!completed && !stopped) {
                        ((VideoPlayer) this.context).startPlay(false, null);
                    }
                }
            }
        }
        ((VideoPlayer) this.context).reloadOnResume = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public boolean isSurfaceReady() {
        return this.surfaceReady;
    }

    public void onViewReady() {

    }

    //一般禮物处理
    public void showGiftView(boolean isPortrait) {
        // The gift panel is looked up and wired only on the first call; later calls reuse it and
        // only refresh the gifts and show it again.
        if (giftView == null) {
            giftView = (NormalGiftViewP) this.rootView.findViewById(R.id.cstv_normalGiftViewP);
            giftView.setContext(context);
            giftView.setPortrait(isPortrait);
            giftView.setVisibilityListener(menuVisibilityListener);
            if (playData != null) {
                Playlist roomInfo = playData.getPlaylist();
                giftView.setRoomInfo(roomInfo);
            }
            giftView.setOnGiftSendListener(new NormalGiftViewP.GiftSendListener() {

                @Override
                public void onGiftSend(View view, String avatar) {
                    // Each sent gift launches the emanate animation from the sender view's screen
                    // position, using the cached drawable for the avatar key and the view's
                    // measured size, or 0 by 0 when no view is given.
                    if (emanateView != null) {
                        if (view != null) {
                            int[] location = new int[2];
                            view.getLocationOnScreen(location);
                            emanateView.setStartPoint(location[0], location[1]);
                        }

                        if (ConfigManager.getInstance().drawableCache != null) {
                            emanateView.setEmitDrawable(ConfigManager.getInstance().drawableCache.get(avatar), view != null ? view.getMeasuredWidth() : 0, view != null ? view.getMeasuredHeight() : 0);
                        } else {
                            emanateView.setEmitDrawable(null, view != null ? view.getMeasuredWidth() : 0, view != null ? view.getMeasuredHeight() : 0);
                        }
                        emanateView.start();
                    }
                }
            });
        }

        // Pocket gifts are pushed again on every call, so the panel shows the playlist's current
        // list even when it already existed.
        if (playData != null && playData.getPlaylist() != null && playData.getPlaylist().info != null) {
            giftView.updatePocketGifts(playData.getPlaylist().info.pocketGifts, false);
        }
        giftView.show();
    }

    /**
     * Called once the player has prepared the stream: it clears the retry count, hides the loading
     * cover, marks the data ready, applies a pending seek and starts playback unless the fragment
     * is paused or the user paused it.
     */
    public void prepareToPlay() {
        if (player != null) {
            // 准备播放，置0
            if (playData != null) {
                // A successful prepare resets the counter that onErrorAppeared uses to limit
                // retries to three.
                playData.retryCount = 0;
            }
            showLoadingView(false);
            playData.setReady(true);
            if (!paused) {
                // A seek the activity saved before the reload is applied once, and its flag is
                // cleared so a later prepare does not repeat it.
                if (hasPlayData() && ((VideoPlayer) this.context).pendingSeek) {
                    ((VideoPlayer) this.context).pendingSeek = false;
                    seekTarget = ((VideoPlayer) this.context).pendingSeekPosition;
                    // Removes a queued touch seek so it cannot move the position after the saved
                    // one has been applied.
                    handler.removeMessages(14);
                    player.seekTo((int) seekTarget);
                }
                if (!userPaused) {
                    startPlayback(false);
                    // Sets the drag span: a 45 s stream gives 45000, 200 s gives 60000 (between
                    // one and five minutes it is always one minute), and 600 s gives 300000.
                    if (player.getDuration() > 60 * 1000) {
                        if (player.getDuration() < 300 * 1000) {
                            previewDuration = 60 * 1000;
                        } else {
                            previewDuration = Math.min(player.getDuration(), 300 * 1000);
                        }
                    } else {
                        previewDuration = player.getDuration();
                    }

                } else {
                    // With a user pause the stream is prepared but only the paused state is
                    // reported to the subclass.
                    onStateChanged(false, true);
                }
                this.setLoadingVisible(false);
            } else {
                // While backgrounded the ready flag is cleared again, so onResume takes its reload
                // path.
                playData.setReady(false);
            }
        }

    }

    protected void releaseResources() {
        // Tears down the overlays in an order that needs rootView until the end: the flake view
        // and the play view are removed from it before it is set to null.
        Logger.error("VideoPlayer_ViewBase", "release <----------");
        if (danmuEffectView != null) {
            danmuEffectView.setActive(false);
        }
        if (barrageView != null) {
            this.barrageView.release();
            this.barrageView = null;
        }
        if (loadingTip != null) {
            loadingTip.release();
            loadingTip = null;
        }
        if (flakeView != null) {
            ((ViewGroup) rootView).removeView(flakeView);
            flakeView = null;
        }

        if (tipView != null) {
            tipView.cancel();
            tipView = null;
        }

        if (playView != null) {
            ((ViewGroup) rootView.findViewById(R.id.cstv_video_root_view)).removeView(playView);
            playView = null;
        }

        if (guideView != null) {
            guideView.reset();
            guideView = null;
        }

        controlButton = null;
        // After this, setLoadingVisible returns false and showLoadingView must not be called,
        // since both read rootView.
        rootView = null;
        Logger.info("VideoPlayer_ViewBase", "release ---------->");
    }

    public void onBufferingStart() {
        // Shows the spinner and percent text and posts message 5; message 15 is removed until
        // updatePlaybackState posts it again.
        this.setLoadingVisible(true);
        if (rootView != null) {
            rootView.findViewById(R.id.cstv_LoadingPercent).setVisibility(View.VISIBLE);
            if (handler != null) {
                handler.sendEmptyMessage(5);
                handler.removeMessages(15);
            }
        }
    }

    /**
     * isReady false reports a plain stopped state; when ready, stop also hides the buffering
     * display and its message 5, and message 15 is restarted.
     */
    public void updatePlaybackState(boolean isReady, boolean stop, boolean notify) {
        if (isReady) {
            if (stop) {
                this.setLoadingVisible(false);
                if (rootView != null) {
                    rootView.findViewById(R.id.cstv_LoadingPercent).setVisibility(View.GONE);
                    if (handler != null) {
                        handler.removeMessages(5);
                    }
                }
            }


            if (handler != null) {
                // Removing before sending keeps a single message 15 in the queue even when this
                // runs many times.
                handler.removeMessages(15);
                handler.sendEmptyMessage(15);
            }

            onStateChanged(stop, notify);
        } else {
            onStateChanged(true, false);
        }
    }

    public void onPlayerStop() {

    }


    public void setDisplayMode(int mode) {
        displayMode = mode;
    }

    /**
     * Error 501 is ignored, 504 shows the unsupported-file toast, and every other code restarts
     * playback through the activity until the retry limit; the cases that break out then hide the
     * loading displays.
     */
    public void onErrorAppeared(int what) {
        if (context != null) {
            Logger.error("VideoPlayer_ViewBase", "onErrorAppeared error=" + what);
            switch (what) {
                case 501:
                    break;
                case 504:
                    Toast.makeText(context, context.getString(R.string.cstv_str_unsupport_file), Toast.LENGTH_LONG).show();
                    break;
                default:
                    if (playData != null) {
                        // playData.retryCount counts the retries, and prepareToPlay
                        // resets it to 0. The player retries up to three times; on the fourth
                        // error it shows a toast and stops.
                        if (playData.retryCount >= 3) {
                            Logger.error("VideoPlayer_ViewBase", "retry time out!");
                            Toast.makeText(context, context.getString(R.string.cstv_str_getvideosource_failed), Toast.LENGTH_LONG).show();
                            break;
                        }
                        playData.retryCount++;
                        Logger.error("VideoPlayer_ViewBase", "retry time=" + playData.retryCount);
                    }
                    ((VideoPlayer) this.context).startPlay(true, null);
                    // Returns so that the loading displays stay on while the retried stream loads.
                    return;
            }
            if (rootView != null) {
                // Only hides the full loading cover if it is visible, since showLoadingView(false)
                // would otherwise also swap in the spinner.
                if (rootView.findViewById(R.id.cstv_loadingview) != null && rootView.findViewById(R.id.cstv_loadingview).getVisibility() == View.VISIBLE) {
                    showLoadingView(false);
                }
            }
            this.setLoadingVisible(false);
        }
    }

    public void onVideoLoading() {
        // A new load clears the completed flag, so onResume may reload this stream again.
        completed = false;
        this.setLoadingVisible(true);
    }

    public void setPlayInfo(SessionState info) {
        ((VideoPlayer) this.context).sessionState = info;
    }

    public void sendNewsMessage(String timelineId, String replyId, String comment) {
        // The response is parsed as a comment count: code 0 hands the payload to onSendResult, 401
        // goes to KasUtil.doNothing with the message, and any other code shows the message or a
        // default send-failure text; a finishing activity or a null response is ignored.
        OkHttpHandler handler = new OkHttpHandler() {
            @Override
            public void onSuccess(final JSONObject resp) {
                if (isActivityFinishing()) {
                    return;
                }

                if (resp != null) {
                    ParserRet result = GameZoomParser
                            .parseCommentCount(resp);
                    String message = result.mMessage;
                    if (result.mRc == 0) {
                        onSendResult((String) result.mData);
                    } else if (result.mRc == 401) {
                        KasUtil.doNothing(VideoPlayerViewBase.this.context, message);
                    } else {
                        if (KasUtil.isEmpty(message)) {
                            message = VideoPlayerViewBase.this.context
                                    .getString(R.string.cstv_str_send_fail);
                        }
                        Toast.makeText(VideoPlayerViewBase.this.context, message,
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(final int code, final String reason) {

            }

            @Override
            public void onStart() {
            }
        };
        MiroRoTVLib.instance().addNewsMessage(handler, timelineId, replyId, comment);
    }

    public void sendDanmu(String roomId, String content, String text) {
        OkHttpHandler handler = new OkHttpHandler() {
            @Override
            public void onSuccess(final JSONObject resp) {
                if (isActivityFinishing()) {
                    return;
                }

                if (resp != null) {
                    ParserRet result = DanmuParser
                            .parseSendDanmu(resp);
                    String message = result.mMessage;
                    if (result.mRc == 0) {
                        // A successful send returns a SessionState, which is stored on the
                        // activity through setPlayInfo.
                        setPlayInfo((SessionState) result.mData);
                    } else if (result.mRc == 401) {
                        KasUtil.doNothing(VideoPlayerViewBase.this.context, message);
                    } else if (result.mRc == 403) {// 拉黑了
                        if (KasUtil.isEmpty(message)) {
                            message = VideoPlayerViewBase.this.context.getString(R.string.cstv_str_blacklist);
                        }
                        Toast.makeText(VideoPlayerViewBase.this.context, message, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(final int code, final String reason) {
            }

            @Override
            public void onStart() {
            }
        };
        MiroRoTVLib.instance().sendDanmu(handler, roomId, content);


        // The text is put into the barrage at once, without waiting for the server reply, and only
        // while the barrage is on and visible.
        if (barrageEnabled && barrageView != null) {
            if (barrageView.getVisibility() == View.VISIBLE) {
                barrageView.addMessage(content);
            }
        }
    }

    public void onVideoComplete() {
        // Clearing ready and setting completed makes onResume skip both restart and reload after
        // the end.
        playData.setReady(false);
        Logger.info("xyz", "video complete");
        completed = true;
    }

    public void onSendResult(String extend) {
    }

    public boolean showLoadingView(boolean isShow) {
        // Requires rootView to be set. Showing turns on the full cover and hides the spinner and
        // percent text; hiding swaps the cover for the spinner with the get-video-info text, but
        // only if the cover was visible.
        View view = rootView.findViewById(R.id.cstv_loadingview);
        if (isShow) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            rootView.findViewById(R.id.cstv_LoadingProgressBar).setVisibility(
                    View.GONE);
            rootView.findViewById(R.id.cstv_LoadingPercent).setVisibility(
                    View.GONE);
        } else {
            if (view != null && view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
                rootView.findViewById(R.id.cstv_LoadingProgressBar).setVisibility(
                        View.VISIBLE);
                rootView.findViewById(R.id.cstv_LoadingPercent).setVisibility(
                        View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.cstv_LoadingPercent))
                        .setText(context
                                .getString(R.string.cstv_str_get_video_info));
            }
            // The hide branch always reports true here, whatever the cover's previous state.
            this.loadingVisible = true;
        }
        return this.loadingVisible;
    }

    /**
     * Called by the player activity when the current stream is dropped; subclasses clear their views.
     */
    public void onClearState() {
    }

    /**
     * Called by the player activity with the parsed stream info; subclasses show it.
     */
    public void onParseResult(ParserRet res) {
    }

    public void refreshController(String tag) {
        if (mediaController != null) {
            mediaController.refresh();
        }
    }

    public void showToast(String content) {
        Toast.makeText(this.context, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * onBeforePlay runs first so subclasses can act before play; a resume request also clears the
     * user pause, and message 15 is restarted without duplicates.
     */
    protected void startPlayback(boolean resumeRequest) {
        onBeforePlay();
        player.play();
        if (resumeRequest) {
            userPaused = false;
        }
        onStateChanged(true, false);
        if (handler != null) {
            handler.removeMessages(15);
            handler.sendEmptyMessage(15);
        }
    }

    protected void onBeforePlay() {
    }

    /**
     * Does nothing while a user pause is active; a user request sets that pause, which blocks
     * automatic restarts until startPlayback(true).
     */
    protected void pausePlayback(boolean isUserRequest) {
        if (userPaused == false) {
            if (player.isPlaying()) {
                player.pause();
            }
            if (isUserRequest) {
                userPaused = true;
            }
            if (handler != null) {
                handler.removeMessages(15);
            }
        }
    }

    /**
     * Sizes the play view in two steps: a video larger than the play area is first scaled down
     * into it, then scaleMode sets the layout size; a size that needs the other orientation
     * switches the screen and returns without laying out.
     */
    public void updateVideoLayout() {
        Logger.debug(
                "VideoPlayer_ViewBase",
                ">>>>>>>>>SetVideoViewLayout<<<<<<<<<<<<<<<<");
        if (playView != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) playView
                    .getLayoutParams();
            int w = player.getWidth();
            int h = player.getHeight();
            // A landscape video in portrait switches to landscape, and a portrait video in
            // landscape switches to portrait and tells the subclass; the layout is redone after
            // the rotation changes the play area.
            if (orientation >= 0) {
                if (w > h && ActivityInfo.SCREEN_ORIENTATION_PORTRAIT == orientation) {
                    setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    return;
                }
                if (w < h && (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE == orientation || ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE == orientation)) {
                    setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    onOrientationChanged(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    return;
                }
            }

            Logger.info(
                    "VideoPlayer_ViewBase",
                    String.format(
                            "width = %d,height = %d;mPlayAreaWidth=%d, mPlayAreaHeight=%d",
                            w, h, playAreaWidth, playAreaHeight));
            int actWidth = playAreaWidth;
            int actHeight = playAreaHeight;

            // A player that does not know its video size yet is laid out as if it filled the play
            // area.
            if (w <= 0 || h <= 0) {
                w = playAreaWidth;
                h = playAreaHeight;
            }
            // a video larger than the play area is scaled down into it; w then holds the scaled width
            int displayHeight;
            int restoreWidth = 0;
            int restoreHeight = 0;
            if (w != 0 && h != 0) {
                // Example: 1920 by 1080 in a 1280 by 720 area gives 1280*1080/1920 = 720, not
                // above 720, so newH = 720 and the size becomes 1280 by 720; 720 by 1280 gives
                // 2275 > 720, so newW = 720*720/1280 = 405 and the size is 405 by 720.
                if (w > actWidth || h > actHeight) {
                    if ((actWidth * h / w) > actHeight) {
                        int newW = actHeight * w / h;
                        if (newW > actWidth) {
                            displayHeight = actWidth * h / w;
                            w = actWidth;
                        } else {
                            w = newW;
                            displayHeight = actHeight;
                        }
                    } else {
                        int newH = actWidth * h / w;
                        if (newH > actHeight) {
                            w = actHeight * w / h;
                            displayHeight = actHeight;
                        } else {
                            w = actWidth;
                            displayHeight = newH;
                        }
                    }
                    restoreWidth = w;
                    restoreHeight = displayHeight;
                } else {
                    displayHeight = h;
                }
            } else {
                displayHeight = h;
            }

            // Fit mode scales to the area's limiting side: a 640 by 360 video in 1280 by 720 gives
            // 1280*360/640 = 720, not above 720, so the layout becomes 1280 by 720.
            if (scaleMode == 1) {
                if (w != 0 && displayHeight != 0) {
                    if ((actWidth * displayHeight / w) > actHeight) {
                        int newW = actHeight * w / displayHeight;
                        if (newW > actWidth) {
                            lp.width = actWidth;
                            lp.height = actWidth * displayHeight / w;
                        } else {
                            lp.width = newW;
                            lp.height = actHeight;
                        }

                    } else {
                        int newH = actWidth * displayHeight / w;
                        if (newH > actHeight) {
                            lp.width = actHeight * w / displayHeight;
                            lp.height = actHeight;
                        } else {
                            lp.width = actWidth;
                            lp.height = newH;
                        }

                    }
                } else {
                    // With no size known the pre-scaled values are used, which stay 0 unless the
                    // video was scaled down.
                    lp.width = restoreWidth;
                    lp.height = restoreHeight;
                }
            } else if (scaleMode == 2) {
                // Native mode keeps a 640 by 360 video at 640 by 360 in a 1280 by 720 area and
                // only fits videos that exceed the area.
                if (w <= actWidth && displayHeight <= actHeight) {
                    lp.width = w;
                    lp.height = displayHeight;
                } else {
                    if ((actWidth * displayHeight / w) > actHeight) {
                        int newW = actHeight * w / displayHeight;
                        if (newW > actWidth) {
                            lp.width = actWidth;
                            lp.height = actWidth * displayHeight / w;
                        } else {
                            lp.width = newW;
                            lp.height = actHeight;
                        }

                    } else {
                        int newH = actWidth * displayHeight / w;
                        if (newH > actHeight) {
                            lp.width = actHeight * w / displayHeight;
                            lp.height = actHeight;
                        } else {
                            lp.width = actWidth;
                            lp.height = newH;
                        }

                    }

                }
            } else {
                // Any other mode, 0 included, stretches the view to the full area and ignores
                // aspect ratio.
                lp.width = playAreaWidth;
                lp.height = playAreaHeight;
            }
            Logger.debug("VideoPlayer_ViewBase", "SetVideoViewLayout out <<<< w:"
                    + lp.width + " h:" + lp.height);
            if (player != null) {
                // The player's display rect uses the size from the first step, not the layout size
                // that scaleMode chose.
                player.setDisplayRect(0, 0, w, displayHeight);
            }

            this.playView.setLayoutParams(lp);
        }
    }

    /**
     * Stores the chosen value in orientation and asks the activity for it; landscape uses the
     * sensor variant on SDK levels above FROYO so either landscape side works.
     */
    private void setOrientation(int screenOrientation) {
        if (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT == screenOrientation) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            (((VideoPlayer) this.context)).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                (((VideoPlayer) this.context)).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                (((VideoPlayer) this.context)).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logger.debug("VideoPlayer_ViewBase", "surfaceChanged w=" + width + " h=" + height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.debug("VideoPlayer_ViewBase", "surfaceCreated");
        // The player draws only after it gets the holder; surfaceReady tells callers the surface
        // exists.
        if (player != null) {
            player.setDisplay(holder);
        }
        surfaceReady = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        Logger.debug("VideoPlayer_ViewBase", "surfaceDestroyed");
    }

    public void stopPlayback() {
        if (playView != null) {
            this.playView.setVisibility(View.GONE);
        }
        // Pauses as a user request, so a later resume does not start playback by itself; the pause
        // is skipped only when the player reports stopped and the video has completed.
        if (!player.isStopped() || !completed) {
            pausePlayback(true);
            onStateChanged(false, true);
        }
    }

    public void showControlsIfNeeded() {
        if (playView != null && playView.getVisibility() != View.VISIBLE) {// 不可见
            if (hasVideoSource()) {
                playView.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Ends a drag seek on up, cancel or outside while seeking: the target is clamped to 0 to
     * duration and message 14 is queued once; the event is then passed to the gesture detector.
     */
    public boolean onPlayerTouch(MotionEvent event) {
        boolean ret = false;
        if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_OUTSIDE)
                && seeking && player != null) {
            seeking = false;
            // Example: at 30000 ms with seekDelta -45000 the sum is -15000, clamped to 0; at
            // 590000 with +30000 on a 600000 stream the target is 600000.
            int time = Math.max(0, player.getCurrentPos() + seekDelta);
            seekTarget = Math.min(player.getDuration(), time);
            if (handler != null) {
                handler.removeMessages(14);
                handler.sendEmptyMessage(14);
            }
            seekDelta = 0;
        }

        if (null != gestureDetector) {
            ret = gestureDetector.onTouchEvent(event);
        }
        return ret;
    }

    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

    protected void onStateChanged(boolean playOrPause, boolean notify) {
    }

    /**
     * Returns false with no root view, or, when orientation is 0 or more, with no cover view; a
     * visible cover wins and returns true without change.
     */
    protected boolean setLoadingVisible(boolean isShow) {
        if (null == rootView) {
            return false;
        } else {
            if (orientation >= 0) {
                if (rootView.findViewById(R.id.cstv_loadingview) == null) {
                    return false;
                } else if (rootView.findViewById(R.id.cstv_loadingview).getVisibility() == View.VISIBLE) {
                    return true;
                }
            }
            if (isShow) {
                rootView.findViewById(R.id.cstv_LoadingProgressBar).setVisibility(
                        View.VISIBLE);
                // The get-video-info text appears only while the stream is not ready or no play
                // data exists; showing the spinner also reports a non-playing state to the
                // subclass.
                if (playData != null ? (!playData.isReady()) : true) {
                    ((TextView) rootView.findViewById(R.id.cstv_LoadingPercent)).setText(context.getString(R.string.cstv_str_get_video_info));
                    rootView.findViewById(R.id.cstv_LoadingPercent).setVisibility(
                            View.VISIBLE);
                }
                this.onStateChanged(false, false);
            } else {
                rootView.findViewById(R.id.cstv_LoadingProgressBar).setVisibility(
                        View.GONE);
                rootView.findViewById(R.id.cstv_LoadingPercent).setVisibility(
                        View.GONE);
            }
            this.loadingVisible = isShow;
            return this.loadingVisible;
        }

    }

    public void onStarted() {
    }

    /**
     * A non-empty selected URL checks the matching radio button in each group of the quality popup
     * and sets the quality icon; a null or empty URL closes the popup and drops it so the next
     * showQualityPopup builds it again.
     */
    public void onPlayUrlChanged(PlayUrl url) {
        if (url != null && url.mSelectedUrl.length() != 0) {
            if (qualityPopup != null) {
                LinearLayout layout = (LinearLayout) qualityPopup.getContentView().findViewById(R.id.cstv_ll_layout);
                for (int i = 0; i < layout.getChildCount(); i++) {
                    RadioGroup rbGroup = (RadioGroup) layout.getChildAt(i).findViewById(R.id.cstv_rg_defi);
                    if (rbGroup != null) {
                        PlayUrl pTag = (PlayUrl) rbGroup.getTag();
                        if (pTag != null) {
                            if (url.mSelectedUrl.equals(pTag.mSDUrl)) {
                                rbGroup.check(R.id.cstv_cb_sd);
                            } else if (url.mSelectedUrl.equals(pTag.mHDUrl)) {
                                rbGroup.check(R.id.cstv_cb_hd);
                            } else if (url.mSelectedUrl.equals(pTag.mSHDUrl)) {
                                rbGroup.check(R.id.cstv_cb_shd);
                            }
                        }
                    }
                }
            }
            // qualityIcon must exist here; a selected URL matching none of the three variants
            // leaves the icon as it was.
            if (url.mSelectedUrl.equals(url.mSDUrl)) {
                qualityIcon.setBackgroundResource(R.drawable.cstv_btn_playbtns_stander_selector);
            } else if (url.mSelectedUrl.equals(url.mHDUrl)) {
                qualityIcon.setBackgroundResource(R.drawable.cstv_btn_playbtns_high_selector);
            } else if (url.mSelectedUrl.equals(url.mSHDUrl)) {
                qualityIcon.setBackgroundResource(R.drawable.cstv_btn_playbtns_super_selector);
            }
        } else if (qualityPopup != null) {
            qualityPopup.dismiss();
            qualityPopup = null;
        }
    }

    protected void finishActivity() {
        ((Activity) context).finish();
    }

    /**
     * Returns false for a null view; otherwise true when the event's x or y falls outside the
     * view's on-screen bounds, edges counting as inside.
     */
    protected boolean isOutsideView(View view, MotionEvent event) {
        boolean ret = false;
        if (view != null) {
            int[] location = {
                    0, 0
            };
            view.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];

            int bottom = top + view.getHeight();
            int right = left + view.getWidth();

            if (event.getX() >= left && event.getX() <= right && event.getY() >= top && event.getY() <= bottom) {
                ret = false;
            } else {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * A source exists only when the playlist's info carries a non-empty streamUrl.
     */
    protected boolean hasVideoSource() {
        boolean ret = false;
        if (playData != null) {
            Playlist playlist = playData.getPlaylist();
            if (playlist != null && !KasUtil.isEmpty(playlist.info.streamUrl)) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * A missing context counts as finishing, so callbacks that check this do nothing after
     * teardown.
     */
    protected boolean isActivityFinishing() {
        return (context == null || ((Activity) context).isFinishing());
    }

    protected boolean onScrollGesture(GestureHandler theGesture, MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
        return false;
    }

    protected boolean onSingleTapGesture(GestureHandler gesture, MotionEvent event) {
        return false;
    }

    /**
     * Reuses one tip and changes its text; removing message 10 first restarts the 3000 ms
     * auto-hide timer on each call.
     */
    protected void showTip(String text, boolean autoHide) {
        if (handler != null) {
            handler.removeMessages(10);
        }
        if (loadingTip == null) {
            loadingTip = LoadingTip.create(context, text);
        } else {
            loadingTip.setText(text);
        }
        loadingTip.show();
        if (autoHide && handler != null) {
            handler.sendEmptyMessageDelayed(10, 3000);
        }
    }

    protected void hideLoadingTip() {
        if (handler != null) {
            handler.removeMessages(10);
        }
        if (loadingTip != null) {
            loadingTip.hide();
        }
    }

    /**
     * Only for ready data; the popup is built once through createSettingsPopup and each call
     * toggles it between shown and dismissed.
     */
    protected void showSettingsPopup(View anchor, int x, int y) {
        if (playData != null ? playData.isReady() : false) {
            if (settingsPopup == null) {
                createSettingsPopup();
            }
            if (settingsPopup != null) {
                if (!settingsPopup.isShowing()) {
                    settingsPopup.showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT, x, y);
                } else {
                    settingsPopup.dismiss();
                }
            }
        }
    }

    protected void createSettingsPopup() {
    }

    protected void showQualityPopup(View anchor, int x, int y) {
        // Unlike the settings popup, this reads playData without a null check, so the data must
        // exist.
        if (playData.isReady()) {
            if (qualityPopup == null) {
                createQualityPopup();
            }
            if (qualityPopup != null) {
                if (!qualityPopup.isShowing()) {
                    qualityPopup.showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT, x, y);
                } else {
                    qualityPopup.dismiss();
                }
            }
        }
    }

    protected void createQualityPopup() {
    }

    /**
     * Maps the protocol to the tag's SD, HD or SHD URL and sets the icon; only a URL that differs
     * from the current one changes playback, switching streams when data is parsed and starting
     * anew otherwise.
     */
    protected void onQualitySelected(View popupViewChild, ViewGroup popupViewContentLayout, String protocol) {
        qualityPopup.dismiss();
        PlayUrl curUrl = playData.getPlayUrl();
        PlayUrl pu = (PlayUrl) popupViewChild.getTag();
        String newUrl = "";
        if (protocol.equals("biaoqing")) {
            newUrl = pu.mSDUrl;
            qualityIcon.setBackgroundResource(R.drawable.cstv_btn_playbtns_stander_selector);
        } else if (protocol.equals("gaoqing")) {
            newUrl = pu.mHDUrl;
            qualityIcon.setBackgroundResource(R.drawable.cstv_btn_playbtns_high_selector);
        } else if (protocol.equals("chaoqing")) {
            newUrl = pu.mSHDUrl;
            qualityIcon.setBackgroundResource(R.drawable.cstv_btn_playbtns_super_selector);
        }
        // A null current URL or the same URL leaves playback and the radio groups as they were.
        if (curUrl != null && !curUrl.mSelectedUrl.equals(newUrl)) {
            pu.mSelectedUrl = newUrl;
            playData.setPlayUrl(pu);
            if (hasPlayData()) {
                ((VideoPlayer) this.context).switchStream(true, Uri.parse(pu.mSelectedUrl));
            } else {
                ((VideoPlayer) this.context).startPlay(true, Uri.parse(pu.mSelectedUrl));
            }
            int childNum = popupViewContentLayout.getChildCount();
            for (int i = 0; i < childNum; i++) {
                RadioGroup rbGroup = (RadioGroup) popupViewContentLayout.getChildAt(i).findViewById(R.id.cstv_rg_defi);
                if (rbGroup != null) {
                    PlayUrl pTag = (PlayUrl) rbGroup.getTag();
                    // Unchecks every group whose protocol differs from the chosen one, so only one
                    // group shows a selection.
                    if (!pu.mProtocal.equals(pTag.mProtocal)) {
                        rbGroup.clearCheck();
                    }
                }
            }
        }
    }

    protected void initBarrage() {
        // The barrage starts on or off with the data's auto-play flag; without an orientation set
        // the text is drawn at 0.8 scale.
        barrageEnabled = playData.isAutoPlay();
        barrageView = new BarrageView(context);
        if (orientation < 0) {
            barrageView.setTextScale(0.8f);
        }
        RelativeLayout.LayoutParams barrageParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        barrageParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The barrage fills the video root 10 dp below the top and is inserted at child index 1,
        // above the first child.
        barrageParam.topMargin = (int) KasUtil.dpToPx(TypedValue.COMPLEX_UNIT_DIP, 10, context);
        ((RelativeLayout) rootView.findViewById(R.id.cstv_video_root_view)).addView(barrageView, 1, barrageParam);
        if (barrageView != null) {
            barrageView.setVisibility(barrageEnabled ? View.VISIBLE : View.GONE);
            barrageView.setInitialText("");
        }
        onBarrageVisibility(barrageEnabled);
    }

    protected void onBarrageVisibility(boolean visible) {
    }

    /**
     * flakeView is a single slot shared with showHaimaView, so nothing happens while one banner is
     * showing; the banner removes itself when its loading image reports completion.
     */
    public void showFlakeView(ChannelInfo value) {
        if (flakeView == null) {
            if (flakeView == null) {
                flakeView = new LoadingFlakeView(context);
            }
            flakeView.setTag(value);
            ((LoadingFlakeView) flakeView).setCallback(new MyLoadingImageView.Callback() {
                @Override
                public void onComplete() {
                    if (!isActivityFinishing()) {
                        hideFlakeView();
                    }
                }
            });

            ((LoadingFlakeView) flakeView).setText(value.nickname + " : " + value.content);
            ((ViewGroup) rootView).addView(flakeView);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.cstv_flake_show);
            flakeView.startAnimation(animation);
            flakeView.setVisibility(View.VISIBLE);
        }
    }

    public void hideFlakeView() {
        Logger.debug("VideoPlayer_ViewBase", "hideFlakeView");
        if (!isActivityFinishing()) {
            if (flakeView != null && rootView != null) {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.cstv_flake_hide);
                flakeView.startAnimation(animation);
                // The view is removed right after the hide animation starts, and message 11
                // follows 800 ms later so the next queued item is shown after a gap.
                flakeView.setVisibility(View.GONE);
                ((ViewGroup) rootView).removeView(flakeView);
                flakeView = null;
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(11, 800);
                }
            }
        }
    }

    /**
     * Shows a sliding GIF banner in the shared flakeView slot; the text slides for 7000 ms and the
     * animation end hides the banner and frees the slot.
     */
    public void showHaimaView(ChannelInfo value) {
        Logger.debug("VideoPlayer_ViewBase", "showHaimaView");
        if (flakeView == null) {
            if (flakeView == null) {
                flakeView = LayoutInflater.from(context).inflate(R.layout.cstv_haima_slide, null);
            }
            flakeView.setTag(value);
            // Disabled so the banner does not take touches meant for the player.
            flakeView.setEnabled(false);
            View contentView = flakeView.findViewById(R.id.cstv_ll_content);

            GifView gifView = (GifView) flakeView.findViewById(R.id.cstv_gv);
            gifView.setGifImage(R.drawable.cstv_haima_gif);
            gifView.setShowDimension(
                    (int) KasUtil.dpToPx(TypedValue.COMPLEX_UNIT_DIP, 105, context),
                    (int) KasUtil.dpToPx(TypedValue.COMPLEX_UNIT_DIP, 80, context));

            ((TextView) contentView.findViewById(R.id.cstv_textView)).setText(value.nickname + " : " + value.content);
            final Animation animation = AnimationUtils.loadAnimation(context, R.anim.cstv_text_slide);
            animation.setDuration(7000);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (!isActivityFinishing()) {
                        hideHaimaView();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

            });
            contentView.startAnimation(animation);
            contentView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            flakeView.setLayoutParams(lp);
            ((ViewGroup) rootView).addView(flakeView);
            flakeView.setVisibility(View.VISIBLE);
        }
    }

    public void hideHaimaView() {
        Logger.debug("VideoPlayer_ViewBase", "hideHaimaView");
        if (!isActivityFinishing()) {
            if (flakeView != null && rootView != null) {
                flakeView.setVisibility(View.GONE);
                ((ViewGroup) rootView).removeView(flakeView);
                // Frees the shared slot; the 800 ms message 11 lets handleBarrageMessage show the
                // next queued item.
                flakeView = null;
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(11, 800);
                }
            }
        }
    }

    public void onExtraInfo(PlayRecord record) {

    }

    protected void showGuideView() {
        // The guide is only set up when not active, with a capture size of a share of display
        // width: 1080 px wide gives 432 with orientation 0 or more (4 tenths) and 756 otherwise (7
        // tenths).
        if (!guideView.isActive()) {
            WindowManager mWM = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int width = mWM.getDefaultDisplay().getWidth();
            int captureRatio = orientation >= 0 ? 4 : 7;
            int captureSize = (int) ((captureRatio / 10.0) * width);
            guideView.show(context,
                    captureSize,
                    playData.getPlaylist().info.roomId);
        }
        guideView.reloadGuide();
        guideView.showPanel();
    }

    public void rotateRefreshView() {
        // Clears any running spin first so a repeated call restarts from 0; the view turns 360
        // degrees about its center in 1000 ms.
        thumbnailView.clearAnimation();
        int x = thumbnailView.getWidth() / 2;
        int y = thumbnailView.getHeight() / 2;
        Rotate3dAnimation animation = new Rotate3dAnimation(0, -360, 0, 0, x, y);
        animation.setDuration(1000);
        thumbnailView.startAnimation(animation);
    }

    /**
     * mData holds new messages for history and the barrage, mData2 holds items for the first and
     * second queues under keys 1 and 2, and mData3 may carry a PlayRecord under key 1 that is
     * stored and passed to onExtraInfo.
     */
    protected void handlePlayResult(ParserRet result) {
        if (result != null && result.mData != null) {
            ArrayList messages = (ArrayList) result.mData;
            SparseArray<ArrayList<ChannelInfo>> queue = null;
            if (result.mData2 != null) {
                queue = (SparseArray<ArrayList<ChannelInfo>>) result.mData2;
            }
            if (result.mData3 != null) {
                SparseArray<Object> config = (SparseArray<Object>) result.mData3;
                if (config.get(1) != null && config.get(1) instanceof PlayRecord) {
                    PlayRecord property = (PlayRecord) config.get(1);
                    if (playData != null) {
                        playData.setConfig(property);
                        onExtraInfo(property);
                    }
                }
            }
            if (playData != null) {// 弹幕队列
                playData.addToHistory(messages);
                if (queue != null) {
                    if (playData.queue == null) {
                        // The two-part queue is created on first use and then kept in playData
                        // between results.
                        playData.queue = new DualQueue();
                    }
                    if (queue.get(1) != null) {
                        playData.queue.enqueueFirst(queue.get(1));
                        Message msg;
                        // Message 11 or 12 is sent only when none is pending, so each queue has at
                        // most one pending message.
                        if (handler != null && !handler.hasMessages(11)) {
                            msg = handler.obtainMessage(11);
                            handler.sendMessage(msg);
                        }
                    }
                    if (queue.get(2) != null) {
                        playData.queue.enqueueSecond(queue.get(2));
                        Message msg;
                        if (handler != null && !handler.hasMessages(12)) {
                            msg = handler.obtainMessage(12);
                            handler.sendMessage(msg);
                        }
                    }
                } else if (playData.queue != null) {
                    Message msg;
                    if (playData.queue.hasFirst()) {
                        if (handler != null && !handler.hasMessages(11)) {
                            msg = handler.obtainMessage(11);
                            handler.sendMessage(msg);
                        }
                    }
                    if (playData.queue.hasSecond()) {
                        if (handler != null && !handler.hasMessages(12)) {
                            msg = handler.obtainMessage(12);
                            handler.sendMessage(msg);
                        }
                    }
                }
            }
            if (messages != null && messages.size() != 0) {
                // Messages reach the barrage only while it exists and is on; history gets them
                // either way.
                if (barrageView != null && barrageEnabled) {
                    barrageView.addMessages(messages);
                }
            }

        }
    }

    /**
     * While the slot is busy it retries in 800 ms; when free it takes one item from the first
     * queue, and an empty queue removes message 11 so polling stops until new items arrive.
     */
    protected void handleBarrageMessage(Handler handler) {
        ChannelInfo value;
        if (flakeView == null) {
            if (playData.queue != null) {
                value = playData.queue.dequeueFirst();
                if (value == null) {
                    handler.removeMessages(11);
                } else {
                    if (flakeView == null) {
                        // Items whose animation is neither 1 nor 2 are dequeued and dropped
                        // without being shown.
                        if (value.animation == 1) {
                            showFlakeView(value);
                        } else if (value.animation == 2) {
                            showHaimaView(value);
                        }
                    } else {
                        flakeView.setTag(value);
                    }
                }
            }
        } else {
            handler.removeMessages(11);
            handler.sendEmptyMessageDelayed(11, 800);
        }
    }


    /**
     * Same pacing as handleBarrageMessage, for the second queue and the single tipView slot, using
     * message 12.
     */
    protected void handleTipMessage(Handler handler) {
        ChannelInfo value;
        if (tipView == null) {
            if (playData.queue != null) {
                value = playData.queue.dequeueSecond();
                if (value == null) {
                    handler.removeMessages(12);
                } else {
                    this.showTipView(value);
                }
            }
        } else {
            handler.removeMessages(12);
            handler.sendEmptyMessageDelayed(12, 800);
        }
    }

    /**
     * Does nothing while a tip exists; the tip slides in, stays 7000 ms, and its removal calls
     * hideTip, which frees the slot and schedules the next one.
     */
    public void showTipView(ChannelInfo msg) {
        if (tipView == null) {
            TipStyle config = new TipStyle.Builder()
                    .setAnimationDuration(700L)
                    .setDisplayDuration(7000L)
                    .setBackgroundColor("#B2000000")
                    .setTextColor("#FFFFFFFF")
                    .setOutlineColor("#B2000000")
                    .setTextSize(14)
                    .setPadding(5)
                    .setHeight(35)
                    .setMaxLines(1)
                    .setGravity(19)
                    .setCallback(new TipCallback.OnRemovedListener() {
                        @Override
                        public void onRemoved() {
                            if (!isActivityFinishing()) {
                                hideTip();
                            }
                        }
                    }).build();
            RichTextView richText = new RichTextView();
            // Fills the rich text from the content items at size 14 in white.
            boolean success = KasUtil.fillRichText(context, richText, msg.contentItems, 14, R.color.cstv_kas_white);
            // If the rich items cannot be rendered, the plain content text is shown instead.
            if (!success) {
                richText.append(msg.content);
            }
            tipView = TipView.make((Activity) context, richText, TipAnimation.slideIn, R.id.cstv_mLyout, config);
            tipView.show();
        }
    }

    public void hideTip() {
        Logger.debug("VideoPlayer_ViewBase", "hideTip");
        if (!isActivityFinishing()) {
            if (tipView != null) {
                // Only frees the slot; the tip view removes itself, and message 12 after 800 ms
                // pulls the next queued tip.
                tipView = null;
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(12, 800);
                }
            }
        }
    }

    /**
     * Drags shorter than a hundredth of the play width give 0; otherwise the step is in proportion
     * to previewDuration, for example width 1080 and distance 20 give 300000*20/1080 = 5555 ms.
     */
    protected int calcSeekStep(int distance) {
        int ret = 0;
        if (Math.abs(distance) >= playAreaWidth / 100) {
            ret = previewDuration * distance / playAreaWidth;
        }
        return ret;
    }

    /**
     * Skipped during a drag so the bar does not jump back; the progress is position over duration
     * in thousandths, so 50000 of 200000 ms gives 250, and durations of 1000 ms or less are
     * skipped since duration/1000 would be 0.
     */
    protected void updateProgress() {
        int progress = 0;
        if (!seeking && progressBar != null) {
            try {
                int position = 0;
                int duration = 0;
                if (player != null) {
                    position = player.getCurrentPos();
                    duration = player.getDuration();
                }
                if (duration > 1000) {
                    progress = position / (duration / 1000);
                    progressBar.setProgress(progress);
                }
            } catch (NullPointerException e) {
            }
        }
    }

    // 根据资源获取状态栏或导航栏高度
    protected int getBarHeight(String barId) {
        int ret = 0;
        // An empty id, or the navigation bar id on a device without one, gives 0.
        if (KasUtil.isEmpty(barId) || barId.equals("navigation_bar_height") && !hasNavigationBar(this.context)) {
            return ret;
        }
        int statusBarHeight = 0;

        try {
            // Reads the internal dimen id by reflection and turns it into pixels; any failure is
            // logged and gives 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField(barId);
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            Logger.error("VideoPlayer_ViewBase", "get bar height fail :" + e1.toString());
        }

        Logger.debug("VideoPlayer_ViewBase", barId + "height= " + statusBarHeight);
        ret = Math.max(0, statusBarHeight);
        return ret;
    }

    protected boolean hasNavigationBar(Context ctx) {
        // Returns false below ICE_CREAM_SANDWICH; otherwise the framework setting decides,
        // overridden by a smart bar or by the system property, and without that setting the
        // absence of a menu key decides.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            Resources resources = this.context.getResources();
            int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
            if (id != 0) {
                boolean hasNav = resources.getBoolean(id);
                if (hasNav && hasSmartBar()) {
                    return false;
                }
                // Check system prop
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    String v = null;
                    try {
                        Class<?> clz = Class.forName("android.os.SystemProperties");
                        Method mth = clz.getDeclaredMethod("get", String.class);
                        mth.setAccessible(true);
                        v = (String) mth.invoke(null, "qemu.hw.mainkeys");
                    } catch (Throwable npe) {
                    }
                    // The property "1" means no on-screen bar and "0" means one is present; any
                    // other value or a failed lookup keeps the framework setting.
                    if ("1".equals(v)) {
                        return false;
                    } else if ("0".equals(v)) {
                        return true;
                    }
                }

                return hasNav;
            } else {
                return !ViewConfiguration.get(this.context).hasPermanentMenuKey();
            }
        }
        return false;
    }

    private boolean hasSmartBar() {
        try {
            // Asks the platform by reflection; when that method does not exist, only one device
            // name gives true and every other name gives false.
            Method method = Class.forName("android.os.Build").getMethod("hasSmartBar");
            return ((Boolean) method.invoke(null)).booleanValue();
        } catch (Exception e) {
            if (Build.DEVICE.equals("mx2")) {
                return true;
            } else if (Build.DEVICE.equals("mx") ||

                    Build.DEVICE.equals("m9")) {
                return false;
            }
            return false;
        }
    }

    public void onGiftCountChanged(String count) {

    }

    protected void setDanmuVisible(boolean visible, int count) {
        // Only acts when the effect view exists; the count is set only when showing.
        if (danmuEffectView != null) {
            if (visible) {
                danmuEffectView.setActive(true);
                danmuEffectView.setCount(count);
            } else {
                danmuEffectView.setActive(false);
            }
        }
    }

    protected int getNavigationBarWidth() {
        Resources resources = this.context.getResources();
        // Gives 0 when no navigation bar is detected or the dimen is not found.
        return hasNavigationBar(this.context) ? getSystemDimen(resources, "navigation_bar_width") : 0;
    }

    private int getSystemDimen(Resources res, String name) {
        int systemDimenId = res.getIdentifier(name,
                "dimen", "android");
        // getIdentifier returns 0 for an unknown name, so that case gives 0 instead of failing.
        return systemDimenId > 0
                ? res.getDimensionPixelSize(systemDimenId) : 0;
    }

    public void onResultReceived(int requestCode, int resultCode, Intent data) {
    }

    public void onDataChanged(Object ret) {

    }

    protected void applyPlayData() {
        // Sends a stored PlayRecord to onExtraInfo again, so a subclass can redraw from it when
        // its views are rebuilt.
        if (playData != null && playData.getConfig() != null) {
            onExtraInfo(playData.getConfig());
        }
    }

    protected void onOrientationChanged(int orientation) {
    }

    public void onEvent(int msg, Object... parameters) {
    }

    public abstract boolean handleTouchEvent(MotionEvent event);


    /**
     * Passes taps and scrolls to the outer hooks so subclasses decide how to react; scrollMode and
     * startProgress hold one gesture's state.
     */
    protected class GestureHandler implements GestureDetector.OnGestureListener {

        protected final int MODE_SEEK = 1;
        protected final int MODE_VOLUME = 2;
        protected final int MODE_BRIGHTNESS = 5;
        protected int scrollMode = 0;
        protected int startProgress = 0;

        @Override
        public boolean onDown(MotionEvent event) {
            // Each gesture starts with no mode and no progress, so state from the last drag does
            // not carry over.
            scrollMode = 0;
            startProgress = 0;
            return false;
        }

        @Override
        public void onShowPress(MotionEvent event) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            Logger.debug("VideoPlayer_ViewBase", "[onSingleTapUp]");
            return onSingleTapGesture(this, event);
        }

        @Override
        public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
            return onScrollGesture(this, event1, event2, distanceX, distanceY);
        }

        @Override
        public void onLongPress(MotionEvent event) {
        }

        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
            // Flings are consumed and nothing else happens, so only the scroll handling moves
            // playback.
            return true;
        }
    }
}
