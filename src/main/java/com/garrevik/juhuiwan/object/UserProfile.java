/*
 * A profile's nickname and sex, the sex kept as an int code.
 */
package com.garrevik.juhuiwan.object;

public class UserProfile {
	public String nickname;
	public int sex;
}
