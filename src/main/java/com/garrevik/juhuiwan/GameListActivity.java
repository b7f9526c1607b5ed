/*
 * Shows a scrollable set of game entries and plays a zoom-and-fade transition before opening the
 * one that was tapped. onClick logs an analytics event, disables every entry, zooms the tapped
 * image toward the screen centre, fades the root layout and posts a delayed message with a what
 * code from 1 to 5, which handleMessage maps to a destination. The 500 ms delay equals the
 * animation length. onResume clears the held animation state and re-enables the entries, so the
 * list works again when the user comes back. onTouch keeps the "more" hint in step with the scroll
 * position.
 */
package com.garrevik.juhuiwan;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garrevik.juhuiwan.util.Settings;
import com.garrevik.juhuiwan.d.Navigator;
import com.garrevik.juhuiwan.view.ElasticScrollView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;

public class GameListActivity extends BaseActivity implements View.OnClickListener,
		View.OnTouchListener {
	private RelativeLayout rootLayout;
	private ElasticScrollView scrollView;
	private ImageView spyButton,foolButton,huopinButton,punishButton,wishButton;
	private ImageView moreIndicator;
	/**
	 * Carries the delayed what codes posted by onClick; each code matches one case in
	 * handleMessage.
	 */
	private Handler handler = new ActivityMessageHandler(this);

	/**
	 * Moves the view so its centre lands on the screen centre while scaling it to slightly more
	 * than the screen size. Fill-after holds that end state until onResume clears it.
	 */
	private void playItemAnimation(View targetView) {

		int[] location = new int[2];
		targetView.getLocationOnScreen(location);

		Point targetPoint = new Point();
		float screenWidth = hostActivity.getResources().getDisplayMetrics().widthPixels;
		float screenHeight = hostActivity.getResources()
				.getDisplayMetrics().heightPixels;
		// This is the top-left position that centres the view: a 300x400 view on a 1080x1920
		// screen gives (390, 760).
		targetPoint.x = (int) ((screenWidth - targetView.getWidth()) / 2f);
		targetPoint.y = (int) ((screenHeight - targetView.getHeight()) / 2);

		// Subtracting 10 px from the view size makes each factor a little larger than screen/view,
		// so the zoomed image overruns the screen edges, e.g. 1080/290 ≈ 3.72 and 1920/390 ≈ 4.92.
		// The view must be wider and taller than 10 px, or the divisor is zero or negative.
		float scaleX = (float) hostActivity.getResources()
				.getDisplayMetrics().widthPixels / (targetView.getWidth() - 10);
		float scaleY = (float) hostActivity.getResources()
				.getDisplayMetrics().heightPixels
				/ (targetView.getHeight() - 10);

		// The offsets are divided by the scale factors because both animations run in one set,
		// where the scale also enlarges the translation. A view at (100, 800) heading for (390,
		// 760) translates by 290/3.72 ≈ 78 and -40/4.92 ≈ -8.
		TranslateAnimation translateAnim = new TranslateAnimation(0,
				(targetPoint.x - location[0]) / scaleX, 0, (targetPoint.y - location[1])
						/ scaleY);
		translateAnim.setInterpolator(new AccelerateDecelerateInterpolator());
		translateAnim.setDuration(500);
		translateAnim.setFillEnabled(true);
		translateAnim.setFillAfter(true);

		ScaleAnimation scaleAnim = new ScaleAnimation(1, scaleX, 1, scaleY,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleAnim.setDuration(500);
		scaleAnim.setFillEnabled(true);
		scaleAnim.setFillAfter(true);
		scaleAnim.setInterpolator(new AccelerateDecelerateInterpolator());

		// Passing true shares the set's interpolator, so the AccelerateDecelerate curve set below
		// drives both children.
		AnimationSet animSet = new AnimationSet(true);
		animSet.addAnimation(translateAnim);
		animSet.setInterpolator(new AccelerateDecelerateInterpolator());
		animSet.setFillAfter(true);
		animSet.addAnimation(scaleAnim);
		// Raised above its siblings so the growing image is drawn over the other entries.
		targetView.bringToFront();
		targetView.startAnimation(animSet);
	}

	private void playRootAnimation() {
		Animation animation = AnimationUtils.loadAnimation(
				hostActivity, R.anim.fade_out);
		rootLayout.startAnimation(animation);
	}

	/**
	 * Blocks further taps during the 500 ms before navigation, so a second entry cannot post
	 * another message.
	 */
	private void disableEntryButtons(){
		spyButton.setEnabled(false);
		foolButton.setEnabled(false);
		huopinButton.setEnabled(false);
		punishButton.setEnabled(false);
		wishButton.setEnabled(false);
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Navigator.openSpyGame(hostActivity);
			break;
		case 2:
			// If a fool-game record is saved, the user goes to the record screen instead of
			// starting a new game.
			Settings mSettings = new Settings(hostActivity);
			if (mSettings.hasFoolGameRecord()) {
				Navigator.openFoolGameRecord(hostActivity);
			} else {
				Navigator.openFoolGame(hostActivity);
			}
			break;
		case 3:
			Navigator.openHuopinGame(hostActivity);
			break;
		case 4:
			Navigator.openPunishGame(hostActivity);
			break;
		case 5:
			// Code 5 opens the umeng comment screen rather than a game.
			UMServiceFactory.getUMSocialService("com.umeng.comment",
					RequestType.SOCIAL).openComment(hostActivity, false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		Navigator.goHome(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_home:
			Navigator.goHome(this);
			break;
		case R.id.entry_spy:
			MobclickAgent.onEvent(this, "spy_enter");
			disableEntryButtons();
			playItemAnimation(v);
			// The 500 ms delay equals the animation duration, so the next screen opens as the zoom
			// ends; every entry below repeats this sequence with its own code.
			handler.sendEmptyMessageDelayed(1, 500);
			playRootAnimation();
			break;
		case R.id.entry_fool:
			MobclickAgent.onEvent(hostActivity, "game_fool");
			disableEntryButtons();
			playItemAnimation(v);
			handler.sendEmptyMessageDelayed(2, 500);
			playRootAnimation();
			break;
		case R.id.entry_punish:
			MobclickAgent.onEvent(hostActivity, "punish_enter_from_list");
			disableEntryButtons();
			playItemAnimation(v);
			handler.sendEmptyMessageDelayed(4, 500);
			playRootAnimation();
			break;
		case R.id.entry_huopin:
			MobclickAgent.onEvent(hostActivity, "game_huopin");
			disableEntryButtons();
			playItemAnimation(v);
			handler.sendEmptyMessageDelayed(3, 500);
			playRootAnimation();
			break;
		case R.id.entry_wish:
			MobclickAgent.onEvent(hostActivity, "wish_enter");
			disableEntryButtons();
			playItemAnimation(v);
			handler.sendEmptyMessageDelayed(5, 500);
			playRootAnimation();
			break;
		case R.id.btn_setting:
			Navigator.openGameSetting(this);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before any view setup because the animation and navigation code read hostActivity.
		hostActivity = GameListActivity.this;
		setContentView(R.layout.paterson_root);
		scrollView = (ElasticScrollView) findViewById(R.id.entry_scroll_view);
		scrollView.setOnTouchListener(this);
		spyButton = (ImageView) findViewById(R.id.entry_spy);
		spyButton.setOnClickListener(this);
		foolButton = (ImageView) findViewById(R.id.entry_fool);
		foolButton.setOnClickListener(this);
		huopinButton = (ImageView) findViewById(R.id.entry_huopin);
		huopinButton.setOnClickListener(this);
		punishButton = (ImageView) findViewById(R.id.entry_punish);
		punishButton.setOnClickListener(this);
		wishButton = (ImageView) findViewById(R.id.entry_wish);
		wishButton.setOnClickListener(this);
		moreIndicator = (ImageView) findViewById(R.id.iv_paterson_more);
		rootLayout = (RelativeLayout)findViewById(R.id.root);
		// Touches on the root are consumed in onTouch.
		rootLayout.setOnTouchListener(this);
		ImageView btn_home = (ImageView) findViewById(R.id.btn_home);
		btn_home.setOnClickListener(this);
		ImageView btn_setting = (ImageView) findViewById(R.id.btn_setting);
		btn_setting.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		// Clears the fill-after animations so the entries and the root return to their laid-out
		// state, then re-enables the entries that onClick disabled.
		spyButton.clearAnimation();
		foolButton.clearAnimation();
		huopinButton.clearAnimation();
		punishButton.clearAnimation();
		wishButton.clearAnimation();
		spyButton.setEnabled(true);
		foolButton.setEnabled(true);
		huopinButton.setEnabled(true);
		punishButton.setEnabled(true);
		wishButton.setEnabled(true);
		rootLayout.clearAnimation();
		super.onResume();
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean handled = false;
		switch(v.getId()){
		case R.id.entry_scroll_view:
			switch(event.getAction()){
			case MotionEvent.ACTION_MOVE:
				// Only ACTION_MOVE updates the hint. With a height of 800 and content 1200 px
				// tall, scrollY 400 makes the sum 1200 and the hint hides; any move that leaves
				// the bottom shows it again.
				int scrollY = v.getScrollY();
				int height = v.getHeight();
				int scrollViewMeasuredHeight = ((ElasticScrollView) v)
						.getChildAt(0).getMeasuredHeight();
				// hide the "more" hint once the list is scrolled to the bottom
				if ((scrollY + height) >= scrollViewMeasuredHeight) {
					moreIndicator.setVisibility(View.INVISIBLE);
				} else {
					moreIndicator.setVisibility(View.VISIBLE);
				}
				break;
			}
			break;
		case R.id.root:
			handled = true;
			break;
		}
		return handled;
	}

}
