/*
 * Accessor contract for Avatar's four string fields, which AvatarRealmProxy implements over table
 * columns and its static helpers call through casts.
 */
package io.realm;

public interface AvatarRealmProxyInterface {
    public String realmGet$large();
    public void realmSet$large(String value);
    public String realmGet$original();
    public void realmSet$original(String value);
    public String realmGet$medium();
    public void realmSet$medium(String value);
    public String realmGet$thumb();
    public void realmSet$thumb(String value);
}
