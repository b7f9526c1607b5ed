/*
 * Sets up the player screen from its intent and lets the fragment display everything. onCreate
 * creates the library player with this activity as its callback, adds the fragment and then calls
 * loadStreamInfo. A game video ("3") loads its parsed info. Any other type loads room info, builds
 * the stream info and playlist, and starts chat polling. Each path then calls loadPlayUrl, which
 * stores the play urls on the UI thread and calls startPlay. Player events come back through the
 * CSPlayerCallback methods and go straight to the fragment. onDestroy stops polling and releases
 * the player and the helper.
 */
package tv.miroro.playsdk.player;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import tv.miroro.playsdk.R;
import tv.miroro.playsdk.constants.ChannelInfo;
import tv.miroro.playsdk.constants.CurrencyInfo;
import tv.miroro.playsdk.constants.GamePlayerInfo;
import tv.miroro.playsdk.constants.Playlist;
import tv.miroro.playsdk.constants.SessionState;
import tv.miroro.playsdk.parser.DanmuParser;
import tv.miroro.playsdk.parser.GameZoomParser;
import tv.miroro.playsdk.player.ui.BarrageFragment;
import tv.miroro.playsdk.util.KasUtil;
import tv.miroro.playsdk.util.Logger;
import tv.miroro.playsdk.util.PrefsManager;
import tv.miroro.playsdklib.MiroRoTVLib;
import tv.miroro.playsdklib.constants.CSPlayerCallback;
import tv.miroro.playsdklib.constants.OkHttpHandler;
import tv.miroro.playsdklib.constants.ParserCallback;
import tv.miroro.playsdklib.constants.ParserRet;
import tv.miroro.playsdklib.constants.PlayUrl;
import tv.miroro.playsdklib.constants.Player_Base;

/**
 * The player screen: extras roomid, portrait and viewtype ("1" live room, "3" game video). It loads
 * the stream info and play urls, runs the player and hands its events to the player fragment.
 */
public class VideoPlayer extends FragmentActivity implements CSPlayerCallback {
    /**
     * This is the log tag used when no play url can be found.
     */
    private static final String TAG = "VideoPlayer";

    /**
     * This is true only when handleResumeRequest found an existing player that was stopped.
     */
    public boolean reloadOnResume = false;
    public AudioManager audioManager;
    /**
     * The value is static, so all instances share it. onCreate overwrites it with the music stream
     * volume.
     */
    public static int savedVolume = 0;
    public boolean pendingSeek = false;
    public long pendingSeekPosition = 0;
    public SessionState sessionState;
    /**
     * This default is replaced in onCreate by the brightness stored in preferences.
     */
    public float brightness = 0.5f;

    private String roomId;
    private String viewType;
    /**
     * The helper holds the stream info, playlist, play urls and the selected url. It is released
     * in onDestroy.
     */
    private final PlayerViewHelper playerViewHelper = new PlayerViewHelper();
    private Player_Base player;
    private VideoPlayerViewBase fragment;
    /** Chat of a live room: asked for every DANMU_INTERVAL ms after the last breakpoint. */
    private static final int DANMU_INTERVAL = 3000;
    private final Handler handler = new Handler();
    /**
     * The value is null for the first chat request. After that it holds the breakpoint from the
     * last successful chat parse and is sent with the next request.
     */
    private String danmuBreakpoint;
    /**
     * onDestroy sets this flag because a chat reply can still arrive after the pending poll was
     * removed, and it must not schedule a new one.
     */
    private boolean destroyed = false;
    /**
     * A single runnable instance lets removeCallbacks in onDestroy cancel the pending poll.
     */
    private final Runnable danmuPoll = new Runnable() {
        @Override
        public void run() {
            loadDanmu();
        }
    };

