/*
 * Serializable holder for a browse page: three video lists and a list of groups. The constructor
 * creates each list empty, so callers can add to them without null checks.
 */
package tv.miroro.playsdk.constants;

import java.io.Serializable;
import java.util.ArrayList;

public class Catalog implements Serializable {
    public ArrayList<VideoInfo> posters = null, popular = null, recommended =
            null;
	public ArrayList<Group> groups = null;

	public Catalog() {
        if (posters == null)
            posters = new ArrayList<>();
        else
            posters.clear();

        if (popular == null)
            popular = new ArrayList<>();
        else
            popular.clear();

        if (recommended == null)
            recommended = new ArrayList<>();
        else
            recommended.clear();

        if (groups == null) groups = new ArrayList<>();
        else groups.clear();

    }

}
