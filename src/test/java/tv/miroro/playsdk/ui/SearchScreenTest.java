/*
 * Robolectric tests of Activity_Search, whose home, real-time and result fragments are looked up
 * by the tags search_homepage_tag, search_realtime_tag and search_tag. The first test enters
 * search from the room list's search icon. It waits for hot words, typed suggestions and result
 * tabs, then backs out and checks that the search was stored in history and that clearing it hides
 * the clear button. The second test drops the network after a first search and reads the empty
 * state from screen.tagFragment. The third builds SearchResultListFragment directly with one row
 * of style "12" and checks that every adapter item gets a child view.
 */
package tv.miroro.playsdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

import tv.miroro.playsdk.MiroRoTVSDK;
import tv.miroro.playsdk.R;
import tv.miroro.playsdk.SdkTestEnv;
import tv.miroro.playsdk.constants.Feed;
import tv.miroro.playsdk.constants.VideoInfo;
import tv.miroro.playsdk.search.SearchHistoryManager;
import tv.miroro.playsdk.util.KasUtil;
import tv.miroro.playsdk.widget.TagCloudView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {

    @Before
    public void setUp() throws Exception {
        SdkTestEnv.init();
    }

    /**
     * If no fragment has the tag, findFragmentByTag gives null and getView throws a
     * NullPointerException, so a missing fragment fails the test at this point.
     */
    private static View fragmentView(Activity_Search screen, String tag) {
        return screen.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    @Test
    public void searchShowsHotWordsSuggestionsResultTabsAndKeepsHistory() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        MiroRoTVSDK.instance().getOnlineRoomListWithUI(host, "0");
        Activity_Common rooms = Robolectric.buildActivity(Activity_Common.class, shadowOf(host).getNextStartedActivity()).setup().get();
        rooms.findViewById(R.id.cstv_search_icon).performClick();
        Intent intent = shadowOf(rooms).getNextStartedActivity();
        // The room list starts search with type "1".
        assertEquals("1", intent.getStringExtra("type"));
        final Activity_Search screen = Robolectric.buildActivity(Activity_Search.class, intent).setup().get();
        // The history table is cleared after the screen is built and before any search, so the
        // count of 1 checked later comes only from this test's search.
        SearchHistoryManager.getInstance().clearTable(SearchHistoryManager.getTablePrefix());

        // The home view is kept and read again after onBackPressed, so the clear-history checks
        // depend on this same view still being the one shown.
        final View home = fragmentView(screen, "search_homepage_tag");
        SdkTestEnv.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                TagCloudView tags = (TagCloudView) home.findViewById(R.id.cstv_tag_cloud_view);
                // The tag cloud can still be missing while the page loads, hence the null check
                // before counting its five hot words.
                return tags != null && tags.getChildCount() == 5;
            }
        });

        ((TextView) screen.findViewById(R.id.cstv_search_text)).setText("集锦");
        final ListView suggestions = (ListView) fragmentView(screen, "search_realtime_tag").findViewById(R.id.cstv_lv_list);
        SdkTestEnv.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return suggestions.getAdapter() != null && suggestions.getAdapter().getCount() == 9;
            }
        });
        // The adapter's position 1 is read as the first suggestion word, and it must contain the
        // typed text.
        TextView firstWord = (TextView) suggestions.getAdapter().getView(1, null, suggestions).findViewById(R.id.cstv_name);
        assertTrue(firstWord.getText().toString().contains("集锦"));

        // search is called directly, which bypasses typing and switches to the result fragment.
        screen.search("王者");
        View results = fragmentView(screen, "search_tag");
        final ViewPager pager = (ViewPager) results.findViewById(R.id.cstv_viewpager);
        SdkTestEnv.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Only one result tab appears for this query, titled with related live rooms.
                return pager.getAdapter() != null && pager.getAdapter().getCount() == 1;
            }
        });
        assertEquals("相关直播", pager.getAdapter().getPageTitle(0).toString());
        SdkTestEnv.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The list is looked up again on each poll because it can be null until the pager
                // has built the page.
                ListView list = (ListView) pager.findViewById(R.id.cstv_lv_list);
                // 8 rooms match, two a row, after the pull header and the count header
                return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 4 + 3;
            }
        });

        // back to the home page: the search is in the history, and clearing empties it
        screen.onBackPressed();
        // The count assertions read what loadTable loaded, so the table is reloaded, newest first,
        // after the back press stored the search.
        SearchHistoryManager.getInstance().loadTable(SearchHistoryManager.getTablePrefix(), "search_time DESC");
        assertEquals(1, SearchHistoryManager.getInstance().getCount());
        View clear = home.findViewById(R.id.cstv_clear_history);
        assertEquals(View.VISIBLE, clear.getVisibility());
        // Clearing empties the loaded history (count 0) and hides the clear button itself.
        clear.performClick();
        assertEquals(0, SearchHistoryManager.getInstance().getCount());
        assertEquals(View.GONE, clear.getVisibility());
    }

    @Test
    public void aSearchWithoutNetworkAfterResultsShowsTheMessage() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        // This test starts search straight through KasUtil with type "1" instead of through the
        // room list.
        KasUtil.startSearchActivity(host, "1");
        Activity_Search screen = Robolectric.buildActivity(Activity_Search.class, shadowOf(host).getNextStartedActivity()).setup().get();
        screen.search("王者");
        View results = fragmentView(screen, "search_tag");
        final ViewPager pager = (ViewPager) results.findViewById(R.id.cstv_viewpager);
        SdkTestEnv.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return pager.getAdapter() != null && pager.getAdapter().getCount() == 1;
            }
        });

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored after the no-network search.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // The second search runs while a result page is already shown, so the no-network message
        // has to appear on the result screen.
        screen.search("集锦");
        // the pages hold views with the same ids, so the result screen's own are taken
        assertEquals(View.VISIBLE, screen.tagFragment.mEmptyLayout.getVisibility());
        assertEquals(View.VISIBLE, screen.tagFragment.mEmptyText.getVisibility());
        assertEquals("没有可用的网络", screen.tagFragment.mEmptyText.getText().toString());
        shadowOf(cm).setActiveNetworkInfo(network);
    }

    @Test
    public void aResultOfAnUnknownStyleShowsAPlaceholderRow() throws Exception {
        Feed feed = new Feed();
        VideoInfo row = new VideoInfo();
        // The style "12" row is how this test gets a row of an unknown style.
        row.style = "12";
        feed.videos.add(row);
        FragmentActivity screen = Robolectric.setupActivity(FragmentActivity.class);
        // newInstance takes an ArrayList, so the immutable singleton list is copied into one.
        SearchResultListFragment results = SearchResultListFragment.newInstance(new ArrayList<>(Collections.singletonList(feed)));
        // commitNow attaches the fragment synchronously, so getView is not null on the next line.
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, results).commitNow();
        ListView list = (ListView) results.getView().findViewById(R.id.cstv_lv_list);
        // The main looper is idled before and after invalidateViews so that the posted layout
        // passes run. Equal counts then mean that every adapter item, including the unknown-style
        // row, produced a child view.
        shadowOf(Looper.getMainLooper()).idle();
        list.invalidateViews();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(list.getAdapter().getCount(), list.getChildCount());
    }
}
