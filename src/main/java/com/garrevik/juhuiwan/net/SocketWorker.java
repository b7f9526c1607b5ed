/*
 * Runs one client connection on its own thread. send may be called from any thread: until run has
 * the socket's writer, lines wait in pending. run flushes them under the same lock, then announces
 * the join and starts reading. A failed connect hands the port to the listener so this device can
 * host instead.
 */
package com.garrevik.juhuiwan.net;

import com.garrevik.juhuiwan.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * A client's connection to the dice host: connects, then reads the host's lines until closed.
 * Lines sent before the connection is up are kept and written once it is.
 */
public class SocketWorker extends Thread {
	public static final int PORT = 42847;
	private static final int CONNECT_TIMEOUT_MS = 3000;

	private final String hostIp;
	private SocketEvents.SocketListener listener;
	ChatSocket owner;
	private Socket socket;
	private Writer out;
	private final List<String> pending = new ArrayList<String>();
	private volatile boolean closed;

	public SocketWorker(String hostIp) {
		super("dice_socket_worker");
		this.hostIp = hostIp;
	}

	public void setListener(SocketEvents.SocketListener l) {
		listener = l;
	}

	public void init() {
		// Must be called before start, since a running thread cannot become a daemon.
		setDaemon(true);
		closed = false;
	}

	@Override
	public void run() {
		try {
			Socket s = new Socket();
			s.connect(new InetSocketAddress(hostIp, PORT), CONNECT_TIMEOUT_MS);
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(),
					"UTF-8"));
			// Holding the lock against send means a line is either queued before this flush or
			// written after it, never lost in between.
			synchronized (this) {
				socket = s;
				out = new OutputStreamWriter(s.getOutputStream(), "UTF-8");
				for (String line : pending)
					write(line);
				pending.clear();
			}
			if (owner != null)
				owner.onConnected();
			String line;
			while (!closed && (line = in.readLine()) != null) {
				if (owner != null)
					owner.onReceived(line);
			}
		} catch (IOException e) {
			Logger.log("dice host " + hostIp + " unreachable: " + e);
			// socket is set only once connected, so this fires only when the connect itself failed
			// and close was not the cause.
			if (!closed && socket == null && listener != null)
				listener.connectOnPort(PORT);
		} finally {
			close();
		}
	}

	/** Queues or writes one line; false once the connection is gone. */
	public synchronized boolean send(String line) {
		if (closed)
			return false;
		if (out == null) {
			pending.add(line);
			return true;
		}
		return write(line);
	}

	private boolean write(String line) {
		try {
			out.write(line);
			out.write('\n');
			out.flush();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Closing the socket makes a blocked readLine in run throw, which ends the thread. closed is
	 * set first so that catch does not start hosting.
	 */
	public void close() {
		closed = true;
		Socket s = socket;
		if (s != null)
			try {
				s.close();
			} catch (IOException e) {
			}
	}
}
