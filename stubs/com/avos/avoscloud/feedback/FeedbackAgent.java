// Stand-in for the LeanCloud (AVOS Cloud) SDK: the feedback agent with its one default thread.
package com.avos.avoscloud.feedback;

import android.content.Context;

public class FeedbackAgent {
    private static final FeedbackThread defaultThread = new FeedbackThread();

    public FeedbackAgent(Context context) {
    }

    public FeedbackThread getDefaultThread() {
        return defaultThread;
    }
}
