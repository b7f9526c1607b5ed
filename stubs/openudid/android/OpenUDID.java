// Stand-in for the OpenUDID library: one random id per install, kept in shared preferences.
package openudid.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class OpenUDID {
    private static String udid;

    public static void syncContext(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);
        udid = prefs.getString("openudid", null);
        if (udid == null) {
            udid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("openudid", udid).commit();
        }
    }

    public static String getOpenUDIDInContext() {
        return udid;
    }
}
