/*
 * Carries a payment outcome: a byte kind, with CHARGE the only constant, and a result string.
 */
package com.garrevik.juhuiwan.gamecenter.events;

/**
 * pay event
 */
public class PayEvent {

    public static final byte CHARGE = 0;

    public byte what;
    public String result;

}
