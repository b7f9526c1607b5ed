package com.garrevik.juhuiwan.object;

/** An installed partner game to open, and its place in the list. */
public class InstalledAppInfo {
	public String packageName;
	public int position;
}
