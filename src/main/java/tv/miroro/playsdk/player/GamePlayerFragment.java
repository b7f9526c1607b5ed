/*
 * Builds and drives a player screen for a game stream or live room. It layers control bars, a
 * comment or chat panel, a gift animation and a comment input bar over a SurfaceView that the
 * player draws into. The host VideoPlayer activity supplies the player and the shared playData,
 * and initViews wires the views in a fixed order before any message is posted. Timed work runs
 * through one Handler keyed by the MSG_TYPE ids: auto-hiding the bars, progress ticks, buffer
 * text, seeking, the post-surface layout pass and the gift burst. releaseResources drains that
 * Handler before dropping it. The screen's states are set by showLoadingState, onPlayerReady with
 * showCompleteView, showNoLiveView and refreshController, and seeking maps time onto a 0..1000
 * progress scale from either the SeekBar or a horizontal scroll.
 */
package tv.miroro.playsdk.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;

import tv.miroro.playsdk.ConfigManager;
import tv.miroro.playsdk.R;
import tv.miroro.playsdk.SdkPaths;
import tv.miroro.playsdk.constants.GamePlayerInfo;
import tv.miroro.playsdk.constants.VideoInfo;
import tv.miroro.playsdk.player.ui.BarrageFragment;
import tv.miroro.playsdk.player.ui.GameBarrageFragment;
import tv.miroro.playsdk.player.ui.SendGiftDialog;
import tv.miroro.playsdk.util.KasUtil;
import tv.miroro.playsdk.util.Logger;
import tv.miroro.playsdk.widget.HttpThumbnailView;
import tv.miroro.playsdk.widget.emanate.view.EmanateView;
import tv.miroro.playsdklib.MiroRoTVLib;
import tv.miroro.playsdklib.constants.ParserRet;
import tv.miroro.playsdklib.constants.PlayUrl;

public class GamePlayerFragment extends VideoPlayerViewBase implements View.OnClickListener, View.OnTouchListener {

    private static final String TAG = "VideoPlayer_Game";
    /**
     * Interval in milliseconds between refreshes of the buffering percentage text; the refresh
     * only reschedules itself while that text is visible.
     */
    private final static int BUFFER_PERCENT_TIME = 200;//缓冲百分比刷新定时器

    /**
     * Message ids handled by the Handler built in initHandler; every id that gets posted is also
     * removed in releaseResources, so nothing queued runs after the handler is dropped.
     */
    private final static int MSG_TYPE_CONTROLBAR_HIDE = 1;
    private final static int MSG_TYPE_STREAM_CHANGE_FINISHED = 8;
    private final static int MSG_TYPE_BUFFER_PERCENT_UPDATE = 5;
    private final static int MSG_TYPE_HIDE_LOADING = 10;
    private final static int MSG_TYPE_SEEK_TO = 14;
    private final static int MSG_TYPE_UPDATE_PROGRESS = 15;
    private final static int MSG_TYPE_REFRESH_GIFT_EMANATE = 18;

    private View emptyView;
    private View topView;
    private View bottomView;
    private ImageButton barrageButton;
    private ImageButton refreshButton;
    private ImageButton playButton;
    private ImageView backIcon;
    private LinearLayout infoBar;
    private HttpThumbnailView previewView;
    private TextView topText, bottomText;
    private ImageView onLivingIcon;
    private HttpThumbnailView headIcon;
    private SendGiftDialog infoPopup;
    private ImageButton screenChangeButton;
    private FrameLayout gameFragmentContainer;
    private ImageView settingButton, shareButton;
    private RelativeLayout contentLayout, bottomBar;

    private TextView likeButton;
    private EditText inputEdit;

    private GameBarrageFragment commentFragment = null;
    private BarrageFragment chatFragment = null;

    private EmanateView giftEmanateView;
    private HttpThumbnailView giftIconView;

    private Window window;
    /**
     * Attributes of the host window, read in initWindow; onResume writes the host's brightness
     * into them and pushes them back with setAttributes.
     */
    private WindowManager.LayoutParams windowParams;

    private long lastTapTime = 0;
    /**
     * Wall-clock time of the last comment accepted by sendComment.
     */
    private long lastCommentTime = 0;
    /**
     * Guard flag for the like button's click handler.
     */
    private boolean likePending = false;

    /**
     * True between the SeekBar's start and stop of a touch drag; while set, updateProgress leaves
     * the bar alone and onProgressChanged recomputes seekTarget.
     */
    private boolean seekBarDragging;

