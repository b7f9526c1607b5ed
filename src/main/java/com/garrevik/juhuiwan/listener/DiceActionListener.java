package com.garrevik.juhuiwan.listener;

import com.garrevik.juhuiwan.object.User;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A dice screen. DiceResultStore holds the room that the lobby, the table and the result screen
 * share: the players and their results keyed by address, and whether this device hosts.
 */
public interface DiceActionListener {
	default void startGame() {
	}

	default void handleCommand(String command) {
	}

	class DiceResultStore {
		public static final Map<String, User> players = new ConcurrentHashMap<String, User>();
		public static final Map<String, User> joinedPlayers = new ConcurrentHashMap<String, User>();
		public static final Map<String, Object> results = new ConcurrentHashMap<String, Object>();
		private static volatile boolean host;
		private static volatile boolean wifi;
		private static volatile boolean ready;

		public static boolean isHost() {
			return host;
		}

		public static void setHost(boolean h) {
			host = h;
		}

		public static boolean isWifi() {
			return wifi;
		}

		public static void setWifi(boolean w) {
			wifi = w;
		}

		public static boolean isReady() {
			return ready;
		}

		public static void setReady(boolean r) {
			ready = r;
		}

		/** Empties the room: players and results. */
		public static void clear() {
			players.clear();
			joinedPlayers.clear();
			results.clear();
		}

		/** Drops the results of the last round. */
		public static void reset() {
			results.clear();
		}
	}
}
