/*
 * Holds constants for the local database: the Realm file name and schema version, byte keys for
 * last query times, download state codes and message type names.
 */
package com.garrevik.juhuiwan.app.database;

public class AppDatabaseAdmin {
    public static final String DATABASE_NAME = "com.garrevik.juhuiwan.realm";
    public static final long DATABASE_VERSION = 1L;

    public static final byte BANNER_LAST_QUERY_TIME = 0x01;
    public static final byte GAMMER_LAST_QUERY_TIME = 0x02;
    public static final byte USER_INFO_LAST_QUERY_TIME = 0x03;
    public static final byte USER_MESSAGE_LAST_QUERY_TIME = 0x04;

    public static final int DOWNLOAD_STATE_START = 0x01;
    public static final int DOWNLOAD_STATE_SUSPEND = 0x02;
    public static final int DOWNLOAD_STATE_COMPLETE = 0x03;

    /**
     * toLowerCase runs once at class load, so these fields hold the lowercase forms of the type
     * names.
     */
    public static final String MESSAGE_TYPE_NOTICE = "JHW::Message::Notice".toLowerCase();
    public static final String MESSAGE_TYPE_LETTER = "JHW::Message::Letter".toLowerCase();
}
