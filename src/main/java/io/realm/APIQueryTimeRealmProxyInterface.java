/*
 * Declares the getters and setters for APIQueryTime's two date fields, which the Realm proxy
 * implements.
 */
package io.realm;

import java.util.Date;

public interface APIQueryTimeRealmProxyInterface {
    public Date realmGet$banner_query_time();
    public void realmSet$banner_query_time(Date value);
    public Date realmGet$games_query_time();
    public void realmSet$games_query_time(Date value);
}
