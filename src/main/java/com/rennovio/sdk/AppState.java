package com.rennovio.sdk;

import java.util.ArrayList;

/**
 * State of the current SDK session: the registered user, the prize on show and the data from the
 * server.
 */
final class AppState {
	private static AppState instance;

	/** The registered user. */
	JsonData userInfo;
	/** The prize shown by PrizeDetailActivity. */
	JsonData currentPrize;
	ArrayList<JsonData> wonPrizes;
	JsonData rewardData;
	/** The index data of the centre's four pages. */
	JsonData indexData;
	String appId;

	static AppState getInstance() {
		if (instance == null) {
			instance = new AppState();
		}
		return instance;
	}

	String getUserId() {
		return userInfo == null ? null : userInfo.getString("userid");
	}

	/** Ends the session: the next visit registers again. */
	void clear() {
		userInfo = null;
		currentPrize = null;
		wonPrizes = null;
		rewardData = null;
		indexData = null;
	}

	private AppState() {
	}
}
