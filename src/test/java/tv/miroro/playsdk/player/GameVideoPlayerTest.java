/*
 * Tests the video player as playVideo opens it, driving pause and resume, seeks, a quality switch,
 * the link to the uploader's room and the retries after a broken source. setUp sets
 * IjkMediaPlayer.sDuration to 201000 ms before any player starts; the seek targets below are
 * checked against that length. play and fragment are static so the comment and gift tests open the
 * player the same way.
 */
package tv.miroro.playsdk.player;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.miroro.playsdk.MiroRoTVSDK;
import tv.miroro.playsdk.R;
import tv.miroro.playsdk.SdkTestEnv;
import tv.miroro.playsdk.widget.photoview.PhotoViewPager;
import tv.miroro.playsdklib.constants.Player_Base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameVideoPlayerTest {
    private Activity host;

    @Before
    public void setUp() throws Exception {
        SdkTestEnv.init();
        // With 201000 ms, progress 500 of a 1000 scale is 100500 ms, the position the seek test
        // waits for.
        IjkMediaPlayer.sDuration = 201000;
        host = Robolectric.setupActivity(Activity.class);
    }

    /** Opens the player as the SDK's playVideo does and waits until it plays. */
    public static VideoPlayer play(Activity host, String videoId) throws Exception {
        // playVideo only records a started Intent under Robolectric, so the test takes that Intent
        // and builds the VideoPlayer from it itself.
        assertTrue(MiroRoTVSDK.instance().playVideo(host, videoId, true));
        Intent intent = shadowOf(host).getNextStartedActivity();
        final VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, intent).setup().get();
        // Playback starts asynchronously after the stream reply, so the player is returned only
        // once the engine reports playing.
        SdkTestEnv.waitFor(() -> player.getPlayer().isPlaying());
        return player;
    }

    static GamePlayerFragment fragment(VideoPlayer player) {
        // The game fragment sits in the cstv_fl_fragment container; the cast holds only for video
        // playback, as opened by play.
        return (GamePlayerFragment) player.getSupportFragmentManager().findFragmentById(R.id.cstv_fl_fragment);
    }

    /**
     * Sends a down and an up at the same moment and point through dispatchTouchEvent, so the
     * view's own touch handling runs rather than performClick.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void playsPausesSeeksAndSwitchesQuality() throws Exception {
        final VideoPlayer player = play(host, "v2001");
        Player_Base engine = player.getPlayer();
        assertEquals("夏天", ((TextView) player.findViewById(R.id.cstv_tv_top)).getText().toString());
        assertTrue(player.getPlayerViewHelper().getPlayUrl().mSelectedUrl.endsWith("v2001_hd.http"));

        tap(player.findViewById(R.id.cstv_playbutton));
        assertTrue(engine.isPaused());
        tap(player.findViewById(R.id.cstv_playbutton));
        assertTrue(engine.isPlaying());

        SeekBar seekBar = (SeekBar) player.findViewById(R.id.cstv_progressBarl);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        // The listener is called by hand in the order a drag produces, with fromUser true;
        // setProgress alone would not mark the change as the user's.
        listener.onStartTrackingTouch(seekBar);
        seekBar.setProgress(500);
        listener.onProgressChanged(seekBar, 500, true);
        listener.onStopTrackingTouch(seekBar);
        SdkTestEnv.waitFor(() -> engine.getCurrentPos() >= 100500);

        GamePlayerFragment fragment = fragment(player);
        player.findViewById(R.id.cstv_btn_rate).performClick();
        // Choosing SD in the quality popup swaps the selected URL to the _sd stream and restarts
        // playback, which the next wait covers.
        fragment.qualityPopup.getContentView().findViewById(R.id.cstv_cb_sd).performClick();
        assertTrue(player.getPlayerViewHelper().getPlayUrl().mSelectedUrl.endsWith("v2001_sd.http"));
        SdkTestEnv.waitFor(() -> engine.isPlaying());
        listener.onStartTrackingTouch(seekBar);
        // Progress 999 puts the position near the end of the 201000 ms stream, so playback ends
        // and the resume button appears.
        listener.onProgressChanged(seekBar, 999, true);
        listener.onStopTrackingTouch(seekBar);
        SdkTestEnv.waitFor(() -> player.findViewById(R.id.cstv_resumebutton).getVisibility() == View.VISIBLE);
        assertFalse(engine.isPlaying());

        // The head icon opens the video's room as a started Intent carrying the room id and view
        // type "1".
        player.findViewById(R.id.cstv_iv_head_icon).performClick();
        Intent room = shadowOf(player).getNextStartedActivity();
        assertEquals("r1004", room.getStringExtra("roomid"));
        assertEquals("1", room.getStringExtra("viewtype"));
    }

    @Test
    public void retriesABrokenSourceThreeTimes() throws Exception {
        VideoPlayer player = play(host, "v2001");
        // Overwriting the selected URL makes the next startPlay fail; the helper retries three
        // times before giving up with the source-failed toast.
        player.getPlayerViewHelper().getPlayUrl().mSelectedUrl = "broken";
        player.startPlay(true, null);
        SdkTestEnv.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(3, player.getPlayerViewHelper().retryCount);
        assertEquals(player.getString(R.string.cstv_str_getvideosource_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(player.getPlayer().isPlaying());
    }

    @Test
    public void thePhotoPagerTakesAPage() throws Exception {
        // A pager with no adapter accepts setCurrentItem(0) without throwing and keeps its adapter
        // null.
        PhotoViewPager photos = new PhotoViewPager(host);
        photos.setCurrentItem(0);
        assertEquals(null, photos.getAdapter());
    }
}
