package com.garrevik.juhuiwan.object;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The parts of a URL as written (not yet encoded): path keeps any query and fragment.
 */
public class ParsedUrl {
	public String scheme;
	public String userInfo;
	public String host;
	public int port;
	public String path;

	public ParsedUrl(String url) throws MalformedURLException {
		URL u = new URL(url);
		scheme = u.getProtocol();
		userInfo = u.getUserInfo();
		host = u.getHost();
		port = u.getPort();
		path = u.getFile() + (u.getRef() != null ? "#" + u.getRef() : "");
	}
}
