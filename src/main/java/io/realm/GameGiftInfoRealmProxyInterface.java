/*
 * Declares realmGet$/realmSet$ accessor pairs for a gift entry's String fields and its
 * expires_time, held as a java.util.Date.
 */
package io.realm;

import java.util.Date;

public interface GameGiftInfoRealmProxyInterface {

    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$game_id();
    public void realmSet$game_id(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$key();
    public void realmSet$key(String value);
    /**
     * Date is a reference type, so expires_time may be null.
     */
    public Date realmGet$expires_time();
    public void realmSet$expires_time(Date value);
    public String realmGet$content();
    public void realmSet$content(String value);
}
