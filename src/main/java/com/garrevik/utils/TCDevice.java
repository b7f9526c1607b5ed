/*
 * Static device helpers built on two stored contexts. mContext serves package lookups, activity
 * launches, assets and connectivity, while mActivityContext, cast to Activity, serves UI-thread
 * work and the soft keyboard. The methods cover device identity, opening URLs and other apps, file
 * and asset copies, control of the shared ZYWebView instance, network and storage checks, and an
 * MD5-based registration hash. init must run before any method that touches either context.
 */
package com.garrevik.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.go3k.utilities.ZYWebView;
import org.openudid.OpenUDID_manager;

public class TCDevice {
	
	/**
	 * Because activities are started from this context, every launch below adds
	 * FLAG_ACTIVITY_NEW_TASK, which Android requires when starting from a non-Activity context.
	 */
	public static Context mContext = null;
	/**
	 * Cast to Activity in showWebView and hideSoftKeyboard, so it must be an Activity instance.
	 */
	public static Context mActivityContext = null;
	
	public static void init(Context app, Context context) {
		mContext = app;
		mActivityContext = context;
	}

	public static String getDeviceName() {
		return Build.MODEL;
	}

	public static String getProductName() {
		return Build.PRODUCT;
	}

	/**
	 * Falls back to Settings.Secure.ANDROID_ID when OpenUDID returns null or an empty string.
	 */
	public static String getOpenUDID() {
		String openUDID = OpenUDID_manager.getOpenUDID();
		if (openUDID == null || "".equals(openUDID)) {
			openUDID = Settings.Secure.getString(mContext.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		return openUDID;
	}

	public static void openAndroidUrl(String url) {
		Intent intent = new Intent("android.intent.action.VIEW");
		Uri uri = Uri.parse(url);
		intent.setData(uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
	
	public static final String JUHUIWAN_ANDROID_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.garrevik.juhuiwan&g_f=991653";
	/**
	 * Returns false when the package is not installed, caught as NameNotFoundException. Otherwise
	 * it asks for the package's launcher activities, starts the first one by explicit component in
	 * a new task and returns true.
	 */
	public static boolean startJuhuiwanApp()
	{
		boolean isLoaded = false;
		try 
		{
			PackageInfo pi=mContext.getPackageManager().getPackageInfo("com.garrevik.juhuiwan", 0); 
			Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);    
			resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);    
			resolveIntent.setPackage(pi.packageName);    
			List<ResolveInfo> apps = mContext.getPackageManager().queryIntentActivities(resolveIntent, 0);    

			ResolveInfo ri = apps.iterator().next();    
			if (ri != null )  {   
			        String packageName = ri.activityInfo.packageName;   
			        String className = ri.activityInfo.name;   

			        Intent launchIntent = new Intent(Intent.ACTION_MAIN);
			        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);   
			            
			        ComponentName cn = new ComponentName(packageName, className);    

			        launchIntent.setComponent(cn);
			        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			        mContext.startActivity(launchIntent);    
			        isLoaded = true;
			        return isLoaded;
			    }    
		} 
		catch (PackageManager.NameNotFoundException e) 
		{
			e.printStackTrace(); 
		}
		return isLoaded;
	}

	/**
	 * Opens the url argument when it is non-null and non-empty, and otherwise opens the built-in
	 * default address.
	 */
	public static void openJuhuiwanDownloadPage(String url) {
		Intent intent = new Intent("android.intent.action.VIEW");
		Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.garrevik.juhuiwan&g_f=991653");
		if (url != null && !url.isEmpty())
			uri = Uri.parse(url);
		intent.setData(uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/**
	 * Kills the current process by its pid, then calls System.exit.
	 */
	public static void exitGame() {
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	/**
	 * Does nothing when oldPath does not exist. Otherwise it copies in 80 KB chunks to newPath,
	 * which FileOutputStream creates or truncates. The nested finally closes the output even if
	 * closing the input throws. Any exception, including a missing target directory, is caught and
	 * printed.
	 */
	public static void copyFile(String oldPath, String newPath) {
		try {
			int bytesum = 0;
			int byteread = 0;
			File oldfile = new File(oldPath);
			if (oldfile.exists()) {
				InputStream inStream = null;
				FileOutputStream fs = null;
				try {
					inStream = new FileInputStream(oldPath);
					fs = new FileOutputStream(newPath);
					byte[] buffer = new byte[1024 * 80];
					while ((byteread = inStream.read(buffer)) != -1) {
						bytesum += byteread;
						fs.write(buffer, 0, byteread);
					}
				} finally {
					try {
						if (inStream != null) inStream.close();
					} finally {
						if (fs != null) fs.close();
					}
				}
			}
		} catch (Exception e) {
			System.out.println("\u5a75\u72ae\u57bc\u5a09\u6d9a\u7c94\u93be\ue1bc\u6625\u6fe1\u3085\u61ce\u7ead\ufffd\u95c1\u54c4\u6d26\u5b80\u6401\u5d35\u7023\ue1bd\u715b\u95b8\u5c7e\u788d\u942d\u6941\u7e5b\u9361\u612c\u7072\u6960\u70b4\u7465\u9853\u5978\u5d1f\u9853\u72ab\u6799\u95c2\u4f78\u61a1\u9368\u8dfa\ue703\u6d60\u5b2a\u6781\u95bf\u71c2\u62f7");
			e.printStackTrace();
		}
	}

	/**
	 * Same copy loop and close order as copyFile, but the source is opened from the app's assets,
	 * so there is no existence check first.
	 */
	public static void copyAssetsFile(String filename, String newPath) {
		try {
			System.out.println("start copyAssetsFile: " + filename + " -> "
					+ newPath);
			InputStream inStream = null;
			FileOutputStream fs = null;
			try {
				inStream = mContext.getAssets().open(filename);
				fs = new FileOutputStream(newPath);
				int byteread = 0;
				byte[] buffer = new byte[1024 * 80];
				while ((byteread = inStream.read(buffer)) != -1) {
					fs.write(buffer, 0, byteread);
				}
			} finally {
				try {
					if (inStream != null) inStream.close();
				} finally {
					if (fs != null) fs.close();
				}
			}
		} catch (Exception e) {
			System.out.println("\u5a75\u72ae\u57bc\u5a09\u6d9a\u7c94\u93be\ue1bc\u6625\u6fe1\u3085\u61ce\u7ead\ufffd\u95c1\u54c4\u6d26\u5b80\u6401\u5d35\u7023\ue1bd\u715b\u95b8\u5c7e\u788d\u942d\u6941\u7e5b\u9361\u612c\u7072\u6960\u70b4\u7465\u9853\u5978\u5d1f\u9853\u72ab\u6799\u95c2\u4f78\u61a1\u9368\u8dfa\ue703\u6d60\u5b2a\u6781\u95bf\u71c2\u62f7");
			e.printStackTrace();
		}
	}

	/**
	 * Returns an empty string when external storage is not mounted, and otherwise the path of its
	 * root directory.
	 */
	public static String getSDCardPath() {
		// 判斷sd卡是否存在
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		File sdDir = null;
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 獲取跟目錄
		}
		return sdDir == null ? "" : sdDir.toString();
	}

	/**
	 * Reads the whole asset into memory, decodes it with the platform default charset and prints
	 * both the name and the content. Any failure is printed and "" is returned.
	 */
	public static String getAssetsFileAsString(String filename) {
		String s = "";
		try {
			InputStream is = mContext.getAssets().open(filename);
			System.out.println(filename);
			byte[] buffer = new byte[1024 * 512];
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int byteread;
			try {
				while ((byteread = is.read(buffer)) != -1) {
					out.write(buffer, 0, byteread);
				}
			} finally {
				is.close();
			}
			s = new String(out.toByteArray());
			System.out.println(s);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * Posts the work to the Activity's UI thread. All four strings are parsed before
	 * displayWebView runs, so a bad value such as width "abc" is caught and printed, and neither
	 * the view nor the URL changes. The URL is loaded only after the view is placed.
	 */
	public static void showWebView(final String url, final String x,
			final String y, final String width, final String height) {
		((Activity) mActivityContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					ZYWebView view = (ZYWebView) ZYWebView.getZYWebView();

					view.displayWebView(Integer.parseInt(x),
							Integer.parseInt(y), Integer.parseInt(width),
							Integer.parseInt(height));
					view.updateURL(url);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	
	}

	/**
	 * Unlike showWebView, runs on the calling thread without posting to the UI thread.
	 */
	public static void removeWebView() {
		ZYWebView view = (ZYWebView) ZYWebView.getZYWebView();
		view.removeWebView();
	}

	public static void openDatePicker() {
		JDatePicker datePicker = new JDatePicker();
		datePicker.openDatePicker();
	}

	/**
	 * Parses the key code, builds a matching ACTION_DOWN event and returns whether the web view
	 * handled it; "4", for instance, is KEYCODE_BACK.
	 */
	public static boolean onKeyDownForWebView(String keyCode) {

		int ikeyCode = Integer.parseInt(keyCode);
		ZYWebView view = (ZYWebView) ZYWebView.getZYWebView();
		KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, ikeyCode);
		return view.onKeyDown(ikeyCode, event);
	}
	/**
	 * Returns false when there is no active network, and otherwise that network's connected state.
	 */
	public static boolean isNetworkConnected() { 
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);  
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();  
		boolean isConnected = activeNetwork == null ? false : activeNetwork.isConnected();   
		return isConnected;
	}
		public static String getWebviewTitle() { 
			ZYWebView view = (ZYWebView) ZYWebView.getZYWebView();
			return view.getWebViewTitle();
	}

		/**
		 * Returns true only when the Wi-Fi NetworkInfo exists and its state is exactly CONNECTED,
		 * so CONNECTING yields false.
		 */
		public static boolean isWifiConnected(){
			ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);  
			NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (wifiInfo == null)
				return false;
			NetworkInfo.State  wifi = wifiInfo.getState();//获取网络的连接情况  
			
		    if ( wifi == NetworkInfo.State.CONNECTED  )
		    	return true;
			return false;
		}

	
	public static boolean getSDCardAvailable()
    {
        String sdStatus = Environment.getExternalStorageState();
        return sdStatus.equals(Environment.MEDIA_MOUNTED);

    }

	/**
	 * Returns free external storage in bytes as a decimal string, or "0" when storage is not
	 * mounted. Multiplying the two longs avoids int overflow: 4096 bytes times 1,000,000 blocks
	 * gives 4,096,000,000, which is past the int range.
	 */
	public static String getSDCardFreeSize()
    {
        String sFree = "0";
        if (getSDCardAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());

            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            sFree =String.valueOf(blockSize * availableBlocks);
        }

        return sFree;
    }
	/**
	 * Hides the keyboard only when the Activity has a focused view with a window token. The log
	 * line runs either way.
	 */
	public static void hideSoftKeyboard() {
		InputMethodManager im = (InputMethodManager) mActivityContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (((Activity) mActivityContext).getCurrentFocus() != null
				&& ((Activity) mActivityContext).getCurrentFocus()
						.getWindowToken() != null) {
			im.hideSoftInputFromWindow(((Activity) mActivityContext)
					.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}

		JLog.d("hideSoftKeyboard");
	}
	
	/**
	 * Joins the OpenUDID, the timestamp and a fixed key with '&' and returns the MD5 hex of that
	 * string, so the same device and timestamp always yield the same hash.
	 */
	public static String getRegisterHash(String timestamp)
	{
		String openUDID = TCDevice.getOpenUDID();  
		String serverkey = "YOUR_SERVER_KEY"; // 实现对参数值md5 的字符串
        String str =openUDID+ "&" + timestamp + "&" + serverkey; 
        return md5(str);
	}
	/**
	 * Returns a 32-character lowercase hex digest of the string's default-charset bytes, or "" if
	 * the digest fails. Each byte fills two chars, and values under 16 get a leading '0', so 0x0a
	 * becomes "0a" and 0xff becomes "ff". A byte index is enough because the digest has 16 bytes.
	 */
	public static String md5(String s) {
        String s1 = "";
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            messagedigest.update(s.getBytes());
            byte hash[] = messagedigest.digest();
            char hexChars[] = new char[hash.length << 1];
            byte idx = 0;
            for (int i = 0; i < hexChars.length; i += 2) {
                int value = hash[idx] & 0xff;
                idx++;
                if (value < 16) {
                    hexChars[i] = '0';
                    hexChars[i + 1] = getHexchar(value);
                } else {
                    hexChars[i] = getHexchar(value >> 4);
                    hexChars[i + 1] = getHexchar(value & 0xf);
                }
            }

            s1 = new String(hexChars);
        } catch (Exception exception) {
        }

        return s1;
    }

	/**
	 * Maps 0-9 to '0'-'9' by adding 48, and 10-15 to 'a'-'f' by adding 97 after subtracting 10;
	 * for example, 11 gives 98, which is 'b'.
	 */
	private static char getHexchar(int value) {

		return value >= 10 ? (char) ((value + 97) - 10) : (char) (value + 48);
	}

	/**
	 * Builds the full list of installed package names and checks membership linearly. If the list
	 * is null, the result is false.
	 */
	public static  boolean isAppInstalled(String packageName){
           PackageManager pm = mContext.getPackageManager(); //获得PackageManager对象
          List<PackageInfo> pinfo = pm.getInstalledPackages(0);//获得系统中安装的所有软件包    
          List<String> pName = new ArrayList<String>();  //存放所有软件包名
          if(pinfo != null){
               for(int i = 0; i < pinfo.size(); i++){
                    String pn = pinfo.get(i).packageName;
                    pName.add(pn);
               }

          }

          return pName.contains(packageName);

	}
	
	/**
	 * Returns silently when the package has no launch intent, for example when it is not
	 * installed.
	 */
	public static void lauchApp(String packageName){
	   Intent LaunchIntent =mContext.getPackageManager().getLaunchIntentForPackage(packageName);
	   if (LaunchIntent == null)
		   return;
	   LaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  	   mContext.startActivity(LaunchIntent);
	  
	}
	
	/**
	 * Same fallback rule as openJuhuiwanDownloadPage: the default address is used unless url is
	 * non-null and non-empty.
	 */
	public static void openDownloadPage(String url) {
		Intent intent = new Intent("android.intent.action.VIEW");
		Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.garrevik.juhuiwan&g_f=991653");
		if(url != null && !url.isEmpty())
			uri = Uri.parse(url);
		intent.setData(uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

}
