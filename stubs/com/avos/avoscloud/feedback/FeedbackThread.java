// Stand-in for the LeanCloud (AVOS Cloud) SDK: the user's feedback thread, kept in memory: added comments are sent on sync, and the developer's replies fetched by it.
package com.avos.avoscloud.feedback;

import android.os.Handler;
import android.os.Looper;

import com.avos.avoscloud.AVException;

import java.util.ArrayList;
import java.util.List;

public class FeedbackThread {
    private final List<Comment> comments = new ArrayList<>();
    private final List<Comment> replies = new ArrayList<>();

    public interface SyncCallback {
        void onCommentsSend(List<Comment> comments, AVException e);

        void onCommentsFetch(List<Comment> comments, AVException e);
    }

    /** The service's side: a developer's reply, which the next sync fetches. */
    public synchronized void reply(String content) {
        Comment comment = new Comment(content, Comment.CommentType.DEV);
        comment.synced = true;
        replies.add(comment);
    }

    public synchronized void add(Comment comment) {
        comments.add(comment);
    }

    public synchronized List<Comment> getCommentsList() {
        return comments;
    }

    public void sync(final SyncCallback callback) {
        final List<Comment> sent = new ArrayList<>();
        synchronized (this) {
            comments.addAll(replies);
            replies.clear();
            for (Comment c : comments) {
                if (!c.synced) {
                    c.synced = true;
                    sent.add(c);
                }
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCommentsSend(sent, null);
                callback.onCommentsFetch(getCommentsList(), null);
            }
        });
    }
}
