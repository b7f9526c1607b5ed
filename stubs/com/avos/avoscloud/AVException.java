// Stand-in for the LeanCloud (AVOS Cloud) SDK: an SDK error.
package com.avos.avoscloud;

public class AVException extends Exception {
    public AVException(String message) {
        super(message);
    }
}
