/*
 * Declares the Realm accessor pairs for a conversation's id, member list and update time, each
 * read and written through getter/setter methods.
 */
package io.realm;

import java.util.Date;

public interface UnreadConvRealmProxyInterface {
    public String realmGet$conv_id();
    public void realmSet$conv_id(String value);
    public RealmList realmGet$msg_members();
    public void realmSet$msg_members(RealmList value);
    public Date realmGet$update_time();
    public void realmSet$update_time(Date value);
}
