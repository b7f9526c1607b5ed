/*
 * Checks the SDK manager's public entry points against the rule's reward server. One test
 * registers and opens the centre, whose tab buttons move a view pager; the other requests and
 * shows a reward offer. Prizes or offers are added to the server before register, and the intents
 * the manager starts from the rule's host activity are then followed.
 */
package com.rennovio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class VTimeSDKManagerTest {
	@Rule
	public RewardServerRule rule = new RewardServerRule();

	@Test
	public void registerOpenCentreAndSwitchTabs() {
		rule.server.addPrize("耳机", 300, 5, "desc", "rules");
		rule.register();
		// A new user starts with 0 coins, and registration sets the app id.
		assertEquals("0", AppState.getInstance().userInfo.getString("vmoney"));
		assertNotNull(AppState.getInstance().appId);

		rule.manager.openVTimeCenter();
		Intent intent = shadowOf(rule.host).getNextStartedActivity();
		assertEquals(IndexActivity.class.getName(), intent.getComponent().getClassName());
		final IndexActivity index = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
		RewardServerRule.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppState.getInstance().indexData != null;
			}
		});
		// Tab 2 selects page index 1, whose grid lists the one prize added above; tab 4 then
		// selects index 3.
		index.findViewById(ResourceUtil.getId(index, "vtime_index_tab_2_rb")).performClick();
		assertEquals(1, index.viewPager.getCurrentItem());
		GridView grid = (GridView) ((android.view.ViewGroup) index.secondPage.getView()).getChildAt(0);
		assertEquals(1, grid.getAdapter().getCount());
		index.findViewById(ResourceUtil.getId(index, "vtime_index_tab_4_rb")).performClick();
		assertEquals(3, index.viewPager.getCurrentItem());
		// The second page still holds its prize list after the pager moved away from it.
		assertTrue(index.secondPage.prizes.get(0).getString("prizename").equals("耳机"));
	}

	@Test
	public void rewardDataShowsTheDialogAndTheWatchedOfferPays() {
		rule.server.addOffer("新游戏", "试玩", 50, "http://games.example/new");
		rule.register();
		// A one-element array lets the anonymous callbacks set the result: "ok" means success, and
		// any other value is the failure message.
		final String[] result = new String[1];
		rule.manager.requestRewardData(new VTimeSDKManager.RequestRewardCallback() {
			public void onSuccess() {
				result[0] = "ok";
			}

			public void onFail(String msg) {
				result[0] = msg;
			}
		});
		RewardServerRule.await(new Callable<Boolean>() {
			public Boolean call() {
				return result[0] != null;
			}
		});
		assertEquals("ok", result[0]);
		rule.manager.showRewardView();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Accepting the offer dialog opens the offer's URL from the host, and the server then
		// credits its 50 coins to the user.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent web = shadowOf(rule.host).getNextStartedActivity();
		assertEquals("http://games.example/new", web.getStringExtra("url"));
		final String userId = AppState.getInstance().getUserId();
		RewardServerRule.await(new Callable<Boolean>() {
			public Boolean call() {
				return rule.server.vmoney(userId) == 50;
			}
		});
		// The offer is used up: the next request finds no reward.
		result[0] = null;
		rule.manager.requestRewardData(new VTimeSDKManager.RequestRewardCallback() {
			public void onSuccess() {
				result[0] = "ok";
			}

			public void onFail(String msg) {
				result[0] = msg;
			}
		});
		RewardServerRule.await(new Callable<Boolean>() {
			public Boolean call() {
				return result[0] != null;
			}
		});
		// The failure message is the server's no-reward text, and the stored reward data is
		// cleared as well.
		assertEquals("暂无奖励", result[0]);
		assertNull(AppState.getInstance().rewardData);
	}
}