    /** Hears the SDK login that a gated action starts; the user repeats the action once signed in. */
    public OkHttpHandler loginHandler = new OkHttpHandler() {
        // All three callbacks are empty, so a login result changes no state in this activity.
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(JSONObject result) {
        }

        @Override
        public void onFailure(int code, String message) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomId = getIntent().getStringExtra("roomid");
        viewType = getIntent().getStringExtra("viewtype");
        // An empty viewtype extra is treated as "1", a live room.
        if (KasUtil.isEmpty(viewType)) {
            viewType = "1";
        }
        // portrait defaults to true, so only an explicit false forces sensor landscape.
        if (!getIntent().getBooleanExtra("portrait", true)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        brightness = PrefsManager.getInstance().getBrightness(this);
        setContentView(R.layout.cstv_activity_fragment_video);

        player = MiroRoTVLib.instance().createPlayer(this, new IjkPlayer(this));
        // Registering this activity routes the player events to the CSPlayerCallback methods
        // below.
        player.setOnActivityCallBack(this);
        // Only viewtype "3" is played as non-live. Every other value, including the default "1",
        // counts as live.
        player.setIsLive(!"3".equals(viewType));

        fragment = GamePlayerFragment.newInstance();
        // The fragment is assigned before loadStreamInfo starts, so the asynchronous callbacks
        // that call it find it set.
        getSupportFragmentManager().beginTransaction().add(R.id.cstv_fl_fragment, fragment).commitAllowingStateLoss();
        loadStreamInfo();
    }

    private void loadStreamInfo() {
        // Any type other than "3" takes the room path.
        if (!"3".equals(viewType)) {
            loadRoomInfo();
            return;
        }
        MiroRoTVLib.instance().getGameVideoInfo(new OkHttpHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(JSONObject result) {
                ParserRet ret = GameZoomParser.parseGamePlayer(result);
                // The instanceof check also rejects a null mData. Every outcome reaches
                // onPlayerReady unless the activity is finishing, but only success stores the info
                // and asks for play urls.
                if (!isFinishing() && ret.mRc == 0 && ret.mData instanceof GamePlayerInfo) {
                    playerViewHelper.setStreamInfo((GamePlayerInfo) ret.mData);
                    fragment.onPlayerReady();
                    loadPlayUrl();
                } else if (!isFinishing()) {
                    fragment.onPlayerReady();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (!isFinishing()) {
                    fragment.onPlayerReady();
                }
            }
        }, roomId);
    }

    /** A live room: its host goes into the stream info, the room itself into the playlist the chat list reads. */
    private void loadRoomInfo() {
        MiroRoTVLib.instance().getRoomInfo(new OkHttpHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(JSONObject result) {
                JSONObject room = result.optJSONObject("data");
                if (isFinishing()) {
                    return;
                }
                // This follows the same rule as the parsers: code 0 and a data object are both
                // needed.
                if (result.optInt("code", -1) == 0 && room != null) {
                    JSONObject creator = room.optJSONObject("creator");
                    GamePlayerInfo info = new GamePlayerInfo();
                    info.roomId = roomId;
                    info.name = room.optString("name");
                    info.fansNum = room.optString("fansNum");
                    // A missing creator leaves the creator fields empty instead of null.
                    info.creatorNickname = creator == null ? "" : creator.optString("nickname");
                    info.creatorAvatar = creator == null ? "" : creator.optString("avatar");
                    info.creatorGender = creator == null ? "" : creator.optString("gender");
                    info.active = room.optBoolean("live");
                    Playlist playlist = new Playlist();
                    playlist.info.roomId = roomId;
                    playlist.info.name = info.name;
                    playlist.info.notice = room.optString("notice");
                    playlist.info.onlineCount = room.optString("onlineCount");
                    playlist.info.fansCount = info.fansNum;
                    playlist.info.creatorAvatar = info.creatorAvatar;
                    playlist.info.isLive = info.active;
                    JSONArray gifts = room.optJSONArray("gifts");
                    for (int i = 0; gifts != null && i < gifts.length(); i++) {
                        JSONObject item = gifts.optJSONObject(i);
                        CurrencyInfo gift = new CurrencyInfo();
                        gift.id = item.optInt("id");
                        gift.point = item.optInt("point");
                        gift.icon = item.optString("icon");
                        gift.name = item.optString("name");
                        gift.desc = item.optString("desc");
                        playlist.gifts.add(gift);
                    }
                    // The first listed gift becomes the stream gift. For example, with 3 gifts it
                    // is gifts.get(0), and with none it is null.
                    info.gift = playlist.gifts.isEmpty() ? null : playlist.gifts.get(0);
                    // The playlist and info are stored before onPlayerReady so the fragment can
                    // read them. Only live rooms start chat polling here.
                    playerViewHelper.setPlaylist(playlist);
                    playerViewHelper.setStreamInfo(info);
                    fragment.onPlayerReady();
                    loadPlayUrl();
                    loadDanmu();
                } else {
                    fragment.onPlayerReady();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (!isFinishing()) {
                    fragment.onPlayerReady();
                }
            }
        }, roomId);
    }

    /** New chat messages go to the player (barrage, overlays, history) and to the room's chat list. */
    private void loadDanmu() {
        MiroRoTVLib.instance().getDanmu(new OkHttpHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(JSONObject result) {
                // Returning without rescheduling ends the polling chain.
                if (isFinishing() || destroyed) {
                    return;
                }
                ParserRet ret = DanmuParser.parseDanmuList(result);
                // The breakpoint advances only on code 0. Otherwise the next poll resends the old
                // one.
                if (ret.mRc == 0) {
                    danmuBreakpoint = ret.mBreakpoint;
                    fragment.handlePlayResult(ret);
                    // The chat list gets the messages only when the fragment in cstv_game_fragment
                    // is a BarrageFragment.
                    if (getSupportFragmentManager().findFragmentById(R.id.cstv_game_fragment) instanceof BarrageFragment) {
                        ((BarrageFragment) getSupportFragmentManager().findFragmentById(R.id.cstv_game_fragment))
                                .addMessages((ArrayList<ChannelInfo>) ret.mData, true, false);
                    }
                }
                // Each poll is scheduled from the reply, not at a fixed rate, so at most one
                // request is outstanding. A reply at time t leads to the next request at t + 3000
                // ms.
                handler.postDelayed(danmuPoll, DANMU_INTERVAL);
            }

            @Override
            public void onFailure(int code, String message) {
                // Failures keep polling at the same interval unless the screen is going away.
                if (!isFinishing() && !destroyed) {
                    handler.postDelayed(danmuPoll, DANMU_INTERVAL);
                }
            }
        }, roomId, danmuBreakpoint);
    }

