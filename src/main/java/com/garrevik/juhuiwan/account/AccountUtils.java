/*
 * Reads and writes the player's profile in a private SharedPreferences file named account, and
 * keeps the avatar as a PNG in the app's files directory. Each getter falls back to a default when
 * nothing is saved: an empty string, sex 1, or a null avatar. Saves use apply, so the disk write
 * happens in the background while later reads in this process already see the new value.
 */
package com.garrevik.juhuiwan.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The player's own profile, kept on the device: nickname, sex (1 male, 0 female), birthday,
 * phone, interests, and the avatar as a PNG file.
 */
public class AccountUtils {
	private static final String PREFS = "account";
	private static final String PHOTO = "avatar.png";

	/**
	 * Each call asks the context again, but the framework returns the same instance for the same
	 * name, so getters and savers share one view of the data.
	 */
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static String getNickname(Context context) {
		return prefs(context).getString("nickname", "");
	}

	public static void saveNickname(Context context, String nickname) {
		prefs(context).edit().putString("nickname", nickname).apply();
	}

	/** The name shown to other players: the nickname, or the device's name without one. */
	public static String getUserName(Context context) {
		String name = getNickname(context);
		// An empty nickname, whether cleared or never saved, falls back to Build.MODEL.
		return name.length() > 0 ? name : Build.MODEL;
	}

	public static int getSex(Context context) {
		// An unsaved sex reads as 1.
		return prefs(context).getInt("sex", 1);
	}

	public static void saveSex(Context context, int sex) {
		prefs(context).edit().putInt("sex", sex).apply();
	}

	public static String getBirthday(Context context) {
		return prefs(context).getString("birthday", "");
	}

	public static void saveBirthday(Context context, String birthday) {
		prefs(context).edit().putString("birthday", birthday).apply();
	}

	/**
	 * Tel and interest can only be read in this class, since nothing here writes them.
	 */
	public static String getTel(Context context) {
		return prefs(context).getString("tel", "");
	}

	public static String getInterest(Context context) {
		return prefs(context).getString("interest", "");
	}

	/** The saved avatar, or null. */
	public static Bitmap getPhoto(Context context) {
		File file = new File(context.getFilesDir(), PHOTO);
		// decodeFile can still return null when the file exists but does not decode as an image.
		return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
	}

	public static void savePhoto(Context context, Bitmap bitmap) {
		try {
			FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), PHOTO));
			try {
				// PNG is lossless, so the quality value of 100 does not change the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				// Closing in finally keeps a failing compress from leaving the stream open. An
				// IOException from opening, writing or closing is only logged and never thrown to
				// the caller.
				out.close();
			}
		} catch (IOException e) {
			android.util.Log.w("AccountUtils", "avatar not saved", e);
		}
	}
}
