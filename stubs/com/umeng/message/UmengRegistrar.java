// Stand-in for the Umeng push registrar: this host never registers with Umeng, so the id is empty.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {
    public static String getRegistrationId(Context context) {
        return "";
    }
}
