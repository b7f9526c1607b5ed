/*
 * Static, stateless helpers for the older screens, with many public methods being one-line aliases
 * of a single implementation (nowSeconds, isNetworkAvailable, getLogTag, reportError,
 * canUploadWord, loadPhoto, positionView). The time helpers mix units: currentTime and nowSeconds
 * give epoch seconds, while parseTime and formatTime work in milliseconds. Caught errors are
 * swallowed: parseTime answers 0, getMetaData answers an empty string, and savePhoto only logs.
 * Player photos are kept as one JPEG per player index in the app's internal files directory.
 */
package com.garrevik.juhuiwan.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Helpers of the older screens (also reached as util.Utils): time, network, channel, logging,
 * player photos and a few view and text helpers.
 */
public final class AppUtils {
	private static final String TAG = "juhuiwan";
	/**
	 * Matched by containsSensitiveWord as plain, case-sensitive substrings.
	 */
	private static final String[] SENSITIVE_WORDS = { "管理员", "客服", "admin" };

	private AppUtils() {
	}

	// ---- time ----
	public static long currentTime() {
		// Integer division drops the milliseconds, e.g. 12345 ms gives 12.
		return System.currentTimeMillis() / 1000;
	}

	public static int nowSeconds() {
		// The int cast holds epoch seconds only up to Integer.MAX_VALUE (2147483647); the other
		// int time helpers share this range.
		return (int) currentTime();
	}

	public static int currentTimeSeconds() {
		return nowSeconds();
	}

	public static int getCurrentSecond() {
		return nowSeconds();
	}

	/** The epoch second at which the day holding the given time (ms) ends. */
	public static int toDayTime(long millis) {
		// Clearing hour, minute, second and millisecond moves the calendar to local midnight at
		// the start of that day, and adding one day gives the next midnight. For example 09:30 and
		// 23:59 both map to the midnight ending their day, while exactly 00:00 maps to the
		// midnight 24 hours later.
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		c.add(Calendar.DAY_OF_MONTH, 1);
		return (int) (c.getTimeInMillis() / 1000);
	}

	public static String formatTime(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
	}

	public static String formatTime(Context context, long millis) {
		// The context is not read; the pattern gives month, day and 24-hour time, without the
		// year.
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
	}

	/** Parses the server's "yyyy-MM-dd HH:mm:ss" (or an ISO form); 0 when unreadable. */
	public static long parseTime(String time) {
		if (time == null) {
			return 0;
		}
		// An ISO 'T' separator becomes a space, and anything past 19 characters (the pattern's
		// length) is cut off. Fractional seconds and zone suffixes are dropped, and the rest is
		// read in the default time zone; e.g. a 24-character text ending in ".000Z" loses those 5
		// characters.
		String text = time.replace('T', ' ');
		if (text.length() > 19) {
			text = text.substring(0, 19);
		}
		try {
			// Returns milliseconds, not the seconds of currentTime. A parse failure, including
			// text shorter than the pattern, falls to the catch and gives 0.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(text).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	// ---- network, channel, meta-data ----
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager and no active network both count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isNetworkConnected(Context context) {
		return isNetworkAvailable(context);
	}

	public static boolean isOnline(Context context) {
		return isNetworkAvailable(context);
	}

	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// String.valueOf returns non-string meta-data as text, so an integer 5 comes back as
			// "5".
			if (info.metaData != null && info.metaData.get(key) != null) {
				return String.valueOf(info.metaData.get(key));
			}
		} catch (PackageManager.NameNotFoundException e) {
			logError(context, getLogTag(), e);
		}
		// An absent key, a null bundle or a failed lookup all give the empty string.
		return "";
	}

	/** The distribution channel named in the manifest's UMENG_CHANNEL meta-data; never null. */
	public static String getChannel(Context context) {
		return getMetaData(context, "UMENG_CHANNEL");
	}

	/** The app's share page, from the data the splash screen fetched. */
	public static String getShareUrl(Context context) {
		String url = new Settings(context).getShareUrl();
		// An empty stored URL falls back to the server address plus "/share".
		return url.length() == 0 ? Constants.serverUrl() + "/share" : url;
	}

