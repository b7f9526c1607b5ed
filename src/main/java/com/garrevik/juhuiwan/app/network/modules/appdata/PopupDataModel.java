/*
 * Public-field holder for popup data: a type code, a game id and two URLs.
 */
package com.garrevik.juhuiwan.app.network.modules.appdata;

public class PopupDataModel {
    public int type;

    public String gameId;

    public String linkUrl;

    public String picUrl;
}
