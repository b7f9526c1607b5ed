/*
 * Static wrappers forwarding audio recording and playback control to the record helper held by
 * LuaBridgerManager. Handler ids pass through unchanged.
 */
package com.garrevik.lua.libBridgers;

public class LuaRecordBridger {

	/**
	 * The root path goes to the helper as given, with no check here.
	 */
	public static void startRecord(String root_path, int handler) {
		LuaBridgerManager.getInstance().getRecordHelper().startRecord(root_path, handler);
	}
	
	public static void finishRecord() {
		LuaBridgerManager.getInstance().getRecordHelper().finishRecord();
	}
	
	public static void stopAudio() {
		LuaBridgerManager.getInstance().getRecordHelper().stopAudio();
	}
	
	public static void playAudio(String audio_path, int handler) {
		LuaBridgerManager.getInstance().getRecordHelper().playAudio(audio_path, handler);
	}
}
