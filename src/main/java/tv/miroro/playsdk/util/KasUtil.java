/*
 * Static helpers for a video SDK. They format times, counts and durations for display, read
 * network and screen state, and start the player, search and web-page screens. They also cache
 * images and turn tagged rich text into spans, and they gate actions behind login. Most methods
 * read ConfigManager.appContext, so it must be set before they run. Images go through two layers:
 * a PNG file whose name comes from the hashCode of the URL or key, and the drawableCache map on
 * the ConfigManager instance. A lookup that misses both layers starts a background download, which
 * fills both layers for the next call. Login helpers compare the host app's user with
 * LoginManager's open uid and start a login or verify page when they differ.
 */
package tv.miroro.playsdk.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

import tv.miroro.playsdk.MiroRoTVSDK;
import tv.miroro.playsdk.R;
import tv.miroro.playsdk.ConfigManager;
import tv.miroro.playsdk.constants.CurrencyInfo;
import tv.miroro.playsdk.constants.VideoInfo;
import tv.miroro.playsdk.constants.Message2;
import tv.miroro.playsdk.constants.Danmaku;
import tv.miroro.playsdk.login.LoginManager;
import tv.miroro.playsdk.player.VideoPlayer;
import tv.miroro.playsdk.ui.Activity_H5;
import tv.miroro.playsdk.ui.Activity_Search;
import tv.miroro.playsdk.widget.DrawableSpan;
import tv.miroro.playsdk.widget.richtext.RichTextView;
import tv.miroro.playsdklib.MiroRoTVLib;
import tv.miroro.playsdklib.constants.CSAppUserInfo;
import tv.miroro.playsdklib.constants.CSQueryAcountCallback;
import tv.miroro.playsdklib.constants.OkHttpHandler;

public class KasUtil {
	/**
	 * Caches the result of getKasCode for the life of the process; once set, even to the fallback
	 * "100", the asset is never read again.
	 */
	private static String kasCode = null;
	/**
	 * format time to XX ago
	 * @param ts
	 * @return
	 */
	public static String formatTimeAgo(long ts){
		String msg = null;
		long cur = System.currentTimeMillis();
		// Elapsed whole seconds. For example, 90 minutes ago gives 5400, which passes the minute
		// test and lands in the hour branch as 1 hour.
		long subTs = (cur-ts)/1000;
		// Anything up to and including 60 seconds reports one minute, and so does a timestamp in
		// the future, because its negative difference also passes this test.
		if(subTs <= 60){
			msg = String.format(ConfigManager.appContext.getString(R.string.cstv_str_min_ago), 1);
		}
		else if(subTs <= 60*60){
			// Integer division truncates, so 119 seconds shows as 1 minute and 3599 seconds as 59.
			int min = (int)(subTs/60);
			msg = String.format(ConfigManager.appContext.getString(R.string.cstv_str_min_ago), min);
		}
		else if(subTs <= 60*60*24){
			// 7199 seconds truncates to 1 hour; the day test below starts above 86400 seconds.
			int hour = (int)(subTs/(60*60));
			msg = String.format(ConfigManager.appContext.getString(R.string.cstv_str_hour_ago), hour);
		}
		else if(subTs <= 60*60*24*30){
			// The limit is 30 days (2592000 s); for example, 3.5 days gives 302400 s, which shows
			// as 3 days.
			int day = (int)(subTs/(60*60*24));
			msg = String.format(ConfigManager.appContext.getString(R.string.cstv_str_day_ago), day);
		}
		else{
	        // Times older than 30 days show the calendar date of ts in the device's default time
	        // zone.
	        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
	        msg = formatter.format(new Date(ts));
		}
		return msg;
	}

	public static String decrypt(final String strData) throws Exception{
		// The key is rebuilt on every call from this fixed seed. Decryption depends on the seeded
		// generator giving the same 16 bytes each time.
		byte[] kas = "SEED_PLACEHOLDER".getBytes();
		byte[] key = generateAesKey(kas);

		// strData must be hex text of the ciphertext. The plaintext bytes become a String in the
		// platform default charset.
		byte[] content = aesDecrypt(key, hexToBytes(strData));

		String result = new String(content);
		return result;
	}

