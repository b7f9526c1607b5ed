/*
 * Label with an int type and a name and value, both strings starting null.
 */
package tv.miroro.playsdk.constants;

public class LabelInfo {
    public int type;
    public String name, value;
}
