// Stand-in for the OpenUDID library: sync keeps one random id per install in shared preferences; getOpenUDID returns it (null before sync).
package org.openudid;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

public class OpenUDID_manager {
    private static String openUDID;

    public static void sync(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);
        String id = prefs.getString("openudid", null);
        if (id == null) {
            id = Long.toHexString(new SecureRandom().nextLong());
            prefs.edit().putString("openudid", id).commit();
        }
        openUDID = id;
    }

    public static String getOpenUDID() {
        return openUDID;
    }
}