    private void loadPlayUrl() {
        ParserCallback callback = new ParserCallback() {
            @Override
            public void onParserComplete(final ParserRet ret) {
                // The result is handled through runOnUiThread, so the fragment and player are
                // touched on the main thread whatever thread delivers the result.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        if (ret.mRc == 0 && ret.mData != null) {
                            // The new list replaces any earlier play urls before playback reloads
                            // from them.
                            playerViewHelper.playUrls = (ArrayList<PlayUrl>) ret.mData;
                            fragment.onParseResult(ret);
                            startPlay(true, null);
                        } else {
                            fragment.onErrorAppeared(ret.mRc);
                        }
                    }
                });
            }
        };
        // Game videos use the video url request, and rooms ask for rtmp and hls urls.
        if ("3".equals(viewType)) {
            MiroRoTVLib.instance().getVideoPlayUrl(roomId, callback);
        } else {
            MiroRoTVLib.instance().getPlayUrl(roomId, "rtmp,hls", callback);
        }
    }

    public PlayerViewHelper getPlayerViewHelper() {
        return playerViewHelper;
    }

    public Player_Base getPlayer() {
        return player;
    }

    /**
     * Plays url, or the selected url of the first play url. reload reopens the stream from the start.
     */
    public void startPlay(boolean reload, Uri url) {
        // A null url means the url is resolved from the helper's current selection.
        if (url == null) {
            PlayUrl playUrl = playerViewHelper.getPlayUrl();
            // The first play url is picked only when nothing is selected yet, so an existing
            // selection is kept.
            if (playUrl == null && playerViewHelper.playUrls != null && playerViewHelper.playUrls.size() > 0) {
                playUrl = playerViewHelper.playUrls.get(0);
                if (KasUtil.isEmpty(playUrl.mSelectedUrl)) {
                    // The HD url is preferred and the SD url is used when HD is empty. For
                    // example, an empty HD with a non-empty SD selects SD.
                    playUrl.mSelectedUrl = !KasUtil.isEmpty(playUrl.mHDUrl) ? playUrl.mHDUrl : playUrl.mSDUrl;
                }
                playerViewHelper.setPlayUrl(playUrl);
                fragment.onPlayUrlChanged(playUrl);
            }
            // Without a usable url it logs the problem and returns, leaving the player untouched.
            if (playUrl == null || KasUtil.isEmpty(playUrl.mSelectedUrl)) {
                Logger.error(TAG, "no play url");
                return;
            }
            url = Uri.parse(playUrl.mSelectedUrl);
        }
        // Reopening sets the uri and calls open. Otherwise play resumes the stream that is already
        // loaded.
        if (reload || player.isStopped()) {
            player.setVideoURI(url);
            fragment.onVideoLoading();
            player.open();
        } else {
            player.play();
        }
    }

    public void switchStream(boolean reload, Uri url) {
        // The current stream is stopped first, then always reopened through startPlay with reload
        // true. A null url falls back to the helper's selected url.
        player.stop();
        fragment.onPlayUrlChanged(playerViewHelper.getPlayUrl());
        startPlay(true, url);
    }

    /** The screen button: toggles between portrait and landscape. */
    public void switchScreen(int mode, View anchor) {
        // The current configuration decides the toggle: portrait goes to sensor landscape and
        // anything else goes to fixed portrait.
        boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void handleResumeRequest() {
        // With no player this stays false.
        reloadOnResume = player != null && player.isStopped();
    }

    /** The video's new gift count after a gift: kept in the stream info and shown by the fragment. */
    public void setGiftCount(String count) {
        GamePlayerInfo info = playerViewHelper.getStreamInfo();
        // The stream info is null until a load succeeds, and then only the fragment is told.
        if (info != null) {
            info.giftCount = count;
        }
        if (fragment != null) {
            fragment.onGiftCountChanged(count);
        }
    }

    public void updateGiftCount(String count) {
        // This passes straight to setGiftCount.
        setGiftCount(count);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment gets the key first, and when it returns true the event is consumed.
        if (fragment != null && fragment.onKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is set and the poll removed together, so neither a queued poll nor a late reply
        // starts another request.
        destroyed = true;
        handler.removeCallbacks(danmuPoll);
        // The player is released through the library that created it.
        MiroRoTVLib.instance().releasePlayer();
        playerViewHelper.release();
    }

    @Override
    public void onBufferingStart() {
        fragment.onBufferingStart();
    }

    @Override
    public void onBufferingEnd() {
        // Buffering end has no separate fragment hook. It is reported as a playback state update.
        fragment.updatePlaybackState(true, false, true);
    }

    @Override
    public void onSetVideoViewLayout() {
        fragment.updateVideoLayout();
    }

    @Override
    public void onPreparedPlayback() {
        fragment.prepareToPlay();
    }

    @Override
    public void onPlayerStart() {
        fragment.onStarted();
    }

    /**
     * Pause events are not forwarded to the fragment.
     */
    @Override
    public void onPlayerPause() {
    }

    @Override
    public void onPlayerStop() {
        fragment.onPlayerStop();
    }

    @Override
    public void onCompletePlayback() {
        fragment.onVideoComplete();
    }

    @Override
    public void onErrorAppeared(int errorType) {
        fragment.onErrorAppeared(errorType);
    }

    /**
     * Buffering percentages are not forwarded to the fragment either.
     */
    @Override
    public void onBufferingback(int percent) {
    }
}
