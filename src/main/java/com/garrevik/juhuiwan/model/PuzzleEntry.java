package com.garrevik.juhuiwan.model;

/**
 * A huopin puzzle: its answer, the characters of the two grids and its title.
 */
public class PuzzleEntry {
	public String answer;
	public String topChars;
	public String bottomChars;
	public String title;
}
