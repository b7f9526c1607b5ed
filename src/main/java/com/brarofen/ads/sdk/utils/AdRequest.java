/*
 * Volley request that yields the response body as text. Null params select GET; otherwise it is a
 * POST whose form body Volley builds from getParams. Caching is switched off so every call reaches
 * the network.
 */
package com.brarofen.ads.sdk.utils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/** A request to the ad server: a GET, or a POST of the given parameters; the answer is text. */
public class AdRequest extends Request<String> {
  private final Map<String, String> params;
  private final Response.Listener<String> listener;

  public AdRequest(String url, Map<String, String> params, Response.Listener<String> listener,
      Response.ErrorListener errorListener) {
    // The HTTP method is fixed at construction by whether params is null.
    super(params == null ? Method.GET : Method.POST, url, errorListener);
    this.params = params;
    this.listener = listener;
    setShouldCache(false);
  }

  @Override
  protected Map<String, String> getParams() {
    return params;
  }

  @Override
  protected Response<String> parseNetworkResponse(NetworkResponse response) {
    String text;
    try {
      // Decodes with the charset named in the headers; a charset the runtime does not support
      // falls back to the platform default.
      text = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
    } catch (UnsupportedEncodingException e) {
      text = new String(response.data);
    }
    return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
  }

  @Override
  protected void deliverResponse(String response) {
    // A null listener is allowed, and the text is then dropped.
    if (listener != null) {
      listener.onResponse(response);
    }
  }
}
