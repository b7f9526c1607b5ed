/*
 * Declares realmGet$/realmSet$ pairs for a gift pack: String id, title and content, plus the
 * counts left and all.
 */
package io.realm;

public interface GameGiftPackRealmProxyInterface {

    /**
     * Both counts are boxed Integer and may be null.
     */
    public Integer realmGet$left();
    public void realmSet$left(Integer value);
    public Integer realmGet$all();
    public void realmSet$all(Integer value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$content();
    public void realmSet$content(String value);
}
