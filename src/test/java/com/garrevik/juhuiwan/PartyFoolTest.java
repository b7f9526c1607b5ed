/*
 * Exercises the fool game: its hub with the stored record, the help list and rules, the 13-step
 * guide, and the play screen through flip, countdown, wheel and round passing. Its static helpers
 * are shared with the other party tests. await polls a condition while draining the main looper
 * for results from worker threads, idle advances the looper clock, next reads the class of the
 * next started activity, and text reads a TextView. Play tests mark the guide read and set mode 1
 * before building the play screen.
 */
package com.garrevik.juhuiwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garrevik.juhuiwan.util.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PartyFoolTest {
	private final Settings settings = new Settings(RuntimeEnvironment.getApplication());

	/** Runs the main looper until work handed over from a worker thread has arrived. */
	static void await(Callable<Boolean> done) throws Exception {
		// Up to 1000 checks with a 10 ms sleep, about 10 seconds; the condition is checked before
		// each wait, so one already true costs nothing.
		for (int i = 0; i < 1000 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// Checks once more, so a timeout fails as an assertion instead of passing silently.
		assertTrue(done.call());
	}

	static void idle(long ms) {
		// Advances the main looper's fake clock by ms and runs everything that falls due; idle(0)
		// runs only what is already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static String next(Activity activity) {
		// Takes the entry off the shadow's queue of started activities, so each call sees the
		// following start.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void hubShowsRecordsAndOpensHelpAndGuide() {
		// A stored count of 4 is shown on the hub and makes the done icon visible.
		settings.setTypeOneCount(4);
		FoolActivity hub = Robolectric.buildActivity(FoolActivity.class).setup().get();
		assertEquals("4", text(hub, R.id.fool_difficulty_one_count_tv));
		assertEquals(View.VISIBLE, hub.findViewById(R.id.fool_done_iv).getVisibility());
		hub.findViewById(R.id.fool_empty_iv).performClick();
		assertEquals(GameHelpListActivity.class.getName(), next(hub));
		// the guide comes first until read; its 13 steps lead into the game
		hub.findViewById(R.id.fool_refresh_iv).performClick();
		assertEquals(FoolGuideActivity.class.getName(), next(hub));
		FoolGuideActivity guide = Robolectric.buildActivity(FoolGuideActivity.class).setup().get();
		// The guide opens on step 1; twelve clicks reach step 13, whose title is
		// full_guide_title_d, and the thirteenth click starts the play screen and marks the guide
		// read.
		for (int step = 1; step < 13; step++) {
			guide.findViewById(R.id.fool_guide_next_btn).performClick();
		}
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.full_guide_title_d), text(guide, R.id.fool_guide_title));
		guide.findViewById(R.id.fool_guide_next_btn).performClick();
		assertEquals(FoolPlayActivity.class.getName(), next(guide));
		assertTrue(settings.isGuideRead());
		// confirming the "done" hint clears the records
		hub.findViewById(R.id.fool_done_iv).performClick();
		// Pressing OK on the latest dialog resets the stored count, which shows as 0 once the
		// looper has run.
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		idle(0);
		assertEquals("0", text(hub, R.id.fool_difficulty_one_count_tv));
	}

	@Test
	public void helpListOpensEachRule() {
		GameHelpListActivity list = Robolectric.buildActivity(GameHelpListActivity.class).setup().get();
		list.findViewById(R.id.type_list_two).performClick();
		assertEquals(GameHelpRuleActivity.class.getName(), next(list));
		GameHelpRuleActivity rule = Robolectric.buildActivity(GameHelpRuleActivity.class).setup().get();
		assertEquals(rule.getString(R.string.rule_title_ex), text(rule, R.id.rule_title));
		rule.findViewById(R.id.nav_bar_back_button).performClick();
		assertTrue(rule.isFinishing());
	}

	@Test
	public void switchingModeBeforeAnyRoundStoresTheOtherMode() throws Exception {
		settings.markGuideRead();
		settings.setGameMode(1);
		final FoolPlayActivity play = Robolectric.buildActivity(FoolPlayActivity.class).setup().get();
		await(() -> play.statusText != null);
		play.findViewById(R.id.switchTypeOne).performClick();
		// Mode 1 was stored, so switching before any round stores mode 2.
		assertEquals(2, settings.getGameMode());
	}

	@Test
	public void playFlipsCardTimesOutSpinsAndPassesRounds() throws Exception {
		settings.markGuideRead();
		settings.setGameMode(1);
		final FoolPlayActivity play = Robolectric.buildActivity(FoolPlayActivity.class).setup().get();
		await(() -> play.statusText != null);
		// In mode 1 the status line starts at progress 0.
		assertEquals(play.getString(R.string.fool_mode_one_progress, 0), play.statusText.getText().toString());

		play.findViewById(R.id.love_start_button).performClick();
		String word = play.wordTextTop.getText().toString();
		assertTrue(word.length() > 0);
		// The word is set as soon as the round starts; after 600 ms of looper time the card back
		// must be visible.
		idle(600);
		assertEquals(View.VISIBLE, play.cardBack.getVisibility());

		play.findViewById(R.id.show_button).performClick();
		// The countdown shows 59 after its first tick.
		await(() -> "59".equals(play.countdownText.getText().toString()));
		// the last tick
		play.countdownTicks = 0;
		// With no ticks left, a message with what 0 handled directly stands for the final tick and
		// reveals the left panel.
		play.handleMessage(android.os.Message.obtain(null, 0));
		assertEquals(View.VISIBLE, play.findViewById(R.id.left_panel).getVisibility());

		play.findViewById(R.id.fool_wheel).performClick();
		// 2100 ms lets the wheel stop; the roll is expected between 1 and 5.
		idle(2100);
		assertEquals(View.VISIBLE, play.resultImage.getVisibility());
		assertTrue(play.rollResult >= 1 && play.rollResult <= 5);

		play.findViewById(R.id.next_round_button).performClick();
		// Passing a round raises the stored count to 1 and shows the round's word as the upgrade
		// word.
		assertEquals(1, settings.getTypeOneCount());
		assertEquals(word, text(play, R.id.upgrade_word));

		// the 16th passed round ends the game and clears the record
		play.typeOneCount = 15;
		play.findViewById(R.id.next_round_button).performClick();
		// With 15 rounds preset, the next pass is the 16th: a start-over button appears and the
		// stored count is back to 0.
		assertNotNull(play.findViewById(R.id.start_over_button));
		assertEquals(0, settings.getTypeOneCount());
		play.findViewById(R.id.start_over_button).performClick();
		assertEquals(FoolPlayActivity.class.getName(), next(play));
	}
}
