/*
 * Declares get and set accessors for four string fields, which PicsRealmProxy implements and its
 * copy and JSON helpers call through.
 */
package io.realm;

public interface PicsRealmProxyInterface {
    public String realmGet$filename();
    public void realmSet$filename(String value);
    public String realmGet$original();
    public void realmSet$original(String value);
    public String realmGet$medium();
    public void realmSet$medium(String value);
    public String realmGet$thumb();
    public void realmSet$thumb(String value);
}
