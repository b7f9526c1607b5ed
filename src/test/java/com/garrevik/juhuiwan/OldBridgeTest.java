/*
 * Exercises the older static helpers that Lua scripts call, against a host started in @Before. The
 * helpers are LuaFuncReg, InputAdmin, TCDevice, StaAdmin, ShareAdmin, JFeedBackAdmin and
 * JScoreCommentAdmin. Answers to Lua are checked through ShadowLuaBridge's "handle:argument" list.
 * Views and dialogs are read after idling the main looper.
 */
package com.garrevik.juhuiwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.garrevik.utils.InputAdmin;
import com.garrevik.utils.JFeedBackAdmin;
import com.garrevik.utils.JScoreCommentAdmin;
import com.garrevik.utils.LuaFuncReg;
import com.garrevik.utils.ShareAdmin;
import com.garrevik.utils.StaAdmin;
import com.garrevik.utils.TCDevice;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigInteger;
import java.security.MessageDigest;

/** The old bridge's static helpers, called as the Lua scripts call them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLuaBridge.class, instrumentedPackages = "org.cocos2dx.lib")
public class OldBridgeTest {
    private Juhuiwan host;

    @Before
    public void startHost() {
        host = JuhuiwanTest.start();
    }

    @Test
    public void luaFunctionsAreCalledByNameAndReleased() {
        // Registering a name twice keeps only the newer handle. The trailing true releases the
        // handle after its call, and an unregistered name produces no call.
        LuaFuncReg.registerLuaFunc("f", 5);
        LuaFuncReg.registerLuaFunc("f", 6);
        LuaFuncReg.executeLuaFunction("f", "a");
        LuaFuncReg.executeLuaFunction("f", "b", true);
        LuaFuncReg.executeLuaFunction("unknown", "c");
        assertEquals("[6:a, 6:b, release:6]", ShadowLuaBridge.calls.toString());
    }

    @Test
    public void inputFieldsOverTheGameAndTheInputDialog() {
        // Adds two fields over the game, and the first becomes child 1 of the root view, after the
        // existing child at index 0.
        InputAdmin.popInputDialogWithParam("name", "hint", "true", "0.1", "0.75", "0.5", "0.05", 1, 8);
        InputAdmin.popInputDialogWithParam("note", "hi", "false", "0.1", "0.5", "0.5", "0.2", 888888, 0);
        ShadowLooper.idleMainLooper();
        EditText name = (EditText) host.getRootView().getChildAt(1);
        assertEquals("hint", name.getHint().toString());
        name.setText("Tom");
        // getEditText returns JSON holding each field's current text under its name, and the
        // second field still has its initial text.
        assertTrue(InputAdmin.getEditText().contains("\"name\":\"Tom\""));
        assertTrue(InputAdmin.getEditText().contains("\"note\":\"hi\""));
        InputAdmin.destroyEditText();
        ShadowLooper.idleMainLooper();
        // destroyEditText removes both fields, leaving the root with its single original child.
        assertEquals(1, host.getRootView().getChildCount());

        LuaFuncReg.registerLuaFunc("inputSuccess", 7);
        InputAdmin.popInputDialog("abc");
        ShadowLooper.idleMainLooper();
        // Clicking the dialog's edit button sends the dialog's text to the inputSuccess handle.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_edit).performClick();
        assertEquals("[7:abc]", ShadowLuaBridge.calls.toString());
    }

    @Test
    public void deviceDatePickerAndRegisterHash() throws Exception {
        String udid = TCDevice.getOpenUDID();
        // The register hash is the MD5 of the udid, the given value and the key joined with "&",
        // written as 32 lowercase hex digits. Using %032x on a positive BigInteger keeps any
        // leading zeros.
        byte[] md5 = MessageDigest.getInstance("MD5").digest((udid + "&1700&YOUR_SERVER_KEY").getBytes());
        assertEquals(String.format("%032x", new BigInteger(1, md5)), TCDevice.getRegisterHash("1700"));

        LuaFuncReg.registerLuaFunc("setBirthdayReturn", 8);
        TCDevice.openDatePicker();
        ShadowLooper.idleMainLooper();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 0 is reported as 01. The positive button sends
        // the date to the setBirthdayReturn handle.
        picker.updateDate(2000, 0, 5);
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        assertEquals("[8:2000-01-05]", ShadowLuaBridge.calls.toString());
    }

    @Test
    public void launchingAnAppThatIsNotInstalledDoesNothing() {
        // Launching a package that is not installed starts no activity and throws nothing.
        TCDevice.lauchApp("com.example.none");
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void webViewOverlayClosesOnBack() {
        // The web view is added as the second child of the content frame, placed and sized from
        // the given strings.
        TCDevice.showWebView("http://127.0.0.1/help.html", "0", "100", "300", "400");
        ShadowLooper.idleMainLooper();
        ViewGroup content = host.findViewById(android.R.id.content);
        WebView web = (WebView) content.getChildAt(1);
        assertEquals("http://127.0.0.1/help.html", shadowOf(web).getLastLoadedUrl());
        // Back is consumed by closing the overlay, so the activity does not finish.
        assertTrue(host.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, content.getChildCount());
        assertFalse(host.isFinishing());
    }

    @Test
    public void analyticsShareFeedbackAndRating() throws Exception {
        StaAdmin.eventValueDuration("play", "dice", "30");
        // Events are recorded as the name, the attribute map and the duration, joined with colons.
        assertTrue(MobclickAgent.events.contains("play:{gameId=dice}:30"));

        ShareAdmin.share("t", "c", "http://127.0.0.1/s");
        ShadowLooper.idleMainLooper();
        AlertDialog panel = (AlertDialog) ShadowDialog.getLatestDialog();
        // The share panel lists 7 targets.
        assertEquals(7, panel.getListView().getAdapter().getCount());
        assertEquals("WEIXIN", panel.getListView().getAdapter().getItem(0));

        JFeedBackAdmin.setUpUmengFeedback("0", "0");
        assertEquals("", new FeedbackAgent(host).getUserInfo().getRemark().get("user_id"));
        // The feedback remarks carry the device's OpenUDID.
        assertEquals(TCDevice.getOpenUDID(), new FeedbackAgent(host).getUserInfo().getRemark().get("openudid"));

        JScoreCommentAdmin.onClickCommentBtn();
        // Rating opens the store page for the app's own package id.
        Intent rate = shadowOf(host).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.garrevik.juhuiwan", rate.getDataString());
    }
}
