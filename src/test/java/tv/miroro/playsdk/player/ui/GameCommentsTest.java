/*
 * Tests the comment list on the video page: the first page of 20, paging down to the oldest
 * comment, sending a comment that signs the host user in first, and the empty state of a video
 * without comments. Rows are counted and read through the list's adapter with headers and footers
 * left out, and each step waits for the server replies through SdkTestEnv.waitFor.
 */
package tv.miroro.playsdk.player.ui;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import tv.miroro.playsdk.R;
import tv.miroro.playsdk.SdkTestEnv;
import tv.miroro.playsdk.login.LoginManager;
import tv.miroro.playsdk.player.GameVideoPlayerTest;
import tv.miroro.playsdk.player.VideoPlayer;
import tv.miroro.playsdklib.constants.CSAppUserInfo;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GameCommentsTest {
    private Activity host;

    @Before
    public void setUp() throws Exception {
        SdkTestEnv.init();
        host = Robolectric.setupActivity(Activity.class);
    }

    /**
     * The adapter count includes header and footer views, so both are subtracted; a null adapter
     * means the list is not filled yet.
     */
    private static Callable<Boolean> rows(final ListView list, final int count) {
        return () -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count;
    }

    /**
     * Data row index is shifted past the headers, and getView is called with no view to reuse so a
     * fresh row is built and bound.
     */
    private static String rowText(ListView list, int index) {
        return ((TextView) list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list)
                .findViewById(R.id.cstv_tv_bottom)).getText().toString();
    }

    @Test
    public void listsPagesAndSendsComments() throws Exception {
        VideoPlayer player = GameVideoPlayerTest.play(host, "v2001");
        final ListView list = (ListView) player.findViewById(R.id.cstv_list_game_banrrage);
        // The first page holds 20 comments; the label then gives the total, used for the last page
        // and the count after sending.
        SdkTestEnv.waitFor(rows(list, 20));
        final TextView count = (TextView) player.findViewById(R.id.cstv_tvVideoInfoCommentNum);
        int total = Integer.parseInt(count.getText().toString());
        assertEquals("英雄联盟 精彩集锦 1", ((TextView) player.findViewById(R.id.cstv_tvVideoInfoTitle)).getText().toString());
        assertEquals("3", ((TextView) player.findViewById(R.id.cstv_tvVideoInfoGiftNum)).getText().toString());

        // Selecting the last data row brings the list to its end, which asks for the next page;
        // the scroll keeps going until every comment is listed.
        list.setSelection(list.getAdapter().getCount() - list.getFooterViewsCount() - 1);
        SdkTestEnv.waitFor(() -> list.getLastVisiblePosition() >= 20);
        list.scrollListBy(list.getHeight() * 4);
        SdkTestEnv.waitFor(rows(list, total));
        // The oldest comment, "第1条评论", ends up in the last row once all pages are loaded.
        assertEquals("第1条评论", rowText(list, total - 1));

        CSAppUserInfo user = new CSAppUserInfo();
        user.mUserID = "viewer";
        user.mUserToken = "token-v";
        SdkTestEnv.hostUser = user;
        EditText input = (EditText) player.findViewById(R.id.cstv_et_input);
        input.setText("好看！");
        player.findViewById(R.id.cstv_btn_send).performClick();
        // The first send click with a host user only signs that user in; the wait checks the open
        // uid is the new one.
        SdkTestEnv.waitFor(() -> LoginManager.getInstance().isLoggedIn() && "viewer".equals(LoginManager.getInstance().getOpenUid()));
        // At the list's end the refreshed first page would fetch the next page at once.
        list.setSelection(0);
        // The second click sends the text; the list then reloads its first page of 20 with the new
        // comment at the top and the count one higher.
        player.findViewById(R.id.cstv_btn_send).performClick();
        SdkTestEnv.waitFor(rows(list, 20));
        SdkTestEnv.waitFor(() -> "好看！".equals(rowText(list, 0)));
        assertEquals(String.valueOf(total + 1), count.getText().toString());
    }

    @Test
    public void showsNoDataForAVideoWithoutComments() throws Exception {
        // v2002 has no comments, so the empty view beside the list shows "暂无数据".
        VideoPlayer player = GameVideoPlayerTest.play(host, "v2002");
        View page = (View) player.findViewById(R.id.cstv_list_game_banrrage).getParent();
        final TextView empty = (TextView) page.findViewById(R.id.cstv_tv_empty);
        SdkTestEnv.waitFor(() -> empty.isShown() && "暂无数据".equals(empty.getText().toString()));
    }
}