    public static GamePlayerFragment newInstance() {
        return new GamePlayerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is the host activity, and later code casts it to VideoPlayer, so this fragment
        // only works inside that activity.
        context = getActivity();
        if (isActivityFinishing()) {
            Logger.error(TAG, "killed in backgroud");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's own LayoutParams are not resolved
        // against the container here.
        rootView = inflater.inflate(R.layout.cstv_videoplayer_root_view_game, null);
        // Views are wired only while the host activity is alive; otherwise the bare inflated root
        // is returned and none of the view fields are set.
        if (context != null && !((Activity) context).isFinishing()) {
            initViews();
        }
        return rootView;
    }

    @Override
    public void onPause() {
        Logger.debug(TAG, "onPause");
        super.onPause();
        // While paused, the play icon is shown and the resume button is hidden.
        onStateChanged(false, false);

        // Cancels a pending auto-hide so the bars are not hidden while the fragment is in the
        // background.
        if (handler != null) {
            handler.removeMessages(MSG_TYPE_CONTROLBAR_HIDE);
        }
        if (barrageView != null) {
            barrageView.pause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info(TAG, "video player game onResume");
        boolean playing = false;
        // Playback counts as running only if the user didn't pause it and it neither completed nor
        // stopped; in every other case the resume button is shown.
        if (!userPaused && !completed && !stopped) {
            playing = true;
        }
        onStateChanged(playing, !playing);
        // The barrage restarts only if it was paused (as onPause does), barrage is enabled, and
        // playback has neither completed nor stopped.
        if ((barrageView != null) && (barrageView.isPaused()) && (!completed) && (!stopped) && barrageEnabled) {
            barrageView.resume();
        }
        // windowParams stays null until initWindow has run from initViews, so the brightness step
        // is skipped when the views were never built.
        if (windowParams != null) {
            // Copies the host's brightness into the window brightness when returning.
            windowParams.screenBrightness = ((VideoPlayer) context).brightness;
            window.setAttributes(windowParams);
        }

    }

    @Override
    public void onViewReady() {
        super.onViewReady();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases this fragment's handler, child fragments and listeners after the base onDestroy
        // has run.
        releaseResources();
    }

    @Override
    protected void releaseResources() {
        Logger.error(TAG, "release <----------");
        // Each queued id is removed before the reference is cleared, so no delayed step touches
        // views after release.
        if (handler != null) {
            handler.removeMessages(MSG_TYPE_CONTROLBAR_HIDE);
            handler.removeMessages(MSG_TYPE_HIDE_LOADING);
            handler.removeMessages(MSG_TYPE_BUFFER_PERCENT_UPDATE);
            // Ids 11 and 12 are the base class's flake and tip queues (handlePlayResult posts
            // them), so keep new message ids off them.
            handler.removeMessages(11);
            handler.removeMessages(12);
            handler.removeMessages(MSG_TYPE_UPDATE_PROGRESS);
            handler.removeMessages(MSG_TYPE_SEEK_TO);
            handler.removeMessages(MSG_TYPE_REFRESH_GIFT_EMANATE);
            handler.removeMessages(MSG_TYPE_STREAM_CHANGE_FINISHED);
            handler = null;
        }

        // Clearing these lets initViews build a fresh detector and listener if the view is created
        // again.
        gestureDetector = null;
        gestureListener = null;

        // The panels were added through the activity's support FragmentManager in
        // showGameFragment, so they are removed through it too. If that manager is already
        // destroyed, the transaction is skipped but the references are still cleared.
        FragmentManager fm = ((VideoPlayer) context).getSupportFragmentManager();
        if (!fm.isDestroyed()) {
            FragmentTransaction ft = fm.beginTransaction();
            if (commentFragment != null) {
                ft.remove(commentFragment);
            }
            if (chatFragment != null) {
                ft.remove(chatFragment);
            }
            // commitAllowingStateLoss is used because this can run after the activity saved its
            // state, where a plain commit throws IllegalStateException.
            ft.commitAllowingStateLoss();
        }
        commentFragment = null;
        chatFragment = null;

        // The input field's listeners are detached before its reference is dropped.
        if (inputEdit != null) {
            inputEdit.addTextChangedListener(null);
            inputEdit.setOnTouchListener(null);
            inputEdit.setOnEditorActionListener(null);
            inputEdit = null;
        }
        // The base release runs last, after this class's own messages and fragments are gone.
        super.releaseResources();
        Logger.error(TAG, "release ---------->");
    }

    /**
     * Opens the gift dialog, building it on first use; the right-side button calls this when no
     * chat fragment exists.
     */
    public void showInfoPopup() {
        if (infoPopup == null) {
            infoPopup = new SendGiftDialog((VideoPlayer) context);
            infoPopup.setGiftInfo(playData.getStreamInfo());
        }
        // The dialog is built once, and the gift info is set only then. Later changes to
        // playData.getStreamInfo() are not applied to it.
        if (!infoPopup.isShowing()) {
            infoPopup.show();
        }
    }

    @Override
    public void onGiftCountChanged(String count) {
        // Each call posts its own delayed gift-burst message; calls within 200 ms are not merged,
        // so each one runs the burst step once when it fires.
        if (handler != null) {
            handler.sendEmptyMessageDelayed(MSG_TYPE_REFRESH_GIFT_EMANATE, 200);
        }

        if (playData != null && playData.getStreamInfo() != null) {
            // The new count is written into the shared stream info, so anything reading playData
            // later sees it.
            playData.getStreamInfo().giftCount = count;
        }

        // commentFragment is null in a live room, where only the chat fragment is created.
        if (commentFragment != null) {
            commentFragment.showGiftCount(count);
        }
    }

    private void initViews() {
        // player and playData are owned by the host activity and shared with it; every later step
        // here reads them.
        player = ((VideoPlayer) context).getPlayer();
        playData = ((VideoPlayer) context).getPlayerViewHelper();

        contentLayout = (RelativeLayout) rootView.findViewById(R.id.cstv_videoplayer_content);
        headIcon = (HttpThumbnailView) rootView.findViewById(R.id.cstv_iv_head_icon);
        previewView = (HttpThumbnailView) rootView.findViewById(R.id.cstv_htvVideoPreview);
        topText = (TextView) rootView.findViewById(R.id.cstv_tv_top);
        bottomText = (TextView) rootView.findViewById(R.id.cstv_tv_bottom_game);
        infoBar = (LinearLayout) rootView.findViewById(R.id.cstv_rlInfoBar);
        onLivingIcon = (ImageView) rootView.findViewById(R.id.cstv_iv_onliving);
        shareButton = (ImageView) rootView.findViewById(R.id.cstv_share_button);
        gameFragmentContainer = (FrameLayout) rootView.findViewById(R.id.cstv_game_fragment);

        likeButton = (TextView) rootView.findViewById(R.id.cstv_tv_like_button);
        likeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // likePending is set and cleared within the same click, so it only blocks a nested
                // click while ensureLogin or setLiked runs.
                if (!likePending) {
                    likePending = true;
                    // Liking needs a login, checked with the host's loginHandler; the value passed
                    // to setLiked is whether the stream is active.
                    if (KasUtil.ensureLogin(context, ((VideoPlayer) context).loginHandler)) {
                        setLiked(playData.isStreamActive());
                    }
                    likePending = false;
                }
            }
        });

