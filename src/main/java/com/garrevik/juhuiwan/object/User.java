/*
 * A dice player's nickname, IP address and host flag; getDisplayName falls back to the address
 * when no nickname is set.
 */
package com.garrevik.juhuiwan.object;

/**
 * A dice player: a name and the address it plays from.
 */
public class User {
	private String nickname;
	private String ipAddress;
	private boolean host;

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setHost(boolean host) {
		this.host = host;
	}

	public boolean isHost() {
		return host;
	}

	/**
	 * A null or empty nickname shows the IP address instead, so nickname "" gives the address.
	 */
	public String getDisplayName() {
		return nickname == null || nickname.length() == 0 ? ipAddress : nickname;
	}
}
