package com.garrevik.juhuiwan.net;

import com.garrevik.juhuiwan.listener.ConnectionListener;
import com.garrevik.juhuiwan.listener.DiceActionListener.DiceResultStore;
import com.garrevik.juhuiwan.listener.DiceStateListener;
import com.garrevik.juhuiwan.listener.ResultListener;
import com.garrevik.juhuiwan.object.JsonMessage;
import com.garrevik.juhuiwan.object.User;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This device's end of the dice room. A client's lines go to the host through its SocketWorker;
 * on the host they go straight to the room (ActionConnectionListener). Codes that come back are
 * handed to the screen in front (postMessage) and to the result listeners.
 */
public class ChatSocket {
	private volatile ConnectionListener connectionListener;
	private SocketEvents.SocketListener socketListener;
	private DiceStateListener stateListener;
	private String pendingEvent;
	private final List<ResultListener> listeners = new CopyOnWriteArrayList<ResultListener>();
	private SocketWorker worker;
	private ActionConnectionListener room;
	private String name;

	public void setConnectionListener(ConnectionListener l) {
		connectionListener = l;
	}

	public void setSocketListener(SocketEvents.SocketListener l) {
		socketListener = l;
		if (worker != null)
			worker.setListener(l);
	}

	public void setStateListener(DiceStateListener l) {
		stateListener = l;
	}

	public void setPendingEvent(String event) {
		pendingEvent = event;
	}

	public void addListener(ResultListener l) {
		if (!listeners.contains(l))
			listeners.add(l);
	}

	public void removeListener(ResultListener l) {
		listeners.remove(l);
	}

	/** The name this device joins the room under. */
	public void setName(String name) {
		this.name = name;
	}

	public void attachWorker(SocketWorker w) {
		if (worker != null && worker != w)
			worker.close();
		worker = w;
		w.owner = this;
		if (socketListener != null)
			w.setListener(socketListener);
	}

	void attach(ActionConnectionListener hostRoom) {
		room = hostRoom;
	}

	/** Sends one message; then the pending event, if any, is reported as done. */
	public void send(String json) {
		if (room != null)
			room.receive(json, null);
		else if (worker != null)
			worker.send(json);
		String event = pendingEvent;
		pendingEvent = null;
		if (event != null && stateListener != null)
			stateListener.onSendFinished(event);
	}

	void onConnected() {
		JSONObject data = new JSONObject();
		try {
			data.put("ip", com.garrevik.juhuiwan.util.GameSession.getLocalIp());
			data.put("name", name);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		worker.send(new JsonMessage(104, data).toJson());
	}

	/** A line from the host (or, on the host, from its own room). */
	void onReceived(String line) {
		JsonMessage msg = JsonMessage.parse(line);
		if (msg == null)
			return;
		if (room == null)
			readRoom(msg);
		deliver(msg.getCode());
	}

	void deliver(int code) {
		ConnectionListener l = connectionListener;
		if (l != null)
			l.postMessage(code);
		for (ResultListener r : listeners)
			r.onStateChanged(code);
	}

	/** A client keeps the host's view of the room: its players and, at the end, the results. */
	private static void readRoom(JsonMessage msg) {
		JSONObject data = msg.getData();
		JSONObject players = data.optJSONObject("players");
		if (players != null) {
			DiceResultStore.players.clear();
			for (Iterator<String> it = players.keys(); it.hasNext();) {
				String ip = it.next();
				User user = new User();
				user.setIpAddress(ip);
				user.setNickname(players.optString(ip));
				DiceResultStore.players.put(ip, user);
			}
		}
		JSONObject results = data.optJSONObject("dice_result");
		if (results != null) {
			DiceResultStore.results.clear();
			for (Iterator<String> it = results.keys(); it.hasNext();) {
				String ip = it.next();
				JSONObject dice = results.optJSONObject(ip);
				if (dice != null)
					DiceResultStore.results.put(ip, ActionConnectionListener.toIntegers(dice));
			}
		}
	}

	public void close() {
		if (worker != null)
			worker.close();
		worker = null;
		room = null;
		pendingEvent = null;
	}
}
