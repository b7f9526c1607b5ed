/*
 * Room bundle: a RoomDetail plus its gifts, its tags and labels keyed by an int.
 */
package tv.miroro.playsdk.constants;

import java.util.ArrayList;
import java.util.HashMap;

public class Playlist {
	public RoomDetail info = new RoomDetail();
    public ArrayList<CurrencyInfo> gifts = new ArrayList<>();
	public ArrayList<String> tags = new ArrayList<>();
	public HashMap<Integer, LabelInfo> labelMap = new HashMap<>();

    /**
     * Equality compares only the room id of info, so gifts, tags and labels are ignored; the other
     * playlist must have a non-null info to be equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof Playlist)) return false;
        RoomDetail p = ((Playlist) o).info;
        return (p != null) && (p.roomId.equals(info.roomId));
    }

    /**
     * Clears the fields of info and then drops it, so info is null afterwards.
     */
    public void release() {
        if (info != null) {
            info.reset();
            info = null;
        }
    }
}
