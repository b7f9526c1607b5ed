/*
 * Describes a game action request: a byte kind (install, open or download) plus game id, type,
 * url, title and subcategory strings.
 */
package com.garrevik.juhuiwan.gamecenter.events;

/**
 * open game event
 */
public class OpenGameEvent {

    public static final byte INSTALL = 0;
    public static final byte OPEN = 1;
    public static final byte DOWNLOAD = 2;
    public byte what;
    public String gameId;
    public String type;
    public String url;
    public String title;
    public String subcategory;

}
