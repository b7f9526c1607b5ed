/*
 * Tests the user-made punishment words against a test server. setUp publishes three words as user
 * 2, likes ids 1 and 2 as user 3, and registers this device so Constants.userId holds the new
 * user's id. The rank and discovery lists and the favourites and contributions screens then fill
 * from the server, and their row counts are read through rows. Because Constants.userId is static,
 * tearDown sets it back to 0 before stopping the server.
 */
package com.garrevik.juhuiwan;

import static com.garrevik.juhuiwan.PartyFoolTest.await;
import static com.garrevik.juhuiwan.PartyFoolTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garrevik.juhuiwan.data.CollectStore;
import com.garrevik.juhuiwan.oldserver.OldServer;
import com.garrevik.juhuiwan.util.Constants;
import com.garrevik.juhuiwan.util.ServerClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PartyUgcTest {
	private OldServer server;

	@Before
	public void setUp() throws Exception {
		server = new OldServer(0).start();
		// other players publish words and like two of them
		for (String word : new String[] { "唱一首歌", "学狗叫", "做鬼脸" }) {
			// Each post goes to the running server through ServerClient, so the server has to be
			// started first.
			ServerClient.post("/ugc/publish", new JSONObject().put("userId", 2).put("word", word));
		}
		for (int id = 1; id <= 2; id++) {
			ServerClient.post("/ugc/like", new JSONObject().put("id", id).put("userId", 3).put("like", true));
		}
		// The registered id is taken from the userId field of the server's reply.
		Constants.userId = ServerClient.post("/register", new JSONObject().put("device", "me")).getInt("userId");
	}

	@After
	public void tearDown() {
		Constants.userId = 0;
		server.stop();
	}

	static int rows(ListView list) {
		// The lists carry header or footer views, so their adapter is a HeaderViewListAdapter;
		// counting the wrapped adapter leaves those views out.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	@Test
	public void rankAndDiscoveryListsCollectWords() throws Exception {
		final PunishUGCRankActivity rank = Robolectric.buildActivity(PunishUGCRankActivity.class).setup().get();
		final ListView rankList = (ListView) rank.findViewById(R.id.rank_list_view);
		final ListView discovery = (ListView) rank.findViewById(R.id.discovery_list_view);
		// Two words have likes and appear in the rank; all three appear in discovery.
		await(() -> rows(rankList) == 2 && rows(discovery) == 3 && rankList.getChildCount() > 0);
		// Collecting the top word marks its id in CollectStore and raises its count from 1 to 2 on
		// screen.
		rankList.getChildAt(0).findViewById(R.id.rank_collect).performClick();
		final int id = ((com.garrevik.juhuiwan.object.UgcItem) rankList.getAdapter().getItem(0)).id;
		assertTrue(CollectStore.isCollected(rank, id));
		PartyFoolTest.idle(0);
		assertEquals("被收藏 2 次", ((TextView) rankList.getChildAt(0).findViewById(R.id.rank_like_times)).getText().toString());
		// the like reaches the server: the word now leads the rank with 2
		await(() -> ServerClient.post("/ugc/words", new JSONObject().put("type", "rank")).toString().contains("\\\"like_times\\\":2"));
		rank.findViewById(R.id.my_words).performClick();
		assertEquals(PunishUGCFavContriActivity.class.getName(), next(rank));
	}

	@Test
	public void favouritesAndContributionsWithPublish() throws Exception {
		// One word is already in the local favourites before the screen opens.
		CollectStore.addWord(org.robolectric.RuntimeEnvironment.getApplication(), 1, "唱一首歌", 1, true);
		final PunishUGCFavContriActivity mine = Robolectric.buildActivity(PunishUGCFavContriActivity.class).setup().get();
		final ListView favs = (ListView) mine.findViewById(R.id.fav_list_view);
		final ListView contris = (ListView) mine.findViewById(R.id.contri_list_view);
		await(() -> rows(favs) == 1);
		mine.findViewById(R.id.fav_add).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dialog_input_one)).setText("倒立十秒");
		dialog.findViewById(R.id.dialog_ok).performClick();
		await(() -> rows(contris) == 1);
		assertTrue(ServerClient.post("/ugc/mine", new JSONObject().put("userId", Constants.userId)).toString().contains("倒立十秒"));
		await(() -> "我贡献了 1 个词".equals(((TextView) mine.findViewById(R.id.contri_count)).getText().toString()));
		// a resume reads the lists again without doubling them
		mine.onResume();
		await(() -> rows(favs) == 1 && rows(contris) == 1);
		mine.findViewById(R.id.ugc_total_rank).performClick();
		assertEquals(PunishUGCRankActivity.class.getName(), next(mine));
	}
}
