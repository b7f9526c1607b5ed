/*
 * Declares paired realmGet$ and realmSet$ accessors for six fields of a login record: five strings
 * and the boolean new_user, each pair reading and writing one field.
 */
package io.realm;

public interface LoginInfoRealmProxyInterface {
    public String realmGet$jhw_id();
    public void realmSet$jhw_id(String value);
    public String realmGet$access_token();
    public void realmSet$access_token(String value);
    public String realmGet$refresh_token();
    public void realmSet$refresh_token(String value);
    public String realmGet$expires_in();
    public void realmSet$expires_in(String value);
    public String realmGet$token_type();
    public void realmSet$token_type(String value);
    public boolean realmGet$new_user();
    public void realmSet$new_user(boolean value);
}
