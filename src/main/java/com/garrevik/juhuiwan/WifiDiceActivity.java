/*
 * Runs the lobby screen of a Wi-Fi dice game, where players gather before the game screen opens.
 * On resume, checkWifiState decides the path. With Wi-Fi on and no game hotspot joined, it starts
 * the UDP thread and startDiscovery announces this device every 800 ms. It waits for stopNotice,
 * and otherwise hosts through connectToHost. Players live in the shared DiceResultStore map, keyed
 * by address, alongside its host flag. Listener callbacks reach the views only through refreshUi,
 * uiHandler and handleMessage. A client's hotspot and quit actions are sent as a pending event and
 * finished in onSendFinished, while the host first gets a confirm dialog.
 */
package com.garrevik.juhuiwan;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.juhuiwan.account.AccountUtils;
import com.garrevik.juhuiwan.listener.ConnectionListener;
import com.garrevik.juhuiwan.listener.DeleteCallback;
import com.garrevik.juhuiwan.listener.DiceActionListener;
import com.garrevik.juhuiwan.listener.DiceStateListener;
import com.garrevik.juhuiwan.listener.HotspotActionCallback;
import com.garrevik.juhuiwan.net.ActionConnectionListener;
import com.garrevik.juhuiwan.net.ChatSocket;
import com.garrevik.juhuiwan.net.SocketEvents;
import com.garrevik.juhuiwan.net.SocketWorker;
import com.garrevik.juhuiwan.net.UdpClient;
import com.garrevik.juhuiwan.net.WifiEvents;
import com.garrevik.juhuiwan.game.DiceSessionManager;
import com.garrevik.juhuiwan.d.Navigator;
import com.garrevik.juhuiwan.object.JsonMessage;
import com.garrevik.juhuiwan.object.User;
import com.garrevik.juhuiwan.util.AppConfig;
import com.garrevik.juhuiwan.util.AppUtils;
import com.garrevik.juhuiwan.util.GameSession;
import com.garrevik.juhuiwan.util.Logger;
import com.garrevik.juhuiwan.view.ConfirmDialog;

import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for the session manager, chat socket, UDP client and socket workers, so
 * their events all land on this one instance.
 */
