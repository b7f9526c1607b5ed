/*
 * Signs and sends SDK requests. A command id goes through sendCommand, which adds it as commandid
 * and posts to the command URL or, when Config.debug is set, the debug URL. post signs the merged
 * parameters, runs the HTTP call on a shared thread pool and hands the parsed answer to the
 * callback on the main thread. send and rebase are also used alone, as ClickReportTask does. Each
 * instance keeps its own common parameters and sign key.
 */
package com.rennovio.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Talks to the VTime server. Every request carries the common parameters, a timestamp and a sign
 * (MD5 of the sorted query and the sign key). Answers have the form {"code":0,"msg":"","data":{}};
 * callbacks run on the main thread.
 */
final class HttpClient {
	static final String COMMAND_URL = "https://track.sdk-service.example/api2/index.php";
	static final String DEBUG_COMMAND_URL = "https://track.sdk-service.example/api2/indextest.php";
	/** Points every request at another server, e.g. http://127.0.0.1:8080 (host and port only). */
	static final String SERVER_PROPERTY = "rennovio.server";

	interface Callback {
		void onSuccess(JsonData data);

		void onFail(String msg);
	}

	/**
	 * Shared by all instances; a cached pool starts a thread for each concurrent request and
	 * reuses idle ones.
	 */
	private static final ExecutorService executor = Executors.newCachedThreadPool();
	private final TreeMap<String, String> commonParams;
	private final String signKey;
	private final Handler handler = new Handler(Looper.getMainLooper());

	HttpClient(TreeMap<String, String> commonParams, String signKey) {
		this.commonParams = commonParams;
		this.signKey = signKey;
	}

	Map<String, String> getCommonParams() {
		return commonParams;
	}

	/** "wifi" or "mobile", "" when offline. */
	static String getConnType(Context context) {
		// Returns "" when there is no connectivity service or no connected network; any connected
		// type other than Wi-Fi counts as mobile.
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "";
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}

	void sendCommand(String cmd, Map<String, String> params, Callback callback) {
		// Copying into a TreeMap leaves the caller's map unchanged; a null map throws here.
		TreeMap<String, String> all = new TreeMap<String, String>(params);
		all.put("commandid", cmd);
		post(Config.debug ? DEBUG_COMMAND_URL : COMMAND_URL, all, callback);
	}

	void request(String cmd, Map<String, String> params, Callback callback) {
		sendCommand(cmd, params, callback);
	}

	/** Posts to a full URL, or sends a command when given a command id. */
	void post(String urlOrCmd, Map<String, String> params, final Callback callback) {
		// A command id goes back through sendCommand, which calls here again with a full URL, so
		// the recursion stops after one step.
		if (!urlOrCmd.startsWith("http")) {
			sendCommand(urlOrCmd, params, callback);
			return;
		}
		final String url = rebase(urlOrCmd);
		final String body = signedQuery(params);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				String msg;
				try {
					JSONObject answer = new JSONObject(send(url, body));
					// A missing code reads as -1, so only an explicit 0 counts as success; a
					// success without data still gets an empty JsonData, so onSuccess never
					// receives null.
					if (answer.optInt("code", -1) == 0) {
						JSONObject data = answer.optJSONObject("data");
						deliver(callback, new JsonData(data == null ? new JSONObject() : data), null);
						return;
					}
					msg = answer.optString("msg", "请求失败");
				} catch (Exception e) {
					Log.w("VTimeSDK", "request failed: " + url, e);
					// Network errors, timeouts and non-JSON answers, an empty body included, all
					// end here with the same message.
					msg = "网络错误，请稍后再试";
				}
				deliver(callback, null, msg);
			}
		});
	}

	/** The URL with the signed common and given parameters as its query. */
	String buildUrl(String url, Map<String, String> params) {
		// The choice of ? or & looks at the given URL; rebase keeps that URL's path and query, so
		// the choice still fits.
		return rebase(url) + (url.contains("?") ? "&" : "?") + signedQuery(params);
	}

	private void deliver(final Callback callback, final JsonData data, final String msg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// A null callback is still posted to the main thread, but it is dropped there.
				if (callback == null) {
					return;
				}
				if (data != null) {
					callback.onSuccess(data);
				} else {
					callback.onFail(msg);
				}
			}
		});
	}

	private String signedQuery(Map<String, String> params) {
		TreeMap<String, String> all = new TreeMap<String, String>();
		for (Map.Entry<String, String> e : commonParams.entrySet()) {
			// Null values are skipped, given parameters override common ones with the same key,
			// and the timestamp in seconds is set last, so no caller can override it; the TreeMap
			// keeps the keys sorted, so the signed string has a fixed order.
			if (e.getValue() != null) {
				all.put(e.getKey(), e.getValue());
			}
		}
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (e.getValue() != null) {
				all.put(e.getKey(), e.getValue());
			}
		}
		all.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		String query = encode(all);
		// The sign is the MD5 of the encoded query followed by the sign key: with no common
		// parameters, {b=2, a=x y} gives "a=x+y&b=2&timestamp=T", and the sign is the MD5 of that
		// string plus the key.
		return query + "&sign=" + CryptoUtils.encode(query + signKey);
	}

	static String encode(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				// Only values are URL-encoded and keys go in as they are; a null value would throw
				// here, which signedQuery avoids by skipping nulls.
				sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	/** The URL with its scheme, host and port replaced by the server the setting names. */
	static String rebase(String url) {
		String server = System.getProperty(SERVER_PROPERTY);
		if (TextUtils.isEmpty(server)) {
			return url;
		}
		int hostEnd = url.indexOf('/', url.indexOf("//") + 2);
		return server + (hostEnd < 0 ? "" : url.substring(hostEnd));
	}

	/** POSTs the body (GET when null) and returns the answer text. */
	static String send(String url, String body) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		try {
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			// A status of 400 or above reads the error stream, which may be null; the loop then
			// reads nothing and the answer is empty.
			InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream()
					: connection.getErrorStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; in != null && (n = in.read(buffer)) > 0;) {
				bytes.write(buffer, 0, n);
			}
			// The finally block disconnects even when reading fails; the 15-second timeouts make a
			// stalled server throw instead of holding the pool thread.
			return bytes.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
