/*
 * Declares the mem_id accessors that ConvMemberRealmProxy implements and its static helpers call.
 */
package io.realm;

public interface ConvMemberRealmProxyInterface {

    public String realmGet$mem_id();
    public void realmSet$mem_id(String value);
}