	private static byte[] generateAesKey(byte[] seed) throws Exception{
		KeyGenerator keygen = null;
		// set "AES" encrypted algorithm
		keygen = KeyGenerator.getInstance("AES");
		// SecureRandom to generator secure seed
		SecureRandom random = SecureRandom.getInstance("SHA1PRNG", "Crypto");
		// The seed is set before the generator produces any output, so the generated key depends
		// only on the seed bytes.
		random.setSeed(seed);
		// init 128 bit key length
		keygen.init(128, random);
		// generate random secure key
		SecretKey seckey = keygen.generateKey();
		// Returns the raw 128-bit (16-byte) key material, which aesDecrypt wraps in a
		// SecretKeySpec.
		return seckey.getEncoded();
	}
	private static byte[] aesDecrypt(final byte[] key, final byte[] encData) throws Exception {
		SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
		// Plain "AES" uses the provider's default mode and padding, which must match whatever
		// produced the ciphertext; doFinal throws if padding does not check out.
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, keySpec);
		return cipher.doFinal(encData);
	}
	private static byte[] hexToBytes(String str) {
		// Two hex characters make one byte, and an odd trailing character is ignored. For example,
		// "0aff" gives 0x0a and 0xff; valueOf returns 255 and byteValue wraps it to -1. Non-hex
		// text throws NumberFormatException.
		int length = str.length() / 2;
		byte[] bytes = new byte[length];
		for (int i = 0; i < length; i++)
			bytes[i] = Integer.valueOf(str.substring(2 * i, 2 * i + 2), 16).byteValue();
		return bytes;
	}

	/**
	 * check network we connected to is OK
	 * @return
	 */
	public static boolean isNetworkAvailable(){
		// Returns false before touching the context when the SDK has not been set up.
		if(ConfigManager.getInstance() == null ||
				ConfigManager.appContext == null)
			return false;
		ConnectivityManager manager = (ConnectivityManager)ConfigManager.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            Logger.warn("KasUtil","couldn't get connectivity manager");
        }
        else
        {
            NetworkInfo netInfo = manager.getActiveNetworkInfo(); 
            // Only the CONNECTED state counts; a network that is still connecting, or no active
            // network, reports unavailable.
            if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED)
            {
            	Logger.verbose("KasUtil","network is available");
                return true;
            }
        }
        Logger.verbose("KasUtil","network is not available");
		return false;
	}


	public static int toInt(String str) {
		int result = 0;
		// Null, empty, non-numeric ("12a") or out-of-range input all give 0, so a real "0" can't
		// be told apart from a failure.
		if (str != null && !str.equals("")) {
			try {
				result = Integer.parseInt(str);
			} catch (NumberFormatException e) {
			}
		}
		return result;
	}

	/**
	 * parse a string to long, 0 if it is empty or invalid
	 * @param str
	 * @return
	 */
	public static long toLong(String str) {
		long result = 0;
		// Same rule as toInt but for long: any parse failure quietly yields 0.
		if (str != null && !str.equals("")) {
			try {
				result = Long.parseLong(str);
			} catch (NumberFormatException e) {
			}
		}
		return result;
	}

	/**
	 * format count number to sth like 1.1万 1.1亿
	 * use unit 10k by default
	 * @param countStr
	 * @return
	 */
	public static String formatCount(String countStr) 
	{
		// Unit 1 only abbreviates to the 10k and 100M tiers.
		return formatCountByUnit(countStr,1);
	}
	/**
	 * format count number to sth like 1.5k, 1.1w, 1.2m, 1.1y
	 * @param countStr
	 * @param unit
	 * @return
	 */
	public static String formatCountByUnit(String countStr,int unit)
	{
		// Empty input is treated as "0". Text that isn't a number is returned as given, so callers
		// may get non-numeric strings back.
		if (TextUtils.isEmpty(countStr)) {
			countStr = "0";
		}
		long count = 0;
		try {
			count = Long.parseLong(countStr);
		} catch (NumberFormatException e) {
			return countStr;
		}

		// "#.#" keeps at most one decimal and drops a trailing zero. For example, 15000 with unit
		// 1 becomes "1.5" plus the wan string, 20000 becomes "2" plus wan, and 12345 becomes
		// "1.2".
		DecimalFormat mDecimalFormat = new DecimalFormat("#.#");
		// A count below every threshold of its unit keeps its original text, so "0012" stays
		// "0012". An unknown unit also returns the text unchanged.
		switch(unit) 
		{
			case 1:
						   //check if > 10000
						   if (count >= 100000000f) {
							  countStr = mDecimalFormat.format(count / 100000000f) + ConfigManager.appContext.getString(R.string.cstv_str_yi);
						   } else if (count >= 10000f) {
							  countStr = mDecimalFormat.format(count / 10000f) + ConfigManager.appContext.getString(R.string.cstv_str_wan);
						   }
						break;
			// Unit 2 has only the hundred-million and million tiers; 2500000 becomes "2.5" plus
			// the bai_wan string.
			case 2:
						if (count >= 100000000f) {
							 countStr = mDecimalFormat.format(count / 100000000f) + ConfigManager.appContext.getString(R.string.cstv_str_yi);
						} else if (count >= 1000000f) {
							 countStr = mDecimalFormat.format(count / 1000000f) + ConfigManager.appContext.getString(R.string.cstv_str_bai_wan);
						} 
						break;
			// Unit 3 checks tiers from largest to smallest so that each count takes its biggest
			// unit; 1500 becomes "1.5" plus the qian string and 1234567 becomes "1.2" plus
			// bai_wan.
			case 3:
					     if (count >= 100000000f) {
							 countStr = mDecimalFormat.format(count / 100000000f) + ConfigManager.appContext.getString(R.string.cstv_str_yi);
						 } else if(count >= 1000000f) {
							countStr = mDecimalFormat.format(count / 1000000f) + ConfigManager.appContext.getString(R.string.cstv_str_bai_wan);
						 }
						 else if (count >= 10000f) {
							 countStr = mDecimalFormat.format(count / 10000f) + ConfigManager.appContext.getString(R.string.cstv_str_wan);
						 } else if (count >= 1000f) {
							 countStr = mDecimalFormat.format(count / 1000f) + ConfigManager.appContext.getString(R.string.cstv_str_qian);
						 }
						 break; 			
		}

		return countStr;
	}
	
	/**
	 * get the kas code 
	 */
	public static String getKasCode(Context c){
		// Once the code is known it is returned directly, so later calls ignore the context
		// argument.
		if(kasCode!=null){
			return kasCode;
		}
		Context con =null;
		if(c!=null){
			 con =c;
		}else{
			// A null argument falls back to the SDK's application context.
			con = ConfigManager.appContext.getApplicationContext();
		}
		// The fallback is stored first, so each early return and each read failure leaves "100"
		// cached as the code.
		kasCode = "100";
		if(con ==null){
			return kasCode;
		}
		AssetManager assets = con.getAssets();
		if(assets == null){
			return kasCode;
		}
		InputStream is = null;
		byte[] buffer = null;
		try {
			is = assets.open("code.kas");
			if(is!=null)
			{
				// The buffer is sized from available() and filled by a single read. The file's
				// bytes become the code as they are, including any trailing newline.
				int length = is.available();
				buffer = new byte[length];
				is.read(buffer);
				is.close();
			}
		}catch (Exception e) {
			if(is!=null){
				try {
					is.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
		// A buffer exists only if the asset opened; the String uses the platform default charset.
		if(buffer!=null){
			kasCode = new String(buffer);
		}
		return kasCode;
	}
	
	/**
	 * convert a size in the given TypedValue unit to pixels
	 * @param unit the TypedValue unit
	 * @param size
	 * @param c
	 * @return
	 */
	public static float dpToPx(int unit,float size, Context c) {
		// Despite the name, any TypedValue unit works. For example, COMPLEX_UNIT_DIP with size 10
		// at density 2.0 gives 20 px.
		DisplayMetrics metrics = c.getResources().getDisplayMetrics();
		float px = TypedValue.applyDimension(unit, size,metrics);
		return px;
	}
	
	/**
	 * get the path to store thumbnail cache
	 * @param name
	 * @return
	 */
	public static String getThumbCachePath(String name) {
		if (name == null || name.length() == 0) {
			return null;
		}
		// Only the name's hashCode is kept, so two names with equal hashes share one file. The
		// result is a path string; nothing on disk is created here.
		name = "sdcard/acme/videoplatform/.thumbcache/" + name.hashCode() + ".thp";
		return name;
	}
	/**
	 * check if existed in thumbnail yet
	 * @param url
	 */
	public static String getExistingGiftPath(String url) {
		// Looks in the account thumbnail folder via getAccountThumbPath, not the thumbcache
		// folder, and returns "" rather than null when there is no file. Callers test the result
		// with isEmpty.
		String localFileName = url;
		if (localFileName != null &&
				localFileName.length() != 0) {
			//success
			localFileName = KasUtil
					.getAccountThumbPath(localFileName);
			//check if saved in local 
			File checkFile = new File(localFileName);
			if (checkFile.exists()) {
				Logger.debug("KasUtil", "isGiftExists exists");
			} else {
				Logger.debug("KasUtil", "isGiftExists not exists");
				localFileName = "";
			}
		} else {
			//parse error
			localFileName = "";
		}
		
		return localFileName;
	}
	
	/**
	 * get circle head 
	 * @param name
	 * @return
	 */
	public static String getCircleThumbPath(String name) {
		if (name == null || name.length() == 0) {
			return null;
		}
		// The suffix keeps the circular variant of a name separate from the plain thumbnail with
		// the same hash.
		name = "sdcard/acme/videoplatform/.thumbcache/" + name.hashCode() + "_kas_circle.thp";
		return name;
	}
	/**
	 * get part circle for noble 
	 * @param name
	 * @return
	 */
	public static String getPartCircleThumbPath(String name) {
		if (name == null || name.length() == 0) {
			return null;
		}
		// A separate suffix again, so plain, circle and part-circle files for one name never
		// overwrite each other.
		name = "sdcard/acme/videoplatform/.thumbcache/" + name.hashCode() + "_kas_partcircle.thp";
		return name;
	}
	/**
	 * get app size width and height
	 * @param context
	 * @return
	 */
	@SuppressLint("NewApi")
	public static Point getScreenSize(Context context) {
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point point = new Point();
		// Devices older than HONEYCOMB_MR2 lack Display.getSize, so width and height are read
		// separately there.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
			point.x = display.getWidth();
			point.y = display.getHeight();
		} else {
			display.getSize(point);
		}
		return point;
	}
	/**
	 * get app's package name
	 * @return
	 */
	public static String getAppPackageName() {
		String packageName = null;
		try {
			// Any exception, such as an unset appContext, makes this return null instead of
			// throwing.
			packageName = ConfigManager.appContext.getPackageName();
		} catch (Exception e) {
		}
		return packageName;
	}
	/**
	 * start search activity
	 * @param context
	 * @param type
	 */
	public static void startSearchActivity(Context context,String type)
	{
		Intent i = new Intent(context, Activity_Search.class);
		// The search type travels under the extra key "type".
		i.putExtra("type", type);
		context.startActivity(i);
	}
	/**
	 * check if all are number
	 * @param str
	 * @return
	 */
	public static boolean isAllDigits(String str)
	{
		// Scans from the last character backward. An empty string returns true, and null throws.
		// Character.isDigit also accepts non-ASCII digits.
		int i = str.length();
		--i;
		do
		{
			if(i < 0)
				return true;
			if(!Character.isDigit(str.charAt(i)))
				return false;

			i--;
		}
		while(true);
	}
	/**
	 * strip linebreak info
	 * @param source
	 * @return
	 */
	public static String stripLineBreaks(String source)
	{
		String mDes = "";
		// Uses this class's isEmpty, so null, "" and the literal "null" all give "".
		if(!KasUtil.isEmpty(source))
		{
			// Removes tabs, carriage returns and newlines but keeps spaces.
			Pattern p = Pattern.compile("\t|\r|\n");
	        Matcher m = p.matcher(source);
	        mDes = m.replaceAll("");
		}
		
		return mDes;
	}
	/**
	 * formatted the video time
	 * @param ms
	 * @return
	 */
	public static String formatDuration(long ms, boolean pr) {
		// Fractions of a second are dropped; for example, 1999 ms counts as 1 second.
		int seconds = (int) (ms / 1000);
		StringBuilder builder = new StringBuilder();
		String s = "";
		if(!pr)
		{
			// Plain mode gives mm:ss with minutes not capped at 60; for example, 3725000 ms gives
			// "62:05".
			int sec = seconds % 60;
			int min = seconds / 60;
			
			if(min<10)
			{
				s = "0"+min;
			}
			else s = ""+min;
			
			builder.append(s).append(":");
			
			if(sec<10)
			{
				s="0"+sec;
			}
			else s = ""+sec;
			
			builder.append(s);
			return builder.toString();
		}
		else
		{
			// Signed mode puts "+" on positive values, "-" on negative ones and no sign on zero,
			// then wraps the result in brackets. For example, 65000 gives "[+01:05]", -5000 gives
			// "[-00:05]" and 0 gives "[00:00]".
			if(ms> 0L)
				s = "+";
			else
				if(ms< 0L)
				{
					s = "-";
					// The sign is already recorded in s, so the magnitude is used for the
					// zero-padded digits.
					ms=0-ms;
				}
					
			int t = (int) (ms / 1000);
			int sec = t % 60;
			int min = t / 60;
			
			if(min<10)
			{
				s +="0"+min;
			}
			else s += min;
			
			builder.append(s).append(":");
			
			if(sec<10)
			{
				s="0"+sec;
			}
			else s = ""+sec;
			
			builder.append(s);
			s="["+builder.toString()+"]";
			return s;
		}
	}
	/**
	 * do click event according to video information data
	 * @param context
	 * @param n
	 * @param target
	 */
	public static void doClick(Context context, VideoInfo n, JSONObject target)
	{
		// Items with no type, or whose type is the text "null", are ignored.
		if(n==null||KasUtil.isEmpty(n.type))
		{
			return;
		}
		Logger.debug("KasUtil","doclick type="+n.type);
		//open video page
		if(n.type.equals("1"))
		{
			if(target==null)
			{
				// A fresh object is made when none is given, because openVideoPlayer reads from
				// target without a null check.
				target = new JSONObject();
			}
			try {
				// Writes into the caller's JSONObject, so the "_create" key stays on that object
				// after the call.
				target.put("_create", n.creator);
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
			// targetKey is used as the room id and name is passed through as the url argument.
			playVideo(context,n.targetKey,n.name,target);
		}
		else if(n.type.equals("3"))
		{
			if(target==null)
			{
				target = new JSONObject();
			}
			try {
				// "_viewType" set to "3" is read back by openVideoPlayer and sent to the player as
				// its view type.
				target.put("_viewType", "3");
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
			playVideo(context,n.targetKey,n.name,target);
		}
		//types 2, 99 and 4 are ignored, any other type needs a newer version
		else if(!n.type.equals("2")
				&&!n.type.equals("99")
				&&!n.type.equals("4"))
		{
			// Each type not handled above, other than 2, 99 and 4, gets a "get a newer version"
			// toast.
			Toast.makeText(context, R.string.cstv_str_getnewversion, Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/**
	 * start h5 page
	 * @param context
	 * @param url
	 */
	public static void openH5Page(Context context, String url,String title) {
		// An empty or "null" url does nothing at all; no page opens.
		if (!KasUtil.isEmpty(url)) {
			// Session parameters are added only for platform hosts, only when a user is logged in,
			// and only if the url has no token yet. The last check keeps a url from openVerifyPage
			// from getting them twice.
			if (isPlatformHost(url)
					&& LoginManager.getInstance().isLoggedIn()&& !url.contains("token=")) {
				if (url.contains("?")) {
					url += "&token=";
				} else {
					url += "?token=";
				}
				url += LoginManager.getInstance().getUserData().token;
				url+="&_appkey="+"YOUR_APP_KEY";
				url+="&_xappkey="+MiroRoTVLib.instance().mConfigParam.mAppkey;
				url+="&openUid="+LoginManager.getInstance().getOpenUid();
			}
			// The url and title travel inside a Bundle stored under "extra", with back navigation
			// enabled.
			Intent h5 = new Intent(context, Activity_H5.class);
			Bundle extra = new Bundle();
			extra.putString("mH5Url", url);
			extra.putString("mTitle", title);
			extra.putBoolean("mCanBack", true);
			h5.putExtra("extra", extra);
			context.startActivity(h5);
		}
	}
	
	/**
	 * check whether the url's host belongs to the video platform
	 * @param url
	 * @return
	 */
	private static boolean isPlatformHost(String url) {
		// Urls that have no parseable host, such as relative paths, never get session parameters.
		String host = Uri.parse(url).getHost();
		if (host == null) {
			return false;
		}
		host = host.toLowerCase();
		// Matches the exact domain, any subdomain, 192.168.x.x LAN hosts and one fixed address.
		// Because of the leading dot, a host like xvideoplatform.example does not match.
		return host.equals("videoplatform.example")
				|| host.endsWith(".videoplatform.example")
				|| host.startsWith("192.168.")
				|| host.equals("203.0.113.10");
	}

	/**
	 * jump to recharge page
	 * @param context
	 */
	public static void openRecharge(Context context) {
		// The currency unit decides the page title: the default recharge title when it is empty,
		// otherwise the own-money title followed by the unit.
		String currencyUnit = MiroRoTVSDK.instance().mCpCurrencyUnit;
		String url = MiroRoTVLib.instance().getPayUrl(currencyUnit);
		if(TextUtils.isEmpty(currencyUnit)){
			openH5Page(context, url,context.getResources().getString(
					R.string.cstv_h5title_recharge));
		}	
		else{
			openH5Page(context, url,context.getResources().getString(
					R.string.cstv_str_ownmoney_title)+currencyUnit);
		}
		
	}
	/**
	 * jump to pay success page
	 * @param context
	 */
	public static void openPaySuccess(Context context) {
		// Opens with a null title.
		String url = MiroRoTVLib.instance().getPaySuccessUrl();
		openH5Page(context, url,null);
	}
	
	  /**
	   * hide keyboard
	   * @param context
	   */
	  public static void hideKeyboard(Activity context)
	  {
	      InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity_H5.INPUT_METHOD_SERVICE);  
	      // Without a focused view there is no window token to hide the keyboard from, so nothing
	      // happens.
	      if(context.getCurrentFocus()!=null)
	      {
	    	  imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), 
			          InputMethodManager.HIDE_NOT_ALWAYS);
	      }
	  }
	  /**
	   * is a empty string
	   * @param str
	   * @return
	   */
	  public static boolean isEmpty(String str)
	  {
		  // The literal "null" counts as empty, for example text produced from a JSON null.
		  return (TextUtils.isEmpty(str)||str.equals("null"));
	  }
	  /**
	   * actually play a video
	   */
	  private static void openVideoPlayer(Context context, String roomId,String url, JSONObject target)
	  {

		  // The view type defaults to "1" unless target carries "_viewType". target must not be
		  // null here.
		  String viewType = "1";
		  if(target.has("_viewType"))
		  {
				try {
					viewType = target.getString("_viewType");
				} catch (JSONException e) {
					e.printStackTrace();
				}
		  }
		  	Intent intent = new Intent(context, VideoPlayer.class);
			intent.putExtra("roomid", roomId);
			intent.putExtra("viewtype", viewType);
			context.startActivity(intent);
	  }
	  /**
	   * Always returns true, whether the player opened, a no-network toast showed, or the room id
	   * was empty.
	   */
	  public static boolean playVideo(Context context, String roomId,String url, JSONObject target)
		{
			if(!KasUtil.isEmpty(roomId))
			{
				if(KasUtil.isNetworkAvailable())
				{
					openVideoPlayer(context,roomId,url,target);
				}
				else
				{
					Toast.makeText(context, R.string.cstv_s_no_available_network, Toast.LENGTH_SHORT).show();
				}
			}
			else
			{
				Logger.error("KasUtil","failed to get video node");
			}
			return true;
		}
	  /**
	   * save bitmap as a png
	   * @param bm
	   * @param path
	   * @return
	   */
	  public static boolean saveBitmap(Bitmap bm, String path) {
		  if(bm == null || path == null)
			  return false;
		  boolean bo =true;
		  String tmpPath = path;
		  File file = new File(tmpPath);
		  try {
			  // createNewFile fails when the parent folder is missing; in that case the folders
			  // are made, and FileOutputStream creates the file below.
			  file.createNewFile();
		  } catch (IOException e) {
			  e.printStackTrace();
			  //make directory
			  tmpPath = tmpPath.substring(0,tmpPath.lastIndexOf( "/"));
			  File targeDirectoryFile = new File(tmpPath);	
			  if(!targeDirectoryFile.exists()){
				  targeDirectoryFile.mkdirs();
			  }
		  }
		  FileOutputStream out = null;
		  try {
			  out = new FileOutputStream(file);
		  } catch (FileNotFoundException e) {
			  e.printStackTrace();
			  bo = false;
		  }
		  if(out!= null){
			  // PNG is lossless, so the quality value 75 has no effect on the output.
			  bm.compress(Bitmap.CompressFormat.PNG, 75, out);

			  try {
				  out.flush();
			  } catch (IOException e) {
				  e.printStackTrace();
				  bo = false;
			  }
			  try {

				  out.close();
			  } catch (IOException e) {
				  e.printStackTrace();
				  bo = false;
			  }
		  }
		  // Returns false if the stream could not be opened, flushed or closed; otherwise true.
		  return bo;
	  }
	  /**
	   * preload custom item images
	   * @param list
	   */
	  public static void preloadItemImages(final ArrayList<Message2> list)
	  {
		  if(list!=null&&list.size()>0)
		  {
			  // One background thread walks the whole list. The list is not copied, so the caller
			  // should not change it while the thread runs.
			  new Thread( 
					  new Runnable() {
						  @Override
						  public void run() {
							  for(Message2 item:list)
							  {
								  if(item!=null){
									  cacheImage(item.icon);
								  }
							  }
						  }
					  }).start();;
		  }
	  }
	  
	  /**
	   * preload gift item images
	   * @param list
	   */
	  public static void preloadThumbImages(final ArrayList<CurrencyInfo> list)
	  {
		  if(list!=null&&list.size()>0)
		  {
			  // Same pattern as preloadItemImages, applied to the icon of each currency entry.
			  new Thread( 
					  new Runnable() {
						  @Override
						  public void run() {
							  for(CurrencyInfo item:list)
							  {
								  if(item!=null){
									  cacheImage(item.icon);
								  }
							  }
						  }
					  }).start();;
		  }
	  }
	  
	  /**
	   * preload images with url links
	   * @param urls
	   */
	  public static void preloadUrlImages(final ArrayList<String> urls)
	  {
		  if(urls!=null&&urls.size()>0)
		  {
			  // Empty urls are skipped inside cacheImage, so the list may contain blanks.
			  new Thread( 
					  new Runnable() {
						  @Override
						  public void run() {
							  for(String url:urls)
							  {
								  cacheImage(url);
							  }
						  }
					  }).start();;
		  }
	  }
	  private static void cacheImage(String url){
		  // If the file is missing, the image is downloaded at full size, then stored in
		  // drawableCache and written to disk. Otherwise the file is decoded into the cache.
		  // Either way the cache entry for url is replaced.
		  if(!isEmpty(url)){
			  String localIconPath = KasUtil
						.getExistingGiftPath(url);
				boolean b = isEmpty(localIconPath);
				if (b) {
					//get from url
					Bitmap bm = downloadBitmap(url, 0,0);
					if(bm!=null){
						if(ConfigManager.getInstance().drawableCache == null)
						{
							ConfigManager.getInstance().drawableCache = new HashMap<String,Drawable>();
						}
						ConfigManager.getInstance().drawableCache.put(url, new BitmapDrawable(ConfigManager.appContext.getResources(), bm));
						saveBitmap(bm,KasUtil
								.getAccountThumbPath(url));
					}
				} else {
					//from local file 
					Bitmap bm = BitmapFactory.decodeFile(localIconPath);
					if (bm != null) {
						if(ConfigManager.getInstance().drawableCache == null)
						{
							ConfigManager.getInstance().drawableCache = new HashMap<String,Drawable>();
						}
						ConfigManager.getInstance().drawableCache.put(url, new BitmapDrawable(ConfigManager.appContext.getResources(), bm));
					}
				}
		  }
		    
	  }
	  public static Bitmap downloadBitmap(String imageUrl, int width,
				int height) {
			Bitmap bitmap = null;
			try {
				// Connect and read each time out after 10 seconds.
				URL url = new URL(imageUrl);
				URLConnection conn = url.openConnection();
				conn.setConnectTimeout(10 * 1000);
				conn.setReadTimeout(10 * 1000);
				conn.connect();
				InputStream is = conn.getInputStream();
				byte[] byteArray = null;
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				byte[] tmpBuff = new byte[1024];
				int size = 0;
				int len = 0;
				int sumLen = 0;
				// The whole body is buffered in memory before decoding.
				while ((len = is.read(tmpBuff)) > 0) {
					os.write(tmpBuff, 0, len);
					sumLen += len;
				}
				// An empty response leaves bitmap null.
				if (sumLen > 0) {
					try {
						byteArray = os.toByteArray();
						if (byteArray != null) {
							BitmapFactory.Options parserOptions = new BitmapFactory.Options();
							// A width or height of 0 or less skips the bounds pass and decodes at
							// full size.
							if (height > 0 && width > 0) {
								// Calculate inSampleSize,just for bitmap, get size
								parserOptions.inJustDecodeBounds = true;
								BitmapFactory.decodeByteArray(byteArray, 0,
										byteArray.length, parserOptions);
								// Calculate inSampleSize
								size = parserOptions.outWidth
										* parserOptions.outHeight;
								int targetWidth = parserOptions.outWidth;
								int targetHeight = parserOptions.outHeight;
								Logger.debug("KasUtil", "get bmp orignal w:" + targetWidth + " h:" + targetHeight);
								// Shrinks only when the pixel count exceeds the budget. For
								// example, 400x300 against 100x100 gives 120000 > 10000, so
								// computeSampleSize returns ceil(sqrt(12)) = 4 and calcSampleSize
								// keeps 4, decoding about 100x75.
								if (size > height * width) {
									parserOptions.inSampleSize = calcSampleSize(
											parserOptions, -1, height * width);
								}
							}
							// Must be reset after the bounds pass, or decodeByteArray would again
							// return only sizes and no bitmap.
							parserOptions.inJustDecodeBounds = false;
							try {
								bitmap = BitmapFactory.decodeByteArray(byteArray,
										0, byteArray.length, parserOptions);
							} catch (java.lang.OutOfMemoryError e) {
								// Out of memory during decode leaves bitmap null and asks for a
								// collection.
								System.gc();
									Logger.error("KasUtil", "decode bmp oom, samplesize = " + parserOptions.inSampleSize +
										" W:" + parserOptions.outWidth +
										" H:" + parserOptions.outHeight);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				Logger.info("KasUtil", "bitmap error");
				bitmap = null;	
			}
			return bitmap;
		}
	  private static int calcSampleSize(BitmapFactory.Options options,
				int minSideLength, int maxNumOfPixels) {
			int initialSize = computeSampleSize(options, minSideLength,
					maxNumOfPixels);

			int roundedSize;
			// Sizes up to 8 round up to a power of two: 3 becomes 4 and 5 becomes 8. Larger sizes
			// round up to a multiple of 8: 9 becomes 16 and 17 becomes 24.
			if (initialSize <= 8) {
				roundedSize = 1;
				while (roundedSize < initialSize) {
					roundedSize <<= 1;
				}
			} else {
				roundedSize = (initialSize + 7) / 8 * 8;
			}

			return roundedSize;
		}

		private static int computeSampleSize(BitmapFactory.Options options,
				int minSideLength, int maxNumOfPixels) {
			double w = options.outWidth;
			double h = options.outHeight;
			// lowerBound is the smallest scale that fits the pixel budget. upperBound comes from
			// the shortest side allowed, or 128 when no side limit is given.
			int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math
					.ceil(Math.sqrt(w * h / maxNumOfPixels));
			int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(
					Math.floor(w / minSideLength), Math.floor(h / minSideLength));

			// When the two bounds don't overlap, the pixel budget wins.
			if (upperBound < lowerBound) {
				// return the larger one when there is no overlapping zone.
				return lowerBound;
			}

			if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
				return 1;
			} else if (minSideLength == -1) {
				// With only a pixel budget, as downloadBitmap always passes, the result is
				// lowerBound.
				return lowerBound;
			} else {
				return upperBound;
			}
		}

	  /**
	   * get key for circle thumbanil
	   * @param url
	   * @return
	   */
	  public static String getCircleKey(String url)
	  {
		  // The prefix keeps a circular version apart from the plain image of the same URL, both
		  // in drawableCache and in the file name.
		  return "cir_"+url;
	  }
	  public static Drawable loadCircleDrawable(final String url) {
			Drawable drawableTemp = null;
			// On a miss this returns null at once and fetches in the background. The download uses
			// a 100x100 pixel budget and is cropped to a circle before it is cached and saved, so
			// a later call finds the file.
			if (!isEmpty(url)) {
				final String circleKey = getCircleKey(url);
				String localIconPath = KasUtil
						.getExistingGiftPath(circleKey);
				if (isEmpty(localIconPath)) {
					//get from url
					if(!isEmpty(url))
					{
						//start new thread to download network image
						new Thread( 
								new Runnable() {
									@Override
									public void run() {
										try {
											Bitmap bm = downloadBitmap(url, 100,100);
											bm = toCircleBitmap(bm);
											if(bm!=null){
												if(ConfigManager.getInstance().drawableCache == null)
												{
													ConfigManager.getInstance().drawableCache = new HashMap<String,Drawable>();
												}
												ConfigManager.getInstance().drawableCache.put(circleKey, new BitmapDrawable(ConfigManager.appContext.getResources(), bm));
												saveBitmap(bm,KasUtil
														.getAccountThumbPath(circleKey));
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}).start();
					}
				} else {
					// The memory cache is checked only once the file exists; a drawableCache entry
					// alone does not avoid a download.
					if(ConfigManager.getInstance().drawableCache != null&&ConfigManager.getInstance().drawableCache.containsKey(circleKey))
					{
						drawableTemp = ConfigManager.getInstance().drawableCache.get(circleKey);
					}
					else
					{
						//from local file 
						Bitmap bm = BitmapFactory.decodeFile(localIconPath);
						if (bm != null) {
							if(ConfigManager.getInstance().drawableCache == null)
							{
								ConfigManager.getInstance().drawableCache = new HashMap<String,Drawable>();
							}
							drawableTemp = new BitmapDrawable(ConfigManager.appContext.getResources(), bm);
							ConfigManager.getInstance().drawableCache.put(circleKey, drawableTemp);
						}
					}						
				}
			}
			return drawableTemp;
		}
	  /**
	   * Same two-layer lookup as loadCircleDrawable but uncropped at full size. A miss returns
	   * null while the download runs.
	   */
	  public static Drawable loadDrawable(final String url) {
			Drawable drawableTemp = null;
			if (!isEmpty(url)) {
				String localIconPath = KasUtil
						.getExistingGiftPath(url);
				if (isEmpty(localIconPath)) {
					// get from url
					if (!isEmpty(url)) {
						// start new thread to download network image
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Bitmap bm = downloadBitmap(url, 0,0);
									if (bm != null) {
										if (ConfigManager.getInstance().drawableCache == null) {
											ConfigManager.getInstance().drawableCache = new HashMap<String, Drawable>();
										}
										ConfigManager
												.getInstance().drawableCache.put(url,
														new BitmapDrawable(
																ConfigManager.appContext
																		.getResources(),
																bm));
										saveBitmap(bm, KasUtil
												.getAccountThumbPath(url));
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}).start();
					}
				} else {
					if (ConfigManager.getInstance().drawableCache != null
							&& ConfigManager.getInstance().drawableCache.containsKey(url)) {
						drawableTemp = ConfigManager
								.getInstance().drawableCache.get(url);
					} else {
						// from local file
						Bitmap bm = null;
						// An out-of-memory error while decoding the file returns null without
						// caching anything.
						try {
							bm = BitmapFactory
									.decodeFile(localIconPath);
						} catch (java.lang.OutOfMemoryError e) {

						}
						if (bm != null) {
							if (ConfigManager.getInstance().drawableCache == null) {
								ConfigManager.getInstance().drawableCache = new HashMap<String, Drawable>();
							}
							drawableTemp = new BitmapDrawable(
									ConfigManager.appContext
											.getResources(), bm);
							ConfigManager.getInstance().drawableCache.put(url,
									drawableTemp);
						}
					}
				}
			}
			return drawableTemp;
	  }
	  /**
	   * get circle contex to show in view
	   * @param bmp
	   * @return
	   */
	  private static Bitmap toCircleBitmap(Bitmap bmp)
	  {
		  Bitmap mBitmap = null;
		  if(bmp==null)
		  {
			  return null;
		  }
		 
		int width = bmp.getWidth();
		int height = bmp.getHeight();

		float roundPx;
		float left, top, right, bottom, dx,dy;
		
		// The square side is the shorter dimension. A tall image uses its top square, and a wide
		// image uses a horizontally centred square.
		if (width <= height) {
		roundPx = width / 2;
		left = 0;
		top = 0;
		right = width;
		bottom = width;
		height = width;
		dx = 0;
		dy = 0;
		} else {
		roundPx = height / 2;
		// (width - height) / 2 is integer division. For example, 200x100 gives clip 50, source
		// 50..150 by 0..100, output 100x100 and radius 50.
		float clip = (width - height) / 2;
		left = clip;
		right = width - clip;
		top = 0;
		bottom = height;
		width = height;
		dx = 0;
		dy = 0;
		}
		mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mBitmap);
		Paint paint = new Paint();
		
		Rect srcRect = new Rect((int)left, (int)top, (int)right, (int)bottom);
		Rect dstRect = new Rect((int)dx, (int)dy, (int)(dx + width),
		    (int)(dy + height));
		RectF dstF = new RectF(dstRect);
		
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xFF424242);
		// A rounded rect whose radius is half the side is a full circle, and it serves as the
		// mask.
		canvas.drawRoundRect(dstF, roundPx, roundPx, paint);
		
		// SRC_IN keeps the photo only where the circle was drawn, leaving the corners transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bmp, srcRect, dstRect, paint);
		return mBitmap;
	  }
	  /**
	   * get the path to store account head
	   * @param name
	   * @return
	   */
	  public static String getAccountThumbPath(String name) {
			// isEmpty also turns the text "null" into a null path.
			if (isEmpty(name)) {
				return null;
			}
			// Images from loadDrawable, loadCircleDrawable and cacheImage are all stored here,
			// named by hashCode.
			name = "sdcard/acme/videoplatform/.account_thumbnail/" + name.hashCode() + ".png";
			return name;
	  }
	  /**
	   * get text rich object
	   * @param richText
	   * @return
	   */
	  public static ArrayList<Danmaku> parseRichText(String richText)
	  {
		  // Input without both markers returns null rather than an empty list.
		  if (!isEmpty(richText) && richText.contains("<![JSON[")&&richText.contains("]]>")) {
			  
			ArrayList<Danmaku> items = new ArrayList<Danmaku>();
			// Each segment holds optional plain text, then optionally "<![JSON[" and a JSON
			// object. For example, "hi<![JSON[{...}]]>bye" gives text "hi", the parsed item and
			// text "bye". Trailing empty segments are dropped by split.
			String segments[] = richText.split("]]>");
			for(String segment:segments)
			{
				int pos = segment.indexOf("<![JSON[");
				if(pos==-1)
				{
					Danmaku item = new Danmaku();
					item.type = -1;
					item.content = segment;
					items.add(item);
				}
				else
				{
					// A marker at position 0 means no text before it.
					if(pos==0)
					{
						//keep going on
					}
					else
					{
						String text = segment.substring(0,pos);
						Danmaku item = new Danmaku();
						item.type = -1;
						item.content = text;
						items.add(item);
					}
					
					//may be a json object
					String jsonStr = segment.substring(pos+("<![JSON[".length()));
					// JSON that fails to parse is dropped, while any text before it was already
					// kept.
					Danmaku item = parseRichItem(jsonStr);
					if(item!=null)
					{
						items.add(item);
					}
					
				}
			}
			return items;
		  }
		  return null;
	  }
	  private static Danmaku parseRichItem(String jsonStr)
	  {
			try {
				JSONObject obj = new JSONObject(jsonStr);
				Danmaku item = new Danmaku();
				item.type = obj.optInt("type");
				// Types 1, 2 and 3 get all fields, with missing keys read as "" or 0. Any other
				// type becomes plain text, type -1, keeping only content.
				if(item.type ==2
						||item.type ==1
						||item.type ==3)
				{
					item.image  = obj.optString("image");
					item.url = obj.optString("url");
					item.urlDesc = obj.optString("name");
					item.content = obj.optString("content");
					item.fontColor = obj.optString("fontColor");
					item.fontSizeLevel = obj.optInt("fontSizeLevel");
					item.background = obj.optString("backgroundColor");
					item.fontStyle = obj.optInt("style");
				}
				else				
				{
					item.type = -1;
					item.content = obj.optString("content");
				}
				return item;
			} catch (JSONException e) {
				Logger.error("KasUtil","ParseRichJson error="+e.toString());
			}
			return null;
	  }
	  
	  /**
	   * fill text rich view
	   * @param context
	   * @param richView
	   * @param richTextArray
	   * @param textSizeLevel
	   * @param textColorResId
	   */
	  public static boolean fillRichText(Context context,RichTextView richView,ArrayList<Danmaku> richTextArray,int textSizeLevel,int textColorResId)
	  {
		  // Returns false, leaving the view untouched, for a null view or an empty or null list.
		  if(richView==null||richTextArray==null||richTextArray.size()==0)
		  {
			  return false;
		  }
		  else
		  {
			  for(Danmaku richItem:richTextArray)
			  {
				
				if(richItem.type==2)
				{
					//add image
					Drawable draw = null;
					if(ConfigManager.getInstance().drawableCache!=null)
					{
						draw = ConfigManager.getInstance().drawableCache.get(richItem.image);
					}
					if(draw == null)
					{
						// A cache miss may start a download and return null, so the image is left
						// out this time and appears on a later fill.
						draw = KasUtil.loadDrawable(richItem.image);
					}
					if(draw!=null)
					{
						// A new instance lets setBounds change size without altering the shared
						// cached drawable.
						Drawable drawable = draw.getConstantState().newDrawable();
						int drawW = drawable.getIntrinsicWidth();
				    	int drawH = drawable.getIntrinsicHeight();
				    	// The height is textSizeLevel + 3 dp, and the width keeps the aspect
				    	// ratio. For example, a 40x20 drawable with level 12 at density 2 gives
				    	// height 30 px and width 40*30/20 = 60 px.
				    	drawH = (int)dpToPx(TypedValue.COMPLEX_UNIT_DIP, textSizeLevel+3,context);
				    	drawW = drawW*drawH/drawable.getIntrinsicHeight();
				    	drawable.setBounds(0, 0, drawW, drawH);
					    richView.appendSpan("", new DrawableSpan(drawable)); 
					}
					
				}
				else if(richItem.type==1)
				{
					if(!isEmpty(richItem.content)){
						ArrayList<Object> spans = new ArrayList<Object>();
						if(!isEmpty(richItem.background)){
							try {
								// Color.parseColor accepts forms such as "#RRGGBB" or a colour
								// name.
								BackgroundColorSpan span = new BackgroundColorSpan(Color.parseColor(richItem.background));
								spans.add(span);
							} catch (IllegalArgumentException e) {
								//a colour that can't be parsed leaves the text without this span
							}
						}
						if(!isEmpty(richItem.fontColor)){
							try {
								ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(richItem.fontColor));
								spans.add(span);
							} catch (IllegalArgumentException e) {
								//a colour that can't be parsed leaves the text without this span
							}
						}
						// Style 1 is bold, 2 is monospace plus italic, 4 is underline, and any
						// other value is normal.
						if(richItem.fontStyle==1){
							StyleSpan span = new StyleSpan(Typeface.BOLD);
							spans.add(span);
						}else if(richItem.fontStyle==2){
							
							TypefaceSpan span = new TypefaceSpan("monospace");
							spans.add(span);
							StyleSpan spanI = new StyleSpan(Typeface.ITALIC);
							spans.add(spanI);
						}else if(richItem.fontStyle==4){
							UnderlineSpan span = new UnderlineSpan();
							spans.add(span);
						}
						else{
							StyleSpan span = new StyleSpan(Typeface.NORMAL);
							spans.add(span);
						}
						
						if(spans.size()>0)
							richView.appendSpans(richItem.content, spans);
						else
							richView.append(richItem.content);
					}	
				}
				else
				{
					// Every other type, including 3 and plain-text -1 items, is drawn in the
					// caller's colour resource.
					if(!isEmpty(richItem.content)){
						richView.appendSpan(richItem.content, new ForegroundColorSpan(context.getResources().getColor(textColorResId)));
					}	
				}
			  }
			  return true;
			
		  }
		 
	  }
	  /**
	   * build a json object by key and value pairs
	   * @param pairs
	   * @return
	   */
	  public static JSONObject buildJsonObject(Object... pairs)
	  {
		  // An odd number of arguments returns null. Arguments alternate key, value, key, value.
		  int pairNum = pairs.length;
		  if(pairNum%2!=0)
		  {
			  return null;
		  }
		  JSONObject target = new JSONObject();
		  for(int i=0;i<pairNum;i+=2)
		  {
			  String key = String.valueOf(pairs[i]);
			  // Every value is stored as text: 5 becomes "5" and null becomes "null". A repeated
			  // key keeps the last value.
			  String value = String.valueOf(pairs[i+1]);
			try {
				  target.put(key, value);
				 }
				 catch (JSONException e) {
					e.printStackTrace();
				 }
		  }
		  return target;
	  }
	  public static boolean canHandleIntent(Context context, Intent intent) {
		  List<ResolveInfo> resolveList = context.getPackageManager().queryIntentActivities(
		          intent,
		          PackageManager.MATCH_DEFAULT_ONLY);
		  // True when at least one activity matches the intent with the default category.
		  return resolveList.size() > 0;
	  }
	  /**
	   * do nothing
	   * @param context
	   * @param url
	   */
	  public static void doNothing(Context context, String url) {
	  }
	  /**
	   * query user account 
	   * @param context
	   * @param mUserInfo
	   * @param callback
	   */
	  public static void queryAccount(final Context context,final CSAppUserInfo mUserInfo,final CSQueryAcountCallback callback)
	  {
			// Without a callback nothing happens. Each path ends in exactly one callback: -1 for
			// no network, no user, no LoginManager, login failure or a non-zero code; otherwise
			// the stored point value.
			if(callback!=null)
			{
				if(!KasUtil.isNetworkAvailable()) 
				{
					Toast.makeText(context, context.getString(R.string.cstv_s_no_available_network), Toast.LENGTH_SHORT).show();
					callback.queryAcount(-1);
				 }
				 else
				 {
					 if(mUserInfo == null)
					 {
						 callback.queryAcount(-1);
					 }
					 else
					 {
						 LoginManager manager =  LoginManager.getInstance();
						 if(manager != null)
						 {
							 // A login is needed when nobody is logged in or the logged-in open
							 // uid differs from the host's user id. The host user is stored before
							 // the login starts.
							 if(!(manager.isLoggedIn()&&mUserInfo.mUserID.equals(manager.getOpenUid())))
							 {
								 //need to login
							 	 MiroRoTVLib.instance().mUserInfo = mUserInfo;
								 LoginManager.getInstance().openLogin(context,new OkHttpHandler() {
									
									@Override
									public void onSuccess(JSONObject json) {
										if(json.optInt("code",-1)==0)
										{
											callback.queryAcount(Integer.parseInt(PrefsManager.getInstance().getPoint()));
										}
										else
										{
											callback.queryAcount(-1);
										}
									}
									
									@Override
									public void onStart() {
									}
									
									@Override
									public void onFailure(int statusCode, String message) {
										callback.queryAcount(-1);
									}
						    	},mUserInfo.mUserID,mUserInfo.mUserToken,mUserInfo.mExtraData);
							 }
							 else
							 {
								 //already login, return point info
								 callback.queryAcount(Integer.parseInt(PrefsManager.getInstance().getPoint()));
							 }
						 }
						 else
						 {
							 callback.queryAcount(-1);
						 }
					 }
				 }
			}
	  }
	  
	  /**
	   * check additional login status
	   * @param context
	   */
	  public static boolean ensureLogin(final Context context,final OkHttpHandler handler)
	  {
		  // Returns true only when a user is already logged in, matches the host's user where one
		  // is given, and is not in verify state 1.
		  boolean result = true;
		  if(!KasUtil.isNetworkAvailable()) 
		  {
			 Toast.makeText(context, context.getString(R.string.cstv_s_no_available_network), Toast.LENGTH_SHORT).show();
			 return false;
		  }
		  LoginManager manager =  LoginManager.getInstance();
		  if(manager == null)
		  {
			 return false;
		  }
		  if(!manager.isLoggedIn())
		  {
			  // Not logged in: a login starts only if the host supplies a user through its
			  // callback. The result is false either way, and handler later receives the login
			  // outcome.
			  if(MiroRoTVLib.instance().mConfigParam.mConfigCallback != null){
				  CSAppUserInfo param = MiroRoTVLib.instance().mConfigParam.mConfigCallback.getUserInfo(context);
				  //start login
				  if(param == null){
					  return false;
				  }
				  else{
					  MiroRoTVLib.instance().mUserInfo = param;
					  LoginManager.getInstance().openLogin(context,handler,param.mUserID,param.mUserToken,param.mExtraData);
				  }
			  }
			  
			  result =  false;  
		  }
		  else
		  {
			  CSAppUserInfo param = null;
			  //check if same user (only when the host gives its user through the config callback)
			  boolean hostGivesUser = MiroRoTVLib.instance().mConfigParam.mConfigCallback != null;
			  if(hostGivesUser){
				  param = MiroRoTVLib.instance().mConfigParam.mConfigCallback.getUserInfo(context);
			  }
			  // The host has a callback but reports no user, so the current session is dropped.
			  if(hostGivesUser && param == null){
				  //logout current user
				  manager.setUserData(null);
				  result =  false;  
			  }
			  else if(param != null && !param.mUserID.equals(manager.getOpenUid()))
			  {
				  //change to new user
				  manager.setUserData(null);
				  MiroRoTVLib.instance().mUserInfo = param;
				  LoginManager.getInstance().openLogin(context,handler,param.mUserID,param.mUserToken,param.mExtraData);
				  result =  false;
			  }
			  else if(manager.getUserData() != null&& manager.getUserData().verifyState == 1)
			  {
				  // Verify state 1 sends the user to the verify page instead of going on.
				  openVerifyPage(context,LoginManager.getInstance().getOpenUid());
				  result =  false;
			  }
		  }
		  
		  return result;
	  }
	  public static boolean unboxBoolean(Object o)
	  {
		  // null or any non-Boolean object gives false.
		  return (o!=null && o instanceof Boolean)?((Boolean)o).booleanValue():false;
	  }
	  
	  /**
		 * jump to verify page
		 * @param context
		 */
		public static void openVerifyPage(Context context,String openUid) {
			String url = MiroRoTVLib.instance().getVerifyUrl();
			// Adds the same session parameters as openH5Page but without the host check.
			// openH5Page then sees "token=" and does not add them again.
			if(LoginManager.getInstance().isLoggedIn()&& !url.contains("token=")){
				if(url.contains("?"))
				{
					url += "&token=";
				}
				else
				{
					url += "?token=";
				}
				url += LoginManager.getInstance().getUserData().token;
				url+="&_appkey="+"YOUR_APP_KEY";
				url+="&_xappkey="+MiroRoTVLib.instance().mConfigParam.mAppkey;
				url+="&openUid="+LoginManager.getInstance().getOpenUid();
			}
			openH5Page(context, url,context.getResources().getString(R.string.cstv_h5title_infomation));
		}

}
