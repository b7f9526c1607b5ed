// Stand-in for Crashlytics Answers: a level event.
package com.crashlytics.android.answers;

public class LevelStartEvent {
    private String levelName;

    public LevelStartEvent putLevelName(String levelName) {
        this.levelName = levelName;
        return this;
    }
}
