// Stand-in for the TedPicker image picker's settings: how many pictures may be picked.
package com.gun0912.tedpicker;

public class Config {
    int selectionLimit = 1;

    public void setSelectionLimit(int limit) {
        selectionLimit = limit;
    }
}
