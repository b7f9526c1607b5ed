package com.garrevik.juhuiwan.data;

import android.content.Context;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.model.PuzzleEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The word puzzle's levels (res/values arrays: "answer|title", one per level). A level's grids
 * each hold two of the answer's characters among filler characters taken from the other
 * answers: odd levels put characters 1 and 2 in the top grid, even levels characters 3 and 4.
 */
public class LevelHelper {
	/** Characters per grid: 3 rows of 4. */
	private static final int GRID_SIZE = 12;

	private static String[] levels(Context context) {
		return context.getResources().getStringArray(R.array.huopin_levels);
	}

	public static PuzzleEntry createPuzzle(Context context, int level) {
		String[] levels = levels(context);
		String[] entry = levels[(level - 1) % levels.length].split("\\|");
		PuzzleEntry puzzle = new PuzzleEntry();
		puzzle.answer = entry[0];
		puzzle.title = entry[1];
		StringBuilder pool = new StringBuilder();
		for (String other : levels)
			for (char c : other.split("\\|")[0].toCharArray())
				if (puzzle.answer.indexOf(c) < 0 && pool.indexOf(String.valueOf(c)) < 0)
					pool.append(c);
		Random random = new Random(level);
		boolean reversed = level % 2 == 0;
		String top = reversed ? puzzle.answer.substring(2) : puzzle.answer.substring(0, 2);
		String bottom = reversed ? puzzle.answer.substring(0, 2) : puzzle.answer.substring(2);
		puzzle.topChars = fill(top, pool, random);
		puzzle.bottomChars = fill(bottom, pool, random);
		return puzzle;
	}

	private static String fill(String chars, StringBuilder pool, Random random) {
		List<Character> cells = new ArrayList<Character>();
		for (char c : chars.toCharArray())
			cells.add(c);
		while (cells.size() < GRID_SIZE && pool.length() > 0)
			cells.add(pool.charAt(random.nextInt(pool.length())));
		Collections.shuffle(cells, random);
		StringBuilder grid = new StringBuilder();
		for (char c : cells)
			grid.append(c);
		return grid.toString();
	}

	/** The share of players a player at this level has passed, in percent. */
	public static int getBeatPercent(Context context, int level) {
		return Math.min(99, level * 100 / (levels(context).length + 1));
	}

	public static boolean isLastLevel(Context context, int level) {
		return level >= levels(context).length;
	}

	/** The last level pays its coins once; passing it again pays nothing. */
	public static boolean isRewardDisabled(Context context) {
		android.content.SharedPreferences prefs = context.getSharedPreferences("huopin_levels",
				Context.MODE_PRIVATE);
		int level = new com.garrevik.juhuiwan.util.Settings(context).getHpLevel();
		if (!isLastLevel(context, level))
			return false;
		boolean paid = prefs.getBoolean("last_level_paid", false);
		prefs.edit().putBoolean("last_level_paid", true).apply();
		return paid;
	}
}
