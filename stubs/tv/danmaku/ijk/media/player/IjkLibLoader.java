// Stand-in for ijkplayer's IjkLibLoader: the native library loader type that loadLibrariesOnce takes.
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
    void loadLibrary(String libName);
}
