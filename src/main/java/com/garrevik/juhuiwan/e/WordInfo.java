package com.garrevik.juhuiwan.e;

/**
 * A spy word pair: the spies' word and everyone else's.
 */
public class WordInfo {
	public int id;
	public String spyWord;
	public String normalWord;
}
