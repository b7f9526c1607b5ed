/*
 * Covers the spy game: setup of players, spies, blank and category, a full seven-player round with
 * voting, the player's own word list and the guided tutorial. Helpers come from PartyFoolTest. The
 * setup test marks the cancel prompt as shown, so no first-visit dialog covers the screen; the
 * guide test leaves it unmarked and answers that dialog. The round test reads SpyGameActivity's
 * fields (spyIndices, spyWord, normalWord, gridView) to know which word each player must see and
 * whom to vote out.
 */
package com.garrevik.juhuiwan;

import static com.garrevik.juhuiwan.PartyFoolTest.await;
import static com.garrevik.juhuiwan.PartyFoolTest.idle;
import static com.garrevik.juhuiwan.PartyFoolTest.next;
import static com.garrevik.juhuiwan.PartyFoolTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.garrevik.juhuiwan.b.GameData;
import com.garrevik.juhuiwan.util.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PartySpyTest {
	private final Settings settings = new Settings(RuntimeEnvironment.getApplication());

	@Test
	public void setupSetsPlayersSpiesBlankAndCategory() {
		// Without this mark the first visit shows the how-to-play dialog, which the guide test
		// relies on.
		settings.markCancelShown();
		SpyActivity spy = Robolectric.buildActivity(SpyActivity.class).setup().get();
		// The screen starts at 6 players, with the third word-count tab labelled 8词.
		assertEquals("6", text(spy, R.id.level_text));
		assertEquals("8词", text(spy, R.id.tab_count_3));
		// Twelve clicks from 6 would give 18, but the count is expected to stop at 16, with 3
		// spies.
		for (int i = 0; i < 12; i++) {
			spy.findViewById(R.id.tab_normal).performClick();
		}
		assertEquals("16", text(spy, R.id.level_text));
		assertEquals("3", text(spy, R.id.right_count));
		// Fifteen clicks down from 16 end at 3, not 1, with 1 spy; turning blank on then shows 1
		// in the left count.
		for (int i = 0; i < 15; i++) {
			spy.findViewById(R.id.tab_flash).performClick();
		}
		assertEquals("3", text(spy, R.id.level_text));
		assertEquals("1", text(spy, R.id.right_count));
		spy.findViewById(R.id.btn_blank).performClick();
		assertTrue(settings.isBlankEnabled());
		assertEquals("1", text(spy, R.id.left_count));
		spy.findViewById(R.id.btn_tab_2).performClick();
		assertEquals(2, settings.getCategory());
		// no own words yet: the special tab opens the word list
		spy.findViewById(R.id.btn_tab_special).performClick();
		assertEquals(SpyMyWordsActivity.class.getName(), next(spy));
		// Starting stores the shown count of 3 as the player count.
		spy.findViewById(R.id.btn_start).performClick();
		assertEquals(SpyGameActivity.class.getName(), next(spy));
		assertEquals(3, settings.getPlayerCount());
	}

	@Test
	public void roundDealsWordsVotesOutTheSpyAndSavesThePair() throws Exception {
		// 7 players: three rows of cells on the board
		settings.setLevel(7);
		settings.setCategory(1);
		final SpyGameActivity game = Robolectric.buildActivity(SpyGameActivity.class).setup().get();
		// Words and cells arrive asynchronously, so the test waits until flipping is ready and all
		// 7 cells are attached.
		await(() -> game.flipReady && game.gridView.getChildCount() == 7);
		assertEquals(2, game.spyIndices.size());
		// For each player in turn the front is tapped and 600 ms let the card turn; the word must
		// be the spy word exactly when that index is a spy, and the camera button passes to the
		// next player.
		for (int player = 0; player < 7; player++) {
			game.findViewById(R.id.cell_front).performClick();
			idle(600);
			String expected = game.spyIndices.contains(player) ? game.spyWord : game.normalWord;
			assertEquals(expected, game.centerText.getText().toString());
			game.findViewById(R.id.img_camera).performClick();
			idle(0);
		}
		for (Object spy : game.spyIndices) {
			// Each spy's cell holder is read from the view tag; a down event on its photo votes
			// that player out, and both votes bring up the result card.
			final View photo = ((CellHolder) game.gridView.getChildAt((Integer) spy).getTag()).photo;
			game.onTouch(photo, MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
			await(() -> photo.isSelected());
		}
		await(() -> game.findViewById(R.id.rl_card_result).getVisibility() == View.VISIBLE);
		assertEquals(game.spyWord, text(game, R.id.tv_word_spy));
		int first = (Integer) game.spyIndices.get(0), second = (Integer) game.spyIndices.get(1);
		// Spy indices are 0-based and shown 1-based in ascending order: indices 4 and 1 show as
		// 2,5.
		assertEquals((Math.min(first, second) + 1) + "," + (Math.max(first, second) + 1), text(game, R.id.tv_spy_list));

		// Adding the pair stores one custom word; btn_two then opens PunishActivity and btn_one a
		// new round.
		game.findViewById(R.id.tb_add_to_word).performClick();
		assertEquals(1, GameData.getCustomWordCount(game));
		game.findViewById(R.id.btn_two).performClick();
		assertEquals(PunishActivity.class.getName(), next(game));
		game.findViewById(R.id.btn_one).performClick();
		assertEquals(SpyGameActivity.class.getName(), next(game));
	}

	@Test
	public void myWordsListsAndAddsPairs() throws Exception {
		// One saved pair means the list starts with a single row.
		GameData.saveWord(RuntimeEnvironment.getApplication(), 1, "苹果", "梨");
		final SpyMyWordsActivity words = Robolectric.buildActivity(SpyMyWordsActivity.class).setup().get();
		await(() -> words.adapter != null && words.adapter.getCount() == 1);
		words.findViewById(R.id.btn_add).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dialog_input_one)).setText("猫");
		((EditText) dialog.findViewById(R.id.dialog_input_two)).setText("狗");
		// Confirming the two inputs saves a second pair, seen both in the adapter and in
		// GameData's total.
		dialog.findViewById(R.id.dialog_ok).performClick();
		await(() -> words.adapter.getCount() == 2);
		assertEquals(2, GameData.getWordTotal(words));
	}

	@Test
	public void guideRunsThroughEveryStepBackToTheSetup() {
		// the first visit asks whether to see how to play; confirming opens the guide
		SpyActivity spy = Robolectric.buildActivity(SpyActivity.class).setup().get();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		idle(0);
		assertEquals(SpyGuideActivity.class.getName(), next(spy));
		SpyGuideActivity guide = Robolectric.buildActivity(SpyGuideActivity.class).setup().get();
		// At index i the test first advances the looper by waits[i] ms, then expects guide.step to
		// equal expected[i] and clicks next; after the last step, 0, the click returns to
		// SpyActivity and finishes the guide.
		int[] expected = { 3, 31, 4, 5, 6, 0 };
		long[] waits = { 10000, 0, 25000, 15000, 3000, 3000 };
		for (int i = 0; i < expected.length; i++) {
			idle(waits[i]);
			assertEquals(expected[i], guide.step);
			guide.findViewById(R.id.spy_guide_next).performClick();
			idle(0);
		}
		assertEquals(SpyActivity.class.getName(), next(guide));
		assertTrue(guide.isFinishing());
	}
}
