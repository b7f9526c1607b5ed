package com.garrevik.juhuiwan.e;

/**
 * A notice of the older server. readState: 0 unread, 1 read; type 0 shows a dialog, 1 goes
 * straight to the result.
 */
public class NoticeRecord {
	public int id;
	public int readState;
	public int type;
	public String content;
}
