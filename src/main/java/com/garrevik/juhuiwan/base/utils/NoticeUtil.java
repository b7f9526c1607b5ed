/*
 * Stores notice text, popup content and several one-shot flags in the app's default
 * SharedPreferences, and shows a notice in a dialog. Each getter reads one key with a fixed
 * default, and each setter writes that key with apply(), which saves to disk in the background but
 * is visible to later reads in the same process. The singleton keeps no state of its own; all
 * state lives in preferences under the key constants. showNotice dismisses any notice dialog
 * already attached under its tag before it shows a new one.
 */
package com.garrevik.juhuiwan.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.base.fragments.JCustomDialogFragment;

public class NoticeUtil {
    /**
     * Preference keys; renaming one makes stored values unreachable, and reads then fall back to
     * their defaults.
     */
    private static final String NOTICE_KEY = "jhwnotice";
    private static final String FIRST_LAUNCH_KEY = "jhw_first_launch";
    private static final String POPUP_CONTENT = "jhw_popup_content";
    private static final String LAST_POPUP_SHOWED = "jhw_last_popup_showed";
    private static final String SHOW_LIVE_RED_DOT = "jhw_show_live_red_dot";
    /**
     * Created lazily under the class lock in getInstance.
     */
    private static NoticeUtil sInstance;

    private NoticeUtil() {
    }

    public synchronized static NoticeUtil getInstance() {
        if (sInstance == null) {
            sInstance = new NoticeUtil();
        }
        return sInstance;
    }

    public String fetch(Context context) {
        SharedPreferences sp = PreferenceManager
            .getDefaultSharedPreferences(context);
        // Returns an empty string when no notice has been saved.
        return sp.getString(NOTICE_KEY, "");
    }

    public void save(Context context, String content) {
        SharedPreferences sp = PreferenceManager
            .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(NOTICE_KEY, content);
        editor.apply();
    }

    public boolean isFirstLaunch(Context context) {
        SharedPreferences sp = PreferenceManager
            .getDefaultSharedPreferences(context);
        // Defaults to true, so a fresh install reports a first launch until saveFirstLaunch stores
        // false.
        return sp.getBoolean(FIRST_LAUNCH_KEY, true);
    }

    public void saveFirstLaunch(Context context) {
        SharedPreferences sp = PreferenceManager
            .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        // Writes false unconditionally; no method in this class sets the flag back to true.
        editor.putBoolean(FIRST_LAUNCH_KEY, false);
        editor.apply();
    }

    public String fetchPopupContent(Context context) {
        SharedPreferences sp = PreferenceManager
            .getDefaultSharedPreferences(context);
        return sp.getString(POPUP_CONTENT, "");
    }

    public void savePopupContent(Context context, String content) {
        SharedPreferences sp = PreferenceManager
            .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(POPUP_CONTENT, content);
        editor.apply();
    }

    public boolean isLastPopupShowed(Context context) {
        SharedPreferences sp = PreferenceManager
            .getDefaultSharedPreferences(context);
        // Defaults to false when the flag has never been written.
        return sp.getBoolean(LAST_POPUP_SHOWED, false);
    }

    public void saveLastPopupShowed(Context context, boolean showed) {
        SharedPreferences sp = PreferenceManager
            .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(LAST_POPUP_SHOWED, showed);
        editor.apply();
    }

    public void showNotice(final FragmentActivity activity, String noticeContent) {
        // Dismisses an existing dialog under the same tag first, so repeated calls do not stack
        // notice dialogs; the cast assumes whatever sits under that tag is a DialogFragment.
        Fragment fg = activity.getSupportFragmentManager()
            .findFragmentByTag("notice-dialog");
        if (fg != null) {
            DialogFragment df = (DialogFragment) fg;
            df.dismiss();
        }
        // Both buttons only dismiss the dialog; neither one records anything.
        JCustomDialogFragment jcdf = JCustomDialogFragment.newInstance(
            noticeContent,
            R.string.common_close, R.string.common_gotit,
            new JCustomDialogFragment.JCustomDialogListener() {
                @Override
                public void onLeftBtnClicked(JCustomDialogFragment fg) {
                    fg.dismiss();
                }

                @Override
                public void onRightBtnClicked(JCustomDialogFragment fg) {
                    fg.dismiss();
                }
            }
        );
        // Uses the same tag the lookup above searches for, which is what lets the next call find
        // and dismiss this dialog.
        jcdf.show(activity.getSupportFragmentManager(), "notice-dialog");
    }

    public boolean isRedDotClicked(Context context) {
        SharedPreferences sp = PreferenceManager
            .getDefaultSharedPreferences(context);
        // Reads the key that saveRedDotClicked sets to true; stays false until that call has
        // happened.
        return sp.getBoolean(SHOW_LIVE_RED_DOT, false);
    }

    public void saveRedDotClicked(Context context) {
        SharedPreferences sp = PreferenceManager
            .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        // Only ever writes true; no method in this class clears it.
        editor.putBoolean(SHOW_LIVE_RED_DOT, true);
        editor.apply();
    }
}
