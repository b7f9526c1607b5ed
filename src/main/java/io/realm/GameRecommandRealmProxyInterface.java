/*
 * Declares realmGet$/realmSet$ accessor pairs for three String fields: id, image and note.
 */
package io.realm;

public interface GameRecommandRealmProxyInterface {

    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$image();
    public void realmSet$image(String value);
    public String realmGet$note();
    public void realmSet$note(String value);
}
