package com.garrevik.juhuiwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Killer: 8 players get 2 killers and 2 police, each sees a role in turn, then a held press kills. */
@RunWith(RobolectricTestRunner.class)
public class KillerTest {

	@Test
	public void dealRevealAndKill() throws Exception {
		KillerActivity setup = Robolectric.buildActivity(KillerActivity.class).setup().get();
		((SeekBar) setup.findViewById(R.id.seekbar_people)).setProgress(2);
		assertEquals("2", text(setup, R.id.killer_num));
		assertEquals("4", text(setup, R.id.pop_num));
		setup.findViewById(R.id.killer_start).performClick();
		KillerGameActivity game = Robolectric.buildActivity(KillerGameActivity.class,
				shadowOf(setup).getNextStartedActivity()).setup().get();

		String civilian = game.getString(R.string.pop);
		int killers = 0, victim = -1;
		for (int i = 0; i < 8; i++) {
			game.findViewById(R.id.take_photo_text).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			String role = text(game, R.id.role_text);
			killers += role.equals(game.getString(R.string.killer)) ? 1 : 0;
			if (victim < 0 && role.equals(civilian))
				victim = i;
			game.findViewById(i < 7 ? R.id.transfer_btn : R.id.finish_btn).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(2, killers);
		GridView grid = (GridView) game.findViewById(R.id.avatar_grid);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(8, grid.getAdapter().getCount());

		game.findViewById(R.id.killer_start).performClick();
		ViewGroup row = (ViewGroup) grid.getAdapter().getView(victim, null, grid);
		View avatar = row.findViewById(R.id.avatar_photo);
		avatar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		for (int i = 0; i < 100 && !avatar.isSelected(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(avatar.isSelected());
		assertEquals(civilian, text(row, R.id.avatar_identity));
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