        rootView.findViewById(R.id.cstv_rl_right).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // After login, chat mode (a live room) opens the gift panel in place; otherwise
                // the gift dialog from showInfoPopup is shown.
                if (KasUtil.ensureLogin(context, ((VideoPlayer) context).loginHandler)) {
                    if (chatFragment != null) {
                        showGiftView(true);
                    } else {
                        showInfoPopup();
                    }
                }
            }
        });

        // Must run before initSurface, which sizes the SurfaceView from the playAreaWidth and
        // playAreaHeight set here.
        initVideoSize();//player容器大小

        // The detector is built only while null; releaseResources clears it, so a rebuilt view
        // gets a new one.
        if (gestureDetector == null) {
            gestureListener = new GestureHandler();
            gestureDetector = new GestureDetector(context, gestureListener);
        }

        emptyView = rootView.findViewById(R.id.cstv_rl_empty);
        // The share button is hidden here, and nothing in this class shows it again.
        shareButton.setVisibility(View.GONE);

        giftEmanateView = (EmanateView) rootView.findViewById(R.id.cstv_giftEmanateLayout);
        giftIconView = (HttpThumbnailView) rootView.findViewById(R.id.cstv_htv_game_gift_icon);
        initSurface();//初始化surface并传递给播放器
        // controlButton is looked up only while null, so its touch listener is attached once.
        if (controlButton == null) {
            controlButton = (ImageButton) rootView.findViewById(R.id.cstv_resumebutton);
            controlButton.setOnTouchListener(this);
        }

        currentTimeText = (TextView) rootView.findViewById(R.id.cstv_time_seekbar);
        totalTimeText = (TextView) rootView.findViewById(R.id.cstv_time_seekbar_relative);
        // These calls are order-dependent. The views must exist before showLoadingState hides
        // them, the handler before messages are posted below, and progressBar before
        // updateProgress and setBufferPercent.
        initTopAndBottomViews();
        initHandler();
        initBottomBar();
        showLoadingState();
        initWindow();//window亮度
        initSeekBar();
        updateProgress();
        setBufferPercent(100);
        // onActivityResumeRequest and onPlayUrlChanged are inherited hooks; the play URL is
        // forwarded only when playData already holds one.
        onActivityResumeRequest();
        if (playData.getPlayUrl() != null) {
            onPlayUrlChanged(playData.getPlayUrl());
        }
        // With data already loaded, the ready screen is shown immediately and a layout pass is
        // queued, which the handler retries until the surface exists.
        if (hasPlayData()) {
            onPlayerReady();
            loadingVisible = false;
            setLoadingVisible(true);
            handler.sendEmptyMessage(MSG_TYPE_STREAM_CHANGE_FINISHED);
        } else {
            showLoadingView(false);
        }
        // The preview length follows the duration: at most 1 min gives the full duration (40 s
        // stays 40 s), under 5 min gives 1 min (3 min gives 1 min), and 5 min or more gives 5 min
        // (10 min gives 5 min).
        if (playData != null && playData.isReady()) {
            if (player.getDuration() > 1 * 60 * 1000) {
                if (player.getDuration() < 5 * 60 * 1000) {
                    previewDuration = 1 * 60 * 1000;
                } else {
                    previewDuration = Math.min(player.getDuration(), 5 * 60 * 1000);
                }
            } else {
                previewDuration = player.getDuration();
            }
        }
    }

    private void setFollowed(final boolean following) {
    }

    /**
     * Any toast request switches the screen to the no-live layout; the text in msg is not shown.
     */
    @Override
    public void showToast(String msg) {
        showNoLiveView();
    }

    private void setLiked(boolean liked) {
    }

    private void initBottomBar() {
        bottomBar = (RelativeLayout) rootView.findViewById(R.id.cstv_rl_bottom_bar);
        // The comment bar stays hidden until showCompleteView reveals it.
        bottomBar.setVisibility(View.GONE);

        inputEdit = (EditText) bottomBar.findViewById(R.id.cstv_et_input);

        // The send button is found from the root rather than the bar; onClick routes its id to
        // sendComment.
        View sendButton = rootView.findViewById(R.id.cstv_btn_send);
        sendButton.setOnClickListener(this);

        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The send action is routed like a tap on send.
                // Returning false leaves the IME's default handling in place.
                if (EditorInfo.IME_ACTION_SEND == actionId) {
                    onClick(rootView.findViewById(R.id.cstv_btn_send));
                }
                return false;
            }
        });

    }

    /**
     * The window is fetched only once, but its attributes are re-read on every call and kept for
     * onResume.
     */
    private void initWindow() {
        if (window == null) {
            window = ((Activity) context).getWindow();
        }
        windowParams = window.getAttributes();
    }

    private void initHandler() {
        // new Handler() binds to the looper of the calling thread, which here is the main thread
        // running onCreateView.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Any exception while handling a message is logged and swallowed, so one failing
                // step does not end the process.
                try {
                    switch (msg.what) {
                        case 11:
                            handleBarrageMessage(this);
                            break;
                        case 12:
                            handleTipMessage(this);
                            break;
                        case MSG_TYPE_CONTROLBAR_HIDE: {
                            setControlBarVisible(false, true);
                        }
                        break;
                        case MSG_TYPE_BUFFER_PERCENT_UPDATE: {
                            TextView text = (TextView) rootView.findViewById(R.id.cstv_LoadingPercent);
                            if (text != null && text.getVisibility() == View.VISIBLE) {
                                // The percent is read from displayMode, floored at 0 and capped at
                                // 99, so 120 shows 99 and -5 shows 0.
                                int percent = displayMode >= 0 ? displayMode : 0;
                                if (percent >= 100) {
                                    percent = 99;
                                }
                                text.setText(context.getString(R.string.cstv_str_buffer_percent) + ":" + percent + "%");
                                // The loop continues only while the text is visible, so hiding the
                                // percentage text ends it.
                                sendEmptyMessageDelayed(MSG_TYPE_BUFFER_PERCENT_UPDATE, BUFFER_PERCENT_TIME);
                            }
                        }
                        break;
                        case MSG_TYPE_HIDE_LOADING:
                            hideLoadingTip();
                            break;
                        case MSG_TYPE_STREAM_CHANGE_FINISHED:
                            // Queued duplicates are removed first; until surfaceReady is true,
                            // this step re-posts itself every 100 ms.
                            removeMessages(MSG_TYPE_STREAM_CHANGE_FINISHED);
                            if (surfaceReady) {
                                updateVideoLayout();
                            } else {
                                sendEmptyMessageDelayed(MSG_TYPE_STREAM_CHANGE_FINISHED, 100); //surface准备好后调用update
                            }
                            break;
                        case MSG_TYPE_SEEK_TO:
                            // seekTarget was set by the SeekBar listener and is narrowed to int
                            // here; the actual seek happens only in this step.
                            player.seekTo((int) seekTarget);
                            if ((totalTimeText != null) && currentTimeText != null) {
                                currentTimeText.setVisibility(View.GONE);
                                totalTimeText.setVisibility(View.GONE);
                            }

                            // userPaused is reset so a seek resumes playback, but only when
                            // playData.isReady() is true.
                            userPaused = false;

                            if (!userPaused && playData.isReady()) {
                                player.play();
                            }

                            break;
                        case MSG_TYPE_UPDATE_PROGRESS:
                            // Ticks continue only while the player is playing; once it stops, the
                            // loop ends until something posts MSG_TYPE_UPDATE_PROGRESS again.
                            if (player.isPlaying()) {
                                int pos = player.getCurrentPos();
                                // The bar is redrawn only when the position moved since the
                                // previous tick.
                                if (lastProgress != pos) {
                                    updateProgress();
                                    lastProgress = pos;
                                }
                                // wait until the next full second, but at least 500 ms
                                int delay = 1000 - (pos % 1000);
                                // For example, pos 2300 gives a 700 ms delay, and pos 2800 gives
                                // 200 ms, which is raised here to 500.
                                if (delay < 500) {
                                    delay = 500;
                                }
                                // No further tick is queued once releaseResources has cleared
                                // handler.
                                if (handler != null) {
                                    sendEmptyMessageDelayed(MSG_TYPE_UPDATE_PROGRESS, delay);
                                }
                            }
                            break;
                        case MSG_TYPE_REFRESH_GIFT_EMANATE:
                            if (giftEmanateView != null) {
                                if (giftIconView != null) {
                                    // The gift animation starts at the gift icon's on-screen
                                    // position and is sized to its measured size. Both are 0
                                    // before layout, which the 200 ms delay in onGiftCountChanged
                                    // gives time for.
                                    int[] loc = new int[2];
                                    giftIconView.getLocationOnScreen(loc);
                                    giftEmanateView.setStartPoint(loc[0], loc[1]);
                                }
                                // The drawable is looked up in the shared cache by the gift icon
                                // URL. Nothing is drawn unless playData.getStreamInfo().gift and the cache exist.
                                if (playData != null && playData.getStreamInfo() != null && playData.getStreamInfo().gift != null && ConfigManager.getInstance().drawableCache != null) {
                                    giftEmanateView.setEmitDrawable(ConfigManager
                                            .getInstance().drawableCache.get(playData.getStreamInfo().gift.icon), giftIconView.getMeasuredWidth(),
                                            giftIconView.getMeasuredHeight());
                                    giftEmanateView.start();
                                }
                            }
                            break;
                    }
                } catch (Exception e) {
                    Logger.error(TAG, "handlemessage error e=" + e.toString() + " msg=" + msg.toString());
                }
            }
        };
    }

    private void showGameFragment() {
        showPlayControls();
        if (commentFragment == null && chatFragment == null) {
            FragmentManager fm = ((VideoPlayer) context).getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // The comment fragment is added only once; later calls only reveal the container.
            // A live room (a playlist) shows its chat list there instead.
            if (playData.getPlaylist() != null) {
                chatFragment = BarrageFragment.newInstance(playData.getPlaylist().info);
                ft.add(R.id.cstv_game_fragment, chatFragment);
            } else {
                commentFragment = GameBarrageFragment.newInstance();
                ft.add(R.id.cstv_game_fragment, commentFragment);
            }
            ft.commitAllowingStateLoss();
        }
        // The container is shown and the empty view hidden on every call, even when the panel
        // already exists.
        gameFragmentContainer.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @SuppressLint("NewApi")
    private void initSurface() {
        RelativeLayout videoRoot = (RelativeLayout) rootView.findViewById(R.id.cstv_video_root_view);
        // The SurfaceView is created in code and inserted at index 0 of the video root, so it is
        // drawn beneath that root's other children.
        playView = new SurfaceView(context);
        SurfaceView surface = (SurfaceView) playView;
        // Sized to the play area computed in initVideoSize and centred in its parent.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(playAreaWidth, playAreaHeight);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        surface.setLayoutParams(lp);
        videoRoot.addView(surface, 0);
        // This object is registered as the holder's callback, so it is told when the surface is
        // created, changed or destroyed.
        surface.getHolder().addCallback(this);
        if (player != null) {
            // The player is given the view only if it already exists at this point.
            player.setDisplayView(playView);
        }
    }

    @Override
    public void onClearState() {
        super.onClearState();
    }

    /**
     * Replaces the video with a static background and hides every control except the top bar and
     * back icon. It uses fields set by initTopAndBottomViews and initBottomBar without null
     * checks, so it must not run before initViews.
     */
    private void showNoLiveView() {
        Logger.error(TAG, "showNoLiveView");
        rootView.findViewById(R.id.cstv_video_root_view).setBackgroundResource(R.drawable.cstv_default_top_bg);
        if (mediaController != null) {
            mediaController.hide();
        }
        if (playView != null) {
            playView.setVisibility(View.GONE);
        }
        if (barrageView != null) {
            barrageView.clear();
            barrageView.setVisibility(View.GONE);
        }
        topView.setVisibility(View.VISIBLE);
        qualityIcon.setVisibility(View.GONE);
        settingButton.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
        refreshButton.setVisibility(View.GONE);
        barrageButton.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        rootView.findViewById(R.id.cstv_rl_seekbar).setVisibility(View.GONE);
        rootView.findViewById(R.id.cstv_back_icon).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.cstv_btn_screenChange).setVisibility(View.GONE);
        rootView.findViewById(R.id.cstv_LoadingProgressBar).setVisibility(View.GONE);
        rootView.findViewById(R.id.cstv_LoadingPercent).setVisibility(View.GONE);
        rootView.findViewById(R.id.cstv_resumebutton).setVisibility(View.GONE);
        rootView.findViewById(R.id.cstv_video_root_view).setVisibility(View.VISIBLE);
        // The right-side gift buttons are hidden as well.
        setRightButtonVisible(false);

        bottomBar.setVisibility(View.GONE);
    }

    /**
     * qualityIcon, barrageButton and screenChangeButton are looked up only while null, so their
     * listeners are attached once; the other views are looked up on every call.
     */
    private void initTopAndBottomViews() {
        topView = rootView.findViewById(R.id.cstv_topview);

        backIcon = (ImageView) topView.findViewById(R.id.cstv_back_icon);
        backIcon.setOnClickListener(this);
        if (qualityIcon == null) {
            qualityIcon = (ImageView) rootView.findViewById(R.id.cstv_btn_rate);
            qualityIcon.setOnClickListener(this);
        }
        rootView.findViewById(R.id.cstv_share_icon).setOnClickListener(this);
        settingButton = (ImageView) rootView.findViewById(R.id.cstv_btn_setting);
        bottomView = rootView.findViewById(R.id.cstv_bottomview);
        if (barrageButton == null) {
            barrageButton = (ImageButton) bottomView.findViewById(R.id.cstv_btn_barrage);
            barrageButton.setOnClickListener(this);
            // The initial barrage icon follows barrageEnabled; onBarrageVisibility keeps it in
            // step afterwards.
            if (barrageEnabled) {
                barrageButton.setImageResource(R.drawable.cstv_btn_barrage_open_select);
            } else {
                barrageButton.setImageResource(R.drawable.cstv_btn_barrage_close_select);
            }
        }
        playButton = (ImageButton) bottomView.findViewById(R.id.cstv_playbutton);
        playButton.setOnTouchListener(this);
        refreshButton = (ImageButton) bottomView.findViewById(R.id.cstv_btn_refresh);
        refreshButton.setOnClickListener(this);
        if (screenChangeButton == null) {
            screenChangeButton = (ImageButton) bottomView.findViewById(R.id.cstv_btn_screenChange);
            screenChangeButton.setOnClickListener(this);
        }
    }

    @Override
    public void onParseResult(ParserRet res) {
    }

    @Override
    protected void onBarrageVisibility(boolean visible) {
        if (barrageButton != null) {
            if (visible) {
                barrageButton.setImageResource(R.drawable.cstv_btn_barrage_open_select);
            } else {
                barrageButton.setImageResource(R.drawable.cstv_btn_barrage_close_select);
            }
        }
    }

    /**
     * The width is the shorter screen side, and the height keeps the ratio of two integer
     * resources, multiplied before dividing so integer division does not truncate the ratio to 0.
     * If those integers were 3 and 4, a 1080 side would give 1080 * 3 / 4 = 810.
     */
    private void initVideoSize() {
        Point size = KasUtil.getScreenSize(context);
        playAreaWidth = Math.min(size.x, size.y);
        playAreaHeight = playAreaWidth * getResources().getInteger(R.integer.cstv_h_thumb_height_def) / getResources()
                .getInteger(R.integer.cstv_h_thumb_width_def);
        // The video root and the preview image get the same size, so the preview covers the video
        // area exactly.
        ViewGroup.LayoutParams lp = rootView.findViewById(R.id.cstv_video_root_view).getLayoutParams();
        lp.height = playAreaHeight;
        lp.width = playAreaWidth;
        lp = previewView.getLayoutParams();
        lp.height = playAreaHeight;
        lp.width = playAreaWidth;
    }

    /**
     * Shows or hides both bars and returns the resulting value of interactive. When the request
     * equals interactive, nothing changes and the 5 s auto-hide is not restarted. needAnim only
     * decides whether slide animations run.
     */
    public boolean setControlBarVisible(boolean visible, boolean needAnim) {
        Logger.debug(TAG, "controlBarVisible:" + visible + " misCtrlBarShowing = " + interactive);

        if (interactive == visible) {
            return visible;
        }
        if (handler != null) {
            // Any earlier auto-hide is cancelled before a new one may be scheduled below.
            handler.removeMessages(MSG_TYPE_CONTROLBAR_HIDE);
        }

        if (visible) {
            // Each bar animates only when its visibility actually changes.
            if (bottomView.getVisibility() != View.VISIBLE) {
                if (needAnim) {
                    Animation slideIn = AnimationUtils.loadAnimation(context, R.anim.cstv_slide_in_bottom_anim);
                    bottomView.startAnimation(slideIn);
                }
                bottomView.setVisibility(View.VISIBLE);
            }
            if (topView.getVisibility() != View.VISIBLE) {
                if (needAnim) {
                    Animation slidetop = AnimationUtils.loadAnimation(context, R.anim.cstv_slide_in_top_anim);
                    topView.startAnimation(slidetop);
                }
                topView.setVisibility(View.VISIBLE);
            }
            if (handler != null) {
                handler.sendEmptyMessageDelayed(MSG_TYPE_CONTROLBAR_HIDE, 5000);
            }
        } else {
            if (qualityPopup != null) {
                qualityPopup.dismiss();
            }
            if (settingsPopup != null) {
                settingsPopup.dismiss();
            }
            if (bottomView.getVisibility() != View.GONE) {
                if (needAnim) {
                    Animation slideOut = AnimationUtils.loadAnimation(context, R.anim.cstv_slide_out_bottom_anim);
                    bottomView.startAnimation(slideOut);
                }
                bottomView.setVisibility(View.GONE);
            }
            if (topView.getVisibility() != View.GONE) {
                if (needAnim) {
                    Animation slideOutTop = AnimationUtils.loadAnimation(context, R.anim.cstv_slide_out_top_anim);
                    topView.startAnimation(slideOutTop);
                }
                topView.setVisibility(View.GONE);
            }
        }
        interactive = visible;
        return interactive;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cstv_iv_head_icon) {
            GamePlayerInfo streamInfo = playData.getStreamInfo();
            if (streamInfo != null) {
                VideoInfo info = new VideoInfo();
                info.creator = streamInfo.creatorNickname;
                info.targetKey = streamInfo.roomId;
                info.type = "1";
                KasUtil.doClick(context, info, null);
            }
        } else if (id == R.id.cstv_btn_rate) {
            // The quality and settings popups drop below the top bar: the y offset is the bar's
            // top plus its height.
            showQualityPopup(v, 0, topView.getHeight() + topView.getTop());
        } else if (id == R.id.cstv_share_icon) {
            if (playData != null && playData.getStreamInfo() != null) {
                // The share icon hands the current stream info to onDataChanged.
                onDataChanged(playData.getStreamInfo());
            }
        } else if (id == R.id.cstv_btn_setting) {
            showSettingsPopup(v, 0, topView.getHeight() + topView.getTop());
        } else if (id == R.id.cstv_back_icon) {
            finishActivity();
        } else if (id == R.id.cstv_btn_refresh) {
            ((VideoPlayer) context).startPlay(true, null);
        } else if (id == R.id.cstv_btn_screenChange) {
            ((VideoPlayer) context).switchScreen(0, null);
        } else if (id == R.id.cstv_btn_send) {
            sendComment(inputEdit.getText().toString());
        }
    }

    @Override
    protected void onBeforePlay() {
        // The screenshot loaded by bindUserInfo is hidden once playback is about to start.
        if (previewView.isShown()) {
            previewView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int id = view.getId();
        if (id == R.id.cstv_playbutton) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // On press, a playing stream is paused, a stopped one restarts with
                    // startPlay(true), a finished player (isStopped) replays with
                    // startPlay(false), and anything else resumes.
                    if (player.isPlaying()) {
                        pausePlayback(true);
                    } else {
                        if (stopped) {
                            stopped = false;
                            playData.setReady(false);
                            ((VideoPlayer) context).startPlay(true, null);
                        } else if (player.isStopped()) {
                            Logger.error(TAG, "replay this video...");
                            ((VideoPlayer) context).startPlay(false, null);
                        } else {
                            startPlayback(true);
                        }
                    }
                    // If playback isn't running after that action, the loading UI is adjusted: the
                    // tip is hidden when a stop was just cleared, and the loading indicator is
                    // shown for a replay.
                    if (!player.isPlaying()) {
                        if (stopped) {
                            stopped = false;
                            hideLoadingTip();
                        } else if (player.isStopped()) {
                            Logger.error(TAG, "replay this video...");
                            setLoadingVisible(true);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // On release, the icons follow the player: playing or stopped hides the resume
                    // button, and a pause shows it unless the loading indicator is up.
                    if (player.isPlaying()) {
                        onStateChanged(true, false);
                    } else if (player.isStopped()) {
                        onStateChanged(false, false);
                    } else {
                        onStateChanged(false, loadingVisible ? false : true);
                    }
                    break;
            }
        } else if (id == R.id.cstv_resumebutton) {
            // The centre resume button acts on release; on press it only switches to its pressed
            // background.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (stopped) {
                    stopped = false;
                    playData.setReady(false);
                    hideLoadingTip();
                    // true ^ loadingVisible equals !loadingVisible, so the resume button shows
                    // only when loading isn't displayed.
                    onStateChanged(false, true ^ loadingVisible);
                    ((VideoPlayer) context).startPlay(true, null);
                } else if (player.isStopped()) {
                    Logger.error(TAG, "replay this video...");
                    ((VideoPlayer) context).startPlay(false, null);
                    userPaused = false;
                    setLoadingVisible(true);
                    onStateChanged(false, true ^ loadingVisible);
                } else {
                    startPlayback(true);
                }
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                controlButton.setBackgroundResource(R.drawable.cstv_resume_down);
            }
        }
        // Only ACTION_DOWN is reported as consumed; every other action returns false.
        return event.getAction() == MotionEvent.ACTION_DOWN ? true : false;
    }

    /**
     * Maps play state onto the icons. Playing shows the pause icon and hides the resume button.
     * Not playing shows the play icon and sets the resume button's visibility to resumeButton,
     * changing it only when that differs from its current visibility.
     */
    @Override
    protected void onStateChanged(boolean playing, boolean resumeButton) {
        if (playing) {
            if (playButton != null) {
                playButton.setImageResource(R.drawable.cstv_btn_pause_selector);
            }
            if (controlButton != null) {
                controlButton.setVisibility(View.GONE);
            }
        } else {
            if (playButton != null) {
                playButton.setImageResource(R.drawable.cstv_btn_play_selector);
            }
            if (controlButton != null) {
                boolean curResume = controlButton.getVisibility() == View.VISIBLE ? true : false;
                if (resumeButton != curResume) {
                    if (resumeButton) {
                        // Showing the button also restores its normal background, replacing the
                        // pressed one set on ACTION_DOWN.
                        controlButton.setBackgroundResource(R.drawable.cstv_resume);
                        controlButton.setVisibility(View.VISIBLE);
                    } else {
                        controlButton.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Sets the loading layout: the top bar with only the back icon, a loading indicator, and the
     * comment panel and info bar hidden. It needs initTopAndBottomViews to have run first.
     */
    private void showLoadingState() {
        topView.setVisibility(View.VISIBLE);
        qualityIcon.setVisibility(View.GONE);
        settingButton.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
        refreshButton.setVisibility(View.GONE);
        barrageButton.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        rootView.findViewById(R.id.cstv_back_icon).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.cstv_btn_screenChange).setVisibility(View.GONE);
        rootView.findViewById(R.id.cstv_LoadingProgressBar).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.cstv_video_root_view).setVisibility(View.VISIBLE);
        interactive = topView.getVisibility() == View.VISIBLE;

        gameFragmentContainer.setVisibility(View.GONE);
        infoBar.setVisibility(View.GONE);
        // The loading image and text are filled in only when the empty view's layout contains the
        // loading image.
        if (emptyView.findViewById(R.id.cstv_iv_loading) != null) {
            emptyView.findViewById(R.id.cstv_iv_empty).setVisibility(View.GONE);
            emptyView.findViewById(R.id.cstv_iv_loading).setVisibility(View.VISIBLE);
            ((TextView) emptyView.findViewById(R.id.cstv_tv_empty)).setText(context
                    .getString(R.string.cstv_str_dialog_loading_content));
            emptyView.findViewById(R.id.cstv_tv_empty).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The settings button stays hidden in both branches, and gets its click listener only on API
     * 16 or later.
     */
    private void showPlayControls() {
        topView.setVisibility(View.VISIBLE);
        qualityIcon.setVisibility(View.VISIBLE);
        if (SdkPaths.isApi16OrLater) {
            settingButton.setVisibility(View.GONE);
            settingButton.setOnClickListener(this);
        } else {
            settingButton.setVisibility(View.GONE);
        }

        bottomView.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.cstv_back_icon).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.cstv_btn_screenChange).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.cstv_LoadingProgressBar).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.cstv_video_root_view).setVisibility(View.VISIBLE);
    }

    /**
     * Acts only when playData exists. It takes the surface and barrage views out of the video
     * root, releases the barrage, and shows an error layout with only the back icon and the empty
     * view carrying res as its text.
     */
    @Override
    public void refreshController(String res) {
        if (playData != null) {
            super.refreshController(res);

            // playView is removed and set to null, so the screen has no surface until initSurface
            // runs again.
            if (playView != null) {
                playView.setVisibility(View.GONE);
                ((ViewGroup) rootView.findViewById(R.id.cstv_video_root_view)).removeView(playView);
                playView = null;
            }
            if (barrageView != null) {
                barrageView.clear();
                barrageView.setVisibility(View.GONE);
                barrageView.release();
                ((RelativeLayout) rootView.findViewById(R.id.cstv_video_root_view)).removeView(barrageView);
            }

            Logger.error(TAG, "real error");
            rootView.findViewById(R.id.cstv_video_root_view).setBackgroundResource(R.drawable.cstv_default_top_bg);
            if (mediaController != null) {
                mediaController.hide();
            }
            if (playView != null) {
                playView.setVisibility(View.GONE);
            }
            if (barrageView != null) {
                barrageView.clear();
                barrageView.setVisibility(View.GONE);
            }
            topView.setVisibility(View.VISIBLE);
            qualityIcon.setVisibility(View.GONE);
            settingButton.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
            refreshButton.setVisibility(View.GONE);
            barrageButton.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            rootView.findViewById(R.id.cstv_back_icon).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.cstv_btn_screenChange).setVisibility(View.GONE);
            rootView.findViewById(R.id.cstv_LoadingProgressBar).setVisibility(View.GONE);
            rootView.findViewById(R.id.cstv_LoadingPercent).setVisibility(View.GONE);
            rootView.findViewById(R.id.cstv_resumebutton).setVisibility(View.GONE);
            rootView.findViewById(R.id.cstv_video_root_view).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.cstv_rl_seekbar).setVisibility(View.GONE);

            infoBar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            // The error image and text are filled in only when the empty view has the loading
            // image, matching the check in showLoadingState.
            if (emptyView.findViewById(R.id.cstv_iv_loading) != null) {
                emptyView.findViewById(R.id.cstv_iv_empty).setVisibility(View.VISIBLE);
                ((ImageView) emptyView.findViewById(R.id.cstv_iv_empty)).setImageResource(R.drawable.cstv_unknow_icon);
                emptyView.findViewById(R.id.cstv_iv_loading).setVisibility(View.GONE);
                ((TextView) emptyView.findViewById(R.id.cstv_tv_empty)).setText(res);
                emptyView.findViewById(R.id.cstv_tv_empty).setVisibility(View.VISIBLE);
            }
            emptyView.setVisibility(View.VISIBLE);
            setRightButtonVisible(false);
            gameFragmentContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the quality popup once. It returns before building when there are no play URLs, so a
     * later call tries again, and it does nothing while player is null.
     */
    @Override
    protected void createQualityPopup() {
        if (qualityPopup == null) {
            final View view = LayoutInflater.from(context).inflate(R.layout.cstv_definition_layout, null);
            view.setBackgroundColor(getResources().getColor(R.color.cstv_subc_item_color));
            if (player != null) {
                ArrayList<PlayUrl> prates = playData.playUrls;
                if (prates == null || prates.size() <= 0) {
                    return;
                }
                final LinearLayout container = (LinearLayout) view.findViewById(R.id.cstv_ll_layout);
                int max = 0;
                // One row per PlayUrl, each with three radio buttons for its SD, HD and SHD URLs;
                // each button carries the PlayUrl as its tag and passes a fixed key string to
                // onQualitySelected.
                for (int i = 0; i < prates.size(); i++) {
                    final PlayUrl info = prates.get(i);
                    View curvView = LayoutInflater.from(context).inflate(R.layout.cstv_definition_item, null, false);
                    TextView titleText = (TextView) curvView.findViewById(R.id.cstv_tv_name);
                    titleText.setTextAppearance(context, R.style.cstv_small_gray_normal);
                    titleText.setText(info.mName);
                    RadioButton rbtnSD = (RadioButton) curvView.findViewById(R.id.cstv_cb_sd);
                    rbtnSD.setTag(info);
                    rbtnSD.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            onQualitySelected(v, container, "biaoqing");
                        }
                    });
                    RadioButton rbtnHD = (RadioButton) curvView.findViewById(R.id.cstv_cb_hd);
                    rbtnHD.setTag(info);
                    rbtnHD.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            onQualitySelected(v, container, "gaoqing");
                        }
                    });
                    RadioButton rbtnSHD = (RadioButton) curvView.findViewById(R.id.cstv_cb_shd);
                    rbtnSHD.setTag(info);
                    rbtnSHD.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            onQualitySelected(v, container, "chaoqing");
                        }
                    });
                    // max is the largest count of non-empty URLs in any row and sets the popup
                    // width; counting stops once a row with all three is found. For example, rows
                    // with 2 and 3 URLs give max 3.
                    if (max < 3) {
                        int tempMax = 0;
                        if (!KasUtil.isEmpty(info.mSDUrl)) {
                            tempMax++;
                        }
                        if (!KasUtil.isEmpty(info.mHDUrl)) {
                            tempMax++;
                        }
                        if (!KasUtil.isEmpty(info.mSHDUrl)) {
                            tempMax++;
                        }
                        if (tempMax > max) {
                            max = tempMax;
                        }
                    }
                    // Buttons whose URL is empty are hidden.
                    rbtnSD.setVisibility(KasUtil.isEmpty(info.mSDUrl) ? View.GONE : View.VISIBLE);
                    rbtnHD.setVisibility(KasUtil.isEmpty(info.mHDUrl) ? View.GONE : View.VISIBLE);
                    rbtnSHD.setVisibility(KasUtil.isEmpty(info.mSHDUrl) ? View.GONE : View.VISIBLE);
                    RadioGroup groupSD = (RadioGroup) curvView.findViewById(R.id.cstv_rg_defi);
                    groupSD.setTag(info);
                    // The button whose URL equals the currently selected URL is checked; if none
                    // match, the row has no checked button.
                    PlayUrl selectedUrl = playData.getPlayUrl();
                    if (selectedUrl != null) {
                        if (selectedUrl.mSelectedUrl.equals(info.mSDUrl)) {
                            groupSD.check(R.id.cstv_cb_sd);
                        } else if (selectedUrl.mSelectedUrl.equals(info.mHDUrl)) {
                            groupSD.check(R.id.cstv_cb_hd);
                        } else if (selectedUrl.mSelectedUrl.equals(info.mSHDUrl)) {
                            groupSD.check(R.id.cstv_cb_shd);
                        }
                    }
                    container.addView(curvView);
                    // The divider shows between rows but not under the last one.
                    if (i == prates.size() - 1) {
                        curvView.findViewById(R.id.cstv_diliver).setVisibility(View.GONE);
                    } else {
                        curvView.findViewById(R.id.cstv_diliver).setVisibility(View.VISIBLE);
                        curvView.findViewById(R.id.cstv_diliver).setBackgroundColor(getResources().getColor(R.color
                                .cstv_pop_win_p_diliver_color));
                    }
                }
                // The width is the item width times max plus two horizontal margins; with max 2
                // that is two item widths plus both margins.
                int popW = getResources().getDimensionPixelSize(R.dimen.cstv_videoplayer_pop_item_width) * max + 2 *
                        getResources()
                                .getDimensionPixelSize(R.dimen.cstv_videoplayer_btn_margin_h);
                qualityPopup = new PopupWindow(view, popW, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Focusable and outside-touchable, so a touch outside the popup can close it.
                qualityPopup.setFocusable(true);
                qualityPopup.setOutsideTouchable(true);
                qualityPopup.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cstv_popwindow_bg));
                qualityPopup.update();
            }
        }
    }

    @Override
    protected void createSettingsPopup() {
    }

    /**
     * A tap clears the input's tag (the extra value sendNewsMessage receives), restores the
     * default hint, hides the keyboard and toggles the bars. It does nothing once handler has been
     * cleared, and always returns false.
     */
    @Override
    protected boolean onSingleTapGesture(GestureHandler gh, MotionEvent e) {
        if (handler != null) {
            inputEdit.setTag(null);
            inputEdit.setHint(context.getString(R.string.cstv_str_comment_hint));
            KasUtil.hideKeyboard((Activity) context);
            if (interactive) {
                setControlBarVisible(false, true);
            } else {
                setControlBarVisible(true, true);
            }
        }
        return false;
    }

    @Override
    protected boolean onScrollGesture(GestureHandler gh, MotionEvent e1, MotionEvent e2, float distanceX,
                                      float distanceY) {
        Logger.debug(TAG, "[doScroll]");
        // Both deltas are measured from the gesture's first event, not from the previous callback:
        // deltaX grows as the finger moves right, and deltaY as it moves up.
        if (e1 != null && e2 != null) {
            int deltaY = (int) (e1.getRawY() - e2.getRawY());
            int deltaX = (int) (e2.getRawX() - e1.getRawX());
            // scroll state: 0 = not decided yet, 3 = horizontal seek; 5 px is the minimum horizontal move
            if (gh.scrollMode == 0) {
                // The gesture locks into seeking only when it is mostly horizontal, moves more
                // than 5 px, and previewDuration is above 0. The starting progress is stored in
                // gh.startProgress.
                if (previewDuration > 0 && (Math.abs(deltaY) < Math.abs(deltaX)) && (Math.abs(deltaX) > 5)) {
                    seeking = true;
                    gh.scrollMode = 3;
                    if (progressBar != null) {
                        gh.startProgress = progressBar.getProgress();
                    }
                }
            } else if (gh.scrollMode == 3) {
                // Once locked, the drag only previews a seek: it clamps the target to 0..duration
                // and updates the labels and bar, but does not call seekTo. At 10000 ms, a step of
                // -15000 clamps to 0 with seekDelta -10000.
                seekDelta = calcSeekStep(deltaX);
                if (seekDelta != 0) {
                    int currentPos = player.getCurrentPos();
                    int duration = player.getDuration();
                    int seekPos = seekDelta + currentPos;
                    if (seekPos < 0) {
                        seekPos = 0;
                        seekDelta = 0 - currentPos;
                    } else if (seekPos > duration) {
                        seekPos = duration;
                        seekDelta = duration - currentPos;
                    }
                    if ((totalTimeText != null) && currentTimeText != null) {
                        currentTimeText.setVisibility(View.VISIBLE);
                        totalTimeText.setVisibility(View.VISIBLE);
                        currentTimeText.setText(KasUtil.formatDuration(seekPos, false));
                        totalTimeText.setText(KasUtil.formatDuration(seekDelta, true));
                    }
                    // Uses the same 0..1000 scale as updateProgress; seekPos 90000 of 180000 gives
                    // 90000 / 180 = 500.
                    if (duration > 1000 && progressBar != null) {
                        int pos = seekPos / (duration / 1000);
                        progressBar.setProgress(pos);
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Moves the bar and the time labels to the player's position unless a drag or a scroll seek is
     * in progress, so a previewed position is not overwritten.
     */
    @Override
    protected void updateProgress() {
        int position = 0;
        int duration = 0;
        if (!seekBarDragging && !seeking) {
            // Any NullPointerException in this block, such as when the bar or a time label was not
            // found in the layout, is ignored.
            try {
                if (player != null) {
                    position = player.getCurrentPos();
                    duration = player.getDuration();
                }
                // Needs a duration above 1000 ms because duration / 1000 is the divisor. A
                // duration of 200000 gives 200 ms per step, so position 50000 maps to 250 of 1000.
                if (duration > 1000) {
                    long pos = position / (duration / 1000);
                    progressBar.setProgress((int) pos);
                    durationText.setText(KasUtil.formatDuration(player.getDuration(), false));
                    positionText.setText(KasUtil.formatDuration(position, false));
                }
            } catch (NullPointerException e) {

            }
        }
    }

    /**
     * Total and elapsed time labels under the bar, set in initSeekBar and written by
     * updateProgress.
     */
    private TextView durationText, positionText;
    /**
     * Last fromUser and progress values seen by onProgressChanged, used to skip repeated
     * callbacks.
     */
    private boolean lastFromUser;
    private int lastSeekBarProgress = 0;

    /**
     * The listener is attached only if the layout really provides a SeekBar. The max of 1000 makes
     * every progress value a thousandth of the duration.
     */
    @SuppressLint("WrongViewCast")
    private void initSeekBar() {
        progressBar = (ProgressBar) rootView.findViewById(R.id.cstv_progressBarl);
        if (progressBar != null) {
            if (progressBar instanceof SeekBar) {
                SeekBar seeker = (SeekBar) progressBar;
                seeker.setOnSeekBarChangeListener(new ProgressListener());
            }
            progressBar.setMax(1000);
        }
        durationText = (TextView) rootView.findViewById(R.id.cstv_tv_time_duration);
        positionText = (TextView) rootView.findViewById(R.id.cstv_tv_time_pos);
        // Looks up the same two preview labels that initViews already assigned.
        currentTimeText = (TextView) rootView.findViewById(R.id.cstv_time_seekbar);
        totalTimeText = (TextView) rootView.findViewById(R.id.cstv_time_seekbar_relative);
    }

    /**
     * Maps a 0..100 percent onto the 1000-step scale: 100 fills the secondary bar at 1000, and 35
     * gives 350.
     */
    private void setBufferPercent(int percent) {
        int end = 1000 * percent / 100;
        progressBar.setSecondaryProgress(end);
    }

    /**
     * Turns SeekBar drags into a seek. The start of a drag records the position, each user change
     * recomputes seekTarget and the labels, and the stop posts MSG_TYPE_SEEK_TO, where the seek
     * happens.
     */
    class ProgressListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (playView != null) {
                // A callback with the same progress and the same fromUser as the last one is
                // ignored.
                if ((lastSeekBarProgress != progress) || (lastFromUser != fromUser)) {
                    lastSeekBarProgress = progress;
                    lastFromUser = fromUser;
                    if (fromUser) {
                        if (seekBarDragging) {
                            // seekTarget is (duration / 1000) * progress, so duration 200000 and
                            // progress 250 give 50000. A user change outside a drag keeps the old
                            // seekTarget but still refreshes the labels.
                            seekTarget = player.getDuration() / 1000 * progress;
                        }
                        positionText.setText(KasUtil.formatDuration((int) seekTarget, false));
                        currentTimeText.setText(KasUtil.formatDuration((int) seekTarget, false));
                        // The relative label shows the distance from the drag's start; a start of
                        // 30000 and a target of 50000 give 20000 ms.
                        totalTimeText.setText(KasUtil.formatDuration((int) seekTarget - seekStartPos, true));
                    }
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            seekBarDragging = true;
            // The drag's starting position, used by the relative label.
            seekStartPos = player.getCurrentPos();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (handler != null) {
                if (seekBarDragging) {
                    seekBarDragging = false;
                }
                // A queued seek is dropped first so only the latest target is applied; nothing is
                // posted once handler is gone.
                handler.removeMessages(MSG_TYPE_SEEK_TO);
                handler.sendEmptyMessage(MSG_TYPE_SEEK_TO);
            }
        }
    }


    /**
     * Sends the input as a barrage to the room in chat mode, or as a comment otherwise, and
     * returns whether it was sent. Empty input returns false at once. Without a login, the
     * keyboard is still hidden but the text stays in the field.
     */
    public boolean sendComment(String content) {
        if (KasUtil.isEmpty(content)) {
            return false;
        }
        KasUtil.hideKeyboard((Activity) context);
        if (KasUtil.ensureLogin(context, ((VideoPlayer) context).loginHandler)) {
            // The text is trimmed and its line breaks removed, and the result is kept in
            // sourceTag.
            sourceTag = content.trim();
            sourceTag = KasUtil.stripLineBreaks(sourceTag);
            lastCommentTime = System.currentTimeMillis();
            // Chat mode sends to the room id; comment mode sends to the line id together with the
            // input's tag, which a tap or an outside touch clears.
            if (chatFragment != null) {
                sendDanmu(playData.getStreamInfo().roomId, sourceTag, null);
            } else {
                sendNewsMessage(playData.getStreamInfo().lineId, (String) inputEdit.getTag(), sourceTag);
            }
            if (inputEdit != null) {
                inputEdit.setText(null);
            }
            return true;
        }
        return false;
    }

    /**
     * Only the comment panel reacts; in chat mode the send result is not used.
     */
    @Override
    public void onSendResult(final String countRet) {
        if (commentFragment != null) {
            commentFragment.refreshComments();
            commentFragment.setCommentCount(countRet);
        }
    }

    /**
     * userPaused is set so that onResume does not mark the player as playing after completion.
     */
    @Override
    public void onVideoComplete() {
        userPaused = true;
        resetPlaybackUi();
    }

    /**
     * Shows the resume button, sets playData.setReady(true) and resets the seek target and progress to
     * zero.
     */
    private void resetPlaybackUi() {
        onStateChanged(false, true);
        if (playData != null) {
            playData.setReady(true);
        }
        // With seekTarget at 0, a MSG_TYPE_SEEK_TO posted before a new drag seeks to the start.
        seekTarget = 0;
        if ((totalTimeText != null) && currentTimeText != null) {
            currentTimeText.setVisibility(View.GONE);
            totalTimeText.setVisibility(View.GONE);
        }
        progressBar.setProgress(0);
        positionText.setText("00:00");
    }

    /**
     * The comment or chat panel is shown first in both cases. Without play data, refreshController
     * then switches to the error layout with the no-data text and hides that panel again.
     */
    @Override
    public void onPlayerReady() {
        showGameFragment();
        if (hasPlayData()) {
            bindUserInfo();
            showCompleteView();
        } else {
            refreshController(context.getString(R.string.cstv_str_nodata));
        }
    }

    /**
     * Fills the info bar from the stream info: avatar, name with a gender badge, fan count, a live
     * icon when roomId is set, and the screenshot. playData.getStreamInfo() must not be null here.
     */
    private void bindUserInfo() {
        GamePlayerInfo dataInfo = playData.getStreamInfo();
        String icon = dataInfo.creatorAvatar;
        // A radius of half the configured icon width rounds the avatar.
        headIcon.setCornerRadius(context.getResources().getDimension(R.dimen.cstv_headicon_width) / 2);
        String thumbCachePath = KasUtil.getCircleThumbPath(icon);
        int watchBgImgId = R.drawable.cstv_user_man_big;
        int progressImageId = R.drawable.cstv_default_user_icon;
        // Only "female" selects the alternate drawables; any other value keeps the defaults.
        // dataInfo.creatorGender must not be null.
        if (dataInfo.creatorGender.equals("female")) {
            progressImageId = R.drawable.cstv_default_user_icon_f;
            watchBgImgId = R.drawable.cstv_user_female_big;
        }
        headIcon.loadImage(icon, thumbCachePath, progressImageId);
        topText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                context.getResources().getDrawable(watchBgImgId), null);
        topText.setText(dataInfo.creatorNickname);

        // The fan-count string goes through Html.fromHtml, so markup in the resource is rendered.
        bottomText.setText(Html.fromHtml(context.getString(R.string.cstv_fan_count, KasUtil.formatCount(dataInfo.fansNum))));

        if (KasUtil.isEmpty(dataInfo.roomId)) {
            onLivingIcon.setVisibility(View.GONE);
        } else {
            onLivingIcon.setVisibility(View.VISIBLE);
        }
        infoBar.setVisibility(View.VISIBLE);
        // Every touch on the info bar is consumed, so it stops at the bar.
        infoBar.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        setFollowed(dataInfo.isSubscribe);
        // The screenshot covers the video area until onBeforePlay hides it.
        if (!KasUtil.isEmpty(dataInfo.screenshot)) {
            String previewThumbCachePath = KasUtil.getThumbCachePath(dataInfo.screenshot);
            previewView.loadImage(dataInfo.screenshot, previewThumbCachePath, R.drawable.cstv_default_top_bg);
            previewView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the playing layout: the surface, the barrage, both bars and the comment bar, with the
     * bars set to hide after 5 s.
     */
    private void showCompleteView() {
        Logger.info(TAG, "on Complete");
        if (playView != null) {
            playView.setVisibility(View.VISIBLE);
        }
        if (barrageView != null) {
            barrageView.setVisibility(View.VISIBLE);
        }
        topView.setVisibility(View.VISIBLE);
        qualityIcon.setVisibility(View.VISIBLE);
        if (SdkPaths.isApi16OrLater) {
            settingButton.setVisibility(View.GONE);
            settingButton.setOnClickListener(this);
        } else {
            settingButton.setVisibility(View.GONE);
        }
        playButton.setVisibility(View.VISIBLE);
        bottomView.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.GONE);
        setBottomBarVisible(true);
        if (handler != null) {
            handler.removeMessages(MSG_TYPE_CONTROLBAR_HIDE);
            handler.sendEmptyMessageDelayed(MSG_TYPE_CONTROLBAR_HIDE, 5000);
        }
        // The avatar becomes clickable only from here, after bindUserInfo has filled it.
        rootView.findViewById(R.id.cstv_iv_head_icon).setOnClickListener(this);
        if (playData != null) {
            GamePlayerInfo info = playData.getStreamInfo();
            if (info != null) {
                // The gift icon and right-side buttons appear only when the info carries a gift
                // entry.
                if (info.gift != null) {
                    String icon = info.gift.icon;
                    String thumbCachePath = KasUtil.getThumbCachePath(icon);
                    giftIconView.loadImage(icon, thumbCachePath, R.drawable.cstv_default_gift);
                    setRightButtonVisible(true);
                }
            }
        }
    }

    /**
     * Outside the comment bar, a touch clears the input's tag and hides the keyboard. The hint is
     * reset on every event, and false is returned each time.
     */
    @Override
    public boolean handleTouchEvent(MotionEvent ev) {
        if (isOutsideView(bottomBar, ev)) {
            inputEdit.setTag(null);
            KasUtil.hideKeyboard((Activity) context);
        }
        inputEdit.setHint(context.getString(R.string.cstv_str_comment_hint));
        return false;
    }

    /**
     * Hiding uses INVISIBLE, so the bar keeps its layout space, while other methods hide it with
     * GONE. Animations run only when the visibility actually changes.
     */
    private void setBottomBarVisible(boolean visible) {
        if (bottomBar == null) {
            return;
        }

        if (visible) {
            if (bottomBar.getVisibility() != View.VISIBLE) {
                bottomBar.setVisibility(View.VISIBLE);
                Animation slideIn = AnimationUtils.loadAnimation(context, R.anim.cstv_slide_in_bottom_anim);
                bottomBar.startAnimation(slideIn);
            }
        } else {
            if (bottomBar.getVisibility() != View.INVISIBLE) {
                bottomBar.setVisibility(View.INVISIBLE);
                Animation slideOut = AnimationUtils.loadAnimation(context, R.anim.cstv_slide_out_bottom_anim);
                bottomBar.startAnimation(slideOut);
            }
        }
    }

    /**
     * Hiding always applies; showing also requires the library's "gift" config option to unbox to
     * true.
     */
    private void setRightButtonVisible(boolean visible) {
        if (rootView == null) {
            return;
        }
        View rightButtons = rootView.findViewById(R.id.cstv_rl_right);
        if (rightButtons == null) {
            return;
        }
        if (!visible) {
            rightButtons.setVisibility(View.GONE);
        } else {
            boolean giftOption = KasUtil.unboxBoolean(MiroRoTVLib.instance().mConfigParam.getOption("gift"));
            rightButtons.setVisibility(giftOption ? View.VISIBLE : View.GONE);
        }
    }
}
