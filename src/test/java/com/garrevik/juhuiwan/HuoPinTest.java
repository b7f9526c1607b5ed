/*
 * Drives the word-puzzle activity under Robolectric from a stored level and checks what clicking
 * grid characters does. Each test first writes Settings (guide done, level 3) and builds the
 * activity. It then polls the main looper until the top grid has an adapter, and only after that
 * reads the activity's answer and grid character strings. pick turns a character into a grid
 * position by its index in the matching string, so both tests depend on grid order matching those
 * strings.
 */
package com.garrevik.juhuiwan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.garrevik.juhuiwan.b.CoinHelper;
import com.garrevik.juhuiwan.util.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Word puzzle, first version: picking the answer's characters from both grids passes the level. */
@RunWith(RobolectricTestRunner.class)
public class HuoPinTest {

	@Test
	public void solveLevelThree() throws Exception {
		Settings settings = new Settings(RuntimeEnvironment.getApplication());
		settings.setHpGuideDone();
		settings.setHpLevel(3);
		HuoPinActivity game = Robolectric.buildActivity(HuoPinActivity.class).setup().get();
		GridView top = (GridView) game.findViewById(R.id.hp_grid_top);
		// Polls at most 250 times at 20 ms, about 5 s, idling the main looper each round, until
		// the top grid's adapter is set.
		for (int i = 0; i < 250 && top.getAdapter() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("春暖花开", game.answer);
		GridView bottom = (GridView) game.findViewById(R.id.hp_grid_bottom);
		pick(top, game.topChars, '春');
		pick(top, game.topChars, '暖');
		pick(bottom, game.bottomChars, '花');
		pick(bottom, game.bottomChars, '开');
		assertEquals("春", ((TextView) game.findViewById(R.id.hp_slot_b4)).getText().toString());
		assertEquals(View.VISIBLE, game.findViewById(R.id.hp_result_bg).getVisibility());
		// Solving moves the stored level from 3 to 4.
		assertEquals(4, settings.getHpLevel());
		assertEquals(3, CoinHelper.getCoins(game));
	}

	/** Two wrong characters are put in, a free hint replaces one, the other is taken out, and the level can still be solved. */
	@Test
	public void hintOverAWrongCharacterLeavesItsGridCharacterFree() throws Exception {
		Settings settings = new Settings(RuntimeEnvironment.getApplication());
		settings.setHpGuideDone();
		settings.setHpLevel(3);
		settings.setHpHints("23");
		HuoPinActivity game = Robolectric.buildActivity(HuoPinActivity.class).setup().get();
		GridView top = (GridView) game.findViewById(R.id.hp_grid_top);
		for (int i = 0; i < 250 && top.getAdapter() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Removes both top-grid answer characters, so every character left is wrong for this
		// level.
		String wrong = game.topChars.replaceAll("[春暖]", "");
		pick(top, game.topChars, wrong.charAt(0));
		// Removing every copy of the first wrong character guarantees a different second one, e.g.
		// "XYX" leaves "Y".
		pick(top, game.topChars, wrong.replace(wrong.substring(0, 1), "").charAt(0));
		game.findViewById(R.id.hp_timer).performClick();
		// Whichever of slots a1 and a2 is still enabled is treated as the one holding the
		// remaining wrong character, and clicking it takes that character out.
		View slotA1 = game.findViewById(R.id.hp_slot_a1);
		(slotA1.isEnabled() ? slotA1 : game.findViewById(R.id.hp_slot_a2)).performClick();
		pick(top, game.topChars, '春');
		pick(top, game.topChars, '暖');
		assertEquals(View.VISIBLE, game.findViewById(R.id.hp_result_bg).getVisibility());
		game.finish();
	}

	/**
	 * The position is the character's index in the grid's string, so a character that is not there
	 * gives -1.
	 */
	private static void pick(GridView grid, String chars, char c) {
		grid.performItemClick(null, chars.indexOf(c), 0);
	}
}
