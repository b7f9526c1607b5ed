package com.garrevik.juhuiwan.object;

/** A partner game offered for download: its package, its file name, where it is and its size. */
public class GameItem {
	public String packageName;
	public String fileName;
	public String url;
	public long size;
}
