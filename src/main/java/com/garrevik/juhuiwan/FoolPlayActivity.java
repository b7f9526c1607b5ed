/*
 * Runs one round of a timed word game with a bonus wheel. Set-up is posted from a worker thread to
 * the UI thread, which binds the views, reads the current mode (1 or 2) and its pass counter, and
 * decides once whether the wheel is forced to its win field. The start button picks a word, sizes
 * it and flips the card. The show button starts a 600-tick countdown, which handleMessage draws
 * and then replaces with a times-up screen. The next-round button counts and saves a pass, then
 * overlays an upgrade page, or a game-over page that clears stored progress once a counter reaches
 * 16; the gameOver and waitingNext flags then decide what the back key does.
 */
package com.garrevik.juhuiwan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.juhuiwan.a.Rotate3dAnimation;
import com.garrevik.juhuiwan.b.WordProvider;
import com.garrevik.juhuiwan.util.AppConfig;
import com.garrevik.juhuiwan.d.GameStats;
import com.garrevik.juhuiwan.d.Navigator;
import com.garrevik.juhuiwan.view.CancelDialog;
import com.garrevik.juhuiwan.view.FoolTimerView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMSsoHandler;

public class FoolPlayActivity extends BaseActivity 
implements View.OnClickListener, View.OnTouchListener {    
    
    FoolTimerView timerView;
    TextView countdownText;    
    
    ImageView startButton;
    
    /**
     * Word picked by the start button; it is shown again on the upgrade page after a pass.
     */
    private String currentWord;
    TextView wordTextTop;
    TextView wordTextHint;
    TextView timeUpText;
    
    /**
     * Current mode; loadProgress, switchMode and the next-round handler act only on the values 1
     * and 2.
     */
    int gameMode;
    /**
     * Pass counters for mode 1 and mode 2; each pass saves the counter through settings, and game
     * over resets both stored counters to 0.
     */
    int typeOneCount;
    int typeTwoCount;
    /**
     * Mode read from getStoredGameMode; a pass saves gameMode only when it differs from this
     * value.
     */
    int lastMode;
    
    RelativeLayout leftPanel;
    
    // roll info
    boolean forceMaxRoll;
    /**
     * Wheel outcome: 1 to 4 from pickRollResult, or 5 when forceMaxRoll is set. It chooses both
     * the result image and the wheel segment the spin stops on.
     */
    int rollResult;
    ImageView wheelImage;
    ImageView wheelPointer;
    ImageView resultImage;
    ImageView hintView;
    ImageView rollSpinnerPanel;
    ImageView scaleImage;
    
    RelativeLayout cardBack;
    ImageView cardFront;
    ImageView showButton;
    
    private CountdownTask countdownTask;
    /**
     * Countdown ticks that handleMessage shows as tenths: 600 when the show button starts a round,
     * and -1 after resetCountdown, at which message 0 does nothing.
     */
    int countdownTicks;
    
    RelativeLayout timerPanel;
    
    /**
     * gameOver is set once a counter reaches 16, and waitingNext after a pass shows the upgrade
     * page; together they choose the back-key action.
     */
    private boolean gameOver;
    private boolean waitingNext;
    
    RelativeLayout bottomPanel;
    
    ImageView rightButton;
    ImageView nextButton;
    ImageView nextRoundButton;
    
    /**
     * Cleared by enableButtons; while it is set after game over, the back key re-enables the
     * game-over buttons instead of leaving.
     */
    private boolean isPlaying = false;
    private ImageView punishEnterButton;
    
    ViewGroup rootContainer;
    private View gameOverView;
    private ImageView againButton;
    private ImageView backButton;
    private ImageView homeButton;
    
    TextView statusText;
    
    LayoutInflater inflater;
    
    Handler timerHandler = new ActivityMessageHandler(this);
    
    // shrinks the text size from 16dp until the text fits into the given width
    static void fitTextToWidth(TextView view, float maxWidth) {
        // A width of zero or less leaves the text size unchanged. Sizes are set in raw pixels,
        // starting at 16 × density and dropping by 0.5 px per pass until measureText fits.
        if (!(maxWidth <= 0.0f)) {
            float textSize = 16.0f * AppConfig.density;
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            TextPaint textPaint = view.getPaint();
            while (textPaint.measureText(view.getText().toString()) > maxWidth) {
                textSize -= 0.5f;
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
    }
    
    /**
     * Each of the five results owns a 72° segment, and randomStep adds 0 to 53° inside it.
     * Example: result 3 with step 10 gives offset 226, and with 7 whole turns computeSpinAngle
     * returns 2520 − 226 + 224 = 2518.
     */
    private static int computeRollAngle(int pos) {
        return computeSpinAngle(randomStep() + pos * 72);
    }
    
    /**
     * The cast truncates 5.0–9.99 to 5 to 9 whole turns; the segment offset is subtracted and a
     * fixed 224° added. Example: 5 turns and offset 0 give 2024.
     */
    private static int computeSpinAngle(int pos) {
        return (int) (Math.random() * 5 + 5) * 360 - pos + 224;
    }
    
    /**
     * Uses the game-over page's buttons, so it needs the fields assigned in the game-over branch
     * of onClick.
     */
    private void enableButtons() {
        isPlaying = false;
        
        againButton.setEnabled(true);
        backButton.setEnabled(true);
        homeButton.setEnabled(true);
        punishEnterButton.setEnabled(true);
    }
    
    /**
     * Swaps mode 1 and 2 and saves the result; any other value is saved unchanged. The countdown
     * is then stopped before going home.
     */
    private void switchMode() {
        GameStats.logModeSwitch(hostActivity);
        if (gameMode == 1) {
            gameMode = 2;            
        } else if (gameMode == 2) {
            gameMode = 1;            
        }
        settings.setGameMode(gameMode);
        // countdownTask is only created by the show button, so it may still be null here before a
        // round has been started.
        resetCountdown();
        
        Navigator.goHome(hostActivity);
    }
    
    /**
     * Reads both modes from settings. For mode 1 or 2 it also loads that mode's pass count and
     * shows it through the progress string. Any other mode leaves the counters at their defaults
     * and the status text as it was.
     */
    static void loadProgress(FoolPlayActivity activity) {
        activity.gameMode = activity.settings.getGameMode();
        activity.lastMode = activity.settings.getStoredGameMode();
        if (activity.gameMode == 1) {
            activity.typeOneCount = activity.settings.getTypeOneCount();
            String status = String.format(activity.getResources().getString(R.string.fool_mode_one_progress),
                    Integer.valueOf(activity.typeOneCount));
            activity.statusText.setText(status);
        } else if (activity.gameMode == 2) {
            activity.typeTwoCount = activity.settings.getTypeTwoCount();
            String status = String.format(activity.getResources().getString(R.string.fool_mode_two_progress),
                    Integer.valueOf(activity.typeTwoCount));
            activity.statusText.setText(status);
        }
    }
    
    /**
     * -1 skips both branches of message 0, so the countdown display stops changing.
     */
    private void resetCountdown() {
        countdownTicks = -1;
        if (countdownTask != null) {
            countdownTask.reset();
        }
    }
    
    private void showExitDialog() {
        CancelDialog exitDialog = new CancelDialog(hostActivity, 
                R.drawable.logo_sm, R.drawable.dialog_cancel_bg);
        exitDialog.setMessage(getResources().getString(R.string.exit_message));
        exitDialog.setOnCancelListener(new ExitCancelListener(this));
        exitDialog.show();
    }
    
    // every fifth passed round, or by chance, the wheel is forced to the win field
    static boolean shouldForceMaxRoll(FoolPlayActivity activity) {
        // Stored mode 0 checks both counters, while modes 1 and 2 check only their own; a zero
        // counter never counts as a fifth pass. Example: stored mode 2 with typeTwoCount 10
        // returns true; otherwise there is a 20% random chance.
        int storedMode = activity.settings.getStoredGameMode();
        return storedMode == 0 && (activity.typeOneCount != 0 && activity.typeOneCount % 5 == 0
                        || activity.typeTwoCount != 0 && activity.typeTwoCount % 5 == 0)
                || storedMode == 1 && activity.typeOneCount != 0 && activity.typeOneCount % 5 == 0
                || storedMode == 2 && activity.typeTwoCount != 0 && activity.typeTwoCount % 5 == 0
                || Math.random() < 0.2;
    }
    
    /**
     * Handles taps on the wheel and its pointer. A forced roll always yields 5; otherwise each of
     * 1 to 4 is equally likely.
     */
    private void spinWheel() {
        if (forceMaxRoll) {
            rollResult = 5;
        } else {
            rollResult = pickRollResult();
        }
        
        RotateAnimation rotateAnim = new RotateAnimation(
                0,                    // fromDegrees
                computeRollAngle(rollResult),                   // toDegrees
                wheelImage.getWidth()*0.5f,      // pivotX
                wheelImage.getHeight()*0.5f);    // pivotY
        // The tag is emptied for results 1 to 4 and holds the roll_win string only for result 5,
        // so it marks a win for any later reader.
        resultImage.setTag("");
        if (rollResult == 1) {
            resultImage.setBackgroundResource(R.drawable.toast_empty);
        } else if (rollResult == 2){
            resultImage.setBackgroundResource(R.drawable.toast_six);
        } else if (rollResult == 3) {
            resultImage.setBackgroundResource(R.drawable.toast_complete);
        } else if (rollResult == 4) {
            resultImage.setBackgroundResource(R.drawable.toast_punish);
        } else {
            // Result 5 turns to the segment at offset 0 to 53 and reveals the extra-roll panel,
            // whose click listener calls rollWheel.
            rotateAnim = new RotateAnimation(
                    0,
                    computeSpinAngle(randomStep()),
                    wheelImage.getWidth() * 0.5f,
                    wheelImage.getHeight()*0.5f);
            resultImage.setTag(getResources().getString(
                    R.string.roll_win));
            rollSpinnerPanel.setVisibility(View.VISIBLE);
        }
        
        rotateAnim.setDuration(
                getResources().getInteger(R.integer.slide_anim_duration));
        rotateAnim.setInterpolator(new DecelerateInterpolator());
        // Fill-after keeps the wheel at its final angle instead of snapping back to 0° when the
        // animation ends.
        rotateAnim.setFillEnabled(true);
        rotateAnim.setFillAfter(true);
        rotateAnim.setAnimationListener(new SpinEndListener(this));
        
        wheelImage.startAnimation(rotateAnim);        
    }
    
    /**
     * Returns 1 to 4, never 0 or 5, because the four 0.25 slices cover all of [0,1). Example: r =
     * 0.6 falls in the third slice and gives 3.
     */
    private static int pickRollResult() {
        // 25% for each of the four results
        int res = 0;
        double prob = 0.25;
        double r = Math.random();
        if (r <= prob) {
            res = 1;
        } else if (r <= 2 * prob && r > prob) {
            res = 2;
        } else if (r <= 3 * prob && r > 2 * prob) {
            res = 3;
        } else if (r > 3 * prob) {
            res = 4;
        }
        return res;
    }
    
    /**
     * The step ranges from 0 to 53 inside a 72° segment, so the stop point never lands in the
     * segment's last 18°.
     */
    private static int randomStep() {
        return (int) (Math.random() * 54);
    }
    
    /**
     * clearAnimation drops any retained transform on the left panel, such as the fill-after left
     * by slideLeftOut, before the card front is shown.
     */
    static void showCardFront(FoolPlayActivity activity) {
        activity.leftPanel.setVisibility(View.INVISIBLE);
        activity.leftPanel.clearAnimation();
        activity.cardFront.setVisibility(View.VISIBLE);
    }
    
    /**
     * Swaps to the card back and re-enables the show button.
     */
    static void showCardBack(FoolPlayActivity activity) {
        activity.cardFront.setVisibility(View.GONE);
        activity.showButton.setEnabled(true);
        activity.cardBack.setVisibility(View.VISIBLE);
    }

    @Override
    public final void handleMessage(Message msg) {
        // Message 0 draws the countdown; message 1 slides the bottom panel.
        switch (msg.what) {
        case 0:            
            // Ticks are shown as tenths. From 100 up, only whole seconds are drawn, on multiples
            // of 10 (600 shows "60"); below 100 one decimal is shown (99 shows "9.9").
            if (countdownTicks > 0) {
                String secStr = "";
                if (countdownTicks >= 100) {
                    if (countdownTicks % 10 == 0) {
                        secStr += (countdownTicks / 10);
                        countdownText.setText(secStr);
                    }
                } else {
                    secStr += (countdownTicks / 10);
                    secStr += ".";
                    secStr += (countdownTicks % 10);
                    countdownText.setText(secStr);
                }
                
                // The arc grows as ticks fall, using integer math: 600 gives 0°, 300 gives 180°,
                // and 599 gives 360 − 359 = 1°.
                int sweep = 360 - countdownTicks * 360 / 600;
                timerView.setSweepAngle(sweep);
                timerView.invalidate();
            } else if (countdownTicks == 0) {
                GameStats.logTimeUp(hostActivity);
                // Disabling the start button keeps a new word from being drawn once time is up.
                startButton.setEnabled(false);
                
                View timerImage = FoolPlayActivity.this.findViewById(R.id.timer_image);
                timerImage.setVisibility(View.INVISIBLE);
                timerView.setVisibility(View.INVISIBLE);
                countdownText.setVisibility(View.INVISIBLE);
                View decorWheel = FoolPlayActivity.this.findViewById(R.id.times_up_decor_wheel);
                decorWheel.setVisibility(View.INVISIBLE);
                View leftPanel = FoolPlayActivity.this.findViewById(R.id.left_panel);
                
                leftPanel.setVisibility(View.VISIBLE);
                View outPanel = FoolPlayActivity.this.findViewById(R.id.timesup_out_panel);
                outPanel.setVisibility(View.VISIBLE);
                Animation outAnim = AnimationUtils.loadAnimation(hostActivity, R.anim.swirling_anim);
                outPanel.startAnimation(outAnim);
                View timesupPanel = FoolPlayActivity.this.findViewById(R.id.timesup_panel);
                timesupPanel.setVisibility(View.VISIBLE);
                timeUpText.setVisibility(View.VISIBLE);                
            }            
            break;
        case 1:
            // Slides from 90% of the screen width to the left of its place to an eighth past it,
            // without fill-after. On a 1080 px screen that is −972 to 135.
            DisplayMetrics metric = hostActivity.getResources().getDisplayMetrics();
            int screenWidth = metric.widthPixels;
            TranslateAnimation anim = 
                    new TranslateAnimation(-9 * screenWidth / 10.0f, screenWidth / 8.0f, 0, 0);
            anim.setDuration(500);
            anim.setFillAfter(false);
            anim.setAnimationListener(new SlideOutListener(this));
            bottomPanel.startAnimation(anim);
            break;
        }
    }

    /**
     * Starts at screenWidth / 8, the offset where the message-1 slide ends, and settles at 0 in
     * 125 ms with fill-after.
     */
    protected final void slideBottomIn() {
        DisplayMetrics metric = hostActivity.getResources().getDisplayMetrics();
        int screenWidth = metric.widthPixels;
        TranslateAnimation anim = 
                new TranslateAnimation(screenWidth / 8.0f, 0.0f, 0, 0);
        anim.setDuration(125);        
        anim.setFillAfter(true);
        bottomPanel.startAnimation(anim);        
    }

    /**
     * Results 1 to 4 each have a sound; 5 and any other value play nothing.
     */
    protected final void playSound(int pos) {
        switch (pos) {
        case 1:
            GameStats.playSoundOne(hostActivity);
            break;
        case 2:
            GameStats.playSoundTwo(hostActivity);
            break;
        case 3:
            GameStats.playSoundThree(hostActivity);
            break;
        case 4:
            GameStats.playSoundFour(hostActivity);
            break;
        }
    }

    protected final void scaleIn() {
        ScaleAnimation scaleAnim = 
                new ScaleAnimation(0, 1.0f, 0, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(500);
        scaleAnim.setFillAfter(true);
        scaleImage.startAnimation(scaleAnim);
    }

    /**
     * The new Handler binds to the calling thread's looper, and DelayedRunnable runs 250 ms later.
     */
    protected final void scheduleDelayed() {
        new Handler().postDelayed(
                new DelayedRunnable(this), 250);
    }

    /**
     * Measures through the window's display rather than resources. It slides the left panel a full
     * screen width to the left, and fill-after leaves it off screen.
     */
    protected final void slideLeftOut() {        
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int screenWidth = metric.widthPixels;
        
        TranslateAnimation anim = 
                new TranslateAnimation(0, -screenWidth, 0, 0);
        anim.setDuration(500);
        anim.setFillAfter(true);
        anim.setAnimationListener(new SlideLeftListener(this));
        leftPanel.startAnimation(anim);
    }

    protected final void showHint() {
        Animation anim = AnimationUtils.loadAnimation(hostActivity, R.anim.hint_1);
        hintView.setVisibility(View.VISIBLE);
        resultImage.setVisibility(View.VISIBLE);
        resultImage.startAnimation(anim);
    }

    /**
     * This is the extra roll from the spinner panel. It is never forced, so its result is 1 to 4
     * and the final else means result 4. Unlike spinWheel, it leaves the result tag and spinner
     * panel as they are.
     */
    protected final void rollWheel() {
        rollResult = pickRollResult();
        
        RotateAnimation rotateAnim = new RotateAnimation(
                0,                    // fromDegrees
                computeRollAngle(rollResult),                   // toDegrees
                wheelImage.getWidth()*0.5f,      // pivotX
                wheelImage.getHeight()*0.5f);    // pivotY
        if (rollResult == 1) {
            resultImage.setBackgroundResource(R.drawable.toast_empty);
        } else if (rollResult == 2){
            resultImage.setBackgroundResource(R.drawable.toast_six);
        } else if (rollResult == 3) {
            resultImage.setBackgroundResource(R.drawable.toast_complete);
        } else {
            resultImage.setBackgroundResource(R.drawable.toast_punish);
        }
        
        rotateAnim.setDuration(
                getResources().getInteger(R.integer.slide_anim_duration));
        rotateAnim.setInterpolator(new DecelerateInterpolator());
        rotateAnim.setFillEnabled(true);
        rotateAnim.setFillAfter(true);
        rotateAnim.setAnimationListener(new RollEndListener(this));
        
        wheelImage.startAnimation(rotateAnim); 
    }
    
    @Override
    protected void onActivityResult(int requestCode, 
            int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SSO handler is looked up after initSocial so a Sina sign-in result delivered here is
        // passed on; a null handler means nothing is forwarded.
        Navigator.initSocial();
        UMSsoHandler ssoHandler = Navigator.getSocialService()
                                .getConfig().getSinaSsoHandler();
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(
                    requestCode, resultCode, data);
        }
    }
    
    @Override
    public void onBackPressed() {
        // Mid-round, the back key asks before leaving. After game over it either re-enables the
        // page buttons, or, when not playing, clears both flags and goes home. While waiting for
        // the next round it opens the retry screen.
        if (!gameOver && !waitingNext) {
            showExitDialog();
        } else if (gameOver) {
            if (isPlaying) {
                enableButtons();
            } else {
                gameOver = false;
                waitingNext = false;
                Navigator.goHome(hostActivity);
            }
        } else {
            waitingNext = false;
            Navigator.openRetry(hostActivity);
        }
    }
    
    @Override    
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.nav_bar_back_button:
            showExitDialog();
            break;
        case R.id.punish_enter_button:
            MobclickAgent.onEvent(hostActivity, "punish_enter_from_fool");
            Navigator.openPunish(hostActivity);
            break;
        case R.id.start_over_button:
            Navigator.openWithType(hostActivity, 6, "");
            break;
        case R.id.exit_results_button:
            gameOver = false;
            Navigator.goBack(hostActivity);
            break;
        case R.id.sign_results_button:
            gameOver = false;
            Navigator.goHome(hostActivity);
            break;
        case R.id.next_upgrade_button:
            waitingNext = false;
            Navigator.openRetry(hostActivity);
            break;
        case R.id.fool_wheel:
            spinWheel();
            break;
        case R.id.fool_spin_button:
            spinWheel();
            break;
        case R.id.love_start_button:
            // Disabled at once so a second tap can't start another flip.
            v.setEnabled(false);
            currentWord = WordProvider.pickWord(hostActivity);
            wordTextTop.setText(currentWord);
            wordTextHint.setText(currentWord);
            timeUpText.setText(currentWord);
            // setTextSize(float) works in sp here. The word shrinks by 0.5 until it fits the promo
            // image's width less 25 × density px; the 0.5 floor ends the loop when that width
            // can't be met, such as a zero width before layout.
            float wordSize = 45.0f;
            wordTextTop.setTextSize(45.0f);
            ImageView hintWord = (ImageView) findViewById(R.id.promo_image);
            TextPaint textPaint = wordTextTop.getPaint();
            while (wordSize > 0.5f && textPaint.measureText(wordTextTop.getText().toString()) 
                    > hintWord.getWidth() - 25 * AppConfig.density) {
                wordSize -= 0.5f;
                wordTextTop.setTextSize(wordSize);
            }
            // The hint and times-up texts reuse the final size so all three copies of the word
            // match.
            wordTextHint.setTextSize(wordSize);
            timeUpText.setTextSize(wordSize);
            
            // The front turns 0→90° in 250 ms while the back waits 250 ms and then turns −90→0°,
            // so the back starts edge-on just as the front disappears.
            Rotate3dAnimation flipAnim1 = new Rotate3dAnimation(0, 90, cardFront.getWidth() / 2.0f, cardFront.getHeight() / 2.0f, 10.0f);
            flipAnim1.setDuration(250);
            flipAnim1.setInterpolator(new LinearInterpolator());
            flipAnim1.setAnimationListener(new CardFlipListener(this));
            cardFront.startAnimation(flipAnim1);
            
            Rotate3dAnimation flipAnim2 = new Rotate3dAnimation(-90, 0, cardBack.getWidth() / 2.0f, cardBack.getHeight() / 2.0f, -10.0f);
            flipAnim2.setDuration(250);
            flipAnim2.setInterpolator(new LinearInterpolator());
            flipAnim2.setStartOffset(250);
            flipAnim2.setAnimationListener(new CardBackListener(this));
            cardBack.startAnimation(flipAnim2);
            break;
        case R.id.show_button:
            GameStats.logStart(hostActivity);
            // 600 ticks display as 60 seconds. A new task is made each round and kept so
            // resetCountdown can reach it.
            countdownTicks = 600;
            cardBack.setVisibility(View.INVISIBLE);
            timerPanel.setVisibility(View.VISIBLE);
            countdownTask = new CountdownTask(this);
            countdownTask.start();
            break;
        case R.id.switchTypeOne:
            switchMode();
            break;
        case R.id.next_round_button:
            // The pass that takes a counter from 15 to 16 ends the game, and it is not logged as a
            // normal pass.
            if (gameMode == 1) {
                if (typeOneCount != 15) {
                    GameStats.logPass(hostActivity);
                }                
            } else if (gameMode == 2) {
                if (typeTwoCount != 15) {
                    GameStats.logPass(hostActivity);
                }
            }
            
            // Stops the countdown display before the pass is counted and an overlay covers the
            // screen.
            resetCountdown();
            waitingNext = true;
            
            // The counter is saved at once, so the pass is kept in settings even if the screen is
            // left.
            if (gameMode == 1) {
                ++typeOneCount;
                settings.setTypeOneCount(typeOneCount);                
            } else if (gameMode == 2) {
                ++typeTwoCount;
                settings.setTypeTwoCount(typeTwoCount);
            }
            // The display is reset to the full 60 for the next round.
            int totalSecs = 60;
            countdownText.setText(String.valueOf(totalSecs));
            // Either counter reaching 16 ends the game, whatever the current mode. Example:
            // typeOneCount going from 15 to 16.
            if (typeOneCount >= 16 || typeTwoCount >= 16) {
                MobclickAgent.onEvent(hostActivity, "fool_game_over");
                gameOver = true;
                
                // Stored progress is cleared, so the next game starts from zero counters in mode
                // 0.
                settings.setTypeOneCount(0);
                settings.setTypeTwoCount(0);
                settings.setGameMode(0);
                
                // A full-screen overlay, sized from the display metrics, is added over the play
                // views. Its buttons are wired here because they exist only in this layout.
                gameOverView = inflater.inflate(R.layout.fool_game_over, null);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        getResources().getDisplayMetrics().widthPixels, 
                        getResources().getDisplayMetrics().heightPixels);
                gameOverView.setLayoutParams(params);
                rootContainer.addView(gameOverView);
                
                nextRoundButton.setEnabled(false);

                Animation toyAnimation = AnimationUtils.loadAnimation(hostActivity, R.anim.rollover_anim);
                View topToy = gameOverView.findViewById(R.id.results_header_toy);
                topToy.startAnimation(toyAnimation);
                
                againButton = (ImageView) gameOverView.findViewById(R.id.start_over_button);
                backButton = (ImageView) gameOverView.findViewById(R.id.exit_results_button);
                homeButton = (ImageView) gameOverView.findViewById(R.id.sign_results_button);
                punishEnterButton = (ImageView) gameOverView.findViewById(R.id.punish_enter_button);
                punishEnterButton.setOnClickListener(this);
                
                againButton.setOnClickListener(this);
                backButton.setOnClickListener(this);
                homeButton.setOnClickListener(this);
                
                statusText.setVisibility(View.INVISIBLE);
                // Only the banner for the current mode is shown.
                if (gameMode == 1) {
                    gameOverView.findViewById(R.id.medium_banner).setVisibility(View.VISIBLE);
                    GameStats.logTypeOneOver(hostActivity);
                } else if (gameMode == 2) {
                    gameOverView.findViewById(R.id.small_banner).setVisibility(View.VISIBLE);
                    GameStats.logTypeTwoOver(hostActivity);
                }
            } else {
                MobclickAgent.onEvent(hostActivity, "fool_pass_one");
                // Upgrade page between rounds; its button is routed to this activity's onClick,
                // which opens the retry screen.
                View pageView = inflater.inflate(R.layout.fool_upgrade_page, null);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        getResources().getDisplayMetrics().widthPixels, 
                        getResources().getDisplayMetrics().heightPixels);
                pageView.setLayoutParams(params);
                rootContainer.addView(pageView);
                pageView.findViewById(R.id.next_upgrade_button).setOnClickListener(this);
                
                TextView upgradeWord = (TextView) pageView.findViewById(R.id.upgrade_word);
                upgradeWord.setText(currentWord);
                ImageView upgradeWordHint = (ImageView) pageView.findViewById(R.id.fool_upgrade_hint);
                // Posted to the hint view so it runs on a later UI pass, after the page has been
                // added to the root.
                upgradeWordHint.post(new AddPageRunnable(this, upgradeWord, upgradeWordHint));
                
                nextRoundButton.setEnabled(false);
                if (gameMode != lastMode) {
                    settings.setGameMode(gameMode);
                }
            }
            
            // The play controls stay disabled behind either overlay.
            nextButton.setEnabled(false);
            rollSpinnerPanel.setEnabled(false);
            rightButton.setEnabled(false);
            break;
        case R.id.switchTypeTwo:
            switchMode();
            break;
        case R.id.fool_over_resume:
            enableButtons();
            break;
        }
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the timer panel is pressed, the word shows in place of the timer. Returning true
        // consumes the gesture, so ACTION_UP arrives here and restores the timer.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            wordTextHint.setVisibility(View.VISIBLE);
            FoolPlayActivity.this.findViewById(R.id.timer_image).setVisibility(View.INVISIBLE);
            timerView.setVisibility(View.INVISIBLE);
            countdownText.setVisibility(View.INVISIBLE);
            break;
        case MotionEvent.ACTION_UP:
            wordTextHint.setVisibility(View.INVISIBLE);
            FoolPlayActivity.this.findViewById(R.id.timer_image).setVisibility(View.VISIBLE);
            timerView.setVisibility(View.VISIBLE);
            countdownText.setVisibility(View.VISIBLE);
            break;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before calling super.onCreate, so the value is already in place while the base
        // class's onCreate runs.
        layoutResId = R.layout.fool_play;
        super.onCreate(savedInstanceState);
        
        isPlaying = false;
        // View set-up is handed from this thread back to the UI thread, so the view fields stay
        // null until that posted work has run.
        new Thread(new InitRunnable(this)).start();
    }

    /**
     * Started on a worker thread by onCreate: hands the view set-up to the UI thread, where it
     * finds the views, sets the listeners and loads the progress.
     */
    static class InitRunnable implements Runnable {
        private final FoolPlayActivity activity;

        InitRunnable(FoolPlayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initViews();
                }
            });
        }

        private View find(int id) {
            return activity.findViewById(id);
        }

        final void initViews() {
            // The inflater and root container are kept for the overlays added after a pass.
            activity.inflater = activity.getLayoutInflater();
            activity.rootContainer = (ViewGroup) find(R.id.fool_root);
            activity.timerView = (FoolTimerView) find(R.id.fool_timer_view);
            activity.countdownText = (TextView) find(R.id.countdown_text);
            activity.startButton = (ImageView) find(R.id.love_start_button);
            activity.wordTextTop = (TextView) find(R.id.word_text_top);
            activity.wordTextHint = (TextView) find(R.id.word_text_hint);
            activity.timeUpText = (TextView) find(R.id.times_up_text);
            activity.leftPanel = (RelativeLayout) find(R.id.left_panel);
            activity.wheelImage = (ImageView) find(R.id.fool_wheel);
            activity.wheelPointer = (ImageView) find(R.id.fool_spin_button);
            activity.resultImage = (ImageView) find(R.id.fool_result_image);
            activity.hintView = (ImageView) find(R.id.fool_hint_view);
            activity.rollSpinnerPanel = (ImageView) find(R.id.roll_spinner_panel);
            activity.scaleImage = (ImageView) find(R.id.fool_scale_image);
            activity.cardBack = (RelativeLayout) find(R.id.card_back);
            activity.cardFront = (ImageView) find(R.id.card_front);
            activity.showButton = (ImageView) find(R.id.show_button);
            activity.timerPanel = (RelativeLayout) find(R.id.timer_panel);
            activity.bottomPanel = (RelativeLayout) find(R.id.bottom_panel);
            activity.rightButton = (ImageView) find(R.id.fool_right_button);
            activity.nextButton = (ImageView) find(R.id.fool_next_button);
            activity.nextRoundButton = (ImageView) find(R.id.next_round_button);
            activity.statusText = (TextView) find(R.id.fool_status_text);
            // Each listed id is routed to onClick.
            int[] clickable = { R.id.love_start_button, R.id.show_button, R.id.next_round_button, R.id.fool_wheel,
                    R.id.fool_spin_button, R.id.nav_bar_back_button, R.id.switchTypeOne, R.id.switchTypeTwo };
            for (int id : clickable) {
                find(id).setOnClickListener(activity);
            }
            // pressing the timer shows the word again
            activity.timerPanel.setOnTouchListener(activity);
            // the win's extra roll
            activity.rollSpinnerPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.rollWheel();
                }
            });
            // Progress is loaded first because shouldForceMaxRoll reads the counters it sets.
            loadProgress(activity);
            activity.forceMaxRoll = shouldForceMaxRoll(activity);
        }
    }
}
