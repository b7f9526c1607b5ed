// Stand-in for the LeanCloud (AVOS Cloud) SDK: one feedback comment (from the user or a developer reply).
package com.avos.avoscloud.feedback;

import java.util.Date;

public class Comment {
    public enum CommentType {
        USER, DEV
    }

    private final String content;
    private final CommentType type;
    private final Date createdAt = new Date();
    boolean synced;

    public Comment(String content) {
        this(content, CommentType.USER);
    }

    Comment(String content, CommentType type) {
        this.content = content;
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public CommentType getCommentType() {
        return type;
    }

    public Date getCreatedAt() {
        return createdAt;
    }
}
