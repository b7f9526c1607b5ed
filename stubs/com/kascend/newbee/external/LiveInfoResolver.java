// Stand-in for the parser patch's resolver (the dex patch ParserMgr loads): asks the API replacement for the play urls of a room or video.
package com.kascend.newbee.external;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class LiveInfoResolver {
    private static final String[] KEYS = {"roomId", "videoId", "protocols", "secretKey"};

    /**
     * request: the JSON ParserMgr builds; the answer is the server's JSON (code, message, data). The
     * host comes from miroroApiHost, or from the setting that points the SDK at the API replacement.
     */
    public String resolve(String request) throws Exception {
        String host = field(request, "miroroApiHost");
        StringBuilder url = new StringBuilder(System.getProperty("miroro.api.url", "https://" + host));
        url.append("parser/play-url.htm?");
        for (String key : KEYS) {
            String value = field(request, key);
            if (value != null) {
                url.append(key).append('=').append(URLEncoder.encode(value, "UTF-8")).append('&');
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /** A string value of the flat request object (the patch sees no JSON library of the app). */
    private static String field(String json, String key) {
        String mark = "\"" + key + "\":\"";
        int start = json.indexOf(mark);
        if (start < 0) {
            return null;
        }
        start += mark.length();
        StringBuilder value = new StringBuilder();
        for (int i = start; i < json.length() && json.charAt(i) != '"'; i++) {
            char c = json.charAt(i);
            if (c == '\\' && i + 1 < json.length()) {
                c = json.charAt(++i);
            }
            value.append(c);
        }
        return value.toString();
    }
}
