/*
 * Plain holder for a response with an integer code, a message and string data.
 */
package com.garrevik.juhuiwan.app.network.modules.appdata;

public class MiroroReturnModel {
    public int code;
    public String message;
    public String data;
}
