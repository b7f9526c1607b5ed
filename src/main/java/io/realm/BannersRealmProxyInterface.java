/*
 * Accessor contract for a Banners model: string id, name and link, a boxed Integer order that can
 * hold null, and a Pics reference.
 */
package io.realm;

import com.garrevik.juhuiwan.app.database.modules.Pics;

public interface BannersRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public Integer realmGet$order();
    public void realmSet$order(Integer value);
    public Pics realmGet$pic();
    public void realmSet$pic(Pics value);
    public String realmGet$link();
    public void realmSet$link(String value);
}
