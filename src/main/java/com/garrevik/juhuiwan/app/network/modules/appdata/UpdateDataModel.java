/*
 * Public-field holder for an update notice: a version code, a URL and a message.
 */
package com.garrevik.juhuiwan.app.network.modules.appdata;

public class UpdateDataModel {
    public int versionCode;
    public String url;
    public String updateMessage;
}
