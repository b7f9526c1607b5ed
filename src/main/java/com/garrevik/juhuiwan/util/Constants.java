package com.garrevik.juhuiwan.util;

/**
 * Ids the older screens share: the signed-in user of the older server, the balance id and the
 * server's base URL.
 */
public final class Constants {
	/** The older server's base URL; the system property juhuiwan.oldserver.url points it elsewhere. */
	public static final String SERVER_URL = "https://party.juhuiwan.example";
	/** The user id the older server gave this device (0 = none yet). */
	public static int userId;
	public static String balanceId;

	private Constants() {
	}

	public static String serverUrl() {
		return System.getProperty("juhuiwan.oldserver.url", SERVER_URL);
	}
}
