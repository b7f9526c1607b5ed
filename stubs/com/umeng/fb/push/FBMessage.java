// Stand-in for the Umeng feedback push message: the custom text of a push.
package com.umeng.fb.push;

public class FBMessage {
    final String custom;

    public FBMessage(String custom) {
        this.custom = custom;
    }
}
