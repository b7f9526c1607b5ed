/*
 * Singleton entry point of the SDK that holds the HTTP client, the app credentials and the most
 * recent Context. Host code calls getIntence, then register, which saves the key and secret and
 * sends a registration command. openVTimeCenter and the jump-url branches go through
 * ensureLoggedIn: when no user info is held and a network exists, it starts registration and
 * passes the navigation along as the success callback. Reward data is requested by
 * requestRewardData, and showRewardView needs AppState.rewardData to be present.
 */
package com.rennovio.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.TreeMap;

public final class VTimeSDKManager {
	/**
	 * This is overwritten on every getIntence call. Every intent below starts from whichever
	 * Context was passed last.
	 */
	Context context;
	private static VTimeSDKManager instance;
	private String appKey;
	private String appSecret;
	protected HttpClient httpClient;

	private VTimeSDKManager(Context context) {
		// Runs before register has stored appKey and appSecret, so those map entries start out
		// null. registerSdk later overwrites them in the client's own map.
		TreeMap<String, String> commonParams = buildCommonParams(context);

		new CryptoUtils();
		String signKey = "SIGN_KEY_PLACEHOLDER";
		signKey = CryptoUtils.encode(signKey);
		httpClient = new HttpClient(commonParams, signKey);
		Config.defaultPicId = ResourceUtil.getDrawableId(context, "vtime_def_pic");
	}

