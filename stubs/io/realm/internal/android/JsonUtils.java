// Stand-in for Realm 0.88's io.realm.internal.android.JsonUtils: dates in JSON as "/Date(ms)/", milliseconds or ISO 8601.
package io.realm.internal.android;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JsonUtils {
    private static final Pattern JSON_DATE = Pattern.compile("/Date\\((\\d*)(?:[+-]\\d*)?\\)/");

    public static Date stringToDate(String date) {
        if (date == null || date.length() == 0) return null;
        Matcher matcher = JSON_DATE.matcher(date);
        if (matcher.find()) {
            return new Date(Long.parseLong(matcher.group(1)));
        }
        // Only whole-number strings take this path. The ISO format below reads only up to the
        // seconds, and reads them as UTC; parse(String) ignores any fraction or offset that
        // follows.
        if (date.matches("-?\\d+")) {
            return new Date(Long.parseLong(date));
        }
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return iso.parse(date);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Unparseable date: " + date, e);
        }
    }
}
