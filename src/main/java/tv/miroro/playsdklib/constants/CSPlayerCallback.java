/*
 * Playback event callbacks. Besides the documented events, onErrorAppeared passes an error type
 * and onBufferingback passes a buffering percent.
 */
package tv.miroro.playsdklib.constants;

/**
 * 播放器相关接口
 *
 */
public interface CSPlayerCallback {
	/**
	 * 缓冲中回调
	 */
	void onBufferingStart();

	/**
	 * 缓冲结束回调
	 */
	void onBufferingEnd();

	/**
	 * 大小变化回调
	 */
	void onSetVideoViewLayout();

	/**
	 * 播放准备回调
	 */
	void onPreparedPlayback();


	/**
	 * 播放最早回调
	 */
	void onPlayerStart();

	/**
	 * 播放器暂停
	 */
	void onPlayerPause();

	/**
	 * 播放停止
	 */
	void onPlayerStop();
	
	/**
	 * 播放完毕
	 */
	void onCompletePlayback();
	
	void onErrorAppeared(int errorType);

	void onBufferingback(int percent);
}
