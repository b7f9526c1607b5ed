/*
 * Robolectric tests for classical mode of the word puzzle, driven through HuoPinChooseActivity and
 * HuoPinClassicalActivity. Progress is set in Settings before the screens are built. They use
 * await, idle and text from PartyFoolTest. Tests that need servers start a local OldServer, and
 * for the coupon also the platform API, and stop them in finally. pick chooses a letter by
 * clicking its index in a grid's letter string.
 */
package com.garrevik.juhuiwan;

import static com.garrevik.juhuiwan.PartyFoolTest.await;
import static com.garrevik.juhuiwan.PartyFoolTest.idle;
import static com.garrevik.juhuiwan.PartyFoolTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.garrevik.juhuiwan.app.PlatformApi;
import com.garrevik.juhuiwan.b.CoinHelper;
import com.garrevik.juhuiwan.oldserver.OldServer;
import com.garrevik.juhuiwan.platformapi.PlatformApiServer;
import com.garrevik.juhuiwan.util.ServerClient;
import com.garrevik.juhuiwan.util.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Word puzzle, classical mode: the player asks the server for help with level 3, then solves it;
 * the level is passed, paid, and the help request is marked solved on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class HuoPinClassicalTest {

	@Test
	public void askHelpThenSolve() throws Exception {
		OldServer server = new OldServer(0).start();
		try {
			Settings settings = new Settings(RuntimeEnvironment.getApplication());
			// Settings are written before any activity is built, because the screens read them
			// during setup.
			settings.setShowHuopinIntro(false);
			settings.setHuoPinLevel(3);
			HuoPinChooseActivity choose = Robolectric.buildActivity(HuoPinChooseActivity.class).setup().get();
			choose.findViewById(R.id.classical_mode_view).performClick();
			HuoPinClassicalActivity game = Robolectric.buildActivity(HuoPinClassicalActivity.class,
					shadowOf(choose).getNextStartedActivity()).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			// The level 3 puzzle the test solves below has this answer.
			assertEquals("春暖花开", game.answer);

			game.helpButton.performClick();
			// The help request runs in the background. The test waits up to 250 × 20 ms = 5 s for
			// the requested level to become 3, then idles to deliver posted results.
			for (int i = 0; i < 250 && settings.getRequestLevel() != 3; i++)
				Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();

			// Picks the first two answer letters from the bottom grid and the last two from the
			// top grid, in answer order.
			pick(game.bottomGrid, game.bottomLetters, '春');
			pick(game.bottomGrid, game.bottomLetters, '暖');
			pick(game.topGrid, game.topLetters, '花');
			pick(game.topGrid, game.topLetters, '开');
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(View.VISIBLE, game.findViewById(R.id.huopin_over).getVisibility());
			// Passing moves the level from 3 to 4 and sets the coins to exactly the pass reward.
			assertEquals(4, settings.getHuoPinLevel());
			assertEquals(settings.getPassCoins(), CoinHelper.getCoins(game));
			int solved = 0;
			// The server marks the topic solved asynchronously, so the list is polled for up to 5
			// s until it holds one topic.
			for (int i = 0; i < 250 && solved == 0; i++) {
				Thread.sleep(20);
				solved = ServerClient.get("/huopin/topics?type=1").getJSONArray("topics").length();
			}
			assertEquals(1, solved);
		} finally {
			server.stop();
		}
	}

	/** The splash takes the nearby settings from the online parameters; level 5 passed offers the server's coupon. */
	@Test
	public void passedLevelOffersTheNearbyCoupon() throws Exception {
		PlatformApiServer platform = PlatformApi.start();
		OldServer server = new OldServer(0).start();
		try {
			final Settings settings = new Settings(RuntimeEnvironment.getApplication());
			// The splash is only created. It fetches online parameters in the background, and
			// await waits until the nearby switch is 1.
			Robolectric.buildActivity(SplashActivity.class).create();
			await(() -> settings.getNearbySwitch() == 1);
			settings.setShowHuopinIntro(false);
			settings.setHuoPinLevel(5);
			HuoPinChooseActivity choose = Robolectric.buildActivity(HuoPinChooseActivity.class).setup().get();
			choose.findViewById(R.id.classical_mode_view).performClick();
			final HuoPinClassicalActivity game = Robolectric.buildActivity(HuoPinClassicalActivity.class,
					shadowOf(choose).getNextStartedActivity()).setup().get();
			idle(0);
			// Reads the letters from game.answer, so the test does not depend on the level 5
			// answer text.
			pick(game.bottomGrid, game.bottomLetters, game.answer.charAt(0));
			pick(game.bottomGrid, game.bottomLetters, game.answer.charAt(1));
			pick(game.topGrid, game.topLetters, game.answer.charAt(2));
			pick(game.topGrid, game.topLetters, game.answer.charAt(3));
			await(() -> game.findViewById(R.id.obtain_award).getVisibility() == View.VISIBLE);
			game.findViewById(R.id.obtain_award).performClick();
			MeiShiActivity coupon = Robolectric.buildActivity(MeiShiActivity.class,
					shadowOf(game).getNextStartedActivity()).setup().get();
			idle(0);
			// The coupon screen shows the id the server sent.
			assertEquals("101", text(coupon, R.id.award_id));
		} finally {
			server.stop();
			platform.stop();
		}
	}

	/** A hint that places the last letter passes the level, and the next level starts with no hint cooldown. */
	@Test
	public void aHintThatSolvesTheLevelLeavesNoCooldownForTheNext() throws Exception {
		Settings settings = new Settings(RuntimeEnvironment.getApplication());
		settings.setShowHuopinIntro(false);
		settings.setHuoPinLevel(3);
		// Starts level 3 with letters already marked as revealed, so one hint places the last
		// letter.
		settings.setRevealedLetters("012");
		// Built without an intent and with no server started, so only the local hint path is used.
		HuoPinClassicalActivity game = Robolectric.buildActivity(HuoPinClassicalActivity.class).setup().get();
		idle(0);
		game.hintButton.performClick();
		idle(0);
		assertEquals(View.VISIBLE, game.findViewById(R.id.huopin_over).getVisibility());
		game.findViewById(R.id.huopin_over_next).performClick();
		HuoPinClassicalActivity next = Robolectric.buildActivity(HuoPinClassicalActivity.class,
				shadowOf(game).getNextStartedActivity()).setup().get();
		// The next level opens with no hint cooldown left.
		assertEquals(0, next.hintCooldownSeconds);
	}

	private static void pick(GridView grid, String letters, char c) {
		// Clicks with a null view at the letter's first index in the string. A letter not in the
		// string gives index -1.
		grid.performItemClick(null, letters.indexOf(c), 0);
	}
}
