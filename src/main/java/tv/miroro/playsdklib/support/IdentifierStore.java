/*
 * Keeps one device identifier for the whole process. The first getInstance call loads it from
 * private shared preferences, or generates one through SdkUtils.generateUniqueId when none is
 * stored. Generation calls back into getInstance and saveIdentifier. This works because instance
 * is assigned before loadIdentifier runs, so the nested call gets the same object on the same
 * thread instead of building another.
 */
package tv.miroro.playsdklib.support;

import android.content.Context;
import android.content.SharedPreferences;

import tv.miroro.playsdklib.MiroRoTVLib;

public class IdentifierStore {

    private static IdentifierStore instance;
    public String identifier = "";

    public static synchronized IdentifierStore getInstance() {
        if (instance == null) {
            synchronized (IdentifierStore.class) {
                if (instance == null) {
                    instance = new IdentifierStore();
                    instance.loadIdentifier();
                }
            }
        }
        return instance;
    }

    private void loadIdentifier() {
        // Without a context the identifier stays the empty string and nothing is read or
        // generated.
        if (MiroRoTVLib.instance().mConfigParam.mContext != null) {
            SharedPreferences sp = MiroRoTVLib.instance().mConfigParam.mContext.getSharedPreferences("chushousdkprefs", Context.MODE_PRIVATE);
            // Because of the null default and isNullOrEmpty, a missing key, an empty value or the
            // literal text "null" all lead to regeneration.
            identifier = sp.getString("identifier", null);
            if (SdkUtils.isNullOrEmpty(identifier)) {
                identifier = SdkUtils.generateUniqueId();
            }
        }
    }

    public void saveIdentifier(Context context, String iden) {
        // Empty or "null" values are ignored, which leaves both the field and the stored value
        // unchanged.
        if (!SdkUtils.isNullOrEmpty(iden)) {
            identifier = iden;
            SharedPreferences sp = context.getSharedPreferences("chushousdkprefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = sp.edit();
            ed.putString("identifier", identifier);
            ed.commit();
        }
    }
}
