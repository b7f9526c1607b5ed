package com.garrevik.juhuiwan.net;

import com.garrevik.juhuiwan.listener.ActivityMessageListener;
import com.garrevik.juhuiwan.listener.ConnectionListener;
import com.garrevik.juhuiwan.listener.DiceActionListener.DiceResultStore;
import com.garrevik.juhuiwan.object.JsonMessage;
import com.garrevik.juhuiwan.object.User;
import com.garrevik.juhuiwan.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host's dice room. It accepts the players' connections ("server_accept"), keeps the players
 * and their results in DiceResultStore, and sends each message to every player
 * ("server_transmit"), the host's own ChatSocket included.
 *
 * Codes from players: 104 join {ip,name}, 103/109 leave {offline_ip}, 107 start, 111 a result
 * {dice_result,ip}, 113 show the results. Codes to players: 105/106 the players {players}, 108
 * start, 114 the results {dice_result,players}, 118 not everyone has rolled, 119 the host quit.
 */
public class ActionConnectionListener {
	/** Address the room listens on; unset, every interface (a setting so tests stay on loopback). */
	private static final String BIND = System.getProperty("dice.bind");
	private static final String STOP = "";

	private ServerSocket server;
	private final List<Peer> peers = new CopyOnWriteArrayList<Peer>();
	private final BlockingQueue<String> outbox = new LinkedBlockingQueue<String>();
	private final ChatSocket local;
	private ActivityMessageListener messageListener;
	private volatile boolean open;

	public ActionConnectionListener(ChatSocket local) {
		this.local = local;
	}

	/** The screen that receives the room's codes on this device. */
	public void setListener(ConnectionListener l) {
		local.setConnectionListener(l);
	}

	public void setMessageListener(ActivityMessageListener l) {
		messageListener = l;
	}

	public boolean isOpen() {
		return open;
	}

	public void open(int port) throws IOException {
		if (open)
			return;
		ServerSocket s = new ServerSocket();
		s.setReuseAddress(true);
		s.bind(BIND == null ? new InetSocketAddress(port) : new InetSocketAddress(
				InetAddress.getByName(BIND), port));
		server = s;
		outbox.clear();
		open = true;
		local.attach(this);
	}

	/** Body of the "server_accept" thread. */
	public void acceptLoop() {
		while (open) {
			try {
				final Peer peer = new Peer(server.accept());
				peers.add(peer);
				Thread reader = new Thread(new Runnable() {
					@Override
					public void run() {
						peer.readLoop();
					}
				}, "dice_peer");
				reader.setDaemon(true);
				reader.start();
			} catch (IOException e) {
				break;
			}
		}
	}

	/** Body of the "server_transmit" thread; after close it sends what is queued, then hangs up. */
	public void transmitLoop() {
		while (true) {
			String line;
			try {
				line = outbox.take();
			} catch (InterruptedException e) {
				break;
			}
			if (line == STOP)
				break;
			for (Peer p : peers)
				p.write(line.substring(1));
			if (line.charAt(0) == 'L')
				local.onReceived(line.substring(1));
		}
		for (Peer p : peers)
			p.close();
		peers.clear();
	}

	/**
	 * Sends a message of the host's screens to the other players (the screen acts on it itself);
	 * the results message gets the room's results.
	 */
	public void send(String json) {
		JsonMessage msg = JsonMessage.parse(json);
		if (msg != null && msg.getCode() == 114)
			json = resultsMessage();
		outbox.offer("P" + json);
	}

	/** Sends a message of the room to every player, the host's own screen included. */
	private void broadcast(String json) {
		outbox.offer("L" + json);
	}

	/** A message from a player; from is null for the host's own ChatSocket. */
	synchronized void receive(String json, Peer from) {
		JsonMessage msg = JsonMessage.parse(json);
		if (msg == null)
			return;
		JSONObject data = msg.getData();
		switch (msg.getCode()) {
		case 104:
			String ip = data.optString("ip");
			User user = new User();
			user.setIpAddress(ip);
			user.setNickname(data.optString("name", ip));
			DiceResultStore.players.put(ip, user);
			if (from != null)
				from.ip = ip;
			broadcast(playersMessage(105));
			break;
		case 103:
		case 109:
			String gone = data.optString("offline_ip");
			DiceResultStore.players.remove(gone);
			DiceResultStore.results.remove(gone);
			broadcast(playersMessage(106));
			break;
		case 107:
			broadcast(new JsonMessage(108, new JSONObject()).toJson());
			break;
		case 111:
			JSONObject dice = data.optJSONObject("dice_result");
			if (dice != null)
				DiceResultStore.results.put(data.optString("ip"), toIntegers(dice));
			break;
		case 113:
			if (DiceResultStore.results.keySet().containsAll(DiceResultStore.players.keySet()))
				broadcast(resultsMessage());
			else if (from == null)
				local.deliver(118);
			else
				from.write(new JsonMessage(118, new JSONObject()).toJson());
			break;
		default:
			if (messageListener != null)
				messageListener.postMessage(msg.getCode());
			break;
		}
	}

	private String playersMessage(int code) {
		JSONObject players = new JSONObject();
		try {
			for (Map.Entry<String, User> e : DiceResultStore.players.entrySet())
				players.put(e.getKey(), e.getValue().getDisplayName());
			return new JsonMessage(code, new JSONObject().put("players", players)).toJson();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private String resultsMessage() {
		JSONObject results = new JSONObject();
		JSONObject players = new JSONObject();
		try {
			for (Map.Entry<String, Object> e : DiceResultStore.results.entrySet())
				results.put(e.getKey(), e.getValue());
			for (Map.Entry<String, User> e : DiceResultStore.players.entrySet())
				players.put(e.getKey(), e.getValue().getDisplayName());
			return new JsonMessage(114, new JSONObject().put("dice_result", results).put(
					"players", players)).toJson();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The five dice of one result, each as an Integer (how the result screen reads them). */
	static JSONObject toIntegers(JSONObject dice) {
		JSONObject out = new JSONObject();
		try {
			for (Iterator<String> it = dice.keys(); it.hasNext();) {
				String k = it.next();
				out.put(k, Integer.valueOf(dice.getInt(k)));
			}
		} catch (JSONException e) {
			Logger.log("bad dice result " + dice);
		}
		return out;
	}

	public void close() {
		open = false;
		outbox.offer(STOP);
		try {
			if (server != null)
				server.close();
		} catch (IOException e) {
		}
	}

	class Peer {
		private final Socket socket;
		private Writer out;
		String ip;

		Peer(Socket socket) throws IOException {
			this.socket = socket;
			out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
		}

		void readLoop() {
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(
						socket.getInputStream(), "UTF-8"));
				String line;
				while ((line = in.readLine()) != null)
					receive(line, this);
			} catch (IOException e) {
			}
			peers.remove(this);
			close();
			if (open && ip != null && DiceResultStore.players.remove(ip) != null) {
				// A dropped player's result goes too, as for one who sends 103/109.
				DiceResultStore.results.remove(ip);
				broadcast(playersMessage(106));
			}
		}

		synchronized void write(String line) {
			try {
				out.write(line);
				out.write('\n');
				out.flush();
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}
}
