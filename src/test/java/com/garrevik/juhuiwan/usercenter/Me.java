package com.garrevik.juhuiwan.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.app.JHWApplication;
import com.garrevik.juhuiwan.app.MainActivity;
import com.garrevik.juhuiwan.app.PlatformApi;
import com.garrevik.juhuiwan.app.SplashActivity;
import com.garrevik.juhuiwan.base.BusProvider;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import butterknife.internal.DebouncingOnClickListener;

/** Test helper: the app from its start (launcher -> MainActivity -> the "me" tab), and the screens it opens. */
final class Me {
    private Me() {
    }

    /** Splash -> MainActivity, "me" tab chosen; returns the tab. */
    static UserFragment start() throws Exception {
        // ButterKnife's click debouncing is process-wide: a click whose re-enabling was never run blocks the rest
        field(DebouncingOnClickListener.class, "enabled").set(null, true);
        // the bus's main-thread poster stays "active" when an earlier test ended before its message ran: start it afresh
        ShadowLooper.idleMainLooper();
        Object poster = field(EventBus.class, "mainThreadPoster").get(BusProvider.getBus());
        if ((Boolean) field(poster.getClass(), "handlerActive").get(poster)) {
            Object queue = field(poster.getClass(), "queue").get(poster);
            Method poll = queue.getClass().getDeclaredMethod("poll");
            poll.setAccessible(true);
            while (poll.invoke(queue) != null) {
            }
            field(poster.getClass(), "handlerActive").set(poster, false);
        }
        final JHWApplication app = JHWApplication.getInstance();
        Robolectric.buildActivity(SplashActivity.class).setup();
        final Intent[] next = new Intent[1];
        PlatformApi.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        main.findViewById(R.id.me_tab_btn).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserFragment) {
                return (UserFragment) f;
            }
        }
        throw new AssertionError("no me tab");
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** The activity that the click on this view starts, set up. */
    static <T extends Activity> T open(View clicked, Class<T> type) {
        clicked.performClick();
        Intent intent = shadowOf(JHWApplication.getInstance()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The login sub-screen now shown. */
    static View screen(LoginActivity login) {
        ViewGroup root = (ViewGroup) login.getSupportFragmentManager().findFragmentById(R.id.login_fragment).getView();
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && !(child instanceof ViewStubCompat)) {
                return child;
            }
        }
        throw new AssertionError("no sub-screen shown");
    }

    /** A click through ButterKnife, which lets the next one through once the main looper has run. */
    static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    static boolean toasted(int res) {
        return JHWApplication.getInstance().getString(res).equals(ShadowToast.getTextOfLatestToast());
    }

    static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void click(View screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** Signs in with the seeded phone account through the login screen; returns the "me" tab. */
    static UserFragment signedIn() throws Exception {
        UserFragment me = start();
        LoginActivity login = open(me.getView().findViewById(R.id.user_content), LoginActivity.class);
        View form = screen(login);
        type(form, R.id.account_input, "13800000000");
        type(form, R.id.password_input, "123456");
        click(form, R.id.login_btn);
        PlatformApi.idleUntil(() -> login.isFinishing()
                && JHWApplication.getInstance().getAppComponent().userDataHelper().getUserInfo() != null);
        return me;
    }
}
