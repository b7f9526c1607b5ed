// Stand-in for the LeanCloud (AVOS Cloud) SDK: an IM message (id, conversation, sender, time, status, content).
package com.avos.avoscloud.im.v2;

public class AVIMMessage {
    public enum AVIMMessageStatus {
        AVIMMessageStatusNone, AVIMMessageStatusSending, AVIMMessageStatusSent, AVIMMessageStatusReceipt, AVIMMessageStatusFailed
    }

    String messageId;
    String conversationId;
    String from;
    long timestamp;
    AVIMMessageStatus status = AVIMMessageStatus.AVIMMessageStatusNone;
    protected String content;

    public String getMessageId() {
        return messageId;
    }

    public String getFrom() {
        return from;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public AVIMMessageStatus getMessageStatus() {
        return status;
    }
}
