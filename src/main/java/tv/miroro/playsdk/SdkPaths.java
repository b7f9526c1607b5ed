package tv.miroro.playsdk;

import android.os.Build;
import android.os.Environment;

import tv.miroro.playsdk.util.KasUtil;

public class SdkPaths
{
	/**
	 * True from Jelly Bean (API 16) on.
	 */
	public static final boolean isApi16OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	public static final Object lock = new Object();
	// This variable stores the path to configuration file dir
	public static final String iniDirPath = Environment.getDataDirectory().toString() 
		+ "/data/" + KasUtil.getAppPackageName() + "/ini/";
	// This variable stores the path to plugin dir
	public static final String pluginDirPath = Environment.getDataDirectory().toString() 
		+ "/data/" + KasUtil.getAppPackageName() + "/plugin/";
}
