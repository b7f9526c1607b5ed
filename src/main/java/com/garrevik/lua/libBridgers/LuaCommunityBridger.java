/*
 * Static wrappers that forward social sharing and installed-app checks to the community helper
 * from LuaBridgerManager. Each boolean result comes straight from the helper, so init must have
 * supplied one.
 */
package com.garrevik.lua.libBridgers;

public class LuaCommunityBridger {
	
	public static void openCommunity() {
		LuaBridgerManager.getInstance().getCommunityHelper().openCommunity();
	}
	
	public static void shareToSocial(int source) {
		LuaBridgerManager.getInstance().getCommunityHelper().shareToSocial(source);
	}
	
	public static boolean isInstallWechat() {
		return LuaBridgerManager.getInstance().getCommunityHelper().isInstallWechat();
	}
	
	public static boolean isInstallQQ() {
		return LuaBridgerManager.getInstance().getCommunityHelper().isInstallQQ();
	}
	
	public static boolean isInstallWeibo() {
		return LuaBridgerManager.getInstance().getCommunityHelper().isInstallWeibo();
	}
	
	public static boolean isInstallAlipay() {
		return LuaBridgerManager.getInstance().getCommunityHelper().isInstallAlipay();
	}
	
	/**
	 * All five arguments go to the helper unchanged, with no empty or null checks here.
	 */
	public static void shareWithMessage(int source, String title, String content, String imageUrl, String targetUrl) {
		LuaBridgerManager.getInstance().getCommunityHelper().shareWithMessage(source, title, content, imageUrl, targetUrl);
	}
}
