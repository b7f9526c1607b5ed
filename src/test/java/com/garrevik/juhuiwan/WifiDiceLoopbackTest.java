/*
 * Plays Wi-Fi dice over loopback with a raw socket as the second player, who sends and reads the
 * JSON messages by their codes. startRoundWithBob opens the lobby as host, has Bob join with code
 * 104, checks the code 105 player list and starts the round (code 108). The tests then send Bob's
 * dice with code 111, open the cup by touch and compare the end screen's counts with both players'
 * dice. One test takes the other side: a ServerSocket plays the host and sends 108 to this device
 * while it shows the results.
 */
package com.garrevik.juhuiwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garrevik.juhuiwan.game.DiceSessionManager;
import com.garrevik.juhuiwan.net.SocketWorker;
import com.garrevik.juhuiwan.object.JsonMessage;
import com.garrevik.juhuiwan.view.DiceMoveCupView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Two players play one round of Wi-Fi dice over loopback: this device hosts (the lobby finds no
 * other host), the second player is a plain socket that speaks the protocol.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiDiceLoopbackTest {
	/**
	 * Bob's socket and its reader and writer; closeRoom closes the socket after each test.
	 */
	private Socket peer;
	private BufferedReader in;
	private PrintWriter out;

	@BeforeClass
	public static void stayOnThisMachine() {
		// Both addresses point at loopback and are set once, before any test builds the lobby.
		System.setProperty("dice.bind", "127.0.0.1");
		System.setProperty("dice.broadcast", "127.0.0.1");
	}

	@After
	public void closeRoom() throws Exception {
		if (peer != null)
			peer.close();
		// Stopping the session threads after each test keeps a finished room from serving the next
		// one.
		DiceSessionManager.getInstance(RuntimeEnvironment.getApplication()).stopThreads();
	}

	@Test
	public void twoPlayersPlayOneRound() throws Exception {
		WifiDicePlayActivity table = startRoundWithBob();
		openCup(table.cupView);
		assertTrue(table.cupOpened);
		// The dice this device rolled, as shown once the cup is open.
		List<Integer> mine = table.cupView.results;

		// Bob's dice are two 6s, one 1, one 2 and one 3.
		out.println(new JsonMessage(111, new JSONObject().put("ip", "127.0.0.2").put("dice_result",
				new JSONObject().put("1", 6).put("2", 6).put("3", 1).put("4", 2).put("5", 3))).toJson());
		// The result comes in on a socket thread, so the test polls up to 250 times, 20 ms apart,
		// about 5 s in all.
		for (int i = 0; i < 250 && !WifiDiceActivity.DiceResultStore.results.containsKey("127.0.0.2"); i++)
			Thread.sleep(20);
		table.findViewById(R.id.dice_result_btn).performClick();
		// The host sends both players' dice back with code 114: one entry for itself and one for
		// Bob.
		assertEquals(2, read(114).getJSONObject("dice_result").length());
		Intent toEnd = null;
		// The end screen starts only after the main looper runs work posted from the socket
		// thread, so each poll idles before it checks.
		for (int i = 0; i < 250 && toEnd == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			toEnd = shadowOf(table).getNextStartedActivity();
		}
		WifiDiceEndActivity end = Robolectric.buildActivity(WifiDiceEndActivity.class, toEnd)
				.setup().get();
		// The counts start from Bob's dice, then add the host's; for example, host dice 6, 1, 4,
		// 4, 2 give sixes 3, ones 2 and twos 2, so add_two must show 4.
		int sixes = 2, ones = 1, twos = 1;
		for (int d : mine) {
			sixes += d == 6 ? 1 : 0;
			ones += d == 1 ? 1 : 0;
			twos += d == 2 ? 1 : 0;
		}
		waitFor(end, String.valueOf(sixes), R.id.no_add_six);
		assertEquals(String.valueOf(twos + ones), text(end, R.id.add_two));
	}

	@Test
	public void resultButtonReturnsWhenTheCupIsClosedAgain() {
		WifiDicePlayActivity table = Robolectric.buildActivity(WifiDicePlayActivity.class).setup().get();
		openCup(table.cupView);
		// The drags run down the middle of the screen, from y 500 by 300 px each way.
		float x = table.cupView.screenWidth / 2;
		View root = table.findViewById(R.id.root);
		for (int dy : new int[] { 300, -300, 300 }) { // close, open, close the cup
			table.onTouch(root, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 500, 0));
			table.onTouch(root, MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, 500 + dy, 0));
		}
		assertEquals(View.VISIBLE, table.findViewById(R.id.dice_result_btn).getVisibility());
	}

	/** Bob rolls, then his connection drops; the host still sees the results, his own dice only. */
	@Test
	public void resultsShowWhenAPlayerDropsAfterRolling() throws Exception {
		WifiDicePlayActivity table = startRoundWithBob();
		out.println(new JsonMessage(111, new JSONObject().put("ip", "127.0.0.2").put("dice_result",
				new JSONObject().put("1", 6).put("2", 6).put("3", 6).put("4", 6).put("5", 6))).toJson());
		for (int i = 0; i < 250 && !WifiDiceActivity.DiceResultStore.results.containsKey("127.0.0.2"); i++)
			Thread.sleep(20);
		peer.close();
		// The test waits until the host has removed Bob from its players before it opens the cup.
		for (int i = 0; i < 250 && WifiDiceActivity.DiceResultStore.players.containsKey("127.0.0.2"); i++)
			Thread.sleep(20);

		openCup(table.cupView);
		table.findViewById(R.id.dice_result_btn).performClick();
		WifiDiceEndActivity end = Robolectric.buildActivity(WifiDiceEndActivity.class,
				shadowOf(table).getNextStartedActivity()).setup().get();
		// Only the host's own sixes count here; Bob's five sixes are left out.
		int sixes = 0;
		for (int d : table.cupView.results)
			sixes += d == 6 ? 1 : 0;
		waitFor(end, String.valueOf(sixes), R.id.no_add_six);
	}

	/** This device joined another host's room; the host starts the next round from its lobby. */
	@Test
	public void playerOnTheResultsFollowsTheHostIntoTheNextRound() throws Exception {
		ServerSocket host = new ServerSocket();
		// Reuse is set before binding, so the port can be bound again soon after an earlier socket
		// on it has closed.
		host.setReuseAddress(true);
		host.bind(new InetSocketAddress("127.0.0.1", SocketWorker.PORT));
		try {
			WifiDiceActivity.DiceResultStore.clear();
			// This device plays a guest in this test, with nothing left from an earlier test.
			WifiDiceActivity.DiceResultStore.setHost(false);
			SocketWorker worker = new SocketWorker("127.0.0.1");
			// The worker is added to the session manager before init and start, so the manager can
			// release it in the finally block.
			DiceSessionManager.getInstance(RuntimeEnvironment.getApplication()).addSocketWorker(worker);
			worker.init();
			worker.start();
			peer = host.accept();
			peer.setSoTimeout(5000);
			in = new BufferedReader(new InputStreamReader(peer.getInputStream(), "UTF-8"));
			// The guest's join message (code 104) arrives first; it is read and skipped.
			read(104);
			WifiDiceEndActivity end = Robolectric.buildActivity(WifiDiceEndActivity.class).setup().get();

			// Code 108 is the start message the host lobby sends in startRoundWithBob.
			new PrintWriter(peer.getOutputStream(), true).println(new JsonMessage(108, new JSONObject()).toJson());
			Intent next = null;
			for (int i = 0; i < 250 && next == null; i++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
				next = shadowOf(end).getNextStartedActivity();
			}
			assertEquals(WifiDicePlayActivity.class.getName(), next.getComponent().getClassName());
		} finally {
			DiceSessionManager.getInstance(RuntimeEnvironment.getApplication()).release();
			host.close();
		}
	}

	/** The host opens the lobby, Bob joins from a socket, and the host starts the round. */
	private WifiDicePlayActivity startRoundWithBob() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
		WifiDiceActivity lobby = Robolectric.buildActivity(WifiDiceActivity.class).setup().get();
		// Bob connects straight to the lobby, with no discovery step.
		peer = new Socket("127.0.0.1", 42847);
		peer.setSoTimeout(5000);
		in = new BufferedReader(new InputStreamReader(peer.getInputStream(), "UTF-8"));
		out = new PrintWriter(peer.getOutputStream(), true);
		out.println(new JsonMessage(104, new JSONObject().put("ip", "127.0.0.2").put("name", "Bob")).toJson());
		// The code 105 player list has two entries, the host and Bob.
		assertEquals(2, read(105).getJSONObject("players").length());
		waitFor(lobby, "Bob");
		lobby.findViewById(R.id.start).performClick();
		// Clicking start sends code 108 to Bob, and then the play screen's intent can be taken
		// from the lobby.
		read(108);
		return Robolectric.buildActivity(WifiDicePlayActivity.class, shadowOf(lobby).getNextStartedActivity())
				.setup().get();
	}

	/** A finger drags the cup open. */
	private static void openCup(DiceMoveCupView cup) {
		// The touch begins 60 dp above the middle of the screen, moves 5 px down and right, and
		// lifts; the idle then runs what the cup posted.
		float x = cup.screenWidth / 2, y = cup.screenHeight / 2 - 60 * com.garrevik.juhuiwan.util.AppConfig.density;
		cup.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		cup.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + 5, y + 5, 0));
		cup.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + 5, y + 5, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Skips any line whose code differs; the end of the stream gives an AssertionError, and the 5
	 * s socket timeout makes a blocked readLine throw.
	 */
	private JSONObject read(int code) throws Exception {
		for (String line; (line = in.readLine()) != null;) {
			JsonMessage msg = JsonMessage.parse(line);
			if (msg.getCode() == code)
				return msg.getData();
		}
		throw new AssertionError("no " + code);
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Polls both player slots up to 250 times, 20 ms apart, and fails if neither shows name.
	 */
	private static void waitFor(android.app.Activity lobby, String name) throws InterruptedException {
		int[] slots = { R.id.player_status_one, R.id.player_status_two };
		for (int i = 0; i < 250; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			for (int id : slots)
				if (name.equals(text(lobby, id)))
					return;
			Thread.sleep(20);
		}
		throw new AssertionError(name + " not shown");
	}

	/**
	 * The final assertEquals makes a timeout fail with the expected and actual text.
	 */
	private static void waitFor(android.app.Activity a, String value, int id) throws InterruptedException {
		for (int i = 0; i < 250 && !value.equals(text(a, id)); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(value, text(a, id));
	}
}
