package tv.miroro.playsdklib.constants;

import android.widget.ImageView;

/**
 * 图片显示
 */
public interface CSImageLoaderCallback {
    /**
     * view显示背景
     * @param view 需要显示的背景
     * @param url 图片url地址
     * @param defaultResourceId 默认的显示图片
     */
    public void loadView(ImageView view, String url, int defaultResourceId);
}
