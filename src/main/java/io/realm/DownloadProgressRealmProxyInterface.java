/*
 * Declares realmGet$/realmSet$ pairs for uuid, file_name and state; state is a primitive int and
 * cannot be null.
 */
package io.realm;

public interface DownloadProgressRealmProxyInterface {

    public String realmGet$uuid();
    public void realmSet$uuid(String value);
    public String realmGet$file_name();
    public void realmSet$file_name(String value);
    public int realmGet$state();
    public void realmSet$state(int value);
}
