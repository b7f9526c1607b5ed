/*
 * Keeps a native library file on disk and up to date. initialize puts a bundled copy in place when
 * no file exists, then a background thread loads the library to learn its version if none is
 * stored. The thread then asks an update server for a newer build and downloads it to a temporary
 * file that is renamed over the library. A stored version of 0 or less means the version must be
 * read again from the loaded library, so every copy and every download resets it to 0. The
 * instance, the paths and the loaded flag are static, and release must run before a new instance
 * replaces the old one, as initialize does.
 */
package tv.miroro.playsdk.net;

import android.content.Context;
import android.content.res.AssetManager;

import com.kascend.miroro.jni.ParserJni;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import tv.miroro.playsdk.ConfigManager;
import tv.miroro.playsdk.SdkPaths;
import tv.miroro.playsdk.util.KasUtil;
import tv.miroro.playsdk.util.Logger;
import tv.miroro.playsdk.util.PrefsManager;

public class FuncSoManager {
    /**
     * Update answer from fetchVersionInfo: url comes from the uri tag and versionCode from
     * apk_versionCode. The worker downloads only when url is non-empty.
     */
    public static class VersionInfo {
        public String versionCode = null;
        public String url = null;
    }

    /**
     * The single live manager, set by initialize and cleared by release.
     */
    private static FuncSoManager instance = null;
    public static final String soPath = SdkPaths.iniDirPath + "libcsfun.so";
    /**
     * Downloads are written here first, so a transfer that fails before the end leaves the file at
     * soPath untouched.
     */
    private static final String tmpPath = SdkPaths.iniDirPath + "libcsfun.sotmp";
    /**
     * The system property miroro.update.url replaces the default prefix. fetchVersionInfo appends
     * parameters directly to it, so the value must end ready for them, as the default ends with ?.
     */
    public static String serverUrl = System.getProperty("miroro.update.url", "http://update.example:8300/osm-common/osmcommon?");
    /**
     * loadSo skips loading while this is true; release clears it.
     */
    private static boolean loaded = false;
    /**
     * Worker started by the constructor; it stays null when there is no network and is set back to
     * null by stopThread.
     */
    private Thread loadThread = null;

    /**
     * Release runs first, so any earlier instance's thread is interrupted before a new one starts.
     * The asset is copied only when no library file exists, and the copy resets the stored version
     * to 0, so the new thread loads that file and reads its version.
     */
    public static void initialize(Context context) {
        release();
        if (!(new File(soPath)).exists()) {
            copyAssetSo(context);
        }
        createInstance();
    }

    private static void createInstance() {
        Logger.debug("funcSoManager", "start init funcSoManager");
        instance = new FuncSoManager();
        Logger.debug("funcSoManager", "end init funcSoManager");
    }

    /**
     * Does nothing when no instance exists; otherwise it clears loaded so the next loadSo loads
     * the file again, then stops the worker.
     */
    public static void release() {
        if (instance != null) {
            loaded = false;
            instance.stopThread();
            instance = null;
        }
    }

    /**
     * interrupt only signals the thread, and the reference is dropped whether or not the thread
     * was still running.
     */
    private void stopThread() {
        if (loadThread != null && loadThread.isAlive()) {
            loadThread.interrupt();
        }
        loadThread = null;
    }

    /**
     * Construction starts the update check at once, so creating an instance has network and disk
     * side effects.
     */
    public FuncSoManager() {
        startUpdateThread();
    }

    /**
     * 拷贝assets里的libcsfun.so至SdkPaths.iniDirPath
     *
     */
    public static boolean copyAssetSo(Context context) {
        // copy so file
        if (context == null) {
            return false;
        }
        // Returns true only after the asset libcsfun.so is fully written to soPath. It returns
        // false for a null context, for a missing asset, which makes AssetManager.open throw, and
        // for any write error.
        boolean result = false;
        Logger.debug("funcSoManager", "CopyAssetPatch");
        AssetManager assetManager = context.getAssets();
        if (assetManager != null) {
            try {
                String soFile = soPath;
                InputStream istream = assetManager.open("libcsfun.so");
                if (istream == null) {
                    Logger.debug("funcSoManager", "CopyAssetPatch :can not found asset so file");
                    return false;
                }
                // An existing file is deleted before writing; otherwise the parent directories are
                // created so the output stream can open.
                File file = new File(soFile);
                if (file.exists()) {
                    file.delete();
                } else {
                    file.getParentFile().mkdirs();
                }
                FileOutputStream fostream = new FileOutputStream(soFile, false);
                // Copies in 8 KB chunks until read returns -1 at the end of the asset.
                byte[] buffer = new byte[8192];
                int readLen;
                while ((readLen = istream.read(buffer)) != -1) {
                    fostream.write(buffer, 0, readLen);
                }
                fostream.flush();
                fostream.close();
                istream.close();
                // A stored version of 0 makes the next update thread load this copy and read its
                // real version from the library.
                PrefsManager.getInstance().setFuncsVersion(0);
                result = true;
            } catch (Exception e) {
                Logger.error("funcSoManager", "CopyAssetPatch exception:" + e.getMessage());
            }
        }
        return result;
    }

