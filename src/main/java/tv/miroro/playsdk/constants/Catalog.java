package tv.miroro.playsdk.constants;

import java.io.Serializable;
import java.util.ArrayList;

public class Catalog implements Serializable {
    public ArrayList<VideoInfo> recommended = null, popular = null, latest =
            null;
	public ArrayList<Group> groups = null;

	public Catalog() {
        if (recommended == null)
            recommended = new ArrayList<>();
        else
            recommended.clear();

        if (popular == null)
            popular = new ArrayList<>();
        else
            popular.clear();

        if (latest == null)
            latest = new ArrayList<>();
        else
            latest.clear();

        if (groups == null) groups = new ArrayList<>();
        else groups.clear();

    }

}
