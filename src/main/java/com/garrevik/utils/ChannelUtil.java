/*
 * Scans the installed package file, as a zip, for the first entry under the channel prefix and
 * returns the rest of its name. Any failure to read the package is logged and leaves the result
 * empty. The archive is closed in the finally block whenever it was opened.
 */
package com.garrevik.utils;

import android.content.Context;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The distribution channel is the name of an empty "META-INF/channel_<name>" entry in the
 * installed package. "" when the package has none.
 */
public class ChannelUtil {

    private static final String CHANNEL_PREFIX = "META-INF/channel_";

    public static String getChannel(Context context) {
        String channel = "";
        ZipFile zip = null;
        try {
            zip = new ZipFile(context.getApplicationInfo().sourceDir);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(CHANNEL_PREFIX)) {
                    // For example, an entry named META-INF/channel_abc gives "abc".
                    channel = name.substring(CHANNEL_PREFIX.length());
                    // The first match in entry order wins; any later channel entries are ignored.
                    break;
                }
            }
        } catch (Exception e) {
            JLog.d("no channel entry: " + e);
        } finally {
            if (zip != null) {
                try {
                    // A failure to close is ignored, because the result is already set.
                    zip.close();
                } catch (Exception e) {
                }
            }
        }
        return channel;
    }
}
