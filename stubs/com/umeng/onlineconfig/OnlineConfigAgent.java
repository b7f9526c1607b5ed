// Stand-in for the Umeng online-config SDK: fetches the parameters as JSON from the URL in system property "umeng.onlineconfig.url" (the platform API replacement serves them), caches them in shared preferences and tells the listener.
package com.umeng.onlineconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

public class OnlineConfigAgent {
    private static final OnlineConfigAgent instance = new OnlineConfigAgent();
    private UmengOnlineConfigureListener listener;

    public static OnlineConfigAgent getInstance() {
        return instance;
    }

    public void setOnlineConfigListener(UmengOnlineConfigureListener listener) {
        this.listener = listener;
    }

    public String getConfigParams(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public void updateOnlineConfig(Context context) {
        final Context app = context.getApplicationContext();
        final String url = System.getProperty("umeng.onlineconfig.url");
        // Without this property nothing is fetched and the listener is never called, unlike
        // Umeng's SDK, which asks its own server.
        if (url == null) {
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    in.close();
                    final JSONObject params = new JSONObject(out.toString("UTF-8"));
                    SharedPreferences.Editor editor = prefs(app).edit();
                    for (Iterator<String> it = params.keys(); it.hasNext(); ) {
                        String key = it.next();
                        editor.putString(key, params.optString(key));
                    }
                    editor.commit();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onDataReceived(params);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE);
    }
}
