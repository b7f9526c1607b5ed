/*
 * Serializable named group of key/value entries; entries starts as an empty list while id,
 * targetKey and name start null.
 */
package tv.miroro.playsdk.constants;

import java.io.Serializable;
import java.util.ArrayList;

public class Group implements Serializable {
    public ArrayList<NamePair> entries = null;
    public String id, targetKey, name;

    public Group() {
        if (entries == null) entries = new ArrayList<>();
        else entries.clear();
    }
}
