/*
 * Declares the getter and setter pair for one string field.
 */
package io.realm;

public interface MigrationModuleRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
}