	private TreeMap<String, String> buildCommonParams(Context context) {
		TreeMap<String, String> commonParams = new TreeMap<String, String>();
		String deviceId = null;

		// Reading the device id can throw, for example SecurityException without the phone
		// permission. Any failure leaves deviceId null, and it is then sent as an empty string.
		try {
			deviceId = ((TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (SecurityException e) {
		} catch (Exception e) {
		}

		if (TextUtils.isEmpty(deviceId)) {
			deviceId = "";
			Log.w("VTimeSDK", "deviceId is empty!");
		} else {
			Log.d("VTimeSDK", "deviceId=" + deviceId);
		}

		// TreeMap keeps keys sorted, so iteration always yields the parameters in the same order
		// whatever the insertion order.
		commonParams.put("appkey", appKey);
		commonParams.put("appsecret", appSecret);
		commonParams.put("device_id", deviceId);
		commonParams.put("caller", "001");
		commonParams.put("sdk_version", "2.0");
		commonParams.put("packagename", context.getPackageName());
		commonParams.put("width_px",
				String.valueOf(context.getResources().getDisplayMetrics().widthPixels));
		commonParams.put("height_px",
				String.valueOf(context.getResources().getDisplayMetrics().heightPixels));
		commonParams.put("api_version", "1.0");
		commonParams.put("channel", "default");
		return commonParams;
	}

	/**
	 * 结束Activity
	 * 
	 * @param activity
	 *            要结束的Activity
	 */
	protected static void finishActivity(Activity activity) {
		// A null activity is allowed; shared state is cleared either way.
		if (activity != null)
			activity.finish();
		AppState.getInstance().clear();
	}

	/**
	 * 注册SDK的应用key和密钥。
	 * 
	 * @param appKey
	 *            申请到的App Key。
	 * @param appSecret
	 *            申请到的App Secret。
	 * @param debug
	 *            开启调试模式。
	 * @param successCallback
	 *            注册成功后的回调函数。
	 */
	private void registerSdk(String appKey, String appSecret, boolean debug,
			final Runnable successCallback) {
		// An empty or null key or secret stops here, before Config or the client map change, and
		// successCallback never reaches the client.
		if (TextUtils.isEmpty(appKey)) {
			Log.e("VTimeSDK", "app key is empty!");
			return;
		}
		if (TextUtils.isEmpty(appSecret)) {
			Log.e("VTimeSDK", "app secret is empty!");
			return;
		}

		// The debug flag and credentials are stored before the network check, so they stay set
		// even when the check below returns early.
		Config.debug = debug;
		httpClient.getCommonParams().put("appkey", appKey);
		httpClient.getCommonParams().put("appsecret", appSecret);
		String connType = HttpClient.getConnType(context);
		// An empty connection type is treated as offline: nothing is sent and successCallback is
		// dropped.
		if (TextUtils.isEmpty(connType)) {
			Log.e("VTimeSDK", "netword not connected");
			return;
		}

		Log.d("VTimeSDK", "register ... ");
		Log.d("VTimeSDK", "deviceid= ... ");

		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("device_model", Build.MODEL);
		params.put("conn_type", connType);
		params.put("os_version", Build.VERSION.RELEASE);

		httpClient.sendCommand("010101", params,
				new RegisterCallback(this, successCallback));
	}

	/**
	 * 跳转URL
	 * 
	 * @param details
	 *            请输入跳转的json数据体
	 */
	protected final void handleJumpUrl(JsonData details) {
		// Null details return at once, without a click report.
		if (details == null) {
			return;
		}

		String jumpUrlString = details.getString("jumpurl");
		String jumpUrlQuery;

		try {
			URI jumpUrl = new URI(jumpUrlString);
			// getRawQuery keeps percent escapes, so the url value is decoded exactly once below. A
			// jumpurl that fails URI parsing returns before any click report.
			jumpUrlQuery = jumpUrl.getRawQuery();
		} catch (URISyntaxException e) {
			e.printStackTrace();
			return;
		}

		// jumpurl格式:
		// type=web&target={sdk_web|其他}&url=经过urlencode转义的目标地址
		// type=sdkcenter&target={sdk_index|sdk_usercenter|sdk_detail}&objid=对象id

		reportClick(details.getString("clickurl"));

		// Splits the query on '&' into key/value pairs per the format above. For example,
		// "type=sdkcenter&target=sdk_detail&objid=7" reaches the sdk_detail branch and opens
		// PrizeDetailActivity with prizeid 7.
		final HashMap<String, String> queryData = DensityUtil.parseParams(jumpUrlQuery, "&");
		String type = queryData.get("type");
		String target = queryData.get("target");

		if ("web".equals(type)) {
			String url;
			try {
				// URLDecoder turns '+' into a space and %XX escapes into bytes read as UTF-8.
				url = java.net.URLDecoder.decode(queryData.get("url"), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return;
			}
			// sdk_web opens the SDK's own WebActivity; any other target passes the url to the
			// system through ACTION_VIEW.
			if ("sdk_web".equals(target)) {
				Context context = this.context;
				Intent webIntent = new Intent(context, WebActivity.class);
				webIntent.putExtra("url", url);
				context.startActivity(webIntent);
			} else {
				Intent intent = new Intent("android.intent.action.VIEW");
				intent.setData(Uri.parse(url));
				context.startActivity(intent);
			}
		} else if ("sdkcenter".equals(type)) {
			if ("sdk_index".equals(target)) {
				// ensureLoggedIn returns true when it has started registration and handed over the
				// Runnable. Only on false does the same navigation run at once, which is why each
				// branch spells it out twice.
				if (!ensureLoggedIn(new Runnable() {
					@Override
					public void run() {
						openVTimeCenter();
					}
				})) {
					openVTimeCenter();
				}

			} else if ("sdk_usercenter".equals(target)) {
				if (!ensureLoggedIn(new Runnable() {
					@Override
					public void run() {
						Intent indexIntent = new Intent(context, IndexActivity.class);
						indexIntent.putExtra("go", "usercenter");
						context.startActivity(indexIntent);
					}
				})) {
					Intent indexIntent = new Intent(context, IndexActivity.class);
					indexIntent.putExtra("go", "usercenter");
					context.startActivity(indexIntent);
				}
			} else if ("sdk_detail".equals(target)) {

				if (!ensureLoggedIn(new Runnable() {
					@Override
					public void run() {
						Intent prizeDetailIntent = new Intent(context,
								PrizeDetailActivity.class);
						// queryData is final so that this deferred Runnable can still read objid
						// after registration.
						prizeDetailIntent.putExtra("prizeid", queryData.get("objid"));
						context.startActivity(prizeDetailIntent);
					}
				})) {
					Intent prizeDetailIntent = new Intent(context,
							PrizeDetailActivity.class);
					prizeDetailIntent.putExtra("prizeid", queryData.get("objid"));
					context.startActivity(prizeDetailIntent);
				}
			}
		}
	}

	/**
	 * 点击上报。
	 * 
	 * @param url
	 *            将点击url异步上报
	 */
	protected final void reportClick(final String url) {
		if (!TextUtils.isEmpty(url)) {
			// Each report runs on a new thread, so the caller does not wait for the request.
			new Thread(new ClickReportTask(this, url)).start();
		}
	}

	/**
	 * 处理广告点击后的动作。
	 * 
	 * @param details
	 *            广告的具体信息
	 */
	protected final void handleAction(JsonData details) {
		// action格式: target={web|inner_detail};title=标题;url=网页的链接(仅对web有效)
		// ;obj_id=详情页的id(仅对inner_detail有效)
		HashMap<String, String> actionData = DensityUtil.parseParams(details.getString("action"), ";");

		String csClickTrack = details.getString("csclicktrack");
		String clickTrack = details.getString("clicktrack");

		// Both tracking urls are reported before any navigation; reportClick skips empty ones.
		reportClick(csClickTrack);
		reportClick(clickTrack);

		if ("web".equals(actionData.get("target"))) {
			Intent webIntent = new Intent(context, WebActivity.class);
			try {
				// If decoding throws, the intent still starts, without a url extra.
				webIntent.putExtra("url",
						java.net.URLDecoder.decode(actionData.get("url"), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			webIntent.putExtra("title", actionData.get("title"));
			context.startActivity(webIntent);
		} else if ("inner_detail".equals(actionData.get("target"))) {
			Intent prizeDetailIntent = new Intent(context, PrizeDetailActivity.class);
			prizeDetailIntent.putExtra("prizeid", actionData.get("obj_id"));
			// The detail screen is started for a result with request code 11, but only when the
			// latest Context is an IndexActivity.
			if (context instanceof IndexActivity) {
				((IndexActivity) context).startActivityForResult(prizeDetailIntent, 11);
			}
		}
	}

	/**
	 * 尚无用户信息时先注册，注册完成后执行回调。
	 * 
	 * @param successCallback
	 *            注册成功后的回调函数。
	 * @return 本次操作是否需要等待注册完成。
	 */
	private boolean ensureLoggedIn(final Runnable successCallback) {
		// Registration starts only when no user info is held and a connection type is available.
		// Offline it returns false, so callers navigate at once.
		if (AppState.getInstance().userInfo == null
				&& !TextUtils.isEmpty(HttpClient.getConnType(context))) {
			registerSdk(appKey, appSecret, Config.debug, successCallback);
			return true;
		}
		return false;
	}

	/**
	 * 取得SDK的唯一实例。
	 * 
	 * @param context
	 *            宿主应用的Context。
	 * @return SDK的唯一实例。
	 */
	public static VTimeSDKManager getIntence(Context context) {
		// The first call's Context builds the client and fixes Config.density. Later calls only
		// swap the stored Context.
		if (instance == null) {
			instance = new VTimeSDKManager(context);
			float d = context.getResources().getDisplayMetrics().density;
			Config.density = d;
		}
		instance.context = context; // 记录最新使用的Context
		return instance;
	}

	/**
	 * 注册SDK的应用key和密钥。
	 * 
	 * @param appKey
	 *            申请到的App Key。
	 * @param appSecret
	 *            申请到的App Secret。
	 * @param debug
	 *            开启调试模式。
	 */
	public final void register(String appKey, String appSecret, boolean debug) {
		// The credentials are kept so ensureLoggedIn can register again later with the same
		// values.
		this.appKey = appKey;
		this.appSecret = appSecret;
		registerSdk(appKey, appSecret, debug, null);
	}

	/**
	 * 启动IndexActivity首页。
	 */
	public final void openVTimeCenter() {
		if (!ensureLoggedIn(new Runnable() {

			@Override
			public void run() {
				Log.i("VTimeSDK", "openVTimeCenter()");
				Intent indexIntent = new Intent(context, IndexActivity.class);
				context.startActivity(indexIntent);
			}
		})) {
			Log.i("VTimeSDK", "openVTimeCenter()");
			Intent indexIntent = new Intent(context, IndexActivity.class);
			context.startActivity(indexIntent);
		}
	}

	/**
	 * 请求奖励数据。
	 * 
	 * @param callback
	 *            请求奖励数据的回调对象.
	 */
	public final void requestRewardData(final RequestRewardCallback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("device_model", Build.MODEL);
		// Unlike registerSdk, this request is sent even when the connection type is empty.
		params.put("conn_type", HttpClient.getConnType(context));
		params.put("os_version", Build.VERSION.RELEASE);
		// userid is added only when user info exists, so a request made before registration goes
		// out without it.
		if (AppState.getInstance().userInfo != null) {
			params.put("userid", AppState.getInstance().getUserId());
		}
		params.put("commandid", "200000");

		Log.i("VTimeSDK", "requestRewardData ...");
		// Config.debug selects the test endpoint over the normal one. The call goes through post
		// rather than sendCommand, with commandid carried among the params.
		httpClient.post(Config.debug
				? "https://track.sdk-service.example/api2/indextest.php"
				: "https://track.sdk-service.example/api2/index.php",
				params, new RewardDataCallback(this, callback));
	}

	/**
	 * 展示奖励观看界面。
	 */
	public final void showRewardView() {
		// Without AppState.rewardData this only logs a warning and shows nothing.
		if (AppState.getInstance().rewardData == null) {
			Log.w("VTimeSDK:", "reward data is null");
			return;
		}
		RewardDialog dialog = new RewardDialog();
		dialog.show(context, AppState.getInstance().rewardData);
	}

	public interface RequestRewardCallback {
		/**
		 * 请求奖励数据成功。
		 */
		public void onSuccess();

		/**
		 * 请求奖励数据失败。
		 * 
		 * @param msg
		 *            错误消息。
		 */
		public void onFail(String msg);
	}
}
