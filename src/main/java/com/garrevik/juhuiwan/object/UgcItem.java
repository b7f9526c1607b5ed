package com.garrevik.juhuiwan.object;

/**
 * A punish word of the UGC lists. The rank reads word and likeTime, the favourites and
 * contributions read content and collectCount: both pairs are filled alike.
 */
public class UgcItem {
	public int id;
	public int userId;
	public int cateId;
	public int likeTime;
	public int state;
	public int isDeleted;
	public int collectCount;
	public String word;
	public String content;
	public String createdAt;
	public String updatedAt;
}
