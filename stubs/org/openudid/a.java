// Stand-in for OpenUDID (obfuscated entry point): keeps one random device id in preferences.
package org.openudid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class a {
	public static void a(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);
		if (!prefs.contains("openudid")) {
			prefs.edit().putString("openudid", UUID.randomUUID().toString()).commit();
		}
	}
}
