/*
 * Keeps one process-wide manager that holds the context it was first given and wraps each supplied
 * player in a KasPlayer, remembering only the latest one. Static release() releases that player
 * and drops the manager, so the next getInstance() builds a fresh manager with the context passed
 * at that time.
 */
package tv.miroro.playsdklib.engine;

import android.content.Context;

import tv.miroro.playsdklib.constants.Player_Base;

/**
 * 播放器引擎管理
 * <p>
 * 管理各个底层播放器的创建和释放，向上层提供统一的接口
 * <p>
 * 使用前请先调用 {@link #getInstance(android.content.Context)}，然后调用{@link #createPlayer(tv.miroro.playsdklib.constants.Player_Base)}
 * 来创建播放器的实例
 */
public class PlayEngineMgr {

    private static PlayEngineMgr instance = null;
    private final String tag = "PlayEngineMgr";
    private Context context;
    private Player_Base player = null;

    /**
     * 构造函数
     *
     * @param activity
     */
    public PlayEngineMgr(Context activity) {
        context = activity;
    }

    public static PlayEngineMgr getInstance(Context activity) {
        // The context argument is used only when the manager is first created; later calls return
        // the existing instance unchanged.
        if (instance == null) {
            instance = new PlayEngineMgr(activity);
        }
        return instance;
    }

    /**
     * 创建KasPlayer的实例，统一走这个管理。
     *
     * @param playerbase 播放器的父类对象
     * @return 返回创建KasPlayer的对象
     */
    public Player_Base createPlayer(Player_Base playerbase) {
        player = new KasPlayer(context, playerbase);
        return player;
    }

    /**
     * 释放创建KasPlayer
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * 释放所有实例
     */
    public static void release() {
        if (instance != null) {
            instance.releasePlayer();
            instance = null;
        }
    }
}
