/*
 * Home screen that fades out the logo, wires the main buttons, and keeps a badge showing whether
 * any stored notice is unread. onCreate applies channel-specific rules and may show a one-time
 * prompt. onResume registers the shake-to-share listener that onPause and onDestroy unregister,
 * and shows the notice dialog when the stored auto-show flag is set. Each time the window gains
 * focus, read notices may be reset to unread once the stored check time has passed, and the badge
 * is then recomputed from NoticeDao. onActivityResult hands SSO login results to the social
 * service.
 */
package com.garrevik.juhuiwan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.garrevik.juhuiwan.b.CoinHelper;
import com.garrevik.juhuiwan.b.NoticeDao;
import com.garrevik.juhuiwan.util.AppUtils;
import com.garrevik.juhuiwan.d.Navigator;
import com.garrevik.juhuiwan.e.NoticeRecord;
import com.garrevik.juhuiwan.view.PromptDialog;
import com.garrevik.juhuiwan.view.TipDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.scrshot.adapter.UMAppAdapter;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.sensor.UMSensor;
import com.umeng.socialize.sensor.controller.UMShakeService;
import com.umeng.socialize.sensor.controller.impl.UMShakeServiceFactory;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {
	Button actionButton;
	/**
	 * Holds the last list loaded from NoticeDao in onWindowFocusChanged; it is cleared and dropped
	 * in onDestroy.
	 */
	private List cachedNotices;
	private ImageView badgeView;
	private PromptDialog promptDialog;
	private UMShakeService shakeService;
	private UMSensor.OnSensorListener shakeListener;

	/**
	 * Only creates the service and listener. Registration happens in onResume and unregistration
	 * in onPause and onDestroy.
	 */
	public MainActivity() {
		shakeService = UMShakeServiceFactory.getShakeService("");
		shakeListener = new ShakeListener(this);
	}

	void showEnterButton() {
		actionButton.setVisibility(View.VISIBLE);
	}

	/**
	 * The dialog text comes from the stored notice content, not from the NoticeDao records.
	 */
	private void showNoticeDialog() {
		TipDialog _dialog = new TipDialog(hostActivity,
				R.drawable.pic_version_tips, 16);
		_dialog.setContent(settings.getNoticeContent());
		_dialog.show();
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Navigator's social service is initialised before the lookup. Results whose request code
		// has no SSO handler are ignored.
		Navigator.initSocialService();
		UMSocialService umSocialService = Navigator.getSocialService();
		UMSsoHandler ssoHandler = umSocialService
				.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_user_center:
			MobclickAgent.onEvent(hostActivity, "user_center");
			Navigator.openUserCenter(hostActivity);
			break;
		case R.id.main_enter_game:
			Navigator.openGameList(hostActivity);
			break;
		case R.id.btn_notice:
			showNoticeDialog();
			break;
		case R.id.btn_gift:
			Navigator.openGift(hostActivity, -1, "");
			break;
		case R.id.game_setting_btn:
			Navigator.openSetting(hostActivity);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// layoutResId and hostActivity are both set before super.onCreate.
		layoutResId = R.layout.activity_main;
		hostActivity = MainActivity.this;
		super.onCreate(savedInstanceState);

		actionButton = (Button) findViewById(R.id.main_enter_game);
		actionButton.setOnClickListener(this);

		ImageView noticeButton = (ImageView) findViewById(R.id.btn_notice);
		noticeButton.setOnClickListener(this);

		ImageView giftButton = (ImageView) findViewById(R.id.btn_gift);
		giftButton.setOnClickListener(this);

		ImageView btnSetting = (ImageView) findViewById(R.id.game_setting_btn);
		btnSetting.setOnClickListener(this);

		ImageView btnUserCenter = (ImageView) findViewById(R.id.btn_user_center);
		btnUserCenter.setOnClickListener(this);
		badgeView = (ImageView) findViewById(R.id.badge_has_notice);
		// ChinaUnicom hides the settings button here and also skips the update check at the end of
		// onCreate.
		if (AppUtils.getChannel(hostActivity).equalsIgnoreCase("ChinaUnicom")) {
			btnSetting.setVisibility(View.INVISIBLE);
		}

		if (AppUtils.getChannel(hostActivity).equalsIgnoreCase("HiApk")) {
			// The shown flag is stored only when the prompt is actually shown, so until randomHit
			// returns 1 the check repeats on every creation.
			if(!settings.isHiApkPromptShown()){
				int oddsReminder = CoinHelper.randomHit(hostActivity, 100, 5);
				if(oddsReminder == 1){
					settings.setHiApkPromptShown();
					promptDialog = new PromptDialog(hostActivity, 3);
					promptDialog.show();
				}
			}
		}
		ImageView logo = (ImageView) findViewById(R.id.loading_img_logo);
		Animation fadeAnim = AnimationUtils.loadAnimation(hostActivity,
				R.anim.logo_fade_out);
		fadeAnim.setAnimationListener(new AnimationEndListener(this));

		logo.startAnimation(fadeAnim);
		FeedbackAgent fb = new FeedbackAgent(hostActivity);
		fb.sync();
		if (!AppUtils.getChannel(hostActivity).equalsIgnoreCase("ChinaUnicom")) {
			UmengUpdateAgent.update(hostActivity);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (cachedNotices != null) {
			cachedNotices.clear();
			cachedNotices = null;
		}
		shakeService.unregisterShakeListener(this);
	}

	@Override
	protected void onPause() {
		shakeService.unregisterShakeListener(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMAppAdapter appAdapter = new UMAppAdapter(this);

		// The platform list is rebuilt on each resume and offered, with the app name as share
		// content, to the shake listener.
		List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>();
		platforms.add(SHARE_MEDIA.WEIXIN);
		platforms.add(SHARE_MEDIA.WEIXIN_CIRCLE);
		platforms.add(SHARE_MEDIA.QZONE);
		platforms.add(SHARE_MEDIA.SINA);
		platforms.add(SHARE_MEDIA.SMS);
		platforms.add(SHARE_MEDIA.DOUBAN);
		shakeService.setShareContent(getString(R.string.app_name));

		shakeService.registerShakeListender(this, appAdapter, platforms,
				shakeListener);
		
		// The flag is cleared before the dialog shows, so it auto-appears once each time the flag
		// is set.
		if (settings.shouldAutoShowNotice()) {
			settings.setAutoShowNotice(false);
			showNoticeDialog();
			MobclickAgent.onEvent(hostActivity, "notice_auto");
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Work is done only when focus is gained, so the badge refreshes each time this screen
		// comes back to the front.
		if (hasFocus) {
			if (AppUtils.isNetworkAvailable(hostActivity)) {
				Navigator.noticeCheckPending = false;
				int pauseTime = settings.getNoticeCheckTime();
				int activeTime = settings.getCurrentTime();
				// The times are compared as ints. Once the current time passes the stored check
				// time, every read notice (state 1) goes back to unread (0), and the check time
				// moves to the value toDayTime derives from now, so no further reset happens until
				// that time is passed again.
				if (activeTime > pauseTime) {
					cachedNotices = NoticeDao.getAll(hostActivity);
					Iterator iterator = cachedNotices.iterator();
					while (iterator.hasNext()) {
						NoticeRecord noticeRecord = (NoticeRecord) iterator
								.next();
						if (noticeRecord.readState == 1) {
							NoticeDao.updateReadState(hostActivity, noticeRecord.id, 0);
						}
					}
					// The 1000L makes the multiplication long; in int, 3,000,000 * 1000 would
					// exceed the maximum of 2,147,483,647.
					int totalActiveTime = AppUtils.toDayTime(activeTime * 1000L);
					settings.setNoticeCheckTime(totalActiveTime);
				}
			}
			// Reloaded after the updates so the badge sees the reset states; this runs even
			// without a network.
			cachedNotices = NoticeDao.getAll(hostActivity);
			boolean hasUnreadNotices = false;
			// The badge is visible when at least one record has state 0; the loop stops at the
			// first one it finds.
			Iterator iterator = cachedNotices.iterator();
			while (iterator.hasNext()) {
				NoticeRecord noticeRecord = (NoticeRecord) iterator.next();
				if (noticeRecord.readState == 0) {
					hasUnreadNotices = true;
					break;
				}
			}
			if (hasUnreadNotices) {
				badgeView.setVisibility(View.VISIBLE);
			} else {
				badgeView.setVisibility(View.INVISIBLE);
			}
		}
	}
}
