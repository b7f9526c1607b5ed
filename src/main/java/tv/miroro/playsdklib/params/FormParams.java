/*
 * Gathers request fields as an ordered list of name, value pairs and turns them into one query
 * string through SdkUtils.buildQueryString.
 */
package tv.miroro.playsdklib.params;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

import tv.miroro.playsdklib.support.SdkUtils;

public class FormParams implements Serializable {
    ArrayList<BasicNameValuePair> params = null;

    public FormParams() {
        params = new ArrayList<BasicNameValuePair>();
    }

    /**
     * 添加请求字段
     *
     * @param key
     * @param value
     */
    public void add(String key, String value) {
        // Re-creates the list when the package-visible field is null, so add can still collect
        // pairs.
        if (params == null) {
            params = new ArrayList<BasicNameValuePair>();
        }

        params.add(new BasicNameValuePair(key, value));
    }

    /***
     * 编码成可用的拼接字段
     */
    public String encode() {
        // Returns null only when the list is null; an empty list is still passed to the builder.
        if (null != params) {
            return SdkUtils.buildQueryString(params);
        }
        return null;
    }
}
