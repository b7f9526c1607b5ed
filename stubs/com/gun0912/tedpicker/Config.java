// Stand-in for the TedPicker photo picker (not served): its settings.
package com.gun0912.tedpicker;

public class Config {
    private int selectionLimit = Integer.MAX_VALUE;

    public void setSelectionLimit(int limit) {
        selectionLimit = limit;
    }

    public int getSelectionLimit() {
        return selectionLimit;
    }
}
