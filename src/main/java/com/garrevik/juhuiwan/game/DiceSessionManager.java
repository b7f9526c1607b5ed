/*
 * Keeps one process-wide set of dice networking objects: a ChatSocket, a room built on it, a UDP
 * client and a GameSession built on the room. These are created together in field order so they
 * stay wired to each other. Threads are started by name to run the UDP loop or the room's accept
 * and transmit loops, and are kept in a list that stopThreads clears after closing the UDP client
 * and the room.
 */
package com.garrevik.juhuiwan.game;

import android.content.Context;

import com.garrevik.juhuiwan.account.AccountUtils;
import com.garrevik.juhuiwan.listener.ConnectionListener;
import com.garrevik.juhuiwan.net.ActionConnectionListener;
import com.garrevik.juhuiwan.net.ChatSocket;
import com.garrevik.juhuiwan.net.SocketWorker;
import com.garrevik.juhuiwan.net.UdpClient;
import com.garrevik.juhuiwan.util.GameSession;
import com.garrevik.juhuiwan.util.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds this device's dice connections: the ChatSocket the screens talk through, the host's room,
 * the UDP discovery client, and the threads that run them.
 */
public class DiceSessionManager {
	/**
	 * The instance is built once and never replaced, so every caller shares the same sockets.
	 */
	private static DiceSessionManager instance;

	private final ChatSocket chatSocket = new ChatSocket();
	private final ActionConnectionListener room = new ActionConnectionListener(chatSocket);
	private final UdpClient udpClient = new UdpClient();
	private final GameSession gameSession = new GameSession(room);
	private final List<Thread> threads = new ArrayList<Thread>();

	public static synchronized DiceSessionManager getInstance(Context context) {
		// GameSession.init runs on every call, even when the instance already exists.
		GameSession.init(context);
		if (instance == null)
			instance = new DiceSessionManager();
		// The name is reapplied on every call, so a changed account name reaches the socket the
		// next time getInstance is called.
		instance.chatSocket.setName(AccountUtils.getUserName(context));
		return instance;
	}

	public void setConnectionListener(ConnectionListener l) {
		chatSocket.setConnectionListener(l);
	}

	public ActionConnectionListener getActionConnection() {
		return room;
	}

	public ChatSocket getChatSocket() {
		return chatSocket;
	}

	public UdpClient getUdpClient() {
		return udpClient;
	}

	public GameSession getGameSession() {
		return gameSession;
	}

	/** Opens the room on the port (a failure is logged: players then cannot join). */
	public ActionConnectionListener startServer(int port) {
		try {
			room.open(port);
			// The UDP client is marked as hosting only if open succeeded; on failure the room is
			// still returned, unopened.
			udpClient.setHosting(true);
		} catch (IOException e) {
			Logger.log("dice room not opened on " + port + ": " + e);
		}
		return room;
	}

	public void addSocketWorker(SocketWorker worker) {
		chatSocket.attachWorker(worker);
	}

	/** Starts one of "udp_run", "server_accept", "server_transmit". */
	public synchronized void startThread(String name) {
		Runnable body;
		if ("udp_run".equals(name))
			body = new Runnable() {
				public void run() {
					udpClient.runLoop();
				}
			};
		else if ("server_accept".equals(name))
			body = new Runnable() {
				public void run() {
					room.acceptLoop();
				}
			};
		else if ("server_transmit".equals(name))
			body = new Runnable() {
				public void run() {
					room.transmitLoop();
				}
			};
		else
			throw new IllegalArgumentException(name);
		Thread t = new Thread(body, name);
		// Daemon threads do not keep the process alive if a loop never returns.
		t.setDaemon(true);
		threads.add(t);
		t.start();
	}

	/** Stops discovery and the room; the threads end with them. */
	public synchronized void stopThreads() {
		udpClient.close();
		room.close();
		// Clearing the list neither stops nor joins the threads; it only drops the references.
		threads.clear();
	}

	/**
	 * release and closeChat both close only the ChatSocket and leave the room and UDP client open,
	 * while closeSession does the reverse.
	 */
	public void release() {
		chatSocket.close();
	}

	public void closeChat() {
		chatSocket.close();
	}

	public void closeSession() {
		stopThreads();
	}
}
