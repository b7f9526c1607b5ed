/*
 * Carries content from the feedback input bar together with an action code; the one-argument
 * constructor leaves the action at the send-text default.
 */
package com.garrevik.juhuiwan.usercenter.event;

public class FeedbackBottomBarEvent {
    public static final int  INPUTBOTTOMBAR_SEND_TEXT_ACTION=0x03;
    public Object content;
    public int eventAction =INPUTBOTTOMBAR_SEND_TEXT_ACTION;

    public FeedbackBottomBarEvent(Object content) {
        this.content = content;
    }
    public FeedbackBottomBarEvent(int action, Object content) {
        this.eventAction = action;
        this.content = content;
    }
}
