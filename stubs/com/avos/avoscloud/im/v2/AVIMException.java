// Stand-in for the LeanCloud (AVOS Cloud) SDK: an IM error.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.AVException;

public class AVIMException extends AVException {
    public AVIMException(String message) {
        super(message);
    }
}
