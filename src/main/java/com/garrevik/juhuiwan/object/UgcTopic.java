package com.garrevik.juhuiwan.object;

/**
 * A word another player asked help for: who asked and when, its category, the two lines of
 * characters (each at least 7 long), and who solved it and when.
 */
public class UgcTopic {
	public int id;
	public String authorName;
	public String createTime;
	public String category;
	public String firstLine;
	public String secondLine;
	public String solverName;
	public String solveTime;
}
