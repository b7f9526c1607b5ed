/*
 * Copies a resolver package from the app assets into a private directory, loads a class from it
 * and calls that class's resolve(String) method by reflection, turning a room or video id into
 * play URLs. init() must run first: it fixes the file paths in static fields, drops any previous
 * instance, copies the asset, builds the instance (which loads the class) and sets the server
 * host. Each lookup runs on its own new thread, sends a JSON request to the resolver, parses the
 * JSON reply in parsePlayList() and passes a ParserRet to the callback on that thread.
 */
package tv.miroro.playsdklib.parser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import com.kascend.miroro.jni.ParserJni;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.miroro.playsdklib.constants.ParserCallback;
import tv.miroro.playsdklib.constants.ParserRet;
import tv.miroro.playsdklib.constants.PlayUrl;
import tv.miroro.playsdklib.support.Logger;
import tv.miroro.playsdklib.support.SdkUtils;

/**
 * 解析管理器
 * <p>
 * 负责拷贝并加载解析所需的补丁，以及向上层提供获取播放地址的接口。
 * <p>
 * 注意调用{@link #init(android.content.Context, String)}进行初始化，调用{@link #release()}进行释放。
 */
@SuppressLint("NewApi")
public class ParserMgr {
    /**
     * The paths are static and set only by initPaths(), so every instance shares one patch
     * location.
     */
    private static ParserMgr instance = null;
    private static String patchPath;
    private static String dexPath;
    private static String tmpPath;

    /**
     * Each lookup reads this when its worker thread runs, not when the lookup is requested.
     */
    private static String server = null;

    /**
     * Filled by loadPatch() and cleared by clearReferences(); both stay null when no resolver
     * could be loaded.
     */
    private Object proxyInstance = null;
    private Method resolveMethod = null;

    // 构造函数
    private ParserMgr() {
        // Reads patchPath, which init() sets through initPaths() before constructing.
        loadPatch();
    }

    /**
     * 构造解析器管理器的实例，拷贝并加载内置补丁，设置服务器地址。
     *
     * @param context    所在的上下文
     * @param serverHost 所对应的平台服务器地址，为空时使用默认地址
     */
    public static void init(Context context, String serverHost) {
        // The order matters: the paths must be set before the copy and the load read them, and the
        // old instance is cleared before its patch file is replaced on disk. When
        // SdkUtils.isNullOrEmpty reports serverHost as empty, the built-in default host is used.
        initPaths(context);
        release();
        copyAssetPatch(context);
        instance = new ParserMgr();

        server = serverHost;
        if (SdkUtils.isNullOrEmpty(server)) {
            server = "api.miroro.tv/";
        }
    }

    /**
     * 初始化内置补丁的路径和地址
     *
     * @param context
     */
    private static void initPaths(Context context) {
        String packageName = SdkUtils.getAppPackageName(context);
        // On Android the data directory is normally /data, so package com.example.app gets
        // /data/data/com.example.app/ini/patch.apk with patch.dex beside it.
        String path = Environment.getDataDirectory().toString() + "/data/"
                + packageName + "/ini/";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        patchPath = path + "patch.apk";
        dexPath = path + "patch.dex";
        tmpPath = patchPath + "tmp";
    }

    /**
     * 获取内部解析管理器实例
     *
     * @return 返回解析管理器内部实例
     */
    public static ParserMgr getInstance() {
        // Lazily builds an instance when init() was not called or release() has run. This skips
        // the asset copy and server setup, so it loads whatever patch file is already at
        // patchPath.
        if (instance == null) {
            instance = new ParserMgr();
        }
        return instance;
    }

    /**
     * 进行释放操作
     */
    public static void release() {
        // A later getInstance() builds a fresh instance, which loads the patch again.
        if (instance != null) {
            instance.clearReferences();
            instance = null;
        }
    }