public class WifiDiceActivity extends BaseActivity implements
		View.OnClickListener, DiceActionListener, ConnectionListener,
		DiceStateListener, DeleteCallback, SocketEvents.SocketListener,
		WifiEvents.WifiListener, UdpClient.UdpListener {

	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this instance, so an
	 * older instance being destroyed does not clear a newer one.
	 */
	public static Context appContext;
	TextView wifiNetView;
	private ImageView hotGenView;
	ImageView hotConnectView;
	LinearLayout hotCreateLayout;
	RelativeLayout progressView;
	TextView hotTipsView;
	TextView playerTipsView;
	/**
	 * Volatile so that a stopNotice call made on another thread is seen by the polling loop in
	 * startDiscovery; once false it stays false for this instance.
	 */
	private volatile boolean noticeActive = true;
	private Timer noticeTimer;
	private static final int MSG_START_THREAD = 1;
	private Handler uiHandler;
	private boolean wifiEnabled = false;
	/**
	 * Set when this screen starts the UDP thread; onResume then skips its own RefreshUiRunnable.
	 */
	private boolean udpStarted = false;
	/**
	 * Set by connectToHost so the hotspot path in onResume does not start the server a second
	 * time.
	 */
	private boolean serverStarted = false;
	boolean hostReady;
	UdpClient udpClient;
	ChatSocket chatSocket;
	DiceSessionManager connectionManager;
	private HotspotController hotspotController;
	/**
	 * Parallel to playerViewIds: index i is lobby slot i, four slots in all.
	 */
	int[] playerStatusIds;
	int[] playerViewIds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		layoutResId = R.layout.dice_home;
		super.onCreate(savedInstanceState);
		appContext = this;
		uiHandler = new ActivityHandler(this);
		TextView toastTips = (TextView) findViewById(R.id.toast);
		// Places the toast 90 density-scaled pixels above the screen bottom, e.g. a 1920 px screen
		// at density 2 gives 1920 - 180 = 1740.
		AppUtils.positionView(
				toastTips,
				AppUtils.getScreenHeight(activityContext) - 90.0F * AppConfig.density);
		ImageView diceBack = (ImageView) findViewById(R.id.dice_back);
		diceBack.setOnClickListener(this);
		ImageView startButton = (ImageView) findViewById(R.id.start);
		startButton.setOnClickListener(this);
		ImageView helpButton = (ImageView) findViewById(R.id.dice_help);
		helpButton.setOnClickListener(this);
		playerTipsView = (TextView) findViewById(R.id.dice_player_tips);
		playerTipsView
				.setText(R.string.dice_wait_for_other_people);
		wifiNetView = (TextView) findViewById(R.id.wifi_net);
		hotGenView = (ImageView) findViewById(R.id.hot_gen);
		hotGenView.setOnClickListener(this);
		hotConnectView = (ImageView) findViewById(R.id.hot_connect);
		hotConnectView.setOnClickListener(this);
		hotCreateLayout = (LinearLayout) findViewById(R.id.hot_create);
		progressView = (RelativeLayout) findViewById(R.id.progress_view);
		hotTipsView = (TextView) findViewById(R.id.hot_tips);
		int[] statusIds = { R.id.player_status_one, R.id.player_status_two,
				R.id.player_3_status, R.id.player_4_status };
		playerStatusIds = statusIds;
		int[] vIds = { R.id.player_1, R.id.player_2, R.id.player_3,
				R.id.player_4 };
		playerViewIds = vIds;
		initManager();

	}

	/**
	 * Fetches the shared session manager and subscribes this screen to its connection and
	 * action-connection events.
	 */
	private void initManager() {
		connectionManager = DiceSessionManager
				.getInstance(activityContext);
		connectionManager.setConnectionListener(this);
		if (connectionManager != null)
			connectionManager.getActionConnection().setListener(this);
	}

	/**
	 * Handles codes posted through refreshUi: 103–106 redraw the player slots, 107/108 open the
	 * game screen, and 119 tears down and leaves. MSG_START_THREAD runs AutoConnectRunnable off
	 * the handler's thread.
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_START_THREAD:
			Thread thread = new Thread(new AutoConnectRunnable(this));
			thread.start();
			break;
		case 103:
		case 104:
		case 105:
		case 106:
			refreshPlayers();
			break;
		case 107:
		case 108:
			Logger.log("msg.what: AbsThread.DICE_START_GAME or AbsThread.DICE_START_GAME_REPLAY");
			Navigator.startDiceGame(activityContext);
			break;
		case 119:
			showToast(R.string.dice_host_has_quit);
			releaseResources();
			finish();
			break;
		}
	}

	/**
	 * Same teardown as clearData, except that the slot views are left as they are.
	 */
	private void releaseResources() {
		Logger.log("Clear data before quit");
		resetConnection();
		if (connectionManager != null) {
			connectionManager.stopThreads();
			connectionManager.release();
		}
	}

	/**
	 * Binds the chat socket whenever Wi-Fi is on. Discovery starts only when the device has not
	 * joined a game hotspot and the UDP client is not yet running.
	 */
	private void checkWifiState() {
		GameSession.refresh();
		wifiEnabled = GameSession.isWifiEnabled();
		if (wifiEnabled != false) {
			chatSocket = connectionManager.getChatSocket();
			chatSocket.setConnectionListener(this);
			chatSocket.setSocketListener(this);
			if (isHotspotConnected() == false) {
				udpClient = connectionManager.getUdpClient();
				udpClient.setUdpListener(this);
				if (udpClient.isRunning() == false) {
					connectionManager.startThread("udp_run");
					udpStarted = true;
					startDiscovery();
				}
			}
		}
	}

	/**
	 * Announces this device until stopNotice clears noticeActive or 2400 ms pass. The timer fires
	 * at 0, 800, 1600 ms and so on, so about three announcements go out before the deadline. On
	 * timeout the device hosts: on the hotspot address if it runs the hotspot itself, otherwise on
	 * its local IP.
	 */
	final void startDiscovery() {
		if (!noticeActive)
			return;
		NoticeOnlineTask noticeTask = new NoticeOnlineTask();
		noticeTimer = new Timer();
		noticeTimer.schedule(noticeTask, 0, 800);
		long start = System.currentTimeMillis();
		// Wait for a host to answer; if none does within 2.4 s, host the game locally
		while (noticeActive) {
			if (System.currentTimeMillis() - start > 2400) {
				noticeTimer.cancel();
				noticeTimer = null;
				String ip = (GameSession.isHotspotEnabled()) ? GameSession.HOTSPOT_HOST
						: GameSession.getLocalIp();
				connectToHost(ip, 42847);
				break;
			}
		}
	}

	/**
	 * The count grows only when a send was attempted. Once resetConnection nulls udpClient, later
	 * ticks send nothing.
	 */
	class NoticeOnlineTask extends TimerTask {
		private int noticeCount = 1;

		@Override
		public void run() {
			Logger.log("第" + noticeCount + "次发送noticeOnline");
			if (udpClient != null) {
				udpClient.noticeOnline();
				noticeCount++;
			}
		}
	}

	/**
	 * Hides the create-hotspot row and shows the close icon when a hotspot is in use, whether this
	 * device runs it or has joined one. A plain Wi-Fi link shows the retry icon, and no Wi-Fi
	 * shows the no-Wi-Fi text.
	 */
	private void updateWifiUi() {
		if (GameSession.isHotspotEnabled()) {
			hotCreateLayout.setVisibility(View.INVISIBLE);
			hotConnectView.setImageResource(R.drawable.dice_close);
			wifiNetView
					.setText(GameSession
							.getHotspotSsid());
		} else {
			wifiEnabled = GameSession.isWifiEnabled();
			if (wifiEnabled) {
				String wifi = GameSession.getConnectedSsid();
				wifiNetView.setText(wifi);
				if (isHotspotConnected()) {
					hotCreateLayout.setVisibility(View.INVISIBLE);
					hotConnectView.setImageResource(R.drawable.dice_close);
				} else
					hotConnectView.setImageResource(R.drawable.dice_retry_btn);
			} else
				wifiNetView
						.setText(getResources()
								.getString(R.string.dice_no_wifi));
		}
	}

	/**
	 * Full teardown: blanks the slots, clears shared game state and the host flag, then stops and
	 * releases the manager's threads.
	 */
	final void clearData() {
		Logger.log("clearData()");
		resetPlayerSlots();
		resetConnection();
		if (connectionManager != null) {
			connectionManager.stopThreads();
			connectionManager.release();
		}
	}

	/**
	 * Makes this device the host: it opens the server on the port, starts the accept and transmit
	 * threads, and sets the host flag. Its own user goes into players under the given address, and
	 * code 105 is posted to redraw the slots.
	 */
	final void connectToHost(String address, int port) {
		if (connectionManager == null)
			connectionManager = DiceSessionManager
					.getInstance(activityContext);
		connectionManager.startServer(port).setListener(this);
		connectionManager.getActionConnection().setListener(this);
		connectionManager.startThread("server_accept");
		connectionManager.startThread("server_transmit");
		DiceResultStore.setHost(true);
		User user = new User();
		user.setNickname(AccountUtils.getUserName(activityContext));
		user.setIpAddress(address);
		DiceResultStore.players.put(address, user);
		refreshUi(105);
		serverStarted = true;
	}

	class RefreshUiRunnable implements Runnable {

		@Override
		public void run() {
			refreshUi(105);
		}

	}

	final User createLocalUser() {
		User user = new User();
		user.setHost(false);
		user.setNickname(AccountUtils.getUserName(activityContext));
		user.setIpAddress(GameSession
				.getLocalIp());
		return user;
	}

	/**
	 * Quotes are stripped before the prefix check, so an SSID reported in quotes still matches.
	 */
	final boolean isHotspotConnected() {
		String hotspotSSID = GameSession.getConnectedSsid();
		return !TextUtils.isEmpty(hotspotSSID)
				&& hotspotSSID.replaceAll("\"", "").startsWith(
						GameSession.HOTSPOT_SSID_PREFIX);
	}

	/**
	 * Each action runs a new task with this controller as its callback.
	 */
	class HotspotController implements HotspotActionCallback {

		@Override
		public void disconnectHotspot() {
			new DisconnectHotspotTask(this).execute(new Void[0]);
		}

		@Override
		public void createHotspot() {
			new CreateHotspotTask(this).execute(new Void[0]);
		}

		@Override
		public void connectHotspot() {
			new ConnectHotspotTask(this).execute(new Void[0]);
		}

		@Override
		public void closeHotspot() {
			new CloseHotspotTask(this).execute(new Void[0]);
		}

	}

	/**
	 * hot_gen with state 4 only shows a toast. When hosting or on Wi-Fi, a hotspot action goes
	 * through sendAction, so clients notify peers first and the host confirms. Offline, the
	 * hotspot task runs at once. hot_connect picks one action in priority order: close our own
	 * hotspot, leave a joined one, join from Wi-Fi, or join directly.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.hot_gen:
			int count = GameSession.getHotspotState();
			if (count == 4) {
				showToast(R.string.dice_no_support_hot);
				break;
			}
			if (DiceResultStore.isHost() || wifiEnabled) {
				sendAction("dice_create_hot");
				break;
			}
			hotspotController = new HotspotController();
			hotspotController.createHotspot();
			break;
		case R.id.hot_connect:
			boolean hotSelf = GameSession.isHotspotEnabled();
			boolean hotAlien = isHotspotConnected();
			if (hotSelf)
				sendAction("dice_close_hot");
			else if (hotAlien)
				sendAction("dice_disconnect_hot");
			else if (wifiEnabled)
				sendAction("dice_connect_hot");
			else {
				hotspotController = new HotspotController();
				hotspotController.connectHotspot();
			}
			break;
		case R.id.dice_back:
			if (DiceResultStore.isHost() || wifiEnabled)
				sendAction("dice_to_quit");
			else
				finish();
			break;
		case R.id.dice_help:
			gameSettings.recordEvent(17);
			Navigator.startDiceHelp(this);
			break;
		case R.id.start:
			if (DiceResultStore.isHost()) {
				// The host broadcasts 108 to clients and opens the game itself. A Wi-Fi client
				// sends 107 and waits for handleMessage to receive 107/108 before the game opens.
				String msg = new JsonMessage(108, new JSONObject()).toJson();
				ActionConnectionListener session = null;
				if (connectionManager != null)
					session = connectionManager.getActionConnection();
				if (session != null)
					session.send(msg);
				Navigator.startDiceGame(activityContext);
			} else if (wifiEnabled) {
				String msg = new JsonMessage(107, new JSONObject()).toJson();
				chatSocket.send(msg);
			} else {
				Navigator.startDiceGame(activityContext);
			}
			break;
		}
	}

	/**
	 * A client sends code 103 with its offline_ip and stores the action as the socket's pending
	 * event, and onSendFinished runs it afterwards. A null chatSocket means nothing is sent and
	 * the action never runs. The host gets a confirm dialog instead.
	 */
	private void sendAction(String action) {
		if (DiceResultStore.isHost() == false) {
			JSONObject data = new JSONObject();
			String localIp = GameSession
					.getLocalIp();
			try {
				data.put("offline_ip", localIp);
				String msg = new JsonMessage(103, data).toJson();
				if (this.chatSocket != null) {
					this.chatSocket.setStateListener(this);
					this.chatSocket.setPendingEvent(action);
					this.chatSocket.send(msg);
				}
			} catch (JSONException e) {
				AppUtils.reportError(activityContext, AppUtils.getCallerTag(), e);
			}
		} else
			confirmQuit(action);
	}

	/**
	 * Mirrors the dice_back button: offline non-hosts leave at once, everyone else goes through
	 * sendAction.
	 */
	@Override
	public void onBackPressed() {
		if (!wifiEnabled && !DiceResultStore.isHost()) {
			finish();
		} else {
			sendAction("dice_to_quit");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		DiceResultStore.results.clear();
		checkWifiState();
		updateWifiUi();
		boolean hotspotSelf = GameSession.isHotspotEnabled();
		if (!wifiEnabled && !hotspotSelf) {
			User user = new User();
			user.setNickname(AccountUtils.getUserName(activityContext));
			DiceResultStore.players.clear();
			if (connectionManager != null) {
				connectionManager.stopThreads();
			}
			DiceResultStore.players.put("0.0.0.0", user);
		} else {
			Iterator<String> addrs = DiceResultStore.players.keySet().iterator();
			while (addrs.hasNext()) {
				String addr = addrs.next();
				if (addr.equals("0.0.0.0")) {
					DiceResultStore.players.remove(addr);
				}
			}
			if (hotspotSelf && !addrs.hasNext()) {
				User user = new User();
				user.setNickname(AccountUtils.getUserName(activityContext));
				user.setIpAddress(GameSession.HOTSPOT_HOST);
				DiceResultStore.players.put(
						GameSession.HOTSPOT_HOST, user);
				if (!serverStarted)
					connectToHost(GameSession.HOTSPOT_HOST,
							42847);
			}
			if (GameSession.shouldAutoConnect()) {
				uiHandler.sendEmptyMessage(MSG_START_THREAD);
			}
		}
		// Posts code 105 so the slots are drawn, unless the UDP discovery path has been started.
		if (udpStarted == false)
			uiHandler.post(new RefreshUiRunnable());
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * The dialog is not shown while the activity is finishing.
	 */
	private void confirmQuit(final String action) {
		ConfirmDialog cd = new ConfirmDialog(activityContext, R.drawable.fool_cancel,
				R.drawable.fool_yes);
		cd.setMessage(getResources().getString(R.string.dice_hot_quit_ensure));
		cd.setOnCancelListener(new QuitCancelListener(this, action));
		if (!(isFinishing()))
			cd.show();
	}

	/**
	 * Positions of four or more are ignored, so players beyond the fourth are not shown.
	 */
	private void setPlayerName(int position, String name) {
		if ((position < playerStatusIds.length)
				&& (position < playerViewIds.length)) {
			TextView playerStatus = (TextView) findViewById(playerStatusIds[position]);
			playerStatus.setText(name);
			ImageView playerProfile = (ImageView) findViewById(playerViewIds[position]);
			playerProfile.setImageResource(R.drawable.dice_profile);
		}
	}

	/**
	 * Blanks every slot name and shows the grey profile image.
	 */
	private void resetPlayerSlots() {
		for (int i = 0; i < playerStatusIds.length; i++) {
			TextView playerStatus = (TextView) findViewById(playerStatusIds[i]);
			playerStatus.setText("");
			ImageView playerProfile = (ImageView) findViewById(playerViewIds[i]);
			playerProfile.setImageResource(R.drawable.dice_profile_prey);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (appContext == this)
			appContext = null;
	}

	@Override
	public void onDeleted(View mv) {
	}

	/**
	 * Views are not touched here; the code goes through uiHandler to handleMessage.
	 */
	@Override
	public void refreshUi(int msg) {
		Logger.log(new StringBuilder().append(msg).append("刷新界面...").toString());
		uiHandler.sendEmptyMessage(msg);
	}

	/**
	 * Merges joinedPlayers into players, then fills slots in the map's iteration order. For
	 * example, three players fill slots 0–2 and slot 3 stays grey.
	 */
	private void refreshPlayers() {
		if (!DiceResultStore.joinedPlayers.isEmpty()) {
			DiceResultStore.players.putAll(DiceResultStore.joinedPlayers);
		}
		Iterator<User> users = DiceResultStore.players.values().iterator();
		int position = 0;
		resetPlayerSlots();
		while (users.hasNext()) {
			setPlayerName(position++, users.next().getDisplayName());
		}
	}

	/**
	 * DiceResultStore.clear runs before the host flag is reset. Dropping udpClient stops
	 * NoticeOnlineTask from sending.
	 */
	private void resetConnection() {
		DiceResultStore.clear();
		if (DiceResultStore.isHost()) {
			DiceResultStore.setHost(false);
		}
		udpClient = null;
	}

	/**
	 * Runs the action stored by sendAction once the socket reports the send finished. dice_to_quit
	 * tears everything down and finishes, and each hotspot action starts a new controller task. A
	 * null action does nothing.
	 */
	@Override
	public void onSendFinished(String action) {
		if (action != null) {
			Logger.log("onSendFinish(et), et.equals(AbsThread.DICE_TO_QUIT)");
			if (action.equals("dice_to_quit")) {
				resetConnection();
				connectionManager.stopThreads();
				connectionManager.release();
				finish();
			} else if (action.equals("dice_create_hot")) {
				hotspotController = new HotspotController();
				hotspotController.createHotspot();
			} else if (action.equals("dice_close_hot")) {
				hotspotController = new HotspotController();
				hotspotController.closeHotspot();
			} else if (action.equals("dice_connect_hot")) {
				hotspotController = new HotspotController();
				hotspotController.connectHotspot();
			} else if (action.equals("dice_disconnect_hot")) {
				hotspotController = new HotspotController();
				hotspotController.disconnectHotspot();
			}
		}
	}

	/**
	 * Ends discovery: it cancels the timer and clears noticeActive. The startDiscovery loop then
	 * exits without hosting, and later calls to it return at once.
	 */
	@Override
	public void stopNotice() {
		if (noticeTimer != null)
			noticeTimer.cancel();
		noticeTimer = null;
		noticeActive = false;
		Logger.log("timertask cancel success..");
	}

	/**
	 * Connects a new worker to hostIp, registers it with the session manager, and creates the
	 * manager first if it is missing.
	 */
	@Override
	public void startSocketWorker(String hostIp) {
		SocketWorker worker = new SocketWorker(hostIp);
		worker.setListener(this);
		worker.init();
		worker.start();
		if (connectionManager == null)
			connectionManager = DiceSessionManager
					.getInstance(activityContext);
		connectionManager.addSocketWorker(worker);
	}

	/**
	 * Hosts on this device's local IP at the given port.
	 */
	@Override
	public void connectOnPort(int port) {
		connectToHost(GameSession.getLocalIp(), port);
	}
}
