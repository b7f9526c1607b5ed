/*
 * Bus payload with the avatar, nickname and gender filled in by profile lookups.
 */
package com.garrevik.juhuiwan.socialsdk;

public class SocialAccountInfoEvent {
    public String avatar;
    public String nickname;
    public String gender;
}
