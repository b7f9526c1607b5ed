/*
 * Declares get and set accessor pairs for eight fields, seven strings and the boolean readed; each
 * realmGet$ returns one field's value and the matching realmSet$ takes its new value.
 */
package io.realm;

public interface PlatformMsgsRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$content();
    public void realmSet$content(String value);
    public boolean realmGet$readed();
    public void realmSet$readed(boolean value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$created_at();
    public void realmSet$created_at(String value);
    public String realmGet$updated_at();
    public void realmSet$updated_at(String value);
    public String realmGet$deleted_at();
    public void realmSet$deleted_at(String value);
}
