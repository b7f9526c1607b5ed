/*
 * Runs one level of a four-character word puzzle: the answer's characters are picked from two
 * character grids into two mirrored rows of four slots, with slotsA read left to right and slotsB
 * read right to left. loadPuzzle reads the puzzle, level and hint state from settings, and
 * handleMessage's message 1 binds them to the views that initViews looked up. Taps go through
 * placeTop or placeBottom, which fill one slot in each row, record the grid position in
 * topSelected or bottomSelected and end in checkAnswer; clearSlot undoes a placement. A hint clock
 * counts down on its own thread in HintTimerTask and shares hintSeconds with the UI thread under
 * the activity's monitor, and showLevelResult awards coins, stores the next level and shows the
 * result overlay.
 */
package com.garrevik.juhuiwan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.juhuiwan.b.CoinHelper;
import com.garrevik.juhuiwan.data.LevelHelper;
import com.garrevik.juhuiwan.b.NoticeDao;
import com.garrevik.juhuiwan.e.NoticeRecord;
import com.garrevik.juhuiwan.model.PuzzleEntry;
import com.garrevik.juhuiwan.d.GameStats;
import com.garrevik.juhuiwan.d.Navigator;
import com.garrevik.juhuiwan.util.AppConfig;
import com.garrevik.juhuiwan.util.AppUtils;
import com.garrevik.juhuiwan.view.CancelDialog;
import com.garrevik.juhuiwan.view.HuoPinHintView;
import com.garrevik.juhuiwan.view.HuopinGridView;
import com.garrevik.juhuiwan.view.ResultDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The activity is its own click listener for the slots and buttons, and its own touch listener for
 * the guide and result overlays.
 */
