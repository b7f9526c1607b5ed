/*
 * Holds SDK-wide settings in one lazily created shared instance: on/off flags, a timestamp and a
 * map of drawables keyed by string. The static application context sits beside them, and its being
 * set is what marks the SDK as started.
 */
package tv.miroro.playsdk;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

import tv.miroro.playsdk.util.Logger;

/*
 * 单例 存储SDK配置信息
 */
public class ConfigManager {
	/**
	 * Set only by MiroRoTVSDK.initialize. Being non-null is what marks the SDK as initialized.
	 */
	public static Context appContext = null;
	public final String tag = "KasConfigManager";
	public boolean enabled = false;
	public boolean cacheEnabled = false;
	public boolean debugMode = false;
	public boolean autoPlay = true;
	public long timestamp = 0;
	public HashMap<String, Drawable> drawableCache;
	
	private static ConfigManager instance;
	
	public ConfigManager(){
		Logger.info(tag,"Construct " + tag);
		drawableCache = new HashMap<String, Drawable>();
	}
	public static ConfigManager getInstance(){
		if(null == instance){
			instance = new ConfigManager();
		}
		return instance;
	}
	/**
	 * Empties the drawable map and then drops it, so drawableCache is null afterwards and a second
	 * call does nothing.
	 */
	public void clear(){
		if(null != drawableCache){
			drawableCache.clear();
			drawableCache = null;
		}
	}
}
