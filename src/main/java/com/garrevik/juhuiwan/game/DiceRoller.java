/*
 * Returns a new list of DICE_COUNT values, each 1 plus nextInt(6), so uniformly 1 to 6. All values
 * come from one Random shared by every call.
 */
package com.garrevik.juhuiwan.game;

import android.content.Context;

import java.util.ArrayList;
import java.util.Random;

/**
 * Rolls the five dice of one cup.
 */
public class DiceRoller {
	public static final int DICE_COUNT = 5;
	private static final Random random = new Random();

	public static ArrayList<Integer> roll(Context context) {
		ArrayList<Integer> dice = new ArrayList<Integer>(DICE_COUNT);
		for (int i = 0; i < DICE_COUNT; i++)
			dice.add(1 + random.nextInt(6));
		return dice;
	}
}
