/*
 * Event object that carries one network state byte, one of the three constants below.
 */
package com.garrevik.juhuiwan.base.sysevents;

public class ConnectivityEvent {

    public static final byte CONNECTED = 0;
    public static final byte NOT_CONNECTED = 1;
    public static final byte WIFI_RESULT_AVAILABLE = 2;

    public byte state;

    public ConnectivityEvent(byte state) {
        this.state = state;
    }
}
