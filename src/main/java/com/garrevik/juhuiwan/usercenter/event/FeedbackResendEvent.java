/*
 * Holds one untyped content object for a feedback resend request.
 */
package com.garrevik.juhuiwan.usercenter.event;

public class FeedbackResendEvent {
    public Object content;

    public FeedbackResendEvent(Object content) {
        this.content = content;
    }
}
