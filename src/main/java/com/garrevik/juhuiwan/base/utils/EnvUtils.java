/*
 * Static helpers that keep no state and work only on their arguments. They turn byte counts into
 * megabyte text, take MD5 hex digests of strings and files, widen a view's touch area through its
 * parent, copy to the clipboard, delete files by extension, start the package installer, and check
 * for installed packages, a network connection and directories.
 */
package com.garrevik.juhuiwan.base.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.TouchDelegate;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * Helpers for files, packages, network state and views.
 */
public class EnvUtils {

    public static String ConvByteToMB(Long size) {
        if (size == null) {
            return "0M";
        }
        // Example: 1572864 bytes / 1024 / 1024 = 1.5, printed as "1.5M". Locale.US keeps the dot
        // as the decimal separator.
        return String.format(Locale.US, "%.1fM", size / 1024f / 1024f);
    }

    public static String MD5String(String text) {
        try {
            // Hashes the UTF-8 bytes of the text. Any exception, a null text included, gives null.
            return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True when the file's MD5 equals the given fingerprint (case ignored).
     */
    public static boolean checkMD5(String fingerPrint, File file) {
        if (fingerPrint == null || file == null || !file.isFile()) {
            return false;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buf = new byte[8192];
                // The loop ends when read returns -1 at the end of the file. The finally block
                // closes the stream even when reading throws.
                for (int n; (n = in.read(buf)) > 0; ) {
                    digest.update(buf, 0, n);
                }
            } finally {
                in.close();
            }
            // Case is ignored because toHex writes lowercase digits, while the fingerprint may be
            // uppercase.
            return fingerPrint.equalsIgnoreCase(toHex(digest.digest()));
        } catch (Exception e) {
            return false;
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xff turns the signed byte into 0..255, so -1 prints as "ff". Each byte gives
            // two digits, so the 16 bytes of an MD5 give 32 characters.
            sb.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Widens the touch area of the view by the given pixels on each side, through its parent.
     */
    public static void addViewClickArea(final View view, final int top, final int bottom, final int left, final int right) {
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        // Posted to the parent's queue so the hit rect is read after a layout pass has given the
        // view its bounds.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;
                // A parent holds only one TouchDelegate, so a later call for another child of the
                // same parent replaces this one.
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }

    public static void copy(String content, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, content));
    }

    /**
     * Deletes the files of the folder whose name ends with the given extension.
     */
    public static void delFilesByType(File dir, String ext) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Example: ext "apk" matches "a.apk" but not "a.apk.tmp" or a file named just "apk".
            // Folders are skipped.
            if (f.isFile() && f.getName().endsWith("." + ext)) {
                f.delete();
            }
        }
    }

    public static void goInstallNewApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        // NEW_TASK lets a context that is not an Activity start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean mkdirs(File dir) {
        // True when the folder already exists or has just been created.
        return dir.isDirectory() || dir.mkdirs();
    }
}
