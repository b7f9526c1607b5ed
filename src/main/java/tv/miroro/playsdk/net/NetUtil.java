/*
 * Helpers for the update server: sign builds a request signature from a query string, and httpGet
 * runs a blocking GET with fixed timeouts.
 */
package tv.miroro.playsdk.net;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

import tv.miroro.playsdk.util.Logger;
import tv.miroro.playsdklib.MiroRoTVLib;

public class NetUtil {

    /**
     * Returns the MD5 digest, through MiroRoTVLib, of a fixed salt and an ampersand followed by
     * the parameters sorted by name without regard to case. It returns null for null input or on
     * any exception. For example, "b=2&A=1&c" is rebuilt as "A=1&b=2&c=null" before the salt is
     * added, because a name without a value is written with the text null.
     */
    public static String sign(String rawStr) {
        if (rawStr == null) return null;
        String result = null;
        try {
            String[] params = rawStr.split("&");
            // a map keyed by param names
            Map<String, String> source = new HashMap<>();
            for (String param : params) {
                // Only the text between the first and second = is kept, so "a=b=c" signs as a=b,
                // and a repeated name keeps its last value.
                String[] pair = param.split("=");
                if (pair.length <= 0) continue; // useless param

                if (pair.length > 1) {
                    source.put(pair[0], pair[1]);
                } else {
                    source.put(pair[0], null);
                }
            }
            // params are signed in case-insensitive key order
            StringBuffer sb = new StringBuffer();
            List<String> plist = new ArrayList<>(source.keySet());
            Collections.sort(plist, String.CASE_INSENSITIVE_ORDER);
            for (String key : plist) {
                sb.append("&");
                sb.append(key);
                sb.append("=");
                sb.append(source.get(key));
            }
            result = "YOUR_SIGN_SALT&" + sb.toString().substring(1);
            result = MiroRoTVLib.instance().getMD5Digest(result);
            if (source != null) {
                source.clear();
            }
            if (plist != null) {
                plist.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Each call creates a new client with 10-second connect and read timeouts. On any failure it
     * shuts that client down and returns null. On success the caller reads and closes the response
     * body, as fetchVersionInfo does.
     */
    public static HttpResponse httpGet(String url) {
        DefaultHttpClient httpclient = new DefaultHttpClient();
        httpclient.getParams().setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
        httpclient.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
        HttpResponse httpResponse = null;
        try {
            HttpGet httpGet = new HttpGet(url);
            httpResponse = httpclient.execute(httpGet);
        } catch (Exception e) {
            Logger.error("HttpManage", "Update HttpManager Request Exception: " + e.toString());
            httpclient.getConnectionManager().shutdown();
        }
        return httpResponse;
    }
}
