/*
 * Runs the expert puzzle flow against a local OldServer. A seek record for another player is
 * posted, and the unsolved list loads it. Clicking its row starts the expert activity, and the
 * solve is then checked on screen, in coins and on the server. The server is stopped in finally,
 * so a failed assertion does not leave it running. The second test removes the active network and
 * expects a toast asking to connect.
 */
package com.garrevik.juhuiwan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;

import com.garrevik.juhuiwan.b.CoinHelper;
import com.garrevik.juhuiwan.data.UgcDataSource;
import com.garrevik.juhuiwan.object.WordEntity;
import com.garrevik.juhuiwan.oldserver.OldServer;
import com.garrevik.juhuiwan.util.AppUtils;
import com.garrevik.juhuiwan.util.ServerClient;
import com.garrevik.juhuiwan.util.Settings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Another player's word is listed as unsolved; this player opens it, solves it and is paid first. */
@RunWith(RobolectricTestRunner.class)
public class HuoPinUgcTest {
	@Test
	public void solveAnotherPlayersWord() throws Exception {
		OldServer server = new OldServer(0).start();
		try {
			Context app = RuntimeEnvironment.getApplication();
			// The posted puzzle reuses the level-3 word from the local data source, so the expert
			// activity's answer can be compared with word.keyword.
			WordEntity word = UgcDataSource.getWordByLevel(app, 3);
			// Text fields pass through AppUtils.encode, and isSolved 0 posts the record as
			// unsolved.
			ServerClient.post("/huopin/seek", new JSONObject().put("seekerId", 99)
					.put("seekerName", AppUtils.encode(app, "Ann")).put("currentLevel", 3)
					.put("answer", AppUtils.encode(app, word.keyword))
					.put("confusingOne", AppUtils.encode(app, word.assistString1))
					.put("confusingTwo", AppUtils.encode(app, word.assistString2))
					.put("categoryName", AppUtils.encode(app, word.category)).put("isSolved", 0));

			HuoPinUGCActivity list = Robolectric.buildActivity(HuoPinUGCActivity.class).setup().get();
			// Polls up to 250 × 20 ms, idling the main looper, until the unsolved list has been
			// filled.
			for (int i = 0; i < 250 && list.unsolvedItems.isEmpty(); i++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals("Ann", list.unsolvedItems.get(0).authorName);
			// The list's adapter is a HeaderViewListAdapter, so row 0 is built from the wrapped
			// adapter and clicked directly. The intent it starts is then used to build the expert
			// activity.
			View row = ((HeaderViewListAdapter) list.unsolvedListView.getAdapter()).getWrappedAdapter()
					.getView(0, null, list.unsolvedListView);
			row.performClick();
			HuoPinExpertActivity expert = Robolectric.buildActivity(HuoPinExpertActivity.class,
					shadowOf(list).getNextStartedActivity()).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(word.keyword, expert.answer);

			solve(expert);
			View over = expert.findViewById(R.id.huopin_over_expert);
			for (int i = 0; i < 250 && over.getVisibility() != View.VISIBLE; i++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(View.VISIBLE, over.getVisibility());
			// The whole coin balance must equal the expert reward from Settings, so the balance is
			// expected to start at zero.
			assertEquals(new Settings(app).getExpertCoins(), CoinHelper.getCoins(app));
			// After solving, the server's type-1 topic list holds exactly one entry.
			assertEquals(1, ServerClient.get("/huopin/topics?type=1").getJSONArray("topics").length());
		} finally {
			server.stop();
		}
	}

	@Test
	public void solvingWithoutANetworkAsksToConnect() {
		Context app = RuntimeEnvironment.getApplication();
		// Null active network info makes the device look offline to the app.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		HuoPinExpertActivity expert = Robolectric.buildActivity(HuoPinExpertActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		solve(expert);
		assertEquals(app.getString(R.string.ugc_unsolved_list_connect_need), ShadowToast.getTextOfLatestToast());
	}

	private static void solve(HuoPinExpertActivity expert) {
		for (int i = 0; i < 4; i++) {
			char c = expert.answer.charAt(i);
			// Only the first two answer positions may use the bottom grid, and only when the
			// character is there. Positions 2 and 3 always use the top grid, even if the character
			// is also in bottomLetters.
			GridView grid = expert.bottomLetters.indexOf(c) >= 0 && i < 2 ? expert.bottomGrid : expert.topGrid;
			String letters = grid == expert.bottomGrid ? expert.bottomLetters : expert.topLetters;
			grid.performItemClick(null, letters.indexOf(c), 0);
		}
	}
}
