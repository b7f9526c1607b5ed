/*
 * Declares a getter and setter for each of Icon's six string fields; the proxy code reads and
 * writes managed and standalone Icon objects through casts to this type.
 */
package io.realm;

public interface IconRealmProxyInterface {
    public String realmGet$content_type();
    public void realmSet$content_type(String value);
    public String realmGet$filename();
    public void realmSet$filename(String value);
    public String realmGet$original();
    public void realmSet$original(String value);
    public String realmGet$medium();
    public void realmSet$medium(String value);
    public String realmGet$thumb();
    public void realmSet$thumb(String value);
    public String realmGet$large();
    public void realmSet$large(String value);
}
