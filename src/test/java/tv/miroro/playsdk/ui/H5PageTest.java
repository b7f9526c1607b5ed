/*
 * Tests the H5 screen opened through KasUtil.openH5Page: its title, the URL it loads from the
 * local server, the JS bridge, back walking the web history before closing, the web view shown
 * again after a failed page, and links to other sites leaving for a browser. Robolectric only
 * records the started Intent, so each test builds Activity_H5 from it and drives the WebViewClient
 * by hand through the shadow web view.
 */
package tv.miroro.playsdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import tv.miroro.playsdk.R;
import tv.miroro.playsdk.SdkTestEnv;
import tv.miroro.playsdk.constants.JSInterface;
import tv.miroro.playsdk.util.KasUtil;
import tv.miroro.playsdklib.MiroRoTVLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class H5PageTest {

    @Before
    public void setUp() throws Exception {
        SdkTestEnv.init();
    }

    /**
     * Sends a back down and up through dispatchKeyEvent, so the screen's key handling runs as for
     * a real press.
     */
    private static void pressBack(Activity screen) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void h5PageLoadsWithTheJsBridgeAndBackWalksItsHistory() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        String url = MiroRoTVLib.instance().getPaySuccessUrl();
        KasUtil.openH5Page(host, url, "支付结果");
        Activity_H5 screen = Robolectric.buildActivity(Activity_H5.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("支付结果", ((TextView) screen.findViewById(R.id.cstv_tittle_name)).getText().toString());

        WebView web = (WebView) screen.findViewById(R.id.cstv_web_view);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(url, shadow.getLastLoadedUrl());
        // The pay success URL lives under the local server's API address.
        assertTrue(url.startsWith(System.getProperty("miroro.api.url")));
        // The screen registers a JSInterface under the name "MiroRoJS".
        assertTrue(shadow.getJavascriptInterface("MiroRoJS") instanceof JSInterface);

        // While the web view can go back, back goes back once in its history and leaves the screen
        // open; without history it finishes the screen.
        shadow.setCanGoBack(true);
        pressBack(screen);
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(screen.isFinishing());

        shadow.setCanGoBack(false);
        pressBack(screen);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPageThatLoadsAfterAFailedOneIsShown() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        KasUtil.openH5Page(host, MiroRoTVLib.instance().getPaySuccessUrl(), "支付结果");
        Activity_H5 screen = Robolectric.buildActivity(Activity_H5.class, shadowOf(host).getNextStartedActivity()).setup().get();
        WebView web = (WebView) screen.findViewById(R.id.cstv_web_view);
        WebViewClient client = shadowOf(web).getWebViewClient();

        // A page that gets an error stays hidden after it finishes; a later page that finishes
        // without one makes the web view visible again.
        client.onPageStarted(web, "http://a/", null);
        client.onReceivedError(web, -2, "offline", "http://a/");
        client.onPageFinished(web, "http://a/");
        assertEquals(View.GONE, web.getVisibility());

        client.onPageStarted(web, "http://b/", null);
        client.onPageFinished(web, "http://b/");
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void aLinkToAnotherSiteGoesToTheBrowserAndTheSdksOwnLinksStay() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        KasUtil.openH5Page(host, MiroRoTVLib.instance().getPaySuccessUrl(), "支付结果");
        Activity_H5 screen = Robolectric.buildActivity(Activity_H5.class, shadowOf(host).getNextStartedActivity()).setup().get();
        WebView web = (WebView) screen.findViewById(R.id.cstv_web_view);
        WebViewClient client = shadowOf(web).getWebViewClient();

        String own = MiroRoTVLib.instance().getPayUrl();
        // The SDK's own pay URL is handled by loading it in the same web view, so the last loaded
        // URL becomes that URL.
        assertTrue(client.shouldOverrideUrlLoading(web, own));
        assertEquals(own, shadowOf(web).getLastLoadedUrl());

        String other = "https://news.example/today.html";
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(other));
        // Registering a browser that resolves the VIEW Intent lets the other site's link be handed
        // to it; the web view keeps its URL and a VIEW Intent with that link is started.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Browser";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(view, browser);
        assertTrue(client.shouldOverrideUrlLoading(web, other));
        assertEquals(own, shadowOf(web).getLastLoadedUrl());
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(other, started.getDataString());
    }
}
