/*
 * Accessor contract for a Categories model: string id and name, plus primitive int order and
 * status, which cannot be null.
 */
package io.realm;

public interface CategoriesRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$order();
    public void realmSet$order(int value);
    public int realmGet$status();
    public void realmSet$status(int value);
}