public class HuoPinActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * The four-character answer; character i is shown in slotsA[i] and mirrored in slotsB[3 - i].
     */
    String answer;
    boolean showGuide;
    int level;
    int coins;
    /**
     * Top-grid positions now placed in the slots, boxed as Integer; placeTop lets a plain tap add
     * one only while fewer than two are held.
     */
    List topSelected;
    List bottomSelected;
    /**
     * Characters offered by the top grid with line breaks removed, so a character's index here is
     * its position in the grid.
     */
    String topChars;
    String bottomChars;
    String resultText;
    private TextView guideText;
    Handler handler = new ActivityHandler(this);
	/**
	 * Notice looked up when the answer is found; its type decides between a dialog and the result
	 * overlay.
	 */
	private NoticeRecord prize;
	/**
	 * Counts taps on the guide; advanceGuide raises it before switching, so the first tap runs
	 * step 1.
	 */
	private int tutorialStep = 0;
	HuoPinHintView hintView;
	/**
	 * 提示时钟剩余的时间
	 */
	volatile int hintSeconds;

	/**
	 * True on even levels: the top grid then supplies answer characters 3 and 4 and the bottom
	 * grid 1 and 2; on odd levels it is the other way round.
	 */
	boolean reversed;
	
	/**
	 * 天头
	 */
	TextView slotA1;
	TextView slotA2;
	TextView slotA3;
	TextView slotA4;
	/**
	 * A行
	 */
	TextView[] slotsA;
	
	/**
	 * Holds the lower slot row; the guide brings it above the dimming layer at step 4.
	 */
	RelativeLayout bottomRowLayout;
	/**
	 * 地尾
	 */
	TextView slotB1;
	TextView slotB2;
	TextView slotB3;
	TextView slotB4;
	/**
	 * B行
	 */
	TextView[] slotsB;
	
	// views
	RelativeLayout tutorialLayer;
	TextView titleText;
	TextView descText;
	HuopinGridView gridTop;
	HuopinGridView gridBottom;
	TopGridAdapter topAdapter;
	BottomGridAdapter bottomAdapter;
	
	RelativeLayout guideLayer;
	private View rootView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		layoutResId = R.layout.huopin;
		super.onCreate(savedInstanceState);
		// Loading runs on a separate thread through LoadTask, off the UI thread.
		new Thread(new LoadTask(this)).start();
	}

	@Override
	public void onBackPressed() {
		Navigator.goBack(hostActivity);
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Empties and releases both selection lists once the screen is destroyed.
		if (topSelected != null) {
			topSelected.clear();
			topSelected = null;			
		}
		if (bottomSelected != null) {
			bottomSelected.clear();
			bottomSelected = null;
		}
	}

	/**
	 * Loads the current level's puzzle, reusing the saved one when it still fits the layout.
	 */
	static void loadPuzzle(HuoPinActivity activity) {
		// Odd levels keep the default layout and even levels are reversed; e.g. level 7 is
		// default, level 8 reversed.
		activity.level = activity.settings.getHpLevel();
		activity.reversed = activity.level % 2 == 0;
		int savedFlag = activity.settings.getHpPuzzleFlag();
		new PuzzleEntry();
		PuzzleEntry puzzle;
		// A flag of 0 means no saved puzzle, so a fresh one is built for this level and stored.
		if (savedFlag == 0) {
			puzzle = LevelHelper.createPuzzle(activity.hostActivity, activity.level);
			activity.settings.setHpPuzzle(puzzle);
		} else {
			puzzle = activity.settings.getHpPuzzle();
			String puzzleAnswer = puzzle.answer;
			String puzzleTop = puzzle.topChars;
			// A saved puzzle is kept only if the top grid still holds the answer characters the
			// top grid must supply in this layout; e.g. answer 天下无贼 on an odd level needs 天 and 下
			// among the top characters, else a new puzzle replaces it.
			if (activity.reversed) {
				String char3 = puzzleAnswer.substring(2, 3);
				String char4 = puzzleAnswer.substring(3, 4);
				if (!puzzleTop.contains(char3) || !puzzleTop.contains(char4)) {
					puzzle = LevelHelper.createPuzzle(activity.hostActivity, activity.level);
					activity.settings.setHpPuzzle(puzzle);
				}
			} else {
				String char1 = puzzleAnswer.substring(0, 1);
				String char2 = puzzleAnswer.substring(1, 2);
				if (!puzzleTop.contains(char1) || !puzzleTop.contains(char2)) {
					puzzle = LevelHelper.createPuzzle(activity.hostActivity, activity.level);
					activity.settings.setHpPuzzle(puzzle);
				}
			}
		}
		activity.answer = puzzle.answer;
		// Line breaks are stripped so that each index in these strings matches a grid cell, which
		// highlightHint relies on.
		activity.topChars = puzzle.topChars.replaceAll("\r|\n", "");
		activity.bottomChars = puzzle.bottomChars.replaceAll("\r|\n", "");
		activity.resultText = puzzle.title;
		activity.settings.setHpAnswer(activity.answer);
		activity.coins = CoinHelper.getCoins(activity.hostActivity);
		int hintEndTime = activity.settings.getHpHintEndTime();
		// The stored end time is absolute, so the remaining time is recomputed; e.g. end 1000 and
		// now 940 leave 60 seconds and the clock resumes, while now 1040 gives -40, reset to 0. At
		// exactly 0 the countdown thread starts but its loop exits at once.
		if (hintEndTime != 0) {
			activity.hintSeconds = hintEndTime - AppUtils.nowSeconds();
			if (activity.hintSeconds >= 0) {
				activity.startHintCountdown();
			} else {
				activity.hintSeconds = 0;
			}
		} else {
			activity.hintSeconds = 0;
		}
		activity.showGuide = activity.settings.needHpGuide();
	}

	// Called when a character of the top grid is picked.
	static void onTopCharClicked(HuoPinActivity activity, int position) {
		// A plain tap passes hint false, so the charAt argument is not used.
		activity.placeTop(position, false, 0);
	}

	static void initViews(HuoPinActivity activity) {
		// Must run before handleMessage's message 1 and before any placement, since both use the
		// slots, grids, adapters and lists created here.
		activity.findViewById(R.id.hp_back).setOnClickListener(activity);
		activity.findViewById(R.id.hp_share).setOnClickListener(activity);
		activity.findViewById(R.id.hp_timer).setOnClickListener(activity);
		activity.titleText = (TextView) activity.findViewById(R.id.hp_title_text);
		activity.tutorialLayer = (RelativeLayout) activity.findViewById(R.id.hp_tutorial_layer);
		activity.slotA1 = (TextView) activity.findViewById(R.id.hp_slot_a1);
		activity.slotA1.setOnClickListener(activity);
		activity.slotA2 = (TextView) activity.findViewById(R.id.hp_slot_a2);
		activity.slotA2.setOnClickListener(activity);
		activity.slotA3 = (TextView) activity.findViewById(R.id.hp_slot_a3);
		activity.slotA3.setOnClickListener(activity);
		activity.slotA4 = (TextView) activity.findViewById(R.id.hp_slot_a4);
		activity.slotA4.setOnClickListener(activity);
		// slotsA is indexed by answer position.
		activity.slotsA = new TextView[4];
		activity.slotsA[0] = activity.slotA1;
		activity.slotsA[1] = activity.slotA2;
		activity.slotsA[2] = activity.slotA3;
		activity.slotsA[3] = activity.slotA4;
		activity.descText = (TextView) activity.findViewById(R.id.hp_desc_text);
		activity.hintView = (HuoPinHintView) activity.findViewById(R.id.hp_clock);
		activity.guideLayer = (RelativeLayout) activity.findViewById(R.id.hp_tutorial_bg);
		activity.guideLayer.setOnTouchListener(activity);
		activity.bottomRowLayout = (RelativeLayout) activity.findViewById(R.id.hp_bottom_row);
		activity.slotB1 = (TextView) activity.findViewById(R.id.hp_slot_b1);
		activity.slotB1.setOnClickListener(activity);
		activity.slotB2 = (TextView) activity.findViewById(R.id.hp_slot_b2);
		activity.slotB2.setOnClickListener(activity);
		activity.slotB3 = (TextView) activity.findViewById(R.id.hp_slot_b3);
		activity.slotB3.setOnClickListener(activity);
		activity.slotB4 = (TextView) activity.findViewById(R.id.hp_slot_b4);
		activity.slotB4.setOnClickListener(activity);
		// slotsB is stored in view order, so slotsB[3 - i] holds answer character i, matching
		// onClick's pairing of B1 with A4, B2 with A3 and so on.
		activity.slotsB = new TextView[4];
		activity.slotsB[0] = activity.slotB1;
		activity.slotsB[1] = activity.slotB2;
		activity.slotsB[2] = activity.slotB3;
		activity.slotsB[3] = activity.slotB4;
		activity.gridTop = (HuopinGridView) activity.findViewById(R.id.hp_grid_top);
		activity.gridBottom = (HuopinGridView) activity.findViewById(R.id.hp_grid_bottom);
		activity.topAdapter = new TopGridAdapter(activity);
		activity.bottomAdapter = new BottomGridAdapter(activity);
		// Each grid gets its own listener; the second argument tells the two apart.
		activity.gridTop.setOnItemClickListener(new GridItemClickListener(activity, 2));
		activity.gridBottom.setOnItemClickListener(new GridItemClickListener(activity, 1));
		activity.topSelected = new ArrayList<>();
		activity.bottomSelected = new ArrayList<>();
	}

	// Called when a character of the bottom grid is picked.
	static void onBottomCharClicked(HuoPinActivity activity, int position) {
		activity.placeBottom(position, false, 0);
	}

	// Places again the hints already given for this level.
	static void restoreHints(HuoPinActivity activity) {
		// The hints string holds one digit per answer position already hinted, e.g. "20" after
		// positions 2 and 0. Four digits mean every character was given, so the level counts as
		// passed; otherwise each recorded position is placed again as a hint.
		String hints = activity.settings.getHpHints();
		if (hints.length() == 4) {
			activity.showLevelResult();
		} else {
			for (int charAt = 0; charAt < 4; charAt++) {
				if (hints.contains(String.valueOf(charAt))) {
					activity.highlightHint(charAt);
				}
			}
		}
	}

	static void refreshCoins(HuoPinActivity activity) {
		activity.coins = CoinHelper.getCoins(activity.hostActivity);
		((TextView) activity.findViewById(R.id.hp_coins)).setText(String.valueOf(activity.coins));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hp_back:
			// Zeroing hintSeconds under the same monitor HintTimerTask decrements on makes its
			// loop stop.
			synchronized (this) {
				hintSeconds = 0;
			}
			Navigator.goBack(this.hostActivity);
			break;
		case R.id.hp_share: {
			MobclickAgent.onEvent(this.hostActivity, "hp_share_help");
			Activity host = this.hostActivity;
			String title = resultText;
			Navigator.shareHelp(host);
			break;
		}
		case R.id.hp_timer:
			// With no clock running, a hint is given at once, the clock end is stored as an
			// absolute time so loadPuzzle can resume it, and the countdown starts.
			if (hintSeconds == 0) {
				giveHint();
				hintSeconds = settings.getHpHintDuration();
				settings.setHpHintEndTime(AppUtils.nowSeconds() + hintSeconds);
				startHintCountdown();
				MobclickAgent.onEvent(this.hostActivity, "hp_free_hint");
				break;
			}
			// With the clock running the user is asked first; e.g. 125 seconds left shows as 2
			// minutes and 5 seconds.
			int minutes = hintSeconds / 60;
			int seconds = hintSeconds % 60;

			CancelDialog cancelDlg = new CancelDialog(this.hostActivity);
			cancelDlg.setMessage(String.format(getResources().getString(R.string.hint_confirm), Integer.valueOf(minutes), Integer.valueOf(seconds)));
			cancelDlg.setOnCancelListener(new HintCancelListener(this));
			cancelDlg.show();
			break;
		case R.id.hp_slot_b1:
			// Tapping a filled slot clears it and its mirror; a null tag means the slot is empty.
			// Only slots left enabled by handleMessage receive clicks, and in both layouts the
			// enabled A slots hold top-grid characters and the enabled B slots bottom-grid ones,
			// so rowFlag 1 for B slots and 0 for A slots names the right selection list.
			if (v.getTag() != null && v instanceof TextView) {
				slotA4.setText("");
				slotA4.setBackgroundResource(R.drawable.hp_slot);
				clearSlot(v, slotA4, 1);
			}
			break;
		case R.id.hp_slot_b2:
			if (v.getTag() != null && v instanceof TextView) {
				String enabled = "" + ((TextView) v).isEnabled();
				slotA3.setText("");
				slotA3.setBackgroundResource(R.drawable.hp_slot);
				clearSlot(v, slotA3, 1);
			}
			break;
		case R.id.hp_slot_b3:
			if (v.getTag() != null && v instanceof TextView) {
				slotA2.setText("");
				slotA2.setBackgroundResource(R.drawable.hp_slot);
				clearSlot(v, slotA2, 1);
			}
			break;
		case R.id.hp_slot_b4:
			if (v.getTag() != null && v instanceof TextView) {
				slotA1.setText("");
				slotA1.setBackgroundResource(R.drawable.hp_slot);
				clearSlot(v, slotA1, 1);
			}
			break;
		case R.id.hp_slot_a1:
			if (v.getTag() != null && v instanceof TextView) {
				slotB4.setText("");
				slotB4.setBackgroundResource(R.drawable.hp_slot);
				clearSlot(v, slotB4, 0);
			}
			break;
		case R.id.hp_slot_a2:
			if (v.getTag() != null && v instanceof TextView) {
				slotB3.setText("");
				slotB3.setBackgroundResource(R.drawable.hp_slot);
				clearSlot(v, slotB3, 0);
			}
			break;
		case R.id.hp_slot_a3:
			if (v.getTag() != null && v instanceof TextView) {
				slotB2.setText("");
				slotB2.setBackgroundResource(R.drawable.hp_slot);
				clearSlot(v, slotB2, 0);
			}
			break;
		case R.id.hp_slot_a4:
			if (v.getTag() != null && v instanceof TextView) {
				slotB1.setText("");
				slotB1.setBackgroundResource(R.drawable.hp_slot);
				clearSlot(v, slotB1, 0);
			}
			break;
		case R.id.hp_n: {
			MobclickAgent.onEvent(this.hostActivity, "hp_share_result");
			// Shares the level's beat percentage as text, e.g. "85%".
			String text = LevelHelper.getBeatPercent(this.hostActivity, level) + "%";
			Navigator.share(this.hostActivity, 5, text);
			break;
		}
		case R.id.hp_s:
			Navigator.continueGame(this.hostActivity);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A touch on the result overlay is consumed so it does not reach the board beneath; a
		// touch on the guide background moves the tutorial one step.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (v.getId() == R.id.hp_result_bg) {
				return true;
			} else if (v.getId() == R.id.hp_tutorial_bg) {
				advanceGuide();
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	final void giveHint() {
		// Draws a random answer position not hinted yet. While fewer than four digits are stored
		// at least one of 0 to 3 is free, so the loop ends; with all four stored nothing is left
		// to give and the level is passed instead.
		Random random = new Random();
		int charAt = random.nextInt(4);
		String result = settings.getHpHints();
		if (result.length() == 4) {
			showLevelResult();
		} else {
			while (result.contains(String.valueOf(charAt))) {
				charAt = random.nextInt(4);
			}
			// The position is stored before placing so restoreHints can replay it after a restart.
			settings.setHpHints(result + charAt);
			highlightHint(charAt);
		}
	}

	final void highlightHint(int charAt) {
		// Picks the grid that supplies answer position charAt: when reversed, positions 2 and 3
		// come from the top grid, otherwise 0 and 1. The first cell holding that character is
		// placed as a hint; if the grid has no such character nothing is placed.
		String answerChar = answer.substring(charAt, charAt + 1);
		boolean currentRow = false;
		if (reversed) {
			if (charAt >= 2) {
				currentRow = true;
			}
		} else {
			if (charAt < 2) {
				currentRow = true;
			}
		}
		
		if (currentRow) {
			for (int letter = 0; letter < topChars.length(); letter++) {
				String currentChar = topChars.substring(letter, letter + 1);
				if (answerChar.equals(currentChar)) {
					gridTop.getChildAt(letter).findViewById(R.id.title);
					placeTop(letter, true, charAt);
					break;
				}
			}
		} else {
			for (int letter = 0; letter < bottomChars.length(); letter++) {
				String currentChar = bottomChars.substring(letter, letter + 1);
				if (answerChar.equals(currentChar)) {
					gridBottom.getChildAt(letter).findViewById(R.id.title);
					placeBottom(letter, true, charAt);
					break;
				}
			}
		}
	}
	
	private void clearSlot(View v, View otherSlot, int rowFlag) {
		((TextView) v).setText("");
		Bundle bundle = (Bundle) v.getTag();
		int gridPosition = bundle.getInt("position");
		if (rowFlag == 0) {
			// The cast selects remove(Object), removing by value; e.g. with [7, 2], removing 2
			// leaves [7], whereas remove(int) would treat 2 as an index.
			topSelected.remove((Integer) gridPosition);
			topAdapter.notifyDataSetChanged();
		} else {
			bottomSelected.remove((Integer) gridPosition);
			bottomAdapter.notifyDataSetChanged();
		}

		v.setTag(null);
		otherSlot.setTag(null);
		slotA1.setTextColor(Color.WHITE);
		slotA2.setTextColor(Color.WHITE);
		slotA3.setTextColor(Color.WHITE);
		slotA4.setTextColor(Color.WHITE);
		slotB1.setTextColor(Color.WHITE);
		slotB2.setTextColor(Color.WHITE);
		slotB3.setTextColor(Color.WHITE);
		slotB4.setTextColor(Color.WHITE);
	}

	final void startHintCountdown() {
		// Each call starts a new counting thread.
		new Thread(new HintTimerTask(this)).start();
	}

	/**
	 * Message 0 redraws the hint clock; message 1 binds the loaded puzzle to the views.
	 */
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (hintSeconds > 0) {
				int hintDuration = settings.getHpHintDuration();
				if (hintView == null) {
					hintView = (HuoPinHintView) findViewById(R.id.hp_clock);
				}
				// The float cast avoids integer division; e.g. 90 of 180 seconds left gives a 180
				// degree sweep.
				hintView.setSweepAngle((float) hintSeconds / hintDuration * 360f);
				hintView.invalidate();
			}
			break;
		case 1:
			((TextView) findViewById(R.id.hp_level)).setText(String.valueOf(level));
			((TextView) findViewById(R.id.hp_coins)).setText(String.valueOf(coins));

			if (!TextUtils.isEmpty(resultText)) {
				titleText.setText(resultText);
			}
			if (!TextUtils.isEmpty(resultText)) {
				descText.setText(resultText);
			}
			// In the default layout only A1, A2, holding top-grid characters, and B1, B2, holding
			// bottom-grid characters, take taps, so each placement can be removed through exactly
			// one of its two slots.
			slotA3.setEnabled(false);
			slotA4.setEnabled(false);
			slotB3.setEnabled(false);
			slotB4.setEnabled(false);
			
			if (showGuide) {
				guideLayer.setVisibility(View.VISIBLE);
				ImageView image = (ImageView) guideLayer.findViewById(R.id.hp_fingerTouch);
				Animation fadeFinger = AnimationUtils.loadAnimation(hostActivity, R.anim.hp_finger_tip);
				image.startAnimation(fadeFinger);
				guideText = (TextView) findViewById(R.id.hp_tutorial);
				guideText.setText(R.string.h_touch_to_play);
			}

			// The reversed layout swaps the halves: A3, A4 take top-grid characters and B3, B4
			// bottom-grid ones.
			if (reversed) {
				slotA1.setBackgroundResource(R.drawable.hp_slot);
				slotA1.setEnabled(false);
				slotA2.setBackgroundResource(R.drawable.hp_slot);
				slotA2.setEnabled(false);
				slotA3.setBackgroundResource(R.drawable.hp_slot_enabled);
				slotA3.setEnabled(true);
				slotA4.setBackgroundResource(R.drawable.hp_slot_enabled);
				slotA4.setEnabled(true);
				slotB1.setBackgroundResource(R.drawable.hp_slot);
				slotB1.setEnabled(false);
				slotB2.setBackgroundResource(R.drawable.hp_slot);
				slotB2.setEnabled(false);
				slotB3.setBackgroundResource(R.drawable.hp_slot_enabled);
				slotB3.setEnabled(true);
				slotB4.setBackgroundResource(R.drawable.hp_slot_enabled);
				slotB4.setEnabled(true);
			}

			gridTop.setAdapter(topAdapter);
			gridBottom.setAdapter(bottomAdapter);
			Activity host = this.hostActivity;
			DisplayMetrics metrics = new DisplayMetrics();
			host.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// Spreads the height left after 467 dp over six gaps; e.g. 1920 px at density 3 gives
			// (1920 - 1401) / 6, truncated to 86 px.
			int spaceHeight = (int) ((metrics.heightPixels - 467.0f * AppConfig.density) / 6.0f);
			gridTop.setVerticalSpacing(spaceHeight);
			gridBottom.setVerticalSpacing(spaceHeight);
			gridBottom.post(new GridLayoutTask(this));
			
			// Columns are the top character count divided by three, rounded up, used for both
			// grids; e.g. 9 gives 3 and 10 gives 4.
			int cols = topChars.toCharArray().length;
			if (cols % 3 == 0) {
				gridTop.setNumColumns(cols / 3);
				gridBottom.setNumColumns(cols / 3);
			} else {
				gridTop.setNumColumns(cols / 3 + 1);
				gridBottom.setNumColumns(cols / 3 + 1);
			}
			
			// From here the guide layer takes touches, so each tap runs advanceGuide.
			if (showGuide) {
				guideLayer = (RelativeLayout) findViewById(R.id.hp_tutorial_bg);
				guideLayer.setOnTouchListener(this);
				guideLayer.setVisibility(View.VISIBLE);
				ImageView image = (ImageView) guideLayer.findViewById(R.id.hp_fingerTouch);
				Animation fadeFinger = AnimationUtils.loadAnimation(hostActivity, R.anim.hp_finger_tip);
				image.startAnimation(fadeFinger);
				guideText = (TextView) findViewById(R.id.hp_tutorial);
				guideText.setText(R.string.h_touch_to_play);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Each tap on the guide runs one of thirteen steps: the views being explained are raised above
	 * the dimming layer with bringToFront, others are faded with setViewAlpha, and most steps undo
	 * the previous step's fading. Cells are found by the characters 天, 下, 无 and 贼 among the first
	 * nine cells of each grid, so the guide expects its level to show those characters in at least
	 * nine laid-out cells. Taps after step 13 fall to default and do nothing.
	 */
	final void advanceGuide() {
		tutorialStep++;
		switch (tutorialStep) {
		case 1:
			guideText.setText(R.string.h_tutorial1);
			tutorialLayer.bringToFront();
			// A nearly transparent white fades the title while other parts are explained.
			titleText.setTextColor(0x11FFFFFF);
			break;
		case 2:
			guideLayer.bringToFront();
			guideText.setText(R.string.h_tutorial2);
			gridBottom.bringToFront();
			gridTop.bringToFront();
			break;
		case 3:
			guideLayer.bringToFront();
			guideText.setText(R.string.h_tutorial3);
			tutorialLayer.bringToFront();
			setViewAlpha(slotA3, 0.1f);
			setViewAlpha(slotA4, 0.1f);
			break;
		case 4:
			guideLayer.bringToFront();
			guideText.setText(R.string.h_tutorial4);
			bottomRowLayout.bringToFront();
			descText.setTextColor(0x11FFFFFF);

			setViewAlpha(slotA3, 1f);
			setViewAlpha(slotA4, 1f);
			setViewAlpha(slotB1, 1f);
			setViewAlpha(slotB2, 1f);
			setViewAlpha(slotB3, 0.1f);
			setViewAlpha(slotB4, 0.1f);
			break;
		case 5:
			guideLayer.bringToFront();
			guideText.setText(R.string.h_tutorial5);

			setViewAlpha(slotB3, 1f);
			setViewAlpha(slotB4, 1f);

			tutorialLayer.bringToFront();
			setViewAlpha(slotA1, 0.1f);
			setViewAlpha(slotA2, 0.1f);
			setViewAlpha(slotA3, 0.1f);
			setViewAlpha(slotA4, 0.1f);
			descText.setTextColor(Color.WHITE);
			titleText.setTextColor(Color.WHITE);
			break;
		case 6:
			setViewAlpha(slotA1, 1f);
			setViewAlpha(slotA2, 1f);
			setViewAlpha(slotA3, 1f);
			setViewAlpha(slotA4, 1f);
			
			guideLayer.bringToFront();
			guideText.setText(R.string.h_tutorial6);
			gridTop.bringToFront();
			for (int col = 0; col < 9; col++) {
				TextView view = (TextView) gridTop.getChildAt(col).findViewById(R.id.title);
				if (!"天".equals(view.getText())
						&& !"下".equals(view.getText())) {
					setViewAlpha(view, 0.1f);
				}
			}
			break;
		case 7:
			for (int col = 0; col < 9; col++) {
				TextView view = (TextView) gridTop.getChildAt(col).findViewById(R.id.title);
				if (!"天".equals(view.getText())
						&& !"下".equals(view.getText())) {
					setViewAlpha(view, 1f);
				}
			}
			guideLayer.bringToFront();
			guideText.setText(R.string.h_tutorial7);
			gridBottom.bringToFront();
			for (int col = 0; col < 9; col++) {
				TextView view = (TextView) gridBottom.getChildAt(col).findViewById(R.id.title);
				if ("无".equals(view.getText())
						|| "贼".equals(view.getText())) {
					setViewAlpha(view, 1f);
				} else {
					setViewAlpha(view, 0.1f);
				}
			}
			break;
		case 8:
			guideLayer.bringToFront();
			guideText.setText(R.string.h_tutorial8);
			gridTop.bringToFront();
			for (int col = 0; col < 9; col++) {
				TextView view = (TextView) gridTop.getChildAt(col).findViewById(R.id.title);
				if (!"天".equals(view.getText())
						&& !"下".equals(view.getText())) {
					setViewAlpha(view, 0.1f);
				}
			}
			gridBottom.bringToFront();
			for (int col = 0; col < 9; col++) {
				TextView view = (TextView) gridBottom.getChildAt(col).findViewById(R.id.title);
				if (!"无".equals(view.getText())
						&& !"贼".equals(view.getText())) {
					setViewAlpha(view, 0.1f);
				}
			}
			break;
		case 9:
			for (int col = 0; col < 9; col++) {
				TextView view = (TextView) gridBottom.getChildAt(col).findViewById(R.id.title);
				if (!"无".equals(view.getText())
						&& !"贼".equals(view.getText())) {
					setViewAlpha(view, 1f);
				}
			}
			guideLayer.bringToFront();
			guideText.setText(R.string.h_tutorial9);
			gridTop.bringToFront();
			for (int col = 0; col < 9; col++) {
				TextView view = (TextView) gridTop.getChildAt(col).findViewById(R.id.title);
				if (!"天".equals(view.getText())) {
					setViewAlpha(view, 0.1f);
				}
			}
			break;
		case 10:
			for (int col = 0; col < 9; col++) {
				TextView view = (TextView) gridTop.getChildAt(col).findViewById(R.id.title);
				if (!"天".equals(view.getText())) {
					setViewAlpha(view, 1f);
				}
			}
			guideLayer.bringToFront();
			guideText.setText("");
			gridTop.bringToFront();
			for (int col = 0; col < 9; col++) {
				TextView view = (TextView) gridTop.getChildAt(col).findViewById(R.id.title);
				if (!"下".equals(view.getText())) {
					setViewAlpha(view, 0.1f);
				}
			}
			// Steps 10 to 13 fill the answer pair by pair into each A slot and its mirrored B
			// slot: 天 into A1 and B4, 下 into A2 and B3, 无 into A3 and B2, 贼 into A4 and B1. Only
			// text is set, not tags or selection lists.
			slotB4.setText("天");
			slotA1.setText("天");
			break;
		case 11:
			for (int col = 0; col < 9; col++) {
				TextView view = (TextView) gridTop.getChildAt(col).findViewById(R.id.title);
				if ("下".equals(view.getText())) {
					setViewAlpha(view, 0.1f);
				}
			}
			
			guideLayer.removeAllViews();
			guideLayer = (RelativeLayout) findViewById(R.id.hp_tutorial_bg);
			for (int col = 0; col < 9; col++) {
				TextView view = (TextView) gridTop.getChildAt(col).findViewById(R.id.title);
				setViewAlpha(view, 1f);
			}
			
			guideLayer.bringToFront();
			gridBottom.bringToFront();
			for (int col = 0; col < 9; col++) {
				TextView view = (TextView) gridBottom.getChildAt(col).findViewById(R.id.title);
				if (!"无".equals(view.getText())) {
					setViewAlpha(view, 0.1f);
				}
			}

			slotB3.setText("下");
			slotA2.setText("下");
			break;
		case 12:
			for (int col = 0; col < 9; col++) {
				TextView view = (TextView) gridBottom.getChildAt(col).findViewById(R.id.title);
				if ("无".equals(view.getText())) {
					setViewAlpha(view, 0.1f);
				}
			}
			
			guideLayer.bringToFront();
			gridBottom.bringToFront();
			for (int col = 0; col < 9; col++) {
				TextView view = (TextView) gridBottom.getChildAt(col).findViewById(R.id.title);
				if ("贼".equals(view.getText())) {
					setViewAlpha(view, 1f);
				}
			}
			
			slotB2.setText("无");
			slotA3.setText("无");
			break;
		case 13:
			for (int col = 0; col < 9; col++) {
				TextView view = (TextView) gridBottom.getChildAt(col).findViewById(R.id.title);
				if (!"贼".equals(view.getText())) {
					setViewAlpha(view, 1f);
				}
			}
			
			slotB1.setText("贼");
			slotA4.setText("贼");
			// The guide closes, the result overlay is raised, the guide is recorded as done in
			// settings and the level is passed.
			guideLayer.setVisibility(View.GONE);
			findViewById(R.id.hp_result_bg).bringToFront();
			
			settings.setHpGuideDone();
			showLevelResult();
			
			break;
		default:
			break;
		}
	}

	private static void setViewAlpha(View view, float f) {
		// Holds a view at opacity f with a zero-length fill-after AlphaAnimation, so the fade
		// stays until another animation replaces it; the view's own alpha property is left
		// unchanged.
		AlphaAnimation tip = new AlphaAnimation(f, f);
		tip.setDuration(0);
		tip.setFillAfter(true);
		view.startAnimation(tip);
	}

	/**
	 * Puts the top-grid character at index into the slots. A plain tap is accepted only while
	 * fewer than two top picks are held and the index is not already placed; e.g. in the default
	 * layout tapping 天 at index 4 fills the first free of A1, A2 and the first free of B4, B3,
	 * adds 4 to topSelected, and a third pick is refused. A hint skips that guard and, if the
	 * character matches answer position charAt, writes it into slotsA[charAt] and slotsB[3 -
	 * charAt].
	 */
	private void placeTop(int index, boolean hint, int charAt) {
		int slotAStart;
		int slotBStart;
		// && binds before ||, so a hint is always accepted and only plain taps face the count and
		// duplicate checks.
		if (hint || topSelected.size() != 2 && !topSelected.contains(index)) {
			char value = topAdapter.getChar(index);
			if (hint == false) {
				if (reversed) {
					slotAStart = 2;
					slotBStart = 1;
				} else {
					slotAStart = 0;
					slotBStart = 3;
				}
				// The A loop walks upward from its start and the B loop downward, so the default
				// layout tries A1, A2 with B4, B3 and the reversed one A3, A4 with B2, B1; the
				// slot pairs stay mirrored because clearSlot always empties both.
				int slotAEnd = slotAStart + 2;
				int slotBEnd = slotBStart - 2;
				for (int i = slotAStart; i < slotAEnd; i++) {
					TextView view = slotsA[i];
					if (view == null) {
						continue;
					}
					if (view.getTag() == null) {
						view.setText(String.valueOf(value));
						Bundle bundle = new Bundle();
						bundle.putInt("position", index);
						view.setTag(bundle);
						if (!topSelected.contains(index)) {
							topSelected.add(index);	
						}
						topAdapter.notifyDataSetChanged();
						break;
					}
				}

				for (int i = slotBStart; i > slotBEnd; i--) {
					TextView view = slotsB[i];
					if (view == null) {
						continue;
					}
					if (view.getTag() == null) {
						view.setText(String.valueOf(value));
						Bundle bundle = new Bundle();
						bundle.putInt("position", index);
						view.setTag(bundle);
						// Only the A copy is tracked in topSelected; the B copy gets the disabled
						// background.
						view.setBackgroundResource(R.drawable.hp_slot_disabled);
						break;
					}
				}
			} else if (answer.substring(charAt, charAt + 1).equals(String.valueOf(value))) {
				TextView view = slotsA[charAt];
				if (view != null) {
					// An earlier pick in this slot is evicted so its grid position is offered
					// again.
					if (view.getTag() != null) {
						topSelected.remove((Integer) ((Bundle) view.getTag()).getInt("position"));
					}
					view.setText(String.valueOf(value));
					Bundle bundle = new Bundle();
					bundle.putInt("position", index);
					view.setTag(bundle);
					// Disabling the slot and dropping its background keeps a hinted character from
					// being cleared by a tap.
					view.setEnabled(false);
					view.setBackgroundResource(0);
					if (!topSelected.contains(index)) {
						topSelected.add(index);
					}
					topAdapter.notifyDataSetChanged();
				}
				// For charAt 0 to 3 this equals 3 - charAt; e.g. 0 selects slotsB[3], which is B4.
				view = slotsB[Math.abs(charAt - 3)];
				if (view != null) {
					view.setText(String.valueOf(value));
					Bundle bundle = new Bundle();
					bundle.putInt("position", index);
					view.setTag(bundle);
					view.setBackgroundResource(0);
				}
			}
			
			// Every accepted placement is checked against the answer.
			checkAnswer();
		}
	}

	private void checkAnswer() {
		// The A row is read left to right and the B row right to left, so either row completing
		// the answer ends the level.
		String upperText = slotA1.getText().toString() + slotA2.getText().toString() + slotA3.getText().toString() + slotA4.getText().toString();
		String lowerText = slotB4.getText().toString() + slotB3.getText().toString() + slotB2.getText().toString() + slotB1.getText().toString();
		// Check if puzzle is solved. Show message.
		if (upperText.equals(answer) || lowerText.equals(answer)) {
			
			// A notice of kind 2 can interpose: type 0 shows its dialog first and
			// ResultDismissListener takes over, type 1 or no notice goes straight to the result,
			// and any other type does nothing here.
			prize = NoticeDao.findNotice(hostActivity, 2);
			if (prize == null) {
				showLevelResult();
			} else {
				int type = prize.type;
				if (type == 0) {
					ResultDialog resultDialog = new ResultDialog(hostActivity, prize);
					resultDialog.show();
					resultDialog.setOnDismissListener(new ResultDismissListener(this));
				} else if (type == 1) {
					showLevelResult();
				}
			}
		} else if (upperText.length() == 4) {
			slotA1.setTextColor(0xFFFF0000);
			slotA2.setTextColor(0xFFFF0000);
			slotA3.setTextColor(0xFFFF0000);
			slotA4.setTextColor(0xFFFF0000);
			slotB1.setTextColor(0xFFFF0000);
			slotB2.setTextColor(0xFFFF0000);
			slotB3.setTextColor(0xFFFF0000);
			slotB4.setTextColor(0xFFFF0000);
		}
	}

	final void showLevelResult() {
		// Ends the level: the pass is recorded, the hint list is reset for the next level, and 3
		// coins are credited unless LevelHelper disables rewards. Each call repeats the award and
		// the level step, so callers reach it once per solved level.
		settings.onHpLevelPassed();

		settings.setHpHints("");
		
		Activity host = this.hostActivity;
		CoinHelper.addCoins(host, LevelHelper.isRewardDisabled(host) ? 0 : 3, 2);
		
		// The result overlay's two buttons come back through onClick as hp_n to share and hp_s to
		// continue.
		findViewById(R.id.hp_n).setOnClickListener(this);
		findViewById(R.id.hp_s).setOnClickListener(this);
		
		View listener = findViewById(R.id.hp_result_bg);
		listener.setVisibility(View.VISIBLE);
		listener.startAnimation(AnimationUtils.loadAnimation(hostActivity, R.anim.alpha_in));
		// The overlay's touch listener swallows touches so the finished board cannot be played.
		listener.setOnTouchListener(this);
		
		findViewById(R.id.hp_result).startAnimation(AnimationUtils.loadAnimation(hostActivity, R.anim.hp_fade_in_result));
		
		((TextView) findViewById(R.id.hp_result_level)).setText(String.valueOf(level));
		((TextView) findViewById(R.id.hp_result_percent)).setText(LevelHelper.getBeatPercent(hostActivity, level) + "%");
		((TextView) findViewById(R.id.hp_result_jiatime)).setText(settings.getHpTimeText());
		
		// On the last level the all-passed views replace the next button; otherwise the stored
		// level moves on by one, which loadPuzzle reads next time.
		if (LevelHelper.isLastLevel(hostActivity, level)) {
			findViewById(R.id.hp_over_pass_all).setVisibility(View.VISIBLE);
			findViewById(R.id.hp_over_next).setVisibility(View.GONE);
			findViewById(R.id.hp_over_more).setVisibility(View.VISIBLE);
		} else {
			settings.setHpLevel(level + 1);
		}
		
		GameStats.recordLevelPassed(hostActivity);
		MobclickAgent.onEvent(hostActivity, "hp_level", String.valueOf(level));
	}

	/**
	 * Mirror of placeTop for the bottom grid: the default layout fills B2, B1 and A3, A4, the
	 * reversed one B4, B3 and A1, A2. Here the B slot is filled first and tracked in
	 * bottomSelected, while the A copy gets the disabled background; hint placement targets
	 * slotsB[3 - charAt] and slotsA[charAt] with the same eviction and disabling.
	 */
	final void placeBottom(int index, boolean hint, int charAt) {
		int slotAStart;
		int slotBStart;
		if (hint || bottomSelected.size() != 2 && !bottomSelected.contains(index)) {
			char value = bottomAdapter.getChar(index);
			if (hint == false) {
				if (reversed) {
					slotAStart = 0;
					slotBStart = 3;
				} else {
					slotAStart = 2;
					slotBStart = 1;
				}
				int slotBEnd = slotBStart - 2;
				int slotAEnd = slotAStart + 2;
				for (int i = slotBStart; i > slotBEnd; i--) {
					TextView view = slotsB[i];
					if (view == null) {
						continue;
					}
					if (view.getTag() == null) {
						view.setText(String.valueOf(value));
						Bundle bundle = new Bundle();
						bundle.putInt("position", index);
						view.setTag(bundle);
						
						if (!bottomSelected.contains(index)) {
							bottomSelected.add(index);
						}
						bottomAdapter.notifyDataSetChanged();
						break;
					}
				}

				for (int i = slotAStart; i < slotAEnd; i++) {
					TextView view = slotsA[i];
					if (view == null) {
						continue;
					}
					if (view.getTag() == null) {
						view.setText(String.valueOf(value));
						Bundle bundle = new Bundle();
						bundle.putInt("position", index);
						view.setTag(bundle);
						view.setBackgroundResource(R.drawable.hp_slot_disabled);
						break;
					}
				}
			} else if (answer.substring(charAt, charAt + 1).equals(String.valueOf(value))) {
				TextView view = slotsB[Math.abs(charAt - 3)];
				if (view != null) {
					if (view.getTag() != null) {
						bottomSelected.remove((Integer) ((Bundle) view.getTag()).getInt("position"));
					}
					view.setText(String.valueOf(value));
					Bundle bundle = new Bundle();
					bundle.putInt("position", index);
					view.setTag(bundle);
					view.setEnabled(false);
					view.setBackgroundResource(0);
					if (!bottomSelected.contains(index)) {
						bottomSelected.add(index);
					}
					bottomAdapter.notifyDataSetChanged();
				}
				view = slotsA[charAt];
				if (view != null) {
					view.setText(String.valueOf(value));
					Bundle bundle = new Bundle();
					bundle.putInt("position", index);
					view.setTag(bundle);
					view.setBackgroundResource(0);
				}
			}
			
			checkAnswer();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The whole screen fades in over 250 ms each time it resumes.
		rootView = findViewById(R.id.rt_huopin);
		rootView.setVisibility(View.VISIBLE);
		Animation alphaIn = AnimationUtils.loadAnimation(hostActivity, R.anim.alpha_in);
		alphaIn.setDuration(250);
		rootView.setAnimation(alphaIn);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Results from the Umeng Sina single sign-on flow are forwarded to its handler; the social
		// service is set up first so its config can be read.
		Navigator.initSocial();
		UMSsoHandler sinaSsoHandler = Navigator.getSocialService().getConfig().getSinaSsoHandler();
		if (sinaSsoHandler != null) {
			sinaSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/** Counts the hint clock down once a second (msg 0) until it runs out or the screen goes. */
	static class HintTimerTask implements Runnable {
		/**
		 * Held strongly while the thread runs; the loop checks isFinishing so it ends once the
		 * screen closes.
		 */
		private final HuoPinActivity activity;

		HintTimerTask(HuoPinActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// Runs until the clock reaches zero, the activity finishes or the thread is
			// interrupted. The value is checked again under the lock because hp_back may zero it
			// between the loop test and the decrement, which would otherwise take it to -1.
			while (activity.hintSeconds > 0 && !activity.isFinishing()) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					return;
				}
				synchronized (activity) {
					if (activity.hintSeconds > 0)
						activity.hintSeconds--;
				}
				// Message 0 asks the UI thread to redraw the clock; the message sent when the
				// count reaches zero is ignored there, since handleMessage draws only positive
				// values.
				activity.handler.sendEmptyMessage(0);
			}
		}
	}

}
