/*
 * Lazily builds one process-wide Volley image cache backed by an LruCache; the synchronized getter
 * hands every caller the same instance.
 */
package com.brarofen.ads.sdk.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/** Shared helpers of the ad screens: one memory cache for the ad pictures. */
public final class ThreadPoolHelper {
  private static ImageLoader.ImageCache imageCache;

  private ThreadPoolHelper() {
  }

  public static synchronized ImageLoader.ImageCache getImageCache() {
    if (imageCache == null) {
      // Because sizeOf returns byte counts, the limit is 4 MiB of bitmap memory rather than an
      // entry count: eight 512 KiB bitmaps fill it, and older ones are evicted first.
      final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
          return value.getByteCount();
        }
      };
      imageCache = new ImageLoader.ImageCache() {
        @Override
        public Bitmap getBitmap(String url) {
          return cache.get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
          cache.put(url, bitmap);
        }
      };
    }
    return imageCache;
  }
}