    /**
     * copy补丁asset到/data/data下
     */
    private static boolean copyAssetPatch(Context context) {
        // Returns true only after the asset named patch has been copied completely. A null context
        // or asset manager, a missing asset or any I/O error gives false, and the exception is
        // logged.
        boolean bret = false;
        if (null != context) {
            AssetManager mgr = context.getAssets();
            if (null != mgr) {
                try {
                    String path = patchPath;
                    InputStream is = mgr.open("patch");
                    if (null != is) {
                        try {
                            File saveFile = new File(path);
                            // Any old copy is deleted before writing; when there is none, the
                            // parent folder is created so the output stream can open the file.
                            if (saveFile.exists()) {
                                saveFile.delete();
                            } else {
                                File dir = saveFile.getParentFile();
                                dir.mkdirs();
                            }

                            // The patch.dex file beside it is removed as well, so nothing from an
                            // earlier patch is left next to the new copy.
                            saveFile = new File(dexPath);
                            if (saveFile.exists()) {
                                saveFile.delete();
                            }
                            // Passing false truncates an existing file instead of appending to it.
                            FileOutputStream os = new FileOutputStream(path, false);
                            try {
                                // The asset is copied in chunks until its end. If it is empty,
                                // an empty patch file is written and the method still returns true.
                                byte[] tmpbuf = new byte[8192];
                                int length;
                                while ((length = is.read(tmpbuf)) != -1) {
                                    os.write(tmpbuf, 0, length);
                                }
                                os.flush();
                            } finally {
                                os.close();
                            }
                        } finally {
                            is.close();
                        }
                        // Reached only when copying and both closes finished without error; any
                        // exception skips it and is logged below.
                        bret = true;
                    } else {
                        Logger.debug("ParserMgr", "CopyAssetPatch :can not found asset patch file");
                    }
                } catch (Exception e) {
                    Logger.error("ParserMgr", "CopyAssetPatch exception:" + e.getMessage());
                }
            }
        }
        return bret;
    }

