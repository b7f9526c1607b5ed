/*
 * Wraps a new feedback reply as untyped content plus an action code, which stays at the send-text
 * default unless the two-argument constructor sets it.
 */
package com.garrevik.juhuiwan.usercenter.event;

public class FeedbackNewReplyEvent {
    public static final int  INPUTBOTTOMBAR_SEND_TEXT_ACTION=0x03;
    public Object content;
    public int eventAction =INPUTBOTTOMBAR_SEND_TEXT_ACTION;

    public FeedbackNewReplyEvent(Object content) {
        this.content = content;
    }
    public FeedbackNewReplyEvent(int action, Object content) {
        this.eventAction = action;
        this.content = content;
    }
}