    /*
     * 下载新版本
     */
    private boolean downloadNewVersion(VersionInfo info) {
        // Returns true only when the file at info.url has been saved in full and moved to soPath.
        // The expected size is the content length the connection reports.
        boolean result = false;
        Logger.debug("funcSoManager", "downloadNewVersion start url:" + info.url);
        InputStream inputstream = null;
        FileOutputStream outStream = null;
        try {
            URL urlFile = new URL(info.url);
            URLConnection conn = urlFile.openConnection();
            // This is -1 when the server sends no length. The loop below is then skipped, and the
            // check after it sees 0 > -1, deletes the temp file and returns false.
            long fileNetSize = conn.getContentLength();
            Logger.debug("funcSoManager", "downloadNewVersion get file size:" + fileNetSize);
            inputstream = conn.getInputStream();
            Logger.debug("funcSoManager", "downloadNewVersion get file stream:" + inputstream);
            if (inputstream != null) {
                Logger.debug("funcSoManager", "stream is not null");
                File tmpFile = new File(tmpPath);
                if (tmpFile.exists()) {
                    tmpFile.delete();
                }
                outStream = new FileOutputStream(tmpFile);
                byte[] buffer = new byte[1024];
                int readLen;
                long durIndex = 0;
                // Stops once the byte count reaches the expected size; for example, 2500 bytes
                // arrive as 1024, 1024 and 452. If the stream ends early, read returns -1, and
                // writing a negative length throws, which sends control to the catch block.
                while (durIndex < fileNetSize) {
                    readLen = inputstream.read(buffer, 0, 1024);
                    durIndex += readLen;
                    outStream.write(buffer, 0, readLen);
                }
                // A count past the expected size discards the temp file instead of installing it.
                if (durIndex > fileNetSize) {
                    tmpFile.delete();
                    outStream.close();
                    return false;
                }
                outStream.close();

                // The old library is deleted and the temp file renamed only after the full size is
                // on disk.
                File newSoFile = new File(soPath);
                if (newSoFile.exists()) newSoFile.delete();
                tmpFile.renameTo(newSoFile);
                // A stored version of 0 makes the next update thread load the new file and read
                // its version from it.
                PrefsManager.getInstance().setFuncsVersion(0);
                Logger.debug("funcSoManager", "downloadNewVersion success:" + inputstream);
                result = true;
            }
        } catch (Exception e) {
            // Any failure removes the partial temp file and resets the stored version to 0.
            Logger.error("funcSoManager", "downloadApkParser exception:" + e.toString());
            File dest = new File(tmpPath);
            dest.delete();
            PrefsManager.getInstance().setFuncsVersion(0);
        } finally {
            try {
                if (outStream != null) outStream.close();
            } catch (Exception e) {
            }
            try {
                if (inputstream != null) inputstream.close();
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * 在后台线程中检查Server上是否有新的so并下载
     */
    private void startUpdateThread() {
        // Nothing starts without a network, and a thread is created only if none exists yet.
        if(KasUtil.isNetworkAvailable()) {
            if (loadThread == null) {
                loadThread =
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // A stored version of 0 or less counts as unknown, so the library
                                // is loaded and the version reported by ParserJni.getVersion is
                                // stored instead; after a fresh asset copy, for example, the
                                // stored 0 is replaced this way.
                                int kvsVersion = PrefsManager.getInstance().getFuncsVersion();
                                Logger.debug("funcSoManager", "funcso version from sp=" + kvsVersion);
                                if (kvsVersion <= 0) {
                                    loadSo();
                                    kvsVersion = ParserJni.getVersion();
                                    Logger.debug("funcSoManager", "so version from engine=" + kvsVersion);
                                    PrefsManager.getInstance().setFuncsVersion(kvsVersion);
                                }
                                // The current version is sent to the server, and a non-empty url
                                // in the answer triggers a download. loaded stays true, so loadSo
                                // will not load the new file until release clears the flag.
                                VersionInfo info = fetchVersionInfo(String.valueOf(kvsVersion));
                                if (info != null && info.url != null && !info.url.equals("")) {
                                    // 先下载到tmpfile中，再重命名
                                    downloadNewVersion(info);
                                }
                            }
                        });
            }

            loadThread.start();
        }
    }

