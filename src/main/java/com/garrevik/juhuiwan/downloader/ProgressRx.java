/*
 * Builds a cold Observable that downloads a URL into "file.temp" and renames it to the target;
 * each subscription runs the whole procedure again. An existing target is accepted as is when
 * there is no fingerprint or its MD5 matches; otherwise the target and temp are deleted and the
 * download starts over. With no target but an existing temp, the request asks for the bytes after
 * the temp's length and appends them on a 206 reply. Progress is emitted about once per percent,
 * then once at full size, before completion; HTTP failures, a vanished temp, an MD5 mismatch and
 * IOExceptions go to onError.
 */
package com.garrevik.juhuiwan.downloader;

import com.garrevik.juhuiwan.base.utils.EnvUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;

public final class ProgressRx {
    public static Observable<ProgressEntity> getDownloadObservable(final String url, final String file,
                                                                   final String fingerPrint){
        // Default timeouts are 10 s connect, 20 s read and 20 s write.
        return getDownloadObservable(url, file, fingerPrint, 10, 20, 20);
    }

    public static Observable<ProgressEntity> getDownloadObservable(final String url,
                                                                   final String file, final String fingerPrint,
                                                                   final int connectTimeout, final int readTimeout,
                                                                   final int writeTimeout){
        return Observable.create(new Observable.OnSubscribe<ProgressEntity>() {
            @Override
            public void call(Subscriber<? super ProgressEntity> subscriber) {
                FileOutputStream fos = null;
                File target = new File(file);
                File tempTarget = new File(file + ".temp");
                // The parent directory is created before any file is checked or opened.
                EnvUtils.mkdirs(target.getParentFile());
                long fileStartSize = 0;
                InputStream is = null;
                byte[] buff = new byte[2048];

                if(target.exists()){
                    if(fingerPrint == null){
                        long existFileSize = target.length();
                        // Emitting (size, size) lets the subscriber treat the file as already
                        // complete without a network call.
                        ProgressEntity entity = new ProgressEntity(existFileSize, existFileSize);
                        subscriber.onNext(entity);
                        subscriber.onCompleted();
                        return;
                    }
                    if(EnvUtils.checkMD5(fingerPrint, target)) {
                        long existFileSize = target.length();
                        ProgressEntity entity = new ProgressEntity(existFileSize, existFileSize);
                        subscriber.onNext(entity);
                        subscriber.onCompleted();
                        return;
                    }
                    else{
                        target.delete();
                        tempTarget.delete();
                    }
                }
                else if(tempTarget.exists()){
                    // The resume offset comes from the temp length only when no target exists.
                    fileStartSize = tempTarget.length();
                }

                try{
                    Response response = getApkResponse(url, fileStartSize, connectTimeout, readTimeout, writeTimeout);
                    if(!response.isSuccessful()){
                        response.body().close();
                        subscriber.onError(new Throwable("http error " + response.code()));
                        return;
                    }
                    // Any other successful code means the server sent the whole file, so the
                    // offset is dropped and the temp is overwritten instead of appended to.
                    if(response.code() != 206){
                        fileStartSize = 0;
                    }
                    // For a 206 reply this is the remaining byte count, so the full size is len +
                    // fileStartSize throughout.
                    long len = response.body().contentLength();
                    is = response.body().byteStream();
                    long written = 0;
                    long nextPercent = 1;
                    if(fileStartSize > 0){
                        fos = new FileOutputStream(tempTarget, true);
                        written += fileStartSize;
                        // For example, with 300 bytes already on disk and len 700, nextPercent =
                        // 30000 / 1000 = 30. The first chunk then passes the 300-byte threshold,
                        // triggers an emission and moves nextPercent to 31.
                        nextPercent = (100 * fileStartSize) / (len + fileStartSize);
                    }
                    else {
                        fos = new FileOutputStream(tempTarget);
                    }
                    int length = 0;
                    while((length = is.read(buff)) != -1){
                        // stop with an error if the temp file was deleted during the download
                        if(!tempTarget.exists()){
                            fos.flush();
                            subscriber.onError(new Throwable("file deleted"));
                            return;
                        }
                        fos.write(buff, 0, length);
                        written += length;
                        // With a total of 1000 and nextPercent 1, an emission fires once written
                        // reaches 10, then 20, and so on. One chunk advances the counter by one
                        // step at most. The upper bound holds back the full-size report until the
                        // file has been checked and renamed.
                        if(written >= ((len + fileStartSize) * nextPercent / 100) && written < len + fileStartSize){
                            nextPercent++;
                            ProgressEntity entity = new ProgressEntity(len + fileStartSize, written);
                            subscriber.onNext(entity);
                        }
                    }
                    // Flushing before the MD5 check makes sure every written byte is on disk when
                    // the temp is hashed.
                    fos.flush();
                    // stop with an error if the downloaded content does not match the fingerprint
                    if(fingerPrint != null && !EnvUtils.checkMD5(fingerPrint, tempTarget)){
                        tempTarget.delete();
                        subscriber.onError(new Throwable("fingerprint mismatch"));
                        return;
                    }
                    tempTarget.renameTo(target);
                    // the whole file is reported once it is checked and in place
                    subscriber.onNext(new ProgressEntity(len + fileStartSize, len + fileStartSize));
                    subscriber.onCompleted();
                } catch (IOException e) {
                    // IOExceptions from the request, the read or the write reach onError; the
                    // finally block then closes both streams and ignores errors on close.
                    subscriber.onError(e);
                }finally {
                    if(is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {

                        }
                    }
                    if(fos != null){
                        try {
                            fos.close();
                        } catch (IOException e) {

                        }
                    }
                }
            }
        });
    }

    /**
     * Builds a new OkHttpClient for each call with the timeouts given in seconds. It sends an
     * open-ended Range header, bytes=0- for a fresh download, and runs the call synchronously on
     * the subscribing thread.
     */
    private static Response getApkResponse(String url, long start, int conTimeout, int rTimeout, int wTimeout) throws IOException {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(conTimeout, TimeUnit.SECONDS)
                .readTimeout(rTimeout, TimeUnit.SECONDS)
                .writeTimeout(wTimeout, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder().url(url)
                .addHeader("Range", String.format("bytes=%d-", start))
                .build();
        return client.newCall(request).execute();
    }
}
