/*
 * Serializable section holding a count, a header comment, row comments and a label; header and
 * rows start non-null and empty.
 */
package tv.miroro.playsdk.constants;

import java.io.Serializable;
import java.util.ArrayList;

public class ContentBlock implements Serializable {
    public int count = 0;
    public CommentInfo header = new CommentInfo();
    public ArrayList<CommentInfo> rows = new ArrayList<>();
    public String label = "";

    public ContentBlock() {
        count = 0;
    }
}
