package com.garrevik.juhuiwan.model;

/** One word puzzle of the first version: the answer, the characters of the two grids, a title. */
public class PuzzleEntry {
	public String answer;
	public String topChars;
	public String bottomChars;
	public String title;
}
