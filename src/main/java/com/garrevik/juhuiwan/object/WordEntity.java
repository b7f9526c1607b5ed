package com.garrevik.juhuiwan.object;

/**
 * A huopin word: the keyword, its two assist lines, category, help words, level and whether it is
 * solved.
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
