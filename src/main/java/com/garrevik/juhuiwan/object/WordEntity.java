package com.garrevik.juhuiwan.object;

/**
 * One word of the word puzzle: the keyword to find, the two hint lines, its category and help
 * text, its level, and whether it is solved (1).
 */
public class WordEntity {
	public String keyword;
	public String assistString1;
	public String assistString2;
	public String category;
	public String helpWords;
	public int level;
	public int solved;
}
