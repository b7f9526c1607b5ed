/*
 * Runs one level of a four-character word puzzle in which two letter grids each supply two of the
 * four characters. Each grid tap fills a slot in both answer rows: the bottom row reads left to
 * right, and the top row is stored reversed through topSlots. onCreate runs initData and
 * bindViews, then posts STAGE_FIRST to the handler; that message runs setupViews, which loads
 * data, refreshes labels, attaches the grid adapters, starts the intro and fades the layout in. A
 * normal tap goes through GridItemClickListener to placeBottomLetter or placeTopLetter and then
 * checkAnswer, which shows a reward dialog or calls goToNextStage. Tapping a filled slot undoes
 * the pick through clearSlot, while the bottomSelected and topSelected lists decide which grid
 * letters are hidden; subclasses supply data, listeners and stage changes through the abstract
 * hooks.
 */
package com.garrevik.juhuiwan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.juhuiwan.data.LevelHelper;
import com.garrevik.juhuiwan.b.NoticeDao;
import com.garrevik.juhuiwan.d.Navigator;
import com.garrevik.juhuiwan.helper.SoundPlayer;
import com.garrevik.juhuiwan.e.NoticeRecord;
import com.garrevik.juhuiwan.object.WordEntity;
import com.garrevik.juhuiwan.util.AppConfig;
import com.garrevik.juhuiwan.util.AppUtils;
import com.garrevik.juhuiwan.util.Logger;
import com.garrevik.juhuiwan.view.CouponDialog;
import com.garrevik.juhuiwan.view.HuopinGridView;
import com.garrevik.juhuiwan.view.ResultDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class HuoPinBaseActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

	/**
	 * The same values serve as the handler code that starts setupViews (STAGE_FIRST) and as the
	 * GridItemClickListener modes: STAGE_FIRST marks the top grid and STAGE_SECOND the bottom
	 * grid.
	 */
	private static final int STAGE_FIRST = 1;
	private static final int STAGE_SECOND_ALT = 2;
	private static final int STAGE_SECOND = 2;
	private static final int STAGE_THIRD = 3;

	/**
	 * Codes read by handleMessage; MSG_RESET (4) has no case there and falls through to the
	 * default branch.
	 */
	protected static final int MSG_ADD_COINS = 5;
	protected static final int MSG_PASS_SOLVED = 6;
	protected static final int MSG_SHOW_HELP = 8;
	protected static final int MSG_SHOW_AWARD = 9;
	protected static final int MSG_PASS_INFO = 10;
	protected static final int MSG_RESET = 4;

	/**
	 * Target word; checkAnswer compares each row's four slot texts joined together with it, and
	 * the hint path reads one character of it by position, so it needs at least seq + 1
	 * characters.
	 */
	protected String answer = "";
	/**
	 * BottomGridAdapter copies these characters when it is built in bindViews, and setupGrids
	 * derives the column count of both grids from this length.
	 */
	protected String bottomLetters = "";// assist1
	/**
	 * TopGridAdapter copies these characters in its constructor, so a later change to this string
	 * does not reach the grid.
	 */
	protected String topLetters = "";// assist2
	protected String category = "";
	/**
	 * Counts tutorial taps; nextIntroStep increments it before switching, so the first tap shows
	 * step 1 and step 13 ends the tutorial.
	 */
	private int introStep = 0;

	/**
	 * While true, the intro overlay is shown and every grid item click advances the tutorial
	 * instead of placing a letter.
	 */
	protected boolean introShown;
	/**
	 * Swaps which half of the word each grid fills: false sends bottom-grid picks to positions 1-2
	 * and top-grid picks to positions 3-4, and true reverses that.
	 */
	protected boolean compactMode;

	protected int level;
	protected int coins;
	protected int hintCooldownSeconds;
	Thread thread;
	protected WordEntity gameData;

	protected ImageView backButton;
	protected ImageView shareButton;
	protected ImageView helpButton;
	protected ImageView hintButton;
	protected Handler handler = new ActivityHandler(this);

	private TextView downTip, bottomSlot1, bottomSlot2, bottomSlot3, bottomSlot4, introText;
	private RelativeLayout introLayout, downLayout;
	protected HuopinGridView bottomGrid, topGrid;
	private TextView[] bottomSlots;

	private TextView upTip, topSlot4, topSlot3, topSlot2, topSlot1;
	private RelativeLayout upLayout;
	private TextView[] topSlots;

	private BottomGridAdapter bottomAdapter;
	private TopGridAdapter topAdapter;
	/**
	 * Grid positions whose letters currently sit in a slot; the adapters hide those letters, and
	 * normal placement stops once a list holds two entries.
	 */
	private List<Integer> bottomSelected, topSelected;

	protected ViewGroup wrapper;
	/**
	 * Notice read by checkAnswer on a correct answer; its type chooses between a result dialog and
	 * an immediate goToNextStage.
	 */
	private NoticeRecord rewardInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so the huopin_home layout is in place for the
		// findViewById calls that follow.
		layoutResId = R.layout.huopin_home;
		super.onCreate(savedInstanceState);

		// initData must run before bindViews, because the adapters built there copy bottomLetters
		// and topLetters in their constructors.
		initData();
		bindViews();
		// Defers setupViews to a later handler message instead of running it inside onCreate.
		handler.sendEmptyMessage(STAGE_FIRST);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Stored globally because setupGrids uses this density to turn its fixed 527-unit height
		// into pixels.
		AppConfig.density = getResources().getDisplayMetrics().density;
	}

	/**
	 * The order matters: loadGameData fills the state that refreshViews shows, and setupGrids must
	 * attach the adapters before the intro steps read grid children.
	 */
	private void setupViews() {

		loadGameData();
		refreshViews();
		setupGrids();

		showIntro();
		setupIntroState();
		fadeInWrapper();
	}

	private void fadeInWrapper() {
		wrapper = (ViewGroup) findViewById(R.id.wrapper);
		// Uses a fixed 250 ms fade, whatever duration the fade_in resource holds.
		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
		animation.setDuration(250);
		wrapper.setAnimation(animation);
	}

	/**
	 * Makes the intro overlay visible, starts the pulsing next-button animation and shows the
	 * first intro text; it does nothing when introShown is false.
	 */
	private void showIntro() {
		if (introShown) {
			introLayout = (RelativeLayout) findViewById(R.id.huopin_intro);
			introLayout.setOnTouchListener(this);
			introLayout.setVisibility(View.VISIBLE);
			Animation intro_next_anim = AnimationUtils.loadAnimation(activity,
					R.anim.huopin_next_btn);
			introLayout.findViewById(R.id.huopin_intro_next)
					.startAnimation(intro_next_anim);
			introText = (TextView) findViewById(R.id.huopin_intro_text);
			introText.setText(R.string.huopin_intro_0);
		}
	}

	/**
	 * Looks up every control, wires the slot taps to onClick, and builds the adapters and
	 * selection lists that the placement methods later share.
	 */
	private void bindViews() {
		backButton = (ImageView) findViewById(R.id.huopin_back_btn);
		shareButton = (ImageView) findViewById(R.id.huopin_share_btn);
		helpButton = (ImageView) findViewById(R.id.huopin_help_btn);
		hintButton = (ImageView) findViewById(R.id.huopin_hint_btn);

		backButton.setOnClickListener(new BackClickListener(this));
		shareButton.setOnClickListener(new ShareClickListener(this));

		downTip = (TextView) findViewById(R.id.selected_down_tip);
		downLayout = (RelativeLayout) findViewById(R.id.selected_down_layout);
		bottomSlot1 = (TextView) findViewById(R.id.selected_down_tv1);
		bottomSlot1.setOnClickListener(this);
		bottomSlot2 = (TextView) findViewById(R.id.selected_down_tv2);
		bottomSlot2.setOnClickListener(this);
		bottomSlot3 = (TextView) findViewById(R.id.selected_down_tv3);
		bottomSlot3.setOnClickListener(this);
		bottomSlot4 = (TextView) findViewById(R.id.selected_down_tv4);
		bottomSlot4.setOnClickListener(this);
		bottomSlots = new TextView[4];
		bottomSlots[0] = bottomSlot1;
		bottomSlots[1] = bottomSlot2;
		bottomSlots[2] = bottomSlot3;
		bottomSlots[3] = bottomSlot4;

		upTip = (TextView) findViewById(R.id.selected_up_tip);
		introLayout = (RelativeLayout) findViewById(R.id.huopin_intro);
		introLayout.setOnTouchListener(this);
		
		
		
		upLayout = (RelativeLayout) findViewById(R.id.selected_up_layout);
		// The top-row view ids run opposite to the field names: selected_up_tv1 is topSlot4, and
		// selected_up_tv4 is topSlot1.
		topSlot4 = (TextView) findViewById(R.id.selected_up_tv1);
		topSlot4.setOnClickListener(this);
		topSlot3 = (TextView) findViewById(R.id.selected_up_tv2);
		topSlot3.setOnClickListener(this);
		topSlot2 = (TextView) findViewById(R.id.selected_up_tv3);
		topSlot2.setOnClickListener(this);
		topSlot1 = (TextView) findViewById(R.id.selected_up_tv4);
		topSlot1.setOnClickListener(this);
		// topSlots[j] holds answer position 3 - j, so topSlots[3] (topSlot1) mirrors
		// bottomSlots[0] (bottomSlot1), and so on.
		topSlots = new TextView[4];
		topSlots[0] = topSlot4;
		topSlots[1] = topSlot3;
		topSlots[2] = topSlot2;
		topSlots[3] = topSlot1;

		bottomGrid = (HuopinGridView) findViewById(R.id.selected_down_gridview);
		topGrid = (HuopinGridView) findViewById(R.id.selected_up_gridview);
		bottomAdapter = new BottomGridAdapter();
		topAdapter = new TopGridAdapter();
		// The bottom grid gets the STAGE_SECOND mode and the top grid STAGE_FIRST;
		// GridItemClickListener maps these to placeBottomLetter and placeTopLetter.
		bottomGrid.setOnItemClickListener(new GridItemClickListener(STAGE_SECOND));
		bottomGrid.setOnTouchListener(this);
		topGrid.setOnItemClickListener(new GridItemClickListener(STAGE_FIRST));
		topGrid.setOnTouchListener(this);
		bottomSelected = new ArrayList<Integer>();
		topSelected = new ArrayList<Integer>();
		// Called last so subclass listeners can use every view and list set up above.
		setupListeners();
	}

	private void refreshViews() {
		// refresh view
		((TextView) findViewById(R.id.huopin_level)).setText(String.format(getResources().getString(
				R.string.ugc_level), level));
		((TextView) findViewById(R.id.huopin_coin_num)).setText(String.valueOf(coins));
		// The category tip is only filled when a category is set; otherwise the layout's default
		// text remains.
		if (!TextUtils.isEmpty(category)) {
			downTip.setText(String.format(getResources().getString(R.string.huopin_cate_tip),
					category));
			upTip.setText(String.format(getResources().getString(R.string.huopin_cate_tip),
					category));
		}
		
		
		// In the default layout these four slots are only mirrors filled by the other grid, so
		// they cannot be tapped to clear them.
		bottomSlot3.setEnabled(false);
		bottomSlot4.setEnabled(false);
		topSlot2.setEnabled(false);
		topSlot1.setEnabled(false);
		
		
		// Repeats the intro setup from showIntro, so the intro text and button animation are in
		// place whichever of the two runs.
		if (introShown) {
			introLayout.setVisibility(View.VISIBLE);
			Animation intro_next_anim = AnimationUtils.loadAnimation(activity,
					R.anim.huopin_next_btn);
			introLayout.findViewById(R.id.huopin_intro_next)
					.startAnimation(intro_next_anim);
			introText = (TextView) findViewById(R.id.huopin_intro_text);
			introText.setText(R.string.huopin_intro_0);
		}

		// Compact mode inverts the default: bottomSlot1/2 and topSlot4/3 become blocked mirrors,
		// and the other four become the tappable, clearable slots.
		if (compactMode) {
			bottomSlot1.setBackgroundResource(R.drawable.words_mid_block);
			bottomSlot1.setEnabled(false);
			bottomSlot2.setBackgroundResource(R.drawable.words_mid_block);
			bottomSlot2.setEnabled(false);
			bottomSlot3.setBackgroundResource(R.drawable.words_mid_bg);
			bottomSlot3.setEnabled(true);
			bottomSlot4.setBackgroundResource(R.drawable.words_mid_bg);
			bottomSlot4.setEnabled(true);

			topSlot4.setBackgroundResource(R.drawable.words_mid_block);
			topSlot4.setEnabled(false);
			topSlot3.setBackgroundResource(R.drawable.words_mid_block);
			topSlot3.setEnabled(false);
			topSlot2.setBackgroundResource(R.drawable.words_mid_bg);
			topSlot2.setEnabled(true);
			topSlot1.setBackgroundResource(R.drawable.words_mid_bg);
			topSlot1.setEnabled(true);
		}
	}

	private void setupGrids() {
		bottomGrid.setAdapter(bottomAdapter);
		topGrid.setAdapter(topAdapter);
		// Splits the height left after a 527-unit block into six gaps; for example, 1920 px tall
		// at density 3 gives (1920 - 1581) / 6 = 56 px between rows.
		int delta = (int) ((AppUtils.getDisplayMetrics(activity).heightPixels - (527 * AppConfig.density)) / 6);
		bottomGrid.setVerticalSpacing(delta);
		topGrid.setVerticalSpacing(delta);
		// GridPostRunnable runs after the top grid is next laid out, so it can see the grid's
		// measured children.
		topGrid.post(new GridPostRunnable(this));
		
		// Chooses enough columns to fit the letters in three rows, rounding up: 9 letters give 3
		// columns and 10 letters give 4; both grids use the bottom letter count.
		int letterLen = bottomLetters.toCharArray().length;
		if (letterLen % 3 == 0) {
			bottomGrid.setNumColumns(letterLen / 3);
			topGrid.setNumColumns(letterLen / 3);
		} else {
			bottomGrid.setNumColumns(letterLen / 3 + 1);
			topGrid.setNumColumns(letterLen / 3 + 1);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		// Codes other than the cases below are ignored; STAGE_FIRST is the one posted by onCreate.
		switch (msg.what) {
		case STAGE_FIRST:
			setupViews();
			break;
		case MSG_ADD_COINS:
			((TextView) findViewById(R.id.add_coins_expert)).setText("+"
					+ gameSettings.getExpertCoins());
			((TextView) findViewById(R.id.help_words))
					.setText(String.format(
							getResources().getString(R.string.ugc_help_words),
							gameData.helpWords));
			// Shows the expert overlay with the expert coin bonus and the level's help-words
			// count.
			showExpertOverlay();
			break;
		case MSG_PASS_SOLVED:
			((TextView) findViewById(R.id.add_coins_expert))
					.setText(String
							.format(getResources()
									.getString(
											R.string.ugc_pass_solved_coins_expert),
									gameSettings.getSolvedExpertCoins()));
			((TextView) findViewById(R.id.help_words))
					.setText(String
							.format(getResources()
									.getString(
											R.string.ugc_pass_unsolved_late),
									gameSettings.getUnsolvedLateCount()));

			// Same overlay, but with the solved-bonus text and the unsolved-late count.
			showExpertOverlay();
			break;

		case MSG_SHOW_HELP:
			showHelp();
			break;
		case MSG_SHOW_AWARD:
			((TextView) findViewById(R.id.pass_info)).setText(String.format(getResources().getString(R.string.huopin_level), level) + getResources().getString(R.string.huopin_meishi_award));
			findViewById(R.id.obtain_award).setVisibility(View.VISIBLE);
			// Marks the award as claimable in settings before the button is wired, so the setting
			// is set whether or not the user taps it.
			gameSettings.setAwardObtainable(true);
			findViewById(R.id.obtain_award).setOnClickListener(new AwardClickListener(this));
			break;
		case MSG_PASS_INFO:
			((TextView) findViewById(R.id.pass_info)).setText(String.format(getResources().getString(R.string.huopin_level), level));
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each top-slot tap clears its bottom mirror (topSlot4 with bottomSlot4, down to topSlot1
		// with bottomSlot1) and passes row flag 1 so the letter returns to the top grid; a slot
		// without a tag is empty and is ignored.
		case R.id.selected_up_tv1:
			if (v.getTag() != null && v instanceof TextView) {
				bottomSlot4.setText("");
				bottomSlot4.setBackgroundResource(R.drawable.words_mid_block);
				clearSlot(v, bottomSlot4, 1);
			}
			break;
		case R.id.selected_up_tv2:
			if (v.getTag() != null && v instanceof TextView) {
				Logger.debug(((TextView) v).isEnabled() + "");
				bottomSlot3.setText("");
				bottomSlot3.setBackgroundResource(R.drawable.words_mid_block);
				clearSlot(v, bottomSlot3, 1);
			}
			break;
		case R.id.selected_up_tv3:
			if (v.getTag() != null && v instanceof TextView) {
				bottomSlot2.setText("");
				bottomSlot2.setBackgroundResource(R.drawable.words_mid_block);
				clearSlot(v, bottomSlot2, 1);
			}
			break;
		case R.id.selected_up_tv4:
			if (v.getTag() != null && v instanceof TextView) {
				bottomSlot1.setText("");
				bottomSlot1.setBackgroundResource(R.drawable.words_mid_block);
				clearSlot(v, bottomSlot1, 1);
			}
			break;

		// Each bottom-slot tap clears its top mirror and passes row flag 0 so the letter returns
		// to the bottom grid.
		case R.id.selected_down_tv1:
			if (v.getTag() != null && v instanceof TextView) {
				topSlot1.setText("");
				topSlot1.setBackgroundResource(R.drawable.words_mid_block);
				clearSlot(v, topSlot1, 0);
			}
			break;

		case R.id.selected_down_tv2:
			if (v.getTag() != null && v instanceof TextView) {
				topSlot2.setText("");
				topSlot2.setBackgroundResource(R.drawable.words_mid_block);
				clearSlot(v, topSlot2, 0);
			}
			break;

		case R.id.selected_down_tv3:
			if (v.getTag() != null && v instanceof TextView) {
				topSlot3.setText("");
				topSlot3.setBackgroundResource(R.drawable.words_mid_block);
				clearSlot(v, topSlot3, 0);
			}
			break;

		case R.id.selected_down_tv4:
			if (v.getTag() != null && v instanceof TextView) {
				topSlot4.setText("");
				topSlot4.setBackgroundResource(R.drawable.words_mid_block);
				clearSlot(v, topSlot4, 0);
			}
			break;

		case R.id.huopin_over_share:
			Logger.debug("huopin_over_share");
			String percent = LevelHelper.getBeatPercent(activity, level)+""+"%";
			Navigator.share(activity, R.string.share_huopin_over);
			break;
		case R.id.huopin_over_next:
			Logger.debug("huopin_over_next");
			// When a coupon is pending, the dialog is shown instead of moving straight on to the
			// next level.
			if(gameSettings.hasCoupon()){
				showCouponDialog();
				
			}else{
				Navigator.goNextHuopin(activity);
			}
			break;
		case R.id.huopin_over_share_expert:
			Logger.debug("huopin_over_share");
			// Only the expert share button logs the hp_share_result analytics event before
			// sharing.
			MobclickAgent.onEvent(activity, "hp_share_result");
			Navigator.share(activity, R.string.share_huopin_over);
			break;
		case R.id.huopin_over_next_expert:
			Logger.debug("huopin_over_next_expert");
			Navigator.goHuopinList(activity);
			break;
		default:
			Logger.debug("Undefined tag found!");
			break;
		}
	}
	
	/**
	 * Builds the coupon prompt with its confirm and cancel images and a CouponCancelListener.
	 */
	private void showCouponDialog() {
		CouponDialog dialog = new CouponDialog(activity,
				R.drawable.meishi_coupon_yes, R.drawable.meishi_coupon_cancel);
		dialog.setMessage(getResources().getString(R.string.huopin_coupin_txt));
		dialog.setOnCancelListener(new CouponCancelListener(this));
		// Skips showing the dialog once the activity is finishing, when its window may no longer
		// be usable.
		if(!activity.isFinishing()){
			dialog.show();
		}
	}

	/**
	 * Clears a filled slot and its mirror in the other row and frees the grid letter again; rowFlag
	 * 0 frees a bottom-grid pick, any other value a top-grid pick. Colors are reset to the normal
	 * color because a wrong full answer turns every slot red.
	 */
	private void clearSlot(View v, View slotTwin, int rowFlag) {
		((TextView) v).setText("");

		// The tag is cast to Integer so that List.remove(Object) removes the grid position by
		// value rather than treating it as an index.
		Integer selected = (Integer) v.getTag();
		if (rowFlag == 0) {
			bottomSelected.remove(selected);
			bottomAdapter.notifyDataSetChanged();
		} else {
			topSelected.remove(selected);
			topAdapter.notifyDataSetChanged();
		}
		// A null tag marks a slot as free; the placement loops only write into slots whose tag is
		// null.
		v.setTag(null);
		slotTwin.setTag(null);
		for (int i = 0; i < 4; i++) {
			bottomSlots[i].setTextColor(getResources().getColor(R.color.huopin_words_selected));
			topSlots[i].setTextColor(getResources().getColor(R.color.huopin_words_selected));
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// Only ACTION_DOWN is acted on; every other action is logged and left unhandled.
		switch (event.getAction()) {
		
		case MotionEvent.ACTION_DOWN:
			// Consumes touches on either result overlay so they do not reach the views beneath it.
			if (v.getId() == R.id.huopin_over || v.getId() == R.id.huopin_over_expert) {
				return true;
			} else if (v.getId() == R.id.huopin_intro) {
				// Each press on the intro overlay advances the tutorial by exactly one step.
				nextIntroStep();
				return true;
			} else if (v.getId() == R.id.selected_down_gridview) {
				// Returning false lets the grid go on to its own item click handling.
				return false;
			}
			return false;
		default:
			Logger.debug("event.getAction()" + event.getAction());
			return false;
		}
	}

	@Override
	public void onBackPressed() {
		handleBack();
	}

	/**
	 * Goes back by the channel the level was opened from: channel 1 goes home, 2 and 3 go to the
	 * list, and any other value does nothing, because super.onBackPressed is not called.
	 */
	final void handleBack() {
		switch (gameSettings.getHuopinChannel()) {
		case 1:
			Navigator.goHome(activity);
			break;
		case 2:
			Navigator.goHuopinList(activity);
			break;
		case 3:
			Navigator.goHuopinList(activity);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards results to the Umeng single sign-on handler registered for this request code,
		// so a social login started while sharing can complete; other codes find no handler and
		// are skipped.
		UMSsoHandler ssoHandler = Navigator.getInstance().getSocialService(activity).getConfig().getSsoHandler(requestCode);
		if(ssoHandler != null){
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * Joins slot texts in answer order, bottomSlot1 to 4 and topSlot1 to 4; with answer "ABCD",
	 * either row reading A, B, C, D counts as solved.
	 */
	private void checkAnswer() {
		String downAnswer = bottomSlot1.getText().toString()
				+ bottomSlot2.getText().toString() + bottomSlot3.getText().toString()
				+ bottomSlot4.getText().toString();
		String upAnswer = topSlot1.getText().toString() + topSlot2.getText().toString()
				+ topSlot3.getText().toString() + topSlot4.getText().toString();

		if (downAnswer.equals(answer) || upAnswer.equals(answer)) {
			// Channel 1 reads notice 2 and channel 2 reads notice 4; on any other channel
			// rewardInfo keeps whatever it already held.
			if (gameSettings.getHuopinChannel() == 1) {
				rewardInfo = NoticeDao.findNotice(activity, 2);
			} else if (gameSettings.getHuopinChannel() == 2) {
				rewardInfo = NoticeDao.findNotice(activity, 4);
			}
			if (rewardInfo != null) {
				int rewardType = rewardInfo.type;
				// Type 0 shows a result dialog whose dismiss listener takes over, and type 1 moves
				// on at once; other types do neither.
				if (rewardType == 0) {
					ResultDialog rewardDialog = new ResultDialog(
							activity, rewardInfo);
					rewardDialog.show();
					rewardDialog.setOnDismissListener(new RewardDismissListener(
							this));
				} else if (rewardType == 1 ) {
					goToNextStage();
				}
			} else {
				goToNextStage();
			}

		} else {
			// Only turns the slots red once all four bottom slots together hold four characters,
			// so a partly filled row is never marked wrong; clearSlot sets the color back.
			if (downAnswer.length() == 4) {
				for (int i = 0; i < 4; i++) {
					bottomSlots[i].setTextColor(Color.RED);
					topSlots[i].setTextColor(Color.RED);
				}
			}
		}
	}

	/**
	 * Walks the fixed 13-step tutorial by bringing the highlighted views above the intro overlay
	 * and dimming the rest to 0.1 alpha; each step undoes the dimming of the one before.
	 */
	private void nextIntroStep() {
		introStep++;
		switch (introStep) {
		case 1:
			introText.setText(R.string.huopin_intro_1);
			downLayout.bringToFront();
			// This ARGB value is white at alpha 0x11, about 7% opacity, which nearly hides the tip
			// while its row is highlighted.
			downTip.setTextColor(0x11ffffff);
			break;
		case 2:
			introLayout.bringToFront();
			introText.setText(R.string.huopin_intro_2);
			topGrid.bringToFront();
			bottomGrid.bringToFront();
			break;
		case 3:
			introLayout.bringToFront();
			introText.setText(R.string.huopin_intro_3);
			downLayout.bringToFront();
			setViewAlpha(bottomSlot3, 0.1f);
			setViewAlpha(bottomSlot4, 0.1f);
			break;
		case 4:
			introLayout.bringToFront();
			introText.setText(R.string.huopin_intro_4);
			upLayout.bringToFront();
			upTip.setTextColor(0x11ffffff);

			setViewAlpha(bottomSlot3, 1f);
			setViewAlpha(bottomSlot4, 1f);
			setViewAlpha(topSlot4, 1f);
			setViewAlpha(topSlot3, 1f);
			
			setViewAlpha(topSlot2, 0.1f);
			setViewAlpha(topSlot1, 0.1f);
			break;
		case 5:
			introLayout.bringToFront();
			introText.setText(R.string.huopin_intro_5);
			
			setViewAlpha(topSlot2, 1f);
			setViewAlpha(topSlot1, 1f);
			
			downLayout.bringToFront();
			setViewAlpha(bottomSlot1, 0.1f);
			setViewAlpha(bottomSlot2, 0.1f);
			setViewAlpha(bottomSlot3, 0.1f);
			setViewAlpha(bottomSlot4, 0.1f);
			upTip.setTextColor(Color.WHITE);
			downTip.setTextColor(Color.WHITE);
			break;
		case 6:
			setViewAlpha(bottomSlot1, 1f);
			setViewAlpha(bottomSlot2, 1f);
			setViewAlpha(bottomSlot3, 1f);
			setViewAlpha(bottomSlot4, 1f);
			introLayout.bringToFront();
			introText.setText(R.string.huopin_intro_6);
			bottomGrid.bringToFront();
			String tian = getContext().getString(R.string.huopin_tian);
			String xia = getContext().getString(R.string.huopin_xia);
			// Expects at least nine laid-out grid children; getChildAt returns null for a missing
			// index, and the findViewById call would then fail.
			for (int i = 0; i < 9; i++) {
				TextView alpha = (TextView) bottomGrid.getChildAt(i)
						.findViewById(R.id.item_iv);
				if (!tian.equals(alpha.getText()) && !xia.equals(alpha.getText())) {
					setViewAlpha(alpha, 0.1f);
				}
			}
			break;
		case 7:
			String tian2 = getContext().getString(R.string.huopin_tian);
			String xia2 = getContext().getString(R.string.huopin_xia);
			for (int i = 0; i < 9; i++) {
				TextView alpha = (TextView) bottomGrid.getChildAt(i)
						.findViewById(R.id.item_iv);
				if (!tian2.equals(alpha.getText()) && !xia2.equals(alpha.getText())) {
					setViewAlpha(alpha, 1f);
				}
			}
			introLayout.bringToFront();
			introText.setText(R.string.huopin_intro_7);
			topGrid.bringToFront();
			String wu = getContext().getString(R.string.huopin_wu);
			String zei = getContext().getString(R.string.huopin_zei);
			for (int i = 0; i < 9; i++) {
				TextView alpha = (TextView) topGrid.getChildAt(i).findViewById(R.id.item_iv);
				if (!wu.equals(alpha.getText()) && !zei.equals(alpha.getText())) {
					setViewAlpha(alpha, 0.1f);
				}else{
					setViewAlpha(alpha, 1f);
				}
			}
			break;
		case 8:
			introLayout.bringToFront();
			introText.setText(R.string.huopin_intro_8);
			
			bottomGrid.bringToFront();
			String tian3 = getContext().getString(R.string.huopin_tian);
			String xia3 = getContext().getString(R.string.huopin_xia);
			for (int i = 0; i < 9; i++) {
				TextView alpha = (TextView) bottomGrid.getChildAt(i)
						.findViewById(R.id.item_iv);
				if (!tian3.equals(alpha.getText()) && !xia3.equals(alpha.getText())) {
					setViewAlpha(alpha, 0.1f);
				}
			}
			topGrid.bringToFront();
			String wu2 = getContext().getString(R.string.huopin_wu);
			String zei2 = getContext().getString(R.string.huopin_zei);
			for (int i = 0; i < 9; i++) {
				TextView alpha = (TextView) topGrid.getChildAt(i).findViewById(R.id.item_iv);
				if (!wu2.equals(alpha.getText()) && !zei2.equals(alpha.getText())) {
					setViewAlpha(alpha, 0.1f);
				}
			}
			break;
		case 9:
			String wu3 = getContext().getString(R.string.huopin_wu);
			String zei3 = getContext().getString(R.string.huopin_zei);
			for (int i = 0; i < 9; i++) {
				TextView alpha = (TextView) topGrid.getChildAt(i).findViewById(R.id.item_iv);
				if (!wu3.equals(alpha.getText()) && !zei3.equals(alpha.getText())) {
					setViewAlpha(alpha, 1f);
				}
			}
			introLayout.bringToFront();
			introText.setText(R.string.huopin_intro_9);
			bottomGrid.bringToFront();
			String tian4 = getContext().getString(R.string.huopin_tian);
			for (int i = 0; i < 9; i++) {
				TextView alpha = (TextView) bottomGrid.getChildAt(i)
						.findViewById(R.id.item_iv);
				if (!tian4.equals(alpha.getText()) ) {
					setViewAlpha(alpha, 0.1f);
				}
			}
			break;
		case 10:
			String tian5 = getContext().getString(R.string.huopin_tian);
			for (int i = 0; i < 9; i++) {
				TextView alpha = (TextView) bottomGrid.getChildAt(i)
						.findViewById(R.id.item_iv);
				if (!tian5.equals(alpha.getText()) ) {
					setViewAlpha(alpha, 1f);
				}
			}
			introLayout.bringToFront();
			introText.setText("");
			bottomGrid.bringToFront();
			String xia5 = getContext().getString(R.string.huopin_xia);
			for (int i = 0; i < 9; i++) {
				TextView alpha = (TextView) bottomGrid.getChildAt(i)
						.findViewById(R.id.item_iv);
				if (!xia5.equals(alpha.getText()) ) {
					setViewAlpha(alpha, 0.1f);
				}
			}
			// Steps 10 to 13 fill answer positions 1 to 4 in both rows with the huopin_tian,
			// huopin_xia, huopin_wu and huopin_zei strings, setting text only and leaving the tags
			// untouched.
			topSlot1.setText(tian5);
			bottomSlot1.setText(tian5);
			break;
		case 11:
			String xia6 = getContext().getString(R.string.huopin_xia);
			for (int i = 0; i < 9; i++) {
				TextView alpha = (TextView) bottomGrid.getChildAt(i)
						.findViewById(R.id.item_iv);
				if (xia6.equals(alpha.getText())) {
					setViewAlpha(alpha, 0.1f);
				}
			}
			// Empties the overlay of its text and next button, then looks it up again so it keeps
			// its place in the layering for the later bringToFront calls.
			introLayout.removeAllViews();
			introLayout = (RelativeLayout) findViewById(R.id.huopin_intro);
			
			for (int i = 0; i < 9; i++) {
				TextView alpha = (TextView) bottomGrid.getChildAt(i)
						.findViewById(R.id.item_iv);
				setViewAlpha(alpha, 1f);
			}
			
			introLayout.bringToFront();
			topGrid.bringToFront();
			String wu6 = getContext().getString(R.string.huopin_wu);
			for (int i = 0; i < 9; i++) {
				TextView alpha = (TextView) topGrid.getChildAt(i).findViewById(R.id.item_iv);
				if (!wu6.equals(alpha.getText())) {
					setViewAlpha(alpha, 0.1f);
				}
			}
			topSlot2.setText(xia6);
			bottomSlot2.setText(xia6);
			break;
		case 12:
			String wu6_ = getContext().getString(R.string.huopin_wu);
			for (int i = 0; i < 9; i++) {
				TextView alpha = (TextView) topGrid.getChildAt(i).findViewById(R.id.item_iv);
				if (wu6_.equals(alpha.getText())) {
					setViewAlpha(alpha, 0.1f);
				}
			}
			introLayout.bringToFront();
			topGrid.bringToFront();
			String zei66 = getContext().getString(R.string.huopin_zei);
			for (int i = 0; i < 9; i++) {
				TextView alpha = (TextView) topGrid.getChildAt(i).findViewById(R.id.item_iv);
				if (zei66.equals(alpha.getText())) {
					setViewAlpha(alpha, 1f);
				} 
			}
			topSlot3.setText(wu6_);
			bottomSlot3.setText(wu6_);
			break;
		case 13:
			String zei67 = getContext().getString(R.string.huopin_zei);
			for (int i = 0; i < 9; i++) {
				TextView alpha = (TextView) topGrid.getChildAt(i).findViewById(R.id.item_iv);
				if (!zei67.equals(alpha.getText())) {
					setViewAlpha(alpha, 1f);
				}
			}
			topSlot4.setText(zei67);
			bottomSlot4.setText(zei67);
			// Ends the tutorial: hides the overlay, saves the setting so the intro is skipped next
			// time, and moves on through goToNextStage.
			introLayout.setVisibility(View.GONE);
			findViewById(R.id.huopin_over).bringToFront();
			gameSettings.setShowHuopinIntro(false);
			goToNextStage();
			
			break;

		default:
			break;
		}
	}

	/**
	 * Called in setupViews right after showIntro, once the grids have their adapters.
	 */
	protected abstract void setupIntroState();

	/**
	 * Called at the end of bindViews, after every view field and both selection lists exist.
	 */
	protected abstract void setupListeners();

	protected abstract void loadSavedState();

	/**
	 * First step of setupViews; it runs after the adapters were built in bindViews.
	 */
	protected abstract void loadGameData();

	/**
	 * Reached after a correct answer (directly, or through a reward notice of type 1) and at the
	 * end of the tutorial.
	 */
	protected abstract void goToNextStage();

	/**
	 * First call in onCreate, before any view lookup; it must set bottomLetters and topLetters for
	 * the adapters.
	 */
	protected abstract void initData();

	public abstract void bindPrompt(TextView tv);

	protected abstract void releaseResources();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Empties and drops both selection lists once the base class has finished its own
		// teardown.
		if (bottomSelected != null) {
			bottomSelected.clear();
			bottomSelected = null;
		}

		if (topSelected != null) {
			topSelected.clear();
			topSelected = null;
		}
	}

	/**
	 * A zero-length AlphaAnimation with fillAfter keeps the view drawn at alpha f after it ends;
	 * it changes only how the view is drawn, and undoing it takes another call with 1f.
	 */
	private void setViewAlpha(View v, float f) {
		AlphaAnimation alpha = new AlphaAnimation(f, f);
		alpha.setDuration(0);
		alpha.setFillAfter(true);
		v.startAnimation(alpha);
	}

	/**
	 * Places bottom-grid letter i. A normal pick fills the first free slot of its bottom pair and
	 * of the matching top pair. A hint (isHint true) puts the letter into answer position seq only
	 * if it is the right character, and locks that slot.
	 */
	protected void placeBottomLetter(View v, int i, boolean isHint, int seq) {
		// Normal picks are refused once two bottom letters are placed or when letter i is already
		// in use; hints skip this check.
		if (isHint || (bottomSelected.size() != 2 && !bottomSelected.contains(i))) {
			char letter = bottomAdapter.getLetter(i);
			if (!isHint) {
				TextView slot;
				// Non-compact example: the letter goes into bottomSlots[0] or [1] and is mirrored
				// into topSlots[3] or [2] (topSlot1 or topSlot2); compact mode uses
				// bottomSlots[2..3] and topSlots[1..0].
				int upLimit = compactMode ? 1 : 3;
				int downLimit = compactMode ? 2 : 0;
				for (int j = downLimit; j < downLimit + 2; j++) {
					slot = bottomSlots[j];
					if (slot != null && slot.getTag() == null) {
						slot.setText(String.valueOf(letter));
						slot.setTag(Integer.valueOf(i));
						if (!bottomSelected.contains(i)) {
							bottomSelected.add(i);
						}
						bottomAdapter.notifyDataSetChanged();
						break;
					}
				}
				for (int j = upLimit; j > upLimit - 2; j--) {
					slot = topSlots[j];
					if ((slot != null) && (slot.getTag() == null)) {
						slot.setText(String.valueOf(letter));
						slot.setTag(Integer.valueOf(i));
						// Only the mirror slot gets the answer background, which sets it apart
						// from the slot the player can tap to undo.
						slot.setBackgroundResource(R.drawable.answer);
						break;
					}
				}
			} else {
				// A hint whose letter does not match answer position seq changes nothing, but
				// checkAnswer still runs below.
				if (answer.substring(seq, seq + 1).equals(String.valueOf(letter))) {
					TextView slot = bottomSlots[seq];
					if (slot != null) {
						// Whatever grid letter was in this slot before is released, so it shows in
						// the grid again.
						bottomSelected.remove(slot.getTag());
						slot.setText(String.valueOf(letter));
						slot.setTag(Integer.valueOf(i));
						slot.setEnabled(false);
						slot.setBackgroundResource(0);
						if (!bottomSelected.contains(i)) {
							bottomSelected.add(i);
						}
						bottomAdapter.notifyDataSetChanged();

					}
					// For seq in 0..3, Math.abs(seq - 3) equals 3 - seq; seq 1 gives topSlots[2],
					// which is topSlot2 and mirrors bottomSlot2.
					slot = topSlots[Math.abs(seq - 3)];
					if (slot != null) {
						slot.setText(String.valueOf(letter));
						slot.setTag(Integer.valueOf(i));
						slot.setBackgroundResource(0);
					}

				}
			}
			checkAnswer();
		}
	}

	/**
	 * Mirrors placeBottomLetter for the top grid: normal picks fill topSlots first and copy into
	 * bottomSlots, and hints lock topSlots[3 - seq] and its bottom mirror.
	 */
	protected void placeTopLetter(View v, int i, boolean isHint, int seq) {
		if (isHint || (topSelected.size() != 2 && !topSelected.contains(i))) {
			char letter = topAdapter.getLetter(i);
			if (!isHint) {
				TextView slot;
				// Non-compact example: top letters go to topSlots[1] or [0] (topSlot3 or topSlot4)
				// and to bottomSlots[2] or [3]; compact mode uses topSlots[3..2] and
				// bottomSlots[0..1].
				int upLimit = compactMode ? 3 : 1;
				int downLimit = compactMode ? 0 : 2;
				for (int j = upLimit; j > upLimit - 2; j--) {
					slot = topSlots[j];
					if (slot != null && slot.getTag() == null) {
						slot.setText(String.valueOf(letter));
						slot.setTag(Integer.valueOf(i));
						if (!topSelected.contains(i)) {
							topSelected.add(i);
						}
						topAdapter.notifyDataSetChanged();
						break;
					}
				}
				for (int j = downLimit; j < downLimit + 2; j++) {
					slot = bottomSlots[j];
					if ((slot != null) && (slot.getTag() == null)) {
						slot.setText(String.valueOf(letter));
						slot.setTag(Integer.valueOf(i));
						slot.setBackgroundResource(R.drawable.answer);
						break;
					}
				}
			} else {
				if (answer.substring(seq, seq + 1).equals(String.valueOf(letter))) {
					TextView slot = topSlots[Math.abs(seq - 3)];
					if (slot != null) {
						topSelected.remove(slot.getTag());
						slot.setText(String.valueOf(letter));
						slot.setTag(Integer.valueOf(i));
						slot.setEnabled(false);
						slot.setBackgroundResource(0);
						if (!topSelected.contains(i)) {
							topSelected.add(i);
						}
						topAdapter.notifyDataSetChanged();
					}
					slot = bottomSlots[seq];
					if (slot != null) {
						slot.setText(String.valueOf(letter));
						slot.setTag(Integer.valueOf(i));
						slot.setBackgroundResource(0);
					}

				}
			}
			checkAnswer();
		}
	}

	/**
	 * Wires the two expert-overlay buttons to onClick, fades the overlay in, makes it swallow
	 * touches through onTouch, and plays the success sound.
	 */
	void showExpertOverlay() {
		findViewById(R.id.huopin_over_share_expert).setOnClickListener(this);
		findViewById(R.id.huopin_over_next_expert).setOnClickListener(this);
		View over = findViewById(R.id.huopin_over_expert);
		over.setVisibility(View.VISIBLE);
		over.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in));
		over.setOnTouchListener(this);
		SoundPlayer.playSuccess(activity);
	}

	/**
	 * Stops and hides both arrow indicators; every normal grid pick calls this first.
	 */
	void hidePushedArrows() {
		ImageView down = ((ImageView) findViewById(R.id.down_pushed));
		ImageView up = ((ImageView) findViewById(R.id.up_pushed));
		down.clearAnimation();
		up.clearAnimation();
		down.setVisibility(View.INVISIBLE);
		up.setVisibility(View.INVISIBLE);
	}

	/**
	 * Switches the help button image and tip text to the helping state.
	 */
	protected void showHelp() {
		helpButton.setImageResource(R.drawable.words_btn_bg);
		((TextView) findViewById(R.id.huopin_help_tip)).setText(getResources().getString(
				R.string.huopin_helping));
	}

	/************ Adapters ****************/

	private class TopGridAdapter extends BaseAdapter {
		/**
		 * Builds one cell per top-letter character and hides any character whose position is in
		 * topSelected, so a placed letter leaves a gap in the grid until clearSlot frees it.
		 */
		LayoutInflater inflater;
		char[] letters;

		public TopGridAdapter() {
			inflater = LayoutInflater.from(activity);
			if (TextUtils.isEmpty(topLetters)) {
				Logger.error("assist2 is null in HuopinAdapter");
			}
			// Copies the characters once; an empty string gives an empty grid after the error is
			// logged.
			letters = topLetters.toCharArray();
		}

		public int getCount() {
			return letters.length;
		}

		public Object getItem(int position) {
			return letters[position];
		}

		public char getLetter(int position) {
			return letters[position];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			RelativeLayout item = (RelativeLayout) convertView;

			if (item == null) {
				item = (RelativeLayout) inflater.inflate(R.layout.huopin_word_grid_item_up, null);
			}

			TextView label = (TextView) item.findViewById(R.id.item_iv);
			label.setText(String.valueOf(letters[position]));

			// Recycled cells are re-shown here as well, since a reused view may still be invisible
			// from an earlier position.
			if (topSelected.contains(position)) {
				label.setVisibility(View.INVISIBLE);
			} else {
				label.setVisibility(View.VISIBLE);
			}

			return item;
		}

	}

	/**
	 * Same as TopGridAdapter, but for bottomLetters, its own item layout, and bottomSelected.
	 */
	private class BottomGridAdapter extends BaseAdapter {
		LayoutInflater inflater;
		char[] letters;

		public BottomGridAdapter() {
			inflater = LayoutInflater.from(activity);
			if (TextUtils.isEmpty(bottomLetters)) {
				Logger.error("assist1 is null in HuopinAdapter");
			}
			letters = bottomLetters.toCharArray();
		}

		public int getCount() {
			return letters.length;
		}

		public Object getItem(int position) {
			return letters[position];
		}

		public char getLetter(int position) {
			return letters[position];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			RelativeLayout item = (RelativeLayout) convertView;

			if (item == null) {
				item = (RelativeLayout) inflater.inflate(R.layout.huopin_word_grid_item, null);
			}

			TextView label = (TextView) item.findViewById(R.id.item_iv);
			label.setText(String.valueOf(letters[position]));

			// A placed letter is hidden but keeps its cell, so the grid layout does not shift.
			if (bottomSelected.contains(position)) {
				label.setVisibility(View.INVISIBLE);
			} else {
				label.setVisibility(View.VISIBLE);
			}
			return item;
		}

	}

	// Grid OnItemClickListener
	private class GridItemClickListener implements AdapterView.OnItemClickListener {

		/**
		 * STAGE_FIRST marks the top grid and STAGE_SECOND the bottom grid; any other value makes
		 * clicks do nothing.
		 */
		private int mode;

		public GridItemClickListener(int mode) {
			this.mode = mode;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// While the intro is showing, any grid tap advances the tutorial and no letter is
			// placed.
			if (introShown) {
				 nextIntroStep();
			} else {
				switch (mode) {
				case STAGE_FIRST:
					hidePushedArrows();
					placeTopLetter(view, position, false, 0);
					break;
				case STAGE_SECOND:
					hidePushedArrows();
					placeBottomLetter(view, position, false, 0);
					break;
				default:
					break;
				}
			}

		}
	}
}
