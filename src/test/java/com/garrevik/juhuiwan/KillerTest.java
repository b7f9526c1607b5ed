package com.garrevik.juhuiwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garrevik.juhuiwan.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Killer: 8 players get 2 killers and 2 police, each sees a role in turn, then held presses kill and vote. */
@RunWith(RobolectricTestRunner.class)
public class KillerTest {

	@Test
	public void dealRevealAndKill() throws Exception {
		List<String> roles = new ArrayList<String>();
		KillerGameActivity game = deal(roles);
		String civilian = game.getString(R.string.pop);
		assertEquals(2, Collections.frequency(roles, game.getString(R.string.killer)));
		GridView grid = (GridView) game.findViewById(R.id.avatar_grid);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(8, grid.getAdapter().getCount());

		game.findViewById(R.id.killer_start).performClick();
		assertEquals(civilian, text(hold(grid, roles.indexOf(civilian)), R.id.avatar_identity));
	}

	/** With a camera each player's photo is taken, and finishing the deal still shows the grid. */
	@Test
	public void dealWithACameraShowsTheGrid() throws Exception {
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		try {
			KillerGameActivity game = deal(new ArrayList<String>());
			assertEquals(View.VISIBLE, game.findViewById(R.id.avatar_grid).getVisibility());
		} finally {
			AppConfig.photoTaken = false;
		}
	}

	/** Night kills the first policeman, the day votes out a civilian, the next night kills the last policeman. */
	@Test
	public void killersWinAtNight() throws Exception {
		List<String> roles = new ArrayList<String>();
		KillerGameActivity game = deal(roles);
		String police = game.getString(R.string.police);
		GridView grid = (GridView) game.findViewById(R.id.avatar_grid);
		game.findViewById(R.id.killer_start).performClick();
		hold(grid, roles.indexOf(police));
		hold(grid, roles.indexOf(game.getString(R.string.pop)));
		hold(grid, roles.lastIndexOf(police));
		assertEquals(View.VISIBLE, game.findViewById(R.id.killer_win).getVisibility());
	}

	/** The same night kills and vote with each guide's button followed, which turns the tutorial on. */
	@Test
	public void killersWinAtNightWithTheGuides() throws Exception {
		List<String> roles = new ArrayList<String>();
		KillerGameActivity game = deal(roles);
		String police = game.getString(R.string.police);
		GridView grid = (GridView) game.findViewById(R.id.avatar_grid);
		tap(game, R.id.killer_start);
		tap(game, R.id.killer_ensure);
		hold(grid, roles.indexOf(police));
		tap(game, R.id.check_img);
		tap(game, R.id.check_finish);
		tap(game, R.id.to_kill_result);
		tap(game, R.id.to_vote);
		hold(grid, roles.indexOf(game.getString(R.string.pop)));
		tap(game, R.id.next_points);
		tap(game, R.id.killer_ensure);
		hold(grid, roles.lastIndexOf(police));
		assertEquals(View.VISIBLE, game.findViewById(R.id.killer_win).getVisibility());
		assertNull(game.findViewById(R.id.external_killer_view));
	}

	/** 8 players from the set-up screen; each player's role as shown on the reveal, in seat order. */
	private static KillerGameActivity deal(List<String> roles) {
		KillerActivity setup = Robolectric.buildActivity(KillerActivity.class).setup().get();
		((SeekBar) setup.findViewById(R.id.seekbar_people)).setProgress(2);
		assertEquals("2", text(setup, R.id.killer_num));
		assertEquals("4", text(setup, R.id.pop_num));
		setup.findViewById(R.id.killer_start).performClick();
		KillerGameActivity game = Robolectric.buildActivity(KillerGameActivity.class,
				shadowOf(setup).getNextStartedActivity()).setup().get();
		for (int i = 0; i < 8; i++) {
			game.findViewById(R.id.take_photo_text).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			roles.add(text(game, R.id.role_text));
			game.findViewById(i < 7 ? R.id.transfer_btn : R.id.finish_btn).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		return game;
	}

	/** Holds a press on a player's avatar until the held press takes effect; returns the player's row. */
	private static View hold(GridView grid, int player) throws InterruptedException {
		ViewGroup row = (ViewGroup) grid.getAdapter().getView(player, null, grid);
		View avatar = row.findViewById(R.id.avatar_photo);
		avatar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		for (int i = 0; i < 100 && !avatar.isSelected(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(avatar.isSelected());
		return row;
	}

	private static void tap(KillerGameActivity game, int id) {
		game.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
