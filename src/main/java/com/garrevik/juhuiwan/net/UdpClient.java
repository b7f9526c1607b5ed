/*
 * Uses one datagram socket, bound to PORT and shared by the send calls and the runLoop thread;
 * socket() makes it on first use and again after a close. The owner marks this device as host with
 * setHosting. runLoop then answers each 101 with a 102. A device that is not hosting acts only on
 * the first 102: it stops its notices and hands the host's address to startSocketWorker. close
 * resets all three flags for the next session.
 */
package com.garrevik.juhuiwan.net;

import com.garrevik.juhuiwan.object.JsonMessage;
import com.garrevik.juhuiwan.util.GameSession;
import com.garrevik.juhuiwan.util.Logger;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Finds a dice host on the local network. noticeOnline broadcasts 101 {ip}; a device that hosts
 * answers 102 {ip} with its own address, and the asking device joins it. Runs as "udp_run".
 */
public class UdpClient {
	public static final int PORT = Integer.getInteger("dice.udp.port", 42846);
	/** Where notices go; a setting so tests stay on this machine. */
	private static final String BROADCAST = System.getProperty("dice.broadcast",
			"255.255.255.255");

	public interface UdpListener {
		void stopNotice();

		void startSocketWorker(String hostIp);
	}

	private UdpListener listener;
	private DatagramSocket socket;
	private volatile boolean running;
	private volatile boolean hosting;
	private volatile boolean joined;

	public void setUdpListener(UdpListener l) {
		listener = l;
	}

	public boolean isRunning() {
		return running;
	}

	public void setHosting(boolean h) {
		hosting = h;
	}

	private synchronized DatagramSocket socket() throws SocketException {
		if (socket == null || socket.isClosed()) {
			socket = new DatagramSocket(null);
			// Reuse must be set before bind, which is why the socket is made unbound.
			socket.setReuseAddress(true);
			socket.setBroadcast(true);
			socket.bind(new java.net.InetSocketAddress(PORT));
		}
		return socket;
	}

	public void noticeOnline() {
		send(101, BROADCAST, PORT);
	}

	private void send(int code, String address, int port) {
		try {
			JSONObject data = new JSONObject().put("ip", GameSession.getLocalIp());
			byte[] bytes = new JsonMessage(code, data).toJson().getBytes("UTF-8");
			socket().send(new DatagramPacket(bytes, bytes.length, InetAddress.getByName(address),
					port));
		} catch (IOException e) {
			Logger.log("udp send failed: " + e);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Body of the "udp_run" thread. */
	public void runLoop() {
		running = true;
		// Datagrams longer than 1024 bytes are cut to the buffer's length.
		byte[] buf = new byte[1024];
		try {
			DatagramSocket s = socket();
			while (running) {
				// A new packet each time restores the full buffer length, which receive shrinks to
				// the last datagram's size.
				DatagramPacket packet = new DatagramPacket(buf, buf.length);
				s.receive(packet);
				JsonMessage msg = JsonMessage.parse(new String(packet.getData(), 0,
						packet.getLength(), "UTF-8"));
				if (msg == null)
					continue;
				String ip = msg.getData().optString("ip");
				// A broadcast also reaches the socket that sent it, so messages carrying this
				// device's own ip are skipped.
				if (ip.equals(GameSession.getLocalIp()))
					continue;
				// The reply goes to the sender's address and port, which is PORT since this code
				// always binds there.
				if (msg.getCode() == 101 && hosting)
					send(102, packet.getAddress().getHostAddress(), packet.getPort());
				else if (msg.getCode() == 102 && !hosting && !joined && listener != null) {
					// Set before the callbacks so that a second host's 102 is ignored until close.
					joined = true;
					listener.stopNotice();
					listener.startSocketWorker(packet.getAddress().getHostAddress());
				}
			}
		} catch (IOException e) {
			// close() closing the socket makes receive throw, which ends the loop here.
			Logger.log("udp stopped: " + e);
		} finally {
			running = false;
		}
	}

	public synchronized void close() {
		running = false;
		hosting = false;
		joined = false;
		if (socket != null)
			socket.close();
		socket = null;
	}
}
