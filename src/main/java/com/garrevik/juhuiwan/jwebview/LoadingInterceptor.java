package com.garrevik.juhuiwan.jwebview;

import android.net.Uri;

/**
 * webView拦截器
 */
public interface LoadingInterceptor {
    /**
     * 通过校验后执行的方法
     */
    void exec(Uri uri);

    /**
     * 用以校验 uri 合法性的方法
     *
     * @param uri 用以校验
     * @return true 验证通过
     */
    boolean validate(Uri uri);

    /**
     * Parameters follow android.webkit.DownloadListener.onDownloadStart.
     */
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);

    void onOpenFileChooser();
}
