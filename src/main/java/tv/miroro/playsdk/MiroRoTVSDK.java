/*
 * Public entry point of the SDK. initialize stores the application context and sets up the image
 * loader, player libraries and library layer, then finishes native-library loading and parser
 * setup on a background thread. The remaining methods either start an activity with an Intent
 * carrying the id and flags, or forward data requests to MiroRoTVLib. When the stored context is
 * an Activity, those requests are posted to its UI thread. Search requests wrap the caller's
 * handler so the JSON is reshaped before it reaches the caller. initialize must run first, because
 * every forwarding method reads ConfigManager.appContext.
 */
package tv.miroro.playsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

import tv.miroro.playsdk.net.FuncSoManager;
import tv.miroro.playsdk.parser.ListParser;
import tv.miroro.playsdk.util.KasUtil;
import tv.miroro.playsdk.util.Logger;
import tv.miroro.playsdk.util.PrefsManager;
import tv.miroro.playsdk.player.VideoPlayer;
import tv.miroro.playsdk.ui.Activity_Common;
import tv.miroro.playsdklib.MiroRoTVLib;
import tv.miroro.playsdklib.constants.CSAppUserInfo;
import tv.miroro.playsdklib.constants.CSCPPayCallback;
import tv.miroro.playsdklib.constants.CSGlobalConfig;
import tv.miroro.playsdklib.constants.CSImageLoaderCallback;
import tv.miroro.playsdklib.constants.CSQueryAcountCallback;
import tv.miroro.playsdklib.constants.OkHttpHandler;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class MiroRoTVSDK {
	private static final String TAG = "MiroRoTVSDK";
	private static MiroRoTVSDK mInstance;
	private CSImageLoaderCallback mCSImageLoader;
	public String mCpCurrencyUnit = null;//对应不同的cp的货币单位
	/**
	 * Set together with showTip by setCPPayCallBack and read by other classes through these public
	 * fields.
	 */
	public CSCPPayCallback mCSCPPayCallback = null;
	public boolean showTip =false;
	
	/**
	 * Rejects null arguments and any second call. The context is stored before the rest of the
	 * setup, so even a call that throws part way through still counts as initialized and cannot be
	 * repeated.
	 */
	public void initialize(Context context,final CSGlobalConfig config) {
		if (context == null || config == null) {
			throw new IllegalArgumentException("context or config is null!");
		}
		if (null != ConfigManager.appContext) {
			throw new IllegalStateException("MiroRoTV SDK has been initalized!");
		}
		ConfigManager.appContext = context;
	
		// initImageLoad reads ConfigManager.appContext, so it must come after the assignment
		// above.
		MiroRoTVSDK.initImageLoad();
		IjkMediaPlayer.loadLibrariesOnce(null);
		MiroRoTVLib.initialize(context,config);
		
		// Only a Boolean "log" option changes logging; a missing option or one of any other type
		// leaves the Logger setting as it was.
		Object log = config.getOption("log");
		if(log!=null && log instanceof Boolean)
		{
			Logger.setEnabled((Boolean)log);
		}
		
		// copy the .so files from the assets if still needed, then load them
		new	Thread(new Runnable() {
			@Override 
			public void run() {
				// The flag is cleared before the copy starts, so the asset copy is attempted at
				// most once until the flag is set again.
				if(PrefsManager.getInstance().needCopySo)
				{
					PrefsManager.getInstance().setNeedCopySo(ConfigManager.appContext, false);
					FuncSoManager.copyAssetSo(ConfigManager.appContext);
				}
				// Native libraries are set up only after any copy has finished, on this thread, so
				// initialize returns before they are ready.
				FuncSoManager.initialize(ConfigManager.appContext);
				FuncSoManager.loadSo();
				MiroRoTVLib.instance().initParser(ConfigManager.appContext,null);
				// url stays null unless config.mDebug is set, in which case the parser is pointed
				// at a fixed debug server.
				String url = null;
				if(config.mDebug)
					url = "203.0.113.10:8833/jellyfish-server/";
				MiroRoTVLib.instance().initParser(ConfigManager.appContext,url);
			}
		}).start();
	
	}

    /**
     * Creates the shared instance on first use and returns the same one on every later call.
     */
    public static MiroRoTVSDK instance() {
        if (null == mInstance) {
            mInstance = new MiroRoTVSDK();
        }
        return mInstance;
    }

	private void uninit() {
		mCSImageLoader = null;
	}

	public void setmCSImageLoader(CSImageLoaderCallback mCSImageLoader) {
		this.mCSImageLoader = mCSImageLoader;
	}

	public CSImageLoaderCallback getmCSImageLoader() {
		return mCSImageLoader;
	}

	/**
	 * Accepted by getSearchCategoryData, which turns ROOM (1) into type "1" and VIDEO (2) into
	 * "3", the same codes the WithUI launchers put in the "type" extra.
	 */
	public final static int SEARCH_TYPE_ROOM = 1;
	public final static int SEARCH_TYPE_VIDEO = 2;

	/**
	 * Returns false and starts nothing when cont is null or id is empty; otherwise it opens
	 * VideoPlayer with the id under "roomid" and the portrait flag.
	 */
	public boolean playLiveRoom(Context cont, final String id, final boolean portrait) {
		if (cont != null && !KasUtil.isEmpty(id)) {
			final Intent acIntent = new Intent(cont, VideoPlayer.class);
			acIntent.putExtra("roomid", id);
			acIntent.putExtra("portrait", portrait);
			cont.startActivity(acIntent);
			return true;
		}
		return false;
	}
	/**
	 * Same launch as playLiveRoom, with an added "viewtype" extra of "3".
	 */
	public boolean playVideo(Context cont, final String id, final boolean portrait) {
		if (cont != null && !KasUtil.isEmpty(id)) {
			final Intent acIntent = new Intent(cont, VideoPlayer.class);
			acIntent.putExtra("roomid", id);
			acIntent.putExtra("viewtype", "3"); 
			acIntent.putExtra("portrait", portrait);
			cont.startActivity(acIntent);
			return true;
		}
		return false;
	}
	/**
	 * 图片缓存工具类 初始化
	 */
	private static void initImageLoad() {
		Logger.debug(TAG, "initImageLoader()<----");
		// The disk cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes and the memory cache at
		// 4 * 1024 * 1024 = 4,194,304 bytes, with three loader threads two steps below normal
		// priority.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				ConfigManager.appContext)
				.diskCache(createDiskCache(new File("sdcard/kascend/miroro/.thumbcache/"), 50 * 1024 * 1024))// 缓存到sd卡
				.threadPoolSize(3).threadPriority(Thread.NORM_PRIORITY - 2)// 线程优先级
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(4 * 1024 * 1024))
				.memoryCacheSize(4 * 1024 * 1024)
				.diskCacheSize(50 * 1024 * 1024)
				.build();
		ImageLoader.getInstance().init(config);
		Logger.debug(TAG, "initImageLoader()---->");
	}

	/**
	 * Returns null instead of passing on an IOException raised while opening the cache directory.
	 */
	private static DiskCache createDiskCache(File dir, long maxSize) {
		try {
			return new LruDiskCache(dir, new HashCodeFileNameGenerator(), maxSize);
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * With an Activity context, the request is posted to its UI thread and this method returns
	 * before it is issued. With any other context, it runs on the caller's thread.
	 */
	public void getOnlineRoomList(final OkHttpHandler handler, final String id,
			final int pageSize, final String breakpoint) {
		if (ConfigManager.appContext instanceof Activity) {
			((Activity) ConfigManager.appContext).runOnUiThread(new Runnable() {
				public void run() {
					MiroRoTVLib.instance().getOnlineRoomList(handler, id,
							pageSize, breakpoint);
				}
			});
		} else {
			MiroRoTVLib.instance().getOnlineRoomList(handler, id, pageSize, breakpoint);
		}
	}

	/**
	 * Dispatches the request the same way as getOnlineRoomList.
	 */
	public void getGameVideoList(final OkHttpHandler handler, final String id,
			final int pageSize, final String breakpoint) {
		if (ConfigManager.appContext instanceof Activity) {
			((Activity) ConfigManager.appContext).runOnUiThread(new Runnable() {
				public void run() {
					MiroRoTVLib.instance().getGameVideoList(handler, id, pageSize,
							breakpoint);
				}
			});
		} else {
			MiroRoTVLib.instance().getGameVideoList(handler, id, pageSize, breakpoint);
		}
	}

	/**
	 * Dispatches the request the same way as getOnlineRoomList; it takes no paging arguments.
	 */
	public void getGameZoneList(final OkHttpHandler handler) {
		if (ConfigManager.appContext instanceof Activity) {
			((Activity) ConfigManager.appContext).runOnUiThread(new Runnable() {
				public void run() {
					MiroRoTVLib.instance().getGameZoneList(handler);
				}
			});
		} else {
			MiroRoTVLib.instance().getGameZoneList(handler);
		}
	}
	
	/**
	 * Opens Activity_Common with type "1" for the given id, and returns false without starting
	 * anything when cont is null or id is empty.
	 */
	public boolean getOnlineRoomListWithUI(Context cont, final String id) {
		if (cont != null && !KasUtil.isEmpty(id)) {
			final Intent acIntent = new Intent(cont, Activity_Common.class);
			acIntent.putExtra("roomid", id);
			acIntent.putExtra("type", "1");
			cont.startActivity(acIntent);
			return true;
		}
		return false;
	}
	/**
	 * Same as getOnlineRoomListWithUI, but with type "3".
	 */
	public boolean getGameVideoListWithUI(Context cont, final String id) {
		if (cont != null && !KasUtil.isEmpty(id)) {
			final Intent acIntent = new Intent(cont, Activity_Common.class);
			acIntent.putExtra("roomid", id);
			acIntent.putExtra("type", "3");
			cont.startActivity(acIntent);
			return true;
		}
		return false;
	}
	
	/**
	 * Forwards directly on the caller's thread, without the UI-thread posting the list requests
	 * use.
	 */
	public void notifyPayInfo(final OkHttpHandler handler, String cpid , String orderid , String orderpayinfo)
	{
		MiroRoTVLib.instance().notifyPayInfo(handler , cpid , 
				orderid ,
				orderpayinfo);
	}
	/**
	 * An unknown searchType throws before any request is made. For example, SEARCH_TYPE_VIDEO (2)
	 * becomes "3", and that code is then handed to the filter.
	 */
	public void getSearchCategoryData(final OkHttpHandler handler,
			final String id, int searchType) {
		final String type;
		if (SEARCH_TYPE_ROOM == searchType) {
			type = "1";
		} else if (SEARCH_TYPE_VIDEO == searchType) {
			type = "3";
		} else {
			throw new IllegalArgumentException("search type is wrong!");
		}
		if (ConfigManager.appContext instanceof Activity) {
			((Activity) ConfigManager.appContext).runOnUiThread(new Runnable() {
				public void run() {
					getSearchCategoryData_(handler, id, type);
				}
			});
		} else {
			getSearchCategoryData_(handler, id, type);
		}
	}

	/**
	 * Start and failure pass straight through to the caller's handler, while a successful response
	 * is first filtered by ListParser.filterSubNav using the type code.
	 */
	private void getSearchCategoryData_(final OkHttpHandler handler,
			final String id, final String cateType) {
		MiroRoTVLib.instance().getSearchResult(new OkHttpHandler() {
			@Override
			public void onStart() {
				handler.onStart();
			}

			@Override
			public void onFailure(int statusCode, String error_info) {
				handler.onFailure(statusCode, error_info);
			}

			@Override
			public void onSuccess(JSONObject response) {
				handler.onSuccess(ListParser.filterSubNav(response, cateType));
			}
		}, id);
	}

	public void getSearchResultData(final OkHttpHandler handler,
			final String id, final int pageSize, final String breakpoint) {
		if (ConfigManager.appContext instanceof Activity) {
			((Activity) ConfigManager.appContext).runOnUiThread(new Runnable() {
				public void run() {
					getSearchResultData_(handler, id, pageSize, breakpoint);
				}
			});
		} else {
			getSearchResultData_(handler, id, pageSize, breakpoint);
		}
	}

	/**
	 * Works like the category variant, except that a successful response passes through
	 * ListParser.removeSubNav before reaching the handler.
	 */
	private void getSearchResultData_(final OkHttpHandler handler,
			final String id, int pageSize, String breakpoint) {
		MiroRoTVLib.instance().getList(new OkHttpHandler() {
			@Override
			public void onStart() {
				handler.onStart();
			}

			@Override
			public void onFailure(int statusCode, String error_info) {
				handler.onFailure(statusCode, error_info);
			}

			@Override
			public void onSuccess(JSONObject response) {
				handler.onSuccess(ListParser.removeSubNav(response));
			}
		}, id, pageSize, breakpoint);

	}
	
	/**
	 * Hands the query straight to KasUtil, which reports the result through the given callback.
	 */
	public void queryAccountBalance(Context context, CSAppUserInfo mCSAppUserInfo, CSQueryAcountCallback csQueryAcountCallback)
	{
		KasUtil.queryAccount(context, mCSAppUserInfo, csQueryAcountCallback);
	}

    public void setCpCurrencyUnit(String mCpCurrencyUnit) {
        this.mCpCurrencyUnit = mCpCurrencyUnit;
    }

    /**
     * Stores both values in public fields for other classes to read.
     */
    public void setCPPayCallBack(CSCPPayCallback mCSCPPayCallback,boolean showTip)
    {
        this.mCSCPPayCallback = mCSCPPayCallback;
        this.showTip = showTip;
    }
}
