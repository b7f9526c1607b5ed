// Stand-in for Crashlytics Answers: a level event.
package com.crashlytics.android.answers;

public class LevelEndEvent {
    private String levelName;

    public LevelEndEvent putLevelName(String levelName) {
        this.levelName = levelName;
        return this;
    }
}
