/*
 * Shows the dice results at the end of a round in a Wi-Fi dice room: one row of dice per player,
 * plus totals for each face. onCreate sizes playerDice from DiceResultStore.players. LoadDiceTask
 * then copies each player's face values out of DiceResultStore.results on a background thread, and
 * bindResultViews fills the totals afterwards. The list rows read DiceResultStore.results
 * directly. Between onResume and onPause the activity listens on the session's chat socket, and
 * the codes it posts either open the game screen or leave the room.
 */
package com.garrevik.juhuiwan;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.juhuiwan.listener.ConnectionListener;
import com.garrevik.juhuiwan.listener.DiceActionListener;
import com.garrevik.juhuiwan.listener.ResultListener;
import com.garrevik.juhuiwan.game.DiceSessionManager;
import com.garrevik.juhuiwan.d.Navigator;
import com.garrevik.juhuiwan.net.ChatSocket;
import com.garrevik.juhuiwan.object.User;
import com.garrevik.juhuiwan.util.AppConfig;
import com.garrevik.juhuiwan.util.AppUtils;
import com.garrevik.juhuiwan.util.GameSession;
import com.garrevik.juhuiwan.util.Logger;
import com.garrevik.juhuiwan.view.ElasticListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class WifiDiceEndActivity extends BaseActivity implements
		View.OnClickListener, DiceActionListener, ResultListener, ConnectionListener {
	public static final int RESULT_NONE = 0;
	private Handler handler = new ActivityHandler(this);
	/** 骰子结果显示控件 */
	private ElasticListView resultList;
	/** 骰子结果显示适配器 */
	private DiceResultAdapter resultAdapter;
	/** 房主标识 */
	private boolean isHost = false;
	private DiceSessionManager diceSessionManager;
	private ChatSocket diceRoom;
	/**
	 * Face images indexed by face value minus one, so a face of 3 maps to diceImages[2].
	 */
	private final int[] diceImages = { R.drawable.dice_1, R.drawable.dice_2,
			R.drawable.dice_3, R.drawable.dice_4, R.drawable.dice_5,
			R.drawable.dice_6, };

	/** id为5的惩罚菜单项 */
	private static final int PUNISH_TAB = 5;
	/** 骰子的面的个数 */
	private static final int DICE_FACE_COUNT = 6;
	private int playerCount;
	/**
	 * One list of face values per player, filled by LoadDiceTask in the order of the results'
	 * keys. It stays empty until that task finishes.
	 */
	private ArrayList<Integer>[] playerDice;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate runs. The findViewById calls below rely on the content
		// view being in place by then.
		super.layoutResId = R.layout.dice_result;
		super.onCreate(savedInstanceState);
		resultList = (ElasticListView) findViewById(R.id.dice_result_list);
		resultAdapter = new DiceResultAdapter(context);
		resultList.setAdapter(resultAdapter);

		/** 根据玩家列表确定当前人数 */
		AppConfig.dicePlayerCount = DiceResultStore.players.size();
		Logger.debug("current dice map size is : " + AppConfig.dicePlayerCount);
		// The array length is taken from the player count, while LoadDiceTask fills it from the
		// results entries. The two are expected to match one to one.
		playerDice = new ArrayList[AppConfig.dicePlayerCount];
		playerCount = DiceResultStore.players.size();
		new LoadDiceTask().execute();
	}

	private class LoadDiceTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Slots are taken in key order. i advances only for JSONObject values, so other values
			// use up no slot.
			Set<String> keys = DiceResultStore.results.keySet();
			int i = -1;
			for (String key : keys) {
				Object diceObj = DiceResultStore.results.get(key);
				if (diceObj instanceof JSONObject) {
					JSONObject obj = (JSONObject) diceObj;
					@SuppressWarnings("unchecked")
					Iterator<String> keyList = obj.keys();
					List<Integer> faces = new ArrayList<Integer>();
					while (keyList.hasNext()) {
						Object faceKey = keyList.next();
						if (faceKey instanceof String)
							try {
								// Every value in the player's object is one die face; the object's
								// keys themselves are discarded.
								int dice = (Integer) obj.get((String) faceKey);
								faces.add(dice);
							} catch (JSONException e) {
								AppUtils.logException(context, AppUtils.getCallerInfo(), e);
							}
					}
					i++;
					playerDice[i] = (ArrayList<Integer>) faces;
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread once playerDice is filled, so the totals are computed from
			// complete data.
			bindResultViews();
		}
	}

	private class DiceResultAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;

		public DiceResultAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// One row per results entry, not per entry in the players map.
			return DiceResultStore.results.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			ViewHolder holder = null;
			if (view == null) {
				// A new row inflates and caches its five dice views once. Recycled rows reuse them
				// through the tag.
				view = inflater.inflate(R.layout.dice_result_one_player, null);
				holder = new ViewHolder();
				holder.nameView = (TextView) view.findViewById(R.id.name);
				AppUtils.fitTextView(holder.nameView,
						40.0F * AppConfig.density);
				holder.diceView1 = (ImageView) view
						.findViewById(R.id.player_info_1_1);
				holder.diceView2 = (ImageView) view
						.findViewById(R.id.player_info_1_2);
				holder.diceView3 = (ImageView) view
						.findViewById(R.id.player_info_1_3);
				holder.diceView4 = (ImageView) view
						.findViewById(R.id.player_info_1_4);
				holder.diceView5 = (ImageView) view
						.findViewById(R.id.player_info_1_5);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// Row n shows the n-th player of the results, however often the list asks for it.
			List<String> keys = new ArrayList<String>(DiceResultStore.results.keySet());
			if (position < keys.size()) {
				String key = keys.get(position);
				// A results key with no matching player still gets a row, with a null name.
				User user = DiceResultStore.players.get(key);
				String name = null;
				if (user != null)
					name = user.getDisplayName();
				Object diceObj = DiceResultStore.results.get(key);
				bindPlayerRow(position, name, diceObj, holder);
			}

			return view;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// isHost is re-read here, after the refresh, rather than kept from an earlier visit.
		GameSession.refresh();
		// The session state is reloaded on every resume. Every player binds the dice session and
		// listens to the room: the host's restart and quit reach the other players here.
		isHost = GameSession.isHost();
		bindDiceSession();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The room keeps no screen that is gone from the front; onResume adds this one again.
		diceRoom.removeListener(this);
	}

	private class ViewHolder {
		private TextView nameView;
		private ImageView diceView1;
		private ImageView diceView2;
		private ImageView diceView3;
		private ImageView diceView4;
		private ImageView diceView5;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// As the log text says, these are the game start and replay codes; both open the dice game
		// screen.
		case 107:
		case 108:
			Logger.debug("msg.what: AbsThread.DICE_START_GAME or "
					+ "AbsThread.DICE_START_GAME_REPLAY");
			Navigator.toDiceGame(context);
			break;
		// The host has left: shared dice and session threads are cleared before leaving the room,
		// so the next room starts fresh.
		case 119:
			showToast(R.string.dice_host_has_quit);
			clearData3();
			Navigator.leaveDiceRoom(context);
			break;
		default:
			break;
		}
	}

	/**
	 * 清空共享骰子信息.
	 */
	private void clearSharedDice() {
		/** 重置骰子 */
		DiceResultStore.reset();
		// The ready flag is cleared only when set, after the stored dice are reset.
		if (DiceResultStore.isReady()) {
			/** 状态改为没有准备好 */
			DiceResultStore.setReady(false);
		}
	}

	/**
	 * 清空本页面数据.
	 */
	private void clearData3() {
		Logger.debug("clearData()");
		clearSharedDice();
		if (diceSessionManager != null) {
			// Threads are stopped before the manager releases its resources.
			diceSessionManager.stopThreads();
			diceSessionManager.release();
		}
	}

	/**
	 * 绑定骰子会话.
	 */
	private void bindDiceSession() {
		// Uses the shared session instance and registers this activity both for connection changes
		// and as a socket listener.
		diceSessionManager = DiceSessionManager.getInstance(context);
		diceSessionManager.setConnectionListener(this);
		diceRoom = diceSessionManager.getChatSocket();
		/** 监听骰子信息变化 */
		diceRoom.addListener(this);
	}

	private void bindPlayerRow(int position, String name, Object diceObj,
			ViewHolder holder) {
		// Rows after the first build a two-density-pixel divider with three-pixel vertical
		// margins.
		if (position != 0) {
			ImageView divider = new ImageView(context);
			divider.setImageResource(R.color.dice_result_bg);
			android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, (int) (AppConfig.density * 2));
			params.setMargins(0, 3, 0, 3);
			divider.setLayoutParams(params);
		}
		ImageView[] diceViews = new ImageView[] { holder.diceView1, holder.diceView2,
				holder.diceView3, holder.diceView4, holder.diceView5 };
		holder.nameView.setText(name);
		/** 设置相应的筛子图片 */
		List<Integer> dices = new ArrayList<Integer>();
		int slot = -1;
		if (diceObj instanceof JSONObject) {
			JSONObject obj = (JSONObject) diceObj;
			@SuppressWarnings("unchecked")
			Iterator<String> keyList = obj.keys();
			while (keyList.hasNext()) {
				Object key = keyList.next();
				int dice = -1;
				try {
					// Reads each value of the player's object as an int, regardless of its key.
					dice = obj.getInt((String) key);
				} catch (JSONException e) {
					AppUtils.logException(context, AppUtils.getCallerInfo(), e);
				}
				dices.add(dice);
			}
		}

		for (ImageView diceView : diceViews) {
			// Clears all five views first, so a recycled row keeps no images from a player with
			// more dice.
			diceView.setImageDrawable(null);
		}
		if (!dices.isEmpty()) {
			// Dice are shown in ascending order. At most five values fit the five image views in
			// diceViews.
			Collections.sort(dices);
			for (int dice : dices) {
				slot++;
				// Slot runs 0, 1, 2… across the sorted faces. For example, faces [5,2,6] sort to
				// [2,5,6] and fill slots 0 to 2 with dice_2, dice_5 and dice_6.
				diceViews[slot].setImageResource(diceImages[dice - 1]);
			}
		}
	}

	private void bindResultViews() {
		((ImageView) findViewById(R.id.dice_result_back))
				.setOnClickListener(this);
		((ImageView) findViewById(R.id.share))
				.setOnClickListener(this);
		((ImageView) findViewById(R.id.restart))
				.setOnClickListener(this);
		((ImageView) findViewById(R.id.punish))
				.setOnClickListener(this);

		TextView add2 = (TextView) findViewById(R.id.add_two);
		TextView add3 = (TextView) findViewById(R.id.add_three);
		TextView add4 = (TextView) findViewById(R.id.add_four);
		TextView add5 = (TextView) findViewById(R.id.add_five);
		TextView add6 = (TextView) findViewById(R.id.add_six);

		TextView simpleAdd1 = (TextView) findViewById(R.id.no_add_one);
		TextView simpleAdd2 = (TextView) findViewById(R.id.no_add_two);
		TextView simpleAdd3 = (TextView) findViewById(R.id.no_add_three);
		TextView simpleAdd4 = (TextView) findViewById(R.id.no_add_four);
		TextView simpleAdd5 = (TextView) findViewById(R.id.no_add_five);
		TextView simpleAdd6 = (TextView) findViewById(R.id.no_add_six);

		// The "add" labels show cumulative indices 1 to 5 (faces two to six); index 0 is not shown
		// there. The plain labels show all six raw counts.
		Integer[] cumulativeCounts = cumulativeCounts();
		add2.setText(String.valueOf(cumulativeCounts[1]));
		add3.setText(String.valueOf(cumulativeCounts[2]));
		add4.setText(String.valueOf(cumulativeCounts[3]));
		add5.setText(String.valueOf(cumulativeCounts[4]));
		add6.setText(String.valueOf(cumulativeCounts[5]));
		Integer[] faceCounts = countFaces();
		simpleAdd1.setText(String.valueOf(faceCounts[0]));
		simpleAdd2.setText(String.valueOf(faceCounts[1]));
		simpleAdd3.setText(String.valueOf(faceCounts[2]));
		simpleAdd4.setText(String.valueOf(faceCounts[3]));
		simpleAdd5.setText(String.valueOf(faceCounts[4]));
		simpleAdd6.setText(String.valueOf(faceCounts[5]));
	}

	/**
	 * 统计每个点数的总个数.
	 * @return 每个点数的总个数
	 */
	private Integer[] countFaces() {
		Integer[] counts = new Integer[DICE_FACE_COUNT];
		for (int j = 0; j < DICE_FACE_COUNT; j++) {
			counts[j] = 0;
		}

		// Reads the first five faces of each player and skips players whose list is null or empty.
		// For example, players [1,1,3,4,6] and [2,4,4,5,6] give counts [2,1,1,3,1,2].
		for (int i = 0; i < playerCount; i++) {
			for (int j = 0; j < 5; j++) {
				if (playerDice[i] == null || playerDice[i].size() == 0)
					continue;
				int dice = playerDice[i].get(j);
				// Face values must lie in 1..6. A face of 4 is counted in counts[3].
				counts[dice - 1]++;
			}
		}
		return counts;
	}

	/**
	 * 统计每个点数的累计个数.
	 * @return 累计个数
	 */
	private Integer[] cumulativeCounts() {
		// Adds the count of ones to each of the other faces and leaves index 0 as it is. With
		// counts [2,1,1,3,1,2], index 1 becomes 3 and index 3 becomes 5.
		Integer[] counts = countFaces();
		for (int i = 1; i < DICE_FACE_COUNT; i++) {
			counts[i] = counts[i] + counts[0];
		}
		
		return counts;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dice_result_back:
		// Back and restart both return to the ready screen.
		case R.id.restart:
			Navigator.toDiceReady(context);
			break;
		case R.id.punish:
			MobclickAgent.onEvent(context, "dice_jumpto_punish");
			// Preselects the punishment tab before opening that screen.
			gameSettings.setSelectedTab(PUNISH_TAB);
			Navigator.toPunish(context);
			break;
		case R.id.share:
			/** 分享 */
			Navigator.share(context, 9, "", false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Goes to the ready screen after the default back handling, the same as the back button.
		Navigator.toDiceReady(context);
	}

	@Override
	public void onStateChanged(int code) {
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes results from social sign-in screens to the sign-in handler registered for this
		// request code. Other request codes have no handler and are ignored.
		UMSsoHandler ssoHandler = Navigator.getShareManager().getSocialService(context)
				.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void postMessage(int what) {
		// Forwards the listener's code as an empty message, with no arguments, to the activity's
		// handler.
		handler.sendEmptyMessage(what);
	}
}