    /**
     * 获取直播播放地址
     *
     * @param roomId   直播间号
     * @param protocal 协议
     * @param callback 回调
     */
    public void getPlayUrl(final String roomId, final String protocal,
                            final ParserCallback callback) {
        Logger.debug("ParserMgr", "roomid=" + roomId + " protocal=" + protocal + "  sever=" + server);
        // Each request gets a new thread, and the callback runs on that thread, so callers that
        // touch views must post the result back to the main thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                Logger.debug("ParserMgr", "getPlayUrl()<----");
                // With no callback there is nowhere to report, so the request is dropped. Every
                // other path calls onParserComplete exactly once.
                if (callback == null) {
                    Logger.error("ParserMgr", "callback is null");
                    return;
                }
                // 进行签名
                String signature = ParserJni.getKey("");
                if (SdkUtils.isNullOrEmpty(roomId) || SdkUtils.isNullOrEmpty(protocal) || SdkUtils.isNullOrEmpty(signature)) {
                    Logger.error("ParserMgr", "getPlayUrl invalid param");
                    ParserRet info = new ParserRet();
                    info.mRc = -1;
                    callback.onParserComplete(info);
                    return;
                }
                // The host is read when the worker runs, so an init() between the request and this
                // line changes which host is sent.
                String tmpServer = server;
                // 拼装请求参数
                JSONObject json = new JSONObject();
                try {
                    json.put("protocols", protocal);
                    json.put("roomId", roomId);
                    json.put("secretKey", signature);
                    json.put("miroroApiHost", tmpServer);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ParserRet info = new ParserRet();
                    info.mRc = -1;
                    callback.onParserComplete(info);
                    return;
                }
                String callRet = "";
                try {
                    // The resolver runs synchronously on this worker thread. If no resolver was
                    // loaded, resolveMethod is null and the call throws; exceptions from resolve()
                    // itself arrive wrapped in InvocationTargetException. Both are caught and
                    // reported as rc -1.
                    callRet = (String) resolveMethod.invoke(proxyInstance, json.toString());
                } catch (Exception e) {
                    Logger.error("ParserMgr", e.toString());
                    ParserRet info = new ParserRet();
                    info.mRc = -1;
                    callback.onParserComplete(info);
                    return;
                }
                Logger.debug("ParserMgr", "getPlayUrl ret = " + callRet);
                if (SdkUtils.isNullOrEmpty(callRet)) {
                    Logger.error("ParserMgr", "parser return is empty!");
                    ParserRet info = new ParserRet();
                    info.mRc = -1;
                    callback.onParserComplete(info);
                    return;
                }
                try {
                    // The reply must be a JSON object; an empty or malformed reply gives rc -1
                    // with no message.
                    json = new JSONObject(callRet);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ParserRet info = new ParserRet();
                    info.mRc = -1;
                    callback.onParserComplete(info);
                    return;
                }
                // From here rc comes from the reply's code field, so the callback may receive a
                // nonzero rc together with a message.
                ParserRet info = parsePlayList(json);
                callback.onParserComplete(info);
                Logger.debug("ParserMgr", "getPlayUrl()---->");
            }
        }).start();
    }

    /**
     * 获取回放视频播放地址
     *
     * @param videoId  回放视频id
     * @param callback 回调
     */
    public void getVideoPlayUrl(final String videoId, final ParserCallback callback) {
        // Same flow as getPlayUrl(), with a video id in place of room id and protocol.
        Logger.debug("ParserMgr", "videoid=" + videoId + "  sever=" + server);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Logger.debug("ParserMgr", "getVideoPlayUrl()<----");
                if (callback == null) {
                    Logger.error("ParserMgr", "callback is null");
                    return;
                }
                // 进行签名
                String signature = ParserJni.getKey("");
                // No protocol is required here, only the video id and the signature; the rest of
                // the request and error handling match getPlayUrl().
                if (SdkUtils.isNullOrEmpty(videoId) || SdkUtils.isNullOrEmpty(signature)) {
                    Logger.error("ParserMgr", "getVideoPlayUrl invalid param");
                    ParserRet info = new ParserRet();
                    info.mRc = -1;
                    callback.onParserComplete(info);
                    return;
                }
                String tmpServer = server;
                // 拼装请求参数
                JSONObject json = new JSONObject();
                try {
                    json.put("videoId", videoId);
                    json.put("secretKey", signature);
                    json.put("miroroApiHost", tmpServer);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ParserRet info = new ParserRet();
                    info.mRc = -1;
                    callback.onParserComplete(info);
                    return;
                }
                String callRet = "";
                try {
                    callRet = (String) resolveMethod.invoke(proxyInstance, json.toString());
                } catch (Exception e) {
                    Logger.error("ParserMgr", e.toString());
                    ParserRet info = new ParserRet();
                    info.mRc = -1;
                    callback.onParserComplete(info);
                    return;
                }
                Logger.debug("ParserMgr", "getPlayUrl ret = " + callRet);
                if (SdkUtils.isNullOrEmpty(callRet)) {
                    Logger.error("ParserMgr", "parser return is empty!");
                    ParserRet info = new ParserRet();
                    info.mRc = -1;
                    callback.onParserComplete(info);
                    return;
                }
                try {
                    json = new JSONObject(callRet);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ParserRet info = new ParserRet();
                    info.mRc = -1;
                    callback.onParserComplete(info);
                    return;
                }
                ParserRet info = parsePlayList(json);
                callback.onParserComplete(info);
                Logger.debug("ParserMgr", "getVideoPlayUrl()---->");
            }
        }).start();
    }

    /**
     * Only the in-memory references are cleared; the patch files, static paths and server host
     * stay.
     */
    private void clearReferences() {
        proxyInstance = null;
        resolveMethod = null;
    }

    /**
     * 加载解析器的补丁外部类
     *
     * @return 是否加载成功
     */
    private boolean loadPatch() {
        // Loads the resolver class from the copied patch. The parent is the system loader's
        // parent, so the patch cannot see app classes. Optimized output goes into the patch's own
        // directory. On any failure the patch file is deleted, so the next init() copies it again.
        // A host that cannot load dex (the JVM) names the resolver class that stands in for the patch.
        String standIn = System.getProperty("miroro.parser.resolver");
        // When the system property names a class, it is loaded through Class.forName on the normal
        // class path, and the patch file is neither read nor deleted; a failure just returns
        // false.
        if (standIn != null) {
            try {
                Class<?> libProvider = Class.forName(standIn);
                proxyInstance = libProvider.newInstance();
                resolveMethod = libProvider.getMethod("resolve", String.class);
                return true;
            } catch (Exception e) {
                Logger.error("ParserMgr", "stand-in resolver: " + e.toString());
                return false;
            }
        }
        String path = patchPath;
        Logger.debug("ParserMgr", "file's path = " + path);
        File patchFile = new File(path);
        // Without a copied patch nothing is loaded and both references stay null.
        if (patchFile.exists()) {
            Logger.debug("ParserMgr", "file is existed!");
            DexClassLoader cl = new DexClassLoader(patchFile.toString(),
                    patchFile.getParent(), null, ClassLoader.getSystemClassLoader().getParent());
            Class<?> libProvider;
            try {
                // The class needs a public no-argument constructor for newInstance() and a public
                // resolve(String) for getMethod(); the lookups cast its result to String.
                libProvider = cl.loadClass("com.kascend.newbee.external.LiveInfoResolver");
                proxyInstance = libProvider.newInstance();
                Class[] argTypes = new Class[]{String.class};
                Logger.debug("ParserMgr", "ing----0");
                resolveMethod = libProvider.getMethod("resolve", argTypes);
                Logger.debug("ParserMgr", "ing----1");
            } catch (Exception e) {
                proxyInstance = null;
                resolveMethod = null;
                Logger.error("ParserMgr", "invoke error, remove the patch file " + e.toString());
                patchFile.delete();
                return false;
            }
            // True only when both the object and the method were obtained.
            return (proxyInstance == null || resolveMethod == null) ? false : true;
        }
        return false;
    }

    /**
     * 解析播放列表
     *
     * @param obj
     */
    private static ParserRet parsePlayList(JSONObject obj) {
        Logger.debug("ParserMgr", "parseGetPlayList :" + obj.toString());
        // rc stays -1 when the reply has no usable code, and message stays empty when the key is
        // absent.
        int rc = -1;
        String message = "";
        ArrayList<PlayUrl> arrayList = null;
        try {
            rc = obj.getInt("code");
            if (obj.has("message"))
                message = obj.getString("message");
            Logger.info("ParserMgr", "rc = " + rc + " msg=" + message);
            // A list is built only for code 0 with a data key; any other code, or a missing data
            // key, leaves mData null. Example:
            // {"code":0,"data":[{"protocol":"rtmp","sdPlayUrl":"u"}]} gives rc 0 and one PlayUrl
            // with mProtocal rtmp and mSDUrl u, its other fields untouched.
            if (rc == 0) {
                if (obj.has("data")) {
                    arrayList = new ArrayList<PlayUrl>();
                    JSONArray array = obj.getJSONArray("data");
                    int length = array.length();
                    for (int i = 0; i < length; i++) {
                        PlayUrl info = new PlayUrl();
                        // Keys missing from an entry leave the matching PlayUrl field at its
                        // default value.
                        JSONObject sub = array.optJSONObject(i);
                        if (sub.has("protocol"))// protocol
                            info.mProtocal = sub.getString("protocol");
                        if (sub.has("name"))
                            info.mName = sub.getString("name");
                        if (sub.has("sdPlayUrl"))
                            info.mSDUrl = sub.getString("sdPlayUrl");
                        if (sub.has("shdPlayUrl"))
                            info.mSHDUrl = sub.getString("shdPlayUrl");
                        if (sub.has("hdPlayUrl"))
                            info.mHDUrl = sub.getString("hdPlayUrl");
                        if (sub.has("liveSourceId"))
                            info.mSourceId = sub.getString("liveSourceId");
                        arrayList.add(info);
                    }
                    Logger.info("ParserMgr", "parser sucess");
                } else {
                    arrayList = null;
                }
            } else {
                arrayList = null;
            }
        } catch (Exception e) {
            // After a parse error the result still carries the rc, message and entries read before
            // it, so a code of 0 can come with a partial or empty list.
            Logger.error("ParserMgr", "error " + e.toString());
        }
        ParserRet info = new ParserRet();
        info.mData = arrayList;
        info.mRc = rc;
        info.mMessage = message;
        return info;
    }
}
