/*
 * Static helpers for the SDK: emptiness checks, package name lookup, device identifier generation
 * and building a sorted query string. generateUniqueId takes its context from MiroRoTVLib's config
 * and stores the new id through IdentifierStore, so both classes depend on that context.
 */
package tv.miroro.playsdklib.support;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

import tv.miroro.playsdklib.MiroRoTVLib;

public class SdkUtils {

	public static boolean isNullOrEmpty(String cs) {
		// The literal text "null" also counts as empty, which catches values produced by
		// concatenating a null reference.
		return TextUtils.isEmpty(cs) || cs.equals("null");
	}


	public static String getAppPackageName(Context ctx) {
		String pkgName = "";
		// 返回应用安装包名。
		PackageManager pm = ctx.getPackageManager();
		try {
			// A lookup failure is swallowed, and the method returns the empty string.
			PackageInfo packageInfo = pm.getPackageInfo(ctx.getPackageName(), 0);
			if (packageInfo != null) {
				pkgName = packageInfo.packageName;
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return pkgName;
	}


	public static String generateUniqueId() {

		String cachedId = "";

		String macAddr = getMacAddress(MiroRoTVLib.instance().mConfigParam.mContext);
		long currentTime = System.currentTimeMillis();

		String random = "";
		// cachedId is always empty here, so only the MAC (when found) and the current millisecond
		// time feed the hash.
		if (!isNullOrEmpty(cachedId)) {
			random += cachedId + "";
		}
		if (!isNullOrEmpty(macAddr)) {
			random += macAddr;
		}
		random += String.valueOf(currentTime);

		// Math.abs keeps the id free of a minus sign for every hash except Integer.MIN_VALUE.
		String uniqueId = String.valueOf(Math.abs(random.hashCode()));

		// Storing the id here lets it survive restarts and keeps the IdentifierStore field in step
		// with it.
		IdentifierStore.getInstance().saveIdentifier(MiroRoTVLib.instance().mConfigParam.mContext, uniqueId);
		return uniqueId;
	}


	private static String getMacAddress(Context ctx) {

		String result = "";

		if (ctx == null) {
			return result;
		}

		try {
			WifiManager wifiMgr = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifiMgr.getConnectionInfo();
			if (info == null) {
				return result;
			}

			// A missing MAC, or one with at most one visible character, is treated as absent.
			if (info.getMacAddress() == null || info.getMacAddress().trim().length() <= 1) {
				return result;
			}
			Logger.debug("KasUtil", "getMacAddress():" + info.getMacAddress().replace(":", ""));
			// Removing the colons turns six two-digit groups into 12 hex characters.
			result = info.getMacAddress().replace(":", "");

			if (result != null) {
				result.replace("?", "%3F");
				result.replace("&", "%26");
				result.replace("|", "%124");
				result.replace("=", "%3D");
				result.replace("#", "%23");
				result.replace("/", "%2F");
				result.replace("+", "%2B");
				result.replace("%", "%25");
				result = result.trim();
			}

		} catch (Exception ex) {
			Logger.error("KasUtil", "getLocalMacAddress exception=" + ex.toString());
			result = "";
		}

		return result;
	}


	public static String buildQueryString(ArrayList<BasicNameValuePair> pairs) {
		String query = new String();
		if (pairs.size() > 0) {

			// first sort the params to generate query string
			for (int i = 0; i < pairs.size(); i++) {
				for (int j = 0; j < pairs.size() - i - 1; j++) {
					BasicNameValuePair first = pairs.get(j);
					BasicNameValuePair second = pairs.get(j + 1);
					if (first.getName().compareTo(second.getName()) > 0) {
						pairs.set(j, second);
						pairs.set(j + 1, first);
					}
				}
			}

			for (int i = 0; i < pairs.size(); i++) {
				BasicNameValuePair param = pairs.get(i);
				// Each pair is prefixed with "&", so the result looks like "&a=1&b=" and an empty
				// list gives "". A null value produces an empty value, and values are not encoded
				// here.
				if (param.getValue() == null) {
					query += "&" + param.getName() + "=";
				} else {
					query += "&" + param.getName() + "=" + param.getValue();
				}
			}
		}

		return query;
	}

}
