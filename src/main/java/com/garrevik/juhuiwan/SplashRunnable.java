package com.garrevik.juhuiwan;

import com.garrevik.juhuiwan.b.NoticeDao;
import com.garrevik.juhuiwan.util.AppUtils;
import com.garrevik.juhuiwan.util.Constants;
import com.garrevik.juhuiwan.util.ServerClient;
import com.garrevik.juhuiwan.util.Settings;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the older server's start data off the UI thread: the device's user id, the notices (a new one is shown once,
 * automatically), the share and anniversary page addresses and the server time.
 */
class SplashRunnable implements Runnable {
	private final SplashActivity activity;

	SplashRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			JSONObject data = ServerClient.get("/config");
			Settings settings = new Settings(activity);
			settings.setShareUrl(data.optString("shareUrl"));
			settings.setWebUrl(data.optString("webUrl"));
			settings.setServerTime(data.optInt("serverTime", settings.getCurrentTime()));
			Constants.userId = ServerClient.post("/register",
					new JSONObject().put("device", String.valueOf(Constants.balanceId))).getInt("userId");
			JSONArray notices = data.optJSONArray("notices");
			int known = NoticeDao.getAll(activity).size();
			for (int i = 0; notices != null && i < notices.length(); i++) {
				JSONObject notice = notices.getJSONObject(i);
				int before = NoticeDao.getAll(activity).size();
				NoticeDao.save(activity, notice.getInt("id"), notice.optInt("type"), notice.optString("content"));
				if (NoticeDao.getAll(activity).size() > before) {
					settings.setNoticeContent(notice.optString("content"));
				}
			}
			if (NoticeDao.getAll(activity).size() > known) {
				settings.setAutoShowNotice(true);
			}
		} catch (Exception e) {
			AppUtils.logError(activity, AppUtils.getLogTag(), e);
		}
	}
}
