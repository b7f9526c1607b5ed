/*
 * Declares realmGet$/realmSet$ accessor pairs for a friend's String fields, one Avatar object and
 * a sequence number.
 */
package io.realm;

import com.garrevik.juhuiwan.app.database.modules.users.Avatar;

public interface FriendRealmProxyInterface {

    public String realmGet$jhw_id();
    public void realmSet$jhw_id(String value);
    public String realmGet$gameName();
    public void realmSet$gameName(String value);
    public String realmGet$nickname();
    public void realmSet$nickname(String value);
    public String realmGet$gender();
    public void realmSet$gender(String value);
    public String realmGet$birthday();
    public void realmSet$birthday(String value);
    /**
     * Avatar is a model type, so this pair carries a whole object rather than a single value.
     */
    public Avatar realmGet$avatar();
    public void realmSet$avatar(Avatar value);
    public String realmGet$state();
    public void realmSet$state(String value);
    /**
     * Boxed Integer, so sequence may be null as well as zero.
     */
    public Integer realmGet$sequence();
    public void realmSet$sequence(Integer value);
}
