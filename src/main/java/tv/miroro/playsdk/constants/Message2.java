/*
 * Element type of RoomDetail.pocketGifts: key, type, icon, background, description and a count.
 */
package tv.miroro.playsdk.constants;

import java.io.Serializable;

public class Message2 implements Serializable {
    public String primaryKey = "";
    public String type = "";
    public String icon = "";
    public String background = "";
    public String desc = "";
    public int count;
}