	// ---- logging ----
	public static String getLogTag() {
		// Frame 0 is getLogTag itself, so frame 1 is the method that called it, rendered as
		// Class.method:line. A trace of one frame or fewer gives the fixed TAG.
		StackTraceElement[] trace = new Throwable().getStackTrace();
		return trace.length > 1 ? trace[1].getClassName() + "." + trace[1].getMethodName() + ":" + trace[1].getLineNumber() : TAG;
	}

	public static String getTag() { return getLogTag(); }
	public static String getStackInfo() { return getLogTag(); }
	public static String getCallerName() { return getLogTag(); }
	public static String getCallerTag() { return getLogTag(); }
	public static String getCallerInfo() { return getLogTag(); }

	public static void reportError(Context context, String tag, Throwable e) {
		// The context is unused; the caller's tag becomes the message, logged at warning level
		// under TAG with the throwable's stack trace.
		Log.w(TAG, tag, e);
	}

	public static void logError(Context context, String tag, Throwable e) { reportError(context, tag, e); }
	public static void logException(Context context, String tag, Throwable e) { reportError(context, tag, e); }
	public static void reportException(Context context, String tag, Throwable e) { reportError(context, tag, e); }

	// ---- words ----
	public static String encode(Context context, String text) {
		try {
			// Null encodes as the empty string, and form encoding turns a space into + and & into
			// %26, so "a b&c" becomes "a+b%26c".
			return URLEncoder.encode(text == null ? "" : text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	/** The key a spy word is saved under: the word without blanks. */
	public static String getWordKey(Context context, String word) {
		// \s matches spaces, tabs and line breaks, so " red  apple " gives "redapple".
		return word == null ? "" : word.replaceAll("\\s", "");
	}

	public static String formatWord(String word) {
		// Each run of CR and LF characters becomes one space before trimming, so "a\r\n\nb " gives
		// "a b".
		return word == null ? "" : word.replaceAll("[\\r\\n]+", " ").trim();
	}

	public static boolean containsSensitiveWord(Context context, String text) {
		for (String word : SENSITIVE_WORDS) {
			// A null text never matches, and the test is case-sensitive, so "Admin" does not match
			// "admin".
			if (text != null && text.contains(word)) {
				return true;
			}
		}
		return false;
	}

	/** A player may publish punish words while signed in to the older server (a user id is set). */
	public static boolean canUploadWord(Context context) {
		return isLoggedIn(context);
	}

	public static boolean canUpload(Context context) {
		return canUploadWord(context);
	}

	public static boolean isLoggedIn(Context context) {
		// Reads only the static user id, not the context; 0 or a negative id counts as signed out.
		return Constants.userId > 0;
	}

	public static String newSessionId() {
		return UUID.randomUUID().toString();
	}

	public static String getDeviceInfo() {
		return Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE;
	}

	public static int randomInRange(int min, int max) {
		// min is inclusive and max is exclusive: (3, 7) yields 3 to 6, and equal bounds always
		// give min.
		return min + (int) (Math.random() * (max - min));
	}

	public static String getMimeType(String fileName) {
		String ext = MimeTypeMap.getFileExtensionFromUrl(fileName);
		String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		// A name with no known extension, or with none at all, gets the Android package archive
		// MIME type.
		return mime == null ? "application/vnd.android.package-archive" : mime;
	}

	// ---- screen and views ----
	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static int getScreenWidth(Context context) {
		return getDisplayMetrics(context).widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return getDisplayMetrics(context).heightPixels;
	}

	public static boolean isTablet() {
		// Reads the system configuration rather than an app context; the large and extra-large
		// size classes both count as tablets.
		return (Resources.getSystem().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/** Moves a view down to the given top offset. */
	public static void positionView(View view, float top) {
		// The view's layout params must be MarginLayoutParams for this cast to succeed. The float
		// is truncated, so 12.9 becomes 12.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		params.topMargin = (int) top;
		view.setLayoutParams(params);
	}

	public static void setToastMargin(TextView view, float top) {
		positionView(view, top);
	}

	/** Shrinks the text until it fits the width. */
	public static void fitTextView(TextView view, float maxWidth) {
		float size = view.getTextSize();
		// getTextSize is in pixels, so the new size is set in pixels too, dropping 0.5 px per pass
		// until the text fits or the size reaches 1 px. E.g. 20 px text that measures 240 against
		// a 200 limit stops at 16.5 px (198 wide) if width scales with size, since 17 px still
		// measures 204.
		while (size > 1 && view.getPaint().measureText(view.getText().toString()) > maxWidth) {
			size -= 0.5f;
			view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, size);
		}
	}

	// ---- camera and player photos ----
	/** The back camera's id, or the first camera's, or -1 when there is none. */
	public static int getCameraId() {
		int count = Camera.getNumberOfCameras();
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < count; i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				return i;
			}
		}
		// With no back camera the result falls back to index 0; with no camera at all it is -1.
		return count > 0 ? 0 : -1;
	}

	public static int getCameraRotation(Context context, int cameraId, Camera camera) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		// A camera id of -1 is read as camera 0; the camera argument is never used.
		Camera.getCameraInfo(Math.max(cameraId, 0), info);
		int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
		int degrees = rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180
				: rotation == Surface.ROTATION_270 ? 270 : 0;
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			// A front camera's image is mirrored, so its result is the negated sum: orientation
			// 270 at display rotation 0 gives (360 - 270) % 360 = 90.
			return (360 - (info.orientation + degrees) % 360) % 360;
		}
		// Back camera: orientation 90 gives 90 at rotation 0 and 0 at rotation 90. Adding 360
		// keeps the value non-negative before the modulo.
		return (info.orientation - degrees + 360) % 360;
	}

