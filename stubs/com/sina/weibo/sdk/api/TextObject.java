// Stand-in for the Weibo SDK: shared text.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String title;
    public String description;
    public String actionUrl;
    public String text;
}
