// Stand-in for the install-ads server: gives ads whose click, log, picture and download addresses point at it, answers "ok" and records each request (loopback only).
package com.brarofen.ads.server;

import com.brarofen.ads.sdk.loader.AppInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

public final class AdServer implements HttpHandler {
	private HttpServer server;
	private final List<String> requests = new ArrayList<String>();
	private int nextId = 1;

	public String start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.start();
		return baseUrl();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** An ad for the app, numbered by the server. */
	public synchronized AppInfo ad(String title, String packageName, String description) {
		int id = nextId++;
		AppInfo info = new AppInfo();
		info.title = title;
		info.packageName = packageName;
		info.description = description;
		info.downloadCount = 1000L * id;
		info.size = 5L * 1024 * 1024;
		info.iconUrl = baseUrl() + "/icon/" + id + ".png";
		info.clickUrl = baseUrl() + "/click?id=" + id;
		info.downloadUrl = baseUrl() + "/apk/" + id + ".apk";
		info.logUrl = baseUrl() + "/log?id=" + id;
		return info;
	}

	/** The requests seen so far, as path?query. */
	public synchronized List<String> requests() {
		return new ArrayList<String>(requests);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		synchronized (this) {
			requests.add(exchange.getRequestURI().toString());
		}
		byte[] body = "ok".getBytes("UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
