// Stand-in for the Umeng feedback SDK: no feedback service here, so nothing opens; the user info is kept in memory.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {
	private static UserInfo userInfo;

	public FeedbackAgent(Context context) {
	}

	public void sync() {
	}

	public void startFeedbackActivity() {
	}

	public void openFeedbackPush() {
	}

	public void removeWelcomeInfo() {
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo info) {
		userInfo = info;
	}
}
