/*
 * Drives the online game list end to end. A test server publishes a random 2048-byte package, and
 * a click on the first grid cell's download button must start DownloadService. The test then runs
 * that service itself and polls until an install screen is requested, whose file is compared byte
 * for byte with what was published. A second test fakes an installed package that has only a name
 * and checks that the open button then starts nothing.
 */
package com.garrevik.juhuiwan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.garrevik.juhuiwan.data.GameDataStore;
import com.garrevik.juhuiwan.downloads.DownloadService;
import com.garrevik.juhuiwan.oldserver.OldServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** A partner game's package is downloaded from the server by the download service, then installed. */
@RunWith(RobolectricTestRunner.class)
public class OnlineGameTest {

	@Test
	public void downloadThenInstall() throws Exception {
		// The server is stopped in the finally block, so a failing assertion does not leave it
		// running.
		OldServer server = new OldServer(0).start();
		try {
			byte[] apk = new byte[2048];
			// A fixed seed gives the same package bytes on every run, so a failure can be
			// repeated.
			new Random(7).nextBytes(apk);
			server.publishGame("lianliankan.apk", apk);
			// External storage is reported as mounted before the list screen is built.
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			OnlineGameActivity list = Robolectric.buildActivity(OnlineGameActivity.class).setup().get();
			GridView grid = (GridView) list.findViewById(R.id.card_view);
			View cell = grid.getAdapter().getView(0, null, grid);
			cell.findViewById(R.id.game_download).performClick();
			shadowOf(Looper.getMainLooper()).idle();

			// The click only queues a service start: Robolectric records it without running it, so
			// the test builds and starts the service from that same intent.
			Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
			Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
			Intent install = null;
			// Polls at most 250 times with a 20 ms sleep, about 5 seconds, draining the main
			// looper each time so work posted back to it can run; on timeout install stays null
			// and the next line fails.
			for (int i = 0; i < 250 && install == null; i++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
				install = shadowOf(list).getNextStartedActivity();
			}
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			// The path of the intent's data URI names the saved file, whose bytes must equal the
			// published ones.
			assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		} finally {
			server.stop();
		}
	}

	@Test
	public void installedGameWithoutLauncherEntryIsNotOpened() {
		PackageInfo game = new PackageInfo();
		// Only the package name of the first stored game is set, so the fake package has no
		// launcher activity.
		game.packageName = GameDataStore.loadItems(RuntimeEnvironment.getApplication()).get(0).packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
		OnlineGameActivity list = Robolectric.buildActivity(OnlineGameActivity.class).setup().get();
		GridView grid = (GridView) list.findViewById(R.id.card_view);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.game_open).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// No activity may be started when the package has no launch entry.
		assertNull(shadowOf(list).getNextStartedActivity());
	}
}
