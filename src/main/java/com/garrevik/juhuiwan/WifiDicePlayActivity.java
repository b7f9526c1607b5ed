/*
 * Runs one round of the dice game on screen: onCreate wires the views and picks a transport,
 * either the Wi-Fi game session held by DiceSessionManager or that manager's chat socket,
 * depending on DiceResultStore.isWifi(). A roll arrives through startGame, which fills
 * cupView.results and posts MSG_OPEN_CUPS to the handler. handleMessage then draws the five faces,
 * lifts the cup and records or sends the result through sendDiceResult. After that, swipes on the
 * root view lower and lift the cup again. Network callbacks reach the UI as handler codes through
 * postMessage, and the result button and back key branch on the Wi-Fi flag, the host flag and
 * isOnline.
 */
package com.garrevik.juhuiwan;

import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.juhuiwan.JsonData.ActivityMessageListener;
import com.garrevik.juhuiwan.JsonData.ConnectionListener;
import com.garrevik.juhuiwan.JsonData.DiceActionListener;
import com.garrevik.juhuiwan.JsonData.DiceStateListener;
import com.garrevik.juhuiwan.util.AppConfig;
import com.garrevik.juhuiwan.util.AppUtils;
import com.garrevik.juhuiwan.util.Logger;
import com.garrevik.juhuiwan.game.DiceLoader;
import com.garrevik.juhuiwan.game.DiceRoller;
import com.garrevik.juhuiwan.game.DiceSessionManager;
import com.garrevik.juhuiwan.d.Navigator;
import com.garrevik.juhuiwan.net.ChatSocket;
import com.garrevik.juhuiwan.object.JsonMessage;
import com.garrevik.juhuiwan.service.DiceService;
import com.garrevik.juhuiwan.util.GameSession;
import com.garrevik.juhuiwan.view.ConfirmDialog;
import com.garrevik.juhuiwan.view.DiceMoveCupView;
import com.garrevik.juhuiwan.view.RotateDiceImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WifiDicePlayActivity extends BaseActivity implements View.OnClickListener,
        View.OnTouchListener, DiceActionListener, ActivityMessageListener,
        ConnectionListener, DiceStateListener {

    /**
     * Only shows the host-quit toast; code 119 shows the same toast and also tears the session
     * down.
     */
    private static final int MSG_HOST_QUIT = 20;
	private static final int MSG_OPEN_CUPS = 0;
    private static final int INITIAL_VALUE = 0;
    private static final int FULL_CIRCLE_DEGREES = 360;
    private static final int ANIM_DURATION_MS = 300;
    /**
     * Vertical finger travel in raw pixels before onTouch counts a move as a swipe; it is compared
     * with event Y values directly, so it does not scale with screen density.
     */
    private static final int SWIPE_THRESHOLD_PX = 200;
    /**
     * Posted with an ANIM_DURATION_MS delay so the open-arrow hint appears only once the cup-lift
     * animation has ended.
     */
    private static final int MSG_SHOW_ARROW = 1;

    private RotateDiceImageView diceShowThree;
    private RotateDiceImageView diceShowFour;
    private RotateDiceImageView diceShowFive;
    /**
     * Recorded on ACTION_DOWN and compared with touchCurrentY on every move.
     */
    private float touchStartY;
    private float touchCurrentY;

    private int playerCount;

    public static DiceService.DiceServiceBinder diceService;

    private ImageView backButton;
    private ImageView openArrow;
    private ChatSocket connection;
    public static Context appContext;
    DiceSessionManager gameManager;
	DiceMoveCupView cupView;
    private ViewGroup root;
    private RelativeLayout playingLayout;
    private RelativeLayout fiveDiceLayout;
    private ImageView resultButton;
    private ImageView cupLeft;
    private ImageView cupRight;
    private ImageView shakeNote;
    private RotateDiceImageView diceShowOne;
    private RotateDiceImageView diceShowTwo;
    protected Handler handler = new ActivityHandler(this);
	/**
	 * True while the cup is lifted; onTouch checks it so an up-swipe only opens a closed cup and a
	 * down-swipe only closes an open one.
	 */
	public boolean cupOpened = false;
	boolean isRestarting = false;
    int count = 0;
    /**
     * Snapshot of GameSession.isWifiEnabled(), taken in initConnection and again on every
     * onResume; in socket mode it decides whether results and leave notices go over the chat
     * socket or stay local.
     */
    private boolean isOnline = false;
    
    /**
     * Face images indexed by die value minus one, so a 1 maps to index 0 and a 6 to index 5.
     */
    private final int[] diceDrawables = new int[] { R.drawable.dice_1,
            R.drawable.dice_2, R.drawable.dice_3, R.drawable.dice_4,
            R.drawable.dice_5, R.drawable.dice_6 };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutResId = R.layout.dice_play;
        super.onCreate(savedInstanceState);

        // Static; cleared again in onDestroy so it does not keep this activity alive.
        appContext = WifiDicePlayActivity.this;
        root = (ViewGroup) findViewById(R.id.root);
        // The root takes every touch so that onTouch can read cup swipes anywhere on the screen.
        root.setOnTouchListener(this);

        backButton = (ImageView) findViewById(R.id.dice_play_back);
        backButton.setOnClickListener(this);

        cupView = (DiceMoveCupView) findViewById(R.id.dice_cover);
        resultButton = (ImageView) findViewById(R.id.dice_result_btn);
        resultButton.setOnClickListener(this);

        cupLeft = (ImageView) findViewById(R.id.cup_left);
        cupRight = (ImageView) findViewById(R.id.cup_right);
        shakeNote = (ImageView) findViewById(R.id.shake_note);
        playingLayout = (RelativeLayout) findViewById(R.id.dice_playing);
        playingLayout.bringToFront();
        fiveDiceLayout = (RelativeLayout) findViewById(R.id.five_dice_show_point);
        diceShowOne = (RotateDiceImageView) findViewById(R.id.dice_show_one);
        diceShowTwo = (RotateDiceImageView) findViewById(R.id.dice_show_two);
        diceShowThree = (RotateDiceImageView) findViewById(R.id.dice_show_three);
        diceShowFour = (RotateDiceImageView) findViewById(R.id.dice_show_four);
        diceShowFive = (RotateDiceImageView) findViewById(R.id.dice_show_five);
        openArrow = (ImageView) findViewById(R.id.open_arrow);
        initPlayerCount();
        // Sets gameManager and, in socket mode, connection; the click, back and send paths all use
        // them.
        initConnection();
        new DiceLoader(this).load(new DiceLoadCallback(this));
        cupView.setOnDiceMoveListener(this);
    }

    /**
     * In Wi-Fi mode this activity becomes the manager's connection listener and the game session's
     * message listener. Otherwise it registers on the manager's chat socket and keeps that socket
     * in connection.
     */
    private void initConnection() {
		gameManager=DiceSessionManager.getInstance(activity);
		GameSession.refresh();
    	isOnline=GameSession.isWifiEnabled();
		if(DiceActionListener.DiceResultStore.isWifi()){
        	if(gameManager!=null){
        		gameManager.setConnectionListener(this);
        		gameManager.getGameSession().setMessageListener(this);
        	}
		}else{
   		 	connection = gameManager.getChatSocket();
    		connection.setConnectionListener(this);
		}
         
	}
    @Override
    protected void onResume() {
    	isOnline=GameSession.isWifiEnabled();
    	super.onResume();
    }
    
    /**
     * Creates a fresh MediaPlayer on each call; MediaPlayer.create returns null when the resource
     * cannot be prepared, and then nothing plays.
     */
    static void playSound(Context context, int resId) {
        MediaPlayer mp = MediaPlayer.create(context, resId);
        if (mp != null) {
            mp.start();
            mp.setOnCompletionListener(new PlaybackCompleteListener());
        }
    }

    private void initPlayerCount() {
        playerCount = AppConfig.playerCount;
        MobclickAgent.onEvent(this, "dice_player_nums",
                String.valueOf(playerCount));
        // Positions the toast from the screen width minus 90 density units, e.g. a 1080 px wide
        // screen at density 3 gives 1080 - 270 = 810.
        AppUtils.setToastMargin((TextView) findViewById(R.id.toast),
                AppUtils.getScreenWidth(activity) - 90 * AppConfig.density);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if it still points at this instance, so a newer activity that already
        // replaced it keeps its reference.
        if (appContext == this)
            appContext = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.dice_result_btn:
            // Socket mode: offline opens the result page at once; online sends code 113 with an
            // empty body instead of navigating. handleMessage opens the result page when code 113
            // is posted.
            if(!DiceActionListener.DiceResultStore.isWifi()){
            	if(!isOnline){
            		Navigator.openResultPage(activity);
            	}else{
            		connection=gameManager.getChatSocket();
            		JSONObject sendData=new JSONObject();
    		        JsonMessage msg=new JsonMessage(113, sendData);
    		        String json = msg.toJson();
    		        connection.send(json);
            	}
            }else{
            	// In Wi-Fi mode only the host broadcasts code 114 and opens the results; any other
            	// player just gets the code-118 toast through the handler.
            	if(DiceActionListener.DiceResultStore.isHost()){
            		if(gameManager!=null){
            			GameSession dgs=gameManager.getGameSession();
            			if(dgs!=null){
            				dgs.send(dgs.buildMessage(114, "dice_result", null));
            			}
            		}
            		Navigator.openResultPage(activity);
            	}else{
            		handler.sendEmptyMessage(118);
            	}
            }
            break;

        case R.id.dice_play_back:
            handleBack();
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // Offline the key just finishes; online it goes through handleBack, which either announces
        // leaving or asks about a restart.
        if (!isOnline) {
            finish();
        } else {
            handleBack();
        }
    }
    private void handleBack() {
        if (!DiceActionListener.DiceResultStore.isWifi()) {
        	if(!isOnline){
        		finish();
        	}else{
            	// Announces leaving with code 109, carrying this device's local IP under
            	// offline_ip, then returns to the dice screen. If building the JSON fails, the
            	// error is logged and the screen stays.
            	JSONObject sendData=new JSONObject();
        		String ip = GameSession.getLocalIp();
        		try {
        			sendData.put("offline_ip",ip);
                	JsonMessage msg=new JsonMessage(109, sendData);
    		        String json = msg.toJson();
    		        connection.send(json);
                	Navigator.backToDice(activity);
    		        } catch (JSONException e) {
    	            AppUtils.logError(activity, AppUtils.getLogTag(), e);
            	}
            
            }
        } else {
                // Wi-Fi mode always asks first, because confirming sends the whole table back.
                showRestartDialog();
        }
    }

    private void showRestartDialog() {
        ConfirmDialog askRestartDialog = new ConfirmDialog(activity, R.drawable.fool_cancel,
                R.drawable.fool_yes);
        askRestartDialog.setMessage(getResources().getString(R.string.spy_tip_restart));
        askRestartDialog.setOnCancelListener(new RestartCancelListener(this));
        // Skipped while finishing, because showing a dialog on a finishing activity can throw a
        // window error.
        if(!activity.isFinishing()){
        	askRestartDialog.show();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Swipes are ignored until cupView.released is set. The method returns true in every case
        // so the root keeps receiving the MOVE events of the gesture.
        if (cupView.released) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                touchCurrentY = event.getY();
                // Starting at y=900, moving to 1150 gives 250 > 200, a downward swipe; moving to
                // 650 gives 900 - 650 = 250, an upward one. A gesture past the threshold fires on
                // every later MOVE, but the cupOpened checks let each direction act only once.
                if (touchCurrentY - touchStartY > SWIPE_THRESHOLD_PX) { // swipe
                                                                        // down
                    if (cupOpened) {
                        animateCupDown();
                        playSound(activity, R.raw.cover);
                        // Lowering the cup brings the result button back and hides the arrow hint.
                        resultButton.setVisibility(View.VISIBLE);
                        resultButton.startAnimation(AnimationUtils.loadAnimation(activity,
                                R.anim.fade_in));
                        openArrow.setVisibility(View.INVISIBLE);
                        cupOpened = false;
                    }
                } else if (touchStartY - touchCurrentY > SWIPE_THRESHOLD_PX && !cupOpened) { // swipe
                                                                                             // up
                    showDiceFaces();
                    animateCupUp();
                    playSound(activity, R.raw.uncover);
                    resultButton.clearAnimation();
                    resultButton.setVisibility(View.INVISIBLE);
                    handler.sendEmptyMessageDelayed(MSG_SHOW_ARROW, ANIM_DURATION_MS);
                    cupOpened = true;
                    MobclickAgent.onEvent(this, "dice_cup_open_anim");
                    fiveDiceLayout.startAnimation(AnimationUtils.loadAnimation(activity,
                            R.anim.fade_in_dice_five_num));
                    // The result is sent again on every reopening, with the same values from
                    // cupView.results.
                    sendDiceResult();
                }
                break;
            default:
                break;
            }
        }
        return true;
    }

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case MSG_OPEN_CUPS:
			// startGame sets touched and released before posting this code, so both blocks run
			// after a roll. First the idle cup art and shake hint vanish, then the cup opens as in
			// an up-swipe.
			if (cupView.touched) {
				cupLeft.setVisibility(View.INVISIBLE);
				cupRight.setVisibility(View.INVISIBLE);
				shakeNote.setVisibility(View.INVISIBLE);
			}
			if (cupView.released) {
				sendDiceResult();
				showDiceFaces();
				fiveDiceLayout.startAnimation(AnimationUtils.loadAnimation(activity,
						R.anim.fade_in_dice_five_num));
				animateCupUp();
				playSound(activity, R.raw.uncover);
				handler.sendEmptyMessageDelayed(MSG_SHOW_ARROW, ANIM_DURATION_MS);
				cupOpened = true;
				resultButton.setVisibility(View.VISIBLE);
				resultButton.startAnimation(AnimationUtils.loadAnimation(activity,
						R.anim.fade_in));
				// From the first opening on, the cup view no longer reacts through its own touch
				// listener, and swipes are left to the root.
				cupView.setOnTouchListener(null);
			}
			break;
		case MSG_SHOW_ARROW:
			openArrow.setVisibility(View.VISIBLE);
			break;
		case MSG_HOST_QUIT:
			showToast(R.string.dice_host_has_quit);
			break;
		// Same toast as MSG_HOST_QUIT, but it also clears stored results, closes chat and session,
		// and returns to the home screen.
		case 119:
			showToast(R.string.dice_host_has_quit);
			clearData4();
        	Navigator.openHome(activity);
			break;
		// Code 120 is also what RestartCancelListener broadcasts; here it returns this device to
		// the dice screen.
		case 120:
			Navigator. backToDice(activity);
			break;
		case 113:
			Navigator.openResultPage(activity);
			break;
		case 114:
			 Navigator.openResultPage(activity);
			break;
		case 118:
			showToast(R.string.dice_some_unready);
			break;
		default:
			break;
		}
	}

	/**
	 * Clears DiceResultStore and drops the Wi-Fi flag, so isWifi() reads false afterwards.
	 */
	private void resetRoomState(){
		DiceActionListener.DiceResultStore.reset();
        if(DiceActionListener.DiceResultStore.isWifi()){
        	DiceActionListener.DiceResultStore.setWifi(false);
        }
	}
	/**
	 * Stored state is reset first; the chat and session are closed only when gameManager is not
	 * null.
	 */
	private void clearData4(){
		Logger.log("clearData()");
		resetRoomState();
		if(gameManager!=null){
			gameManager.closeChat();
			gameManager.closeSession();
		}
	}

    private void sendDiceResult() {
    	Map<String,Integer>outMap=buildDiceMap();
    	JSONObject dresult=new JSONObject(outMap);
        if (!DiceActionListener.DiceResultStore.isWifi()) {
        	if(!isOnline){
        		DiceActionListener.DiceResultStore.results.put("0.0.0.0", dresult);
        	}else{
            	String ip = GameSession.getLocalIp();
            	JSONObject sendData=new JSONObject();
         		try {
                	sendData.put("dice_result", dresult);
                	sendData.put("ip", ip);
    	        } catch (JSONException e) {
    	            AppUtils.logError(activity, AppUtils.getLogTag(), e);
            	}
            	
        		JsonMessage msg=new JsonMessage(111, sendData);
        		String json = msg.toJson();
        		connection.send(json);
        	}
        } else {
        	// the hotspot host always keys its result by the hotspot address
        	String ip = !GameSession.isHost() ? GameSession.getLocalIp() : GameSession.HOTSPOT_HOST;
        	DiceActionListener.DiceResultStore.results.put(ip,dresult);
        }
    }

    /**
     * Keys are 1-based positions as strings, e.g. results [3,6,1,2,5] become "1"→3, "2"→6, "3"→1,
     * "4"→2, "5"→5. The map keeps no order, so readers must go by key.
     */
    private Map<String, Integer> buildDiceMap() {
    	Iterator<Integer> itr=cupView.results.iterator();
    	Map<String, Integer> dMap = new ConcurrentHashMap<String, Integer>();
    	int seat=0;
    	while(itr.hasNext()){
    		seat++;
    		int itemNum=itr.next();
    		dMap.put(seat+"", itemNum);
    	}
		return dMap;
	}

	/**
	 * Needs at least five entries in cupView.results, each from 1 to 6, or the indexing fails; a 4
	 * shows diceDrawables[3]. Dice one, two and four get random angles between 0 and 360, while
	 * three and five get fixed tilts of -30 and 45 degrees.
	 */
	private void showDiceFaces() {
        diceShowOne.setImageResource(diceDrawables[cupView.results.get(0) - 1]);
        diceShowTwo.setImageResource(diceDrawables[cupView.results.get(1) - 1]);
        diceShowThree.setImageResource(diceDrawables[cupView.results.get(2) - 1]);
        diceShowFour.setImageResource(diceDrawables[cupView.results.get(3) - 1]);
        diceShowFive.setImageResource(diceDrawables[cupView.results.get(4) - 1]);
        diceShowOne.setAngle(AppUtils.randomInRange(INITIAL_VALUE, FULL_CIRCLE_DEGREES));
        diceShowTwo.setAngle(AppUtils.randomInRange(INITIAL_VALUE, FULL_CIRCLE_DEGREES));
        diceShowThree.setAngle(-30);
        diceShowFour.setAngle(AppUtils.randomInRange(INITIAL_VALUE, FULL_CIRCLE_DEGREES));
        diceShowFive.setAngle(45);
    }

    /**
     * Slides the cup up by screen height / 3.5 (a 1920 px screen gives about 548.6 px) and right
     * by AppConfig.density pixels, while turning it 50 degrees about its centre. fillAfter keeps
     * the lifted pose after the 300 ms. Because the set shares its interpolator, it overrides the
     * children's own.
     */
    private void animateCupUp() {
        Animation moveUp = new TranslateAnimation(
                INITIAL_VALUE, AppConfig.density, INITIAL_VALUE, (float) -(AppUtils.getDisplayMetrics(activity).heightPixels / 3.5));
        moveUp.setInterpolator(new AccelerateDecelerateInterpolator());
        moveUp.setDuration(ANIM_DURATION_MS);
        moveUp.setFillEnabled(true);
        moveUp.setFillAfter(true);
        RotateAnimation rotate = new RotateAnimation(INITIAL_VALUE, 50,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotate.setDuration(ANIM_DURATION_MS);
        rotate.setFillEnabled(true);
        rotate.setFillAfter(true);
        rotate.setInterpolator(new AccelerateDecelerateInterpolator());
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(moveUp);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.setFillAfter(true);
        set.addAnimation(rotate);
        cupView.startAnimation(set);
    }

    /**
     * Exact reverse of animateCupUp: it starts from the lifted offset and the 50 degree tilt and
     * ends at the rest position.
     */
    private void animateCupDown() {
        Animation moveDown = new TranslateAnimation(
        		AppConfig.density, INITIAL_VALUE, (float) -(AppUtils.getDisplayMetrics(activity).heightPixels / 3.5),
                INITIAL_VALUE);
        moveDown.setInterpolator(new AccelerateDecelerateInterpolator());
        moveDown.setDuration(ANIM_DURATION_MS);
        moveDown.setFillEnabled(true);
        moveDown.setFillAfter(true);
        RotateAnimation rotate = new RotateAnimation(50, INITIAL_VALUE,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotate.setDuration(ANIM_DURATION_MS);
        rotate.setFillEnabled(true);
        rotate.setFillAfter(true);
        rotate.setInterpolator(new AccelerateDecelerateInterpolator());
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(moveDown);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.setFillAfter(true);
        set.addAnimation(rotate);
        cupView.startAnimation(set);
    }

	/**
	 * Routes a code from the listener interfaces through the handler so handleMessage runs it on
	 * the handler's thread.
	 */
	@Override
	public void postMessage(int msg) {
		handler.sendEmptyMessage(msg);
	}

	@Override
	public void startGame() {
		cupView.rolling = true;
    	cupView.results=DiceRoller.roll(activity);
    	cupView.touched=true;
    	cupView.released=true;
    	handler.sendEmptyMessage(MSG_OPEN_CUPS);
	}

	@Override
	public void handleCommand(String command) {
		// Only dice_back_to_dice acts; null and any other string are ignored.
		if (command != null) {
            if (command.equals("dice_back_to_dice")) {
            	Navigator.backToDice(activity);
            } 
        }
	}

	/** Confirmed restart: the whole table goes back to the lobby (120), this device too. */
	static class RestartCancelListener implements DialogInterface.OnCancelListener {
		private final WifiDicePlayActivity activity;

		RestartCancelListener(WifiDicePlayActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			// Broadcasts code 120 with the command dice_back_to_dice, then applies the same
			// command locally through handleCommand.
			GameSession session = activity.gameManager.getGameSession();
			session.send(session.buildMessage(120, "command", "dice_back_to_dice"));
			activity.handleCommand("dice_back_to_dice");
		}
	}

}
