// Stand-in for the LeanCloud (AVOS Cloud) SDK: a typed IM message with text and attributes.
package com.avos.avoscloud.im.v2;

import java.util.Map;

public class AVIMTypedMessage extends AVIMMessage {
    private String text;
    private Map<String, Object> attrs;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }

    public void setAttrs(Map<String, Object> attrs) {
        this.attrs = attrs;
    }
}
