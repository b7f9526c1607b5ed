/*
 * Declares get and set accessors for six fields of a message record, with id and type held as
 * boxed Integer values and title, content, createdAt and updatedAt as strings.
 */
package io.realm;

public interface MessageRealmProxyInterface {
    public Integer realmGet$id();
    public void realmSet$id(Integer value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$content();
    public void realmSet$content(String value);
    public Integer realmGet$type();
    public void realmSet$type(Integer value);
    public String realmGet$createdAt();
    public void realmSet$createdAt(String value);
    public String realmGet$updatedAt();
    public void realmSet$updatedAt(String value);
}