    /**
     * Returns the server's update answer for the given version. It returns null when version is
     * empty or null, when the request fails, when the XML cannot be parsed, or when the response
     * code is not "0".
     */
    public static VersionInfo fetchVersionInfo(String version) {
        Logger.info("funcSoManager", "getFuncSoNetVersion");
        if (version == "" || version == null) {
            Logger.error("funcSoManager", "version" + version);
            return null;
        }

        // sign hashes exactly this parameter string: library package, current version, key, token
        // and the apkSource value from KasUtil.getKasCode.
        String path = "method=common.getUpdateVersionInfoType&osType=1&app_name=com.kascend.funcso"
                + "&app_version=" + version + "&appkey=YOUR_APP_KEY&token=YOUR_TOKEN"
                + "&apkSource=" + KasUtil.getKasCode(null);
        // The server prefix is not signed, and appsig is appended after the signed parameters.
        String url = serverUrl + path + "&appsig=" + NetUtil.sign(path);

        Logger.info("HttpManage", "" + serverUrl);
        HttpResponse response = NetUtil.httpGet(url);
        if (response != null) {
            Logger.info("funcSoManager", "response not null");
            XmlPullParser xmlparser;
            HttpEntity entity = response.getEntity();
            VersionInfo info = new VersionInfo();
            InputStream inputstream = null;
            try {
                inputstream = entity.getContent();
                xmlparser = XmlPullParserFactory.newInstance().newPullParser();
                xmlparser.setInput(inputstream, "UTF-8");
                int evtType = xmlparser.getEventType();
                String rc = null;
                // Only start tags matter: response supplies the rc attribute, uri the download URL
                // and apk_versionCode the version. A response tag without rc makes toString throw,
                // and the catch then returns null.
                while (evtType != XmlPullParser.END_DOCUMENT) {
                    String tag = xmlparser.getName();
                    switch (evtType) {
                        case XmlPullParser.START_TAG:
                            if (tag.equals("response")) {
                                rc = xmlparser.getAttributeValue(null, "rc").toString();
                            } else if (tag.equals("uri")) {
                                info.url = xmlparser.nextText();
                            } else if (tag.equals("apk_versionCode")) {
                                info.versionCode = xmlparser.nextText();
                            }
                            break;
                        default:
                            break;
                    }
                    // 如果xml没有结束，则导航到下一个节点
                    evtType = xmlparser.next();
                }
                // A missing or non-zero rc drops everything parsed, so an error answer that
                // carries a uri never triggers a download.
                if (rc == null || !rc.equals("0")) {
                    info = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                info = null;
            } finally {
                try {
                    if (inputstream != null) inputstream.close();
                } catch (Exception e) {
                }
            }
            return info;
        }
        return null;
    }

    /**
     * 加载so库
     */
    public static void loadSo() {
        Logger.debug("funcSoManager", "load so<---");
        // Returns at once while the flag says the library is already loaded.
        if (loaded) {
            Logger.error("funcSoManager", "load so--->already loaded");
            return;
        }
        // On failure the file is deleted, copied again from the assets through
        // ConfigManager.appContext, which also resets the stored version to 0, and loaded one more
        // time. UnsatisfiedLinkError is an Error, not an Exception, so it has its own catch with
        // the same recovery. If the retry fails as well, loaded stays false.
        try {
            System.load(soPath);
            loaded = true;
        } catch (Exception e) {
            Logger.error("funcSoManager", "load so fail! " + e.toString());
            File file = new File(soPath);
            file.delete();
            copyAssetSo(ConfigManager.appContext);
            try {
                System.load(soPath);
                loaded = true;
            } catch (UnsatisfiedLinkError retryError) {
                Logger.error("funcSoManager", "load so retry failed!");
            }
        } catch (UnsatisfiedLinkError error) {
            Logger.error("funcSoManager", "load so UnsatisfiedLinkError!");
            File file = new File(soPath);
            file.delete();
            copyAssetSo(ConfigManager.appContext);
            try {
                System.load(soPath);
                loaded = true;
            } catch (UnsatisfiedLinkError retryError) {
                Logger.error("funcSoManager", "load so retry failed!");
            }
        }
        Logger.debug("funcSoManager", "load so--->");
    }
}