	private static File photoFile(Context context, int playerIndex) {
		// Player 3 maps to player_3.jpg; savePhoto, loadPhoto and loadPhotoBitmap all go through
		// this name.
		return new File(context.getFilesDir(), "player_" + playerIndex + ".jpg");
	}

	/** Saves a player's photo (for loadPhoto). */
	public static void savePhoto(Context context, int playerIndex, Bitmap bitmap) {
		try {
			FileOutputStream out = new FileOutputStream(photoFile(context, playerIndex));
			// Quality 90 JPEG, overwriting any earlier photo for the same player.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (Exception e) {
			logError(context, getLogTag(), e);
		}
	}

	/** The saved photo of a player scaled to a square of the given size, or null. */
	public static Bitmap loadPhoto(Context context, int playerIndex, int size) {
		File file = photoFile(context, playerIndex);
		if (!file.exists() || size <= 0) {
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		// A missing file, a non-positive size or a failed decode gives null. Otherwise the photo
		// is scaled to size by size regardless of aspect ratio, so a non-square photo is
		// stretched.
		return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, size, size, true);
	}

	public static Bitmap loadPhotoBitmap(Context context, int playerIndex, int size) {
		return loadPhoto(context, playerIndex, size);
	}

	public static Bitmap decodePhoto(Context context, byte[] jpeg, int width) {
		Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		if (bitmap == null || width <= 0) {
			return bitmap;
		}
		// The height keeps the aspect ratio, multiplying before dividing: 1600x1200 at width 400
		// gives 1200*400/1600 = 300. Math.max guards against a zero width or height.
		int height = bitmap.getHeight() * width / Math.max(bitmap.getWidth(), 1);
		return Bitmap.createScaledBitmap(bitmap, width, Math.max(height, 1), true);
	}

	public static Bitmap rotateBitmap(Context context, Bitmap bitmap, int degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The opaque oval drawn first acts as the mask; SRC_IN then keeps bitmap pixels only where
		// the oval was painted.
		canvas.drawOval(new RectF(0, 0, size, size), paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// Only the top-left size-by-size square of the source is used, so a 300x200 image becomes
		// a circle cut from its left 200 columns.
		canvas.drawBitmap(bitmap, new Rect(0, 0, size, size), new Rect(0, 0, size, size), paint);
		return output;
	}

	public static Bitmap toAvatarBitmap(Bitmap bitmap) {
		return bitmap == null ? null : toRoundBitmap(bitmap);
	}
}
