/*
 * Declares a getter and a setter, marked with realmGet$ and realmSet$, for each stored user field:
 * the id, nickname, coins, signature, gender, birthday, location fields, sequence and avatar.
 * Callers read and write a user record only through these pairs and never touch the fields
 * directly.
 */
package io.realm;

import com.garrevik.juhuiwan.app.database.modules.users.Avatar;

public interface UserRealmProxyInterface {
    public String realmGet$jhw_id();
    public void realmSet$jhw_id(String value);
    public String realmGet$nickname();
    public void realmSet$nickname(String value);
    public Long realmGet$coins();
    public void realmSet$coins(Long value);
    public String realmGet$signature();
    public void realmSet$signature(String value);
    public String realmGet$gender();
    public void realmSet$gender(String value);
    public String realmGet$birthday();
    public void realmSet$birthday(String value);
    public String realmGet$province();
    public void realmSet$province(String value);
    public String realmGet$city();
    public void realmSet$city(String value);
    public String realmGet$country();
    public void realmSet$country(String value);
    public Integer realmGet$sequence();
    public void realmSet$sequence(Integer value);
    /**
     * Avatar is a separate model type, so this pair links one object to another instead of holding
     * a plain value.
     */
    public Avatar realmGet$avatar();
    public void realmSet$avatar(Avatar value);
}
