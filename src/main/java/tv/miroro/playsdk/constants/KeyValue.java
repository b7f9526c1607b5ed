/*
 * Plain key/value pair of strings, both starting empty.
 */
package tv.miroro.playsdk.constants;

public class KeyValue {
    public String key = "", value = "";
}
