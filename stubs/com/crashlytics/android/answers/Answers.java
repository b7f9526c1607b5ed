// Stand-in for Crashlytics Answers: events are accepted and dropped.
package com.crashlytics.android.answers;

public class Answers {
    private static final Answers instance = new Answers();

    public static Answers getInstance() {
        return instance;
    }

    public void logCustom(CustomEvent event) {
    }

    public void logLevelStart(LevelStartEvent event) {
    }

    public void logLevelEnd(LevelEndEvent event) {
    }
}
