package com.garrevik.juhuiwan.downloads;

/** A download handed between the game list and the download service. */
public class DownloadInfo {
	/** The game's position in the list. */
	public int recordPosition;
	/** The file's name (to start) or its local path (when done). */
	public String fileName;
	public String url;
	public long totalBytes;
}
