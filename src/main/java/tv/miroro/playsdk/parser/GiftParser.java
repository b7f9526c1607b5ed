/*
 * Turns JSON replies into player data, using org.json opt getters so that missing keys give
 * defaults instead of exceptions. parse reads a comment page. It gives a ParserRet holding one
 * ContentBlock only when code is 0 and data is present. parsePocketGifts reads the data object of
 * a pocket reply and keeps only the items that have a positive count.
 */
package tv.miroro.playsdk.parser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import tv.miroro.playsdk.constants.CommentInfo;
import tv.miroro.playsdk.constants.ContentBlock;
import tv.miroro.playsdk.constants.Message2;
import tv.miroro.playsdklib.constants.ParserRet;

/**
 * Parses the comment pages of a game video and the pocket gifts of the user.
 */
public class GiftParser {

    /**
     * One ContentBlock: header.commentCount and breakpoint from data, rows from data.items.
     */
    public static ParserRet parse(JSONObject json) {
        ParserRet ret = new ParserRet();
        // A missing code becomes -1, so a reply without a code is never taken as success.
        ret.mRc = json.optInt("code", -1);
        ret.mMessage = json.optString("message", null);
        JSONObject data = json.optJSONObject("data");
        // Any other outcome leaves mData as the ParserRet default, and callers still get mRc and
        // mMessage.
        if (ret.mRc == 0 && data != null) {
            ContentBlock block = new ContentBlock();
            block.header.commentCount = data.optString("commentCount", "0");
            block.header.breakpoint = data.optString("breakpoint", "");
            // Copying the page breakpoint to ret.mBreakpoint lets callers read it without
            // unpacking the block.
            ret.mBreakpoint = block.header.breakpoint;
            JSONArray items = data.optJSONArray("items");
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                // Entries that are not JSON objects are skipped, so they add no row.
                if (item == null) {
                    continue;
                }
                CommentInfo comment = new CommentInfo();
                comment.content = item.optString("content");
                comment.time = item.optLong("createdTime", 0);
                comment.breakpoint = item.optString("breakpoint");
                JSONObject user = item.optJSONObject("user");
                if (user != null) {
                    comment.nickname = user.optString("nickname");
                    comment.avatar = user.optString("avatar");
                    comment.gender = user.optString("gender");
                }
                block.rows.add(comment);
            }
            // count is the number of rows kept, not the length of items. For example, 5 entries
            // with one non-object give 4.
            block.count = block.rows.size();
            ArrayList<ContentBlock> blocks = new ArrayList<>();
            blocks.add(block);
            ret.mData = blocks;
        }
        return ret;
    }

    /**
     * The pocket items of data.items: type, primary key, icon, background, description and count.
     */
    public static ArrayList<Message2> parsePocketGifts(JSONObject data) {
        // data must not be null, because optJSONArray is called on it directly.
        ArrayList<Message2> list = new ArrayList<>();
        JSONArray items = data.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            // A missing count reads as 0 and is dropped together with zero and negative counts.
            // For example, counts 3, 0 and -1 give one gift.
            if (item == null || item.optInt("count") <= 0) {
                continue;
            }
            Message2 gift = new Message2();
            gift.type = item.optString("type");
            gift.primaryKey = item.optString("primaryKey");
            gift.icon = item.optString("icon");
            gift.background = item.optString("background");
            gift.desc = item.optString("desc");
            gift.count = item.optInt("count");
            list.add(gift);
        }
        return list;
    }
}
