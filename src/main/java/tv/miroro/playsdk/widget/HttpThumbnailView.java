/*
 * Loads an image from a URL into a rounded image view. If the SDK provides its own image loader,
 * the whole load is delegated to it. Otherwise a URL and a cache key are both required. http URLs
 * go through Universal Image Loader, with the placeholder used while loading and on empty or
 * failed loads. Any other input shows the placeholder and cancels a pending load on this view.
 */
package tv.miroro.playsdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import tv.miroro.playsdk.MiroRoTVSDK;
import tv.miroro.playsdk.widget.roundedimageview.RoundedImageView;

public class HttpThumbnailView extends RoundedImageView {
    private final static HashMap<String, WeakReference<Drawable>> imageCache = new HashMap<String, WeakReference<Drawable>>();
    private String imageUrl = null;
    private String imageKey = null;
    private int placeholderRes = 0;

    public HttpThumbnailView(Context context) {
        super(context);
    }

    public HttpThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // imageUrl: URL
    // imageKey: complete file path
    // placeholderRes: placeholder drawable resource
    public void loadImage(String imageUrl, String imageKey, int placeholderRes) {
        if (MiroRoTVSDK.instance().getmCSImageLoader() != null) {
            // The delegated path returns before the URL, key and placeholder fields are updated.
            MiroRoTVSDK.instance().getmCSImageLoader().loadView(HttpThumbnailView.this, imageUrl, placeholderRes);
            return;
        }
        // With a missing URL or key, a pending load is cancelled so a late result cannot replace
        // the placeholder.
        if (imageKey == null || imageKey.length() <= 0 || imageUrl == null || imageUrl.length() <= 0) {
            cancelPendingLoad();
            setImageResource(placeholderRes);
            this.imageUrl = imageUrl;
            this.imageKey = imageKey;
            return;
        }
        this.imageUrl = imageUrl;
        this.imageKey = imageKey;
        this.placeholderRes = placeholderRes;
        // The "http" prefix also matches https. Other schemes, such as a file path, only get the
        // placeholder.
        if (this.imageUrl.startsWith("http")) {

            DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(placeholderRes)
                    .showImageForEmptyUri(placeholderRes)
                    .showImageOnFail(placeholderRes)
                    .resetViewBeforeLoading(false)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(false)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            ImageLoader.getInstance().displayImage(imageUrl, HttpThumbnailView.this, options);

        } else {
            cancelPendingLoad();
            setImageResource(this.placeholderRes);
        }
    }

    private void cancelPendingLoad() {
        // Cancelling is done only once the shared ImageLoader has been initialised.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().cancelDisplayTask(HttpThumbnailView.this);
        }
    }
}
