/*
 * Each call opens one connection to Constants.serverUrl() plus the path. It writes the body as
 * UTF-8 JSON when there is one, reads the whole reply and parses it as a JSON object. The
 * connection is disconnected in every case.
 */
package com.garrevik.juhuiwan.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * JSON over HTTP to the older server (Constants.serverUrl()).
 */
public final class ServerClient {
	private ServerClient() {
	}

	public static JSONObject get(String path) throws IOException, JSONException {
		return call("GET", path, null);
	}

	public static JSONObject post(String path, JSONObject body) throws IOException, JSONException {
		return call("POST", path, body);
	}

	private static JSONObject call(String method, String path, JSONObject body) throws IOException, JSONException {
		HttpURLConnection conn = (HttpURLConnection) new URL(Constants.serverUrl() + path).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		conn.setRequestMethod(method);
		try {
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				OutputStream out = conn.getOutputStream();
				out.write(body.toString().getBytes("UTF-8"));
				out.close();
			}
			// From status 400 up, the error stream is read, so the server's JSON error reply is
			// parsed rather than thrown. A missing stream leaves the buffer empty.
			InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			for (int n; in != null && (n = in.read(chunk)) > 0;) {
				buffer.write(chunk, 0, n);
			}
			// An empty reply is not valid JSON, so it ends in JSONException.
			return new JSONObject(new String(buffer.toByteArray(), "UTF-8"));
		} finally {
			conn.disconnect();
		}
	}
}
